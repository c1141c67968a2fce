package simple.video;

import java.io.IOException;
import java.util.Hashtable;

import simple.core.Application;
import simple.debug.DebugOutput;

public class Image
{
	//////////////////////////////////////////////////////////////////////////
	//Returns J2ME Image(java.lcdui) object
	//////////////////////////////////////////////////////////////////////////
	public javax.microedition.lcdui.Image getMicroeditionImage()
	{
		return pImage;
	}
	
	//////////////////////////////////////////////////////////////////////////
	//Static
	//////////////////////////////////////////////////////////////////////////
	//cache for resource images
	static private Hashtable	mapImageCache = new Hashtable();

	//temp buffer used to build the keys of scaled images
	private static StringBuffer		pTmpStringBuffer = new StringBuffer();

	//////////////////////////////////////////////////////////////////////////
	//Returns cached image; next access to resource image will return 
	//same Image(simple.video) object
	//////////////////////////////////////////////////////////////////////////
	public static Image createCachedImage(String strResourceNameToCache)
	{
		// Returns the cached object if present; a failed load is cached too, so later calls get
		// the same unloaded image.
		Image pRetVal = getCachedImage(strResourceNameToCache);
		if (pRetVal == null)
		{
			pRetVal = new Image(strResourceNameToCache);
			mapImageCache.put(strResourceNameToCache, pRetVal);
		}

		return pRetVal;
	}	
	
	
	static public Image createCachedImage(String strResourceNameToCache, Image pImage, 
		int iLeft, int iTop, int iWidth, int iHeight)
	{
		// If the name is already cached, the source image and rectangle are ignored and the
		// earlier object is returned.
		Image pRetVal = getCachedImage(strResourceNameToCache);
		if (pRetVal == null)
		{
			pRetVal = new Image(pImage, iLeft, iTop, iWidth, iHeight);
			mapImageCache.put(strResourceNameToCache, pRetVal);
		}

		return pRetVal;
	}

	//////////////////////////////////////////////////////////////////////////
	//Returns cached image referenced by strName, if image isn't found
	//null object is returned
	//////////////////////////////////////////////////////////////////////////
	public static Image getCachedImage(String strResourceNameFromCache)
	{
		return (Image)mapImageCache.get(strResourceNameFromCache);
	}
	
	//////////////////////////////////////////////////////////////////////////
	//Data
	//////////////////////////////////////////////////////////////////////////
	//J2ME Image(java.lcdui) object
	private javax.microedition.lcdui.Image	pImage;
	//Graphics object used to draw with graphic canvas
	private Graphics					pGraphics;
	//resource name(e.g. "/icons.png")
	private String						strResourceName;
	//true if the image was successfuly loaded from a resource
	private boolean						bImageLoaded;

	//true if image is subimage of another image
	private boolean						bSubImage;
	
	//part of origin-left image that is view in current image, 0 if complete image is current
	private int							iLeft;
	
	//part of origin-top image that is view in current image, 0 if complete image is current
	private int							iTop;
	
	//width of current image, if complete image is used its width is set,
	//else, sub-image width is set
	private int							iWidth;
	
	//height of current image, if complete image is used its height is set,
	//else, sub-image height is set
	private int							iHeight;
	
	//Argb array used for transforming pixel colors
	private int[]							pRgbData = null;
	
	//true if the pRgbData were modified and image must be updated
	private boolean							bUpdatePixels = false;
	
	//holds already created images with custom sizes( eg. resized images)
	private Hashtable						mapScaledImages = null;
	
	//////////////////////////////////////////////////////////////////////////
	//	Ctor
	//////////////////////////////////////////////////////////////////////////
	public Image(String strResourceName)
	{
		try
		{
			// createImage throws IOException when the resource cannot be read; then pImage stays
			// null and the width and height stay 0.
			pImage = javax.microedition.lcdui.Image.createImage(strResourceName);
			pGraphics = null;
			this.strResourceName = strResourceName;
			
			//this is original image
			bSubImage = false;
			iLeft = 0;
			iTop = 0;
			iWidth = pImage.getWidth();
			iHeight = pImage.getHeight();
			
			//finished ok, image was successfully loaded
			bImageLoaded = true;
		}
		//error, clear the image was not loaded
		catch (IOException e)
		{
			bImageLoaded = false;
			System.out.println("simple.video.Image(\"" + strResourceName + "\") exception : " + e.getMessage());
		}
	}
	
	//////////////////////////////////////////////////////////////////////////
	//	Ctor
	//////////////////////////////////////////////////////////////////////////
	public Image(int iWidth, int iHeight)
	{
		// bImageLoaded is never set here, so isLoaded returns false for a blank image of this
		// size.
		pImage = javax.microedition.lcdui.Image.createImage(iWidth, iHeight);
		pGraphics = null;
		//this is original image
		bSubImage = false;
		iLeft = 0;
		iTop = 0;
		this.iWidth = iWidth;
		this.iHeight = iHeight;
	}
	
