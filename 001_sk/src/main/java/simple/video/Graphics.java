package simple.video;

public class Graphics
{
	///////////////////////////////////////////////////////////////////////////
	// Data
	///////////////////////////////////////////////////////////////////////////
	//screen drawn by this graphics, null if it draws into an image
	public Screen				pScreen;
	//image drawn by this graphics, null if it draws onto the screen
	private Image				pImage;
	//J2ME graphics used for drawing, taken on first use
	javax.microedition.lcdui.Graphics	pMicroeditionGraphics;

	///////////////////////////////////////////////////////////////////////////
	// construction
	///////////////////////////////////////////////////////////////////////////
	public Graphics(Screen pScreen)
	{
		this.pScreen = pScreen;
	}

	public Graphics(Image pImage)
	{
		this.pImage = pImage;
	}

	///////////////////////////////////////////////////////////////////////////
	//Returns J2ME graphics(java.lcdui) to draw into
	///////////////////////////////////////////////////////////////////////////
	public javax.microedition.lcdui.Graphics getMicroeditionGraphics()
	{
		if (pMicroeditionGraphics == null)
		{
			if (pScreen != null)
			{
				pMicroeditionGraphics = pScreen.getMicroeditionGraphics();
			}
			else
			{
				pMicroeditionGraphics = pImage.getMicroeditionImage().getGraphics();
			}
		}
		return pMicroeditionGraphics;
	}

	///////////////////////////////////////////////////////////////////////////
	//Returns logical width of the drawing area
	///////////////////////////////////////////////////////////////////////////
	public int getWidth()
	{
		return (pScreen != null) ? pScreen.getWidth() : pImage.getWidth();
	}

	///////////////////////////////////////////////////////////////////////////
	//Returns logical height of the drawing area
	///////////////////////////////////////////////////////////////////////////
	public int getHeight()
	{
		return (pScreen != null) ? pScreen.getHeight() : pImage.getHeight();
	}

	///////////////////////////////////////////////////////////////////////////
	//Returns true if logical coordinates must be turned onto the canvas the
	//way Image turns them
	///////////////////////////////////////////////////////////////////////////
	private boolean isLandscape()
	{
		return pScreen != null && pScreen.getOrientation() == Screen.ORIENTATION_LANDSCAPE;
	}

	///////////////////////////////////////////////////////////////////////////
	//Sets color in 0xRRGGBB format
	///////////////////////////////////////////////////////////////////////////
	public void setColor(int iColor)
	{
		getMicroeditionGraphics().setColor(iColor);
	}

	///////////////////////////////////////////////////////////////////////////
	//Fills logical rectangle; in landscape (x,y,w,h) is the canvas rectangle
	//(height-y-h, x, h, w)
	///////////////////////////////////////////////////////////////////////////
	public void fillRect(int iLeft, int iTop, int iWidth, int iHeight)
	{
		if (isLandscape())
		{
			getMicroeditionGraphics().fillRect(getHeight() - iTop - iHeight, iLeft, iHeight, iWidth);
			return;
		}
		getMicroeditionGraphics().fillRect(iLeft, iTop, iWidth, iHeight);
	}

	///////////////////////////////////////////////////////////////////////////
	//Draws outline of logical rectangle, which covers iWidth+1 x iHeight+1
	//pixels
	///////////////////////////////////////////////////////////////////////////
	public void drawRect(int iLeft, int iTop, int iWidth, int iHeight)
	{
		if (isLandscape())
		{
			getMicroeditionGraphics().drawRect(getHeight() - 1 - iTop - iHeight, iLeft, iHeight, iWidth);
			return;
		}
		getMicroeditionGraphics().drawRect(iLeft, iTop, iWidth, iHeight);
	}

	///////////////////////////////////////////////////////////////////////////
	//Draws line between logical points
	///////////////////////////////////////////////////////////////////////////
	public void drawLine(int iX1, int iY1, int iX2, int iY2)
	{
		if (isLandscape())
		{
			getMicroeditionGraphics().drawLine(getHeight() - 1 - iY1, iX1, getHeight() - 1 - iY2, iX2);
			return;
		}
		getMicroeditionGraphics().drawLine(iX1, iY1, iX2, iY2);
	}

	///////////////////////////////////////////////////////////////////////////
	//Sets logical clip rectangle
	///////////////////////////////////////////////////////////////////////////
	public void setClipRegion(int iLeft, int iTop, int iWidth, int iHeight)
	{
		if (isLandscape())
		{
			getMicroeditionGraphics().setClip(getHeight() - iTop - iHeight, iLeft, iHeight, iWidth);
			return;
		}
		getMicroeditionGraphics().setClip(iLeft, iTop, iWidth, iHeight);
	}
}
