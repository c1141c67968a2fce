package simple.video;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.game.GameCanvas;

import simple.core.Application;
import simple.core.Device;
import simple.debug.DebugOutput;

public class Screen
{
	///////////////////////////////////////////////////////////////////////////
	// Constants
	///////////////////////////////////////////////////////////////////////////
	public static final int ORIENTATION_PORTRAIT  = 0; 
	public static final int ORIENTATION_LANDSCAPE = 1; 
	
	///////////////////////////////////////////////////////////////////////////
	// Data
	///////////////////////////////////////////////////////////////////////////
    //Graphics attached to display
	private Graphics	             pGraphics;
	private int                      iOrientation;
	private SimpleCanvas			 pCanvas;

	///////////////////////////////////////////////////////////////////////////
	// construction
	///////////////////////////////////////////////////////////////////////////
	public Screen(Device pDevice)
	{
		DebugOutput.traceIn(2,"SIMPLE","Screen.Screen()");

		// FULLSCREEN equal to 1 selects full-screen mode; any other value gives a normal canvas.
		boolean bFullScreen = (pDevice.getPropertyAsLong("FULLSCREEN")==1) ? true : false;
		pCanvas = new SimpleCanvas( this, bFullScreen );

		// Graphics is created before setOrientation, which uses it to set the clip.
		pGraphics = new Graphics(this);
		// iOrientation starts at 0 (portrait), so this call always changes it and sets the clip to
		// the landscape size.
		setOrientation(ORIENTATION_LANDSCAPE);

		DebugOutput.traceOut(2,"SIMPLE","Screen.Screen()");
	}

	protected void finalize() throws Throwable
	{
		pGraphics = null;
		System.gc();
	}
	
	///////////////////////////////////////////////////////////////////////////
	//Make this screen current in Display instance
	///////////////////////////////////////////////////////////////////////////
	public void setActive()
	{
		try
		{
			Application pApplication = Application.getSingleton();
			DebugOutput.trace(2,"SIMPLE","simple.core.Application = " + pApplication.toString());

			// Any failure while getting the display or setting the canvas is swallowed, leaving
			// the current displayable unchanged.
			Display pDisplay = Display.getDisplay(pApplication);
			pDisplay.setCurrent(pCanvas);
		}
		catch(Exception e)
		{
		}
	}
	
	///////////////////////////////////////////////////////////////////////////
	//Forces a repaint of the screen contents and waits until pending
	//repaints are serviced
	///////////////////////////////////////////////////////////////////////////
	public void repaint()
	{
		pCanvas.repaint();
		pCanvas.serviceRepaints();
	}
	
	///////////////////////////////////////////////////////////////////////////
	//forces a repaint of the screen immediately; a call function paint() will
	//be called immediately
	///////////////////////////////////////////////////////////////////////////
	public void repaintNow()
	{
		pCanvas.repaint();
		pCanvas.serviceRepaints();
	}
	
	///////////////////////////////////////////////////////////////////////////
	//	Set screen orientaion
	///////////////////////////////////////////////////////////////////////////
	public void setOrientation(int iOrientation)
	{
		// Setting the same orientation again is a no-op and leaves the clip as is.
		if (this.iOrientation==iOrientation)
		{
			return;
		}
		
		this.iOrientation = iOrientation;

		// The clip is reset to the full logical size, which swaps width and height when the
		// orientation changes.
		getGraphics().setClipRegion(0, 0, getWidth(), getHeight());
	}
	
	///////////////////////////////////////////////////////////////////////////
	//	Get Screen orientation
	///////////////////////////////////////////////////////////////////////////
	public int getOrientation()
	{
		return iOrientation;
	}
	///////////////////////////////////////////////////////////////////////////
	//	Returns complete visible(if full screen mode is on) screen width
	///////////////////////////////////////////////////////////////////////////
	public int getWidth()
	{
		// In landscape the logical width is the canvas height, since drawing is rotated 90 degrees
		// onto the portrait canvas.
		if( getOrientation()==ORIENTATION_LANDSCAPE)
		{
			return pCanvas.getHeight();
		}
		return pCanvas.getWidth();
	}	
	
	///////////////////////////////////////////////////////////////////////////
	//	Returns complete visible(if full screen mode is on) screen height
	///////////////////////////////////////////////////////////////////////////
	public int getHeight()
	{
		// In landscape the logical height is the canvas width; the draw methods use this value to
		// mirror y into canvas x.
		if( getOrientation()==ORIENTATION_LANDSCAPE)
		{
			return pCanvas.getWidth();
		}
		return pCanvas.getHeight();
	}
	
	///////////////////////////////////////////////////////////////////////////
	//	Returns graphics which can draw with this screen
	///////////////////////////////////////////////////////////////////////////
	public Graphics getGraphics()
	{
		return pGraphics;
	}
		
	///////////////////////////////////////////////////////////////////////////
	// Returns game canvas
	///////////////////////////////////////////////////////////////////////////
	public GameCanvas getMicroeditionCanvas()
	{
		return pCanvas;
	}
	
	///////////////////////////////////////////////////////////////////////////
	//	Returns J2ME graphics object for drawing to this canvas
	///////////////////////////////////////////////////////////////////////////
	public javax.microedition.lcdui.Graphics getMicroeditionGraphics()
	{
		return pCanvas.getGraphics();
	}
}
