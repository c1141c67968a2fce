package sk.minotra.oldschoolracing;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Jobs 12 and 16 in the keypad edition, on a phone that keeps its records: reset asks and then
 * clears the saved progress, and progress and options are there again after a restart. With the
 * rules they rest on: the options rebuild keeps the selection where the code sets it, and a
 * profile round-trips all 18 tracks.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class OptionsAndProfileTest
{
    static final String PHONE = "kp-profile";
    static ScreenMenu m;

    @BeforeClass
    public static void start()
    {
        Phone.startWithStoredRecords(320, 240, PHONE);
        m = Keypad.toMainMenu(0, Phone.KEY_SOFT_RIGHT);
    }

    @Test
    public void a_resetAsksThenClearsTheSavedProgress()
    {
        assertEquals(Texts.getString(Texts.ID_NEW_GAME), Keypad.caption(m.MI_PLAY));
        Keypad.open(m.MI_PLAY, m.MODE_CHOOSE_CAR);
        Keypad.press(Phone.KEY_SOFT_RIGHT, m.MODE_MENU);
        assertEquals(Texts.getString(Texts.ID_CONTINUE_GAME), Keypad.caption(m.MI_PLAY));

        Keypad.open(m.MI_OPTIONS, m.MODE_OPTIONS);
        assertEquals(3, Keypad.items().iMenuItemsCount);
        Keypad.press(Phone.KEY_UP, m.MODE_OPTIONS);
        assertEquals(m.MI_RESET, Keypad.selected());
        Keypad.press(Phone.KEY_FIRE, m.MODE_RESET_QUESTION);
        Keypad.press(Phone.KEY_SOFT_RIGHT, m.MODE_OPTIONS);
        assertTrue(Profile.canLoad());

        Keypad.press(Phone.KEY_UP, m.MODE_OPTIONS);
        Keypad.press(Phone.KEY_FIRE, m.MODE_RESET_QUESTION);
        Keypad.press(Phone.KEY_SOFT_LEFT, m.MODE_MENU);
        assertFalse(Profile.canLoad());
        assertEquals(Texts.getString(Texts.ID_NEW_GAME), Keypad.caption(m.MI_PLAY));
    }

    @Test
    public void b_ruleOptionsRebuildKeepsTheSelectionWhereTheCodeSetsIt()
    {
        Keypad.open(m.MI_PLAY, m.MODE_CHOOSE_CAR);
        Keypad.press(Phone.KEY_SOFT_RIGHT, m.MODE_MENU);
        Keypad.open(m.MI_OPTIONS, m.MODE_OPTIONS);
        Keypad.press(Phone.KEY_DOWN, m.MODE_OPTIONS);
        Keypad.press(Phone.KEY_FIRE, m.MODE_OPTIONS);
        assertEquals(m.MI_VIBRATIONS, Keypad.selected());
        assertEquals(3, Keypad.items().iMenuItemsCount);
        Keypad.press(Phone.KEY_UP, m.MODE_OPTIONS);
        Keypad.press(Phone.KEY_FIRE, m.MODE_OPTIONS);
        assertEquals(m.MI_MUSIC, Keypad.selected());
        Keypad.press(Phone.KEY_FIRE, m.MODE_OPTIONS);
        Keypad.press(Phone.KEY_DOWN, m.MODE_OPTIONS);
        Keypad.press(Phone.KEY_FIRE, m.MODE_OPTIONS);
        assertEquals(m.MI_VIBRATIONS, Keypad.selected());
        assertTrue(Profile.bVibrations);
        Keypad.press(Phone.KEY_SOFT_LEFT, m.MODE_MENU);
    }

    @Test
    public void c_ruleProfileRoundTripsAll18Tracks()
    {
        for (int i = 0; i < 18; i++)
        {
            Profile.Environment.Track t = Profile.envs[i / 6].tracks[i % 6];
            t.bUnlocked = i % 3 != 1;
            t.sBestTime = i + ":0" + i % 10;
            t.seconds = 60 * i + i % 10;
            t.iMedals = i % 4;
        }
        String strSaved = profile();
        Profile.save();
        m.newGame();
        assertFalse(strSaved.equals(profile()));
        Profile.load();
        assertEquals(strSaved, profile());
    }

    @Test
    public void d_progressAndOptionsSavedBeforeTheEndAreThereAfterARestart() throws Exception
    {
        // as a race end leaves it: a best time and medals, saved
        Profile.Environment.Track t = Profile.envs[1].tracks[2];
        t.sBestTime = "1:05";
        t.seconds = 65;
        t.iMedals = 3;
        Profile.save();
        // leaving options saves the setting
        Keypad.open(m.MI_OPTIONS, m.MODE_OPTIONS);
        Keypad.press(Phone.KEY_DOWN, m.MODE_OPTIONS);
        Keypad.press(Phone.KEY_FIRE, m.MODE_OPTIONS);
        assertFalse(Profile.bVibrations);
        Keypad.press(Phone.KEY_SOFT_LEFT, m.MODE_MENU);
        String strKept = profile();

        Keypad.open(m.MI_QUIT, m.MODE_REALLY_QUIT);
        Phone.press(Phone.KEY_SOFT_LEFT);
        Phone.waitFor("the MIDlet to end", new Phone.Condition() {
            public boolean holds() { return Keypad.ended(); }
        });
        String[] aLoaded = Phone.startAgain(320, 240, PHONE);
        assertEquals(19, aLoaded.length);
        String strLoaded = "";
        for (int i = 0; i < 18; i++)
            strLoaded += aLoaded[i] + "\n";
        assertEquals(strKept, strLoaded);
        // music is asked again at each start; vibrations stay off
        assertTrue(aLoaded[18], aLoaded[18].endsWith(" false"));
    }

    /** The tracks of the profile, a line each as Phone.startAgain reports them. */
    static String profile()
    {
        String str = "";
        for (int i = 0; i < 18; i++)
        {
            Profile.Environment.Track t = Profile.envs[i / 6].tracks[i % 6];
            str += t.bUnlocked + " " + t.sBestTime + " " + t.seconds + " " + t.iMedals + "\n";
        }
        return str;
    }
}
