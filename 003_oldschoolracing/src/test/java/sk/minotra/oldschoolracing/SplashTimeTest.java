package sk.minotra.oldschoolracing;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Jobs 2 and 3 in the keypad edition the other way: left wraps to the last language, music off
 * keeps the menu silent, and the logo and the title pass by time alone.
 */
public class SplashTimeTest
{
    @Test
    public void lastLanguageMusicOffAndLogoAndTitlePassByTime()
    {
        Phone.start(320, 240);
        ScreenSplash pSplash = MyApplication.pScrSplash;
        Keypad.waitSplash(pSplash, pSplash.MODE_LANGUAGES);
        Phone.press(Phone.KEY_LEFT);
        Phone.press(Phone.KEY_FIRE);
        Keypad.waitSplash(pSplash, pSplash.MODE_SOUNDS);
        assertEquals(Texts.LANG_PORTUGUES, Texts.iLanguage);

        Phone.press(Phone.KEY_SOFT_RIGHT);
        Keypad.waitSplash(pSplash, pSplash.MODE_LOGO);
        long lStart = System.currentTimeMillis();
        Keypad.waitSplash(pSplash, pSplash.MODE_TITLE);
        long lLogo = System.currentTimeMillis() - lStart;
        Phone.waitFor("the main menu", new Phone.Condition() {
            public boolean holds() { return Keypad.menu() != null && Keypad.menu().iMode == Keypad.menu().MODE_MENU; }
        });
        long lTitle = System.currentTimeMillis() - lStart - lLogo;
        assertTrue("logo " + lLogo + " ms, title " + lTitle + " ms", lLogo > 2500 && lTitle > 2500);

        assertFalse(Profile.bMusic);
        assertFalse(Sounds.musicPlaying());
        assertEquals("Novo jogo", Keypad.caption(Keypad.menu().MI_PLAY));
    }
}