	//////////////////////////////////////////////////////////////////////////
	//	Ctor
	//////////////////////////////////////////////////////////////////////////
	public Image(Image pSrcImage, int iLeft, int iTop, int iWidth, int iHeight)
	{
		// The sub-image shares the source's lcdui image; iLeft/iTop/iWidth/iHeight only choose
		// which rectangle the draw methods use. bImageLoaded stays false here.
		pImage = pSrcImage.pImage;
		pGraphics = null;
		strResourceName = pSrcImage.strResourceName;
		bSubImage = true;
		this.iLeft = iLeft;
		this.iTop = iTop;
		this.iWidth = iWidth;
		this.iHeight = iHeight;
	}

	//////////////////////////////////////////////////////////////////////////
	//Release all resources used
	//////////////////////////////////////////////////////////////////////////
	public void release()
	{
		DebugOutput.traceIn(100, "simple.video.Image", "release()");
		
		// Clearing the cache drops the scaled images so they can be collected; the object must not
		// be drawn after release since pImage becomes null.
		if (mapScaledImages != null)
		{
			mapScaledImages.clear();
		}
		
		mapScaledImages = null;
		pImage = null;
		pRgbData = null;
		
		DebugOutput.traceOut(100, "simple.video.Image", "release()");
	}
	
	//////////////////////////////////////////////////////////////////////////
	//Returns Graphics object used to draw with this image
	//////////////////////////////////////////////////////////////////////////
	public Graphics getGraphics()
	{
		// Created once on first use and reused after.
		if (pGraphics == null)
		{
			pGraphics = new Graphics(this);
		}
		return pGraphics;
	}
	
	//////////////////////////////////////////////////////////////////////////
	//Returns true if image is loaded; false otherwise
	//////////////////////////////////////////////////////////////////////////
	public boolean isLoaded()
	{
		return bImageLoaded;
	}
	
	//////////////////////////////////////////////////////////////////////////
	//Returns resource name which uniquily describes image, like file path or 
	//url
	//////////////////////////////////////////////////////////////////////////
	public String getResourceName()
	{
		return strResourceName;
	}
	
	//////////////////////////////////////////////////////////////////////////
	//	Returns width of image
	//////////////////////////////////////////////////////////////////////////
	public int getWidth()
	{
		return iWidth;
	}
	
	//////////////////////////////////////////////////////////////////////////
	//	Returns height of image
	//////////////////////////////////////////////////////////////////////////
	public int getHeight()
	{
		return iHeight;
	}

	//////////////////////////////////////////////////////////////////////////
	//Lazy getting of pixel Argb data(from Image to pRgbData)
	//////////////////////////////////////////////////////////////////////////
	private void getPixelsData()
	{
		if (pRgbData == null)
		{
			// The buffer holds one spare row beyond width*height; getRGB fills only the first
			// width*height entries, starting at offset 0 with scanlength equal to the image width.
			pRgbData = new int[pImage.getWidth() * (pImage.getHeight() + 1)];
			// Pixels are read from the whole backing lcdui image, not just this object's sub-image
			// rectangle, so sub-images sharing pImage see full-sheet coordinates.
			pImage.getRGB(pRgbData, 0, pImage.getWidth(), 0, 0, pImage.getWidth(), pImage.getHeight());
		}
	}

	//////////////////////////////////////////////////////////////////////////
	//Returns pixel color at coordinates [iTop,iLeft] in Argb format(0xAARRGGBB ),
	//0,0 is top left corner 
	//////////////////////////////////////////////////////////////////////////
	public int getPixelColor(int iLeft, int iTop)
	{
		getPixelsData();
		// Index is row-major over the backing image: for a 16 px wide image, pixel (3,2) is at
		// 2*16+3 = 35. Coordinates are not offset by iLeft/iTop and are not bounds-checked.
		return pRgbData[(iTop * pImage.getWidth()) + iLeft];
	}
	
	//////////////////////////////////////////////////////////////////////////
	//Sets pixel color at coordinates [iTop,iLeft] in Argb format( 0xAARRGGBB ), 
	//0,0 is top left corner 
	//////////////////////////////////////////////////////////////////////////
	public void setPixelColor(int iLeft, int iTop, int iColor)
	{
		getPixelsData();
		// Writes go only to the array; the visible image is rebuilt lazily by updatePixelsData
		// before the next draw or on releasePixelsData.
		pRgbData[(iTop * pImage.getWidth()) + iLeft] = iColor;
		bUpdatePixels = true;
	}
	
	//////////////////////////////////////////////////////////////////////////
	//	Update image data(pRgbData to pImage)
	//////////////////////////////////////////////////////////////////////////
	private void updatePixelsData()
	{
		if (!bUpdatePixels)
		{
			return;
		}
		// createRGBImage builds a new immutable image with alpha kept, so pGraphics or any
		// sub-image still holding the old pImage reference keeps drawing the old pixels.
		pImage = javax.microedition.lcdui.Image.createRGBImage(pRgbData, pImage.getWidth(), pImage.getHeight(), true);
		//scaled images were made from the old pixels
		mapScaledImages = null;
		// Clearing the flag after the rebuild makes repeated draws skip the costly image creation
		// until another setPixelColor.
		bUpdatePixels = false;
	}

