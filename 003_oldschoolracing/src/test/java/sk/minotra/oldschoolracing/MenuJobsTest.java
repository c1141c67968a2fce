/*
 * Runs one started keypad MIDlet through its menus in name order, each test starting from the
 * screen and mode the one before left, most of them back on the main menu. The tests share the
 * ScreenMenu kept in m, and every key goes through Keypad, which waits for the expected menu mode
 * so the assertions read settled state. The top-score test saves profile data before opening its
 * screen. The last test quits the MIDlet, so it has to stay last.
 */
package sk.minotra.oldschoolracing;

import static org.junit.Assert.*;

import javax.microedition.midlet.MIDlet;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Jobs 2-6 and 10-14 in the keypad edition, in one run of the MIDlet: Spanish (down then fire),
 * music on, then each screen of the main menu, the last one quitting.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuJobsTest
{
    /**
     * Set by the first test; the later tests read item and mode numbers from it, so they rest on
     * that test having run.
     */
    static ScreenMenu m;

    @BeforeClass
    public static void start()
    {
        Phone.start(320, 240);
    }

    @Test
    public void a_spanishAndMusicOnStartMenuMusicAndKeysSkipLogoAndTitle()
    {
        // From English, item 0, the down key moves to the second row of the three-by-two language
        // grid, item 3, which the next lines expect to be Spanish; soft left answers the sound
        // question with music on.
        m = Keypad.toMainMenu(Phone.KEY_DOWN, Phone.KEY_SOFT_LEFT);
        assertEquals(Texts.LANG_ESPANOL, Texts.iLanguage);
        assertTrue(Profile.bMusic);
        assertTrue(Sounds.musicPlaying());
        assertEquals(Keypad.items().TYPE_MAIN, Keypad.items().iMenuType);
        assertEquals("Nuevo juego", Keypad.caption(m.MI_PLAY));
    }

    @Test
    public void b_everyMainMenuItemOpensItsScreenAndBackReturns()
    {
        // Each row holds the item to open, the mode it must reach and the key that leads back to
        // the main menu; only options goes back by soft left.
        int[][] aItems = { { m.MI_PLAY, m.MODE_CHOOSE_CAR, Phone.KEY_SOFT_RIGHT },
                { m.MI_TOPSCORE, m.MODE_TOPSCORE, Phone.KEY_SOFT_RIGHT },
                { m.MI_INSTRUCTIONS, m.MODE_INSTRUCTIONS, Phone.KEY_SOFT_RIGHT },
                { m.MI_OPTIONS, m.MODE_OPTIONS, Phone.KEY_SOFT_LEFT },
                { m.MI_ABOUT, m.MODE_ABOUT, Phone.KEY_SOFT_RIGHT },
                { m.MI_QUIT, m.MODE_REALLY_QUIT, Phone.KEY_SOFT_RIGHT } };
        for (int i = 0; i < aItems.length; i++)
        {
            // Keypad.open takes the shorter way round, e.g. from item 0 to item 5 of 6 gives (5 -
            // 0 + 6) % 6 = 5, more than 3, so it presses left once.
            Keypad.open(aItems[i][0], aItems[i][1]);
            Keypad.press(aItems[i][2], m.MODE_MENU);
            assertEquals(Keypad.items().TYPE_MAIN, Keypad.items().iMenuType);
        }
        // Backing out of the quit question has to leave the MIDlet running.
        assertFalse(Keypad.ended());
    }

    @Test
    public void c_carChoiceBrowsesFiveCarsBothWaysWithWrapAround()
    {
        Keypad.open(m.MI_PLAY, m.MODE_CHOOSE_CAR);
        String strSeen = "" + Keypad.selected();
        int[] aKeys = { Phone.KEY_RIGHT, Phone.KEY_RIGHT, Phone.KEY_RIGHT, Phone.KEY_LEFT, Phone.KEY_LEFT };
        for (int i = 0; i < aKeys.length; i++)
        {
            Keypad.press(aKeys[i], m.MODE_CHOOSE_CAR);
            strSeen += Keypad.selected();
        }
        // The selection starts at 2, goes right to 3, 4 and round to 0 of five cars, then left
        // back to 4 and 3.
        assertEquals("234043", strSeen);
        Keypad.press(Phone.KEY_SOFT_LEFT, m.MODE_CHOOSE_TRACK);
        // Soft left accepts car 3, and the menu screen keeps it for the race.
        assertEquals(3, m.iSelectedCar);
    }

    @Test
    public void d_trackChoiceChangesEnvironmentLockedTrackStaysBonusShowsMessage()
    {
        String strEnvs = "" + ScreenMenu.iSelectedEnvir;
        int[] aKeys = { Phone.KEY_RIGHT, Phone.KEY_LEFT, Phone.KEY_LEFT, Phone.KEY_RIGHT };
        for (int i = 0; i < aKeys.length; i++)
        {
            Keypad.press(aKeys[i], m.MODE_CHOOSE_TRACK);
            strEnvs += ScreenMenu.iSelectedEnvir;
        }
        // Three environments: 0, right to 1, left to 0, left round to 2, right round to 0.
        assertEquals("01020", strEnvs);

        Keypad.press(Phone.KEY_DOWN, m.MODE_CHOOSE_TRACK);
        // Track index 1 of the first environment is still locked, so soft left must not start a
        // race.
        assertFalse(Profile.envs[0].tracks[Keypad.selected()].bUnlocked);
        Keypad.press(Phone.KEY_SOFT_LEFT, m.MODE_CHOOSE_TRACK);
        assertSame(m, MyApplication.pActiveScreen);
        assertEquals(m.MODE_CHOOSE_TRACK, m.iMode);

        Keypad.press(Phone.KEY_UP, m.MODE_CHOOSE_TRACK);
        Keypad.press(Phone.KEY_UP, m.MODE_CHOOSE_TRACK);
        // Two ups from track 1 go to 0 and then round to 5.
        assertEquals(5, Keypad.selected());
        Keypad.press(Phone.KEY_SOFT_LEFT, m.MODE_BONUS_LOCKED);
        String strMessage = "";
        for (int i = 0; i < Resources.vecMultipleLines.size(); i++)
            strMessage += Resources.vecMultipleLines.elementAt(i) + " ";
        // The bonus message is split into lines in Resources.vecMultipleLines; the check needs the
        // text 15 anywhere after the first character.
        assertTrue(strMessage, strMessage.indexOf("15") > 0);
        Keypad.press(Phone.KEY_SOFT_LEFT, m.MODE_CHOOSE_TRACK);
        Keypad.press(Phone.KEY_SOFT_RIGHT, m.MODE_CHOOSE_CAR);
        // Back out through the car choice so the next test starts on the main menu.
        Keypad.press(Phone.KEY_SOFT_RIGHT, m.MODE_MENU);
    }

    @Test
    public void e_topScoreShowsSavedBestTimesMedalsAndLocksPerEnvironment()
    {
        // as a won race leaves it: environment 2, track 1 best time and medals, saved
        Profile.Environment.Track t = Profile.envs[1].tracks[0];
        t.bUnlocked = true;
        t.sBestTime = "1:07";
        t.seconds = 67;
        t.iMedals = 3;
        Profile.save();
        // the top score shows the stored profile, not what is left in memory
        t.sBestTime = "9:99";

        Keypad.open(m.MI_TOPSCORE, m.MODE_TOPSCORE);
        assertEquals(Keypad.items().TYPE_SCORES, Keypad.items().iMenuType);
        // One row for each of the six tracks of an environment.
        assertEquals(6, Keypad.items().iMenuItemsCount);
        Keypad.press(Phone.KEY_RIGHT, m.MODE_TOPSCORE);
        assertEquals(1, ScreenMenu.iSelectedEnvir);
        t = Profile.envs[ScreenMenu.iSelectedEnvir].tracks[0];
        assertEquals("1:07", t.sBestTime);
        assertEquals(3, t.iMedals);
        assertFalse(Profile.envs[1].tracks[1].bUnlocked);
        Keypad.press(Phone.KEY_LEFT, m.MODE_TOPSCORE);
        Keypad.press(Phone.KEY_LEFT, m.MODE_TOPSCORE);
        // Left twice from environment 1 goes to 0 and round to 2.
        assertEquals(2, ScreenMenu.iSelectedEnvir);
        Keypad.press(Phone.KEY_SOFT_RIGHT, m.MODE_MENU);
    }

    @Test
    public void f_instructionsTurnPagesBothWaysAndScroll()
    {
        Keypad.open(m.MI_INSTRUCTIONS, m.MODE_INSTRUCTIONS);
        assertEquals(0, m.iInstructionPage);
        Keypad.press(Phone.KEY_LEFT, m.MODE_INSTRUCTIONS);
        // Left from the first page wraps to the last one; the two rights then go round to 0 and on
        // to 1.
        assertEquals(m.iTotalInstructionsPages - 1, m.iInstructionPage);
        Keypad.press(Phone.KEY_RIGHT, m.MODE_INSTRUCTIONS);
        Keypad.press(Phone.KEY_RIGHT, m.MODE_INSTRUCTIONS);
        assertEquals(1, m.iInstructionPage);
        // the Spanish second page is taller than the text box
        assertTrue(ScreenMenu.instrMaxOffs > 0);
        Keypad.press(Phone.KEY_DOWN, m.MODE_INSTRUCTIONS);
        // One down key scrolls the text by one line of the font, and one up key brings it back to
        // 0.
        assertEquals(Texts.getFontHeight(), ScreenMenu.instrOffset);
        Keypad.press(Phone.KEY_UP, m.MODE_INSTRUCTIONS);
        assertEquals(0, ScreenMenu.instrOffset);
        Keypad.press(Phone.KEY_SOFT_RIGHT, m.MODE_MENU);
    }

    @Test
    public void g_optionsToggleMusicAndVibrations()
    {
        Keypad.open(m.MI_OPTIONS, m.MODE_OPTIONS);
        assertEquals(Texts.getString(Texts.ID_MUSIC), Keypad.caption(m.MI_MUSIC));
        Keypad.press(Phone.KEY_FIRE, m.MODE_OPTIONS);
        assertFalse(Profile.bMusic);
        // The music stops after the press has been handled, so this waits rather than asserting at
        // once.
        Phone.waitFor("the music to stop", new Phone.Condition() {
            public boolean holds() { return !Sounds.musicPlaying(); }
        });
        Keypad.press(Phone.KEY_FIRE, m.MODE_OPTIONS);
        assertTrue(Profile.bMusic);
        assertTrue(Sounds.musicPlaying());
        // Down moves from music to vibrations, whose fire toggles only that setting.
        Keypad.press(Phone.KEY_DOWN, m.MODE_OPTIONS);
        Keypad.press(Phone.KEY_FIRE, m.MODE_OPTIONS);
        assertFalse(Profile.bVibrations);
        Keypad.press(Phone.KEY_FIRE, m.MODE_OPTIONS);
        assertTrue(Profile.bVibrations);
        Keypad.press(Phone.KEY_SOFT_LEFT, m.MODE_MENU);
    }

    @Test
    public void h_aboutShowsNameAndVersionFromDescriptor()
    {
        Keypad.open(m.MI_ABOUT, m.MODE_ABOUT);
        MIDlet pMIDlet = MyApplication.getInstance();
        assertEquals("Old School Racing", pMIDlet.getAppProperty("MIDlet-Name"));
        assertEquals("1.0.0", pMIDlet.getAppProperty("MIDlet-Version"));
        assertNotNull(Resources.imgBackground);
        // the loop went on painting the About screen with them and still answers keys
        Keypad.press(Phone.KEY_SOFT_RIGHT, m.MODE_MENU);
        // Leaving About must free the background image it loaded.
        assertNull(Resources.imgBackground);
    }

    @Test
    public void i_quitAsksThenEndsTheMidletAndItsMusic()
    {
        Keypad.open(m.MI_QUIT, m.MODE_REALLY_QUIT);
        Phone.press(Phone.KEY_SOFT_LEFT);
        // Soft left confirms the quit; Keypad.ended holds once the host runs another MIDlet than
        // the game's.
        Phone.waitFor("the MIDlet to end", new Phone.Condition() {
            public boolean holds() { return Keypad.ended(); }
        });
        assertFalse(Sounds.musicPlaying());
    }
}
