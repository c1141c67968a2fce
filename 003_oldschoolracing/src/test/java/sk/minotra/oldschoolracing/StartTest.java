package sk.minotra.oldschoolracing;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Jobs 1 and 2 in the keypad edition: the MIDlet starts on a 320x240 phone, reaches the language
 * menu with Uzbek first, and right plus fire picks the second language and asks about sound.
 */
public class StartTest
{
    @Test
    public void startReachesLanguageMenuAndRightFirePicksSecondLanguage()
    {
        Phone.start(320, 240);
        Phone.waitFor("the language menu", new Phone.Condition() {
            public boolean holds() { return MyApplication.pScrSplash != null && MyApplication.pScrSplash.iMode == 2; }
        });
        assertEquals(240, Resources.iScreenW);
        assertEquals("UZBEKCHA", ((CMenuItem) MyApplication.pScrSplash.pMenuSystem.vecMenuItems.elementAt(0)).getCaption());

        Phone.press(Phone.KEY_RIGHT);
        Phone.press(Phone.KEY_FIRE);
        Phone.waitFor("the sound question", new Phone.Condition() {
            public boolean holds() { return MyApplication.pScrSplash.iMode == 3; }
        });
        assertEquals(1, Texts.iLanguage);
    }
}
