package sk.minotra.oldschoolracing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/**
 * Jobs 15 and 16 in the touch edition: the host pausing and resuming the MIDlet in the main
 * menu, and progress and options kept in the phone's record store across a restart. (A race
 * going to its menu on a pause is tested in RaceJobsTest.)
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LifeCycleTest
{
    static final String PHONE = "tm-touch-lifecycle";
    static ScreenMenu pMenu;

    @BeforeClass
    public static void startToMainMenuWithMusic()
    {
        Phone.startWithStoredRecords(240, 320, PHONE);
        pMenu = Touch.toMainMenu(Texts.LANG_ENGLISH, true);
    }

    static void pauseAndResume() throws Exception
    {
        MIDletBridge.getMIDletAccess().pauseApp();
        Phone.waitFor("the music to stop", () -> !Profile.bMusic && !Sounds.musicPlaying());
        MIDletBridge.getMIDletAccess().startApp();
        Phone.ticks(3);
    }

    @Test
    public void a_pauseStopsMusicAndResumeRestoresTheSetting() throws Exception
    {
        Phone.waitFor("the menu music", () -> Profile.bMusic && Sounds.musicPlaying());
        pauseAndResume();
        Phone.waitFor("the music again", () -> Profile.bMusic && Sounds.musicPlaying());

        Touch.tapItem(pMenu.MI_OPTIONS);
        Touch.waitMode(pMenu.MODE_OPTIONS);
        Touch.tapItem(pMenu.MI_MUSIC);
        Touch.tapLeft(Touch.rows(4));
        Touch.waitMode(pMenu.MODE_MENU);
        pauseAndResume();
        assertEquals("music stays off", false, Profile.bMusic || Sounds.musicPlaying());
    }

    @Test
    public void b_progressAndOptionsSavedBeforeQuitAreThereAfterRestart() throws Exception
    {
        Touch.tapItem(pMenu.MI_PLAY);
        Touch.waitMode(pMenu.MODE_CHOOSE_CAR);
        Profile.envs[0].tracks[1].bUnlocked = true;
        Profile.envs[0].tracks[0].sBestTime = "1:05";
        Profile.envs[0].tracks[0].seconds = 65;
        Profile.envs[0].tracks[0].iMedals = 3;
        Touch.tapRight(Touch.rows(Resources.MINUS_CHOOSE_Y_PARTS));
        Touch.waitMode(pMenu.MODE_MENU);
        Touch.tapItem(pMenu.MI_OPTIONS);
        Touch.waitMode(pMenu.MODE_OPTIONS);
        Touch.tapItem(pMenu.MI_VIBRATIONS);
        Touch.tapLeft(Touch.rows(4));
        Touch.waitMode(pMenu.MODE_MENU);
        Touch.tapRight(Touch.rows(Resources.MINUS_CHOOSE_Y_PARTS));
        Touch.waitMode(pMenu.MODE_REALLY_QUIT);
        Touch.tapLeft(Touch.rows(6));
        Phone.waitFor("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != MyApplication.getInstance());

        String[] aLoaded = Phone.startAgain(240, 320, PHONE);
        assertEquals(19, aLoaded.length);
        assertArrayEquals(new String[] { "true 1:05 65 3", "true 0:00 0 0", "false 0:00 0 0" },
                new String[] { aLoaded[0], aLoaded[1], aLoaded[2] });
        assertEquals("false false", aLoaded[18]);
    }
}
