package sk.minotra.oldschoolracing;

import static org.junit.Assert.*;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

/**
 * Job 15 in the keypad edition: the host pausing the MIDlet stops the menu music, resuming brings
 * the music setting back (not after it was switched off) and the menu answers keys again; a pause
 * on a race's loading screen or results table leaves that screen as it is. A running race going
 * to its menu on pause is tested in InGameMenuTest.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LifeCycleTest
{
    static ScreenMenu m;

    static void pauseAndResume() throws Exception
    {
        MIDletAccess pHost = MIDletBridge.getMIDletAccess();
        pHost.pauseApp();
        assertTrue(MyApplication.bPause);
        assertFalse(Profile.bMusic);
        Phone.waitFor("the music to stop", new Phone.Condition() {
            public boolean holds() { return !Sounds.musicPlaying(); }
        });
        pHost.startApp();
        assertFalse(MyApplication.bPause);
        Phone.ticks(3);
    }

    @Test
    public void a_pauseStopsMusicAndResumeRestoresItUnlessSwitchedOff() throws Exception
    {
        Phone.start(320, 240);
        m = Keypad.toMainMenu(0, Phone.KEY_SOFT_LEFT);
        assertTrue(Sounds.musicPlaying());

        pauseAndResume();
        assertTrue(Profile.bMusic);
        assertTrue(Sounds.musicPlaying());
        Keypad.press(Phone.KEY_RIGHT, m.MODE_MENU);
        assertEquals(1, Keypad.selected());

        Keypad.open(m.MI_OPTIONS, m.MODE_OPTIONS);
        Keypad.press(Phone.KEY_FIRE, m.MODE_OPTIONS);
        Keypad.press(Phone.KEY_SOFT_LEFT, m.MODE_MENU);
        pauseAndResume();
        assertFalse(Profile.bMusic || Sounds.musicPlaying());
    }

    @Test
    public void b_pauseOnLoadingScreenKeepsItAndFireStillStartsTheCountdown() throws Exception
    {
        Race.toTrackChoice();
        ScreenGame g = Race.start(1, 1);
        pauseAndResume();
        assertEquals(g.MODE_LOADINGRES, g.iMode);
        Phone.press(Phone.KEY_FIRE);
        assertTrue(g.iMode == g.MODE_SEM_DOWN || g.iMode == g.MODE_SEMAFOR_COUNTDOWN);
        Race.waitMode(g.MODE_GAME);
        assertTrue(ScreenGame.bStarted);
    }

    @Test
    public void c_pauseOnResultsTableKeepsItAndContinueSavesTheRaceTime() throws Exception
    {
        ScreenGame g = Race.game();
        Race.lastLapEnds();
        Race.drive(false);
        long lTime = (g.finishTime - g.startTime - g.lTotalPauseTime) / 1000;
        int iMedals = 4 - Race.car().iFinishPos;
        pauseAndResume();
        assertEquals(g.MODE_GAME_OVER, g.iMode);
        Phone.press(Phone.KEY_FIRE);
        Keypad.waitMode(m.MODE_CHOOSE_TRACK);
        Profile.Environment.Track t = Profile.envs[0].tracks[0];
        assertEquals(lTime + " " + iMedals, t.seconds + " " + t.iMedals);
    }
}
