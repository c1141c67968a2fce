package sk.minotra.oldschoolracing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Jobs 2 and 3 in the touch edition, as a new user goes: a tap on DEUTSCH, the left button of
 * the sound question (music on), the logo passing by its timer, the title skipped by a tap, then
 * the main menu in German with its music started.
 */
public class SplashJobsTest
{
    @Test
    public void languageSoundLogoAndTitleLeadToGermanMainMenuWithMusic()
    {
        Phone.start(240, 320);
        Phone.waitFor("the language menu", () -> MyApplication.pScrSplash != null && MyApplication.pScrSplash.iMode == 2);
        final ScreenSplash pSplash = MyApplication.pScrSplash;

        Touch.tapItem(Texts.LANG_DEUTSCH);
        assertEquals(Texts.LANG_DEUTSCH, Texts.iLanguage);
        assertEquals(pSplash.MODE_SOUNDS, pSplash.iMode);

        Touch.tap("music on", (x, y) -> Resources.pressedLeftButton(x, y, Touch.partsX(), Touch.rows(Resources.MINUS_MAIN_Y_PARTS)));
        Phone.waitFor("the logo", () -> pSplash.iMode == pSplash.MODE_LOGO);
        assertTrue(Profile.bMusic);

        long lStart = System.currentTimeMillis();
        System.out.println("TM music playing at logo: " + Sounds.musicPlaying());
        Phone.waitFor("the logo to time out", () -> pSplash.iMode == pSplash.MODE_TITLE);
        assertTrue(System.currentTimeMillis() - lStart > 2500);

        Phone.tap(Resources.iScreenW / 2, Resources.iScreenH / 2);
        Touch.waitMode(2);
        assertEquals(null, MyApplication.pScrSplash);
        assertTrue(MyApplication.pActiveScreen == MyApplication.pScrMenu);

        String[] aGerman = { "WEITER", "TOPSCORE", "ANLEITUNG", "EINSTELLUNGEN", "Über" };
        MenuSystem pMenu = MyApplication.pScrMenu.pMenuSystem;
        assertEquals(aGerman.length, pMenu.vecMenuItems.size());
        for (int i = 0; i < aGerman.length; i++)
            assertEquals(aGerman[i], ((CMenuItem) pMenu.vecMenuItems.elementAt(i)).getCaption());
        assertTrue("menu music plays", Sounds.musicPlaying());
    }
}
