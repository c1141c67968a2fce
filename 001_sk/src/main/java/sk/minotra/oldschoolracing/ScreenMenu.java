/*
 * Runs the game's menu screen as a state machine keyed on iMode, which picks the branch taken by
 * update, paintScreen, renderMenuItem, onMenuItemActivated and pointerPressed. A new instance
 * starts in the loading mode. Its first update loads menu resources, registers this object with
 * the shared MenuSystem as both activator and item renderer, and builds the main menu. Pointer
 * presses move between the main menu, car choice, track choice, scores, options, instructions,
 * about and yes/no prompts. Arrow presses start slides whose image offset update advances each
 * tick until a resting mode is restored. Activating an unlocked track builds a ScreenGame, makes
 * it the active screen and releases the menu resources.
 */
package sk.minotra.oldschoolracing;


import simple.core.Application;
import simple.debug.DebugOutput;
import simple.input.Key;
import simple.input.Keys;
import simple.scene.Sprite;
import simple.video.Graphics;

/**
 * MenuSystem calls back into this class through the two menu interfaces: onMenuItemActivated when
 * an item is chosen, and renderMenuItem for each item it paints.
 */
public class ScreenMenu implements IScreen, IMenuItemActivator, IMenuItemRenderer
{
	/**
	 * Values stored in iMode; each one selects a branch in the update, paint, render, activation
	 * and pointer dispatchers.
	 */
	final int MODE_VOID					= 0;
	final int MODE_LOADINGRES			= 1;
	final int MODE_MENU					= 2;
	final int MODE_OPTIONS				= 3;
	final int MODE_INSTRUCTIONS			= 4;
	final int MODE_TOPSCORE				= 5;
	final int MODE_ABOUT				= 6;
	final int MODE_RESET_QUESTION		= 7;
	final int MODE_REALLY_QUIT			= 8;
	
	/**
	 * Slide modes exist only while an image is moving; update shifts the image a fixed step per
	 * tick and switches to a resting mode once the target is reached or passed.
	 */
	final int MODE_MOVING_RIGHT			= 10;
	final int MODE_MOVING_LEFT			= 11;
	
	final int MODE_CHOOSE_CAR			= 12;
	final int MODE_CHOOSE_TRACK			= 13;
	
	final int MODE_MOVING_UP			= 14;
	final int MODE_MOVING_DOWN			= 15;
	
	/**
	 * MODE_STARTING_GAME only paints the loading view while the game screen is built;
	 * MODE_BONUS_LOCKED shows the prepared message lines with one button back to the track list.
	 */
	final int MODE_STARTING_GAME		= 16;
	final int MODE_BONUS_LOCKED 		= 17;
	
	public int iSelectorPos;
	/**
	 * Static, so the chosen environment survives a new ScreenMenu instance; it indexes
	 * Profile.envs and is the sprEnvs frame, and pointerPressed wraps it within ENV_1..ENV_3.
	 */
	public static int iSelectedEnvir;
	final int ENV_1							= 0;
	final int ENV_2							= 1;
	final int ENV_3							= 2;
	/**
	 * prepareMainMenuItems assigns MI_PLAY, MI_TOPSCORE, MI_INSTRUCTIONS, MI_OPTIONS and MI_ABOUT
	 * the indexes 0 to 4, in the order it adds the items; onMenuItemActivatedMainMenu compares
	 * against these.
	 */
	int MI_GETTHEGAME;
	int MI_PLAY;
	int MI_MOREGAMES;
	int MI_INSTRUCTIONS;
	int MI_TOPSCORE;
	int MI_OPTIONS;
	int MI_ABOUT;
	int MI_QUIT;
	/**
	 * Options item IDs, equal to the order prepareOptionsMenuItems adds them; the reset item is
	 * only added when a stored profile exists.
	 */
	final int MI_MUSIC						= 0;
	final int MI_VIBRATIONS					= 1;
	final int MI_RESET						= 2;
	
	int iSelectedMenuItem = 0;

	/**
	 * Current screen state, one of the MODE_ values; set before a repaint so the next paintScreen
	 * draws the new state.
	 */
	int iMode;
	public boolean bMovingOption;
	MenuSystem			pMenuSystem = null;
	MyApplication		pMyApplication = null;
	/**
	 * Page index in 0..iTotalInstructionsPages-1; the left and right arrows wrap it, and
	 * getInstructionPage maps it to a text.
	 */
	int 				iInstructionPage;
	int					iTotalInstructionsPages=3;
	/**
	 * Vertical scroll of the instruction text in pixels, changed one font line per arrow press;
	 * prepareInstructions resets it to 0 and recomputes the upper bound instrMaxOffs.
	 */
	public static int instrOffset;
	public static int instrMaxOffs;
	
	
	int 				iNavigationArrowLeftPosX,iNavigationArrowLeftPosY,iNavigationArrowLeftSize;
	int 				iNavigationArrowRightPosX,iNavigationArrowRightPosY,iNavigationArrowRightSize;
	/**
	 * Car chosen on the car screen, kept until a track is activated and passed to startGame.
	 */
	int					iSelectedCar;
	/**
	 * Position of the incoming image during a slide: pointerPressed sets the start one image size
	 * away, update moves it, and the paintMoving methods draw at it.
	 */
	int 				iNewImageXPos, iNewImageYPos;
	public boolean bBackFromGame;
	String				strExternalURL;
	/**
	 * True only until the first updateModeLoadingRes; it makes the first load skip the loading
	 * view, which later loads (a new menu after a game) show.
	 */
	public static boolean 		bFirstTime = true;


	/**
	 * Only sets up state; no resources are loaded here, because iMode = MODE_LOADINGRES makes the
	 * first update call updateModeLoadingRes.
	 */
	public ScreenMenu()
	{
		DebugOutput.traceIn(0,"ScreenMenu","ScreenMenu()");
		pMyApplication = MyApplication.getInstance();
		calculateResolutionVars();

		bBackFromGame = false;
		iMode = MODE_LOADINGRES;
		bMovingOption = false;
		DebugOutput.traceOut(0,"ScreenMenu","ScreenMenu()");
		// The about image is loaded only when About is chosen; clearing it here starts each menu
		// instance without it.
		Resources.imgBackground = null;
	}



	/**
	 * Loads the stored profile when one exists and otherwise builds a fresh one, so play and
	 * scores can read profile data either way.
	 */
	public void loadGame() {
		if (Profile.canLoad()) {
			Profile.load();
		}
		else {
			newGame();
		}
	}



	/**
	 * Builds a starting profile of 18 entries, three environments times the six track items this
	 * screen lists. Only the first is unlocked, and all times show "0:00" with zero seconds and
	 * stars.
	 */
	public void newGame() {
		boolean[] bTracksUnlocked = {true,false,false,false,false,false,false,false,false,false,false,false,false,false,false,false,false,false};
		String[] sBestTimes = {"0:00","0:00","0:00","0:00","0:00","0:00","0:00","0:00","0:00","0:00","0:00","0:00","0:00","0:00","0:00","0:00","0:00","0:00"};
		int[] secs =  {0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};
		int[] stars =  {0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};
		
		Resources.profile = new Profile(bTracksUnlocked, sBestTimes, secs, stars);
	}


	/**
	 * Emits only the trace-in and trace-out calls; it computes nothing.
	 */
	void calculateResolutionVars() {
		DebugOutput.traceIn(0,"ScreenMenu","calculateResolutionVars()");
		DebugOutput.traceOut(0,"ScreenMenu","calculateResolutionVars()");
	}


	/**
	 * Advances the slide animations; the static modes change only on input, so they have no
	 * branch. Each tick moves the image by iMenuIcsW/6: with iMenuIcsW = 48 the step is 8 px, so a
	 * start 96 px from the target lands in 12 ticks. A distance that is not a multiple of the step
	 * passes the target by less than one step before the check ends the slide. Resting-mode
	 * painting does not read iNewImageXPos or iNewImageYPos.
	 */
	public void update(long ticks) {
		// partsY and partsX count the border tiles that fit the screen minus a margin. For
		// example, a 320 px height with 16 px tiles gives 20 tiles before MINUS_CHOOSE_Y_PARTS is
		// subtracted.
		int partsY = Resources.iScreenH / Resources.iBorderH - Resources.MINUS_CHOOSE_Y_PARTS;
		int partsX = Resources.iScreenW / Resources.iBorderW - Resources.MINUS_MAIN_X_PARTS;
		// iPosX is the resting left edge of the car-name image and iPosY the resting top of the
		// environment image; they are the slide targets below.
		int iPosX = (Resources.iScreenW - Resources.iBorderW * partsX) / 2 + Resources.iBorderW*2 + Resources.iCarImgsW + Resources.iChooseSideW*2 ;
		int iPosY = (Resources.iScreenH - Resources.iBorderH * partsY) / 2 + Resources.iChooseSide2H + Resources.iBorderH + Resources.iBorderH/2;
		
		switch (iMode) {
		case MODE_LOADINGRES:
			updateModeLoadingRes();
			break;
		case MODE_MOVING_RIGHT:
			// The image moves left; each stop check also tests iMenuType, so only the target of
			// the current menu type can end the slide.
			iNewImageXPos -= Resources.iMenuIcsW/6;
			if (pMenuSystem.iMenuType == pMenuSystem.TYPE_MAIN && iNewImageXPos <= (Resources.iScreenW - Resources.iMenuIcsW)/2)
				iMode = MODE_MENU;
			if (pMenuSystem.iMenuType == pMenuSystem.TYPE_CHOOSE_CAR && iNewImageXPos <= iPosX - Resources.CHOOSE_MENU_OFFSET*2)
				iMode = MODE_CHOOSE_CAR;
			if (pMenuSystem.iMenuType == pMenuSystem.TYPE_CHOOSE_TRACK && iNewImageXPos <= (Resources.iScreenW - Resources.iCarNamesW)/2)
				iMode = MODE_CHOOSE_TRACK;
			if (pMenuSystem.iMenuType == pMenuSystem.TYPE_SCORES && iNewImageXPos <= (Resources.iScreenW - Resources.iCarNamesW)/2)
				iMode = MODE_TOPSCORE;
			pMyApplication.repaintScreen();
			break;
		case MODE_MOVING_LEFT:
			// The image moves right; this branch has stop checks only for the main and car-choice
			// menu types.
			iNewImageXPos += Resources.iMenuIcsW/6;
			if (pMenuSystem.iMenuType == pMenuSystem.TYPE_MAIN && iNewImageXPos >= (Resources.iScreenW - Resources.iMenuIcsW)/2)
				iMode = MODE_MENU;
			if (pMenuSystem.iMenuType == pMenuSystem.TYPE_CHOOSE_CAR && iNewImageXPos >= iPosX -Resources.CHOOSE_MENU_OFFSET*2)
				iMode = MODE_CHOOSE_CAR;
			pMyApplication.repaintScreen();
			break;
		case MODE_MOVING_UP:
			partsY = Resources.iScreenH / Resources.iBorderH - Resources.MINUS_CHOOSE_Y_PARTS;
			partsX = Resources.iScreenW / Resources.iBorderW - Resources.MINUS_MAIN_X_PARTS;
			// The image enters from above, because pointerPressed starts it one iEnvsH above
			// iPosY, and moves down until it reaches or passes iPosY.
			iPosY = (Resources.iScreenH - Resources.iBorderH * partsY) / 2 + Resources.iChooseSide2H + Resources.iBorderH + Resources.iBorderH/2;
			
			iNewImageYPos += (Resources.iMenuIcsW/6);
				if (pMenuSystem.iMenuType == pMenuSystem.TYPE_CHOOSE_TRACK && iNewImageYPos >= iPosY)
					iMode = MODE_CHOOSE_TRACK;
				if (pMenuSystem.iMenuType == pMenuSystem.TYPE_SCORES && iNewImageYPos >= iPosY)
					iMode = MODE_TOPSCORE;
				pMyApplication.repaintScreen();
				break;
		case MODE_MOVING_DOWN:
			partsY = Resources.iScreenH / Resources.iBorderH - Resources.MINUS_CHOOSE_Y_PARTS;
			partsX = Resources.iScreenW / Resources.iBorderW - Resources.MINUS_MAIN_X_PARTS;
			// The mirror case: the image starts one iEnvsH below iPosY and moves up to it.
			iPosY = (Resources.iScreenH - Resources.iBorderH * partsY) / 2 + Resources.iChooseSide2H + Resources.iBorderH + Resources.iBorderH/2;
			
			iNewImageYPos -= Resources.iMenuIcsW/6;
				if (pMenuSystem.iMenuType == pMenuSystem.TYPE_CHOOSE_TRACK && iNewImageYPos <= iPosY)
					iMode = MODE_CHOOSE_TRACK;
				if (pMenuSystem.iMenuType == pMenuSystem.TYPE_SCORES && iNewImageYPos <= iPosY)
					iMode = MODE_TOPSCORE;
				pMyApplication.repaintScreen();
				break;
		}
	}


