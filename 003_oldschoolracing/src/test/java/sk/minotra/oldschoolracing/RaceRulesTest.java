package sk.minotra.oldschoolracing;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Rules of the keypad race end, through its ScreenGame: finishing track 5 in the first three
 * unlocks the next environment's first track, and the bonus track unlocks at exactly 15 stars.
 * Each race is shortened to its last lap (Race.lastLapEnds).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RaceRulesTest
{
    static ScreenMenu m;
    static Profile.Environment.Track[] t;

    @BeforeClass
    public static void start()
    {
        Phone.start(320, 240);
        m = Keypad.toMainMenu(0, Phone.KEY_SOFT_RIGHT);
        Race.toTrackChoice();
        t = Profile.envs[0].tracks;
        t[4].bUnlocked = true;
    }

    /** Wins track 5 of environment 1 with the other four tracks holding the given medals. */
    static void winTrack5(int[] aMedals)
    {
        for (int i = 0; i < 4; i++)
            t[i].iMedals = aMedals[i];
        Race.start(1, 5);
        Race.go();
        Race.lastLapEnds();
        assertEquals(1, Race.car().iFinishPos);
        Phone.press(Phone.KEY_FIRE);
    }

    @Test
    public void a_track5UnlocksTheNextEnvironmentAnd14StarsDoNotUnlockTheBonusTrack()
    {
        assertFalse(Profile.envs[1].tracks[0].bUnlocked);
        winTrack5(new int[] { 3, 3, 3, 2 });
        Keypad.waitMode(m.MODE_CHOOSE_TRACK);
        assertEquals(3, t[4].iMedals);
        assertTrue(Profile.envs[1].tracks[0].bUnlocked);
        assertEquals(1, ScreenMenu.iSelectedEnvir);
        assertEquals(0, Keypad.selected());
        assertFalse(t[5].bUnlocked);
    }

    @Test
    public void b_exactly15StarsUnlockTheBonusTrackWithItsMessage()
    {
        winTrack5(new int[] { 3, 3, 3, 3 });
        ScreenGame g = Race.game();
        Race.waitMode(g.MODE_UNLOCK_BONUS);
        assertTrue(t[5].bUnlocked);
        String strMessage = "";
        for (int i = 0; i < Resources.vecMultipleLines.size(); i++)
            strMessage += Resources.vecMultipleLines.elementAt(i) + " ";
        assertTrue(strMessage, strMessage.startsWith(Texts.getString(44).split(" ")[0]));
        Phone.press(Phone.KEY_SOFT_LEFT);
        Keypad.waitMode(m.MODE_CHOOSE_TRACK);
        assertEquals(1, ScreenMenu.iSelectedEnvir);
    }

    /**
     * A special building of environment 1 gets, in each of the four rotations, a collision box of
     * the building's own size (its sides swapped at a quarter turn), not of another image's.
     */
    @Test
    public void c_theSpecialBuildingOfEnvironment1CollidesAtItsOwnSizeInEveryRotation()
    {
        Resources.loadEnviromentResources(1);
        int iEnvir = Obstacles.envir, iSize = Obstacles.colisions.size();
        try
        {
            Obstacles o = new Obstacles(1);
            for (int iRot = 1; iRot <= 4; iRot++)
            {
                o.addColisionPoints(11, 0, 0, iRot, 1);
                RecShape r = (RecShape) Obstacles.colisions.lastElement();
                int w = iRot % 2 == 1 ? Resources.iSpecBuildW : Resources.iSpecBuildH;
                int h = iRot % 2 == 1 ? Resources.iSpecBuildH : Resources.iSpecBuildW;
                assertTrue("rotation " + iRot + ": box " + r.width + "x" + r.height + ", building " + w + "x" + h,
                        r.width > w / 2 && r.width <= w && r.height > h / 2 && r.height <= h);
            }
        }
        finally
        {
            Obstacles.colisions.setSize(iSize);
            Obstacles.envir = iEnvir;
        }
    }
}
