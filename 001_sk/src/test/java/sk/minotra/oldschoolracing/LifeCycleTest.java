/*
 * Tests run in name order against one MIDlet started with stored records, each test beginning on
 * the screen the previous one left. The music setting from the first test and the race set up in
 * the second carry into the third and fourth, and the last quits and starts the MIDlet again on
 * the same stored records. pauseAndResume is the shared step: it pauses, waits until music is off,
 * resumes and lets three ticks pass before the test looks at the screen.
 */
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
 * menu, on a race's loading screen and on its results table, and progress and options kept in
 * the phone's record store across a restart. (A running race going to its menu on a pause is
 * tested in RaceJobsTest.) The race here also shows the track choice after a fifth place.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LifeCycleTest
{
    /**
     * The same record-store name is passed to the restart in the last test, so the second start
     * reads what the first one saved.
     */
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
        // A pause must clear Profile.bMusic as well as stop playback; the first test then shows
        // that the setting comes back after the resume.
        Phone.waitFor("the music to stop", () -> !Profile.bMusic && !Sounds.musicPlaying());
        MIDletBridge.getMIDletAccess().startApp();
        // A few ticks let the resumed MIDlet run before the caller checks its state.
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
        // Leaving the options here after turning music off means the pause that follows starts
        // from a silent menu, and the resume must not turn music back on.
        Touch.tapLeft(Touch.rows(4));
        Touch.waitMode(pMenu.MODE_MENU);
        pauseAndResume();
        assertEquals("music stays off", false, Profile.bMusic || Sounds.musicPlaying());
    }

    @Test
    public void b_pauseOnLoadingScreenKeepsItAndTheTapStillStartsTheCountdown() throws Exception
    {
        Touch.tapItem(pMenu.MI_PLAY);
        Touch.waitMode(pMenu.MODE_CHOOSE_CAR);
        Touch.tap("car", Resources::pressedCar);
        Touch.waitMode(pMenu.MODE_CHOOSE_TRACK);
        // The best time and medals of environment 1, track 2 are set before the race, so the
        // results test can show a fifth place leaves them as they were.
        for (int i = 0; i < 3; i++)
            Profile.envs[1].tracks[i].bUnlocked = true;
        Profile.envs[1].tracks[2].sBestTime = "1:05";
        Profile.envs[1].tracks[2].seconds = 65;
        Profile.envs[1].tracks[2].iMedals = 2;
        ScreenGame pGame = Race.fromTrackChoice(1, 2);
        pauseAndResume();
        // The race is still in mode 1 after the resume, and the press and release that follow
        // still move it on through modes 5, 6 and 2.
        assertEquals(1, pGame.iMode);
        Race.pointer(true, (x, y) -> true);
        Race.waitMode(5);
        Race.pointer(false, (x, y) -> true);
        Race.waitMode(6);
        Race.waitMode(2);
        assertEquals(true, ScreenGame.bStarted);
    }

    @Test
    public void c_pauseOnResultsTableKeepsItAndTheStoredTimeAndMedals() throws Exception
    {
        // the player brakes on the grid while the computer cars run their last lap
        Race.hold(Resources::pressedPlayBrake);
        // Each computer car is first let over the start line once, then put on lap 3, so the four
        // of them finish soon while the braking player stays behind and is fifth.
        for (int i = 0; i < 4; i++)
        {
            final CarPhysics pCar = ScreenGame.vPlay[i].playerCar;
            Phone.waitFor("a computer car over the start line", () -> pCar.iLap >= 1);
            pCar.iLap = 3;
        }
        Race.driveUntil("the results table", 60, () -> Race.pGame.iMode == 4, null);
        assertEquals(5, ScreenGame.playerCar.iFinishPos);
        pauseAndResume();
        Phone.ticks(10);
        assertEquals(4, Race.pGame.iMode);
        Touch.tapLeft(Touch.rows(Resources.MINUS_MAIN_Y_PARTS));
        Touch.waitMode(MyApplication.pScrMenu.MODE_CHOOSE_TRACK);
        // Reloading from the record store checks the stored values, not just those still in
        // memory.
        Profile.load();
        Profile.Environment.Track pTrack = Profile.envs[1].tracks[2];
        assertEquals("1:05 65 2", pTrack.sBestTime + " " + pTrack.seconds + " " + pTrack.iMedals);
    }

    @Test
    public void d_continueAfterFifthPlaceShowsTheRacedEnvironmentAndTrack()
    {
        // The menu the application shows now is taken, rather than the one kept from the start.
        pMenu = MyApplication.pScrMenu;
        // The selection still points at the environment and track just raced.
        assertEquals(1, ScreenMenu.iSelectedEnvir);
        assertEquals(2, pMenu.pMenuSystem.iSelectedMenuItem);
        Touch.tapRight(Touch.rows(Resources.MINUS_CHOOSE_Y_PARTS));
        Touch.waitMode(pMenu.MODE_CHOOSE_CAR);
        Touch.tapRight(Touch.rows(Resources.MINUS_CHOOSE_Y_PARTS));
        Touch.waitMode(pMenu.MODE_MENU);
    }

    @Test
    public void e_progressAndOptionsSavedBeforeQuitAreThereAfterRestart() throws Exception
    {
        Touch.tapItem(pMenu.MI_PLAY);
        Touch.waitMode(pMenu.MODE_CHOOSE_CAR);
        // These values are only changed in memory here; the restart below shows they were stored
        // before the MIDlet ended.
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
        // 19 loaded lines: one for each of the 18 tracks and one for the two option flags, both
        // false because music was turned off in the first test and vibrations here.
        assertEquals(19, aLoaded.length);
        assertArrayEquals(new String[] { "true 1:05 65 3", "true 0:00 0 0", "false 0:00 0 0" },
                new String[] { aLoaded[0], aLoaded[1], aLoaded[2] });
        assertEquals("false false", aLoaded[18]);
    }
}
