/*
 * Drives one keypad race on environment 1, track 1, from the loading screen through the results
 * table and back to the track menu. The tests must run in name order, because each one continues
 * the race the previous one left. The menu, the game screen and the player's car are kept in
 * shared static fields. The menu is set in the setup, the game screen at the start of the first
 * test, and the car at the end of it.
 */
package sk.minotra.oldschoolracing;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/**
 * Jobs 7 and 8 in the keypad edition, in one race on environment 1, track 1 (music and
 * vibrations on): the start, the keys, a real lap driven with the keys, a crash, the reset key, a
 * bonus, the final lap, the results table and its two buttons.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RaceJobsTest
{
    /**
     * Null until the earlier tests set them, so a test run alone fails at its first use of g or c.
     */
    static ScreenMenu m;
    static ScreenGame g;
    static CarPhysics c;

    @BeforeClass
    public static void start() throws Exception
    {
        Phone.start(320, 240);
        m = Keypad.toMainMenu(0, Phone.KEY_SOFT_LEFT);
        Race.countVibrations();
        Race.toTrackChoice();
    }

    @Test
    public void a_loadingScreenThenFireDropsTheSemaphoreCountsDownAndPlaysGameMusic()
    {
        g = Race.start(1, 1);
        assertEquals(g.MODE_LOADINGRES, g.iMode);
        assertEquals(100, ScreenGame.percLoaded);
        assertEquals(4, ScreenGame.vPlay.length);
        // Records each new state once: the countdown number, or "v" while the semaphore drops,
        // plus "!" if the race had already started.
        StringBuffer strSeen = new StringBuffer();
        Phone.display().keyPressed(Phone.KEY_FIRE);
        Phone.waitFor("the race", () -> {
            // States outside the countdown give "", which indexOf always finds at 0, so they are
            // never appended.
            String s = g.iMode == g.MODE_SEMAFOR_COUNTDOWN ? "" + g.startNr : g.iMode == g.MODE_SEM_DOWN ? "v" : "";
            if (strSeen.indexOf(s) < 0)
                strSeen.append(s).append(ScreenGame.bStarted ? "!" : "");
            return g.iMode == g.MODE_GAME;
        });
        Phone.display().keyReleased(Phone.KEY_FIRE);
        // A countdown of v, 3, 2, 1 gives "v321", and a missed 3 gives "v21". Any "!" breaks the
        // match, so bStarted must stay false until MODE_GAME.
        assertTrue(strSeen.toString(), strSeen.toString().matches("v3?21"));
        assertTrue(ScreenGame.bStarted);
        assertTrue(Sounds.musicPlaying());
        // The car is only taken once the race runs, and every later test reads it.
        c = Race.car();
    }

    @Test
    public void b_leftAndRightKeysSteerAndDownBrakes()
    {
        Phone.waitFor("speed", () -> c.iSpeed >= 3);
        int iAngle = c.iAngle;
        Phone.keyDown(Phone.KEY_LEFT);
        // Left raises iAngle and right lowers it. Each turn is measured from the angle at its own
        // start, so iAngle2 is read after left is released.
        Phone.waitFor("a left turn", () -> c.iAngle >= iAngle + 12);
        Phone.keyUp(Phone.KEY_LEFT);
        int iAngle2 = c.iAngle;
        Phone.keyDown(Phone.KEY_RIGHT);
        Phone.waitFor("a right turn", () -> c.iAngle <= iAngle2 - 12);
        Phone.keyUp(Phone.KEY_RIGHT);
        Phone.keyDown(Phone.KEY_DOWN);
        Phone.waitFor("the car to stop", () -> c.iSpeed == 0);
        Phone.keyUp(Phone.KEY_DOWN);
    }

    @Test
    public void c_aRealLapCountsAfterEveryCheckpointWhileComputerCarsDriveTheLoop()
    {
        Race.drive(true);
        Race.waitDriving("lap 1", 20, () -> c.iLap == 1);
        int iLastCheck = 0;
        // Samples the checkpoint every 5 ms, so the last value kept is the one held just before
        // the lap turned to 2.
        while (c.iLap == 1)
        {
            iLastCheck = c.iCheckPointNR;
            Phone.sleep(5);
        }
        assertEquals(2, c.iLap);
        // With 30 checkpoints, for example, the lap must turn after checkpoint 25.
        assertTrue("lap counted at checkpoint " + iLastCheck, iLastCheck > Map.checks.size() - 5);
        // the computer cars pass their checkpoints in order too, which only the loop does
        for (int i = 0; i < 4; i++)
        {
            CarPhysics v = ScreenGame.vPlay[i].playerCar;
            // Each of the four computer cars is past lap 1, or has reached checkpoint 2 on it.
            assertTrue("car " + i, v.iLap > 1 || v.iLap == 1 && v.iCheckPointNR >= 2);
        }
        // the status bar: lap 2/3, place of 5, damage
        assertEquals(5, ScreenGame.vPlayersNR + 1);
        assertTrue(c.iPosition >= 1 && c.iPosition <= 5);
        assertTrue(c.iCarState > 20);
    }

    @Test
    public void d_crashIntoAnObstacleDamagesTheCarAndVibratesOnlyWhenVibrationsAreOn()
    {
        Race.waitDriving("checkpoint 1", 20, () -> c.iCheckPointNR >= 1);
        int[] t = null;
        // Picks the centre of the collision box nearest the car by Race.dist. The first box is
        // kept on a tie.
        for (int i = 0; i < Obstacles.colisions.size(); i++)
        {
            RecShape r = (RecShape) Obstacles.colisions.elementAt(i);
            int[] p = { r.xStart + r.width / 2, r.yStart + r.height / 2 };
            if (t == null || Race.dist(p) < Race.dist(t))
                t = p;
        }
        int iState = c.iCarState;
        Race.iVibrations = 0;
        Race.aim(t);
        Race.waitDriving("a crash", 20, () -> c.iCarState < iState);
        // The crash must have vibrated while vibrations were on.
        assertTrue(Race.iVibrations > 0);
        Profile.bVibrations = false;
        int n = Race.iVibrations;
        // With vibrations off, ten more ticks of contact must add no vibration to the count n.
        Phone.ticks(10);
        assertTrue("still pushing the obstacle", c.bCrash);
        assertEquals(n, Race.iVibrations);
        // Restored so that later tests run with vibrations on.
        Profile.bVibrations = true;
    }

    @Test
    public void e_resetKeyPutsTheCarBackAtTheLastCheckpoint()
    {
        Race.drive(false);
        // iCheckPointNR counts the checkpoints passed, so index iCheckPointNR-1 is the last one
        // passed.
        Map.Checks k = (Map.Checks) Map.checks.elementAt(c.iCheckPointNR - 1);
        Phone.press(Phone.KEY_SOFT_LEFT);
        assertTrue(c.bGhostMode);
        // The reset leaves the car in ghost mode, with the x and y distances to that checkpoint
        // summing under 10.
        assertTrue(Math.abs(c.iXposMap - k.x) + Math.abs(c.iYposMap - k.y) < 10);
    }

    @Test
    public void f_drivingOverABonusPicksItUp()
    {
        int iState = c.iCarState;
        Race.drive(true);
        try
        {
            // steers at a bonus close ahead, else along the route; a repair or a timed bonus
            Race.waitDriving("a bonus", 40, () -> {
                int[] t = null;
                for (int i = 0; i < 4; i++)
                {
                    int[] p = { Bonuses.Bonuses[i].iXPos + Resources.iBonsW / 2, Bonuses.Bonuses[i].iYPos + Resources.iBonsH / 2 };
                    double a = Math.toRadians(c.iAngle);
                    // Keeps a bonus more than 20 units ahead along the heading and under 160 away.
                    // When several match, the highest index of the four wins.
                    if ((p[0] - Race.cx(c)) * Math.cos(a) - (p[1] - Race.cy(c)) * Math.sin(a) > 20 && Race.dist(p) < 160)
                        t = p;
                }
                Race.aTarget = t;
                return c.iCarState > iState || c.iBonusStart != 0;
            });
        }
        finally
        {
            // Clears the target even when the wait fails, so the next test does not steer at a
            // stale bonus.
            Race.aim(null);
        }
    }

    @Test
    public void g_finalLapBannerThenTheRaceEndsWithTheResultsTable()
    {
        Race.waitDriving("lap 3", 60, () -> c.iLap == 3);
        assertTrue(ScreenGame.bPaintFinal);
        // The banner slides until its right edge reaches the screen centre.
        Race.waitDriving("the banner", 5, () -> g.iFinalBGXPos == Resources.iScreenW / 2 - g.iFinalBGWidth);
        Race.lastLapEnds();
        assertTrue(c.bFinish);
        assertEquals(1, c.iFinishPos);
        assertEquals(c.ID, ScreenGame.winners[0]);
        assertEquals(g.getCarName(c.iCar), g.getWinners()[0]);
        // Race time with pauses removed must exceed 20 s.
        assertTrue(g.finishTime - g.startTime - g.lTotalPauseTime > 20000);
    }

    @Test
    public void h_restartFromTheTableRunsTheRaceAgainFromTheGrid() throws Exception
    {
        Phone.press(Phone.KEY_SOFT_RIGHT);
        assertTrue(g.iMode == g.MODE_SEM_DOWN || g.iMode == g.MODE_SEMAFOR_COUNTDOWN);
        assertEquals(0, c.iLap);
        assertEquals(150, c.iCarState);
        assertEquals(Map.startLinesY[4], c.iYposMap);
        // a phone pause in the countdown keeps it, and the game music plays on after it
        MIDletBridge.getMIDletAccess().pauseApp();
        // Pausing must stop the music, and resuming must start it again before the race goes on.
        Phone.waitFor("the music to stop", () -> !Sounds.musicPlaying());
        MIDletBridge.getMIDletAccess().startApp();
        Phone.waitFor("the game music again", Sounds::musicPlaying);
        Race.waitMode(g.MODE_GAME);
    }

    @Test
    public void i_continueFromTheTableSavesTimeAndMedalsAndUnlocksTheNextTrack()
    {
        Race.lastLapEnds();
        Race.drive(false);
        // Read before fire leaves the table. For example, 75 s must be saved as "1:15" and 65 s as
        // "1:05".
        long lTime = (g.finishTime - g.startTime - g.lTotalPauseTime) / 1000;
        Phone.press(Phone.KEY_FIRE);
        Keypad.waitMode(m.MODE_CHOOSE_TRACK);
        Profile.Environment.Track t = Profile.envs[0].tracks[0];
        assertEquals(3, t.iMedals);
        assertEquals(lTime, t.seconds);
        assertEquals(lTime / 60 + ":" + (lTime % 60 < 10 ? "0" : "") + lTime % 60, t.sBestTime);
        assertTrue(Profile.envs[0].tracks[1].bUnlocked);
        assertTrue(Profile.canLoad());
        assertEquals(0, ScreenMenu.iSelectedEnvir);
        // The menu selects the second track, which this win unlocked.
        assertEquals(1, Keypad.selected());
    }
}
