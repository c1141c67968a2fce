package sk.minotra.oldschoolracing;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Job 7 on the bonus tracks in the keypad edition, each driven with the keys to its results table:
 * environment 1 one lap against four cars, environment 2 a time attack alone, environment 3 a duel.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class Track6Test
{
    static ScreenMenu m;
    static ScreenGame g;
    static CarPhysics c;

    @BeforeClass
    public static void start()
    {
        Phone.start(320, 240);
        m = Keypad.toMainMenu(0, Phone.KEY_SOFT_RIGHT);
        Race.toTrackChoice();
        // as 15 stars in each environment leave them (RaceRulesTest)
        for (int i = 0; i < 3; i++)
            Profile.envs[i].tracks[5].bUnlocked = true;
    }

    /**
     * Drives bonus track iEnv from the loading screen to its results table, holding the brake for
     * the first lBrake ms.
     */
    static void race(int iEnv, int iCars, long lBrake)
    {
        g = Race.start(iEnv, 6);
        assertEquals(iCars, ScreenGame.vPlay.length);
        Race.go();
        c = Race.car();
        Phone.keyDown(Phone.KEY_DOWN);
        Phone.sleep(lBrake);
        Phone.keyUp(Phone.KEY_DOWN);
        Race.drive(true);
        Race.waitDriving("the finish", 40, () -> g.iMode == g.MODE_GAME_OVER);
        Race.drive(false);
        assertTrue(c.bFinish);
        assertEquals(1, c.iLap);
    }

    /** Continues from the table; the track keeps iMedals, and the race time when bTime. */
    static void saved(int iEnv, int iMedals, boolean bTime)
    {
        long lTime = (g.finishTime - g.startTime - g.lTotalPauseTime) / 1000;
        Phone.press(Phone.KEY_FIRE);
        Keypad.waitMode(m.MODE_CHOOSE_TRACK);
        Profile.Environment.Track t = Profile.envs[iEnv - 1].tracks[5];
        assertEquals(iMedals, t.iMedals);
        assertEquals(bTime ? lTime : 0, t.seconds);
        assertEquals(iEnv - 1, ScreenMenu.iSelectedEnvir);
    }

    @Test
    public void a_environment1IsOneLapAgainstFourCars()
    {
        race(1, 4, 0);
        // the first three are listed in the table, the others placed 5th
        int iPlace = c.iFinishPos;
        assertTrue(iPlace == 5 || ScreenGame.winners[iPlace - 1] == c.ID);
        saved(1, iPlace < 4 ? 4 - iPlace : 0, iPlace < 4);
    }

    @Test
    public void b_environment2IsATimeAttackAlone()
    {
        race(2, 0, 0);
        assertEquals(1, c.iFinishPos);
        saved(2, 3, true);
    }

    @Test
    public void c_environment3IsADuelWithOneCarAndALostDuelKeepsNoMedalsNorTime()
    {
        race(3, 1, 3000);
        assertEquals(2, c.iFinishPos);
        assertEquals(ScreenGame.vPlay[0].playerCar.ID, ScreenGame.winners[0]);
        // the table of the lost duel went on painting
        Phone.ticks(5);
        assertEquals(g.MODE_GAME_OVER, g.iMode);
        saved(3, 0, false);
    }
}
