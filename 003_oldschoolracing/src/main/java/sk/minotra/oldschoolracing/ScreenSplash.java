/*
 * Runs the startup sequence as a state machine over iMode. The first update loads resources and
 * builds a two-row grid of six language buttons. The screen then waits for a language choice, then
 * asks for music on or off through the left/right soft keys or touch buttons. After that it shows
 * two timed splash images and replaces itself with the menu screen. Key, pointer and timer paths
 * all advance through nextMode. The screen registers itself with the shared MenuSystem, so
 * activating an item stores the language and items are drawn by renderMenuItem.
 */
package sk.minotra.oldschoolracing;

import simple.input.Key;
import simple.input.Keys;
import simple.video.Graphics;
import simple.video.Image;

public class ScreenSplash implements IScreen, IMenuItemActivator, IMenuItemRenderer {

	/**
	 * Order matters: update's check iMode > MODE_SOUNDS selects only MODE_LOGO and MODE_TITLE for
	 * the timed countdown.
	 */
	final int MODE_VOID = 0;
	final int MODE_LOADINGRES = 1;
	final int MODE_LANGUAGES = 2;
	final int MODE_SOUNDS = 3;
	final int MODE_LOGO = 4;
	final int MODE_TITLE = 5;
	/**
	 * Countdown length, counted down by the lTick values passed to update.
	 */
	final int TIME_DELAY = 3000;

	int iMode;
	/**
	 * Reset to TIME_DELAY by every nextMode call but consumed only in logo and title modes, so
	 * earlier modes wait for input.
	 */
	int iModeDelay;
	MyApplication pMyApplication = MyApplication.getInstance();
	MenuSystem pMenuSystem;

	public ScreenSplash() {
		// Starting in MODE_LOADINGRES makes the first update call load resources and build the
		// language menu.
		iMode = MODE_LOADINGRES;
	}

	private void prepareEnableSounds() {
		Resources.prepareMultiLineText( Texts.getString(Texts.ID_ENABLE_SOUNDS) );
	}






	/*===========================================================================================================
	 * MAIN LOOP =================================================================================================
	 * ==========================================================================================================*/
	public void update(long lTick) {

		// With 3000 left and ticks of 50, nextMode fires on the 60th update. After the final step
		// iMode is MODE_VOID, which fails this test, so the timer stops.
		if (iMode > MODE_SOUNDS && iModeDelay > 0) {
			iModeDelay -= lTick;
		 	if (iModeDelay <= 0) 
		 		nextMode();
		}
		
		pMyApplication.repaintScreen();
		// Runs once, because updateModeLoadingRes switches iMode to MODE_LANGUAGES.
		if (iMode == MODE_LOADINGRES) updateModeLoadingRes();
	}
	
	private void updateModeLoadingRes() {
		
		pMyApplication.repaintScreen();
		Resources.loadInitialResources();
		pMenuSystem = MenuSystem.getInstance(); 
		pMenuSystem.setMenuItemActivator(this);
		pMenuSystem.setMenuItemRenderer(this);
		
		// Gap is a fifth of the button width. iPosX is the centered middle column and the side
		// columns sit one width plus gap away. Example: screen 480 and width 100 give gap 20 and
		// columns at 70, 190 and 310.
		int iGap = Resources.iLangW / 5;
		int iWidth = Resources.iLangW;
		int iHeight = Resources.iLangH;
		int iPosX = (Resources.iScreenW - iWidth ) / 2;
		int iPosY = iHeight / 2 + (Resources.iScreenH - (iHeight + iGap) ) / 2 - Resources.LANG_OFFSET;
		// The IDs 0 to 5 are also the sprite frame used by renderMenuItem and the value
		// onMenuItemActivated stores in Texts.iLanguage.
		pMenuSystem.addMenuItem(new CMenuItem(0, "UZBEKCHA", 	iPosX - iWidth - iGap,			iPosY,	iWidth, iHeight));
		pMenuSystem.addMenuItem(new CMenuItem(1, "DEUTSCH", 	iPosX,			iPosY,	iWidth, iHeight));
		pMenuSystem.addMenuItem(new CMenuItem(2, "FRANÇAIS", 	iPosX + iWidth + iGap,			iPosY,	iWidth, iHeight));
		pMenuSystem.addMenuItem(new CMenuItem(3, "ESPAÑOL",  	iPosX - iWidth - iGap,			iPosY + iHeight + iGap,	iWidth, iHeight));
		pMenuSystem.addMenuItem(new CMenuItem(4, "TÜRKİYE",  	iPosX,			iPosY + iHeight + iGap,	iWidth, iHeight));
		pMenuSystem.addMenuItem(new CMenuItem(5, "PORTUGUÊS",  iPosX + iWidth + iGap,			iPosY + iHeight + iGap,	iWidth, iHeight));
		
		pMenuSystem.iMenuType = pMenuSystem.TYPE_LANG;
		
		// Mode switches before the language resources load. The following repaint then draws the
		// language grid.
		iMode = MODE_LANGUAGES;
		Resources.loadLangResources();
		pMyApplication.repaintScreen();
		
	}