	//////////////////////////////////////////////////////////////////////////
	//Release the pixel Rgb data
	//////////////////////////////////////////////////////////////////////////
	public void releasePixelsData()
	{
		// Pending pixel edits are flushed first; dropping pRgbData without this would lose them.
		updatePixelsData();
		pRgbData = null;
		System.gc();
	}
	
	//////////////////////////////////////////////////////////////////////////
	//	Draws image that starts at point(iPosX-irhp,iPosY-irvp) on graphic canvas 
	//  by using top-left image corner as referent point
	//////////////////////////////////////////////////////////////////////////
	public void drawAtPoint(Graphics pGraphics, int iLeft, int iTop, int iReferencePixelX, int iReferencePixelY, boolean bFlipHorizontally, boolean bFlipVertically)
	{
		drawRegionAtPoint(pGraphics, iLeft, iTop, this.iLeft, this.iTop, iWidth, iHeight, iReferencePixelX, iReferencePixelY, bFlipHorizontally, bFlipVertically);
	}
		
	//////////////////////////////////////////////////////////////////////////
	//	Draws image that starts at point(iLeft,iTop) on graphic canvas 
	//	by using top-left image corner as referent point
	//////////////////////////////////////////////////////////////////////////
	public void drawAtPoint(Graphics pGraphics, int iLeft, int iTop)
	{
		drawRegionAtPoint(pGraphics, iLeft, iTop, this.iLeft, this.iTop, iWidth, iHeight);
	}
	
	//////////////////////////////////////////////////////////////////////////
	//Draws image that starts at point(iLeft,iTop) on graphic canvas, by using
	//top-left image corner as referent point and with correct Rotation that
	//was applied to it. If image is notreated iRotation = 0
	//////////////////////////////////////////////////////////////////////////
	public void drawRotatedAtPoint(Graphics pGraphics, int iLeft, int iTop, boolean bFlipHorizontally, boolean bFlipVertically, int iRotation)
	{
		drawRotatedRegionAtPoint(pGraphics, iLeft, iTop, this.iLeft, this.iTop, iWidth, iHeight, bFlipHorizontally, bFlipVertically, iRotation);
	}
	
	//////////////////////////////////////////////////////////////////////////
	//Draws rectangle of image which upper left corner is at [iRegionLeft, iRegionTop]
	//and it's width and height are defined with iRegionWidth and iRegionHeight repectively, 
	//on graphic canvas starting at point(iLeft,iTop) by using top-left image 
	//corner as referent point; if bFlipHorizontally or bFlipVertically are set, 
	//the image is flipped horizontaly or/and vertically
	//////////////////////////////////////////////////////////////////////////
	public void drawRegionAtPoint(Graphics pGraphics, int iLeft, int iTop, int iRegionLeft, 
		int iRegionTop, int iRegionWidth, int iRegionHeight, int iReferencePixelX,
		int iReferencePixelY, boolean bFlipHorizontally, boolean bFlipVertically)
	{
		// Pending pixel edits must be pushed into pImage before drawing, or the old pixels are
		// drawn.
		updatePixelsData();
		int iRefX = iReferencePixelX;
		int iRefY = iReferencePixelY;
		
		int iTransform = javax.microedition.lcdui.game.Sprite.TRANS_NONE;
		if (bFlipHorizontally && bFlipVertically)
		{
			iTransform = javax.microedition.lcdui.game.Sprite.TRANS_ROT180;
		}
		else if (bFlipHorizontally)
		{
			iTransform = javax.microedition.lcdui.game.Sprite.TRANS_MIRROR;
		}
		else if (bFlipVertically)
		{
			iTransform = javax.microedition.lcdui.game.Sprite.TRANS_MIRROR_ROT180;
		}


		// In landscape the logical screen is drawn rotated onto the portrait canvas; the check on
		// pScreen limits this to graphics attached to a Screen, so off-screen image graphics draw
		// unrotated.
		if( pGraphics.pScreen!=null && Application.getSingleton().getDevice().getScreen().getOrientation()==Screen.ORIENTATION_LANDSCAPE)
		{
			int iTmp=iTop;
			iTop=iLeft;
			// Logical (x,y) maps to canvas (height-y-h, x). With logical height 240, y=10 and
			// region height 20, the drawn left edge is 240-10-20 = 210.
			iLeft=pGraphics.getHeight()-iTmp-iRegionHeight;
			iTransform = javax.microedition.lcdui.game.Sprite.TRANS_ROT90;

			if (bFlipHorizontally && bFlipVertically)
			{
				iTransform = javax.microedition.lcdui.game.Sprite.TRANS_ROT270;
			}
			else if (bFlipHorizontally)
			{
				// The three constants are OR-ed, so the transform value is their bitwise
				// combination rather than one named constant.
				iTransform = javax.microedition.lcdui.game.Sprite.TRANS_ROT90 | javax.microedition.lcdui.game.Sprite.TRANS_ROT180 | javax.microedition.lcdui.game.Sprite.TRANS_MIRROR;
			}
			else if (bFlipVertically)
			{
				iTransform = javax.microedition.lcdui.game.Sprite.TRANS_MIRROR_ROT270;
			}			

			// The reference point is rotated together with the image so the anchor stays on the
			// same logical pixel.
			iRefX = -iReferencePixelY;
			iRefY = iReferencePixelX;
		}

		
		//get j2me graphics from simle graphics in micro-edition rendering mode
		pGraphics.getMicroeditionGraphics().drawRegion(
			pImage, iRegionLeft, iRegionTop, iRegionWidth, iRegionHeight, iTransform, 
			iLeft - iRefX, iTop - iRefY, 0
			);
	}
	
