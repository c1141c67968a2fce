/*
 * Drives one emulator session through a chain of races in which each test starts from the screen,
 * car and menu that the test before it left. The methods therefore run strictly in name order, and
 * none can be run alone. Setup starts the phone at 240 by 320, reaches the English main menu,
 * wraps the device to count vibrations and opens the first track. Later tests reopen tracks
 * through Race.fromTrackChoice and refresh the shared pGame, pCar and pMenu fields. Every check
 * polls game fields under a time limit, and the player's car is steered by holding on-screen
 * controls through Race.
 */
package sk.minotra.oldschoolracing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/**
 * Jobs 7, 8, 9 and 15 (race part) in the touch edition: a new user with music and vibrations on
 * races on track 1, on track 5 for the fifteenth star, then on the three bonus tracks (the crash,
 * reset and bonus in the time attack, where no computer car is in the way), using the in-race
 * menu between. The track 1 race skips a lap and the track 5 race two: their lap counters are
 * set once the start line is crossed.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RaceJobsTest
{
    /**
     * Replaced whenever a test opens a new race, so later tests always read the race now on
     * screen.
     */
    static ScreenGame pGame;
    /**
     * First set in b_ and then by each Race.start; a_ runs before it is set and does not touch it.
     */
    static CarPhysics pCar;
    /**
     * Refreshed by waitMenu each time the menu comes back, so mode constants and selections are
     * read from the current menu.
     */
    static ScreenMenu pMenu;

    /**
     * countVibrations swaps the device held by DeviceFactory for a counting proxy, so it runs once
     * here, before any race can vibrate.
     */
    @BeforeClass
    public static void startToTheFirstTrack() throws Exception
    {
        Phone.start(240, 320);
        pMenu = Touch.toMainMenu(Texts.LANG_ENGLISH, true);
        Race.countVibrations();
        pGame = Race.fromMainMenu(0, 0);
    }

    static void toStartLine()
    {
        // The lap counter reads 1 once the start line has been crossed, which is why later tests
        // overwrite iLap only after this call.
        Race.driveUntil("the start line", 20, () -> pCar.iLap == 1);
    }

    static void tapContinue()
    {
        // Continue is the left button of the results table.
        Touch.tapLeft(Touch.rows(Resources.MINUS_MAIN_Y_PARTS));
    }

    /** Waits for the menu in mode iMode with its music, not the game's. */
    static void waitMenu(final int iMode)
    {
        // The mode alone could match a menu left in that mode earlier, so the active screen is
        // checked as well.
        Phone.waitFor("menu mode " + iMode, () -> MyApplication.pActiveScreen == MyApplication.pScrMenu && MyApplication.pScrMenu.iMode == iMode);
        pMenu = MyApplication.pScrMenu;
        Phone.waitFor("the menu music", Sounds::musicPlaying);
        // a_ expects "/game.mid" in this buffer while the race music plays, so a different value
        // here means a menu track is playing.
        assertFalse("/game.mid".equals(Resources.pStringBuffer.toString()));
    }

    @Test
    public void a_tapStartsSemaphoreCountdownAndGameMusic()
    {
        // The loaded race waits in mode 1 with all four players counted.
        assertTrue(pGame.iMode == 1 && ScreenGame.percLoaded == 100 && ScreenGame.vPlayersNR == 4);
        // The always-true hit lets any point count; pressing and releasing as separate steps lets
        // the test see mode 5 while the pointer is still down.
        Race.pointer(true, (x, y) -> true);
        Race.waitMode(5);
        Race.pointer(false, (x, y) -> true);
        Phone.waitFor("the game music", () -> Sounds.musicPlaying() && Resources.pStringBuffer.toString().equals("/game.mid"));
        Race.waitMode(6);
        String strLights = "";
        // Every 10 ms, a light number is recorded only when it differs from the last one recorded.
        // For example, reads of 3, 3, 2, 1, 1 give "321", and the 0 present after the loop
        // completes "3210".
        for (; pGame.iMode == 6; Phone.sleep(10))
            if (!strLights.endsWith("" + pGame.startNr))
                strLights += pGame.startNr;
        assertEquals("3210", strLights + pGame.startNr);
        assertEquals(2, pGame.iMode);
        // Race.driveUntil steers only in mode 2, so every later drive depends on reaching it here.
        assertTrue(ScreenGame.bStarted && VirtualPlayer.up);
    }

    @Test
    public void b_arrowsSteerAndBrakeStops()
    {
        pCar = ScreenGame.playerCar;
        toStartLine();
        int iAngle = pCar.iAngle;
        // Switching to RIGHT also releases LEFT, so the angle read just after shows that LEFT
        // raised the heading and RIGHT then lowered it.
        Race.hold(Race.LEFT);
        Phone.ticks(3);
        Race.hold(Race.RIGHT);
        assertTrue(pCar.iAngle > iAngle);
        iAngle = pCar.iAngle;
        Phone.ticks(3);
        Race.hold(null);
        assertTrue(pCar.iAngle < iAngle);
        // After the brake is released the car speeds up again with no other input, as the last
        // wait requires.
        Race.hold(Resources::pressedPlayBrake);
        Phone.waitFor("the car to stop", () -> pCar.iSpeed == 0);
        Race.hold(null);
        Phone.waitFor("the car to go on", () -> pCar.iSpeed > 0);
    }

    @Test
    public void c_computerCarsDriveAndLapCountsAtCheckpointsWithFinalLapBanner()
    {
        // Setting lap 2 right after the start line skips a lap, so lap 3 is the final one. The
        // computer cars' progress is sampled before the drive.
        pCar.iLap = 2;
        final int[] aProgress = new int[4];
        for (int i = 0; i < 4; i++)
            aProgress[i] = progress(i);
        final StringBuffer strSeen = new StringBuffer();
        Race.driveUntil("lap 3", 40, () -> {
            if (pCar.iCheckPointNR > 0 && !strSeen.toString().endsWith(pCar.iCheckPointNR + ","))
                strSeen.append(pCar.iCheckPointNR + ",");
            return pCar.iLap == 3;
        });
        assertTrue(ScreenGame.bPaintFinal);
        // Each new checkpoint is appended once. The string must be a prefix of 1 to 9 and at least
        // 12 characters long, and "1,2,3,4,5,6," is exactly 12, so checkpoints 1 to 6 at least
        // were seen in order.
        assertTrue(strSeen.toString(), "1,2,3,4,5,6,7,8,9,".startsWith(strSeen.toString()) && strSeen.length() >= 12);
        // a bonus on the player's way shortens its lap: the computer cars are given the time they need
        Race.driveUntil("every computer car past 6 checkpoints", 30, () -> {
            // A computer car counts only once its value is more than 5 above the sample. For
            // example, 204 (lap 2, checkpoint 4) needs 210 or more.
            for (int i = 0; i < 4; i++)
                if (progress(i) <= aProgress[i] + 5)
                    return false;
            return true;
        });
    }

    /** How far computer car i has come: its lap and checkpoint. */
    static int progress(int i)
    {
        // The lap weighs 100, so a new lap outranks any checkpoint number below 100.
        return ScreenGame.vPlay[i].playerCar.iLap * 100 + ScreenGame.vPlay[i].playerCar.iCheckPointNR;
    }

    @Test
    public void d_phonePauseStopsMusicAndPausesRaceResumeOmitsPause() throws Exception
    {
        // pauseApp and startApp are the MIDlet lifecycle calls a phone sends around an
        // interruption. The test expects the first to clear the music setting and leave the race
        // in pause mode 9, and the second to restore the setting without ending the pause.
        long lPaused = pGame.lTotalPauseTime;
        MIDletBridge.getMIDletAccess().pauseApp();
        Phone.waitFor("the music to stop", () -> !Profile.bMusic && !Sounds.musicPlaying());
        assertEquals(9, pGame.iMode);
        Phone.sleep(1000);
        MIDletBridge.getMIDletAccess().startApp();
        Phone.waitFor("the music setting back", () -> Profile.bMusic);
        assertEquals(9, pGame.iMode);
        // Item 0 resumes the race, and the one second slept must show up in lTotalPauseTime.
        Race.tapItem(0);
        Race.waitMode(2);
        assertTrue(pGame.lTotalPauseTime - lPaused >= 1000);
        Phone.waitFor("the game music again", Sounds::musicPlaying);
    }

    @Test
    public void e_raceEndsAfterThreeLapsWithResultsTable()
    {
        // Waiting for any mode from 3 up avoids missing a quick switch; mode 4 is the results
        // table that follows.
        Race.driveUntil("the finish", 60, () -> pGame.iMode >= 3);
        assertTrue(pCar.bFinish);
        assertEquals(3, pCar.iLap);
        Race.waitMode(4);
        assertEquals(1, pCar.iFinishPos);
        assertEquals(pCar.ID, ScreenGame.winners[0]);
        assertEquals(pGame.getCarName(pCar.iCar), pGame.getWinners()[0]);
    }

    @Test
    public void f_continueSavesTimeAndMedalsAndUnlocksNextTrack()
    {
        // Pause time is left out and integer division truncates. For example, 83,400 ms gives 83
        // seconds, expected as "1:23"; 65 seconds gives "1:05" through the zero padding below.
        long lSeconds = (pGame.finishTime - pGame.startTime - pGame.lTotalPauseTime) / 1000;
        tapContinue();
        waitMenu(pMenu.MODE_CHOOSE_TRACK);
        assertEquals(1, pMenu.pMenuSystem.iSelectedMenuItem);
        // Reloading the profile checks what was stored, not just the values held in memory.
        Profile.load();
        Profile.Environment.Track pTrack = Profile.envs[0].tracks[0];
        assertEquals(3, pTrack.iMedals);
        assertEquals(lSeconds, pTrack.seconds);
        assertEquals(lSeconds / 60 + ":" + (lSeconds % 60 < 10 ? "0" : "") + lSeconds % 60, pTrack.sBestTime);
        assertTrue(Profile.envs[0].tracks[1].bUnlocked && !Profile.envs[0].tracks[2].bUnlocked);
    }

    @Test
    public void g_fifteenthStarUnlocksBonusTrackWithMessageAndNextEnvironment()
    {
        // With track 1's three medals earned, a win on track 5 brings environment 0 to fifteen
        // stars.
        for (int i = 1; i < 4; i++)
            Profile.envs[0].tracks[i].iMedals = 3;
        Profile.envs[0].tracks[4].bUnlocked = true;
        pGame = Race.fromTrackChoice(0, 4);
        pCar = Race.start();
        toStartLine();
        // Lap 3 is set after the start line, so only the final lap remains.
        pCar.iLap = 3;
        Race.driveUntil("the finish", 60, () -> pGame.iMode == 4);
        // Nothing unlocks before continue; the unlock is announced in message mode 11.
        assertFalse(Profile.envs[0].tracks[5].bUnlocked);
        tapContinue();
        Race.waitMode(11);
        String strMessage = "";
        for (int i = 0; i < Resources.vecMultipleLines.size(); i++)
            strMessage += Resources.vecMultipleLines.elementAt(i) + " ";
        // The message is split over several lines, so the lines are joined with spaces and runs of
        // spaces are squeezed.
        assertEquals("Bonus Track unlocked!", strMessage.replaceAll(" +", " ").trim());
        assertTrue(Profile.envs[0].tracks[5].bUnlocked && Profile.envs[1].tracks[0].bUnlocked);
        Touch.tapLeft(Resources.iScreenH / Resources.iBorderH - 6);
        waitMenu(pMenu.MODE_CHOOSE_TRACK);
        // The track list opens on environment 1, which was just unlocked, with its first track
        // selected.
        assertEquals(1, ScreenMenu.iSelectedEnvir);
        assertEquals(0, pMenu.pMenuSystem.iSelectedMenuItem);
    }

    @Test
    public void h_firstBonusTrackIsOneLapWithFourCarsAndTableRestarts() throws Exception
    {
        // Index 5 is the first bonus track; no lap counter is set, and it finishes at lap 1.
        pGame = Race.fromTrackChoice(0, 5);
        assertEquals(4, ScreenGame.vPlayersNR);
        pCar = Race.start();
        Race.driveUntil("the finish", 60, () -> pGame.iMode == 4);
        assertEquals(1, pCar.iLap);
        // Restart is the right button of the results table; it returns to countdown mode 5 with
        // the lap and flags cleared.
        Touch.tap("restart", (x, y) -> Resources.pressedRightButtonRes(x, y, Touch.partsX(), Touch.rows(Resources.MINUS_MAIN_Y_PARTS)));
        Race.waitMode(5);
        assertEquals(0, pCar.iLap);
        assertFalse(pCar.bFinish || ScreenGame.bStarted);
        // a phone pause in the countdown keeps it, and the game music plays on after it
        MIDletBridge.getMIDletAccess().pauseApp();
        Phone.waitFor("the music to stop", () -> !Sounds.musicPlaying());
        MIDletBridge.getMIDletAccess().startApp();
        Phone.waitFor("the game music again", Sounds::musicPlaying);
        Race.waitMode(2);
    }

    @Test
    public void i_menuResumesWithoutPauseShowsInstructionsAndRestarts()
    {
        // After the restart the car must cross the start line again before the pause.
        toStartLine();
        long lPaused = pGame.lTotalPauseTime;
        Race.pause();
        // The map position staying still for 500 ms shows that the pause halts the car.
        int iY = pCar.iYposMap;
        Phone.sleep(500);
        assertEquals(iY, pCar.iYposMap);
        Race.tapItem(0);
        Race.waitMode(2);
        assertTrue(pGame.lTotalPauseTime - lPaused >= 500);

        Race.pause();
        // Item 4 opens the instructions in mode 10 at page 0; the right button goes back to pause
        // mode 9.
        Race.tapItem(4);
        Race.waitMode(10);
        assertEquals(0, pGame.iInstructionPage);
        assertTrue(Texts.getString(Texts.ID_INSTRUCT_TEXT_1).startsWith((String) Resources.vecMultipleLines.elementAt(0)));
        Touch.tapRight(Touch.rows(Resources.MINUS_MAIN_Y_PARTS));
        Race.waitMode(9);

        // Item 1 restarts the race; start slots are indexed by ID minus 1.
        Race.tapItem(1);
        Race.waitMode(5);
        assertEquals(0, pCar.iLap);
        assertEquals(Map.startLinesY[pCar.ID - 1], pCar.iYposMap);
        Race.waitMode(2);
    }

    @Test
    public void j_menuReturnsToCarChoice()
    {
        Race.pause();
        Race.tapItem(2);
        waitMenu(pMenu.MODE_CHOOSE_CAR);
        // iCar counts from 1 and iSelectedCar from 0. Tapping the car leads on to the track list
        // that k_ uses.
        assertEquals(pCar.iCar - 1, pMenu.iSelectedCar);
        Touch.tap("car", Resources::pressedCar);
    }

    @Test
    public void k_secondBonusTrackIsTimeAttackAlone()
    {
        // The track is unlocked in memory only, so that it can be chosen.
        Profile.envs[1].tracks[5].bUnlocked = true;
        pGame = Race.fromTrackChoice(1, 5);
        assertEquals(0, ScreenGame.vPlay.length);
        pCar = Race.start();
        // a reset before the first checkpoint puts the car back on its start slot
        final int iSlotX = Map.startLinesX[0] - Resources.iCar1Width / 2, iSlotY = Map.startLinesY[0];
        // Going more than 40 from the slot, counted as x plus y distance, makes the jump back to
        // within 3 visible.
        Race.driveUntil("past the start line", 20, () -> pCar.iLap == 1 && Math.abs(pCar.iXposMap - iSlotX) + Math.abs(pCar.iYposMap - iSlotY) > 40);
        assertEquals(0, pCar.iCheckPointNR);
        Race.pointer(true, Resources::pressedReset);
        Phone.waitFor("the reset", () -> pCar.bGhostMode);
        assertTrue(Math.abs(pCar.iXposMap - iSlotX) + Math.abs(pCar.iYposMap - iSlotY) <= 3);
        Race.pointer(false, Resources::pressedReset);
        // The car has jumped, so -1 makes Race.followPath pick the trail point nearest to its new
        // position.
        Race.iTarget = -1;
        Race.driveUntil("the first checkpoint", 20, () -> pCar.iCheckPointNR > 0);
    }

    @Test
    public void l_obstacleCrashDamagesAndVibratesOnlyWhenOn()
    {
        RecShape pBox = Race.nearestObstacle();
        int iState = pCar.iCarState, iVibrations = Race.iVibrations;
        Race.driveInto(pBox);
        assertTrue(pCar.iCarState < iState && Race.iVibrations > iVibrations);

        Profile.bVibrations = false;
        // Turning right for 15 ticks moves the car off the box, so the second drive makes a new
        // crash.
        Race.hold(Race.RIGHT);
        Phone.ticks(15);
        Race.hold(null);
        iState = pCar.iCarState;
        iVibrations = Race.iVibrations;
        Race.driveInto(pBox);
        assertTrue(pCar.iCarState < iState);
        assertEquals(iVibrations, Race.iVibrations);
        Profile.bVibrations = true;
    }

    @Test
    public void m_resetPutsCarOnLastCheckpoint()
    {
        // Index iCheckPointNR minus 1 is the last checkpoint passed; the car must start more than
        // 20 away for the reset's move to show.
        Map.Checks pCheck = (Map.Checks) Map.checks.elementAt(pCar.iCheckPointNR - 1);
        assertTrue(Math.abs(pCheck.x - pCar.iXposMap) + Math.abs(pCheck.y - pCar.iYposMap) > 20);
        Race.pointer(true, Resources::pressedReset);
        Phone.waitFor("the reset", () -> pCar.bGhostMode);
        assertTrue(Math.abs(pCheck.x - pCar.iXposMap) + Math.abs(pCheck.y - pCar.iYposMap) <= 3);
        Race.pointer(false, Resources::pressedReset);
        Race.iTarget = -1;
    }

    @Test
    public void n_bonusIsPickedUp()
    {
        // Boolean.TRUE makes driveUntil aim at bonuses of types 1 to 3 within 200; a nonzero
        // iBonusStart marks a pickup.
        Race.driveUntil("a bonus", 40, () -> pCar.iBonusStart != 0, Boolean.TRUE);
        assertTrue(pCar.iTakenBonus >= 1 && pCar.iTakenBonus <= 3);
    }

    @Test
    public void o_timeAttackSavesTimeAndThreeStars()
    {
        Race.driveUntil("the finish", 60, () -> pGame.iMode == 4);
        tapContinue();
        waitMenu(pMenu.MODE_CHOOSE_TRACK);
        assertEquals(3, Profile.envs[1].tracks[5].iMedals);
        assertFalse("0:00".equals(Profile.envs[1].tracks[5].sBestTime));
    }

    @Test
    public void p_thirdBonusTrackIsDuelWithOneCar()
    {
        Profile.envs[2].tracks[5].bUnlocked = true;
        pGame = Race.fromTrackChoice(2, 5);
        assertEquals(1, ScreenGame.vPlay.length);
        pCar = Race.start();
        Race.driveUntil("the finish", 60, () -> pGame.iMode == 4);
        // The expected medals follow the finishing place: 3 for first, otherwise 0.
        int iMedals = pCar.iFinishPos == 1 ? 3 : 0;
        tapContinue();
        waitMenu(pMenu.MODE_CHOOSE_TRACK);
        assertEquals(iMedals, Profile.envs[2].tracks[5].iMedals);
        // only a won duel stores a race time
        assertEquals(iMedals == 3, Profile.envs[2].tracks[5].seconds > 0);
    }

    @Test
    public void q_menuReturnsToMainMenu()
    {
        // p_ left the track list showing, so the first track can be opened again straight away;
        // item 3 then leaves for the main menu.
        pGame = Race.fromTrackChoice(0, 0);
        pCar = Race.start();
        Race.pause();
        Race.tapItem(3);
        waitMenu(pMenu.MODE_MENU);
        assertEquals(pMenu.pMenuSystem.TYPE_MAIN, pMenu.pMenuSystem.iMenuType);
    }
}
