package simple.input;

import simple.core.Application;
import simple.events.Event;

public class Pointers
{
	///////////////////////////////////////////////////////////////////////////
	// Static
	///////////////////////////////////////////////////////////////////////////
	private static Pointers		pSingleton = new Pointers();

	public static Pointers getSingleton()
	{
		return pSingleton;
	}

	///////////////////////////////////////////////////////////////////////////
	//Returns true if the event was sent by pointers
	///////////////////////////////////////////////////////////////////////////
	public static boolean isEventSender(Event pEvent)
	{
		return pEvent.getSender() == pSingleton;
	}

	///////////////////////////////////////////////////////////////////////////
	//Sends a press or release(Pointer.ACTION_*) at the logical position to
	//the application
	///////////////////////////////////////////////////////////////////////////
	public void firePointerEvent(int iPositionX, int iPositionY, int iAction)
	{
		Application.getSingleton().postEvent(new Event(this, new Pointer(iPositionX, iPositionY, iAction)));
	}
}