	//////////////////////////////////////////////////////////////////////////
	//	Draws rectangle of image which upper left corner is at [iRegionLeft, iRegionTop]
	//and it's width and height are defined with iRegionWidth and iRegionHeight repectively, 
	//on graphic canvas starting at point(iLeft,iTop) by using top-left image 
	//corner as referent point
	//////////////////////////////////////////////////////////////////////////
	public void drawRegionAtPoint(Graphics pGraphics, int iLeft, int iTop, int iRegionLeft, 
		int iRegionTop, int iRegionWidth, int iRegionHeight)
	{
		updatePixelsData();
		//get j2me graphics from simle graphics in micro-edition rendering mode

		int iTransform = javax.microedition.lcdui.game.Sprite.TRANS_NONE;
		// Same landscape remap as the flipped overload, without flips or a reference point.
		if( pGraphics.pScreen!=null && Application.getSingleton().getDevice().getScreen().getOrientation()==Screen.ORIENTATION_LANDSCAPE)
		{
			int iTmp=iTop;
			iTop=iLeft;
			iLeft=pGraphics.getHeight()-iTmp-iRegionHeight;
			iTransform = javax.microedition.lcdui.game.Sprite.TRANS_ROT90;
		}

		pGraphics.getMicroeditionGraphics().drawRegion(
			pImage, iRegionLeft, iRegionTop, iRegionWidth, iRegionHeight, iTransform,
			iLeft,iTop, 
			0
		);
	}

