package simple.video;

import javax.microedition.lcdui.game.GameCanvas;

import simple.input.Key;
import simple.input.Keys;
import simple.input.Pointer;
import simple.input.Pointers;

public class SimpleCanvas extends GameCanvas
{
	///////////////////////////////////////////////////////////////////////////
	// Data
	///////////////////////////////////////////////////////////////////////////
	//screen shown by this canvas
	private Screen				pScreen;

	///////////////////////////////////////////////////////////////////////////
	// construction
	///////////////////////////////////////////////////////////////////////////
	public SimpleCanvas(Screen pScreen, boolean bFullScreen)
	{
		super(false);
		this.pScreen = pScreen;
		setFullScreenMode(bFullScreen);
	}

	///////////////////////////////////////////////////////////////////////////
	//Returns J2ME graphics of the off-screen buffer of this canvas
	///////////////////////////////////////////////////////////////////////////
	public javax.microedition.lcdui.Graphics getGraphics()
	{
		return super.getGraphics();
	}

	///////////////////////////////////////////////////////////////////////////
	//The off-screen buffer is created again on a size change, so the screen
	//graphics must take the new one
	///////////////////////////////////////////////////////////////////////////
	protected void sizeChanged(int iWidth, int iHeight)
	{
		if (pScreen.getGraphics() != null)
		{
			pScreen.getGraphics().pMicroeditionGraphics = null;
		}
	}

	///////////////////////////////////////////////////////////////////////////
	// keys
	///////////////////////////////////////////////////////////////////////////
	protected void keyPressed(int iKeyCode)
	{
		Keys.getSingleton().fireKeyEvent(iKeyCode, getKeyGameAction(iKeyCode), Key.ACTION_PRESSED);
	}

	protected void keyReleased(int iKeyCode)
	{
		Keys.getSingleton().fireKeyEvent(iKeyCode, getKeyGameAction(iKeyCode), Key.ACTION_RELEASED);
	}

	///////////////////////////////////////////////////////////////////////////
	//Returns game action of the key code, 0 if the host knows none
	///////////////////////////////////////////////////////////////////////////
	private int getKeyGameAction(int iKeyCode)
	{
		try
		{
			return getGameAction(iKeyCode);
		}
		catch (IllegalArgumentException e)
		{
			return 0;
		}
	}

	///////////////////////////////////////////////////////////////////////////
	// pointer
	///////////////////////////////////////////////////////////////////////////
	protected void pointerPressed(int iX, int iY)
	{
		firePointerEvent(iX, iY, Pointer.ACTION_PRESSED);
	}

	protected void pointerReleased(int iX, int iY)
	{
		firePointerEvent(iX, iY, Pointer.ACTION_RELEASED);
	}

	///////////////////////////////////////////////////////////////////////////
	//Sends the pointer event in logical coordinates; in landscape the canvas
	//point (x,y) is the logical point (y, height-1-x), the inverse of the
	//mapping the draw methods apply
	///////////////////////////////////////////////////////////////////////////
	private void firePointerEvent(int iX, int iY, int iAction)
	{
		if (pScreen.getOrientation() == Screen.ORIENTATION_LANDSCAPE)
		{
			int iTmp = iX;
			iX = iY;
			iY = pScreen.getHeight() - 1 - iTmp;
		}
		Pointers.getSingleton().firePointerEvent(iX, iY, iAction);
	}
}
