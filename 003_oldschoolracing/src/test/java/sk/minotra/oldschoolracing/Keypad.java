package sk.minotra.oldschoolracing;

import org.microemu.MIDletBridge;

/** Steps of the keypad edition's job tests, taken with the phone's keys. */
class Keypad
{
    static ScreenMenu menu()
    {
        return MyApplication.pScrMenu;
    }

    static MenuSystem items()
    {
        return menu().pMenuSystem;
    }

    static int selected()
    {
        return items().iSelectedMenuItem;
    }

    static String caption(int i)
    {
        return ((CMenuItem) items().vecMenuItems.elementAt(i)).getCaption();
    }

    static void waitSplash(final ScreenSplash pSplash, final int iMode)
    {
        Phone.waitFor("splash mode " + iMode, new Phone.Condition() {
            public boolean holds() { return pSplash.iMode == iMode; }
        });
    }

    /** Waits until the menu screen is active in iMode (ScreenMenu.MODE_*). */
    static void waitMode(final int iMode)
    {
        Phone.waitFor("menu mode " + iMode, new Phone.Condition() {
            public boolean holds() { return menu() != null && MyApplication.pActiveScreen == menu() && menu().iMode == iMode; }
        });
    }

    /** Presses iKey and waits until the menu is in iMode again (a slide may run in between). */
    static void press(int iKey, int iMode)
    {
        Phone.press(iKey);
        waitMode(iMode);
    }

    /**
     * From the language menu of a started phone: iLangKey (0 for none) then fire picks the
     * language, iSoundKey answers the sound question, fire skips the logo and the title.
     */
    static ScreenMenu toMainMenu(int iLangKey, int iSoundKey)
    {
        ScreenSplash pSplash = MyApplication.pScrSplash;
        waitSplash(pSplash, pSplash.MODE_LANGUAGES);
        if (iLangKey != 0)
            Phone.press(iLangKey);
        Phone.press(Phone.KEY_FIRE);
        waitSplash(pSplash, pSplash.MODE_SOUNDS);
        Phone.press(iSoundKey);
        waitSplash(pSplash, pSplash.MODE_LOGO);
        Phone.press(Phone.KEY_FIRE);
        waitSplash(pSplash, pSplash.MODE_TITLE);
        Phone.press(Phone.KEY_FIRE);
        Phone.waitFor("the menu screen", new Phone.Condition() {
            public boolean holds() { return menu() != null; }
        });
        waitMode(menu().MODE_MENU);
        return menu();
    }

    /** Selects main menu item iItem by the shorter way round and fires it; waits for iMode. */
    static void open(int iItem, int iMode)
    {
        int iCount = items().iMenuItemsCount;
        int iKey = (iItem - selected() + iCount) % iCount <= iCount / 2 ? Phone.KEY_RIGHT : Phone.KEY_LEFT;
        while (selected() != iItem)
            press(iKey, menu().MODE_MENU);
        press(Phone.KEY_FIRE, iMode);
    }

    /** True once the host no longer runs the game's MIDlet. */
    static boolean ended()
    {
        return MIDletBridge.getCurrentMIDlet() != MyApplication.getInstance();
    }
}