	//////////////////////////////////////////////////////////////////////////
	//	Draws rectangle of image which starts at [iRegionLeft, iRegionTop]
	//and it's width and height are defined with iRegionWidth and iRegionHeight repectively, 
	//on graphic canvas starting at point(iLeft,iTop) by using top-left image 
	//corner as referent point and with correct Rotation that was applied to it. 
	//If image is untreated iRotation = 0; if bFlipHorizontally or 
	//bFlipVertically are set, the image is flipped horizontaly or/and vertically
	//////////////////////////////////////////////////////////////////////////
	public void drawRotatedRegionAtPoint(Graphics pGraphics, int iLeft, int iTop, int iRegionLeft, 
		int iRegionTop, int iRegionWidth, int iRegionHeight, boolean bFlipHorizontally, 
		boolean bFlipVertically, int iRotation)
	{
		updatePixelsData();
		//get j2me graphics from simle graphics in micro-edition rendering mode
		int iTransform = javax.microedition.lcdui.game.Sprite.TRANS_NONE;
		//flip operation
		if (iRotation == simple.scene.Sprite.ROTATION_NONE)
		{
			iTransform = javax.microedition.lcdui.game.Sprite.TRANS_NONE;
			if (bFlipHorizontally && bFlipVertically)
			{
				iTransform = javax.microedition.lcdui.game.Sprite.TRANS_ROT180;
			}
			else if (bFlipHorizontally)
			{
				iTransform = javax.microedition.lcdui.game.Sprite.TRANS_MIRROR;
			}
			else if (bFlipVertically)
			{
				iTransform = javax.microedition.lcdui.game.Sprite.TRANS_MIRROR_ROT180;
			}

		}
		//90 degrees rotation operation; performed first, then the flip operation
		else if (iRotation == simple.scene.Sprite.ROTATION_90)
		{
			iTransform = javax.microedition.lcdui.game.Sprite.TRANS_ROT90;
			if (bFlipHorizontally && bFlipVertically)
			{
				iTransform = javax.microedition.lcdui.game.Sprite.TRANS_ROT270;
			}
			else if (bFlipHorizontally)
			{
				iTransform = javax.microedition.lcdui.game.Sprite.TRANS_MIRROR_ROT270;
			}
			else if (bFlipVertically)
			{
				iTransform = javax.microedition.lcdui.game.Sprite.TRANS_MIRROR_ROT90;
			}

		}
		//180 degrees rotation operation; performed first, then the flip operation
		else if (iRotation == simple.scene.Sprite.ROTATION_180)
		{
			iTransform = javax.microedition.lcdui.game.Sprite.TRANS_ROT180;
			if (bFlipHorizontally && bFlipVertically)
			{
				iTransform = javax.microedition.lcdui.game.Sprite.TRANS_NONE;
			}
			else if (bFlipHorizontally)
			{
				iTransform = javax.microedition.lcdui.game.Sprite.TRANS_MIRROR_ROT180;
			}
			else if (bFlipVertically)
			{
				iTransform = javax.microedition.lcdui.game.Sprite.TRANS_MIRROR;
			}

		}
		//270 degrees rotation operation; performed first, then flip operation
		else if (iRotation == simple.scene.Sprite.ROTATION_270)
		{
			iTransform = javax.microedition.lcdui.game.Sprite.TRANS_ROT270;
			if (bFlipHorizontally && bFlipVertically)
			{
				iTransform = javax.microedition.lcdui.game.Sprite.TRANS_ROT90;
			}
			else if (bFlipHorizontally)
			{
				iTransform = javax.microedition.lcdui.game.Sprite.TRANS_MIRROR_ROT90;
			}
			else if (bFlipVertically)
			{
				iTransform = javax.microedition.lcdui.game.Sprite.TRANS_MIRROR_ROT270;
			}
		}

		if( pGraphics.pScreen!=null && Application.getSingleton().getDevice().getScreen().getOrientation()==Screen.ORIENTATION_LANDSCAPE)
		{
			int iTmp=iTop;
			iTop=iLeft;
			iLeft=pGraphics.getHeight()-iTmp-iRegionHeight;

			// In landscape the transform chosen above is discarded and picked again from the table
			// below, combining the screen's 90 degree turn with iRotation.
			iTransform = javax.microedition.lcdui.game.Sprite.TRANS_ROT90;
			if( iRotation==simple.scene.Sprite.ROTATION_NONE)
			{
				iTransform = javax.microedition.lcdui.game.Sprite.TRANS_ROT90;
				if (bFlipHorizontally && bFlipVertically)
				{
					iTransform = javax.microedition.lcdui.game.Sprite.TRANS_ROT270;
				}
				else if (bFlipHorizontally)
				{
					iTransform = javax.microedition.lcdui.game.Sprite.TRANS_ROT90 | javax.microedition.lcdui.game.Sprite.TRANS_ROT180 | javax.microedition.lcdui.game.Sprite.TRANS_MIRROR;
				}
				else if (bFlipVertically)
				{
					iTransform = javax.microedition.lcdui.game.Sprite.TRANS_MIRROR_ROT270;
				}
			}
			else if( iRotation==simple.scene.Sprite.ROTATION_90 )
			{
				// For quarter-turn rotations the drawn region is width and height swapped, so the
				// left edge is shifted by height minus width; e.g. a 30x20 region moves left by
				// 10.
				iLeft+=iRegionHeight;
				iLeft-=iRegionWidth;

				iTransform = javax.microedition.lcdui.game.Sprite.TRANS_ROT180;
				if (bFlipHorizontally && bFlipVertically)
				{
					iTransform = javax.microedition.lcdui.game.Sprite.TRANS_NONE;
				}
				else if (bFlipHorizontally)
				{
					iTransform = javax.microedition.lcdui.game.Sprite.TRANS_MIRROR;
				}
				else if (bFlipVertically)
				{
					iTransform = javax.microedition.lcdui.game.Sprite.TRANS_MIRROR_ROT180;
				}
			}
			else if( iRotation==simple.scene.Sprite.ROTATION_180 )
			{
				iTransform = javax.microedition.lcdui.game.Sprite.TRANS_ROT270;
				if (bFlipHorizontally && bFlipVertically)
				{
					iTransform = javax.microedition.lcdui.game.Sprite.TRANS_ROT90;
				}
				else if (bFlipHorizontally)
				{
					iTransform = javax.microedition.lcdui.game.Sprite.TRANS_MIRROR_ROT270;
				}
				else if (bFlipVertically)
				{
					// Constants are OR-ed into one bit pattern instead of naming a single
					// transform.
					iTransform = javax.microedition.lcdui.game.Sprite.TRANS_ROT270 | javax.microedition.lcdui.game.Sprite.TRANS_MIRROR_ROT180;
				}
			}
			else if( iRotation==simple.scene.Sprite.ROTATION_270 )
			{
				iLeft+=iRegionHeight;
				iLeft-=iRegionWidth;

				iTransform = javax.microedition.lcdui.game.Sprite.TRANS_NONE;
				if (bFlipHorizontally && bFlipVertically)
				{
					iTransform = javax.microedition.lcdui.game.Sprite.TRANS_ROT180;
				}
				else if (bFlipHorizontally)
				{
					iTransform = javax.microedition.lcdui.game.Sprite.TRANS_MIRROR_ROT180;
				}
				else if (bFlipVertically)
				{
					iTransform = javax.microedition.lcdui.game.Sprite.TRANS_MIRROR;
				}
			}
		}

		pGraphics.getMicroeditionGraphics().drawRegion(
            pImage, iRegionLeft, iRegionTop, iRegionWidth, iRegionHeight, iTransform,
		    iLeft, iTop, 0
		);
	}
	
