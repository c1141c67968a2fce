package sk.minotra.oldschoolracing;

import static org.junit.Assert.assertTrue;

/**
 * Taps the touch edition where its own hit-test code answers yes: the centre of the points of
 * the 300x240 layout for which the given test holds.
 */
class Touch
{
    interface Hit
    {
        boolean at(int x, int y);
    }

    static void tap(String strWhat, Hit pHit)
    {
        int[] aAt = centre(strWhat, pHit);
        Phone.tap(aAt[0], aAt[1]);
    }

    /** The centre of the points of the layout where the hit test holds. */
    static int[] centre(String strWhat, Hit pHit)
    {
        long lX = 0, lY = 0, n = 0;
        for (int y = 0; y < Resources.iScreenH; y++)
            for (int x = 0; x < Resources.iScreenW; x++)
                if (pHit.at(x, y))
                {
                    lX += x;
                    lY += y;
                    n++;
                }
        assertTrue("nowhere to tap " + strWhat, n > 0 && pHit.at((int) (lX / n), (int) (lY / n)));
        return new int[] { (int) (lX / n), (int) (lY / n) };
    }

    /** Taps the menu item of index i where the menu's pointer code finds it first. */
    static void tapItem(final int i)
    {
        final MenuSystem pMenu = MenuSystem.getInstance();
        tap("menu item " + i, (x, y) -> {
            for (int j = 0; j < pMenu.iMenuItemsCount; j++)
                if (((CMenuItem) pMenu.vecMenuItems.elementAt(j)).containsPoint(x, y))
                    return j == i;
            return false;
        });
    }

    static int partsX()
    {
        return Resources.iScreenW / Resources.iBorderW - Resources.MINUS_MAIN_X_PARTS;
    }

    /** The right button as ScreenMenu and ScreenSplash test it, for a panel of partsY rows. */
    static void tapRight(int iPartsY)
    {
        tap("right button", (x, y) -> Resources.pressedRightButton(x, y, partsX(), iPartsY));
    }

    static void tapLeft(int iPartsY)
    {
        tap("left button", (x, y) -> Resources.pressedLeftButton(x, y, partsX(), iPartsY));
    }

    static int rows(int iMinus)
    {
        return Resources.iScreenH / Resources.iBorderH - iMinus;
    }

    /**
     * From the start of the MIDlet to its main menu: a tap on the language, the left (music on)
     * or right (off) button of the sound question, a tap on the logo and on the title.
     */
    static ScreenMenu toMainMenu(int iLanguage, boolean bMusic)
    {
        Phone.waitFor("the language menu", () -> MyApplication.pScrSplash != null && MyApplication.pScrSplash.iMode == 2);
        final ScreenSplash pSplash = MyApplication.pScrSplash;
        tapItem(iLanguage);
        Phone.waitFor("the sound question", () -> pSplash.iMode == pSplash.MODE_SOUNDS);
        final int iPartsY = rows(Resources.MINUS_MAIN_Y_PARTS);
        if (bMusic)
            tapLeft(iPartsY);
        else
            tapRight(iPartsY);
        Phone.waitFor("the logo", () -> pSplash.iMode == pSplash.MODE_LOGO);
        Phone.tap(10, 10);
        Phone.waitFor("the title", () -> pSplash.iMode == pSplash.MODE_TITLE);
        Phone.tap(10, 10);
        waitMode(2);
        return MyApplication.pScrMenu;
    }

    static void waitMode(final int iMode)
    {
        Phone.waitFor("menu mode " + iMode, () -> MyApplication.pScrMenu != null && MyApplication.pScrMenu.iMode == iMode);
    }
}
