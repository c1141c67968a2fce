package sk.minotra.oldschoolracing;

import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

/**
 * Job 15 in the keypad edition: the host pausing the MIDlet stops the menu music, resuming brings
 * the music setting back and the menu answers keys again. A race going to its menu on pause is
 * tested in InGameMenuTest.
 */
public class LifeCycleTest
{
    @Test
    public void pauseStopsMusicAndResumeRestoresIt() throws Exception
    {
        Phone.start(320, 240);
        ScreenMenu m = Keypad.toMainMenu(0, Phone.KEY_SOFT_LEFT);
        assertTrue(Sounds.musicPlaying());

        MIDletAccess pHost = MIDletBridge.getMIDletAccess();
        pHost.pauseApp();
        assertTrue(MyApplication.bPause);
        assertFalse(Profile.bMusic);
        Phone.waitFor("the music to stop", new Phone.Condition() {
            public boolean holds() { return !Sounds.musicPlaying(); }
        });

        pHost.startApp();
        assertFalse(MyApplication.bPause);
        assertTrue(Profile.bMusic);
        assertTrue(Sounds.musicPlaying());
        Keypad.press(Phone.KEY_RIGHT, m.MODE_MENU);
        assertEquals(1, Keypad.selected());
    }
}