	//////////////////////////////////////////////////////////////////////////
	//	Draws rectangle of image which starts at [iRegionLeft, iRegionTop]
	//and it's width and height are defined with iRegionWidth and iRegionHeight repectively, 
	//on graphic canvas starting at point(iLeft,iTop) by using top-left image 
	//corner as referent point and with correct Rotation that was applied to it. 
	//If image is untreated iRotation = 0; if bFlipHorizontally or 
	//bFlipVertically are set, the image is flipped horizontaly or/and vertically
	//////////////////////////////////////////////////////////////////////////
	public void drawRotatedRegionAtPoint(Graphics pGraphics, int iLeft, int iTop, int iRegionLeft, 
		int iRegionTop, int iRegionWidth, int iRegionHeight, int iReferencePixelX,
		int iReferencePixelY, boolean bFlipHorizontally, boolean bFlipVertically, int iRotation)
	{
		updatePixelsData();
		//image xy point must be shifted by the reference point
		iLeft -= iReferencePixelX;
		iTop -= iReferencePixelY;
		//get j2me graphics from simle graphics in micro-edition rendering mode
		int iTransform = javax.microedition.lcdui.game.Sprite.TRANS_NONE;
		//	flip operation
		if (iRotation == simple.scene.Sprite.ROTATION_NONE)
		{
			iTransform = javax.microedition.lcdui.game.Sprite.TRANS_NONE;
			if (bFlipHorizontally && bFlipVertically)
			{
				iTransform = javax.microedition.lcdui.game.Sprite.TRANS_ROT180;
			}
			else if (bFlipHorizontally)
			{
				iTransform = javax.microedition.lcdui.game.Sprite.TRANS_MIRROR;
			}
			else if (bFlipVertically)
			{
				iTransform = javax.microedition.lcdui.game.Sprite.TRANS_MIRROR_ROT180;
			}

		}
		//	90 degrees rotation operation; performed first, then the flip operation
		else if (iRotation == simple.scene.Sprite.ROTATION_90)
		{
			iTransform = javax.microedition.lcdui.game.Sprite.TRANS_ROT90;
			if (bFlipHorizontally && bFlipVertically)
			{
				iTransform = javax.microedition.lcdui.game.Sprite.TRANS_ROT270;
			}
			else if (bFlipHorizontally)
			{
				iTransform = javax.microedition.lcdui.game.Sprite.TRANS_MIRROR_ROT270;
			}
			else if (bFlipVertically)
			{
				iTransform = javax.microedition.lcdui.game.Sprite.TRANS_MIRROR_ROT90;
			}

		}
		//180 degrees rotation operation; performed first, then the flip operation
		else if (iRotation == simple.scene.Sprite.ROTATION_180)
		{
			iTransform = javax.microedition.lcdui.game.Sprite.TRANS_ROT180;
			if (bFlipHorizontally && bFlipVertically)
			{
				iTransform = javax.microedition.lcdui.game.Sprite.TRANS_NONE;
			}
			else if (bFlipHorizontally)
			{
				iTransform = javax.microedition.lcdui.game.Sprite.TRANS_MIRROR_ROT180;
			}
			else if (bFlipVertically)
			{
				iTransform = javax.microedition.lcdui.game.Sprite.TRANS_MIRROR;
			}

		}
		//270 degrees rotation operation; performed first, then flip operation
		else if (iRotation == simple.scene.Sprite.ROTATION_270)
		{
			iTransform = javax.microedition.lcdui.game.Sprite.TRANS_ROT270;
			if (bFlipHorizontally && bFlipVertically)
			{
				iTransform = javax.microedition.lcdui.game.Sprite.TRANS_ROT90;
			}
			else if (bFlipHorizontally)
			{
				iTransform = javax.microedition.lcdui.game.Sprite.TRANS_MIRROR_ROT270 | javax.microedition.lcdui.game.Sprite.TRANS_ROT180;
			}
			else if (bFlipVertically)
			{
				iTransform = javax.microedition.lcdui.game.Sprite.TRANS_MIRROR_ROT270;
			}
		}
		
		if( pGraphics.pScreen!=null && Application.getSingleton().getDevice().getScreen().getOrientation()==Screen.ORIENTATION_LANDSCAPE)
		{
			int iTmp=iTop;
			iTop=iLeft;
			iLeft=pGraphics.getHeight()-iTmp-iRegionHeight;

			iTransform = javax.microedition.lcdui.game.Sprite.TRANS_ROT90;
			if( iRotation==simple.scene.Sprite.ROTATION_NONE)
			{
				iTransform = javax.microedition.lcdui.game.Sprite.TRANS_ROT90;
				if (bFlipHorizontally && bFlipVertically)
				{
					iTransform = javax.microedition.lcdui.game.Sprite.TRANS_ROT270;
				}
				else if (bFlipHorizontally)
				{
					iTransform = javax.microedition.lcdui.game.Sprite.TRANS_ROT180 | javax.microedition.lcdui.game.Sprite.TRANS_ROT90 | javax.microedition.lcdui.game.Sprite.TRANS_MIRROR;
				}
				else if (bFlipVertically)
				{
					iTransform = javax.microedition.lcdui.game.Sprite.TRANS_MIRROR_ROT270;
				}
			}
			else if( iRotation==simple.scene.Sprite.ROTATION_90 )
			{
				iLeft+=iRegionHeight;
				iLeft-=iRegionWidth;

				iTransform = javax.microedition.lcdui.game.Sprite.TRANS_ROT180;
				if (bFlipHorizontally && bFlipVertically)
				{
					iTransform = javax.microedition.lcdui.game.Sprite.TRANS_NONE;
				}
				else if (bFlipHorizontally)
				{
					iTransform = javax.microedition.lcdui.game.Sprite.TRANS_MIRROR;
				}
				else if (bFlipVertically)
				{
					iTransform = javax.microedition.lcdui.game.Sprite.TRANS_MIRROR_ROT180;
				}
			}
			else if( iRotation==simple.scene.Sprite.ROTATION_180 )
			{
				iTransform = javax.microedition.lcdui.game.Sprite.TRANS_ROT270;
				if (bFlipHorizontally && bFlipVertically)
				{
					iTransform = javax.microedition.lcdui.game.Sprite.TRANS_ROT90;
				}
				else if (bFlipHorizontally)
				{
					iTransform = javax.microedition.lcdui.game.Sprite.TRANS_MIRROR_ROT270;
				}
				else if (bFlipVertically)
				{
					iTransform = javax.microedition.lcdui.game.Sprite.TRANS_ROT270 | javax.microedition.lcdui.game.Sprite.TRANS_MIRROR_ROT90;
				}
			}
			else if( iRotation==simple.scene.Sprite.ROTATION_270 )
			{
				iLeft+=iRegionHeight;
				iLeft-=iRegionWidth;

				iTransform = javax.microedition.lcdui.game.Sprite.TRANS_NONE;
				if (bFlipHorizontally && bFlipVertically)
				{
					iTransform = javax.microedition.lcdui.game.Sprite.TRANS_ROT180;
				}
				else if (bFlipHorizontally)
				{
					iTransform = javax.microedition.lcdui.game.Sprite.TRANS_MIRROR_ROT180;
				}
				else if (bFlipVertically)
				{
					iTransform = javax.microedition.lcdui.game.Sprite.TRANS_MIRROR;
				}
			}
		}

		pGraphics.getMicroeditionGraphics().drawRegion(
            pImage, iRegionLeft, iRegionTop, iRegionWidth, iRegionHeight, iTransform,
		        iLeft, iTop, 0
		);

	}
	