	/**
	 * Loads the menu resources and hands control to the main menu.
	 */
	public void updateModeLoadingRes() {
		DebugOutput.traceIn(0,"ScreenMenu","updateModeLoadingRes()");
		// Only a second or later load sets bLoading, and the repaint runs before loadMenuResources
		// so the loading view is on screen during the load.
		MyApplication.bLoading = !bFirstTime;
		if (MyApplication.bLoading)
			Application.getSingleton().repaintScreen();
		bFirstTime = false;
		Resources.loadMenuResources();
		
		// The activator and renderer must be bound before any menu is painted, since MenuSystem
		// calls back into this object for every item.
		pMenuSystem = MenuSystem.getInstance();
		pMenuSystem.setMenuItemActivator(this);
		pMenuSystem.setMenuItemRenderer(this);
		
		pMenuSystem.iMenuType = pMenuSystem.TYPE_MAIN;
		prepareMainMenuItems();

		iMode = MODE_MENU;
		MyApplication.bLoading = false;
		pMyApplication.repaintScreen();
		// Music starts only when none is playing, so returning to the menu with music already on
		// does not restart it.
		if (!Sounds.musicPlaying())
			Sounds.playMenuMusic();
		DebugOutput.traceOut(0,"ScreenMenu","updateModeLoadingRes()");
	}

