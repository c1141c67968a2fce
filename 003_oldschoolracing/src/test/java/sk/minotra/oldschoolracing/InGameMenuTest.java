package sk.minotra.oldschoolracing;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

/**
 * Job 9 and the race part of job 15 in the keypad edition: the in-race menu on the right soft key
 * (resume without the pause in the race time, instructions, restart, car choice, main menu) and
 * the host pausing the MIDlet during a race. Music on.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class InGameMenuTest
{
    static ScreenGame g;
    static ScreenMenu m;

    @BeforeClass
    public static void start()
    {
        Phone.start(320, 240);
        m = Keypad.toMainMenu(0, Phone.KEY_SOFT_LEFT);
        Race.toTrackChoice();
        g = Race.start(1, 1);
        Race.go();
        Race.drive(true);
        Race.waitDriving("lap 1", 20, () -> Race.car().iLap == 1);
        Race.drive(false);
    }

    /** Opens the menu with the right soft key and selects item iItem with the down key. */
    static void menu(int iItem)
    {
        Phone.press(Phone.KEY_SOFT_RIGHT);
        Race.waitMode(g.MODE_INGAME_MENU);
        while (g.iSelectedInGameMenuItem != iItem)
            Phone.press(Phone.KEY_DOWN);
    }

    /** Fires the selected item and waits for the menu screen in iMode with the menu music. */
    static void leave(int iMode)
    {
        // the buffer names the game music when it is asked for
        Resources.pStringBuffer.setLength(0);
        Phone.press(Phone.KEY_FIRE);
        Keypad.waitMode(iMode);
        Phone.waitFor("the menu music", Sounds::musicPlaying);
        assertEquals("", Resources.pStringBuffer.toString());
    }

    @Test
    public void a_rightSoftKeyPausesTheRaceAndResumeLeavesThePauseOutOfTheRaceTime()
    {
        menu(0);
        assertFalse(Sounds.musicPlaying());
        int x = Race.car().iXposMap, y = Race.car().iYposMap;
        Phone.sleep(1500);
        assertEquals(x, Race.car().iXposMap);
        assertEquals(y, Race.car().iYposMap);
        Phone.press(Phone.KEY_FIRE);
        Race.waitMode(g.MODE_GAME);
        assertTrue(g.lTotalPauseTime >= 1500);
        Phone.waitFor("the game music", Sounds::musicPlaying);
    }

    @Test
    public void b_instructionsTurnPagesBothWaysAndGoBackToTheMenu()
    {
        menu(0);
        Phone.press(Phone.KEY_UP);
        assertEquals(4, g.iSelectedInGameMenuItem);
        Phone.press(Phone.KEY_FIRE);
        Race.waitMode(g.MODE_INSTRUCTIONS);
        assertEquals(0, g.iInstructionPage);
        Phone.press(Phone.KEY_RIGHT);
        assertEquals(1, g.iInstructionPage);
        Phone.press(Phone.KEY_LEFT);
        Phone.press(Phone.KEY_LEFT);
        assertEquals(g.iTotalInstructionsPages - 1, g.iInstructionPage);
        Phone.press(Phone.KEY_SOFT_RIGHT);
        Race.waitMode(g.MODE_INGAME_MENU);
    }

    @Test
    public void c_restartPutsTheCarsBackOnTheGridAndCountsDownAgain()
    {
        while (g.iSelectedInGameMenuItem != 1)
            Phone.press(Phone.KEY_DOWN);
        Phone.press(Phone.KEY_FIRE);
        Phone.waitFor("the semaphore", () -> g.iMode == g.MODE_SEM_DOWN || g.iMode == g.MODE_SEMAFOR_COUNTDOWN);
        assertEquals(0, Race.car().iLap);
        assertEquals(Map.startLinesY[4], Race.car().iYposMap);
        assertFalse(ScreenGame.bStarted);
        Race.waitMode(g.MODE_GAME);
    }

    @Test
    public void d_theHostPausingTheMidletStopsMusicAndOpensTheMenuResumingRestoresMusic() throws Exception
    {
        MIDletAccess pHost = MIDletBridge.getMIDletAccess();
        pHost.pauseApp();
        assertTrue(MyApplication.bPause);
        assertFalse(Profile.bMusic);
        assertEquals(g.MODE_INGAME_MENU, g.iMode);
        Phone.waitFor("the music to stop", () -> !Sounds.musicPlaying());
        pHost.startApp();
        assertFalse(MyApplication.bPause);
        assertTrue(Profile.bMusic);
        assertEquals(g.MODE_INGAME_MENU, g.iMode);
        Phone.press(Phone.KEY_FIRE);
        Race.waitMode(g.MODE_GAME);
        Phone.waitFor("the game music", Sounds::musicPlaying);
    }

    @Test
    public void e_chooseCarLeavesTheRaceForTheCarChoice()
    {
        int iCar = Race.car().iCar;
        menu(2);
        leave(m.MODE_CHOOSE_CAR);
        assertNull(MyApplication.pScrGame);
        assertEquals(iCar - 1, Keypad.menu().iSelectedCar);
    }

    @Test
    public void f_mainMenuLeavesTheRaceForTheMainMenu()
    {
        Keypad.press(Phone.KEY_SOFT_LEFT, m.MODE_CHOOSE_TRACK);
        g = Race.start(1, 1);
        Race.go();
        menu(3);
        leave(m.MODE_MENU);
        assertEquals(Keypad.items().TYPE_MAIN, Keypad.items().iMenuType);
    }
}
