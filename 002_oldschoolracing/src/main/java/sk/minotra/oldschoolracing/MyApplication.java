/*
 * Owns the current screen: pActiveScreen receives every update tick, key event and paint. Screens
 * replace each other by assigning that static field and the pScr references. The first update
 * creates the splash screen, which later installs the menu. bLoading swaps painting for a loading
 * page. The pause, stop and resume hooks park the music setting in bMusicOn so that it comes back
 * on resume.
 */
package sk.minotra.oldschoolracing;

import javax.microedition.lcdui.Font;

import simple.core.Application;
import simple.debug.DebugOutput;
import simple.events.Event;
import simple.input.Key;
import simple.input.Keys;
import simple.video.Graphics;
import simple.video.Screen;

public class MyApplication extends Application {

    /**
     * The screen currently receiving input, ticks and paint; it is null until the first update.
     */
    public static IScreen pActiveScreen = null;

    static MyApplication pInstance;

    public static ScreenSplash pScrSplash = null;

    public static ScreenMenu pScrMenu = null;

    public static ScreenGame pScrGame = null;

    public static boolean bTouchScreen = false;
    
    /**
     * While true, paintScreen draws the loading page instead of the active screen.
     */
    public static boolean bLoading = false;

    public static Font pSystemFont = null;

    
    public MyApplication() {

        // The profile is loaded before any screen exists, so settings such as Profile.bMusic are
        // ready for them.
        Profile.load();
        DebugOutput.setDebugLevel(0);
        pSystemFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

        // Must be set before the first update, because the ScreenSplash constructor reads it
        // through getInstance.
        pInstance = this;
    }

    public static MyApplication getInstance() {
        return pInstance;
    }

    public void update() {

        // Lazily starts the screen sequence; once the splash replaces itself with the menu, this
        // never triggers again unless pActiveScreen is cleared.
        if (pActiveScreen == null) {
            pScrSplash = new ScreenSplash();
            pActiveScreen = pScrSplash;
        }

        if (pActiveScreen != null) {
            // TICKS_PER_UPDATE from Application is the elapsed time that screens such as
            // ScreenSplash subtract from their countdowns.
            pActiveScreen.update(TICKS_PER_UPDATE);
        }
    }

    public void onEventFired(Event pEvent) {

        // Only key events are handled; other events are ignored, and key actions other than press
        // and release are dropped.
        if (Keys.isEventSender(pEvent)) {
            Key pKey = (Key) pEvent.getData();
            switch (pKey.iAction) {
            case Key.ACTION_PRESSED:
                keyPressed(pKey);
                break;
            case Key.ACTION_RELEASED:
                keyReleased(pKey);
                break;
            }
        }
    }

    private void keyPressed(Key pKey) {
        if (pActiveScreen != null) {
            pActiveScreen.keyPressed(pKey);
        }
    }

    private void keyReleased(Key pKey) {
        if (pActiveScreen != null) {
            pActiveScreen.keyReleased(pKey);
        }
    }
    