	/**
	 * Rebuilds the main menu from scratch; every return to the main menu calls it. The counter
	 * hands out MI_ indexes in the order items are added, so reordering the addMenuItem calls
	 * changes which action each item triggers. Item ID 0 is drawn as the big button; the others
	 * use sprMenuIcs frames in renderMenuItem.
	 */
	private void prepareMainMenuItems()
	{
		pMenuSystem.reset();
		pMenuSystem.iMenuType = pMenuSystem.TYPE_MAIN;
		int partsY = Resources.iScreenH / Resources.iBorderH - Resources.MINUS_CHOOSE_Y_PARTS;
		int partsX = Resources.iScreenW / Resources.iBorderW - Resources.MINUS_MAIN_X_PARTS;
		int iPosY = (Resources.iScreenH - (Resources.iBorderH*(partsY-1)) )/2;	
		int y = (partsY * Resources.iBorderH - Resources.iLogoH - Resources.iMenuIcsH) / 2 + iPosY/2 + Resources.iLogoH;

		int iMenuItems = 0;
		int iXPos = Resources.iScreenW/2;
		int iYPos = (Resources.iScreenH - Resources.iBorderH)/2;

		// The big button is placed at the screen's centre x and half the screen height less one
		// tile row.
		pMenuSystem.addMenuItem(new CMenuItem(0, Texts.getString(Texts.ID_CONTINUE_GAME),iXPos,iYPos,Resources.iBigBtnW,Resources.iBigBtnH));
		MI_PLAY=iMenuItems++;

		// The icon items are placed with offsets of whole and partial border tiles around the
		// centre; renderMenuItem draws each at the position stored in its item.
		iXPos = Resources.iScreenW/2 - Resources.iBorderW*2;
		iYPos = (Resources.iScreenH - Resources.iBorderH)/2 - Resources.iMenuIcsH + Resources.iMenuIcsH/5;
		pMenuSystem.addMenuItem(new CMenuItem(1, Texts.getString(Texts.ID_TOPSCORE),iXPos,iYPos,Resources.iMenuIcsW,Resources.iMenuIcsH));
		MI_TOPSCORE=iMenuItems++;
		
		iXPos = Resources.iScreenW/2 - Resources.iBorderW - Resources.iBorderW/2 + Resources.iMenuIcsW; 
		iYPos = (Resources.iScreenH - Resources.iBorderH)/2 - Resources.iMenuIcsH - Resources.iBorderH;
		pMenuSystem.addMenuItem(new CMenuItem(2, Texts.getString(Texts.ID_INSTRUCTIONS),iXPos,iYPos,Resources.iMenuIcsW,Resources.iMenuIcsH));
		MI_INSTRUCTIONS=iMenuItems++;
		
		iXPos = iXPos + Resources.iBorderW*2  + Resources.iBorderW/2 + Resources.iBorderW / 4;
		iYPos = (Resources.iScreenH - Resources.iBorderH)/2 - Resources.iMenuIcsH;
		pMenuSystem.addMenuItem(new CMenuItem(3, Texts.getString(Texts.ID_OPTIONS),iXPos,iYPos,Resources.iMenuIcsW,Resources.iMenuIcsH));
		MI_OPTIONS=iMenuItems++;
		
		iXPos = iXPos + Resources.iBorderW;
		iYPos = (Resources.iScreenH - Resources.iBorderH)/2 + Resources.iBorderW/2;
		pMenuSystem.addMenuItem(new CMenuItem(4, Texts.getString(Texts.ID_ABOUT),iXPos,iYPos,Resources.iMenuIcsW,Resources.iMenuIcsH));
		MI_ABOUT=iMenuItems++;
	}
	
	
	/**
	 * Five placeholder items with empty captions and zero-sized rectangles; the item ID is the car
	 * index. renderMenuItem draws only the selected one, using its ID as the frame in sprCarImgs
	 * and sprCarNames and as the index into Cars.cartypes.
	 */
	public void prepareCarChooseMenuItems() {
		pMenuSystem.reset();
		pMenuSystem.iMenuType = pMenuSystem.TYPE_CHOOSE_CAR;

		pMenuSystem.addMenuItem(new CMenuItem(0, "", 0, 0, 0, 0));
		pMenuSystem.addMenuItem(new CMenuItem(1, "", 0, 0, 0, 0));
		pMenuSystem.addMenuItem(new CMenuItem(2, "", 0, 0, 0, 0));
		pMenuSystem.addMenuItem(new CMenuItem(3, "", 0, 0, 0, 0));
		pMenuSystem.addMenuItem(new CMenuItem(4, "", 0, 0, 0, 0));
		// Set after the items are added, so the car screen opens on car 2, the middle of 0..4.
		pMenuSystem.iSelectedMenuItem = 2;
	}
	
	
	/**
	 * Serves both the track list and the score list. The caller must set iMode to MODE_TOPSCORE
	 * beforehand to get TYPE_SCORES, as the scores entry in onMenuItemActivatedMainMenu does. Item
	 * IDs 0..5 index Profile.envs[iSelectedEnvir].tracks, and ID 5 is the bonus track.
	 */
	public void prepareTrackChooseMenuItems() {
		pMenuSystem.reset();
		pMenuSystem.iMenuType = pMenuSystem.TYPE_CHOOSE_TRACK;
		if (iMode == MODE_TOPSCORE)
			pMenuSystem.iMenuType = pMenuSystem.TYPE_SCORES;
		// Every rebuild of the list starts on the first environment, including the return from the
		// locked-bonus message.
		iSelectedEnvir = ENV_1;
		int partsY = Resources.iScreenH / Resources.iBorderH - Resources.MINUS_CHOOSE_Y_PARTS;
		int partsX = Resources.iScreenW / Resources.iBorderW - Resources.MINUS_MAIN_X_PARTS;
		
		int x = (Resources.iScreenW - Resources.iBorderW * partsX) / 2 + (Resources.iBorderW + Resources.iBorderW/2) + Resources.iChooseSide2W + (Resources.iBorderW + Resources.iBorderW/2) - Resources.CHOOSE_MENU_OFFSET*2;
		int y = (Resources.iScreenH - Resources.iBorderH * partsY) / 2 + (Resources.iBorderH + Resources.iBorderH/2) - Resources.TRACK_NAMES_OFFSET*2;
		pMenuSystem.addMenuItem(new CMenuItem(0, Texts.getString(Texts.ID_TRACK)+" 1",x,y,Resources.iSelectW,Resources.iSelectH));
		// Items are stacked iSelectH + TRACK_NAMES_OFFSET apart; with iSelectH 30 and offset 4
		// they sit 34 px apart, and the bonus item sits 170 px below the first.
		y = y + Resources.iSelectH + Resources.TRACK_NAMES_OFFSET;
		pMenuSystem.addMenuItem(new CMenuItem(1, Texts.getString(Texts.ID_TRACK)+" 2",x,y,Resources.iSelectW,Resources.iSelectH));
		y = y + Resources.iSelectH + Resources.TRACK_NAMES_OFFSET;
		pMenuSystem.addMenuItem(new CMenuItem(2, Texts.getString(Texts.ID_TRACK)+" 3",x,y,Resources.iSelectW,Resources.iSelectH));
		y = y + Resources.iSelectH + Resources.TRACK_NAMES_OFFSET;
		pMenuSystem.addMenuItem(new CMenuItem(3, Texts.getString(Texts.ID_TRACK)+" 4",x,y,Resources.iSelectW,Resources.iSelectH));
		y = y + Resources.iSelectH + Resources.TRACK_NAMES_OFFSET;
		pMenuSystem.addMenuItem(new CMenuItem(4, Texts.getString(Texts.ID_TRACK)+" 5",x,y,Resources.iSelectW,Resources.iSelectH));
		y = y + Resources.iSelectH + Resources.TRACK_NAMES_OFFSET;
		pMenuSystem.addMenuItem(new CMenuItem(5, Texts.getString(Texts.ID_BONUS),x,y,Resources.iSelectW,Resources.iSelectH));
	}
	
	
	/**
	 * Builds the options list, centred vertically. The gap is a quarter of iSelectH; with iSelectH
	 * 40 and a 320 px screen the gap is 10. Without a stored profile the top is (320 - 4*50)/2 =
	 * 60. With one it is (320 - 150 - 40)/2 = 65, and the reset row is added after a double gap.
	 */
	private void prepareOptionsMenuItems() {
	
		pMenuSystem.reset();
		pMenuSystem.iMenuType = pMenuSystem.TYPE_OPTIONS;
		
		int iGap = Resources.iSelectH/4;
		int iWidth = Resources.iSelectW;
		int iHeight = Resources.iSelectH;
		int iPosX = (Resources.iScreenW - Resources.iSelectW) / 2;
		int iPosY = (Resources.iScreenH - (4*(iHeight+iGap)))/2;
		if (Profile.canLoad()) {
			iPosY = (Resources.iScreenH - (3*(iHeight+iGap))-(4*iGap))/2;
		}

		pMenuSystem.addMenuItem(new CMenuItem(MI_MUSIC, Texts.getString(Texts.ID_MUSIC), iPosX, iPosY, iWidth,iHeight));
		iPosY += iHeight + iGap;
		
		pMenuSystem.addMenuItem(new CMenuItem(MI_VIBRATIONS, Texts.getString(Texts.ID_VIBRATIONS), iPosX, iPosY, iWidth,iHeight));
		iPosY += iHeight + 2*iGap;
		
		if (Profile.canLoad()) {	
			pMenuSystem.addMenuItem(new CMenuItem(MI_RESET, Texts.getString(Texts.ID_RESET_GAME), iPosX, iPosY, iWidth,iHeight));
		}
		iPosY += iHeight + iGap;
	}
	
	
	/**
	 * Splits the current page into Resources.vecMultipleLines and recomputes the scroll range. iH
	 * uses the same formula as in paintModeInstructions, so the scroll bound matches the clipped
	 * viewport. For example, 20 lines of 12 px in a 150 px viewport give 12 visible lines and
	 * instrMaxOffs = 96. Text that fits gives zero or less, so the down arrow never scrolls.
	 */
	private void prepareInstructions() {
		Resources.prepareMultiLineText(getInstructionPage(iInstructionPage));
		instrOffset = 0;
		int partsY = Resources.iScreenH / Resources.iBorderH - Resources.MINUS_MAIN_Y_PARTS;
		int iPosY = (Resources.iScreenH - Resources.iBorderH * partsY) / 2;
		int linePos = iPosY + (partsY-1)*Resources.iBorderH - Resources.BG_LINE_OFFSET;

		int iY = iPosY + Resources.iIconsW/2 + Resources.iIconsW/6 + Resources.iIconsW;
		int iH = linePos - Resources.iIconsW - Resources.iIconsW/2 -Resources.iIconsW/6 - iY;
		
		int iLineItemH = Texts.getFontHeight();
		int iSize = Resources.vecMultipleLines.size();		
		int iHeight = iLineItemH*iSize;
		int visibleLines = iH/iLineItemH;
		
		System.out.println("isize = "+iSize+", visiblines = "+visibleLines+", ilineitemH = "+iLineItemH);
		
		instrMaxOffs = (iSize - visibleLines)*iLineItemH;
	}
	
	
	/**
	 * Pages 0 and 1 map to their own texts; any other page, in practice 2, returns the third text.
	 */
	String getInstructionPage(int iPage) {
		if (iPage == 0)
			return Texts.getString(Texts.ID_INSTRUCT_TEXT_1);
		else if (iPage == 1)
			return Texts.getString(Texts.ID_INSTRUCT_TEXT_2);
		return Texts.getString(Texts.ID_INSTRUCT_TEXT_5);
	}
	
	
	/**
	 * Dispatches painting on iMode. MODE_VOID and MODE_LOADINGRES draw nothing. The menu, car,
	 * track, options and score modes all end in MenuSystem.paintMenu, which calls renderMenuItem
	 * for each item.
	 */
	public void paintScreen(Graphics g) {
		switch (iMode) {
		case MODE_MENU:	
		case MODE_CHOOSE_CAR:
		case MODE_CHOOSE_TRACK:
			paintModeMenu(g);
			break;
		case MODE_OPTIONS:
			paintModeOptions(g);
			break;
		case MODE_INSTRUCTIONS:
			paintModeInstructions(g);
			break;
		case MODE_TOPSCORE:
			paintModeTopScore(g);
			break;
		case MODE_ABOUT:
			paintModeAbout(g);
			break;
		case MODE_RESET_QUESTION:
			paintRestartQuestion(g);
			break;
		case MODE_REALLY_QUIT:
			paintReallyQuit(g);
			break;
		case MODE_MOVING_RIGHT:
			if (pMenuSystem.iMenuType == pMenuSystem.TYPE_MAIN)
				paintMovingRightMain(g);
			if (pMenuSystem.iMenuType == pMenuSystem.TYPE_CHOOSE_CAR)
				paintMovingRightChoose(g);
			if (pMenuSystem.iMenuType == pMenuSystem.TYPE_CHOOSE_TRACK || pMenuSystem.iMenuType == pMenuSystem.TYPE_SCORES)
				paintMovingRightTrack(g);
			break;
		case MODE_MOVING_LEFT:
			if (pMenuSystem.iMenuType == pMenuSystem.TYPE_MAIN)
				paintMovingLeftMain(g);
			if (pMenuSystem.iMenuType == pMenuSystem.TYPE_CHOOSE_CAR)
				paintMovingLeftChoose(g);
			if (pMenuSystem.iMenuType == pMenuSystem.TYPE_CHOOSE_TRACK || pMenuSystem.iMenuType == pMenuSystem.TYPE_SCORES)
				paintMovingLeftTrack(g);
			break;
		case MODE_MOVING_UP:
			paintMovingUp(g);
			break;
		case MODE_MOVING_DOWN:
			paintMovingDown(g);
			break;
		case MODE_STARTING_GAME:
			Resources.paintLoading(g,1,false);
			break;
		case MODE_BONUS_LOCKED:
			paintBonusLocked(g);
			break;
		}
	}
	
	
	/**
	 * Draws the locked-bonus message lines prepared by onTrackChooseActivated, each centred on the
	 * screen. Only the left button is painted, and pointerPressed maps it to the return to the
	 * track list. The text block is given a full line of margin: (iHeight - iSize*iLineItemH)/2 is
	 * one line height, e.g. 12 px for a 12 px font.
	 */
	void paintBonusLocked(Graphics g) {
		int partsX = Resources.iScreenW / Resources.iBorderW - 2;
		int partsY = Resources.iScreenH / Resources.iBorderH - 6;

		Resources.paintBackground(g);
		Resources.paintMenuBG(partsX,partsY, g);

		int iLineItemH = Texts.getFontHeight();
		int iSize = Resources.vecMultipleLines.size();		
		int iHeight = iLineItemH*(iSize+2);

		int iPosX = Resources.iScreenW/10;
		int iPosY = (Resources.iScreenH - (partsY-2)*Resources.iBorderH)/2;
		iPosY += (iHeight-iSize*iLineItemH)/2;

		for (int i=0; i<iSize; i++) {
			String strText = (String)Resources.vecMultipleLines.elementAt(i);
			int iItemW = Texts.getTextWidth(strText);
			iPosX = (Resources.iScreenW - iItemW)/2;
			Texts.drawTextAtPos(g, iPosX, iPosY - Texts.getFontHeight()/2, strText);
			iPosY += iLineItemH;
		}
		Resources.paintLeftButton(g, partsY);
	}
	
	
	/**
	 * Same centred text layout as the bonus message, with both buttons. In pointerPressed the left
	 * one quits and the right one returns to the main menu, using the same tiles-minus-6 height as
	 * this painter.
	 */
	void paintReallyQuit(Graphics g) {
		int partsX = Resources.iScreenW / Resources.iBorderW - Resources.MINUS_MAIN_X_PARTS;
		int partsY = Resources.iScreenH / Resources.iBorderH - 6;

		Resources.paintBackground(g);
		Resources.paintMenuBG(partsX,partsY, g);

		int iLineItemH = Texts.getFontHeight();
		int iSize = Resources.vecMultipleLines.size();		
		int iHeight = iLineItemH*(iSize+2);

		int iPosX = Resources.iScreenW/10;
		int iPosY = (Resources.iScreenH - (partsY-2)*Resources.iBorderH)/2;
		iPosY += (iHeight-iSize*iLineItemH)/2;

		for (int i=0; i<iSize; i++) {
			String strText = (String)Resources.vecMultipleLines.elementAt(i);
			int iItemW = Texts.getTextWidth(strText);
			iPosX = (Resources.iScreenW - iItemW)/2;
			Texts.drawTextAtPos(g, iPosX, iPosY - Texts.getFontHeight()/2, strText);
			iPosY += iLineItemH;
		}
		Resources.paintLeftButton(g, partsY);
		Resources.paintRightButton(g, partsY);
	}
	

