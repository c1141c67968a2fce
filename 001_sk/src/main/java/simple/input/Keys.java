package simple.input;

import java.util.Vector;

import simple.core.Application;
import simple.events.Event;

public class Keys
{
	///////////////////////////////////////////////////////////////////////////
	// Constants
	///////////////////////////////////////////////////////////////////////////
	//key codes of the left and right soft keys of the host
	public static final int KEY_FNLEFT  = -6;
	public static final int KEY_FNRIGHT = -7;

	///////////////////////////////////////////////////////////////////////////
	// Static
	///////////////////////////////////////////////////////////////////////////
	private static Keys			pSingleton = new Keys();

	public static Keys getSingleton()
	{
		return pSingleton;
	}

	///////////////////////////////////////////////////////////////////////////
	//Returns true if the event was sent by keys
	///////////////////////////////////////////////////////////////////////////
	public static boolean isEventSender(Event pEvent)
	{
		return pEvent.getSender() == pSingleton;
	}

	///////////////////////////////////////////////////////////////////////////
	//Returns true while a key with this key code or this game action is held
	///////////////////////////////////////////////////////////////////////////
	public static boolean isKeyPressed(int iKey)
	{
		synchronized (pSingleton)
		{
			for (int i = 0; i < pSingleton.vecPressedKeys.size(); i++)
			{
				Key pKey = (Key)pSingleton.vecPressedKeys.elementAt(i);
				if (pKey.iValue == iKey || pKey.iGameAction == iKey)
				{
					return true;
				}
			}
		}
		return false;
	}

	///////////////////////////////////////////////////////////////////////////
	//Forgets all held keys
	///////////////////////////////////////////////////////////////////////////
	public static void releaseAllKeys()
	{
		synchronized (pSingleton)
		{
			pSingleton.vecPressedKeys.removeAllElements();
		}
	}

	///////////////////////////////////////////////////////////////////////////
	// Data
	///////////////////////////////////////////////////////////////////////////
	//keys held now
	private Vector				vecPressedKeys = new Vector();

	///////////////////////////////////////////////////////////////////////////
	//Forgets the held key with key code iValue
	///////////////////////////////////////////////////////////////////////////
	public synchronized void releaseKey(int iValue)
	{
		for (int i = vecPressedKeys.size() - 1; i >= 0; i--)
		{
			if (((Key)vecPressedKeys.elementAt(i)).iValue == iValue)
			{
				vecPressedKeys.removeElementAt(i);
			}
		}
	}

	///////////////////////////////////////////////////////////////////////////
	//Keeps the key state and sends a press or release(Key.ACTION_*) to the
	//application
	///////////////////////////////////////////////////////////////////////////
	public void fireKeyEvent(int iValue, int iGameAction, int iAction)
	{
		Key pKey = new Key(iValue, iGameAction, iAction);
		synchronized (this)
		{
			releaseKey(iValue);
			if (iAction == Key.ACTION_PRESSED)
			{
				vecPressedKeys.addElement(pKey);
			}
		}
		Application.getSingleton().postEvent(new Event(this, pKey));
	}
}
