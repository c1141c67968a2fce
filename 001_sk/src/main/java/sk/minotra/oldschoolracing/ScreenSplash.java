/*
 * Runs the startup sequence as a small state machine in iMode: one frame of resource loading, a
 * language grid, a music on/off question, then a logo and a title picture. The logo and title each
 * move on after TIME_DELAY ticks, or earlier on a key or tap. MyApplication drives it through
 * update, paintScreen and the input methods. The shared MenuSystem draws and navigates the
 * language grid and calls back into renderMenuItem and onMenuItemActivated. Every transition goes
 * through nextMode, and the last one hands control to a new ScreenMenu and drops this screen.
 */
package sk.minotra.oldschoolracing;

import simple.input.Key;
import simple.input.Keys;
import simple.video.Graphics;
import simple.video.Image;

public class ScreenSplash implements IScreen, IMenuItemActivator, IMenuItemRenderer {

    final int MODE_VOID = 0;

    final int MODE_LOADINGRES = 1;

    final int MODE_LANGUAGES = 2;

    final int MODE_SOUNDS = 3;

    final int MODE_LOGO = 4;

    final int MODE_TITLE = 5;

    /**
     * Countdown length for the logo and title modes, in the same units as the lTick passed to
     * update.
     */
    final int TIME_DELAY = 3000;

    int iMode;

    /**
     * Remaining countdown; it is only consumed while iMode is MODE_LOGO or MODE_TITLE, and every
     * nextMode call resets it.
     */
    int iModeDelay;

    MyApplication pMyApplication;

    MenuSystem pMenuSystem;

    public ScreenSplash() {
        pMyApplication = MyApplication.getInstance();
        // Starting here makes the first update load resources; paintScreen draws nothing until the
        // mode changes.
        iMode = MODE_LOADINGRES;
    }

    private void prepareEnableSounds() {
        Resources.prepareMultiLineText(Texts.getString(Texts.ID_ENABLE_SOUNDS));
    }

    public void update(long lTick) {

        // Only the logo and title count down; the language and sound modes wait for input. With
        // TIME_DELAY 3000 and lTick 50, the title moves on after 60 updates.
        if (iMode > MODE_SOUNDS && iModeDelay > 0) {
            iModeDelay -= lTick;
            if (iModeDelay <= 0) {
                nextMode();
            }
        }

        pMyApplication.repaintScreen();

        // Runs once, because updateModeLoadingRes leaves MODE_LOADINGRES as it finishes.
        if (iMode == MODE_LOADINGRES) {
            updateModeLoadingRes();
        }

    }

    private void updateModeLoadingRes() {
        pMyApplication.repaintScreen();
        Resources.loadInitialResources();        

        // Registering this screen lets the menu call renderMenuItem for drawing and
        // onMenuItemActivated for the choice.
        pMenuSystem = MenuSystem.getInstance();
        pMenuSystem.setMenuItemActivator(this);
        pMenuSystem.setMenuItemRenderer(this);

        // Lays out six flags in a 3x2 grid around the centre column, with a gap of a fifth of a
        // flag width. For iLangW 50 and iScreenW 240, the gap is 10, iLeft is 95, and the columns
        // start at 35, 95 and 155.
        int iGap = Resources.iLangW / 5;
        int iWidth = Resources.iLangW;
        int iHeight = Resources.iLangH;
        int iLeft = (Resources.iScreenW - iWidth) / 2;
        int iTop = ((Resources.iScreenH - (iHeight + iGap)) / 2) + iHeight/2 - Resources.LANG_OFFSET;
        pMenuSystem.addMenuItem(new CMenuItem(0, "ENGLISH", iLeft - iWidth - iGap, iTop, iWidth, iHeight));
        pMenuSystem.addMenuItem(new CMenuItem(1, "DEUTSCH", iLeft, iTop, iWidth, iHeight));
        pMenuSystem.addMenuItem(new CMenuItem(2, "FRANÇAIS", iLeft + iWidth + iGap, iTop, iWidth, iHeight));        
        pMenuSystem.addMenuItem(new CMenuItem(3, "ESPAÑOL", iLeft - iWidth - iGap, iTop + iHeight + iGap, iWidth, iHeight));
        pMenuSystem.addMenuItem(new CMenuItem(4, "TÜRKİYE", iLeft, iTop + iHeight + iGap, iWidth, iHeight));
        pMenuSystem.addMenuItem(new CMenuItem(5, "PORTUGUÊS", iLeft + iWidth + iGap, iTop + iHeight + iGap, iWidth, iHeight));
        
        pMenuSystem.iMenuType = pMenuSystem.TYPE_LANG;
        iMode = MODE_LANGUAGES;
        Resources.loadLangResources();
        pMyApplication.repaintScreen();
    }