	/**
	 * Same layout for the reset prompt; pointerPressed makes the left button delete the profile
	 * and the right one go back to options.
	 */
	void paintRestartQuestion(Graphics g) {
		int partsX = Resources.iScreenW / Resources.iBorderW - Resources.MINUS_MAIN_X_PARTS;
		int partsY = Resources.iScreenH / Resources.iBorderH - 6;

		Resources.paintBackground(g);
		Resources.paintMenuBG(partsX,partsY, g);

		int iLineItemH = Texts.getFontHeight();
		int iSize = Resources.vecMultipleLines.size();		
		int iHeight = iLineItemH*(iSize+2);

		int iPosX = Resources.iScreenW/10;
		int iPosY = (Resources.iScreenH - (partsY-2)*Resources.iBorderH)/2;
		iPosY += (iHeight-iSize*iLineItemH)/2;

		for (int i=0; i<iSize; i++) {
			String strText = (String)Resources.vecMultipleLines.elementAt(i);
			int iItemW = Texts.getTextWidth(strText);
			iPosX = (Resources.iScreenW - iItemW)/2;
			Texts.drawTextAtPos(g, iPosX, iPosY - Texts.getFontHeight()/2, strText);
			iPosY += iLineItemH;
		}
		Resources.paintLeftButton(g, partsY);
		Resources.paintRightButton(g, partsY);
	}
	

	/**
	 * Draws the current environment at iNewImageXPos and the next one a full image width to its
	 * right, inside a clip one image wide, so only the sliding window is visible. The next index
	 * wraps: ENV_2 shows ENV_3, and ENV_3 shows ENV_1.
	 */
	void paintMovingLeftTrack(Graphics g) {
		int oldIcon = iSelectedEnvir+1;
		if (iSelectedEnvir == ENV_3)
			oldIcon = ENV_1;
				
		int partsY = Resources.iScreenH / Resources.iBorderH - 1;
		int y = (partsY * Resources.iBorderH - Resources.iLogoH - Resources.iMenuIcsH) / 2;
		
		if ((pMenuSystem.iMenuType == pMenuSystem.TYPE_CHOOSE_TRACK || pMenuSystem.iMenuType == pMenuSystem.TYPE_SCORES) && iSelectedEnvir == ENV_3)
			oldIcon = ENV_1;
		pMenuSystem.paintChooseTrackMenu(g);
		g.setClipRegion((Resources.iScreenW - Resources.iCarNamesW)/2, y, Resources.iCarNamesW, Resources.iCarNamesH);
		Resources.sprEnvs.setFrame(iSelectedEnvir);
		Resources.sprEnvs.setPosition( iNewImageXPos, y);
		Resources.sprEnvs.paint(g);
		Resources.sprEnvs.setFrame(oldIcon);
		Resources.sprEnvs.setPosition( iNewImageXPos+Resources.iCarNamesW, y);
		Resources.sprEnvs.paint(g);
	}
	
	
	
	/**
	 * The mirror of the left slide: the previous environment is drawn one image width to the left,
	 * and ENV_1 wraps to ENV_3.
	 */
	void paintMovingRightTrack(Graphics g) {
		int newIcon = iSelectedEnvir - 1;
		int partsY = Resources.iScreenH / Resources.iBorderH - 1;
		int y = (partsY * Resources.iBorderH - Resources.iLogoH - Resources.iMenuIcsH) / 2;
		
		if ((pMenuSystem.iMenuType == pMenuSystem.TYPE_CHOOSE_TRACK || pMenuSystem.iMenuType == pMenuSystem.TYPE_SCORES)&& iSelectedEnvir == ENV_1)
			newIcon = ENV_3;
		
		pMenuSystem.paintChooseTrackMenu(g);
		g.setClipRegion((Resources.iScreenW - Resources.iCarNamesW)/2, y, Resources.iCarNamesW, Resources.iCarNamesH);
		Resources.sprEnvs.setFrame(iSelectedEnvir);
		Resources.sprEnvs.setPosition( iNewImageXPos, y);
		Resources.sprEnvs.paint(g);
		Resources.sprEnvs.setFrame(newIcon);
		Resources.sprEnvs.setPosition( iNewImageXPos-Resources.iCarNamesW, y);
		Resources.sprEnvs.paint(g);
	}
	
	
	
	/**
	 * Called after pointerPressed decreased iSelectedEnvir, so the new environment slides down
	 * from above while the one it replaces sits directly below. For example, after a wrap from
	 * ENV_1 to ENV_3, oldIcon becomes ENV_1, which was the one on screen.
	 */
	void paintMovingUp(Graphics g) {
		int oldIcon = iSelectedEnvir+1;
		if (iSelectedEnvir == ENV_3)
			oldIcon = ENV_1;
		
		int partsX = Resources.iScreenW / Resources.iBorderW - Resources.MINUS_MAIN_X_PARTS;
		int partsY = Resources.iScreenH / Resources.iBorderH - Resources.MINUS_CHOOSE_Y_PARTS;
		int iPosX = (Resources.iScreenW - Resources.iBorderW * partsX) / 2 + Resources.iBorderW + Resources.iBorderW/2 - Resources.CHOOSE_MENU_OFFSET;
		int iPosY = (Resources.iScreenH - Resources.iBorderH * partsY) / 2 + Resources.iChooseSide2H + Resources.iBorderH + Resources.iBorderH/2;
		if ((pMenuSystem.iMenuType == pMenuSystem.TYPE_CHOOSE_TRACK || pMenuSystem.iMenuType == pMenuSystem.TYPE_SCORES) && iSelectedEnvir == ENV_3)
			oldIcon = ENV_1;
		pMenuSystem.paintChooseTrackMenu(g);
		// The clip is the resting image rectangle, so both images show only inside that box.
		g.setClipRegion(iPosX, iPosY, Resources.iEnvsW, Resources.iEnvsH);
		Resources.sprEnvs.setFrame(iSelectedEnvir);
		Resources.sprEnvs.setPosition( iPosX, iNewImageYPos);
		Resources.sprEnvs.paint(g);
		Resources.sprEnvs.setFrame(oldIcon);
		Resources.sprEnvs.setPosition( iPosX, iNewImageYPos+Resources.iEnvsH);
		Resources.sprEnvs.paint(g);
		Resources.paintRightButton(g,partsY);

	}
	
	
	
	/**
	 * Called after iSelectedEnvir increased; the new image rises from below and the previous one,
	 * with ENV_1 wrapping to ENV_3, is drawn directly above. After a wrap from ENV_3 to ENV_1,
	 * newIcon is ENV_3, the one being replaced.
	 */
	void paintMovingDown(Graphics g) {
		int newIcon = iSelectedEnvir-1;
		if (iSelectedEnvir == ENV_1)
			newIcon = ENV_3;
		int partsX = Resources.iScreenW / Resources.iBorderW - Resources.MINUS_MAIN_X_PARTS;
		int partsY = Resources.iScreenH / Resources.iBorderH - Resources.MINUS_CHOOSE_Y_PARTS;
		int iPosX = (Resources.iScreenW - Resources.iBorderW * partsX) / 2 + Resources.iBorderW + Resources.iBorderW/2 - Resources.CHOOSE_MENU_OFFSET;
		int iPosY = (Resources.iScreenH - Resources.iBorderH * partsY) / 2 + Resources.iChooseSide2H + Resources.iBorderH + Resources.iBorderH/2;
		pMenuSystem.paintChooseTrackMenu(g);
		g.setClipRegion(iPosX, iPosY, Resources.iEnvsW, Resources.iEnvsH);
		Resources.sprEnvs.setFrame(iSelectedEnvir);
		Resources.sprEnvs.setPosition( iPosX, iNewImageYPos);
		Resources.sprEnvs.paint(g);
		Resources.sprEnvs.setFrame(newIcon);
		Resources.sprEnvs.setPosition( iPosX, iNewImageYPos-Resources.iEnvsH);
		Resources.sprEnvs.paint(g);
		Resources.paintRightButton(g,partsY);
	}
	
	
	
	/**
	 * Slides the car name: the selected name at iNewImageXPos and the next car's name, where 4
	 * wraps to 0, one name width to its right, clipped to the resting name box.
	 */
	void paintMovingLeftChoose(Graphics g) {
		int oldIcon = pMenuSystem.iSelectedMenuItem + 1;
		pMenuSystem.paintChooseMenu(g);
		int partsY = Resources.iScreenH / Resources.iBorderH - Resources.MINUS_CHOOSE_Y_PARTS;
		int partsX = Resources.iScreenW / Resources.iBorderW - Resources.MINUS_MAIN_X_PARTS;
		
		int y = (Resources.iScreenH - Resources.iBorderH * partsY) / 2 + Resources.iBorderH + Resources.iBorderH/2;
		if (pMenuSystem.iSelectedMenuItem == 4)
			oldIcon = 0;
		pMenuSystem.paintChooseMenu(g);
		
		int iPosX = (Resources.iScreenW - Resources.iBorderW * partsX) / 2 + Resources.iBorderW*2 + Resources.iCarImgsW + Resources.iChooseSideW*2 -Resources.CHOOSE_MENU_OFFSET*2;
		g.setClipRegion(iPosX, y, Resources.iCarNamesW, Resources.iCarNamesH);
		Resources.sprCarNames.setFrame(pMenuSystem.iSelectedMenuItem);
		Resources.sprCarNames.setPosition( iNewImageXPos , y);
		Resources.sprCarNames.paint(g);
		Resources.sprCarNames.setFrame(oldIcon);
		Resources.sprCarNames.setPosition( iNewImageXPos + Resources.iCarNamesW, y);
		Resources.sprCarNames.paint(g);
		
		// Restores the full-screen clip so later drawing in the same frame is not cut to the name
		// box.
		g.setClipRegion(0,0,Resources.iScreenW,Resources.iScreenH);
	}
	
	
	