	/*===========================================================================================================
	 * RENDER =================================================================================================
	 * ==========================================================================================================*/
	public void paintScreen(Graphics g) {
		switch (iMode) {
		case MODE_LANGUAGES:
			paintModeLanguage(g);
			break;
			
		case MODE_SOUNDS:
			paintModeSounds(g);
			break;
			
		case MODE_LOGO:
			paintModeLogo(g);
			break;
			
		case MODE_TITLE:
			paintModeTitle(g);
			break;
		}
	}

	private void paintModeLanguage(Graphics g) {
		
		g.setColor(0x00000000);
		g.fillRect(0, 0, Resources.iScreenW, Resources.iScreenH);
    	pMenuSystem.paintMenu(g);
    	
	}
	
	
	
	/**
	 * Selected items use the highlighted sprite sheet and others the plain one, with the item ID
	 * as the frame. Only the selected item's caption is drawn, centered horizontally.
	 */
	public void renderMenuItem(Graphics g,CMenuItem pMenuItem,boolean bSelected)
    {
        
    	int iTextW = Texts.getTextWidth( pMenuItem.getCaption() );

        if (bSelected){
            Resources.sprLangOn.setFrame(pMenuItem.getID());
            Resources.sprLangOn.setPosition(pMenuItem.getLeft(),  pMenuItem.getTop());
            Resources.sprLangOn.paint(g);      
        }
        else{
        	 Resources.sprLang.setFrame(pMenuItem.getID());
             Resources.sprLang.setPosition(pMenuItem.getLeft(),  pMenuItem.getTop());
             Resources.sprLang.paint(g); 
        }
        
        // partsY is the count of whole border tiles that fit vertically, less a margin. iPosY is
        // the top margin plus the tiled height, minus one and a half font heights, which puts the
        // caption near the bottom edge of the tiled area.
        int partsY = (Resources.iScreenH / Resources.iBorderH)-Resources.MINUS_MAIN_Y_PARTS;
		int iPosY = (Resources.iScreenH - (partsY * Resources.iBorderH)) / 2 + (partsY * Resources.iBorderH) - Texts.getFontHeight()-(Texts.getFontHeight()/2);
		
        if (bSelected){        	
        	Texts.drawTextAtPos(g, (Resources.iScreenW - iTextW) / 2, iPosY-Resources.CAPTION_OFFSET, pMenuItem.getCaption());
		}
    	
		
    }

	private void paintModeSounds(Graphics g) {

		int partsX = (Resources.iScreenW / Resources.iBorderW)-Resources.MINUS_MAIN_X_PARTS;
		int partsY = (Resources.iScreenH / Resources.iBorderH)-Resources.MINUS_MAIN_Y_PARTS;
		Resources.paintMenuBG(partsX, partsY, g);
		
		// Places the logo half a tile below where the tiled background starts vertically.
		int iPosY = (Resources.iScreenH - (partsY-1) * Resources.iBorderH)/2;
		Resources.imgLogo.drawAtPoint(g, (Resources.iScreenW - Resources.iLogoW)/2, iPosY);
		
		// Centers the icon ring in the tiled height left after the logo, then shifts it down by
		// half the logo offset plus the logo height.
		int y  = ((partsY * Resources.iBorderH - Resources.iLogoH - Resources.iMenuIcOutH)/2)
				  + (iPosY/2) + Resources.iLogoH;
		
		Resources.sprMenuIcs.setFrame(0);
		Resources.sprMenuIcs.setPosition((Resources.iScreenW - Resources.iMenuIcsW) / 2 ,
				y + Resources.MENU_RING_OFFSET);
		Resources.sprMenuIcs.paint(g);
		
		Resources.imgMenuIcOut.drawAtPoint(g,  (Resources.iScreenW - Resources.iMenuIcOutW) / 2,y);

		Resources.paintLeftButton(g,partsY);
		Resources.paintRightButton(g,partsY);
		
	}

	
	