    public void paintScreen(Graphics pGraph) {

        switch (iMode) {
        case MODE_LANGUAGES:
            paintModeLanguage(pGraph);
            break;
        case MODE_SOUNDS:
            paintModeSounds(pGraph);
            break;
        case MODE_LOGO:
            paintModeLogo(pGraph);
            break;
        case MODE_TITLE:
            paintModeTitle(pGraph);
            break;
        }
    }

    private void paintModeLanguage(Graphics pGraph) {
        pGraph.setColor(0);
        pGraph.fillRect(0, 0, Resources.iScreenW, Resources.iScreenH);
        pMenuSystem.paintMenu(pGraph);
    }

    public void renderMenuItem(Graphics pGraph, CMenuItem pMenuItem, boolean bSelected) {
        int iTextW = Texts.getTextWidth(pMenuItem.getCaption());
        if (bSelected) {
            // The menu item ID doubles as the sprite frame, so IDs 0 to 5 must follow the frame
            // order of the flag sprites; the highlighted item uses the lit sprite.
            Resources.sprLangOn.setFrame(pMenuItem.getID());
            Resources.sprLangOn.setPosition(pMenuItem.getLeft(), pMenuItem.getTop());
            Resources.sprLangOn.paint(pGraph);
        } else {
            Resources.sprLang.setFrame(pMenuItem.getID());
            Resources.sprLang.setPosition(pMenuItem.getLeft(), pMenuItem.getTop());
            Resources.sprLang.paint(pGraph);
        }
        // Only the highlighted item's caption is drawn, centred horizontally and placed 1.5 font
        // heights above the bottom of the framed menu area.
        int iPartsH = (Resources.iScreenH/Resources.iBorderH) - Resources.MINUS_MAIN_Y_PARTS;        
        int iYPos = (Resources.iScreenH - (iPartsH * Resources.iBorderH))/2 + (iPartsH * Resources.iBorderH) - Texts.getFontHeight() - (Texts.getFontHeight()/2);
        if(bSelected)
            Texts.drawTextAtPos(pGraph, (Resources.iScreenW - iTextW)/2, iYPos - Resources.CAPTION_OFFSET, pMenuItem.getCaption());
    }

    private void paintModeSounds(Graphics pGraph) {
        int iPartsW = (Resources.iScreenW / Resources.iBorderW) - Resources.MINUS_MAIN_X_PARTS;
        int iPartsH = (Resources.iScreenH / Resources.iBorderH) - Resources.MINUS_MAIN_Y_PARTS;
        Resources.paintMenuBG(iPartsW, iPartsH, pGraph);

        // put logo to upper part of the screen
        int iYPos = (Resources.iScreenH - ((iPartsH - 1) * Resources.iBorderH)) / 2;
        Resources.imgLogo.drawAtPoint(pGraph, (Resources.iScreenW - Resources.iLogoW) / 2, iYPos);

        // locate remaining gui parts just below logo
        iYPos = (iPartsH * Resources.iBorderH - Resources.iLogoH - Resources.iMenuIcOutH) / 2 + iYPos / 2
                + Resources.iLogoH;
        // center music/sounds icons horizontally
        Resources.sprMenuIcs.setFrame(0);
        Resources.sprMenuIcs.setPosition((Resources.iScreenW - Resources.iMenuIcsW) / 2, iYPos + Resources.MENU_RING_OFFSET);
        Resources.sprMenuIcs.paint(pGraph);
        Resources.imgMenuIcOut.drawAtPoint(pGraph, (Resources.iScreenW - Resources.iMenuIcOutW) / 2, iYPos);
        Resources.paintLeftButton(pGraph, iPartsH);
        Resources.paintRightButton(pGraph, iPartsH);
    }

    private void paintModeLogo(Graphics pGraph) {
        pGraph.setColor(0xff0000);
        pGraph.fillRect(0, 0, Resources.iScreenW, Resources.iScreenH);
        // Replaces the shared background image with the logo picture on each paint, then draws it.
        Resources.imgBackground = new Image("/minl.png");
        Resources.paintBackground(pGraph);
    }

    private void paintModeTitle(Graphics pGraph) {
        pGraph.setColor(0xff0000);
        pGraph.fillRect(0, 0, Resources.iScreenW, Resources.iScreenH);
        // Same as the logo mode, but with the title picture.
        Resources.imgBackground = new Image("/mspl.png");
        Resources.paintBackground(pGraph);
    }