	/**
	 * The mirror slide: the previous car's name is drawn one name width to the left, and car 0
	 * wraps to car 4.
	 */
	void paintMovingRightChoose(Graphics g) {
		int newIcon = pMenuSystem.iSelectedMenuItem - 1;
		pMenuSystem.paintChooseMenu(g);
		int partsY = Resources.iScreenH / Resources.iBorderH - Resources.MINUS_CHOOSE_Y_PARTS;
		int partsX = Resources.iScreenW / Resources.iBorderW - Resources.MINUS_MAIN_X_PARTS;
		
		int y = (Resources.iScreenH - Resources.iBorderH * partsY) / 2 + Resources.iBorderH + Resources.iBorderH/2;
		
		if (pMenuSystem.iSelectedMenuItem == 0)
			newIcon = 4;
		
		pMenuSystem.paintChooseMenu(g);
		
		int iPosX = (Resources.iScreenW - Resources.iBorderW * partsX) / 2 + Resources.iBorderW*2 + Resources.iCarImgsW + Resources.iChooseSideW*2 -Resources.CHOOSE_MENU_OFFSET*2;
		g.setClipRegion(iPosX, y, Resources.iCarNamesW, Resources.iCarNamesH);
		Resources.sprCarNames.setFrame(pMenuSystem.iSelectedMenuItem);
		Resources.sprCarNames.setPosition( iNewImageXPos, y);
		Resources.sprCarNames.paint(g);
		Resources.sprCarNames.setFrame(newIcon);
		Resources.sprCarNames.setPosition( iNewImageXPos - Resources.iCarNamesW, y);
		Resources.sprCarNames.paint(g);
		
		g.setClipRegion(0,0,Resources.iScreenW,Resources.iScreenH);
	}
	

	/**
	 * Main-menu icon slide. It uses sprMenuIcs frames one above the item index, with the neighbour
	 * wrapping from 5 to 0. The clip and fill cover the area behind the icons, and the full clip
	 * is restored at the end.
	 */
	void paintMovingLeftMain(Graphics g) {
		int oldIcon = pMenuSystem.iSelectedMenuItem + 1;
		if (pMenuSystem.iSelectedMenuItem == 5)
			oldIcon = 0;
		int partsY = Resources.iScreenH / Resources.iBorderH - Resources.MINUS_CHOOSE_Y_PARTS;
		int partsX = Resources.iScreenW / Resources.iBorderW - Resources.MINUS_MAIN_X_PARTS;
		int iPosY = (Resources.iScreenH - (Resources.iBorderH*(partsY-1)) )/2;	

		int y = (Resources.iScreenH - Resources.iBorderH * partsY) / 2 + Resources.iBorderH + Resources.iBorderH/2;
		
		int iPosX = (Resources.iScreenW - Resources.iBorderW * partsX) / 2 + Resources.iBorderW*2 + Resources.iCarImgsW + Resources.iChooseSideW*2;
		g.setClipRegion(iPosX, y, Resources.iCarNamesW, Resources.iCarNamesH);
		
		g.fillRect((Resources.iScreenW - Resources.iMenuIcsW)/2, y, Resources.iMenuIcsW, Resources.iMenuIcsH);

		Resources.sprMenuIcs.setFrame(pMenuSystem.iSelectedMenuItem + 1);
		Resources.sprMenuIcs.setPosition( iNewImageXPos , y);
		Resources.sprMenuIcs.paint(g);
		Resources.sprMenuIcs.setFrame(oldIcon + 1);
		Resources.sprMenuIcs.setPosition( iNewImageXPos + Resources.iMenuIcsW, y);
		Resources.sprMenuIcs.paint(g);
		
		Resources.paintLeftButton(g, partsY);
		Resources.paintRightButton(g, partsY);
		g.setClipRegion(0,0,Resources.iScreenW,Resources.iScreenH);
	}

	
	
	/**
	 * Mirror slide for the main menu: the neighbour wraps from 0 to 5. The y formula is the one
	 * renderMenuItem uses in MODE_MENU, shifted by MENU_RING_OFFSET.
	 */
	void paintMovingRightMain(Graphics g) {
		int newIcon = pMenuSystem.iSelectedMenuItem - 1;
		if (pMenuSystem.iSelectedMenuItem == 0)
			newIcon = 5;
		int partsY = Resources.iScreenH / Resources.iBorderH - Resources.MINUS_CHOOSE_Y_PARTS;
		int partsX = Resources.iScreenW / Resources.iBorderW - Resources.MINUS_MAIN_X_PARTS;
		int iPosY = (Resources.iScreenH - (Resources.iBorderH*(partsY-1)) )/2;	


			int y = (partsY * Resources.iBorderH - Resources.iLogoH - Resources.iMenuIcsH) / 2 + iPosY/2 + Resources.iLogoH;
		
		g.setClipRegion((Resources.iScreenW - Resources.iMenuIcsW)/2, y, Resources.iMenuIcsW, Resources.iMenuIcsH);
		
		g.fillRect((Resources.iScreenW - Resources.iMenuIcsW)/2, y, Resources.iMenuIcsW, Resources.iMenuIcsH);

		Resources.sprMenuIcs.setFrame(pMenuSystem.iSelectedMenuItem + 1);
		Resources.sprMenuIcs.setPosition( iNewImageXPos, y + Resources.MENU_RING_OFFSET);
		Resources.sprMenuIcs.paint(g);
		Resources.sprMenuIcs.setFrame(newIcon + 1);
		Resources.sprMenuIcs.setPosition( iNewImageXPos - Resources.iMenuIcsW, y + Resources.MENU_RING_OFFSET);
		Resources.sprMenuIcs.paint(g);

		Resources.paintLeftButton(g, partsY);
		Resources.paintRightButton(g, partsY);
		g.setClipRegion(0,0,Resources.iScreenW,Resources.iScreenH);
	}

	
	/**
	 * Clears the whole screen to black so nothing from the previous frame remains before a static
	 * mode is drawn.
	 */
	void paintBackground(Graphics g) {
		g.setColor(0x000000);
		g.fillRect(0, 0, Resources.iScreenW, Resources.iScreenH);
	}

	
	/**
	 * The item drawing itself happens in renderMenuItem, called back by MenuSystem, and the branch
	 * there depends on iMode.
	 */
	private void paintModeMenu(Graphics g) {
		paintBackground(g);
		pMenuSystem.paintMenu(g);
	}


	void paintModeOptions(Graphics g) {
		paintBackground(g);
		pMenuSystem.paintMenu(g);
	}
	

	
	void paintModeTopScore(Graphics g) {
		paintBackground(g);
		pMenuSystem.paintMenu(g);
	}
	

	
	/**
	 * Needs Resources.imgBackground, which the About entry loads before switching mode. The image
	 * is centred, with the upper-cased MIDlet-Name one tile above it and the version one tile
	 * below it, both read from the application properties.
	 */
	void paintModeAbout(Graphics g) {
		int partsX = Resources.iScreenW / Resources.iBorderW - Resources.MINUS_MAIN_X_PARTS;
		int partsY = Resources.iScreenH / Resources.iBorderH - Resources.MINUS_ABOUT_PARTS_Y;
		
		paintBackground(g);
		Resources.paintMenuBG(partsX,partsY, g);
		Resources.imgBackground.drawAtPoint(g, (Resources.iScreenW-Resources.imgBackground.getWidth())/2, (Resources.iScreenH-Resources.imgBackground.getHeight())/2);
		Resources.paintRightButton(g, partsY);
		
		String name = (MyApplication.getInstance().getAppProperty("MIDlet-Name")).toUpperCase();
		String version = (Texts.getString(Texts.ID_VERSION)+MyApplication.getInstance().getAppProperty("MIDlet-Version")).toUpperCase();
		
		int iPosY = (Resources.iScreenH - Resources.imgBackground.getHeight())/2;
		Texts.drawTextAtPos(g, (Resources.iScreenW - Texts.getTextWidth(name))/2, iPosY - Resources.iBorderH, name);
		Texts.drawTextAtPos(g, (Resources.iScreenW - Texts.getTextWidth(version))/2, iPosY + Resources.imgBackground.getHeight() + Resources.iBorderH - Texts.getFontHeight(), version);
	}

	
	/**
	 * Draws an instruction page in a bordered panel. The left and right page arrows are icon frame
	 * 4, the right one rotated 180 degrees. Up and down arrows appear only when the text is taller
	 * than the viewport. The text is drawn inside a clipped viewport, shifted up by instrOffset.
	 */
	void paintModeInstructions(Graphics g) {
		int partsX = Resources.iScreenW / Resources.iBorderW - Resources.MINUS_MAIN_X_PARTS;
		int partsY = Resources.iScreenH / Resources.iBorderH - Resources.MINUS_MAIN_Y_PARTS;
		
		g.setColor(0);
		g.fillRect(0,0,Resources.iScreenW, Resources.iScreenH);
		Resources.paintMenuBG(partsX,partsY, g);
		
		int iPosY;
		
		iPosY = (Resources.iScreenH - (Resources.iBorderH*(partsY))) / 2;
		int iPosX = (Resources.iScreenW - (Resources.iBorderW*partsX) )/2; 
		
		// arrow icon frame
		Resources.sprIcons.setFrame(4);
		Resources.sprIcons.setPosition(iPosX + Resources.iIconsW / 2 + Resources.iIconsW / 6, (Resources.iScreenH-Resources.iIconsH) / 2);
		Resources.sprIcons.paint(g);
		
		Resources.sprIcons.setFrame(4);
		Resources.sprIcons.setRotation(Sprite.ROTATION_180);
		Resources.sprIcons.setPosition(Resources.iScreenW - iPosX - Resources.iIconsW- Resources.iIconsW/2 - Resources.iIconsW / 6, (Resources.iScreenH-Resources.iIconsH) / 2);
		Resources.sprIcons.paintRotated(g);
		
		int linePos = iPosY + (partsY-1)*Resources.iBorderH - Resources.BG_LINE_OFFSET;
		int iX = iPosX + Resources.iIconsW/2 + Resources.iIconsW/6 + Resources.iIconsW;
		int iY = iPosY + Resources.iIconsW/2 + Resources.iIconsW/6 + Resources.iIconsW;
		// iX, iY, iW and iH form the text viewport, inset from the panel by the arrow icons;
		// prepareInstructions repeats the iH formula, so change both together.
		int iW = Resources.iScreenW - iPosX - Resources.iIconsW- Resources.iIconsW/2 - Resources.iIconsW/6 - iX;
		int iH = linePos - Resources.iIconsW - Resources.iIconsW/2 - Resources.iIconsW/6 - iY;
		
		int iLineItemH = Texts.getFontHeight();
		int iSize = Resources.vecMultipleLines.size();		
		int iHeight = iLineItemH*iSize;
		
		if (iHeight > iH) {
			Resources.sprIcons.setFrame(4);
			Resources.sprIcons.setRotation(Sprite.ROTATION_90);
			Resources.sprIcons.setPosition((Resources.iScreenW-Resources.iIconsW)/2, iPosY + Resources.iIconsW / 2 + Resources.iIconsW / 6);
			Resources.sprIcons.paintRotated(g);
			
			Resources.sprIcons.setFrame(4);
			Resources.sprIcons.setRotation(Sprite.ROTATION_270);
			Resources.sprIcons.setPosition((Resources.iScreenW-Resources.iIconsW)/2, linePos - Resources.iIconsW- Resources.iIconsW/2 - Resources.iIconsW / 6);
			Resources.sprIcons.paintRotated(g);
		}
		// Resets the rotation so later sprIcons draws, such as option and star icons, are not
		// drawn rotated.
		Resources.sprIcons.setRotation(Sprite.ROTATION_NONE);
		
		// Lines scrolled outside the viewport are cut off by this clip; it is restored to the full
		// screen before the button is drawn.
		g.setClipRegion(iX, iY, iW, iH);
		
		iPosX = iX + Resources.iIconsW/2;
		iPosY = iY + Resources.iIconsW/2;
		
		for (int i=0; i<iSize; i++) {
			String strText = (String)Resources.vecMultipleLines.elementAt(i);
			int iItemW = Texts.getTextWidth(strText);
			iPosX = (Resources.iScreenW - iItemW)/2;
			Texts.drawTextAtPos(g, iPosX, iPosY - Texts.getFontHeight()/2 - instrOffset, strText);
			iPosY += iLineItemH;
		}
		
		g.setClipRegion(0,0,Resources.iScreenW, Resources.iScreenH);
		
		Resources.paintRightButton(g,partsY);
	}

	
	

