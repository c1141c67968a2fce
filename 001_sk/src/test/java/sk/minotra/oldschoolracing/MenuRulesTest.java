/*
 * Checks single rules the menu jobs depend on, most of them on the live menu of an English session
 * with music off. Menu selection is driven by key presses on a bare MenuSystem, the options
 * rebuild by taps on the real menu, and the profile by a save and load of made-up data for all 18
 * tracks.
 */
package sk.minotra.oldschoolracing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import simple.input.Key;

/**
 * The rules the touch edition's menu jobs rest on: menu selection wraps both ways, the options
 * rebuild puts the selection where the code sets it, a profile round-trips all 18 tracks, texts
 * wrap at whole words and the confirmation texts ask what their IDs say.
 */
public class MenuRulesTest extends TextsRules
{
    static ScreenMenu pMenu;

    @BeforeClass
    public static void startToMainMenu()
    {
        Phone.start(240, 320);
        pMenu = Touch.toMainMenu(Texts.LANG_ENGLISH, false);
    }

    static int step(MenuSystem pMenuSystem, int iGameAction)
    {
        // The key code is 0; only the game action steers the menu.
        pMenuSystem.keyPressed(new Key(0, iGameAction, Key.ACTION_PRESSED));
        return pMenuSystem.iSelectedMenuItem;
    }

    @Test
    public void menuSelectionWrapsBothWays()
    {
        MenuSystem pMenuSystem = new MenuSystem();
        for (int i = 0; i < 3; i++)
            pMenuSystem.addMenuItem(new CMenuItem(i, "", 0, 0, 0, 0));
        pMenuSystem.iMenuType = pMenuSystem.TYPE_MAIN;
        // From item 0, action 2 wraps back to item 2 and action 5 wraps on to item 0; in the
        // options menu actions 1 and 6 do the same.
        assertEquals(2, step(pMenuSystem, 2));
        assertEquals(0, step(pMenuSystem, 5));
        pMenuSystem.iMenuType = pMenuSystem.TYPE_OPTIONS;
        assertEquals(2, step(pMenuSystem, 1));
        assertEquals(0, step(pMenuSystem, 6));
    }

    @Test
    public void optionsRebuildPutsSelectionWhereTheCodeSetsIt()
    {
        Touch.tapItem(pMenu.MI_OPTIONS);
        Touch.waitMode(pMenu.MODE_OPTIONS);
        Vector vecBefore = pMenu.pMenuSystem.vecMenuItems;
        Touch.tapItem(pMenu.MI_VIBRATIONS);
        // Each toggle builds a new item list, and the selection must land on the toggled item.
        assertNotSame(vecBefore, pMenu.pMenuSystem.vecMenuItems);
        assertEquals("the reset item joins once the profile is saved", 3, pMenu.pMenuSystem.iMenuItemsCount);
        assertEquals(pMenu.MI_VIBRATIONS, pMenu.pMenuSystem.iSelectedMenuItem);
        vecBefore = pMenu.pMenuSystem.vecMenuItems;
        Touch.tapItem(pMenu.MI_MUSIC);
        assertNotSame(vecBefore, pMenu.pMenuSystem.vecMenuItems);
        assertEquals(pMenu.MI_MUSIC, pMenu.pMenuSystem.iSelectedMenuItem);
        Touch.tapLeft(Touch.rows(4));
        Touch.waitMode(pMenu.MODE_MENU);
    }

    @Test
    public void profileRoundTripsAll18Tracks()
    {
        boolean[] aUnlocked = new boolean[18];
        String[] aTimes = new String[18];
        int[] aSeconds = new int[18], aMedals = new int[18];
        for (int i = 0; i < 18; i++)
        {
            // Each track gets its own values: unlocked except where i % 3 is 1, a time such as
            // 5:15 for track 5, matching seconds 60 * i + 10 + i, and medals 0 to 3.
            aUnlocked[i] = i % 3 != 1;
            aTimes[i] = i + ":" + (10 + i);
            aSeconds[i] = 60 * i + 10 + i;
            aMedals[i] = i % 4;
        }
        new Profile(aUnlocked, aTimes, aSeconds, aMedals);
        Profile.bVibrations = false;
        Profile.save();
        // The profile is replaced by blank data and vibrations turned on, so the load below must
        // bring back every saved value.
        new Profile(new boolean[18], new String[18], new int[18], new int[18]);
        Profile.bVibrations = true;
        Profile.load();
        for (int i = 0; i < 18; i++)
        {
            // Track i is environment i / 6, track i % 6: three environments of six tracks.
            Profile.Environment.Track t = Profile.envs[i / 6].tracks[i % 6];
            assertEquals("track " + i, aUnlocked[i] + " " + aTimes[i] + " " + aSeconds[i] + " " + aMedals[i],
                    t.bUnlocked + " " + t.sBestTime + " " + t.seconds + " " + t.iMedals);
        }
        assertEquals(false, Profile.bVibrations);
    }
}
