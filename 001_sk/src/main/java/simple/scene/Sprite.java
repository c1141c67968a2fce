/*
 * Draws one frame of a sprite sheet, laid out as a grid of equal frames, at a point, flipped and
 * optionally rotated. The constructor splits the sheet into frames, and the setters only store
 * state. On each paint, the frame number is turned into the frame's top-left corner in the sheet.
 * That corner and the stored state are then handed to the region drawing methods of Image. Only
 * paint passes the reference pixel; paintRotated does not.
 */
package simple.scene;

import simple.video.Graphics;
import simple.video.Image;

public class Sprite
{
	///////////////////////////////////////////////////////////////////////////
	// Constants
	///////////////////////////////////////////////////////////////////////////
	//rotations; 0 is treated as no rotation
	public static final int ROTATION_NONE = 1;
	public static final int ROTATION_90   = 2;
	public static final int ROTATION_180  = 3;
	public static final int ROTATION_270  = 4;

	///////////////////////////////////////////////////////////////////////////
	// Data
	///////////////////////////////////////////////////////////////////////////
	//sheet with all frames in a grid
	private Image				pImage;
	/**
	 * Number of frame columns in the sheet, used to turn a frame number into a grid cell.
	 */
	private int					iColumns;
	//size of one frame
	private int					iFrameWidth;
	private int					iFrameHeight;
	//current frame, numbered row by row
	private int					iFrame;
	/**
	 * Point on the target that both paint methods pass as the drawing position.
	 */
	private int					iPosX;
	private int					iPosY;
	private int					iReferencePixelX;
	private int					iReferencePixelY;
	private int					iRotation = ROTATION_NONE;
	private boolean				bFlipHorizontally;
	private boolean				bFlipVertically;

	///////////////////////////////////////////////////////////////////////////
	// construction
	///////////////////////////////////////////////////////////////////////////
	public Sprite(Image pImage, int iColumns, int iRows)
	{
		this.pImage = pImage;
		this.iColumns = iColumns;
		// Integer division drops any remainder: a 100 px wide sheet with 3 columns gives 33 px
		// frames, and the last pixel column is never drawn. Zero columns or rows throws
		// ArithmeticException.
		iFrameWidth = pImage.getWidth() / iColumns;
		iFrameHeight = pImage.getHeight() / iRows;
	}

	///////////////////////////////////////////////////////////////////////////
	//Returns width of one frame
	///////////////////////////////////////////////////////////////////////////
	public int getWidth()
	{
		return iFrameWidth;
	}

	///////////////////////////////////////////////////////////////////////////
	//Returns height of one frame
	///////////////////////////////////////////////////////////////////////////
	public int getHeight()
	{
		return iFrameHeight;
	}

	public void setFrame(int iFrame)
	{
		// The frame number is not checked against the grid. A number past the last frame gives a
		// region below the sheet.
		this.iFrame = iFrame;
	}

	public void setPosition(int iPosX, int iPosY)
	{
		this.iPosX = iPosX;
		this.iPosY = iPosY;
	}

	///////////////////////////////////////////////////////////////////////////
	//Sets rotation(ROTATION_*) used by paintRotated
	///////////////////////////////////////////////////////////////////////////
	public void setRotation(int iRotation)
	{
		this.iRotation = iRotation;
	}

	public void setHorizontalFlip(boolean bFlip)
	{
		bFlipHorizontally = bFlip;
	}

	public void setVerticalFlip(boolean bFlip)
	{
		bFlipVertically = bFlip;
	}

	///////////////////////////////////////////////////////////////////////////
	//Sets the pixel of the frame that is drawn at the position
	///////////////////////////////////////////////////////////////////////////
	public void defineReferencePixel(int iReferencePixelX, int iReferencePixelY)
	{
		this.iReferencePixelX = iReferencePixelX;
		this.iReferencePixelY = iReferencePixelY;
	}

	///////////////////////////////////////////////////////////////////////////
	//Draws current frame with its flips
	///////////////////////////////////////////////////////////////////////////
	public void paint(Graphics pGraphics)
	{
		pImage.drawRegionAtPoint(pGraphics, iPosX, iPosY, getFrameLeft(), getFrameTop(),
			iFrameWidth, iFrameHeight, iReferencePixelX, iReferencePixelY, bFlipHorizontally, bFlipVertically);
	}

	///////////////////////////////////////////////////////////////////////////
	//Draws current frame with its rotation and flips
	///////////////////////////////////////////////////////////////////////////
	public void paintRotated(Graphics pGraphics)
	{
		// A rotation of 0, for example from setRotation(0), is sent as ROTATION_NONE, so the frame
		// is drawn unrotated.
		pImage.drawRotatedRegionAtPoint(pGraphics, iPosX, iPosY, getFrameLeft(), getFrameTop(),
			iFrameWidth, iFrameHeight, bFlipHorizontally, bFlipVertically, (iRotation == 0) ? ROTATION_NONE : iRotation);
	}

	private int getFrameLeft()
	{
		// With 4 columns, frame 6 sits in column 6 % 4 = 2 and row 6 / 4 = 1, so its left edge is
		// 2 * width and its top edge is 1 * height.
		return (iFrame % iColumns) * iFrameWidth;
	}

	private int getFrameTop()
	{
		return (iFrame / iColumns) * iFrameHeight;
	}
}