	/**
	 * Called by MenuSystem for each item, with bSelected marking the current one; the branch
	 * follows iMode, not the item type. In the main menu, item 0 is the big button and item n uses
	 * sprMenuIcs frame n-1.
	 */
	public void renderMenuItem(Graphics g, CMenuItem pMenuItem, boolean bSelected)
	{
		int partsX = Resources.iScreenW / Resources.iBorderW - Resources.MINUS_MAIN_X_PARTS;
		int partsY = Resources.iScreenH / Resources.iBorderH - Resources.MINUS_CHOOSE_Y_PARTS; 
		int iPosY = (Resources.iScreenH - (Resources.iBorderH*(partsY-1)) )/2;	
		int iPosX = (Resources.iScreenW - Resources.iBorderW * (partsX-1)) / 2;
		
		int y = 0, offset = 0, iconOffset = 0;
		
		int iTextW = 0;
		switch (iMode){
		case MODE_MENU:
				partsY = Resources.iScreenH / Resources.iBorderH - Resources.MINUS_CHOOSE_Y_PARTS;
				iPosY = (Resources.iScreenH - (Resources.iBorderH*(partsY-1)) )/2;	
				y = (partsY * Resources.iBorderH - Resources.iLogoH - Resources.iMenuIcsH) / 2 + iPosY/2 + Resources.iLogoH;
				if (pMenuItem.iID == 0)
					Resources.imgBigBtn.drawAtPoint(g, pMenuItem.iPosX, pMenuItem.iPosY);
				else {
					Resources.sprMenuIcs.setFrame(pMenuItem.iID-1);
					Resources.sprMenuIcs.setPosition( pMenuItem.iPosX, pMenuItem.iPosY);
					Resources.sprMenuIcs.paint(g);
				}
				iTextW = Texts.getTextWidth(pMenuItem.getCaption());
				iPosY = (Resources.iScreenH - (Resources.iBorderH*partsY) )/2 +
						(partsY) * Resources.iBorderH - Texts.getFontHeight() - Texts.getFontHeight()/2; 

			break;
		// Options rows: the reset row shows only a centred caption and stops early. Music and
		// vibrations show a caption plus a state icon, frame 2 when the setting is on and frame 0
		// when it is off, read live from Profile.
		case MODE_OPTIONS:
			Resources.imgSelect.drawAtPoint(g, pMenuItem.getLeft(), pMenuItem.getTop());
		
			iTextW = Texts.getTextWidth(pMenuItem.getCaption());
			if ( pMenuItem.iID == MI_RESET ) {
				Texts.drawTextAtPos(g, (Resources.iScreenW-iTextW)/2, pMenuItem.getTop() + (pMenuItem.getHeight()-Texts.getFontHeight())/2, pMenuItem.getCaption());
				break;
			}
			Texts.drawTextAtPos(g, pMenuItem.getLeft() + Resources.iIconsW, pMenuItem.getTop() + (pMenuItem.getHeight()-Texts.getFontHeight())/2, pMenuItem.getCaption());
			
			int frame = 0;
			if (pMenuItem.iID == MI_MUSIC) {
				if (Profile.bMusic) 
					frame = 2;
			}
			else if (pMenuItem.iID == MI_VIBRATIONS && Profile.bVibrations)
				frame = 2;
			
			Resources.sprIcons.setFrame(frame);
			Resources.sprIcons.setPosition(pMenuItem.getLeft() + pMenuItem.getWidth() - 2*Resources.iIconsW, pMenuItem.getTop() + (pMenuItem.getHeight()-Resources.iIconsH)/2);
			Resources.sprIcons.paint(g);
			break;
		// The environment image is drawn at the same spot on every item call; the caption starts 5
		// px in from the item's left edge.
		case MODE_TOPSCORE:
		case MODE_CHOOSE_TRACK:
			iPosY = (Resources.iScreenH - Resources.iBorderH * (partsY - 1)) / 2;
			partsX = Resources.iScreenW / Resources.iBorderW - Resources.MINUS_MAIN_X_PARTS;
			partsY = Resources.iScreenH / Resources.iBorderH - Resources.MINUS_CHOOSE_Y_PARTS;
			iPosX = (Resources.iScreenW - Resources.iBorderW * partsX) / 2 - Resources.CHOOSE_MENU_OFFSET;
			iPosY = (Resources.iScreenH - Resources.iBorderH * partsY) / 2;
			Resources.sprEnvs.setFrame(iSelectedEnvir);
			Resources.sprEnvs.setPosition( iPosX + Resources.iBorderW + Resources.iBorderW/2, iPosY  + Resources.iChooseSide2H + Resources.iBorderH + Resources.iBorderH/2);
			Resources.sprEnvs.paint(g);
			
			iTextW = Texts.getTextWidth(pMenuItem.getCaption());
			
			int iDspX = (pMenuItem.getWidth() - iTextW) / 2, iDspY;
			
			Resources.imgSelect.drawAtPoint(g, pMenuItem.getLeft(), pMenuItem.getTop());
			iDspY = (pMenuItem.getHeight() - Texts.getFontHeight())/2;
			
			Texts.drawTextAtPos(g, pMenuItem.getLeft() + 5, pMenuItem.getTop() + iDspY, pMenuItem.getCaption());
			
			if (iMode == MODE_CHOOSE_TRACK) {
				iDspY = (pMenuItem.getHeight() - Resources.iIconsH)/2;
				// The medal count picks how many of the three icons are filled: with iMedals 2 the
				// frames are 14, 14, 15.
				for (int i=0; i<3; i++) {
					// star filled / star empty icon frames
					if (Profile.envs[iSelectedEnvir].tracks[pMenuItem.iID].iMedals > i)
						Resources.sprIcons.setFrame(14);
					else
						Resources.sprIcons.setFrame(15);  
					if (Profile.envs[iSelectedEnvir].tracks[pMenuItem.iID].bUnlocked == false) {
						// locked icon, drawn once in the last slot
						Resources.sprIcons.setFrame(8);
						// Jumping i to 2 draws the lock icon once, in the last slot, and ends the
						// loop.
						i = 2;
					}
					Resources.sprIcons.setPosition(pMenuItem.getLeft() + Resources.iSelectW - Resources.iBorderW - (3*(Resources.iIconsW + Resources.DOTS_OFFSET))  + i*(Resources.iIconsW+Resources.DOTS_OFFSET), pMenuItem.getTop() + iDspY   );
					Resources.sprIcons.setPosition(pMenuItem.getLeft() + Resources.iSelectW - 3 - (3*(Resources.iIconsW+1))  + i*(Resources.iIconsW+1), pMenuItem.getTop() + iDspY   );
					Resources.sprIcons.paint(g);
				}
			}
			
			// On the score list, a locked track shows the lock icon; otherwise the best-time text
			// is drawn right-aligned, ending one icon width before the item's right edge.
			if (iMode == MODE_TOPSCORE) {
				iDspY = (pMenuItem.getHeight() - Resources.iIconsH)/2;
				if (Profile.envs[iSelectedEnvir].tracks[pMenuItem.iID].bUnlocked == false) {
					Resources.sprIcons.setFrame(8);
					Resources.sprIcons.setPosition(pMenuItem.getLeft() + pMenuItem.iWidth - 2*Resources.iIconsW , pMenuItem.getTop() + iDspY );
					Resources.sprIcons.paint(g);
				}
				else  {
					iDspX = pMenuItem.getLeft() + pMenuItem.iWidth - Resources.iIconsW - Texts.getTextWidth(Profile.envs[iSelectedEnvir].tracks[pMenuItem.iID].sBestTime);
					Texts.drawTextAtPos(g, iDspX, pMenuItem.getTop() + iDspY, Profile.envs[iSelectedEnvir].tracks[pMenuItem.iID].sBestTime);
				}
			}
			break;
		case MODE_CHOOSE_CAR:
			// Only the selected car is drawn; the other four items return without painting.
			if (bSelected == false) {
				return;
			}
			partsX = Resources.iScreenW / Resources.iBorderW - Resources.MINUS_MAIN_X_PARTS;
			partsY = Resources.iScreenH / Resources.iBorderH - Resources.MINUS_CHOOSE_Y_PARTS;
			iPosX = (Resources.iScreenW - Resources.iBorderW * partsX) / 2;
			iPosY = (Resources.iScreenH - Resources.iBorderH * partsY) / 2;
			Resources.sprCarImgs.setFrame(pMenuItem.iID);
			Resources.sprCarImgs.setPosition( iPosX + Resources.iBorderW + Resources.iBorderW/2 - Resources.CHOOSE_MENU_OFFSET, iPosY  + Resources.iBorderH + Resources.iBorderH/2);
			Resources.sprCarImgs.paint(g);
			iPosX = (Resources.iScreenW - Resources.iBorderW * partsX) / 2 + Resources.iBorderW*2 + Resources.iCarImgsW + Resources.iChooseSideW*2 - Resources.CHOOSE_MENU_OFFSET*2;
			Resources.sprCarNames.setFrame(pMenuItem.iID);
			Resources.sprCarNames.setPosition( iPosX, iPosY + Resources.iBorderH + Resources.iBorderH/2);
			Resources.sprCarNames.paint(g);
			
			y = iPosY + Resources.iBorderH + Resources.iBorderH/2;
			y +=  Resources.iCarNamesH  + Resources.iIconsH / 2;
			// Rows are 1.5*iBonsH apart and each dot is centred in its row: with iBonsH 20 and
			// iIconsH 12, offset is 30 and iconOffset is 9.
			offset = Resources.iBonsH + Resources.iBonsH / 2;
			iconOffset = (offset - Resources.iIconsH) / 2;
			iPosX = (Resources.iScreenW - Resources.iBorderW * partsX) / 2 + Resources.iBorderW*2   + Resources.iCarImgsW - Resources.CHOOSE_MENU_OFFSET*2;
			int xDots = iPosX + Resources.iCarNamesW + Resources.iChooseSideW*2 - (3*(Resources.iIconsW + Resources.DOTS_OFFSET));
			// rows: control, acceleration, speed; frames 12/13 are the filled/empty dot
			for (int i=0; i<3; i++) {
				for (int j=0; j<4; j++) {
					if (i==0) {
						// Each row fills its first N dots, where N is that car's stat: dotsContr 3
						// gives frames 12, 12, 12, 13.
						if (Cars.cartypes[pMenuItem.iID].dotsContr > j)
							Resources.sprIcons.setFrame(12);
						else
							Resources.sprIcons.setFrame(13);
					}
					else if (i==1) {
						if (Cars.cartypes[pMenuItem.iID].dotsAcc > j)
							Resources.sprIcons.setFrame(12);
						else
							Resources.sprIcons.setFrame(13);
					}
					else if (i==2) {
						if (Cars.cartypes[pMenuItem.iID].dotsSpeed > j)
							Resources.sprIcons.setFrame(12);
						else
							Resources.sprIcons.setFrame(13);
					}
				Resources.sprIcons.setPosition(xDots + j*(Resources.iIconsW+Resources.DOTS_OFFSET), y+i*offset + iconOffset + 1);
				Resources.sprIcons.paint(g);
				}
			}
			break;
		}
	}

