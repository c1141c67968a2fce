/*
 * Scales an image by nearest-neighbour sampling of its ARGB pixels into a new image that keeps
 * alpha.
 */
package simple.video;

public class ImageScaler
{
	///////////////////////////////////////////////////////////////////////////
	//Returns new image scaled by factors in thousandths(1000 == 100%); each
	//pixel takes the nearest source pixel, iMode is not used
	///////////////////////////////////////////////////////////////////////////
	public static javax.microedition.lcdui.Image resizeImage(javax.microedition.lcdui.Image pSrcImage,
		int iScaleFactorX, int iScaleFactorY, int iMode)
	{
		int iSrcWidth = pSrcImage.getWidth();
		int iSrcHeight = pSrcImage.getHeight();
		// A 50 px width at factor 1500 gives 75 px. At factor 10 it gives 0, which Math.max raises
		// to 1.
		int iDstWidth = Math.max(1, (iSrcWidth * iScaleFactorX) / 1000);
		int iDstHeight = Math.max(1, (iSrcHeight * iScaleFactorY) / 1000);

		int[] pSrcData = new int[iSrcWidth * iSrcHeight];
		pSrcImage.getRGB(pSrcData, 0, iSrcWidth, 0, 0, iSrcWidth, iSrcHeight);
		int[] pDstData = new int[iDstWidth * iDstHeight];
		for (int y = 0; y < iDstHeight; y++)
		{
			int iSrcY = (y * iSrcHeight) / iDstHeight;
			for (int x = 0; x < iDstWidth; x++)
			{
				// x is below iDstWidth, so x * iSrcWidth / iDstWidth stays below iSrcWidth and the
				// index stays within the source row.
				pDstData[y * iDstWidth + x] = pSrcData[iSrcY * iSrcWidth + (x * iSrcWidth) / iDstWidth];
			}
		}
		return javax.microedition.lcdui.Image.createRGBImage(pDstData, iDstWidth, iDstHeight, true);
	}
}