    private void paintLoading(Graphics pGraph){
        pGraph.getWidth();
        pGraph.getHeight();
        int iPartsW = (Resources.iScreenW/Resources.iBorderW) - Resources.MINUS_MAIN_X_PARTS;
        int iPartsH = (Resources.iScreenH/Resources.iBorderH) - Resources.MINUS_MAIN_Y_PARTS;
            Resources.paintBackground(pGraph);            
            Resources.paintMenuBG(iPartsW,iPartsH,pGraph);
            int iYPos = (Resources.iScreenH -((iPartsH -1) *Resources.iBorderH))/ 2;
            Resources.imgLogo.drawAtPoint(pGraph, (Resources.iScreenW - Resources.iLogoW)/2, iYPos);
            // calculate number of fg parts needed to fill space
            int iMenuW = ((iPartsW-2)*Resources.iBorderW)/Resources.iDemFGW ;
            int iLeftFG = (Resources.iScreenW - iMenuW*Resources.iDemFGW)/2;

            iYPos = iYPos + Resources.iLogoH + Resources.iDemBGH;
            // Row pitch is 1.5 icon heights and iIconOffset centres the icon in it; e.g. iBonsH 16
            // gives iRowH 24 and iIconOffset 4.
            int iRowH = Resources.iBonsH + (Resources.iBonsH/2);
            int iIconOffset = (iRowH - Resources.iBonsH)/2;            
            iYPos+=2*Resources.iDemBGH;
            String[] Text = new String[]{
                    Texts.getString(Texts.ID_BONUS_REPAIR),
                    Texts.getString(Texts.ID_BONUS_CONTROL),Texts.getString(Texts.ID_BONUS_ACC),Texts.getString(Texts.ID_BONUS_SPEED)                    
        };
        // Five separator lines frame four rows; the fifth pass draws only the closing line, since
        // there are only four bonus texts.
        for(int i=0;i<5;i++){
            Resources.imgLineM.drawAtPoint(pGraph, (Resources.iScreenW-Resources.iLineMW)/2 + (Resources.iChooseSideW/4),iYPos+i*iRowH); 
            if(i==4){
               continue;
            }
            Resources.sprBons.setFrame(i);
            Resources.sprBons.setPosition((Resources.iScreenW-Resources.iLineMW)/2 +Resources.iChooseSideW,iYPos+i*iRowH+iIconOffset+1);
            Resources.sprBons.paint(pGraph);
            Texts.drawTextAtPos(pGraph, (Resources.iScreenW-Resources.iLineMW)/2 +Resources.iChooseSideW*2 + Resources.iIconsW, iYPos+i*iRowH+iIconOffset+1, Text[i]);

        }
        String sText = Texts.getString(Texts.ID_LOADING);
        int iTextW = Texts.getTextWidth(sText);
        
        // Puts the caption 1.5 font heights above the bottom of the centred frame. For iScreenH
        // 320, iBorderH 16 and MINUS_MAIN_Y_PARTS 2, the frame is 18 parts or 288 px tall,
        // starting at 16 and ending at 304; a 12 px font gives 286.
        int iMenuY = (Resources.iScreenH -(iPartsH *Resources.iBorderH))/2 +
                                            (iPartsH * Resources.iBorderH) -  Texts.getFontHeight() - (Texts.getFontHeight()/2);
        Texts.drawTextAtPos(pGraph, (Resources.iScreenW - iTextW)/2, iMenuY, sText);
    }

    public void paintScreen(Screen pScreen) {

        Graphics pGraph = pScreen.getGraphics();
        
        // The loading page takes over painting completely, and the active screen is not drawn.
        if(bLoading){
            paintLoading(pGraph);
            return;
        }
        if (pActiveScreen != null) {
            pActiveScreen.paintScreen(pGraph);
        }
    }

    public static boolean bPause = false;

    public static boolean bMusicOn = false;
    
    public void onPause() {
        
        bPause = true;
        // Playing music is stopped and remembered in bMusicOn so that onResume can turn the
        // setting back on.
        if (Profile.bMusic ) {
            bMusicOn  = true;
            Profile.bMusic  = false;
            Sounds.stopMusic();
        }
        
        if (pActiveScreen != null) {
            pActiveScreen.onPause();
        }
    }

    public void onStart() {
        bMusicOn = false;
        
    }

    public void onResume() {
        bPause = false;
        // Only the setting is restored here; this method does not restart playback.
        if (bMusicOn ) {            
            Profile.bMusic  = true;
            bMusicOn = false;
        }

        if (pActiveScreen != null) {
            pActiveScreen.onResume();
        }
    }

    public void onStop() {
        // Same music handling as onPause, but bPause is left unchanged; the active screen gets
        // onPause because IScreen has no stop hook.
        if (Profile.bMusic ) {
            
            Profile.bMusic  = false;
            bMusicOn = true;
            Sounds.stopMusic();
        }
        
        if (pActiveScreen != null) {
            pActiveScreen.onPause();
        }
    }
}