	/**
	 * Key input is not handled on this screen; everything goes through pointerPressed.
	 */
	public void keyPressed(Key pKey){}
	

	/**
	 * Routes an activated item to the handler of the current mode. Activation in the score,
	 * instructions or other modes is ignored.
	 */
	public void onMenuItemActivated(int iMenuItem)
	{
		DebugOutput.traceIn(100,"ScreenMenu","activateMenuItem(" +iMenuItem+ ")");
		
		switch (iMode){
			case MODE_MENU:
				onMenuItemActivatedMainMenu(iMenuItem);
				break;
			case MODE_OPTIONS:
				onMenuItemActivatedOptions(iMenuItem);
				break;
			case MODE_CHOOSE_CAR:
				onCarChooseActivated(iMenuItem);
				break;
			case MODE_CHOOSE_TRACK:
				onTrackChooseActivated(iMenuItem);
				break;
		}
		DebugOutput.traceOut(100,"ScreenMenu","activateMenuItem()");
	}


	/**
	 * A locked regular track does nothing. The locked bonus track switches to a message whose
	 * lines are built around "15". An unlocked track starts the race with the chosen car,
	 * environment and track.
	 */
	private void onTrackChooseActivated(int iMenuItem) {
		if (Profile.envs[iSelectedEnvir].tracks[iMenuItem].bUnlocked == false) {
			if (iMenuItem == 5) {
				iMode = MODE_BONUS_LOCKED;
				Resources.prepareMultiLineText(Texts.getString(Texts.ID_BONUS_TRACK_LOCKED_1)+"15"+Texts.getString(Texts.ID_BONUS_TRACK_LOCKED_2));
				return;
			}
		}
		else {
			// The repaint happens in MODE_STARTING_GAME before startGame, so the loading view is
			// shown while ScreenGame is constructed.
			iMode = MODE_STARTING_GAME;
			pMyApplication.repaintScreen();
			startGame(iSelectedCar, iSelectedEnvir, iMenuItem);
		}
	}



	/**
	 * iMode is set to MODE_CHOOSE_TRACK before the list is built, so prepareTrackChooseMenuItems
	 * picks TYPE_CHOOSE_TRACK rather than the score type.
	 */
	private void onCarChooseActivated(int iMenuItem) {
		iSelectedCar = iMenuItem;
		iMode = MODE_CHOOSE_TRACK;
		prepareTrackChooseMenuItems();
		pMyApplication.repaintScreen();
		
	}

	/**
	 * Handles an options item. The music toggle takes effect at once but is saved only when
	 * options are left through the left button. The vibration toggle is saved immediately, after
	 * making sure a profile exists. The list is rebuilt after the save because its layout and the
	 * reset row depend on Profile.canLoad.
	 */
	private void onMenuItemActivatedOptions(int iMenuItem) {
		DebugOutput.traceIn(100,"ScreenMenu","activateOptionsMenuItem(" +iMenuItem+ ")");

		
		switch (iMenuItem)
		{
		case MI_MUSIC://Music
			Profile.bMusic=!Profile.bMusic;
			prepareOptionsMenuItems();
			if (Profile.bMusic)
				Sounds.playMenuMusic();
			else
				Sounds.stopMusic();
			break;
		case MI_VIBRATIONS://Vibrations
			Profile.bVibrations = !Profile.bVibrations;
			if (!Profile.canLoad())
				newGame();
			Profile.save();
			prepareOptionsMenuItems();
			// The rebuild goes through pMenuSystem.reset, so the vibrations row is selected again
			// explicitly afterwards.
			pMenuSystem.setSelectedItem(MI_VIBRATIONS);
			break;
		// Reset asks for confirmation first; the prompt text is prepared here and painted by
		// paintRestartQuestion.
		case MI_RESET: iMode = MODE_RESET_QUESTION;
				Resources.prepareMultiLineText(Texts.getString(Texts.ID_REALLY_RESET));
		}
		pMyApplication.repaintScreen();
		DebugOutput.traceOut(100,"ScreenMenu","activateOptionsMenuItem()");
	}





	/**
	 * Acts on a main-menu item by comparing it with the MI_ indexes assigned in
	 * prepareMainMenuItems.
	 */
	private void onMenuItemActivatedMainMenu(int iMenuItem) {
		DebugOutput.traceIn(100,"ScreenMenu","activateMainMenuItem(" +iMenuItem+ ")");
		
		if (iMenuItem == MI_PLAY) {
			// A profile is loaded or created and saved before the car screen, so the track list
			// that follows has data to read.
			loadGame();
			Profile.save();
			iMode = MODE_CHOOSE_CAR;
			prepareCarChooseMenuItems();
			pMyApplication.repaintScreen();
			return;
		}

		if (iMenuItem == MI_OPTIONS) {
			prepareOptionsMenuItems();
			iMode = MODE_OPTIONS;
			return;
		}

		if (iMenuItem == MI_TOPSCORE) {
			// iMode is set before prepareTrackChooseMenuItems so the list is built as TYPE_SCORES,
			// and loadGame runs first so the best times are in place.
			iMode = MODE_TOPSCORE;
			loadGame();
			prepareTrackChooseMenuItems();
			return;
		}

		
		if (iMenuItem == MI_INSTRUCTIONS) {
			iInstructionPage = 0;
			prepareInstructions();
			iMode = MODE_INSTRUCTIONS;
			pMyApplication.repaintScreen();
			return;
		}
		
		if (iMenuItem == MI_ABOUT) {
			// Loaded before the mode switch because paintModeAbout reads this image's size and
			// draws it.
			Resources.imgBackground = Resources.createImage("/minl.png");
			iMode = MODE_ABOUT;
		}
		if (iMenuItem == MI_QUIT) {
			iMode = MODE_REALLY_QUIT;
			Resources.prepareMultiLineText(Texts.getString(Texts.ID_REALLY_QUIT));
			pMyApplication.repaintScreen();
		}
		DebugOutput.traceOut(100,"ScreenMenu","activateMainMenuItem()");

	}

	/**
	 * Environment and track are passed 1-based, while the menu indexes them from 0. The new screen
	 * becomes active and the menu drops its own reference. MODE_VOID leaves this object with no
	 * paint or update branch, so nothing here uses the menu resources released last.
	 */
	private void startGame(int Car, int Env, int Track)
	{
		MyApplication.pScrGame = new ScreenGame(Car, Env+1, Track+1);
        MyApplication.pActiveScreen = MyApplication.pScrGame;
        MyApplication.pScrMenu = null;
        iMode = MODE_VOID;
        Resources.releaseMenuResources();
	}
	

	public void keyReleased(Key pKey){}