    public void keyPressed(Key key) {

        switch (iMode) {
        case MODE_LANGUAGES:
            keyPressedModeLanguages(key);
            break;
        case MODE_SOUNDS:
            keyPressedModeSounds(key);
            break;
        case MODE_LOGO:
        case MODE_TITLE:
            keyPressedModeSplash(key);
            break;
        }
    }

    private void keyPressedModeLanguages(Key key) {
        // The menu sees the key first, while iMode is still MODE_LANGUAGES, so any activation it
        // triggers reaches onMenuItemActivated before nextMode moves on.
        pMenuSystem.keyPressed(key);
        // Game action 8 or key value 53 confirms the highlighted language.
        if (key.iGameAction == 8 || key.iValue == 53) {
            nextMode();
        }
    }

    void keyPressedModeSounds(Key key) {

        // The left soft key turns music on and starts the menu tune; the right one leaves music
        // off. Any other key is ignored and the question stays up.
        if (key.iValue == Keys.KEY_FNLEFT) {
            Profile.bMusic = true;
            Sounds.playMenuMusic();
            nextMode();
        } else if (key.iValue == Keys.KEY_FNRIGHT) {
            Profile.bMusic = false;
            nextMode();
        }

    }

    void keyPressedModeSplash(Key key) {

        // Skips the current picture without waiting for the countdown.
        if (key.iGameAction == 8 || key.iValue == 53
                || key.iValue == 100)
            nextMode();

    }

    void nextMode() {
        // Reset before the switch so that whichever mode comes next starts a full countdown; only
        // logo and title use it.
        iModeDelay = TIME_DELAY;
        switch (iMode) {
        case MODE_LANGUAGES:
            Resources.loadSplashResources();
            iMode = MODE_SOUNDS;
            break;
        case MODE_SOUNDS:
            iMode = MODE_LOGO;
            break;
        case MODE_LOGO:
            iMode = MODE_TITLE;
            break;
        case MODE_TITLE:
            // Hands over to the menu: splash resources are released, the new ScreenMenu becomes
            // the active screen, and the static reference to this one is cleared. MODE_VOID makes
            // further update, paint and key calls on this object do nothing.
            Resources.releaseSplashResources();
            MyApplication.pScrMenu = new ScreenMenu();
            MyApplication.pActiveScreen = MyApplication.pScrMenu;
            MyApplication.pScrSplash = null;
            System.gc();
            iMode = MODE_VOID;
            break;
        }
    }

    public void keyReleased(Key key) {
    }

    /**
     * A tap on a language picks it as fire would, the left and right buttons answer the sound
     * question as the soft keys do, and a tap skips the logo and the title.
     */
    public void pointerPressed(int x, int y) {
        // Same frame geometry as paintModeSounds, so the button hit tests match what was drawn.
        int iPartsW = (Resources.iScreenW / Resources.iBorderW) - Resources.MINUS_MAIN_X_PARTS;
        int iPartsH = (Resources.iScreenH / Resources.iBorderH) - Resources.MINUS_MAIN_Y_PARTS;
        switch (iMode) {
        case MODE_LANGUAGES:
            for (int i = 0; i < pMenuSystem.vecMenuItems.size(); i++) {
                // Only a tap inside a flag selects and confirms it; taps between flags are
                // ignored, and the loop stops at the first hit.
                if (((CMenuItem) pMenuSystem.vecMenuItems.elementAt(i)).containsPoint(x, y)) {
                    pMenuSystem.pointerPressed(x, y);
                    nextMode();
                    break;
                }
            }
            break;
        case MODE_SOUNDS:
            if (Resources.pressedLeftButton(x, y, iPartsW, iPartsH)) {
                // Synthetic soft-key events send taps down the same path as real keys.
                keyPressedModeSounds(new Key(Keys.KEY_FNLEFT, 0, Key.ACTION_PRESSED));
            } else if (Resources.pressedRightButton(x, y, iPartsW, iPartsH)) {
                keyPressedModeSounds(new Key(Keys.KEY_FNRIGHT, 0, Key.ACTION_PRESSED));
            }
            break;
        case MODE_LOGO:
        case MODE_TITLE:
            nextMode();
            break;
        }
    }

    public void pointerReleased(int x, int y) {
    }

    public void onMenuItemActivated(int iIdx) {
        // Recorded only while choosing a language; iIdx is stored unchanged as the language index.
        if (iMode == MODE_LANGUAGES) {
            Texts.iLanguage = iIdx;
        }
    }

    public void onPause() {

    }

    public void onResume() {

    }

    public void onStart() {

    }
}
