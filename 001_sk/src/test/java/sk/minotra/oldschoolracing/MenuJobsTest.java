/*
 * Tests run in name order as one pointer session of a new user in Portuguese with music off, each
 * test ending back on the main menu or the screen the next one expects. The options test saves a
 * profile, which later tests rely on: the top score test reads stored times, and the reset test
 * needs something to clear. The last test quits, so the shared MIDlet is gone afterwards.
 */
package sk.minotra.oldschoolracing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.midlet.MIDlet;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/**
 * Jobs 3 to 6 and 10 to 14 in the touch edition, one flow of a new user with the pointer:
 * Portuguese, music off, logo and title skipped by taps, then each main menu item and its way back.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuJobsTest
{
    static ScreenMenu pMenu;

    @BeforeClass
    public static void startToMainMenu()
    {
        Phone.start(240, 320);
        pMenu = Touch.toMainMenu(Texts.LANG_PORTUGUES, false);
    }

    static int chooseRows()
    {
        // Number of rows used to place the left and right soft taps on the choice screens.
        return Touch.rows(Resources.MINUS_CHOOSE_Y_PARTS);
    }

    static int selected()
    {
        return pMenu.pMenuSystem.iSelectedMenuItem;
    }

    @Test
    public void a_musicOffKeepsMenuSilentInPortuguese()
    {
        assertFalse(Profile.bMusic);
        assertFalse(Sounds.musicPlaying());
        assertEquals("Continuar ou Jogo", ((CMenuItem) pMenu.pMenuSystem.vecMenuItems.elementAt(pMenu.MI_PLAY)).getCaption());
    }

    @Test
    public void b_optionsOfNewUserToggleMusicAndVibrationsAndLeavingSaves()
    {
        Touch.tapItem(pMenu.MI_OPTIONS);
        Touch.waitMode(pMenu.MODE_OPTIONS);
        // With no saved profile the options hold only music and vibrations, no reset item.
        assertEquals("no reset without a profile", 2, pMenu.pMenuSystem.iMenuItemsCount);
        Touch.tapItem(pMenu.MI_MUSIC);
        Phone.waitFor("music on", () -> Profile.bMusic && Sounds.musicPlaying());
        Touch.tapItem(pMenu.MI_MUSIC);
        Phone.waitFor("music off", () -> !Profile.bMusic && !Sounds.musicPlaying());
        Touch.tapItem(pMenu.MI_VIBRATIONS);
        Phone.waitFor("vibrations off", () -> !Profile.bVibrations);
        Touch.tapItem(pMenu.MI_VIBRATIONS);
        Phone.waitFor("vibrations on", () -> Profile.bVibrations);
        Touch.tapLeft(Touch.rows(4));
        Touch.waitMode(pMenu.MODE_MENU);
        // Leaving the options is what makes a profile loadable.
        assertTrue(Profile.canLoad());
    }

    @Test
    public void c_carChoiceBrowsesFiveCarsBothWaysAndSelects()
    {
        Touch.tapItem(pMenu.MI_PLAY);
        Touch.waitMode(pMenu.MODE_CHOOSE_CAR);
        // Car choice starts on car 2; five steps right give 3, 4, 0, 1, 2 and five steps left give
        // 1, 0, 4, 3, 2, so the choice wraps at both ends of five cars.
        assertEquals(2, selected());
        String strSeen = "";
        for (int i = 0; i < 5; i++)
        {
            Touch.tap("right arrow", Resources::pressedRightchooseCar);
            Touch.waitMode(pMenu.MODE_CHOOSE_CAR);
            strSeen += selected();
        }
        for (int i = 0; i < 5; i++)
        {
            Touch.tap("left arrow", Resources::pressedLeftchooseCar);
            Touch.waitMode(pMenu.MODE_CHOOSE_CAR);
            strSeen += selected();
        }
        assertEquals("3401210432", strSeen);
        // One more step right selects car 3, which the car tap then confirms.
        Touch.tap("right arrow", Resources::pressedRightchooseCar);
        Touch.waitMode(pMenu.MODE_CHOOSE_CAR);
        Touch.tap("car", Resources::pressedCar);
        Touch.waitMode(pMenu.MODE_CHOOSE_TRACK);
        assertEquals(3, pMenu.iSelectedCar);
    }

    @Test
    public void d_trackChoiceChangesEnvironmentsAndKeepsLockedTracksShut()
    {
        assertEquals(pMenu.ENV_1, ScreenMenu.iSelectedEnvir);
        String strSeen = "";
        for (int i = 0; i < 6; i++)
        {
            Touch.tap("environment arrow", i < 3 ? Resources::pressedDownChooseTrack : Resources::pressedUpChooseTrack);
            Touch.waitMode(pMenu.MODE_CHOOSE_TRACK);
            strSeen += ScreenMenu.iSelectedEnvir;
        }
        // Three steps down give 1, 2, 0 and three up give 2, 1, 0, so the three environments wrap
        // both ways.
        assertEquals("120210", strSeen);

        // Track 1 is locked for a new user, so the tap leaves the choice screen open and creates
        // no game.
        Touch.tapItem(1);
        Phone.ticks(3);
        assertEquals(pMenu.MODE_CHOOSE_TRACK, pMenu.iMode);
        assertNull(MyApplication.pScrGame);

        Touch.tapItem(5);
        Touch.waitMode(pMenu.MODE_BONUS_LOCKED);
        String strMessage = "";
        for (int i = 0; i < Resources.vecMultipleLines.size(); i++)
            strMessage += Resources.vecMultipleLines.elementAt(i) + " ";
        assertTrue(strMessage, strMessage.replaceAll(" +", " ").contains("obter 15 estrelas"));
        Touch.tapLeft(Touch.rows(6));
        Touch.waitMode(pMenu.MODE_CHOOSE_TRACK);

        Touch.tapRight(chooseRows());
        Touch.waitMode(pMenu.MODE_CHOOSE_CAR);
        Touch.tapRight(chooseRows());
        Touch.waitMode(pMenu.MODE_MENU);
    }

    @Test
    public void e_topScoreShowsStoredBestTimesPerEnvironment()
    {
        Profile.envs[1].tracks[0].bUnlocked = true;
        Profile.envs[1].tracks[0].sBestTime = "1:23";
        Profile.envs[1].tracks[0].iMedals = 2;
        Profile.save();
        // The best time is cleared in memory after saving; seeing 1:23 again on the top score
        // screen shows it is read from the store.
        Profile.envs[1].tracks[0].sBestTime = "0:00";

        Touch.tapItem(pMenu.MI_TOPSCORE);
        Touch.waitMode(pMenu.MODE_TOPSCORE);
        assertEquals(pMenu.pMenuSystem.TYPE_SCORES, pMenu.pMenuSystem.iMenuType);
        // Six rows, one for each track of an environment.
        assertEquals(6, pMenu.pMenuSystem.iMenuItemsCount);
        Touch.tap("down arrow", Resources::pressedDownChooseTrack);
        Touch.waitMode(pMenu.MODE_TOPSCORE);
        assertEquals(1, ScreenMenu.iSelectedEnvir);
        assertEquals("1:23", Profile.envs[1].tracks[0].sBestTime);
        assertEquals(2, Profile.envs[1].tracks[0].iMedals);
        Touch.tap("up arrow", Resources::pressedUpChooseTrack);
        Touch.waitMode(pMenu.MODE_TOPSCORE);
        assertEquals(0, ScreenMenu.iSelectedEnvir);
        Touch.tapRight(chooseRows());
        Touch.waitMode(pMenu.MODE_MENU);
    }

    @Test
    public void f_instructionsTurnPagesBothWaysAndScroll()
    {
        Touch.tapItem(pMenu.MI_INSTRUCTIONS);
        Touch.waitMode(pMenu.MODE_INSTRUCTIONS);
        String strSeen = "";
        for (int i = 0; i < 6; i++)
        {
            // Three steps right give pages 1, 2, 0 and three left give 2, 1, 0, so paging wraps
            // both ways.
            Touch.tap("page arrow", i < 3 ? Resources::pressedInstrRight : Resources::pressedInstrLeft);
            strSeen += pMenu.iInstructionPage;
        }
        assertEquals("120210", strSeen);
        // One more step left opens page 2, whose text is long enough to scroll.
        Touch.tap("left arrow", Resources::pressedInstrLeft);
        assertTrue("the third page is longer than the panel", ScreenMenu.instrMaxOffs > 0);
        Touch.tap("down arrow", Resources::pressedInstrDown);
        // One step down scrolls by exactly one font height, and one step up goes back to 0.
        assertEquals(Texts.getFontHeight(), ScreenMenu.instrOffset);
        Touch.tap("up arrow", Resources::pressedInstrUp);
        assertEquals(0, ScreenMenu.instrOffset);
        Touch.tapRight(chooseRows());
        Touch.waitMode(pMenu.MODE_MENU);
    }

    @Test
    public void g_aboutShowsNameAndVersionOfDescriptor()
    {
        Touch.tapItem(pMenu.MI_ABOUT);
        Touch.waitMode(pMenu.MODE_ABOUT);
        MIDlet pMIDlet = MyApplication.getInstance();
        assertEquals("Old School Racing", pMIDlet.getAppProperty("MIDlet-Name"));
        assertEquals("1.0.0", pMIDlet.getAppProperty("MIDlet-Version"));
        Phone.ticks(3);
        Touch.tapRight(chooseRows());
        Touch.waitMode(pMenu.MODE_MENU);
    }

    @Test
    public void h_resetAsksThenClearsSavedProgress()
    {
        assertTrue(Profile.canLoad());
        Touch.tapItem(pMenu.MI_OPTIONS);
        Touch.waitMode(pMenu.MODE_OPTIONS);
        Touch.tapItem(pMenu.MI_RESET);
        Touch.waitMode(pMenu.MODE_RESET_QUESTION);
        // Right answers no and keeps the profile; left answers yes below, which clears it.
        Touch.tapRight(Touch.rows(6));
        Touch.waitMode(pMenu.MODE_OPTIONS);
        assertTrue(Profile.canLoad());
        Touch.tapItem(pMenu.MI_RESET);
        Touch.waitMode(pMenu.MODE_RESET_QUESTION);
        Touch.tapLeft(Touch.rows(6));
        Touch.waitMode(pMenu.MODE_MENU);
        assertFalse(Profile.canLoad());
        // The reset also clears the track data held in memory, not only the store.
        assertFalse(Profile.envs[1].tracks[0].bUnlocked);
        assertEquals("0:00", Profile.envs[1].tracks[0].sBestTime);
    }

    @Test
    public void i_quitAsksThenEndsTheMIDlet()
    {
        Touch.tapRight(chooseRows());
        Touch.waitMode(pMenu.MODE_REALLY_QUIT);
        // As in the reset question, right stays and left confirms, which ends the MIDlet.
        Touch.tapRight(Touch.rows(6));
        Touch.waitMode(pMenu.MODE_MENU);
        Touch.tapRight(chooseRows());
        Touch.waitMode(pMenu.MODE_REALLY_QUIT);
        Touch.tapLeft(Touch.rows(6));
        Phone.waitFor("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != MyApplication.getInstance());
    }
}