	/**
	 * Handles a touch for the current mode. Branches that change screens return after their own
	 * repaint; the others fall through to the repaint at the end. The partsX and partsY values
	 * passed to the button hit tests must match those the painters used to draw the buttons.
	 */
	public void pointerPressed(int x, int y) 
	{
		int partsY = Resources.iScreenH / Resources.iBorderH - Resources.MINUS_CHOOSE_Y_PARTS;
		int partsX = Resources.iScreenW / Resources.iBorderW - Resources.MINUS_MAIN_X_PARTS;
		
		switch (iMode)
		{
			case MODE_MENU: 
				// The menu system gets the press first; then the right button opens the quit
				// prompt.
				pMenuSystem.pointerPressed(x,y);
				if (Resources.pressedRightButton(x,y,partsX,partsY)) {
					iMode = MODE_REALLY_QUIT;
					Resources.prepareMultiLineText(Texts.getString(Texts.ID_REALLY_QUIT));
					pMyApplication.repaintScreen();
					return;
				}
				break;
				
			case MODE_CHOOSE_CAR:
				if (Resources.pressedRightButton(x, y, partsX, partsY)) {
					iMode = MODE_MENU;
					prepareMainMenuItems();
					pMyApplication.repaintScreen();
					return;
				}
				if (Resources.pressedLeftchooseCar(x, y)) {
					// The left arrow starts the name one width left of its resting x, and update
					// moves it right until it is back in place; the right arrow does the reverse.
					iMode = MODE_MOVING_LEFT;
					partsX = Resources.iScreenW / Resources.iBorderW - 2;
					int iPosX = (Resources.iScreenW - Resources.iBorderW * partsX) / 2 + Resources.iBorderW*2 + Resources.iCarImgsW + Resources.iChooseSideW*2 - Resources.CHOOSE_MENU_OFFSET*2;
					iNewImageXPos = iPosX - Resources.iCarNamesW;
				}
				if (Resources.pressedRightchooseCar(x, y)) {
					iMode = MODE_MOVING_RIGHT;
					partsX = Resources.iScreenW / Resources.iBorderW - 2;
					int iPosX = (Resources.iScreenW - Resources.iBorderW * partsX) / 2 + Resources.iBorderW*2 + Resources.iCarImgsW + Resources.iChooseSideW*2 - Resources.CHOOSE_MENU_OFFSET*2;
					iNewImageXPos = iPosX + Resources.iCarNamesW;
				}
				// Forwarded after the arrow checks, so the menu system also sees presses on the
				// arrows and the car items.
				pMenuSystem.pointerPressed(x,y);
				break;

			case MODE_CHOOSE_TRACK:
				if (Resources.pressedRightButton(x, y, partsX, partsY)) {
					if (iMode == MODE_CHOOSE_TRACK) {
						// Back returns to the car list, which is rebuilt with car 2 selected.
						prepareCarChooseMenuItems();
						iMode = MODE_CHOOSE_CAR;
					}
					pMyApplication.repaintScreen();
					return;
				}
				if (Resources.pressedUpChooseTrack(x, y)) {
					// Up selects the previous environment, wrapping ENV_1 to ENV_3, and places the
					// new image one iEnvsH above its rest; down does the same with the next
					// environment and starts below.
					iMode = MODE_MOVING_UP;
					iSelectedEnvir--;
					if (iSelectedEnvir < ENV_1 )
						iSelectedEnvir = ENV_3;
					partsY = Resources.iScreenH / Resources.iBorderH - Resources.MINUS_CHOOSE_Y_PARTS;
					partsX = Resources.iScreenW / Resources.iBorderW - Resources.MINUS_MAIN_X_PARTS;
					int iPosY = (Resources.iScreenH - Resources.iBorderH * partsY) / 2 + Resources.iChooseSide2H + Resources.iBorderH + Resources.iBorderH/2;
					iNewImageYPos = iPosY - Resources.iEnvsH;
				}
				if (Resources.pressedDownChooseTrack(x, y)) {
					iMode = MODE_MOVING_DOWN;
					iSelectedEnvir++;
					if (iSelectedEnvir > ENV_3 )
						iSelectedEnvir = ENV_1;
					partsY = Resources.iScreenH / Resources.iBorderH - Resources.MINUS_CHOOSE_Y_PARTS;
					partsX = Resources.iScreenW / Resources.iBorderW - Resources.MINUS_MAIN_X_PARTS;
					int iPosY = (Resources.iScreenH - Resources.iBorderH * partsY) / 2 + Resources.iChooseSide2H + Resources.iBorderH + Resources.iBorderH/2;
					iNewImageYPos = iPosY + Resources.iEnvsH;
				}
				pMenuSystem.pointerPressed(x,y);
				break;
					
			// Same environment arrows as the track list, but back goes to the main menu, and
			// presses on score items are not forwarded to the menu system.
			case MODE_TOPSCORE:
				if (Resources.pressedRightButton(x, y, partsX, partsY)) {
					iMode = MODE_MENU;
					prepareMainMenuItems();
					pMyApplication.repaintScreen();
					return;
				}
				if (iMode != MODE_TOPSCORE)
					return;
				if (Resources.pressedUpChooseTrack(x, y)) {
					iMode = MODE_MOVING_UP;
					iSelectedEnvir--;
					if (iSelectedEnvir < ENV_1 )
						iSelectedEnvir = ENV_3;
					partsY = Resources.iScreenH / Resources.iBorderH - Resources.MINUS_CHOOSE_Y_PARTS;
					partsX = Resources.iScreenW / Resources.iBorderW - Resources.MINUS_MAIN_X_PARTS;
					int iPosY = (Resources.iScreenH - Resources.iBorderH * partsY) / 2 + Resources.iChooseSide2H + Resources.iBorderH + Resources.iBorderH/2;
					iNewImageYPos = iPosY - Resources.iEnvsH;
				}
				if (Resources.pressedDownChooseTrack(x, y)) {
					iMode = MODE_MOVING_DOWN;
					iSelectedEnvir++;
					if (iSelectedEnvir > ENV_3 )
						iSelectedEnvir = ENV_1;
					partsY = Resources.iScreenH / Resources.iBorderH - Resources.MINUS_CHOOSE_Y_PARTS;
					partsX = Resources.iScreenW / Resources.iBorderW - Resources.MINUS_MAIN_X_PARTS;
					int iPosY = (Resources.iScreenH - Resources.iBorderH * partsY) / 2 + Resources.iChooseSide2H + Resources.iBorderH + Resources.iBorderH/2;
					iNewImageYPos = iPosY + Resources.iEnvsH;
				}
				break;

			case MODE_OPTIONS:
				// The left button leaves options, making sure a profile exists and saving it, so
				// toggled settings persist; this hit test uses a height of tiles minus 4.
				if (Resources.pressedLeftButton(x,y,partsX,Resources.iScreenH / Resources.iBorderH - 4)) {
					prepareMainMenuItems();
					iMode = MODE_MENU;
					pMyApplication.repaintScreen();
					if (!Profile.canLoad())
						newGame();
					Profile.save();
					return;
				}
				pMenuSystem.pointerPressed(x,y);
				break;
				
			case MODE_ABOUT:
				if (Resources.pressedRightButton(x,y,partsX,partsY)) {
					iMode = MODE_MENU;
					prepareMainMenuItems();
					pMyApplication.repaintScreen();
					return;
				}
				return;

			case MODE_INSTRUCTIONS:
				// Pages wrap: left on page 0 goes to page 2, and right on page 2 goes to page 0.
				// Each page change reloads the text and resets the scroll.
				if (Resources.pressedInstrLeft(x, y)) {
					iInstructionPage --; 
					if (iInstructionPage < 0)
						iInstructionPage += iTotalInstructionsPages;
					prepareInstructions();
					pMyApplication.repaintScreen();
					return;
				}
				if (Resources.pressedInstrRight(x, y)) {
					iInstructionPage ++; 
					if (iInstructionPage > iTotalInstructionsPages-1)
						iInstructionPage -= iTotalInstructionsPages;
					prepareInstructions();
					pMyApplication.repaintScreen();
					return;
				}
				if (Resources.pressedInstrDown(x, y)) {
					int iLineItemH = Texts.getFontHeight();
					// Scrolls one line at a time while below the bound: with instrMaxOffs 96 and a
					// 12 px font, eight presses reach the end.
					if(instrOffset < instrMaxOffs)
						instrOffset += iLineItemH;
					pMyApplication.repaintScreen();
					return;
				}
				if (Resources.pressedInstrUp(x, y)) {
					int iLineItemH = Texts.getFontHeight();
					if(instrOffset > 0)
						instrOffset -= iLineItemH;
					pMyApplication.repaintScreen();
					return;
				}
				if (Resources.pressedRightButton(x,y,partsX,partsY)) {
					iMode = MODE_MENU;
					prepareMainMenuItems();
					pMyApplication.repaintScreen();
					return;
				}
				return;
				
			case MODE_RESET_QUESTION:
				if (Resources.pressedRightButton(x, y, partsX, Resources.iScreenH / Resources.iBorderH - 6)) {
					prepareOptionsMenuItems();
					iMode = MODE_OPTIONS;
					pMyApplication.repaintScreen();
					return;
				}
				if (Resources.pressedLeftButton(x, y, partsX,Resources.iScreenH / Resources.iBorderH - 6)) {
					// Confirming deletes the stored profile and installs a fresh one before
					// returning to the main menu.
					Profile.delete();	
					newGame();
					prepareMainMenuItems();
					iMode = MODE_MENU;
					pMyApplication.repaintScreen();
					return;
				}
				break;
				
			case MODE_BONUS_LOCKED:
				if (Resources.pressedLeftButton(x,y,partsX, Resources.iScreenH / Resources.iBorderH - 6)) {
					// Rebuilding the track list also resets the environment to ENV_1.
					prepareTrackChooseMenuItems();
					iMode = MODE_CHOOSE_TRACK;
					pMyApplication.repaintScreen();
				}
				break;
			
			case MODE_REALLY_QUIT:
				if (Resources.pressedRightButton(x, y, partsX, Resources.iScreenH / Resources.iBorderH - 6)) {
					prepareMainMenuItems();
					iMode = MODE_MENU;
					pMyApplication.repaintScreen();
					return;
				}
				if (Resources.pressedLeftButton(x, y, partsX,Resources.iScreenH / Resources.iBorderH - 6)) {
					// Music is stopped before the application stops.
					Sounds.stopMusic();
					Application.getSingleton().stop();
					return;
				}
				break;
		}
		pMyApplication.repaintScreen();
	}

	/**
	 * Ignores the coordinates and releases both keys on every pointer release.
	 */
	public void pointerReleased(int x, int y) 
	{
		// key codes of '4' and '6'
		Keys.getSingleton().releaseKey(52);
		Keys.getSingleton().releaseKey(54);
	}



	@Override
	public void onPause() {
		
	}



	/**
	 * Brings the music state back in line with the profile setting and redraws the current mode.
	 */
	@Override
	public void onResume() {
		if (Profile.bMusic)
			Sounds.playMenuMusic();
		else
			Sounds.stopMusic();
		pMyApplication.repaintScreen();
	}
}