	//////////////////////////////////////////////////////////////////////////
	//	Draws scaled image that starts at point(iLeft,iTop) on graphic canvas 
	//by using top-left image corner as referent point and with defined scale
	//factors(in percentage; e.g. 1000 == 100%)
	//////////////////////////////////////////////////////////////////////////
	public void drawScaledAtPoint(Graphics pGraphics, int iLeft, int iTop, int iScaleFactorX, int iScaleFactorY)
	{
		// Scale factors are in thousandths, so the 1000 passed for 100% means no scaling. The
		// reference point is passed as zero and then ignored by the callee, as are the flips.
		drawScaledAtPoint(pGraphics, iLeft, iTop, 0,0, iScaleFactorX, iScaleFactorY, false,false);
	}
	
	//////////////////////////////////////////////////////////////////////////
	//	Draws scaled image that starts at point(iLeft,iTop) on graphic canvas 
	//by using top-left image corner as referent point and with defined scale
	//factors(in percentage; e.g. 1000 == 100%)
	//////////////////////////////////////////////////////////////////////////
	public void drawScaledAtPoint(Graphics pGraphics, int iLeft, int iTop, int iReferencePixelX,int iReferencePixelY, int iScaleFactorX, int iScaleFactorY, boolean bFlipHorizontally, boolean bFlipVertically)
	{
		//TODO:implement scaling of images without using precalculated images at
		//certain scale and also with mirroring support
		
		updatePixelsData();
		javax.microedition.lcdui.Image pTmpImage = getScaledImage(iScaleFactorX, iScaleFactorY);
		
		//get j2me graphics from simle graphics in micro-edition rendering mode
		pGraphics.getMicroeditionGraphics().drawImage(pTmpImage, iLeft, iTop, 0);
	}
	
