package sk.minotra.oldschoolracing;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Job 1 in the touch edition: the MIDlet starts on a 240x320 touch phone and reaches the language
 * menu, English first.
 */
public class StartTest
{
    @Test
    public void startReachesLanguageMenu()
    {
        Phone.start(240, 320);
        Phone.waitFor("the language menu", new Phone.Condition() {
            public boolean holds() { return MyApplication.pScrSplash != null && MyApplication.pScrSplash.iMode == 2; }
        });
        assertEquals("ENGLISH", ((CMenuItem) MyApplication.pScrSplash.pMenuSystem.vecMenuItems.elementAt(0)).getCaption());
    }
}