	private void paintModeLogo(Graphics g) {
		g.setColor( 0x00ff0000 );
		g.fillRect(0, 0, Resources.iScreenW, Resources.iScreenH);
		Resources.imgBackground = new Image("/minl.png");
		Resources.paintBackground(g);
	}
	
	private void paintModeTitle(Graphics g) {
		g.setColor( 0x00ff0000 );
		g.fillRect(0, 0, Resources.iScreenW, Resources.iScreenH);
		Resources.imgBackground = new Image("/mspl.png");
		Resources.paintBackground(g);
	}
	
	
	/*===========================================================================================================
	 * CONTROLS =================================================================================================
	 * ==========================================================================================================*/
	public void keyPressed(Key pKey) {
		switch (iMode) {
		case MODE_LANGUAGES:
			keyPressedModeLanguages(pKey);
			break;
			
		case MODE_SOUNDS:
			keyPressedModeSounds(pKey);
			break;
			
		case MODE_LOGO:
		case MODE_TITLE:
			keyPressedModeSplash(pKey);
			break;
		}
	}
	
	private void keyPressedModeLanguages(Key pKey) {
	
		pMenuSystem.keyPressed(pKey);
		// The menu handles the key first, so the selection is updated before the mode advances.
		if ( pKey.iGameAction==8 ||pKey.iValue==53 ) {
			nextMode();
		}
	}
	
	void keyPressedModeSounds(Key pKey) {
		// The left key turns music on and starts it. The right key turns it off. Other keys are
		// ignored, so this choice has no timeout.
		if (pKey.iValue == Keys.KEY_FNLEFT) {
			Profile.bMusic = true;
			Sounds.playMenuMusic();
			nextMode();
		}
		else if (pKey.iValue == Keys.KEY_FNRIGHT) {
			Profile.bMusic = false;
			nextMode();
		}
		
		
		
	}
		
	void keyPressedModeSplash(Key pKey) {
		if (pKey.iGameAction == 8 || pKey.iValue == 53 || pKey.iValue == 100  )
			nextMode();
	}

	/**
	 * Each call moves one mode forward and restarts the countdown.
	 */
	void nextMode() {
		iModeDelay = TIME_DELAY;
		switch (iMode) {
		case MODE_LANGUAGES:
			// Splash resources load here, before MODE_SOUNDS first paints the logo and buttons.
			Resources.loadSplashResources();
			iMode = MODE_SOUNDS;
			break;
		case MODE_SOUNDS:
			iMode = MODE_LOGO;
			break;
		case MODE_LOGO:
			iMode = MODE_TITLE;
			break;

		// Releases splash resources, makes a new ScreenMenu the active screen and clears the
		// application's reference to this screen. MODE_VOID then makes paint, keys and the timer
		// do nothing.
		case MODE_TITLE:
			Resources.releaseSplashResources();
			MyApplication.pScrMenu = new ScreenMenu();
			MyApplication.pActiveScreen = MyApplication.pScrMenu;
			MyApplication.pScrSplash = null;
			System.gc();
			iMode = MODE_VOID; 
			break;
		}
	}




	
	public void keyReleased(Key pKey) {}
	public void pointerReleased(int x, int y) {}
	
	public void pointerPressed(int x,int y)
	{
		// In sound mode the two buttons set music and return. A touch elsewhere falls through to
		// the menu handling below.
		if(iMode == MODE_SOUNDS)
		{
			if (Resources.pressedLeftButton(x, y)) 
			{
				Profile.bMusic = true;
				Sounds.playMenuMusic();
				nextMode();
				return;
			}
			else if (Resources.pressedRightButton(x, y)) 
			{
				Profile.bMusic = false;
				nextMode();
				return;
			}
		}
		
		if (Resources.pressedLeftButton(x, y)) 
		{
			// A left-button press activates the current menu item. Only in language mode does it
			// also advance.
			pMenuSystem.activateSelectedMenuItem();
			if (iMode == MODE_LANGUAGES)
				nextMode();
		}
		else
		{
			pMenuSystem.pointerPressed(x, y);
		}
	}
	
	public void onPause() {}
	public void onResume() {}
	public void onStart() {}

	public void onMenuItemActivated(int iIdx) {
	  
		// Activations outside language mode are ignored, so the chosen language index stays fixed
		// afterward.
		if(iMode == MODE_LANGUAGES)
			Texts.iLanguage = iIdx;		
	}

}