	//////////////////////////////////////////////////////////////////////////
	//	Draws scaled image's rectangle that starts at point(iRegionLeft,
	//iRegionTop), and it's width and height are defined with iWidth and 
	//iHeight repectively, on graphic canvas starting at point(iLeft,iTop)
	//by using top-left image corner as referent poin and with defined scale
	//factors(in percentage; e.g. 1000 == 100%), if bFlipHorizontally or 
	//bFlipVertically are set, the image is flipped horizontaly or/and vertically
	//////////////////////////////////////////////////////////////////////////
	public void drawScaledRegionAtPoint(Graphics pGraphics, int iLeft, int iTop, int iRegionLeft, 
		int iRegionTop, int iRegionWidth, int iRegionHeight, int iScaleFactorX, int iScaleFactorY)
	{
		drawScaledRegionAtPoint(pGraphics,iLeft,iTop,iRegionLeft,
			iRegionTop,iRegionWidth,iRegionHeight,0,0,iScaleFactorX,
			iScaleFactorY,false,false);
	}

	
	//////////////////////////////////////////////////////////////////////////
	//	Draws scaled image's rectangle that starts at point(iRegionLeft,
	//iRegionTop), and it's width and height are defined with iRegionWidth and 
	//iRegionHeight repectively, on graphic canvas starting at point(iLeft,iTop)
	//by using top-left image corner as referent poin and with defined scale
	//factors(in percentage; e.g. 1000 == 100%), if bFlipHorizontally or 
	//bFlipVertically are set, the image is flipped horizontaly or/and vertically
	//////////////////////////////////////////////////////////////////////////
	public void drawScaledRegionAtPoint(Graphics pGraphics, int iLeft, int iTop, int iRegionLeft, 
		int iRegionTop, int iRegionWidth, int iRegionHeight, int iReferencePixelX,int iReferencePixelY, int iScaleFactorX, int iScaleFactorY, boolean bFlipHorizontally, boolean bFlipVertically)
	{
		updatePixelsData();
		//default values for scaled image width and height
		int iScaledRegionWidth;
		int iScaledRegionHeight;
		//apply scaling to region width and height
		iScaledRegionWidth = (iRegionWidth * iScaleFactorX) / 1000;
		// Scale is in thousandths: a 24 px region at 1500 becomes 24*1500/1000 = 36 px. Integer
		// division truncates.
		iScaledRegionHeight = (iRegionHeight * iScaleFactorY) / 1000;
		//find how many region(frames) are horizontally and verticaly organized 
		//in source subimage(alone one image contains all frames)
		int iFramesX = iWidth / iRegionWidth;
		int iFramesY = iHeight / iRegionHeight;
		//find what is width of the image that will have firts row of all(region)
		//frames next to each other
		int iScaledWidth = iScaledRegionWidth * iFramesX;
		//find what is width of the image that will have firts collumn of all(region)
		//frames positioned next to each other
		int iScaledHeight = iScaledRegionHeight * iFramesY;

		//the previous scaled regions width and height are greatly rounded, so 
		//we have to recalculate scaling factors so we eliminate error values
		//the following 2 lines calculate scaling factor that would be applied
		//to source size to get exaxctly iScaledWidth and iScaledHeight values
		int iNewScaleFactorX = (iScaledWidth * 1000) / iWidth;
		int iNewScaleFactorY = (iScaledHeight * 1000) / iHeight;

		//calculate scaled region width and height with calculated scale facotrs
		iScaledRegionWidth = (iRegionWidth * iNewScaleFactorX) / 1000;
		iScaledRegionHeight = (iRegionHeight * iNewScaleFactorY) / 1000;

		//recalculate width and height of image that has first row of all(region)
		//frames next to each other with recalculated scale factors
		iScaledWidth = iScaledRegionWidth * iFramesX;
		//recalculate width and height of image that has first collumn of all(reigon)
		//frames next to each other with recalculated scale factors
		iScaledHeight = iScaledRegionHeight * iFramesY;
		//image xy point must be shifted by thereference point
		iLeft -= (iReferencePixelX * iScaleFactorX) / 1000;
		iTop -= (iReferencePixelY * iScaleFactorY) / 1000;

		//here can be added mirrored images
		
		//just scale the image and draw the subregion
		javax.microedition.lcdui.Image pTmpImage = getScaledImage(iNewScaleFactorX, iNewScaleFactorY);
		int iTransform = javax.microedition.lcdui.game.Sprite.TRANS_NONE;
		
		if( pGraphics.pScreen!=null && Application.getSingleton().getDevice().getScreen().getOrientation()==Screen.ORIENTATION_LANDSCAPE)
		{
			int iTmp=iTop;
			iTop=iLeft;
			iLeft=pGraphics.getHeight()-iTmp-iScaledRegionHeight;
			iTransform = javax.microedition.lcdui.game.Sprite.TRANS_ROT90;
		}

		//get j2me graphics from simle graphics in micro-edition rendering mode
		pGraphics.getMicroeditionGraphics().drawRegion(
			pTmpImage, 
			(iRegionLeft * iNewScaleFactorX) / 1000,
			(iRegionTop * iNewScaleFactorY) / 1000,
			iScaledRegionWidth, iScaledRegionHeight, iTransform,
			iLeft, iTop, 0
		);
	}
	
	//////////////////////////////////////////////////////////////////////////
	//	Returns scaled image of current image; because scaling is a slow 
	//operation, scaled images are cached for next use; you access image
	//specifying the scaling factors in percentage,e.g. 1000 == 100%
	//////////////////////////////////////////////////////////////////////////
	private javax.microedition.lcdui.Image getScaledImage(int iScaleFactorX, int iScaleFactorY)
	{
		//no scaling neccessery return current image
		if ((iScaleFactorX == 1000) && (iScaleFactorY == 1000))
		{
			return this.pImage;
		}
		
		//lazy create
		if (mapScaledImages == null)
		{
			mapScaledImages = new Hashtable();
		}
		
		//generate key of image
		pTmpStringBuffer.setLength(0);
		
		// Key is "XxY" in thousandths, e.g. "1350x1200"; it is unique per factor pair for this
		// image only, since each Image has its own map.
		pTmpStringBuffer.append(iScaleFactorX);
		pTmpStringBuffer.append("x");
		pTmpStringBuffer.append(iScaleFactorY);
		
		//get scaled image
		javax.microedition.lcdui.Image pRetVal = 
			(javax.microedition.lcdui.Image)(mapScaledImages.get(pTmpStringBuffer.toString()));
		
		//create scaled image, cache it and return it
		if (pRetVal == null)
		{
			// Scaling works on the whole backing image, not just the sub-image rectangle.
			pRetVal = ImageScaler.resizeImage(pImage, iScaleFactorX, iScaleFactorY, 0);
			mapScaledImages.put(pTmpStringBuffer.toString(), pRetVal);
		}

		return pRetVal;
	}
}//class Image
