/*
 * Application root that loads the profile when built and keeps the current screen in a static
 * field. It forwards update ticks, painting, key and pointer events, and pause and resume to that
 * screen. The first update with no active screen creates the splash screen. While bLoading is
 * true, painting shows a loading panel instead of the screen. Pausing or stopping turns music off
 * and remembers that it was on, and resuming restores only the profile flag.
 */
package sk.minotra.oldschoolracing;

import javax.microedition.lcdui.Font;

import simple.core.Application;
import simple.debug.DebugOutput;
import simple.events.Event;
import simple.input.Key;
import simple.input.Keys;
import simple.input.Pointer;
import simple.input.Pointers;
import simple.video.Graphics;
import simple.video.Screen;

public class MyApplication extends Application
{
    /**
     * Set by the constructor; getInstance returns null until the application has been built.
     */
    static MyApplication pInstance;

    public static IScreen       pActiveScreen = null;
    public static ScreenSplash pScrSplash = null;
    public static ScreenMenu pScrMenu = null;
    public static ScreenGame pScrGame = null;
    /**
     * Starts true and is set again on every pointer press; nothing here clears it.
     */
    public static boolean bTouchScreen = true;
    public static boolean bLoading = false;
    public static Font pSystemFont = null;
    
    public MyApplication()
    {
        super();
        Profile.load();        
        // Debug level 0, while the pointer traces below use level 100.
        DebugOutput.setDebugLevel(0);
        
        pSystemFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
                        
        pInstance = this;
    }

    public static MyApplication getInstance()
    {
        return pInstance;
    }

    public void update ()
    {
        // Lazily installs the splash screen on the first tick, so update must run before events or
        // paints reach a screen.
        if (pActiveScreen == null)
        {
            pScrSplash = new ScreenSplash();
            pActiveScreen = pScrSplash;
        }

        if (pActiveScreen != null)
            pActiveScreen.update (TICKS_PER_UPDATE);
    }

    /**
     * Pointer and key handling are separate checks, and actions other than pressed and released
     * are ignored.
     */
    public void onEventFired(Event event)
    {
        if (Pointers.isEventSender(event))
        {
            Pointer pointer = (Pointer) event.getData();
            
            // pointer actions: 2 pressed, 3 released
            switch (pointer.iAction)
            {
                case Pointer.ACTION_PRESSED:
                    pointerPressed(pointer.iPositionX, pointer.iPositionY);
                    break;
                case Pointer.ACTION_RELEASED:
                    pointerReleased(pointer.iPositionX, pointer.iPositionY);
                    break;
            }
        }

        if (Keys.isEventSender(event))
        {
            Key pKey = (Key) event.getData();

            // key actions: 1 pressed, 2 released
            switch (pKey.iAction)
            {
                case Key.ACTION_PRESSED:
                    keyPressed(pKey);
                    break;
                case Key.ACTION_RELEASED:
                    keyReleased(pKey);
                    break;
            }
        }
    }

    private void pointerPressed(int iX,  int iY)
    {
        DebugOutput.traceIn (100, "MyApplication", "pointerPressed(" + iX + ", " + iY + ")");
        bTouchScreen = true;
        if (pActiveScreen != null) {
            pActiveScreen.pointerPressed (iX, iY);
        }
        DebugOutput.traceOut (100, "MyApplication", "pointerPressed()");
    }

    private void pointerReleased(int iX,  int iY)
    {
        DebugOutput.traceIn (100, "MyApplication", "pointerReleased(" + iX + ", " + iY + ")");
        if (pActiveScreen != null)
            pActiveScreen.pointerReleased (iX, iY);
        DebugOutput.traceOut (100, "MyApplication", "pointerReleased()");
    }

    private void keyPressed(Key pKey)
    {
        if (pActiveScreen != null)
            pActiveScreen.keyPressed (pKey);
    }

    private void keyReleased(Key pKey)
    {
        if (pActiveScreen != null)
            pActiveScreen.keyReleased (pKey);
    }

    private void paintLoading (Graphics g)
    {
        g.getWidth ();
        g.getHeight ();
        int partsX = Resources.iScreenW / Resources.iBorderW - Resources.MINUS_MAIN_X_PARTS;
        // The loading panel is two tiles shorter than the screen's tile count.
        int partsY = Resources.iScreenH / Resources.iBorderH - 2;
        Resources.paintBackground(g);
        Resources.paintMenuBG(partsX, partsY, g);
        int iPosY = (Resources.iScreenH - Resources.iBorderH*(partsY-1)) / 2;
        // The logo is centred horizontally by its own width rather than placed on a tile column as
        // in the menus.
        Resources.imgLogo.drawAtPoint(g, (Resources.iScreenW - Resources.iLogoW) / 2, iPosY );

        int k = 0;

        partsX = (partsX - 2) * Resources.iBorderW / Resources.iDemFGW;
        int x = (Resources.iScreenW - partsX * Resources.iDemFGW) / 2;
        int y = iPosY + Resources.iLogoH + Resources.iDemBGH;

        String s = Texts.getString(Texts.ID_LOADING);
        int iTextW = Texts.getTextWidth(s);
        // Puts the loading text 1.5 font heights above the panel's bottom edge, centred by its
        // measured width.
        iPosY = (Resources.iScreenH - Resources.iBorderH*partsY) / 2 + partsY*Resources.iBorderH - Texts.getFontHeight() - Texts.getFontHeight()/2;
        Texts.drawTextAtPos(g, (Resources.iScreenW - iTextW) / 2 , iPosY, s);
    }
    
    public void paintScreen(Screen pScreen)
    {
        Graphics g = pScreen.getGraphics();
        // While loading, the active screen is not painted at all.
        if (bLoading) {
            paintLoading(g);
            return;
        }

        if (pActiveScreen != null) {
            pActiveScreen.paintScreen(g);
        }
    }

    /**
     * Remembers that music was playing when the app was paused or stopped, so onResume can restore
     * the profile setting.
     */
    boolean bMusicOn;
    public void onPause()
    {
        // Profile.bMusic is switched off as well as the music being stopped, so code that reads
        // the flag sees music as off while paused.
        if (Profile.bMusic)
        {
            bMusicOn = true;
            Profile.bMusic = false;
            Sounds.stopMusic();
        }
        if (pActiveScreen != null) pActiveScreen.onPause();
    }
    
    public void onStart()
    {
        bMusicOn = false;
    }
    
    public void onResume()
    {
        // Restores only the flag; music is not restarted here.
        if (bMusicOn)
        {
            Profile.bMusic = true;
            bMusicOn = false;
        }

        if (pActiveScreen != null) pActiveScreen.onResume();
    }

    public void onStop()
    {
        if (Profile.bMusic)
        {
            Profile.bMusic = false;
            bMusicOn = true;
            Sounds.stopMusic();
        }
        // The screen receives onPause for a stop as well, since stop and pause are handled the
        // same way.
        if (pActiveScreen != null) pActiveScreen.onPause();
    }

}
