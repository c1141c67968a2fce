package simple.core;

import java.util.Vector;

import javax.microedition.midlet.MIDlet;

import simple.events.Event;
import simple.video.Screen;

public abstract class Application extends MIDlet implements Runnable
{
	///////////////////////////////////////////////////////////////////////////
	// Constants
	///////////////////////////////////////////////////////////////////////////
	//time of one update of the game loop in ms
	public static final int TICKS_PER_UPDATE = 33;

	///////////////////////////////////////////////////////////////////////////
	// Static
	///////////////////////////////////////////////////////////////////////////
	private static Application	pSingleton;

	public static Application getSingleton()
	{
		return pSingleton;
	}

	///////////////////////////////////////////////////////////////////////////
	// Data
	///////////////////////////////////////////////////////////////////////////
	private Device				pDevice;
	//thread of the game loop, null when the loop doesn't run
	private Thread				pThread;
	//true while the game loop should run
	private volatile boolean	bRunning;
	//true once onStart was called
	private boolean				bStarted;
	//real ms between the last two updates
	private long				lRealTicksPerUpdate = TICKS_PER_UPDATE;
	//events waiting to be handed to onEventFired in the game loop
	private Vector				vecEvents = new Vector();

	///////////////////////////////////////////////////////////////////////////
	// construction
	///////////////////////////////////////////////////////////////////////////
	public Application()
	{
		pSingleton = this;
	}

	///////////////////////////////////////////////////////////////////////////
	// Methods of the game
	///////////////////////////////////////////////////////////////////////////
	public abstract void update();
	public abstract void paintScreen(Screen pScreen);
	public abstract void onEventFired(Event pEvent);
	public abstract void onStart();
	public abstract void onPause();
	public abstract void onResume();
	public abstract void onStop();

	///////////////////////////////////////////////////////////////////////////
	//Returns the device the application runs on
	///////////////////////////////////////////////////////////////////////////
	public Device getDevice()
	{
		if (pDevice == null)
		{
			pDevice = new Device(this);
		}
		return pDevice;
	}

	///////////////////////////////////////////////////////////////////////////
	//Paints the screen now and shows it
	///////////////////////////////////////////////////////////////////////////
	public void repaintScreen()
	{
		Screen pScreen = getDevice().getScreen();
		paintScreen(pScreen);
		pScreen.repaintNow();
	}

	///////////////////////////////////////////////////////////////////////////
	//Returns real ms between the last two updates
	///////////////////////////////////////////////////////////////////////////
	public long getRealTicksPerUpdate()
	{
		return lRealTicksPerUpdate;
	}

	///////////////////////////////////////////////////////////////////////////
	//Queues an event; the game loop hands it to onEventFired before its next
	//update
	///////////////////////////////////////////////////////////////////////////
	public void postEvent(Event pEvent)
	{
		vecEvents.addElement(pEvent);
	}

	///////////////////////////////////////////////////////////////////////////
	//Ends the game loop and the MIDlet
	///////////////////////////////////////////////////////////////////////////
	public void stop()
	{
		bRunning = false;
		onStop();
		notifyDestroyed();
	}

	///////////////////////////////////////////////////////////////////////////
	// MIDlet life cycle
	///////////////////////////////////////////////////////////////////////////
	protected void startApp()
	{
		getDevice().getScreen().setActive();
		if (!bStarted)
		{
			bStarted = true;
			onStart();
		}
		else
		{
			onResume();
		}
		bRunning = true;
		pThread = new Thread(this);
		pThread.start();
	}

	protected void pauseApp()
	{
		endLoop();
		onPause();
	}

	protected void destroyApp(boolean bUnconditional)
	{
		endLoop();
		onStop();
	}

	///////////////////////////////////////////////////////////////////////////
	//Stops the game loop and waits until its thread ends
	///////////////////////////////////////////////////////////////////////////
	private void endLoop()
	{
		bRunning = false;
		Thread pLoop = pThread;
		pThread = null;
		if (pLoop != null && pLoop != Thread.currentThread())
		{
			try
			{
				pLoop.join();
			}
			catch (InterruptedException e)
			{
			}
		}
	}

	///////////////////////////////////////////////////////////////////////////
	//Game loop: hands queued events on, updates and paints about every
	//TICKS_PER_UPDATE ms
	///////////////////////////////////////////////////////////////////////////
	public void run()
	{
		long lLastUpdate = System.currentTimeMillis();
		while (bRunning)
		{
			long lStart = System.currentTimeMillis();
			lRealTicksPerUpdate = lStart - lLastUpdate;
			lLastUpdate = lStart;

			while (bRunning && !vecEvents.isEmpty())
			{
				Event pEvent = (Event)vecEvents.elementAt(0);
				vecEvents.removeElementAt(0);
				onEventFired(pEvent);
			}
			if (!bRunning)
			{
				break;
			}
			update();
			repaintScreen();

			long lSleep = TICKS_PER_UPDATE - (System.currentTimeMillis() - lStart);
			try
			{
				Thread.sleep(lSleep > 1 ? lSleep : 1);
			}
			catch (InterruptedException e)
			{
			}
		}
	}
}
