/*
 * Checks single game rules by calling CarPhysics, VirtualPlayer and ScreenGame methods directly on
 * the objects of one paused race. Cars are placed by hand between the calls. Setup opens track 1,
 * starts the race and pauses it. The tests share pGame, pMenu and pCar and run in name order; the
 * last one leaves the paused race through its results table.
 */
package sk.minotra.oldschoolracing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The rules the race jobs rest on, checked in the touch edition on track 1 held in its in-race
 * menu, where the game loop leaves the cars alone.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RaceRulesTest
{
    static ScreenGame pGame;
    static ScreenMenu pMenu;
    static CarPhysics pCar;

    @BeforeClass
    public static void holdARaceInItsMenu()
    {
        Phone.start(240, 320);
        pMenu = Touch.toMainMenu(Texts.LANG_ENGLISH, false);
        pGame = Race.fromMainMenu(0, 0);
        pCar = Race.start();
        Race.pause();
    }

    static void place(CarPhysics pCar, int x, int y)
    {
        // The car is centred on (x, y), and its corners are recomputed because the checkpoint and
        // collision checks read them.
        pCar.iXposMap = x - pCar.iCarW / 2;
        pCar.iYposMap = y - pCar.iCarH / 2;
        pCar.setCarCorners();
    }

    /** Puts the car 2 past (iSide 1) or before (-1) checkpoint i; true when it counts. */
    static boolean pass(int i, int iSide)
    {
        Map.Checks pCheck = (Map.Checks) Map.checks.elementAt(i);
        // One offset per checkpoint rotation 1 to 4. For example, rot 1 with iSide 1 puts the car
        // 2 pixels above the checkpoint, and iSide -1 puts it 2 below.
        int[][] aAhead = { { 0, -2 }, { 2, 0 }, { 0, 2 }, { -2, 0 } };
        place(pCar, pCheck.x + iSide * aAhead[pCheck.rot - 1][0], pCheck.y + iSide * aAhead[pCheck.rot - 1][1]);
        return pCar.checkNextCheckPoint();
    }

    /** Puts the car just past the start line (track 1 runs up); true when a lap counted. */
    static boolean crossStartLine()
    {
        int iLap = pCar.iLap;
        pCar.iXposMap = Map.iStartLinePosX;
        pCar.iYposMap = Map.iStartLinePosY - 1;
        pCar.checkLap();
        return pCar.iLap == iLap + 1;
    }

    @Test
    public void a_aLapCountsOnlyAfterEveryCheckpointInOrder()
    {
        int n = Map.checks.size();
        pCar.iLap = 1;
        pCar.iCheckPointNR = 0;
        // Each checkpoint counts only from its far side. With n of 10, checkpoints 0 to 4 are
        // passed, the crossing fails, and after checkpoint 5 the crossing counts.
        for (int i = 0; i < n - 5; i++)
        {
            assertFalse(pass(i, -1));
            assertTrue(pass(i, 1));
            assertEquals(i + 1, pCar.iCheckPointNR);
        }
        assertFalse("one checkpoint missed", crossStartLine());
        assertTrue(pass(n - 5, 1));
        assertTrue(crossStartLine());
        assertEquals(0, pCar.iCheckPointNR);
    }

    @Test
    public void b_aCarCornerInsideAnObstacleBoxCollides()
    {
        // The box with the largest area is taken, so a corner can be placed against it.
        RecShape pBox = (RecShape) Obstacles.colisions.elementAt(0);
        for (int i = 1; i < Obstacles.colisions.size(); i++)
        {
            RecShape p = (RecShape) Obstacles.colisions.elementAt(i);
            pBox = p.width * p.height > pBox.width * pBox.height ? p : pBox;
        }
        place(pCar, pBox.xStart - 100, pBox.yStart + pBox.height / 2);
        int j = 0;
        // j starts at corner 0 and ends on whichever of corners 0 and 3 to 8 lies furthest right.
        for (int i : new int[] { 3, 4, 5, 6, 7, 8 })
            j = pCar.carXCorners[i] > pCar.carXCorners[j] ? i : j;
        // That corner lands one pixel left of the box at mid-height: an offset of 0 misses, 1
        // touches the edge, and half the width goes well inside.
        pCar.iXposMap += pBox.xStart - 1 - pCar.carXCorners[j];
        pCar.iYposMap += pBox.yStart + pBox.height / 2 - pCar.carYCorners[j];
        pCar.setCarCorners();
        assertFalse(pCar.checkCollisions(0, 0));
        assertTrue("a corner on the box's edge", pCar.checkCollisions(1, 0));
        assertTrue(pCar.checkCollisions(pBox.width / 2, 0));
    }

    @Test
    public void c_aComputerCarTurnsTheShortWayToItsNextTrailPoint()
    {
        VirtualPlayer pAI = ScreenGame.vPlay[0];
        CarPhysics pOther = pAI.playerCar;
        // { heading, bearing of the next point }: 0 is right, 90 up; the short way is right
        for (int[] aCase : new int[][] { { 10, 225 }, { 50, 260 } })
        {
            // The next point is 150 away at the given bearing. For heading 10 and bearing 225,
            // left is 215 degrees and right is 145, so the shorter turn is right and the angle
            // must drop; for 50 and 260 it is 210 against 150.
            place(pOther, 400, 400);
            pOther.iAngle = aCase[0];
            pOther.vects.reset(aCase[0], 0);
            pOther.iSpeed = 5;
            pOther.iDefColDur = 0;
            pAI.iNextX = 400 + (int) (150 * Math.cos(Math.toRadians(aCase[1])));
            pAI.iNextY = 400 - (int) (150 * Math.sin(Math.toRadians(aCase[1])));
            pAI.operateCar();
            assertTrue("heading " + aCase[0] + " to " + aCase[1] + " turned to " + pOther.iAngle, pOther.iAngle < aCase[0]);
        }
    }

    @Test
    public void d_steeringRightThroughEastIsNoSkid()
    {
        Map.Checks pCheck = (Map.Checks) Map.checks.elementAt(0);
        place(pCar, pCheck.x, pCheck.y);
        pCar.iAngle = 4;
        pCar.vects.reset(4, 0);
        pCar.iSpeed = 5;
        pCar.iDefColDur = 0;
        // The heading of 4 turns right past 0 and wraps to 358, and the slip flag must stay clear.
        pCar.move(true, false, false, true);
        assertEquals(358, pCar.iAngle);
        assertFalse(pCar.bInSlip);
    }

    @Test
    public void d_theAccelerationBonusEndsWithItsTime()
    {
        pCar.setProps(2);
        // Moving the start back by the full duration in milliseconds expires the bonus; one move
        // clears it, and accelerate restores the car type's delay.
        pCar.iBonusStart -= pCar.iBonusDurationMax * 1000;
        pCar.move(false, false, false, false);
        assertEquals(0, pCar.iBonusStart);
        pCar.iAccDelay = 1;
        pCar.accelerate(false);
        assertEquals(Cars.cartypes[pCar.iCar - 1].gameAcc, pCar.iAccDelay);
    }

    @Test
    public void e_theUnlockAfterTrackFiveMovesToTheNextEnvironment()
    {
        // The finish comes 65,000 ms after the pauses, which is saved as "1:05". Fourth place on
        // track 2 unlocks nothing, and third on track 5 opens environment 1 but not the bonus
        // track.
        pGame.finishTime = pGame.startTime + pGame.lTotalPauseTime + 65000;
        Environment.iTrack = 2;
        pCar.iFinishPos = 4;
        pGame.saveTracks();
        assertFalse(Profile.envs[0].tracks[2].bUnlocked);
        Environment.iTrack = 5;
        pCar.iFinishPos = 3;
        pGame.saveTracks();
        assertTrue(Profile.envs[1].tracks[0].bUnlocked);
        assertFalse(Profile.envs[0].tracks[5].bUnlocked);
        assertEquals("1:05", Profile.envs[0].tracks[4].sBestTime);
    }

    /** Shows the results table of place iFinishPos and taps continue. */
    static void tapContinue(int iFinishPos)
    {
        // The results are faked by setting mode 4 directly and putting the player first in
        // winners.
        pCar.iFinishPos = iFinishPos;
        ScreenGame.winners = new int[] { pCar.ID, 1, 2 };
        pGame.iMode = 4;
        Touch.tapLeft(Touch.rows(Resources.MINUS_MAIN_Y_PARTS));
    }

    @Test
    public void f_theBonusTrackUnlocksAtExactlyFifteenStars()
    {
        // Four tracks at three medals make 12, and a first place on track 5 reaches 15, so the
        // unlock message appears. The second run, with two medals and a second place, must not
        // unlock and goes straight to the track list.
        for (int i = 0; i < 4; i++)
            Profile.envs[0].tracks[i].iMedals = 3;
        Profile.envs[0].tracks[4].iMedals = 0;
        tapContinue(1);
        Race.waitMode(11);
        assertTrue(Profile.envs[0].tracks[5].bUnlocked);

        Profile.envs[0].tracks[5].bUnlocked = false;
        Profile.envs[0].tracks[4].iMedals = 2;
        tapContinue(2);
        Touch.waitMode(pMenu.MODE_CHOOSE_TRACK);
        assertFalse(Profile.envs[0].tracks[5].bUnlocked);
    }
}
