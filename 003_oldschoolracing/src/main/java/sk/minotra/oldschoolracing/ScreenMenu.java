/*
 * Runs the racing game's whole menu as a state machine keyed on iMode: update advances slide and
 * selector animations and, on the first pass, loads the menu resources, paintScreen draws the
 * screen for the current mode, and keyPressed and pointerPressed move between modes. Each screen's
 * item list is rebuilt in the shared MenuSystem by a prepare method, and this class registers
 * itself as that system's activator and renderer, so MenuSystem calls back into renderMenuItem and
 * onMenuItemActivated. Progress, settings and sprites live in the static Profile and Resources
 * classes, which every mode reads. Update must run once in MODE_LOADINGRES before anything uses
 * pMenuSystem, and choosing an unlocked track ends in startGame, which hands control to a new
 * ScreenGame and releases the menu resources.
 */
package sk.minotra.oldschoolracing;


import simple.core.Application;
import simple.debug.DebugOutput;
import simple.input.Key;
import simple.input.Keys;
import simple.scene.Sprite;
import simple.video.Graphics;
import simple.video.Image;

public class ScreenMenu implements IScreen, IMenuItemActivator, IMenuItemRenderer {

	/**
	 * Screen modes stored in iMode; paintScreen, renderMenuItem, keyPressed and
	 * onMenuItemActivated each switch on them, so a new mode has to be handled in each of those
	 * switches.
	 */
	final int MODE_VOID = 0;
	final int MODE_LOADINGRES = 1;
	final int MODE_MENU = 2;
	final int MODE_OPTIONS = 3;
	final int MODE_INSTRUCTIONS = 4;
	final int MODE_TOPSCORE = 5;
	final int MODE_ABOUT = 6;
	final int MODE_RESET_QUESTION = 7;
	final int MODE_REALLY_QUIT = 8;
	final int MODE_MOVING_RIGHT = 10;	// sliding animation to the right
	final int MODE_MOVING_LEFT = 11;
	final int MODE_CHOOSE_CAR = 12;
	final int MODE_CHOOSE_TRACK = 13;
	final int MODE_MOVING_UP = 14;
	final int MODE_MOVING_DOWN = 15;
	final int MODE_STARTING_GAME = 16;
	final int MODE_BONUS_LOCKED =17;
	
	/**
	 * Static, so it outlives any one ScreenMenu: only the first resource load of the process skips
	 * the loading screen, and later menus, built again after a race, show it.
	 */
	public static boolean bFirstTime = true;
	/**
	 * Scroll offset of the instructions text in pixels, subtracted from every line's y; always a
	 * whole number of line heights, between 0 and instrMaxOffs.
	 */
	public static int instrOffset;
	public static int instrMaxOffs;

	int iMode;	// current menu screen
	
	// selector y position for the moving up & down animation 
	public int iSelectorPos;
	
	/**
	 * Selected environment, 0 to 2 (ENV_1..ENV_3); indexes Profile.envs and picks the sprEnvs
	 * frame, and left and right keys wrap it around.
	 */
	public static int iSelectedEnvir;
	final int ENV_1 = 0;
	final int ENV_2 = 1;
	final int ENV_3 = 2;
	
	
	// main menu items
	int MI_GETTHEGAME, MI_PLAY, MI_MOREGAMES, MI_INSTRUCTIONS, MI_TOPSCORE, MI_OPTIONS, MI_ABOUT, MI_QUIT;
	// option menu items
	final int MI_MUSIC = 0;
	final int MI_VIBRATIONS = 1;
	final int MI_RESET = 2;
	
	int iSelectedMenuItem = 0;		// selected menu item
	/**
	 * Car id chosen on the car screen (0 to 4), kept until a track is activated and passed to
	 * startGame.
	 */
	int iSelectedCar;
	
	public boolean bMovingOption;
	
	/**
	 * Stays null until updateModeLoadingRes runs, so the paint and key paths that use it depend on
	 * the first update having happened.
	 */
	MenuSystem pMenuSystem = null;
	MyApplication pMyApplication = null;

	/**
	 * Current instructions page, kept in 0..iTotalInstructionsPages-1 by the wrap in keyPressed
	 * and mapped to a text by getInstructionPage.
	 */
	int iInstructionPage;
	int iTotalInstructionsPages = 4; 
	
	int iNavigationArrowLeftPosX;
	int iNavigationArrowLeftPosY;
	int iNavigationArrowLeftSize;
	int iNavigationArrowRightPosX;
	int iNavigationArrowRightPosY;
	int iNavigationArrowRightSize;

	int iNewImageXPos;	// x position of the image sliding in
	
	public boolean bBackFromGame;
	
	String strExternalURL;

	/**
	 * Only sets the start state; the real resource loading is deferred to the first update call
	 * through MODE_LOADINGRES.
	 */
	public ScreenMenu () {
		DebugOutput.traceIn(0,"ScreenMenu","ScreenMenu()");
		pMyApplication = MyApplication.getInstance();
		// calculate all resolution variables
		calculateResolutionVars();
		
		bBackFromGame = false;
		
		// Makes the next update call run updateModeLoadingRes, which loads resources, builds the
		// main menu and switches to MODE_MENU.
		iMode = MODE_LOADINGRES;
		bMovingOption = false;
		DebugOutput.traceOut(0,"ScreenMenu","ScreenMenu()");
		Resources.imgBackground = null;
	}

	public void loadGame() {
		// Uses the saved profile when one exists, otherwise builds a fresh one in memory through
		// newGame; nothing is written to storage here.
		if (Profile.canLoad()) {
			Profile.load();
		} else {
			// start new profile
			newGame();
		}
	}

	/**
	 * A fresh profile has 18 tracks with only the first unlocked, all times at "0:00", 0 seconds
	 * and no medals. All four arrays must keep the same length.
	 */
	public void newGame() {
		// start new profile
		
		boolean bTracksUnlocked[] = {true, false, false, false, false, false, false, false, false, false,
						false, false, false, false, false, false, false, false};
		String sBestTimes[] = {
				"0:00", "0:00", "0:00", "0:00", "0:00", "0:00",
				"0:00", "0:00", "0:00", "0:00", "0:00", "0:00",
				"0:00", "0:00", "0:00", "0:00", "0:00", "0:00"
				};
		int iBestSeconds[] = {0, 0, 0, 0, 0, 0,
									0, 0, 0, 0, 0, 0,
									0, 0, 0, 0, 0, 0
		};
		int iMedals[] = {0, 0, 0, 0, 0, 0,
				0, 0, 0, 0, 0, 0,
				0, 0, 0, 0, 0, 0
		};
		// The menu reads progress as Profile.envs[environment].tracks[item], with three
		// environments and six track rows, which is 18 entries, the same as each array here.
		Resources.profile = new Profile(bTracksUnlocked, sBestTimes, iBestSeconds, iMedals);
	}	
	
	void calculateResolutionVars() {
		DebugOutput.traceIn(0,"ScreenMenu","calculateResolutionVars()");
		DebugOutput.traceOut(0,"ScreenMenu","calculateResolutionVars()");
	}	
	
	
	public void update(long currentTime) {
		// Any pending pause is lifted before the frame is processed, so the menu never stays
		// paused once update is being called.
		if(MyApplication.bPause) MyApplication.getInstance().onResume();
		
		int partsX = Resources.iScreenW / Resources.iBorderW - 2;
		int ix = (Resources.iScreenW - (partsX * Resources.iBorderW)) / 2 + Resources.iBorderW * 2 + Resources.iCarImgsW + Resources.iChooseSideW * 2;
		int partsY = Resources.iScreenH / Resources.iBorderH - 2;
		int iy = (Resources.iScreenH - (partsY * Resources.iBorderH)) / 2 + Resources.iChooseSide2H + Resources.iBorderH + Resources.iBorderH / 2;

		// menu types: 2 main, 4 car choice, 5 track choice, 6 top score tracks
		switch (iMode) {
			case MODE_LOADINGRES: updateModeLoadingRes();
				break;
			case MODE_MOVING_RIGHT:
				// Each update moves the incoming picture by a sixth of the main icon width. On the
				// main menu with iScreenW 176 and iMenuIcsW 60 the slide starts at 58-60 = -2 and
				// reaches the centre 58 after six steps of 10; the choose screens use the same
				// step with a different centre.
				iNewImageXPos -= Resources.iMenuIcsW/6;
				// Only the branch matching the current menu type can end the slide; the check is
				// >= or <= rather than equality because the step may not divide the distance and
				// the last step can overshoot.
				if (pMenuSystem.iMenuType == pMenuSystem.TYPE_MAIN && iNewImageXPos<=(Resources.iScreenW-Resources.iMenuIcsW)/2)	{
					iMode = MODE_MENU;
				}
				if (pMenuSystem.iMenuType == pMenuSystem.TYPE_CHOOSE_CAR && iNewImageXPos<=(Resources.iScreenW-Resources.iCarNamesW)/2)	{
					iMode = MODE_CHOOSE_CAR;
				}
				if (pMenuSystem.iMenuType == pMenuSystem.TYPE_CHOOSE_TRACK && iNewImageXPos<=(Resources.iScreenW-Resources.iCarNamesW)/2)	{
					iMode = MODE_CHOOSE_TRACK;
					partsX = Resources.iScreenW / Resources.iBorderW - 2;
					ix = (Resources.iScreenW - (partsX * Resources.iBorderW)) / 2 - Resources.CHOOSE_MENU_OFFSET;
					ix += Resources.iBorderW + Resources.iBorderW / 2 + Resources.iChooseSide2W;
				}
				if (pMenuSystem.iMenuType == pMenuSystem.TYPE_SCORES && iNewImageXPos<=(Resources.iScreenW-Resources.iCarNamesW)/2)	{
					iMode = MODE_TOPSCORE;
					partsX = Resources.iScreenW / Resources.iBorderW - 2;
					ix = (Resources.iScreenW - (partsX * Resources.iBorderW)) / 2 - Resources.CHOOSE_MENU_OFFSET;
					ix += Resources.iBorderW + Resources.iBorderW / 2 + Resources.iChooseSide2W;
				}
				pMyApplication.repaintScreen();
				break;

			case MODE_MOVING_LEFT:
				iNewImageXPos += Resources.iMenuIcsW/6;
				if (pMenuSystem.iMenuType == pMenuSystem.TYPE_MAIN && iNewImageXPos>=(Resources.iScreenW-Resources.iMenuIcsW)/2) {
					iMode = MODE_MENU;
				}
				if (pMenuSystem.iMenuType == pMenuSystem.TYPE_CHOOSE_CAR && iNewImageXPos>=(Resources.iScreenW-Resources.iCarNamesW)/2) {
					iMode = MODE_CHOOSE_CAR;
				}
				if (pMenuSystem.iMenuType == pMenuSystem.TYPE_CHOOSE_TRACK && iNewImageXPos>=(Resources.iScreenW-Resources.iCarNamesW)/2) {
					iMode = MODE_CHOOSE_TRACK;
					partsX = Resources.iScreenW / Resources.iBorderW - 2;
					ix = (Resources.iScreenW - (partsX * Resources.iBorderW)) / 2 - Resources.CHOOSE_MENU_OFFSET;
					ix += Resources.iBorderW + Resources.iBorderW / 2 + Resources.iChooseSide2W;
				}
				if (pMenuSystem.iMenuType == pMenuSystem.TYPE_SCORES && iNewImageXPos>=(Resources.iScreenW-Resources.iCarNamesW)/2) {
					iMode = MODE_TOPSCORE;
					partsX = Resources.iScreenW / Resources.iBorderW - 2;
					ix = (Resources.iScreenW - (partsX * Resources.iBorderW)) / 2 - Resources.CHOOSE_MENU_OFFSET;
					ix += Resources.iBorderW + Resources.iBorderW / 2 + Resources.iChooseSide2W;
				}
				pMyApplication.repaintScreen();
				break;
					
			case MODE_MOVING_UP:
				// The selector moves a quarter of iSelectH per update toward the top of the item
				// now selected in MenuSystem; with iSelectH 20 and rows 40 apart it takes 8
				// updates. There is no clamp, so the last step may overshoot before the mode
				// returns to MODE_CHOOSE_TRACK.
				iSelectorPos -= Resources.iSelectH/4;
				if (iSelectorPos <= ((CMenuItem)pMenuSystem.vecMenuItems.elementAt(pMenuSystem.iSelectedMenuItem)).getTop()) {
					iMode = MODE_CHOOSE_TRACK;
				}
				pMyApplication.repaintScreen();
				break;
			case MODE_MOVING_DOWN:
				iSelectorPos += Resources.iSelectH/4;
				if (iSelectorPos >= ((CMenuItem)pMenuSystem.vecMenuItems.elementAt(pMenuSystem.iSelectedMenuItem)).getTop()) {
					iMode = MODE_CHOOSE_TRACK;
				}
				pMyApplication.repaintScreen();
				break;
			default:
				break;
		}
	}

	public void updateModeLoadingRes() {
		DebugOutput.traceIn(0,"ScreenMenu","updateModeLoadingRes()");

		// The first load of the process runs with bLoading false; later loads set it so the
		// repaint below can show a loading screen while resources are read.
		if (!bFirstTime)	MyApplication.bLoading = true;
		else				MyApplication.bLoading = false;
		
		// show loading screen
		if(MyApplication.bLoading) Application.getSingleton().repaintScreen();
		
		// Cleared here so every later ScreenMenu, built for instance after a race, takes the
		// loading-screen path.
		bFirstTime = false;
		
		// load resources
		Resources.loadMenuResources();
		
		// get menu system instance
		pMenuSystem = MenuSystem.getInstance();
		// set this class as activator of items
		pMenuSystem.setMenuItemActivator(this);
		// also this class renders them
		pMenuSystem.setMenuItemRenderer(this);
		
		// Registration above must come before the items are built, so MenuSystem's render and
		// activate callbacks reach this instance.
		pMenuSystem.iMenuType = pMenuSystem.TYPE_MAIN;	// main menu
		
		prepareMainMenuItems();
		// move to main menu
		iMode = MODE_MENU;
		
		MyApplication.bLoading = false;
		pMyApplication.repaintScreen();
		
		// Music is only started when none is playing, so coming back to this screen does not
		// restart a tune already running.
		if (!Sounds.musicPlaying())
			Sounds.playMenuMusic();
		DebugOutput.traceOut(0,"ScreenMenu","updateModeLoadingRes()");
	}
	
	private void prepareMainMenuItems() {
		// Clears the previous screen's items before the six main items are added.
		pMenuSystem.reset();
		pMenuSystem.iMenuType = pMenuSystem.TYPE_MAIN;	// main menu
		
		// position of the main menu
		int partsY = (Resources.iScreenH / Resources.iBorderH - Resources.MINUS_MAIN_Y_PARTS);
		int iFreeAreaSizeY = (partsY-1) * Resources.iBorderH;
		int iFreeAreaPosY = (Resources.iScreenH - iFreeAreaSizeY) / 2;
		// Vertical place of the icon ring: half the margin above the free area, plus the space
		// left after the logo and ring split evenly, plus the logo height. With iScreenH 208,
		// iBorderH 16 and MINUS_MAIN_Y_PARTS 2, partsY is 11, the free area 160 high and its top
		// at 24, so the ring starts at 12 + (176 - logo - ring)/2 + logo.
		int iPosY = iFreeAreaPosY/2 + (partsY * Resources.iBorderH - Resources.iLogoH - Resources.iMenuIcOutH) / 2 + Resources.iLogoH;

		int iID = 0;
		int iWidth = Resources.iMenuIcsW;
		int iHeight = Resources.iMenuIcsH;
		
		// create menu items
		if(Profile.canLoad()) {
			// Every main item gets the same centred rectangle; renderMenuItem draws only the
			// selected one, so the six items act as one carousel slot. The first caption depends
			// on whether a saved profile exists.
			pMenuSystem.addMenuItem(new CMenuItem(iID, Texts.getString(Texts.ID_CONTINUE_GAME), (Resources.iScreenW - Resources.iMenuIcsW) / 2,
					iPosY + Resources.MENU_RING_OFFSET , iWidth, iHeight));
		} else {
			pMenuSystem.addMenuItem(new CMenuItem(iID, Texts.getString(Texts.ID_NEW_GAME), (Resources.iScreenW - Resources.iMenuIcsW) / 2,
					iPosY + Resources.MENU_RING_OFFSET , iWidth, iHeight));
		}
		// Ids run from 0 in creation order, so each MI_ field ends up equal to its item's index in
		// MenuSystem, which onMenuItemActivatedMainMenu compares against.
		MI_PLAY = iID++;
		
		pMenuSystem.addMenuItem(new CMenuItem(iID, Texts.getString(Texts.ID_TOPSCORE), (Resources.iScreenW - Resources.iMenuIcsW) / 2,
				iPosY + Resources.MENU_RING_OFFSET , iWidth, iHeight));
		MI_TOPSCORE = iID++;

		pMenuSystem.addMenuItem(new CMenuItem(iID, Texts.getString(Texts.ID_INSTRUCTIONS), (Resources.iScreenW - Resources.iMenuIcsW) / 2,
				iPosY + Resources.MENU_RING_OFFSET , iWidth, iHeight));
		MI_INSTRUCTIONS = iID++;
		
		pMenuSystem.addMenuItem(new CMenuItem(iID, Texts.getString(Texts.ID_OPTIONS), (Resources.iScreenW - Resources.iMenuIcsW) / 2,
				iPosY + Resources.MENU_RING_OFFSET , iWidth, iHeight));
		MI_OPTIONS = iID++;
		
		pMenuSystem.addMenuItem(new CMenuItem(iID, Texts.getString(Texts.ID_ABOUT), (Resources.iScreenW - Resources.iMenuIcsW) / 2,
				iPosY + Resources.MENU_RING_OFFSET , iWidth, iHeight));
		MI_ABOUT = iID++;
		
		pMenuSystem.addMenuItem(new CMenuItem(iID, Texts.getString(Texts.ID_QUIT), (Resources.iScreenW - Resources.iMenuIcsW) / 2,
				iPosY + Resources.MENU_RING_OFFSET , iWidth, iHeight));
		MI_QUIT = iID++;
		
	}
	
	public void prepareCarChooseMenuItems() {
		pMenuSystem.reset();
		pMenuSystem.iMenuType = pMenuSystem.TYPE_CHOOSE_CAR;	// car choice
		
		// Five car entries with empty captions and zero rectangles; renderChooseCar draws the
		// selected car from sprites indexed by iID, so the ids must match the sprCarNames,
		// sprCarImgs and Cars.cartypes order.
		pMenuSystem.addMenuItem(new CMenuItem(0, "", 0,  0,  0, 0));
		pMenuSystem.addMenuItem(new CMenuItem(1, "", 0,  0,  0, 0));
		pMenuSystem.addMenuItem(new CMenuItem(2, "", 0,  0,  0, 0));
		pMenuSystem.addMenuItem(new CMenuItem(3, "", 0,  0, 0, 0));
		pMenuSystem.addMenuItem(new CMenuItem(4, "", 0,  0, 0, 0));
		// Starts on the middle of the five cars.
		pMenuSystem.iSelectedMenuItem = 2;
	}
	
	public void prepareTrackChooseMenuItems() {
		pMenuSystem.reset();
		pMenuSystem.iMenuType = pMenuSystem.TYPE_CHOOSE_TRACK;	// track choice
		// Reads iMode before it changes, so callers that want the score list must set
		// MODE_TOPSCORE first, as onMenuItemActivatedMainMenu does; any other mode yields the
		// choose-track type.
		if(iMode==MODE_TOPSCORE) pMenuSystem.iMenuType = pMenuSystem.TYPE_SCORES;	// track list of the top score screen
		
		// Every rebuild starts again at the first environment, including the return from the
		// bonus-locked message.
		iSelectedEnvir = ENV_1;
		
		int partsY = (Resources.iScreenH / Resources.iBorderH - Resources.MINUS_CHOOSE_Y_PARTS);
		int iPosY = (partsY * Resources.iBorderH - Resources.iLogoH - Resources.iMenuIcOutH) / 2;
		
		int Xpos = (Resources.iScreenW-Resources.iSelectW)/2;
		int partsX = Resources.iScreenW / Resources.iBorderW - Resources.MINUS_MAIN_X_PARTS;

		int iFreeAreaSizeY = (partsY) * Resources.iBorderH - Resources.iChooseSideH;
		// center the six track names in the free area
		iPosY += Resources.iChooseSideH/2+(iFreeAreaSizeY-6*(Texts.getFontHeight()+Resources.TRACK_NAMES_OFFSET))/2;
		if(Resources.iScreenW==128) iPosY -= 20;
		
		// Screen-specific nudges: on a 176x208 screen both of these lines apply, -5 then +10, for
		// a net shift of +5; on 176x220 neither applies.
		if(Resources.iScreenH<=208 && Resources.iScreenW==176) iPosY -= 5;
		if(Resources.iScreenW==176 && Resources.iScreenH<220) iPosY += 10;
		
		int iID = 0;
		// Row ids 0 to 5 are used as the track index into Profile.envs[iSelectedEnvir].tracks, and
		// all rows share Xpos, which paintMovingUpDown relies on when it takes the selector x from
		// item 0.
		pMenuSystem.addMenuItem(new CMenuItem(iID, Texts.getString(Texts.ID_TRACK)+" 1", Xpos,  iPosY, Resources.iSelectW, Resources.iSelectH));
		iPosY += Texts.getFontHeight()+Resources.TRACK_NAMES_OFFSET;
		iID++;
		pMenuSystem.addMenuItem(new CMenuItem(iID, Texts.getString(Texts.ID_TRACK)+" 2", Xpos,  iPosY, Resources.iSelectW, Resources.iSelectH));
		iPosY += Texts.getFontHeight()+Resources.TRACK_NAMES_OFFSET;
		iID++;
		pMenuSystem.addMenuItem(new CMenuItem(iID, Texts.getString(Texts.ID_TRACK)+" 3", Xpos,  iPosY, Resources.iSelectW, Resources.iSelectH));
		iPosY += Texts.getFontHeight()+Resources.TRACK_NAMES_OFFSET;
		iID++;
		pMenuSystem.addMenuItem(new CMenuItem(iID, Texts.getString(Texts.ID_TRACK)+" 4", Xpos,  iPosY, Resources.iSelectW, Resources.iSelectH));
		iPosY += Texts.getFontHeight()+Resources.TRACK_NAMES_OFFSET;
		iID++;
		pMenuSystem.addMenuItem(new CMenuItem(iID, Texts.getString(Texts.ID_TRACK)+" 5", Xpos,  iPosY, Resources.iSelectW, Resources.iSelectH));
		iPosY += Texts.getFontHeight()+Resources.TRACK_NAMES_OFFSET;
		iID++;
		// The sixth row, id 5, is the bonus track that onTrackChooseActivated treats separately
		// when locked.
		pMenuSystem.addMenuItem(new CMenuItem(iID, Texts.getString(Texts.ID_BONUS), Xpos,  iPosY, Resources.iSelectW, Resources.iSelectH));
		iID++;
	}
	
	/*** OPTIONS ***/
	private void prepareOptionsMenuItems() {
		pMenuSystem.reset();
		pMenuSystem.iMenuType = pMenuSystem.TYPE_OPTIONS;	// options
		
		// Gap between rows is a quarter of the row height. With iScreenH 208 and iSelectH 20 the
		// gap is 5, and without a saved profile the two rows start at (208-50)/2 = 79.
		int gap = Resources.iSelectH / 4;
		// get size of item
		int iWidth = Resources.iSelectW;
		int iHeight = Resources.iSelectH;
		int x = (Resources.iScreenW - Resources.iSelectW) / 2;
		
		int iPosY = (Resources.iScreenH - (iHeight+gap)*2) / 2;
		// With a saved profile a third, reset row is shown, so the block is re-centred for three
		// rows plus the extra spacing: (208-75-20)/2 = 56 in the same example.
		if(Profile.canLoad()) iPosY = (Resources.iScreenH - ((iHeight+gap)*3) - (gap*4)) / 2;
		pMenuSystem.addMenuItem(new CMenuItem(MI_MUSIC, Texts.getString(Texts.ID_MUSIC), x, iPosY, iWidth, iHeight));
				
		iPosY += iHeight + gap;
		pMenuSystem.addMenuItem(new CMenuItem(MI_VIBRATIONS, Texts.getString(Texts.ID_VIBRATIONS), x, iPosY, iWidth, iHeight));

		// The reset row sits four gaps below vibrations instead of one, 121 in the example above.
		iPosY += iHeight + gap*4;
		// Item ids are the fixed MI_ constants, so the option switch and the renderer work whether
		// or not the reset row exists.
		if(Profile.canLoad()) pMenuSystem.addMenuItem(new CMenuItem(MI_RESET, Texts.getString(Texts.ID_RESET_GAME), x, iPosY, iWidth, iHeight));
				
		iPosY += iHeight + gap;
	}
	
/*** INSTRUCTIONS ***/ 
	private void prepareInstructions() {
		// get the current instructions string & prepare it for rendering from string format
		Resources.prepareMultiLineText(getInstructionPage(iInstructionPage));

		// A new page always opens scrolled to its top.
		instrOffset = 0;
		
		int partsY = (Resources.iScreenH / Resources.iBorderH) - Resources.MINUS_MAIN_Y_PARTS;
		int iIndentY = (Resources.iScreenH - Resources.iBorderH * partsY) / 2;
		// Same text-area geometry as paintModeInstructions, so the visible line count matches what
		// is drawn.
		int y1 = (iIndentY + (partsY - 1) * Resources.iBorderH) - Resources.BG_LINE_OFFSET;
		
		int iy = iIndentY + Resources.iIconsW/2+Resources.iIconsW/6 + Resources.iIconsW;
		int ih =  y1 - Resources.iIconsW-Resources.iIconsW/2-Resources.iIconsW/6 - iy;
		
		int iLineItemH = Texts.getFontHeight();
		int iSize = Resources.vecMultipleLines.size();

		int iHeight = iLineItemH * iSize;
		int visiblines = ih/iLineItemH;

		System.out.println("isize = "+iSize+", visiblines = "+visiblines+", ilineitemH = "+iLineItemH);
		
		// maximum scroll offset of the text
		instrMaxOffs = (iSize-visiblines)*iLineItemH;
	}
	

	/*** 
	 * Returns a string of instructions for requested page.
	 * @param iPage - page for which we want to obtain string of instructions 
	 ***/
	String getInstructionPage(int iPage) {
		// Pages 0 to 2 have their own text; any other value, negatives included, falls through to
		// the last page.
		if (iPage == 0) 
			return Texts.getString(Texts.ID_INSTRUCT_TEXT_1);
		else if (iPage == 1) 
			return Texts.getString(Texts.ID_INSTRUCT_TEXT_3);
		else if (iPage == 2) 
			return Texts.getString(Texts.ID_INSTRUCT_TEXT_4);
		else  
			return Texts.getString(Texts.ID_INSTRUCT_TEXT_5);
	}
	
	// screen rendering
	public void paintScreen(Graphics g) {
		// Modes without a case here, such as MODE_VOID and MODE_LOADINGRES, paint nothing from
		// this method.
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
				// During a slide the menu type decides which animation is drawn; the scores list
				// uses the same track animation as track choice.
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
					paintMovingUpDown(g);
				break;
			case MODE_MOVING_DOWN:
					paintMovingUpDown(g);
				break;
			case MODE_STARTING_GAME:
					Resources.paintLoading(g, 1, false);
				break;
			case MODE_BONUS_LOCKED:
					paintBonusLocked(g);
				break;
		}
	}
	
	void paintBonusLocked(Graphics g) {
		int partsX = (Resources.iScreenW / Resources.iBorderW - 2);
		int partsY = (Resources.iScreenH / Resources.iBorderH - 8);
		Resources.paintBackground(g);
		Resources.paintMenuBG(partsX,partsY,g);
		
		int iLineItemH = Texts.getFontHeight();
		int iSize = Resources.vecMultipleLines.size();

		// The box is two lines taller than the text, so (iHeight - iSize*iLineItemH)/2 below is
		// exactly one line height: the first line starts one line below the free area's top.
		int iHeight = iLineItemH * (iSize+2);

		int iPosX = Resources.iScreenW/10;
		int iFreeAreaH = (partsY - 2) * Resources.iBorderH;

		// text
		int iPosY = (Resources.iScreenH - iFreeAreaH) / 2;
		iPosY += (iHeight - iSize*iLineItemH)/2;
		// Lines come from Resources.vecMultipleLines, which onTrackChooseActivated fills before
		// entering this mode; each one is centred horizontally on its own.
		for(int i = 0; i < iSize; i++) {
			String strText = (String)Resources.vecMultipleLines.elementAt(i);
			int iItemW = Texts.getTextWidth(strText);
			iPosX = (Resources.iScreenW - iItemW)/2;
			Texts.drawTextAtPos(g, iPosX, iPosY - Texts.getFontHeight()/2, strText);
			iPosY += iLineItemH;
		}
		
		// Only the left button is shown, since only the left soft key leaves this message in
		// keyPressed.
		Resources.paintLeftButton(g, partsY);

		
	}
	
	void paintReallyQuit(Graphics g) {
		int partsX = (Resources.iScreenW / Resources.iBorderW - Resources.MINUS_MAIN_X_PARTS);
		int partsY = (Resources.iScreenH / Resources.iBorderH - 8);
		Resources.paintBackground(g);
		// Same layout as the bonus message; the text must already be in vecMultipleLines, filled
		// by onMenuItemActivatedMainMenu for the quit item.
		Resources.paintMenuBG(partsX,partsY,g);
		
		int iLineItemH = Texts.getFontHeight();
		int iSize = Resources.vecMultipleLines.size();

		int iHeight = iLineItemH * (iSize+2);

		int iPosX = Resources.iScreenW/10;
		int iFreeAreaH = (partsY - 2) * Resources.iBorderH;

		// text
		int iPosY = (Resources.iScreenH - iFreeAreaH) / 2;
		iPosY += (iHeight - iSize*iLineItemH)/2;
		for(int i = 0; i < iSize; i++) {
			String strText = (String)Resources.vecMultipleLines.elementAt(i);
			int iItemW = Texts.getTextWidth(strText);
			iPosX = (Resources.iScreenW - iItemW)/2;
			Texts.drawTextAtPos(g, iPosX, iPosY - Texts.getFontHeight()/2, strText);
			iPosY += iLineItemH;
		}
		
		// Both buttons are drawn: keyPressed quits on the left soft key and returns to the main
		// menu on the right one.
		Resources.paintLeftButton(g, partsY);
		Resources.paintRightButton(g, partsY);

		
	}
	
	void paintRestartQuestion(Graphics g) {
		int partsX = (Resources.iScreenW / Resources.iBorderW - Resources.MINUS_MAIN_X_PARTS);
		int partsY = (Resources.iScreenH / Resources.iBorderH - 8);
		Resources.paintBackground(g);
		Resources.paintMenuBG(partsX,partsY,g);
		
		int iLineItemH = Texts.getFontHeight();
		int iSize = Resources.vecMultipleLines.size();

		int iHeight = iLineItemH * (iSize+2);

		int iPosX = Resources.iScreenW/10;
		int iFreeAreaH = (partsY - 2) * Resources.iBorderH;

		// text
		int iPosY = (Resources.iScreenH - iFreeAreaH) / 2;
		iPosY += (iHeight - iSize*iLineItemH)/2;
		for(int i = 0; i < iSize; i++) {
			String strText = (String)Resources.vecMultipleLines.elementAt(i);
			int iItemW = Texts.getTextWidth(strText);
			iPosX = (Resources.iScreenW - iItemW)/2;
			// Unlike the other two message screens, the lines here are raised by CAPTION_OFFSET.
			Texts.drawTextAtPos(g, iPosX, iPosY - Texts.getFontHeight()/2 - Resources.CAPTION_OFFSET, strText);
			iPosY += iLineItemH;
		}
		
		// Left soft key confirms the reset and right goes back to options, as handled in
		// keyPressed.
		Resources.paintLeftButton(g, partsY);
		Resources.paintRightButton(g, partsY);

		
	}
	
	void paintMovingLeftTrack(Graphics g) {
		// Frame of the picture sliding out; it wraps from environment 2 back to 0.
		int oldIcon = iSelectedEnvir + 1;
		// The left key has already decremented iSelectedEnvir, so the picture sliding out is the
		// next index. Example: going left from environment 0 gives 2, and the old picture wraps
		// back to 0.
		if(iSelectedEnvir==ENV_3) oldIcon = ENV_1;
		
		int partsY = (Resources.iScreenH / Resources.iBorderH - Resources.MINUS_CHOOSE_Y_PARTS);
		int y = (partsY * Resources.iBorderH - Resources.iLogoH - Resources.iMenuIcOutH) / 2;
		if(Resources.iScreenW==128) y -= 20;
		
		if((pMenuSystem.iMenuType==pMenuSystem.TYPE_CHOOSE_TRACK||pMenuSystem.iMenuType==pMenuSystem.TYPE_SCORES) && iSelectedEnvir==ENV_3) oldIcon = ENV_1;
		
		pMenuSystem.paintChooseTrackMenu(g);
		
		// The clip keeps both pictures inside the picture window while they slide; it is set back
		// to the full screen afterwards so later drawing is not cut off.
		g.setClipRegion((Resources.iScreenW-Resources.iCarNamesW)/2, y, Resources.iCarNamesW, Resources.iCarNamesH);
		Resources.sprEnvs.setFrame(iSelectedEnvir);
		// The incoming picture is at iNewImageXPos and the outgoing one sits directly to its
		// right, so both move together as update raises iNewImageXPos.
		Resources.sprEnvs.setPosition(iNewImageXPos, y);
		Resources.sprEnvs.paint(g);

		Resources.sprEnvs.setFrame(oldIcon);
		Resources.sprEnvs.setPosition(iNewImageXPos+Resources.iCarNamesW, y);
		Resources.sprEnvs.paint(g);
		g.setClipRegion(0, 0, Resources.iScreenW, Resources.iScreenH);
	}
	
	void paintMovingLeftTrackWide(Graphics g) {
		int oldIcon = iSelectedEnvir + 1;
		if(iSelectedEnvir==ENV_3) oldIcon = ENV_1;
		
		int partsY = (Resources.iScreenH / Resources.iBorderH - 2);
		int y = (partsY * Resources.iBorderH - Resources.iLogoH - Resources.iMenuIcOutH) / 2;
		
		if((pMenuSystem.iMenuType==pMenuSystem.TYPE_CHOOSE_TRACK||pMenuSystem.iMenuType==pMenuSystem.TYPE_SCORES) && iSelectedEnvir==ENV_3) oldIcon = ENV_1;
		
		pMenuSystem.paintChooseTrackMenuWide(g);

		int partsX = (Resources.iScreenW / Resources.iBorderW - Resources.MINUS_MAIN_X_PARTS);
		int ix = (Resources.iScreenW - (partsX * Resources.iBorderW)) / 2 - Resources.CHOOSE_MENU_OFFSET;
		int iy = (Resources.iScreenH - (partsY * Resources.iBorderH)) / 2;
		
		g.setClipRegion(ix + Resources.iBorderW + Resources.iBorderW / 2 +Resources.iChooseSide2W, iy + Resources.iBorderH / 2, Resources.iEnvsW, Resources.iEnvsH);
		iy = (Resources.iScreenH - (Resources.iBorderH * (partsY-1))) / 2;

		partsY = (Resources.iScreenH / Resources.iBorderH - 2);
		iy = (Resources.iScreenH - (partsY * Resources.iBorderH)) / 2;
		y = iy + Resources.iBorderH / 2;

		
		Resources.sprEnvs.setFrame(iSelectedEnvir);
		Resources.sprEnvs.setPosition(iNewImageXPos, y);
		Resources.sprEnvs.paint(g);

		Resources.sprEnvs.setFrame(oldIcon);
		Resources.sprEnvs.setPosition(iNewImageXPos+Resources.iEnvsW, y);
		Resources.sprEnvs.paint(g);
		g.setClipRegion(0, 0, Resources.iScreenW, Resources.iScreenH);
	}
	
	void paintMovingRightTrack(Graphics g) {
		// The right key has already incremented iSelectedEnvir, so the picture leaving to the left
		// is the previous index.
		int newIcon = iSelectedEnvir-1;
		
		int partsY = (Resources.iScreenH / Resources.iBorderH - Resources.MINUS_CHOOSE_Y_PARTS);
		int y = (partsY * Resources.iBorderH - Resources.iLogoH - Resources.iMenuIcOutH) / 2;
		if(Resources.iScreenW==128) y -= 20;
		
		// paintScreen only calls this for the choose-track and scores types, so the wrap always
		// applies: after going right from 2 to 0, the previous picture is 2.
		if((pMenuSystem.iMenuType==pMenuSystem.TYPE_CHOOSE_TRACK||pMenuSystem.iMenuType==pMenuSystem.TYPE_SCORES) && iSelectedEnvir==ENV_1) newIcon = ENV_3;
		
		pMenuSystem.paintChooseTrackMenu(g);
		
		g.setClipRegion((Resources.iScreenW-Resources.iCarNamesW)/2, y, Resources.iCarNamesW, Resources.iCarNamesH);
		Resources.sprEnvs.setFrame(iSelectedEnvir);
		Resources.sprEnvs.setPosition(iNewImageXPos, y);
		Resources.sprEnvs.paint(g);

		Resources.sprEnvs.setFrame(newIcon);
		// The outgoing picture sits one picture width left of the incoming one, which moves left
		// from one width right of centre.
		Resources.sprEnvs.setPosition(iNewImageXPos-Resources.iCarNamesW, y);
		Resources.sprEnvs.paint(g);
		g.setClipRegion(0, 0, Resources.iScreenW, Resources.iScreenH);
	}
	
	void paintMovingRightTrackWide(Graphics g) {
		int newIcon = iSelectedEnvir - 1;
	
		int partsY = (Resources.iScreenH / Resources.iBorderH - 2);
		int y = (partsY * Resources.iBorderH - Resources.iLogoH - Resources.iMenuIcOutH) / 2;
	
		if((pMenuSystem.iMenuType==pMenuSystem.TYPE_CHOOSE_TRACK||pMenuSystem.iMenuType==pMenuSystem.TYPE_SCORES) && iSelectedEnvir==ENV_1) newIcon = ENV_3;
		
		pMenuSystem.paintChooseTrackMenuWide(g);
	
		int partsX = (Resources.iScreenW / Resources.iBorderW - Resources.MINUS_MAIN_X_PARTS);
		int ix = (Resources.iScreenW - (partsX * Resources.iBorderW)) / 2 - Resources.CHOOSE_MENU_OFFSET;
		int iy = (Resources.iScreenH - (partsY * Resources.iBorderH)) / 2;
		
		g.setClipRegion(ix + Resources.iBorderW + Resources.iBorderW / 2 +Resources.iChooseSide2W, iy + Resources.iBorderH / 2, Resources.iEnvsW, Resources.iEnvsH);
		
		y = iy + Resources.iBorderH / 2;
		
		Resources.sprEnvs.setFrame(iSelectedEnvir);
		Resources.sprEnvs.setPosition(iNewImageXPos, y);
		Resources.sprEnvs.paint(g);
		
		Resources.sprEnvs.setFrame(newIcon);
		Resources.sprEnvs.setPosition(iNewImageXPos-Resources.iEnvsW, y);
		Resources.sprEnvs.paint(g);
		g.setClipRegion(0, 0, Resources.iScreenW, Resources.iScreenH);
	}
	
	void paintMovingUpDownWide(Graphics g) {
		int partsX = (Resources.iScreenW / Resources.iBorderW - Resources.MINUS_MAIN_X_PARTS);
		int partsY = (Resources.iScreenH / Resources.iBorderH - Resources.MINUS_CHOOSE_Y_PARTS);
		Resources.paintBackground(g);
		Resources.paintMenuBG(partsX,partsY,g);
		int ix = (Resources.iScreenW - (partsX * Resources.iBorderW)) / 2 - Resources.CHOOSE_MENU_OFFSET;
		int iy = (Resources.iScreenH - (partsY * Resources.iBorderH)) / 2;
		
		Resources.imgChooseSide2.drawAtPoint(g, ix + Resources.iBorderW + Resources.iBorderW / 2, iy + Resources.iBorderH+ Resources.iBorderH / 2);
		Resources.imgChooseSide2.drawRotatedAtPoint(g, ix + Resources.iBorderW + Resources.iBorderW / 2 + Resources.iChooseSide2W + Resources.iEnvsW, iy + Resources.iBorderH+ Resources.iBorderH / 2, false, false, Sprite.ROTATION_180);
		
		int offsetY = (Resources.iChooseSide2H-Resources.iIconsH)/2;
		int offsetX = (Resources.iChooseSide2W-Resources.iIconsW)/2;
		Resources.sprIcons.setFrame(4);
		Resources.sprIcons.setPosition(ix + Resources.iBorderW + Resources.iBorderW / 2 + offsetX, iy + Resources.iBorderH + Resources.iBorderH / 2 + offsetY + Resources.CHOOSE_ARR_OFF);
		Resources.sprIcons.setRotation(Sprite.ROTATION_NONE);
		Resources.sprIcons.paintRotated(g);
		
		Resources.sprIcons.setRotation(Sprite.ROTATION_180);
		Resources.sprIcons.setPosition(ix + Resources.iBorderW + Resources.iBorderW / 2 + offsetX + Resources.iChooseSide2W + Resources.iEnvsW, iy + Resources.iBorderH + Resources.iBorderH / 2 + offsetY - Resources.CHOOSE_ARR_OFF);
		Resources.sprIcons.paintRotated(g);
		
		Resources.sprSelect.setFrame(1);
		Resources.sprSelect.setPosition(((CMenuItem)pMenuSystem.vecMenuItems.elementAt(0)).getLeft(),iSelectorPos);
		Resources.sprSelect.paint(g);
		
		Resources.sprIcons.setRotation(Sprite.ROTATION_NONE);

		for (int i = 0; i < pMenuSystem.iMenuItemsCount; i++) {		
			paintMovingUpDownMenuItemsWide(g, (CMenuItem)pMenuSystem.vecMenuItems.elementAt(i));
		}
		
		Resources.paintLeftButton(g, partsY);
		Resources.paintRightButton(g, partsY);

	}
	
	void paintMovingUpDown(Graphics g) {
		int partsX = (Resources.iScreenW / Resources.iBorderW - Resources.MINUS_MAIN_X_PARTS);
		int partsY = (Resources.iScreenH / Resources.iBorderH - Resources.MINUS_CHOOSE_Y_PARTS);
		Resources.paintBackground(g);
		// Full redraw for the selector glide between track rows: frame, side panels with their
		// arrows, the selector at the animated iSelectorPos, then every row.
		Resources.paintMenuBG(partsX,partsY,g);
		
		int y = (partsY * Resources.iBorderH - Resources.iLogoH - Resources.iMenuIcOutH) / 2;
		if(Resources.iScreenW==128) y -= 20;
		int x = (Resources.iScreenW-Resources.iCarNamesW)/2;
		
		Resources.imgChooseSide.drawAtPoint(g, x - Resources.iChooseSideW, y);
		Resources.imgChooseSide.drawRotatedAtPoint(g, x + Resources.iCarNamesW, y, true, false, Sprite.ROTATION_NONE);
		
		int offsetY = (Resources.iChooseSideH-Resources.iIconsH)/2;
		int offsetX = (Resources.iChooseSideW-Resources.iIconsW)/2;
		Resources.sprIcons.setFrame(4);
		// Frame 4 of sprIcons is the arrow; the right one is the same frame turned 180 degrees,
		// each pulled toward the picture by CHOOSE_ARR_OFF.
		Resources.sprIcons.setPosition(x - Resources.iChooseSideW + offsetX + Resources.CHOOSE_ARR_OFF, y + offsetY);
		Resources.sprIcons.setRotation(0);
		Resources.sprIcons.paintRotated(g);
		
		Resources.sprIcons.setFrame(4);
		Resources.sprIcons.setPosition(x + Resources.iCarNamesW + offsetX - Resources.CHOOSE_ARR_OFF, y + offsetY);
		Resources.sprIcons.setRotation(Sprite.ROTATION_180);
		Resources.sprIcons.paintRotated(g);

		Resources.sprSelect.setFrame(1);
		// The selector is painted before the rows, so captions and medals stay on top of it.
		Resources.sprSelect.setPosition(((CMenuItem)pMenuSystem.vecMenuItems.elementAt(0)).getLeft(),iSelectorPos);
		Resources.sprSelect.paint(g);

		for (int i = 0; i < pMenuSystem.iMenuItemsCount; i++) {		
			paintMovingUpDownMenuItems(g, (CMenuItem)pMenuSystem.vecMenuItems.elementAt(i));
		}
		
		Resources.paintLeftButton(g, partsY);
		Resources.paintRightButton(g, partsY);

	}
	
	void paintMovingUpDownMenuItems(Graphics g, CMenuItem pMenuItem) {
		int partsY = (Resources.iScreenH / Resources.iBorderH - Resources.MINUS_CHOOSE_Y_PARTS);
		int iFreeAreaPosY = (Resources.iScreenH - (Resources.iBorderH * (partsY-1))) / 2;
		
		int y = (partsY * Resources.iBorderH - Resources.iLogoH - Resources.iMenuIcOutH) / 2;
		if(Resources.iScreenW==128) y -= 20;
		// The environment picture is repainted for each row; each call draws it at the same place.
		Resources.sprEnvs.setFrame(iSelectedEnvir);
		Resources.sprEnvs.setPosition((Resources.iScreenW-Resources.iCarNamesW)/2, y);
		Resources.sprEnvs.paint(g);

		int iDspY = (pMenuItem.getHeight() - Texts.getFontHeight()) / 2;
		Texts.drawTextAtPos(g, pMenuItem.getLeft() + Resources.TRACK_NAMES_OFFSET, 
				pMenuItem.getTop() + iDspY, pMenuItem.getCaption());
		
		iDspY = (pMenuItem.getHeight() - Resources.iIconsH) / 2;
		// medals of the track, or a lock if it is not unlocked
		iDspY = (pMenuItem.getHeight() - Resources.iIconsH) / 2;
		// Up to three medal slots: frame 14 for each medal earned and 15 for the rest, so iMedals
		// 2 gives 14, 14, 15.
		for(int j=0;j<3;j++) {
			if(Profile.envs[iSelectedEnvir].tracks[pMenuItem.iID].iMedals>j)
				Resources.sprIcons.setFrame(14);
			else
				Resources.sprIcons.setFrame(15);
			// A locked track shows a single lock (frame 8); setting j to 2 ends the loop after
			// this pass, and the lock lands in the third slot.
			if(!Profile.envs[iSelectedEnvir].tracks[pMenuItem.iID].bUnlocked) {
				Resources.sprIcons.setFrame(8);
				j = 2;
			}
			Resources.sprIcons.setPosition(Resources.iScreenW/2+Resources.iChooseSideW+Resources.iIconsW+j*(Resources.iIconsW+Resources.DOTS_OFFSET),pMenuItem.getTop() + iDspY);
			// On 128 pixel wide screens the icons start half an icon further left to fit.
			if(Resources.iScreenW==128) Resources.sprIcons.setPosition(Resources.iScreenW/2+Resources.iChooseSideW+Resources.iIconsW/2+j*(Resources.iIconsW+Resources.DOTS_OFFSET),pMenuItem.getTop() + iDspY);
			Resources.sprIcons.paint(g);
		}
	}
	
	void paintMovingUpDownMenuItemsWide(Graphics g, CMenuItem pMenuItem) {
		int partsY = (Resources.iScreenH / Resources.iBorderH - Resources.MINUS_CHOOSE_Y_PARTS);
		int iFreeAreaPosY = (Resources.iScreenH - (Resources.iBorderH * (partsY-1))) / 2;
		
		int y = (partsY * Resources.iBorderH - Resources.iLogoH - Resources.iMenuIcOutH) / 2;
		iFreeAreaPosY = (Resources.iScreenH - (Resources.iBorderH * (partsY-1))) / 2;
		int partsX = (Resources.iScreenW / Resources.iBorderW - 2);
		partsY = (Resources.iScreenH / Resources.iBorderH - 2);
		int ix = (Resources.iScreenW - (partsX * Resources.iBorderW)) / 2 - Resources.CHOOSE_MENU_OFFSET;
		int iy = (Resources.iScreenH - (partsY * Resources.iBorderH)) / 2;
		Resources.sprEnvs.setFrame(iSelectedEnvir);
		Resources.sprEnvs.setPosition(ix + Resources.iBorderW + Resources.iBorderW / 2 + Resources.iChooseSide2W, iy + Resources.iBorderH / 2);
		Resources.sprEnvs.paint(g);
		
		int iDspY = (pMenuItem.getHeight() - Texts.getFontHeight()) / 2;
		Texts.drawTextAtPos(g, pMenuItem.getLeft() + Resources.TRACK_NAMES_OFFSET, 
				pMenuItem.getTop() + iDspY, pMenuItem.getCaption());
		
		iDspY = (pMenuItem.getHeight() - Resources.iIconsH) / 2;
		// medals of the track, or a lock if it is not unlocked
		iDspY = (pMenuItem.getHeight() - Resources.iIconsH) / 2;
		for(int j=0;j<3;j++) {
			if(Profile.envs[iSelectedEnvir].tracks[pMenuItem.iID].iMedals>j)
				Resources.sprIcons.setFrame(14);
			else
				Resources.sprIcons.setFrame(15);
			if(!Profile.envs[iSelectedEnvir].tracks[pMenuItem.iID].bUnlocked) {
				Resources.sprIcons.setFrame(8);
				j = 2;
			}
			Resources.sprIcons.setPosition(pMenuItem.getLeft() + Resources.iSelectW - Resources.iBorderW - 3*(Resources.iIconsW+Resources.DOTS_OFFSET) + j*(Resources.iIconsW+Resources.DOTS_OFFSET),pMenuItem.getTop() + iDspY);
			Resources.sprIcons.paint(g);
		}
		
	}
	
	void paintMovingLeftChoose(Graphics g) {
		// After a left press the selection has moved down by one, so the next index is treated as
		// the car leaving; it wraps from 4 back to 0 because there are five cars.
		int oldIcon = pMenuSystem.iSelectedMenuItem + 1;

		pMenuSystem.paintChooseMenu(g);
		
		int partsY = (Resources.iScreenH / Resources.iBorderH - Resources.MINUS_CHOOSE_Y_PARTS);
		int y = (partsY * Resources.iBorderH - Resources.iLogoH - Resources.iMenuIcOutH) / 2;
		// The 10 pixel lift on 128 wide screens matches renderChooseCar, so the slide ends where
		// the still picture is drawn.
		if(Resources.iScreenW==128) y -= 10;
		
		if(pMenuSystem.iSelectedMenuItem==4) oldIcon = 0;
		
		pMenuSystem.paintChooseMenu(g);
		
		// Both name images are clipped to one name-image window while they slide.
		g.setClipRegion((Resources.iScreenW-Resources.iCarNamesW)/2, y, Resources.iCarNamesW, Resources.iCarNamesH);
		Resources.sprCarNames.setFrame(pMenuSystem.iSelectedMenuItem);
		Resources.sprCarNames.setPosition(iNewImageXPos, y);
		Resources.sprCarNames.paint(g);

		Resources.sprCarNames.setFrame(oldIcon);
		Resources.sprCarNames.setPosition(iNewImageXPos+Resources.iCarNamesW, y);
		Resources.sprCarNames.paint(g);

		g.setClipRegion(0, 0, Resources.iScreenW, Resources.iScreenH);
	}
	
	void paintMovingLeftChooseWide(Graphics g) {
		int oldIcon = pMenuSystem.iSelectedMenuItem + 1;
		
		pMenuSystem.paintChooseMenuWide(g);
		
		int partsX = (Resources.iScreenW / Resources.iBorderW - Resources.MINUS_MAIN_X_PARTS);
		int partsY = (Resources.iScreenH / Resources.iBorderH - Resources.MINUS_CHOOSE_Y_PARTS);
		int y = (Resources.iScreenH - (partsY * Resources.iBorderH)) / 2 + Resources.iBorderH + Resources.iBorderH / 2;
		
		if(pMenuSystem.iSelectedMenuItem==4) oldIcon = 0;
		
		int ix = (Resources.iScreenW - (partsX * Resources.iBorderW)) / 2 + Resources.iBorderW * 2 + Resources.iCarImgsW + Resources.iChooseSideW * 2 - Resources.CHOOSE_MENU_OFFSET * 2;
		
		g.setClipRegion(ix, y, Resources.iCarNamesW, Resources.iCarNamesH);
		Resources.sprCarNames.setFrame(pMenuSystem.iSelectedMenuItem);
		Resources.sprCarNames.setPosition(iNewImageXPos, y);
		Resources.sprCarNames.paint(g);

		Resources.sprCarNames.setFrame(oldIcon);
		Resources.sprCarNames.setPosition(iNewImageXPos+Resources.iCarNamesW, y);
		Resources.sprCarNames.paint(g);

		g.setClipRegion(0, 0, Resources.iScreenW, Resources.iScreenH);
	}
	
	void paintMovingRightChoose(Graphics g) {
		// The previous index is the car leaving to the left; it wraps from 0 to 4.
		int newIcon = pMenuSystem.iSelectedMenuItem - 1;
		int partsY = (Resources.iScreenH / Resources.iBorderH - Resources.MINUS_CHOOSE_Y_PARTS);
		int y = (partsY * Resources.iBorderH - Resources.iLogoH - Resources.iMenuIcOutH) / 2;
		if(Resources.iScreenW==128) y -= 10;
		
		if(pMenuSystem.iSelectedMenuItem==0) newIcon = 4;
		
		pMenuSystem.paintChooseMenu(g);
		
		g.setClipRegion((Resources.iScreenW-Resources.iCarNamesW)/2, y, Resources.iCarNamesW, Resources.iCarNamesH);
		Resources.sprCarNames.setFrame(pMenuSystem.iSelectedMenuItem);
		Resources.sprCarNames.setPosition(iNewImageXPos, y);
		Resources.sprCarNames.paint(g);

		Resources.sprCarNames.setFrame(newIcon);
		// The outgoing name sits one image width left of the incoming one.
		Resources.sprCarNames.setPosition(iNewImageXPos-Resources.iCarNamesW, y);
		Resources.sprCarNames.paint(g);

		g.setClipRegion(0, 0, Resources.iScreenW, Resources.iScreenH);
	}
	
	void paintMovingRightChooseWide(Graphics g) {
		int newIcon = pMenuSystem.iSelectedMenuItem - 1;
	
		pMenuSystem.paintChooseMenuWide(g);
		
		int partsX = (Resources.iScreenW / Resources.iBorderW - Resources.MINUS_MAIN_X_PARTS);
		int partsY = (Resources.iScreenH / Resources.iBorderH - Resources.MINUS_CHOOSE_Y_PARTS);
		int y = (Resources.iScreenH - (partsY * Resources.iBorderH)) / 2 + Resources.iBorderH + Resources.iBorderH / 2;
		
		if(pMenuSystem.iSelectedMenuItem==0) newIcon = 4;
		
		int ix = (Resources.iScreenW - (partsX * Resources.iBorderW)) / 2 + Resources.iBorderW * 2 + Resources.iCarImgsW + Resources.iChooseSideW * 2 - Resources.CHOOSE_MENU_OFFSET * 2;
		
		g.setClipRegion(ix, y, Resources.iCarNamesW, Resources.iCarNamesH);
		Resources.sprCarNames.setFrame(pMenuSystem.iSelectedMenuItem);
		Resources.sprCarNames.setPosition(iNewImageXPos, y);
		Resources.sprCarNames.paint(g);

		Resources.sprCarNames.setFrame(newIcon);
		Resources.sprCarNames.setPosition(iNewImageXPos-Resources.iCarNamesW, y);
		Resources.sprCarNames.paint(g);

		g.setClipRegion(0, 0, Resources.iScreenW, Resources.iScreenH);
	}
	
	void paintMovingLeftMain(Graphics g) {
		// Main items have ids 0 to 5, so the item leaving wraps from 5 to 0; sprite frames are
		// id+1, matching renderMenuItem.
		int oldIcon = pMenuSystem.iSelectedMenuItem+1;
		if(pMenuSystem.iSelectedMenuItem==5) oldIcon = 0;
		
		int gap = Resources.MENU_RING_OFFSET;
		int partsY = (Resources.iScreenH / Resources.iBorderH - Resources.MINUS_MAIN_Y_PARTS);
		int freeAreaSizeY = (partsY-1) * Resources.iBorderH;
		int iFreeAreaPosY = (Resources.iScreenH - freeAreaSizeY) / 2;
		int y = iFreeAreaPosY/2 + (partsY * Resources.iBorderH - Resources.iLogoH - Resources.iMenuIcOutH) / 2 + Resources.iLogoH;
		
		// Clip and fill cover only the ring area, wiping the previous animation frame without
		// touching the rest of the screen.
		g.setClipRegion((Resources.iScreenW-Resources.iMenuIcOutW)/2, y, Resources.iMenuIcOutW, Resources.iMenuIcOutH);
		g.fillRect((Resources.iScreenW-Resources.iMenuIcOutW)/2, y, Resources.iMenuIcOutW, Resources.iMenuIcOutH);
		
		Resources.sprMenuIcs.setFrame(pMenuSystem.iSelectedMenuItem+1);
		Resources.sprMenuIcs.setPosition(iNewImageXPos,y+gap);
		Resources.sprMenuIcs.paint(g);

		Resources.sprMenuIcs.setFrame(oldIcon+1);
		Resources.sprMenuIcs.setPosition(iNewImageXPos+Resources.iMenuIcsW,y+gap);
		Resources.sprMenuIcs.paint(g);
		
		// The ring image is drawn after the icons so it frames them.
		Resources.imgMenuIcOut.drawAtPoint(g, (Resources.iScreenW-Resources.iMenuIcOutW)/2,y);
		
		Resources.paintLeftButton(g, partsY);
		Resources.paintRightButton(g, partsY);


		// Clip is reset before the arrow so the arrow, which lies outside the ring, is not cut
		// off.
		g.setClipRegion(0, 0, Resources.iScreenW, Resources.iScreenH);
		
		// draw arrows
		int  arrOfsetY = (Resources.iMenuIcOutH-Resources.iArrowsH)/2;
		// While sliding, only the arrow on the pressed side is drawn, using frame 0 instead of the
		// frame 1 that renderMenuItem uses at rest.
		Resources.sprArrows.setFrame(0);
		Resources.sprArrows.setPosition((Resources.iScreenW-Resources.iMenuIcOutW)/2 - Resources.iArrowsW - Resources.iArrowsW/4,y + gap + arrOfsetY);
		Resources.sprArrows.paint(g);
	}
	
	void paintMovingRightMain(Graphics g) {
		int newIcon = pMenuSystem.iSelectedMenuItem - 1;
		// Wraps from 0 to item 5, the last of the six main items.
		if(pMenuSystem.iSelectedMenuItem==0) newIcon = 5;
		
		int gap = Resources.MENU_RING_OFFSET;
		int partsY = (Resources.iScreenH / Resources.iBorderH - Resources.MINUS_MAIN_Y_PARTS);
		int freeAreaSizeY = (partsY-1) * Resources.iBorderH;
		int iFreeAreaPosY = (Resources.iScreenH - freeAreaSizeY) / 2;
		int y = iFreeAreaPosY/2 + (partsY * Resources.iBorderH - Resources.iLogoH - Resources.iMenuIcOutH) / 2 + Resources.iLogoH;
		
		g.setClipRegion((Resources.iScreenW-Resources.iMenuIcOutW)/2, y, Resources.iMenuIcOutW, Resources.iMenuIcOutH);
		g.fillRect((Resources.iScreenW-Resources.iMenuIcOutW)/2, y, Resources.iMenuIcOutW, Resources.iMenuIcOutH);
		
		Resources.sprMenuIcs.setFrame(pMenuSystem.iSelectedMenuItem+1);
		Resources.sprMenuIcs.setPosition(iNewImageXPos,y+gap);
		Resources.sprMenuIcs.paint(g);

		Resources.sprMenuIcs.setFrame(newIcon+1);
		Resources.sprMenuIcs.setPosition(iNewImageXPos-Resources.iMenuIcsW,y+gap);
		Resources.sprMenuIcs.paint(g);
		
		Resources.imgMenuIcOut.drawAtPoint(g, (Resources.iScreenW-Resources.iMenuIcOutW)/2,y);

		Resources.paintLeftButton(g, partsY);
		Resources.paintRightButton(g, partsY);


		g.setClipRegion(0, 0, Resources.iScreenW, Resources.iScreenH);
		
		// draw arrows
		int  arrOfsetY = (Resources.iMenuIcOutH-Resources.iArrowsH)/2;
		Resources.sprArrows.setFrame(0);
		// The right arrow is the same arrow frame turned 180 degrees.
		Resources.sprArrows.setPosition((Resources.iScreenW-Resources.iMenuIcOutW)/2 + Resources.iMenuIcOutW + Resources.iArrowsW/4,y + gap + arrOfsetY);
		Resources.sprArrows.setRotation(Sprite.ROTATION_180);
		Resources.sprArrows.paintRotated(g);
	}
	
	void paintBackground(Graphics g) {
		// Clears the whole screen to colour 0 before a mode draws over it.
		g.setColor(0);
		g.fillRect(0, 0, Resources.iScreenW, Resources.iScreenH);
	}
	
	private void paintModeMenu(Graphics g) {
		// MenuSystem draws the items and calls back renderMenuItem for each, which decides by
		// iMode what to draw.
		paintBackground(g);

		// render menu
		pMenuSystem.paintMenu(g);
	}

	void paintModeOptions(Graphics g) {
		paintBackground(g);
		// render menu 
		pMenuSystem.paintMenu(g);
	}

	void paintModeTopScore(Graphics g) {
		paintBackground(g);
		// render menu 
		pMenuSystem.paintMenu(g);
	}	

	void paintModeAbout(Graphics g) {
		
		int partsX = Resources.iScreenW / Resources.iBorderW - Resources.MINUS_MAIN_X_PARTS;
		int partsY = Resources.iScreenH / Resources.iBorderH - Resources.MINUS_ABOUT_PARTS_Y;
		paintBackground(g);
		Resources.paintMenuBG(partsX,partsY,g);
		// imgBackground is loaded in onMenuItemActivatedMainMenu when this mode is entered and set
		// to null on leaving, so it must not be painted in any other mode.
		Resources.imgBackground.drawAtPoint(g, (Resources.iScreenW-Resources.imgBackground.getWidth())/2, 
												(Resources.iScreenH-Resources.imgBackground.getHeight())/2);
		
		Resources.paintRightButton(g, partsY);

		// Name and version come from the application's MIDlet-Name and MIDlet-Version properties,
		// put in upper case and centred: the name one border height above the image, the version
		// below it.
		String name = MyApplication.getInstance().getAppProperty("MIDlet-Name").toUpperCase();
		String version = (Texts.getString(Texts.ID_VERSION)+MyApplication.getInstance().getAppProperty("MIDlet-Version")).toUpperCase();
		int iPosY = (Resources.iScreenH-Resources.imgBackground.getHeight())/2;
		Texts.drawTextAtPos(g, (Resources.iScreenW-Texts.getTextWidth(name))/2, iPosY-Resources.iBorderH, name);
		Texts.drawTextAtPos(g, (Resources.iScreenW-Texts.getTextWidth(version))/2, iPosY+Resources.imgBackground.getHeight()+Resources.iBorderH-Texts.getFontHeight(), version);

	
	}
	
	void paintModeInstructions(Graphics g) {

		int partsX = (Resources.iScreenW / Resources.iBorderW - Resources.MINUS_MAIN_X_PARTS);
		int partsY = (Resources.iScreenH / Resources.iBorderH - Resources.MINUS_MAIN_Y_PARTS);
		paintBackground(g);
		Resources.paintMenuBG(partsX,partsY,g);
		
		int iy = (Resources.iScreenH - (partsY * Resources.iBorderH)) / 2;
		int ix = (Resources.iScreenW - (partsX * Resources.iBorderW)) / 2;

		int iIndentY = (Resources.iScreenH - Resources.iBorderH * partsY) / 2;
		
		// page arrows on the left and right
		Resources.sprIcons.setFrame(4);
		// Page arrows are frame 4 at mid-height, the right one turned 180 degrees; keyPressed
		// turns the pages with the left and right keys.
		Resources.sprIcons.setPosition(ix + Resources.iIconsW/2 + Resources.iIconsW/6, (Resources.iScreenH-Resources.iIconsH)/2);
		Resources.sprIcons.paint(g);
		Resources.sprIcons.setFrame(4);
		Resources.sprIcons.setRotation(Sprite.ROTATION_180);
		Resources.sprIcons.setPosition(Resources.iScreenW - ix - Resources.iIconsW - Resources.iIconsW/2 - Resources.iIconsW/6, (Resources.iScreenH-Resources.iIconsH)/2);
		Resources.sprIcons.paintRotated(g);
		
		int y1 = (iIndentY + (partsY - 1) * Resources.iBorderH) - Resources.BG_LINE_OFFSET;
		
		// Text area between the arrows: inset by one and a half icons plus a sixth on every side,
		// the same inset prepareInstructions uses for its visible line count.
		int x1 = ix + Resources.iIconsW/2+Resources.iIconsW/6 + Resources.iIconsW;
		int y = iIndentY + Resources.iIconsW/2+Resources.iIconsW/6 + Resources.iIconsW;
		int w =  Resources.iScreenW-ix-Resources.iIconsW-Resources.iIconsW/2-Resources.iIconsW/6 - x1;
		int h =  y1 - Resources.iIconsW-Resources.iIconsW/2-Resources.iIconsW/6 - y;
		
		int iLineItemH = Texts.getFontHeight();
		int iSize = Resources.vecMultipleLines.size();
		
		int iHeight = iLineItemH * iSize;
		// Up and down arrows (frame 4 turned 90 and 270 degrees) appear only when the page is
		// taller than the text area, which is when scrolling is possible.
		if(iHeight>h) {
			// scroll arrows when the text does not fit
			Resources.sprIcons.setFrame(4);
			Resources.sprIcons.setRotation(Sprite.ROTATION_90);
			Resources.sprIcons.setPosition((Resources.iScreenW - Resources.iIconsW) / 2, iy + Resources.iIconsW/2+Resources.iIconsW/6);
			Resources.sprIcons.paintRotated(g);
			Resources.sprIcons.setFrame(4);
			Resources.sprIcons.setRotation(Sprite.ROTATION_270);
			Resources.sprIcons.setPosition((Resources.iScreenW - Resources.iIconsW) / 2, y1 - Resources.iIconsW - Resources.iIconsW/2-Resources.iIconsW/6);
			Resources.sprIcons.paintRotated(g);
		}
		
		// sprIcons is shared, so the rotation is cleared here to keep later users of the sprite
		// from drawing turned.
		Resources.sprIcons.setRotation(Sprite.ROTATION_NONE);
		
		// Clipped to the text area so scrolled lines disappear at its edges.
		g.setClipRegion(x1, y, w, h);
		x1 = x1 + Resources.iIconsW/2;
		y = y + Resources.iIconsW/2;
		
		for(int i = 0; i < iSize; i++) {
			String strText = (String)Resources.vecMultipleLines.elementAt(i);
			int iItemW = Texts.getTextWidth(strText);
			x1 = (Resources.iScreenW - iItemW)/2;
			
			// Each line is centred on the screen and shifted up by instrOffset, so the whole page
			// scrolls as a block.
			Texts.drawTextAtPos(g, x1, y - Texts.getFontHeight()/2 - instrOffset, strText);
			y += iLineItemH;
		}
		g.setClipRegion(0, 0, Resources.iScreenW, Resources.iScreenH);
		
		Resources.paintRightButton(g, partsY);
		
	}	
	
	/*** Render one menu item ***/
	public void renderMenuItem(Graphics g, CMenuItem pMenuItem, boolean bSelected) {
		// Called by MenuSystem once for each item, with bSelected set for the current one.
		int partsX = (Resources.iScreenW / Resources.iBorderW - Resources.MINUS_MAIN_X_PARTS);
		int partsY = (Resources.iScreenH / Resources.iBorderH - Resources.MINUS_MAIN_Y_PARTS);

		int iFreeAreaPosY = (Resources.iScreenH - (Resources.iBorderH * (partsY-1))) / 2;
								
		int y=0;
		int iDspX;
		int iDspY;
		int offset = 0;
		int iconOffset = 0;
		
		int iTextW = 0;

		switch (iMode) {
			default:
				break;
			case MODE_MENU: 
				// Main items share one slot, so only the selected one is drawn and the others cost
				// nothing.
				if (!bSelected) return; // avoid drawing on not-selected item

				partsY = (Resources.iScreenH / Resources.iBorderH - Resources.MINUS_MAIN_Y_PARTS);
				int iFreeAreaSizeY = (partsY-1) * Resources.iBorderH;
				iFreeAreaPosY = (Resources.iScreenH - iFreeAreaSizeY) / 2;
				y = iFreeAreaPosY/2 + (partsY * Resources.iBorderH - Resources.iLogoH - Resources.iMenuIcOutH) / 2 + Resources.iLogoH;
				
				// draw selected menu item logo
				Resources.sprMenuIcs.setFrame(pMenuItem.iID+1);
				// The icon frame is iID+1, the same numbering paintMovingLeftMain and
				// paintMovingRightMain use.
				Resources.sprMenuIcs.setPosition((Resources.iScreenW-Resources.iMenuIcsW)/2,y + Resources.MENU_RING_OFFSET);
				Resources.sprMenuIcs.paint(g);
 
				// draw menu item's icon around
				Resources.imgMenuIcOut.drawAtPoint(g, (Resources.iScreenW-Resources.iMenuIcOutW)/2,y);
				
				// draw arrows
				int  arrOfsetY = (Resources.iMenuIcOutH-Resources.iArrowsH)/2;
				Resources.sprArrows.setFrame(1);
				Resources.sprArrows.setPosition((Resources.iScreenW-Resources.iMenuIcOutW)/2 - Resources.iArrowsW - Resources.iArrowsW/4,y + Resources.MENU_RING_OFFSET + arrOfsetY);
				Resources.sprArrows.paint(g);
				Resources.sprArrows.setFrame(1);
				Resources.sprArrows.setPosition((Resources.iScreenW-Resources.iMenuIcOutW)/2 + Resources.iMenuIcOutW + Resources.iArrowsW/4,y + Resources.MENU_RING_OFFSET + arrOfsetY);
				Resources.sprArrows.setRotation(Sprite.ROTATION_180);
				Resources.sprArrows.paintRotated(g);

				iTextW = Texts.getTextWidth(pMenuItem.getCaption());
				iFreeAreaPosY = (Resources.iScreenH - Resources.iBorderH * partsY) / 2;
				
				// center the caption horizontally
				iDspX = (Resources.iScreenW - iTextW) / 2;
				// Caption line sits one and a half font heights above the bottom of the free area.
				iDspY = iFreeAreaPosY + partsY*Resources.iBorderH
						- Texts.getFontHeight() - Texts.getFontHeight()/2;
				
				if (bSelected) { // only render selected 
					// draw captions to menu - the selected one only, upper case except for language 0
					if(Texts.iLanguage==0) Texts.drawTextAtPos(g, iDspX, iDspY - Resources.CAPTION_OFFSET, 
							pMenuItem.getCaption());
					else {
						// For every language except 0 the caption is shown in upper case, and its
						// width is measured again because upper-case text has a different width.
						iTextW = Texts.getTextWidth(pMenuItem.getCaption().toUpperCase());
						iDspX = (Resources.iScreenW - iTextW) / 2;
						Texts.drawTextAtPos(g, iDspX, iDspY - Resources.CAPTION_OFFSET, 
								pMenuItem.getCaption().toUpperCase());
					}
				}

				break;
			case MODE_OPTIONS: // draw menu items for options
				// Frame 1 of sprSelect marks the highlighted row and frame 0 the others.
				if (bSelected) {
					Resources.sprSelect.setFrame(1);
				} else {
					Resources.sprSelect.setFrame(0);
				}
				Resources.sprSelect.setPosition(pMenuItem.getLeft(), pMenuItem.getTop());
				Resources.sprSelect.paint(g);
				
				iTextW = Texts.getTextWidth(pMenuItem.getCaption());
				
				// center the menu item to a free space
				iDspX = (pMenuItem.getWidth() - iTextW) / 2;
				iDspY = (pMenuItem.getHeight() - Texts.getFontHeight()) / 2;
				
				// The reset row has no toggle icon, so its caption is centred on the screen; music
				// and vibrations are left-aligned one icon in, with an icon at the right end.
				if ((pMenuItem.iID)==MI_RESET) {
					Texts.drawTextAtPos(g, (Resources.iScreenW-iTextW) / 2, pMenuItem.getTop() + iDspY, pMenuItem.getCaption());
				} else {
					Texts.drawTextAtPos(g, pMenuItem.getLeft() + Resources.iIconsW, 
							pMenuItem.getTop() + iDspY, pMenuItem.getCaption());
					// frame 2 marks a switched-on option
					int frame = 0;
					// Frame 2 shows the option as on and frame 0 as off, read from Profile each
					// time the row is drawn.
					if (pMenuItem.iID == MI_MUSIC && Profile.bMusic) frame = 2;
					else if (pMenuItem.iID == MI_VIBRATIONS && Profile.bVibrations) frame = 2;
					

					Resources.sprIcons.setFrame(frame);
					Resources.sprIcons.setPosition(pMenuItem.getLeft() + pMenuItem.getWidth() - 2*Resources.iIconsW, pMenuItem.getTop() + (pMenuItem.getHeight()-Resources.iIconsH)/2);
					Resources.sprIcons.paint(g);

				} 
				break; 
				
			case MODE_CHOOSE_CAR:
				renderChooseCar(g, pMenuItem, bSelected);
				break;
				
			case MODE_CHOOSE_TRACK:
			case MODE_TOPSCORE:
			{
				partsY = (Resources.iScreenH / Resources.iBorderH - Resources.MINUS_CHOOSE_Y_PARTS);
				iFreeAreaPosY = (Resources.iScreenH - Resources.iBorderH * (partsY-1)) / 2;
				int iPosY = (partsY * Resources.iBorderH - Resources.iLogoH - Resources.iMenuIcOutH) / 2;
				if(Resources.iScreenW==128) iPosY -= 20;
				
				// The environment picture is drawn again for each row, always at the same spot
				// above the list.
				Resources.sprEnvs.setFrame(iSelectedEnvir);
				Resources.sprEnvs.setPosition((Resources.iScreenW-Resources.iCarNamesW)/2, iPosY);
				Resources.sprEnvs.paint(g);
				
				iTextW = Texts.getTextWidth(pMenuItem.getCaption());
				
				iDspX = (pMenuItem.getWidth() - iTextW) / 2;
			
				// The scores list has no highlighted row, since keyPressed never passes its keys
				// to MenuSystem.
				if(bSelected && iMode==MODE_CHOOSE_TRACK) {
					Resources.sprSelect.setFrame(1);
					Resources.sprSelect.setPosition(pMenuItem.getLeft(), pMenuItem.getTop());
					Resources.sprSelect.paint(g);
				}
				
				iDspY = (pMenuItem.getHeight() - Texts.getFontHeight()) / 2;
				Texts.drawTextAtPos(g, pMenuItem.getLeft() + Resources.TRACK_NAMES_OFFSET, 
						pMenuItem.getTop() + iDspY, pMenuItem.getCaption());
				
				if(iMode==MODE_CHOOSE_TRACK) {
					// medals of the track, or a lock if it is not unlocked
					iDspY = (pMenuItem.getHeight() - Resources.iIconsH) / 2;
					// Same medal and lock logic as paintMovingUpDownMenuItems, so rows look the
					// same during and after a selector glide.
					for(int j=0;j<3;j++) {
						if(Profile.envs[iSelectedEnvir].tracks[pMenuItem.iID].iMedals>j)
							Resources.sprIcons.setFrame(14);
						else
							Resources.sprIcons.setFrame(15);
						if(!Profile.envs[iSelectedEnvir].tracks[pMenuItem.iID].bUnlocked) {
							Resources.sprIcons.setFrame(8);
							j = 2;
						}
						Resources.sprIcons.setPosition(Resources.iScreenW/2+Resources.iChooseSideW+Resources.iIconsW+j*(Resources.iIconsW+Resources.DOTS_OFFSET),pMenuItem.getTop() + iDspY);
						if(Resources.iScreenW==128) Resources.sprIcons.setPosition(Resources.iScreenW/2+Resources.iChooseSideW+Resources.iIconsW/2+j*(Resources.iIconsW+Resources.DOTS_OFFSET),pMenuItem.getTop() + iDspY);
						Resources.sprIcons.paint(g);
					}
				}
				
				
				if(iMode==MODE_TOPSCORE) {
					// best time of the track, or a lock if it is not unlocked
					iDspY = (pMenuItem.getHeight() - Resources.iIconsH) / 2;
						// A locked track shows only the lock, in the third medal slot; this break
						// leaves the switch, so no time is drawn for it.
						if(!Profile.envs[iSelectedEnvir].tracks[pMenuItem.iID].bUnlocked) {
							Resources.sprIcons.setFrame(8);
							Resources.sprIcons.setPosition(Resources.iScreenW/2+Resources.iChooseSideW+Resources.iIconsW+2*(Resources.iIconsW+Resources.DOTS_OFFSET),pMenuItem.getTop() + iDspY);
							Resources.sprIcons.paint(g);
							break;
						}
						// The best time is right-aligned so it ends where a fourth medal slot
						// would start, three slots past the first one.
						int timeX = Resources.iScreenW/2+Resources.iChooseSideW+Resources.iIconsW+3*(Resources.iIconsW+Resources.DOTS_OFFSET)-Texts.getTextWidth(Profile.envs[iSelectedEnvir].tracks[pMenuItem.iID].sBestTime);
						Texts.drawTextAtPos(g, timeX, pMenuItem.getTop() + iDspY, Profile.envs[iSelectedEnvir].tracks[pMenuItem.iID].sBestTime);
				}
			}
				break;
		}
	}

	/*** Render in car choosing mode ***/
	public void renderChooseCarWide(Graphics g, CMenuItem pMenuItem, boolean bSelected) {
		if (!bSelected) return; // avoid drawing on not-selected item
		
		int partsX = (Resources.iScreenW / Resources.iBorderW - Resources.MINUS_MAIN_X_PARTS);
		int partsY = (Resources.iScreenH / Resources.iBorderH - Resources.MINUS_CHOOSE_Y_PARTS);
		
		// position of the choose menu
		int ix = (Resources.iScreenW - Resources.iBorderW * partsX) / 2;
		int iy = (Resources.iScreenH - Resources.iBorderH * partsY) / 2;

		Resources.sprCarImgs.setFrame(pMenuItem.iID);
		Resources.sprCarImgs.setPosition(ix + Resources.iBorderW + Resources.iBorderW / 2 - Resources.CHOOSE_MENU_OFFSET, iy + Resources.iBorderH+ Resources.iBorderH / 2);
		Resources.sprCarImgs.paint(g);
		
		int carnamesix = (Resources.iScreenW - Resources.iBorderW * partsX) / 2 + Resources.iBorderW * 2 + Resources.iCarImgsW + Resources.iChooseSideW * 2 - Resources.CHOOSE_MENU_OFFSET * 2;
		Resources.sprCarNames.setFrame(pMenuItem.iID);
		Resources.sprCarNames.setPosition(carnamesix, iy + Resources.iBorderH+ Resources.iBorderH / 2);
		Resources.sprCarNames.paint(g);
		
		// render stat dots
		int y = iy + Resources.iBorderH+ Resources.iBorderH / 2;
		
		y += Resources.iCarNamesH+Resources.iIconsH/2;
		iy = Resources.iBonsH+Resources.iBonsH/2;
		int iconOffsetY = (iy-Resources.iIconsH)/2;
		carnamesix = (Resources.iScreenW - Resources.iBorderW * partsX) / 2 + Resources.iBorderW * 2 + Resources.iCarImgsW
				- Resources.CHOOSE_MENU_OFFSET * 2;
		int xDots = carnamesix + Resources.iCarNamesW + Resources.iChooseSideW* 2 - 3*(Resources.iIconsW+Resources.DOTS_OFFSET);
		for(int i=0;i<3;i++) { // three types of stats rows
			for(int j = 0; j < 4; j++) {
				if(i==0) { // control
					if(Cars.cartypes[pMenuItem.iID].dotsContr>j)
						Resources.sprIcons.setFrame(12);
					else
						Resources.sprIcons.setFrame(13);
				}
				if(i==1) { // acceleration
					if(Cars.cartypes[pMenuItem.iID].dotsAcc>j)
						Resources.sprIcons.setFrame(12);
					else
						Resources.sprIcons.setFrame(13);
				}
				if(i==2) { // speed
					if(Cars.cartypes[pMenuItem.iID].dotsSpeed>j)
						Resources.sprIcons.setFrame(12);
					else
						Resources.sprIcons.setFrame(13);
				}
				Resources.sprIcons.setPosition(xDots+j*(Resources.iIconsW+Resources.DOTS_OFFSET), y+i*iy+iconOffsetY + 1);
				Resources.sprIcons.paint(g);
			}
		}
	}
	
	/*** Render in car choosing mode ***/
	public void renderChooseCar(Graphics g, CMenuItem pMenuItem, boolean bSelected) {
		// Only the selected car is drawn; the other four items are placeholders.
		if (!bSelected) return; // avoid drawing on not-selected item
		
		int partsY = (Resources.iScreenH / Resources.iBorderH - Resources.MINUS_CHOOSE_Y_PARTS);
		int iFreeAreaPosY = (Resources.iScreenH - Resources.iBorderH * (partsY-1)) / 2;
		int y = (partsY * Resources.iBorderH - Resources.iLogoH - Resources.iMenuIcOutH) / 2;
		if(Resources.iScreenW==128) y -= 10;

		Resources.sprCarNames.setFrame(pMenuItem.iID);
		Resources.sprCarNames.setPosition((Resources.iScreenW-Resources.iCarNamesW)/2, y);
		Resources.sprCarNames.paint(g);
		
		iFreeAreaPosY = (Resources.iScreenH - Resources.iBorderH * (partsY-1)) / 2;
		// The car picture goes below the name image, centred in the space left under it and offset
		// by half the free area's top margin.
		y = (partsY * Resources.iBorderH - Resources.iCarNamesH - Resources.iCarImgsH) / 2 + iFreeAreaPosY/2+Resources.iCarNamesH;

		Resources.sprCarImgs.setFrame(pMenuItem.iID);
		Resources.sprCarImgs.setPosition((Resources.iScreenW-Resources.iCarNamesW)/2-Resources.iChooseSideW, y);
		Resources.sprCarImgs.paint(g);
		
		// render stat dots
		int iy = Resources.iCarImgsH/3;
		int iconOffsetY = (iy-Resources.iIconsH)/2;
		// Four dots per row: frame 12 up to the car's rating and frame 13 after, so a dotsAcc of 3
		// gives 12, 12, 12, 13.
		for(int i=0;i<3;i++) { // three types of stats rows
			for(int j = 0; j < 4; j++) {
				if(i==0) { // control
					if(Cars.cartypes[pMenuItem.iID].dotsContr>j)
						Resources.sprIcons.setFrame(12);
					else
						Resources.sprIcons.setFrame(13);
				}
				if(i==1) { // acceleration
					if(Cars.cartypes[pMenuItem.iID].dotsAcc>j)
						Resources.sprIcons.setFrame(12);
					else
						Resources.sprIcons.setFrame(13);
				}
				if(i==2) { // speed
					if(Cars.cartypes[pMenuItem.iID].dotsSpeed>j)
						Resources.sprIcons.setFrame(12);
					else
						Resources.sprIcons.setFrame(13);
				}
				Resources.sprIcons.setPosition(Resources.iScreenW/2+Resources.iChooseSideW+Resources.iIconsW+j*(Resources.iIconsW+Resources.DOTS_OFFSET), y+i*iy+iconOffsetY + 1);
				Resources.sprIcons.paint(g);
			}
		}
	}
	
	// game actions: 1 up, 2 left, 5 right, 6 down; key codes: 50 '2', 52 '4', 54 '6', 56 '8', 101 'e', 120 'x'
	public void keyPressed(Key pKey) {
		switch (iMode) {
			case MODE_MENU:
				// Left starts the carousel slide one icon width left of centre, from where update
				// moves it right to the centre.
				if (pKey.iGameAction == 2 || pKey.iValue == 52) {
					iMode = MODE_MOVING_LEFT;
					
					// Must be set before MenuSystem handles the key, because the first animation
					// frame reads it.
					iNewImageXPos = (Resources.iScreenW-Resources.iMenuIcsW)/2 - Resources.iMenuIcsW;
				}
				if (pKey.iGameAction == 5 || pKey.iValue == 54) {
					iMode = MODE_MOVING_RIGHT;
					
					iNewImageXPos = (Resources.iScreenW-Resources.iMenuIcsW)/2 + Resources.iMenuIcsW;
				}
				
				// do other menu stuff
				pMenuSystem.keyPressed(pKey);
				
				pMyApplication.repaintScreen();

				break;
			
			case MODE_ABOUT:
				if (pKey.iValue == Keys.KEY_FNRIGHT) { // escape - go to main menu
					prepareMainMenuItems();
					iMode = MODE_MENU;
					pMyApplication.repaintScreen();
					// Drops the about image and asks for a collection so its memory can be
					// reclaimed before other screens load.
					Resources.imgBackground = null;
					System.gc();
				}
				
				break;
			case MODE_RESET_QUESTION:
				if (pKey.iValue == Keys.KEY_FNLEFT) {
					// Confirming the reset deletes the saved profile, builds a fresh one in memory
					// and rebuilds the main menu, whose first caption depends on whether a profile
					// can be loaded.
					Profile.delete();
					newGame();
					prepareMainMenuItems();
					iMode = MODE_MENU;
					pMyApplication.repaintScreen();
				}
				if (pKey.iValue == Keys.KEY_FNRIGHT) { // escape - go back to options
					prepareOptionsMenuItems();
					iMode = MODE_OPTIONS;
					
					pMyApplication.repaintScreen();
				}
				
				
				break;
			case MODE_REALLY_QUIT:
				if (pKey.iValue == Keys.KEY_FNLEFT) {
					// Returns at once so nothing is repainted after the application is stopped.
					Application.getSingleton().stop();
					return;
				}
				if (pKey.iValue == Keys.KEY_FNRIGHT) { // escape - go to main menu
					prepareMainMenuItems();
					iMode = MODE_MENU;
					
					pMyApplication.repaintScreen();
				}
				break;
			case MODE_INSTRUCTIONS:
				if (pKey.iGameAction == 2 || pKey.iValue == 52) { // left
					--iInstructionPage;
					// Pages wrap both ways: left from page 0 goes to 3 and right from page 3 goes
					// to 0; each turn re-splits the text and resets the scroll.
					if (iInstructionPage < 0) iInstructionPage += iTotalInstructionsPages;
					prepareInstructions();
					
					pMyApplication.repaintScreen();
					break;
				}
				if (pKey.iGameAction == 5 || pKey.iValue == 54) { // right
					++iInstructionPage;
					if (iInstructionPage > iTotalInstructionsPages-1) iInstructionPage -= iTotalInstructionsPages;
					
					prepareInstructions();
					
					pMyApplication.repaintScreen();
					System.out.println(instrMaxOffs);
					break;
				}
				if (pKey.iGameAction == 6 || pKey.iValue == 56) { // down
					
					int iLineItemH = Texts.getFontHeight();
					// Scrolls one line at a time. Because instrMaxOffs is a whole number of lines,
					// the offset stops exactly at it: 112 with 14 pixel lines takes eight presses.
					if(instrOffset<instrMaxOffs) instrOffset+=iLineItemH;
					
					pMyApplication.repaintScreen();
					break;
				}
				if (pKey.iGameAction == 1 || pKey.iValue == 50) { // up
					
					int iLineItemH = Texts.getFontHeight();
					if(instrOffset>0) instrOffset-=iLineItemH;
					
					pMyApplication.repaintScreen();
					break;
				}
				if (pKey.iValue == Keys.KEY_FNRIGHT) { // escape - go to main menu
					prepareMainMenuItems();
					iMode = MODE_MENU;
					
					pMyApplication.repaintScreen();
				}
				break;
			case MODE_MOVING_RIGHT:
			case MODE_MOVING_LEFT:
				// a key press finishes the sliding animation
				if (pMenuSystem.iMenuType == pMenuSystem.TYPE_MAIN) iMode = MODE_MENU;
				if (pMenuSystem.iMenuType == pMenuSystem.TYPE_CHOOSE_CAR) iMode = MODE_CHOOSE_CAR;
				pMyApplication.repaintScreen();
				break;
			case MODE_CHOOSE_CAR:
				// Besides the game action and the '4' key, key code 101 also moves left; 120 moves
				// right below.
				if (pKey.iGameAction == 2 || pKey.iValue == 52 || pKey.iValue == 101) {
					iMode = MODE_MOVING_LEFT;
					
					// Starts one name-image width left of centre, the start point of the left
					// slide in update.
					iNewImageXPos = (Resources.iScreenW-Resources.iCarNamesW)/2 - Resources.iCarNamesW;
				}
				if (pKey.iGameAction == 5 || pKey.iValue == 54 || pKey.iValue == 120) {
					iMode = MODE_MOVING_RIGHT;
					
					iNewImageXPos = (Resources.iScreenW-Resources.iCarNamesW)/2 + Resources.iCarNamesW;
				}
				if (pKey.iValue == Keys.KEY_FNRIGHT) { // escape - go to main menu
					if(iMode==MODE_CHOOSE_CAR) {
						prepareMainMenuItems();
						iMode = MODE_MENU;
					}
					if(iMode==MODE_CHOOSE_TRACK) {
						prepareCarChooseMenuItems();
						iMode = MODE_CHOOSE_CAR;
					}
				}
				
				pMenuSystem.keyPressed(pKey);
				
				pMyApplication.repaintScreen();
				
				break;
			case MODE_CHOOSE_TRACK:
				if (pKey.iGameAction == 1 || pKey.iValue == 50 || pKey.iValue == 101) {
					iMode = MODE_MOVING_UP;
					// Selector starts at the current row's top before MenuSystem handles the key,
					// so update glides it from the old row to the newly selected one.
					iSelectorPos = ((CMenuItem)pMenuSystem.vecMenuItems.elementAt(pMenuSystem.iSelectedMenuItem)).getTop();
				}
				if (pKey.iGameAction == 6 || pKey.iValue == 56 || pKey.iValue == 120) {
					iMode = MODE_MOVING_DOWN;
					iSelectorPos = ((CMenuItem)pMenuSystem.vecMenuItems.elementAt(pMenuSystem.iSelectedMenuItem)).getTop();
				}
				
				if (pKey.iGameAction == 2 || pKey.iValue == 52 || pKey.iValue == 101) {
					iMode = MODE_MOVING_LEFT;
					
					iNewImageXPos = (Resources.iScreenW-Resources.iCarNamesW)/2 - Resources.iCarNamesW;
					
					int partsX = (Resources.iScreenW / Resources.iBorderW - 2);
					int ix = (Resources.iScreenW - Resources.iBorderW * partsX) / 2 - Resources.CHOOSE_MENU_OFFSET;
					
					// Environment index wraps from 0 to 2 here and from 2 to 0 on the right key;
					// the slide painters rely on this same wrap to find the picture leaving.
					iSelectedEnvir--;
					
					if (iSelectedEnvir < ENV_1) {
						iSelectedEnvir = ENV_3;
					}
				}
				if (pKey.iGameAction == 5 || pKey.iValue == 54 || pKey.iValue == 120) {
					iSelectedEnvir++;
					
					if (iSelectedEnvir > ENV_3) {
						iSelectedEnvir = ENV_1;
					}
					iMode = MODE_MOVING_RIGHT;
					iNewImageXPos = (Resources.iScreenW-Resources.iCarNamesW)/2 + Resources.iCarNamesW;
					
					int partsX = (Resources.iScreenW / Resources.iBorderW - 2);
					int ix = (Resources.iScreenW - Resources.iBorderW * partsX) / 2 - Resources.CHOOSE_MENU_OFFSET;
				}
				
				// Escape only acts when no other key changed the mode in this call.
				if (pKey.iValue == Keys.KEY_FNRIGHT && iMode == MODE_CHOOSE_TRACK) { // escape - go back to car choice
					prepareCarChooseMenuItems();
					iMode = MODE_CHOOSE_CAR;
				}
				
				// MenuSystem gets every key on this screen, which is what moves the row selection
				// and activates tracks.
				pMenuSystem.keyPressed(pKey);
				
				pMyApplication.repaintScreen();
				
				break;	
			case MODE_TOPSCORE:
				// Same environment switching as track choice, but keys are not passed to
				// MenuSystem, so the score list has no row selection.
				if (pKey.iGameAction == 2 || pKey.iValue == 52 || pKey.iValue == 101) {
					iMode = MODE_MOVING_LEFT;
					iNewImageXPos = (Resources.iScreenW-Resources.iCarNamesW)/2 - Resources.iCarNamesW;
					iSelectedEnvir--;
					if (iSelectedEnvir < ENV_1) {
						iSelectedEnvir = ENV_3;
					}
				}
				if (pKey.iGameAction == 5 || pKey.iValue == 54 || pKey.iValue == 120) {
					iSelectedEnvir++;
					if (iSelectedEnvir > ENV_3) {
						iSelectedEnvir = ENV_1;
					}
					iMode = MODE_MOVING_RIGHT;
					iNewImageXPos = (Resources.iScreenW-Resources.iCarNamesW)/2 + Resources.iCarNamesW;
				}
				
				if (pKey.iValue == Keys.KEY_FNRIGHT) {
					prepareMainMenuItems();
					iMode = MODE_MENU;
					pMyApplication.repaintScreen();
				}
				break;			
			case MODE_OPTIONS:
				if (pKey.iValue == Keys.KEY_FNLEFT) {
					prepareMainMenuItems();
					iMode = MODE_MENU;
					// Leaving options saves the settings only when a saved profile already exists.
					if (Profile.canLoad()) Profile.save();
				
					pMyApplication.repaintScreen();
					return;
				}
				// do other menu stuff
				pMenuSystem.keyPressed(pKey);
				
				pMyApplication.repaintScreen();
				break;
			case MODE_BONUS_LOCKED:
				if (pKey.iValue == Keys.KEY_FNLEFT) { // back to track choice
					// Rebuilt while iMode is still MODE_BONUS_LOCKED, so the list gets the
					// choose-track type and the environment goes back to the first one.
					prepareTrackChooseMenuItems();
					iMode = MODE_CHOOSE_TRACK;
					pMyApplication.repaintScreen();
				}
				break;
		}
	}
	
	public void onMenuItemActivated(int iMenuItem) {
		DebugOutput.traceIn(100, "ScreenMenu", "activateMenuItem(" + iMenuItem + ")");
		// Activation is routed by the current mode; activations in any other mode are ignored.
		switch(iMode) {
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
		DebugOutput.traceOut(100, "ScreenMenu", "activateMenuItem()");

	}

	private void onTrackChooseActivated(int iMenuItem) {
		// Only the bonus row (id 5) shows a message when locked; the number 15 is placed between
		// the two text parts to form it.
		if(!Profile.envs[iSelectedEnvir].tracks[iMenuItem].bUnlocked&&iMenuItem==5) {
			iMode = MODE_BONUS_LOCKED;
			Resources.prepareMultiLineText(Texts.getString(Texts.ID_BONUS_TRACK_LOCKED_1)+"15"+Texts.getString(Texts.ID_BONUS_TRACK_LOCKED_2));
			return;
		}
		// Any other locked track ignores activation.
		if(!Profile.envs[iSelectedEnvir].tracks[iMenuItem].bUnlocked) return;
		// Switching to the starting mode and repainting first lets paintScreen draw the loading
		// screen while the game is created.
		iMode = MODE_STARTING_GAME;
		pMyApplication.repaintScreen();
		
		startGame(iSelectedCar, iSelectedEnvir, iMenuItem);
	}

	private void onCarChooseActivated(int iMenuItem) {
		iSelectedCar = iMenuItem;
		
		// Mode is set before the list is rebuilt, so prepareTrackChooseMenuItems builds the
		// choose-track type.
		iMode = MODE_CHOOSE_TRACK;

		prepareTrackChooseMenuItems();

		pMyApplication.repaintScreen();
	}

	private void onMenuItemActivatedOptions(int iMenuItem) {
		DebugOutput.traceIn(100, "ScreenMenu", "activateOptionsMenuItem(" + iMenuItem + ")");
		switch (iMenuItem) {
			case MI_MUSIC:
				// Toggling rebuilds the option rows so the icons show the new state, then starts
				// or stops the menu music to match.
				Profile.bMusic = !Profile.bMusic;
				prepareOptionsMenuItems();
				if(Profile.bMusic) Sounds.playMenuMusic();
				else Sounds.stopMusic();
				break;
			case MI_VIBRATIONS:
				Profile.bVibrations = !Profile.bVibrations;
				prepareOptionsMenuItems();

				// After the rows are rebuilt, the selection is put back on the vibrations row.
				pMenuSystem.setSelectedItem(MI_VIBRATIONS);
				break;
			case MI_RESET:
				iMode = MODE_RESET_QUESTION;
				// The question text is split into vecMultipleLines here, before
				// paintRestartQuestion reads it.
				Resources.prepareMultiLineTextExit(Texts.getString(Texts.ID_REALLY_RESET));
				break;
			
			default:
				break;
			}
		pMyApplication.repaintScreen();
		DebugOutput.traceOut(100, "ScreenMenu", "activateOptionsMenuItem()");
	}

	private void onMenuItemActivatedMainMenu(int iMenuItem) {
		DebugOutput.traceIn(100, "ScreenMenu", "activateMainMenuItem(" + iMenuItem + ")");
		if (iMenuItem == MI_PLAY) {
			// Loads the saved profile or starts a new one, then saves it so a profile exists from
			// the first play on.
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
			// The mode is set before prepareTrackChooseMenuItems, which checks it to build the
			// scores list, and loadGame makes sure Profile holds data to show.
			iMode = MODE_TOPSCORE;
			loadGame();
			prepareTrackChooseMenuItems();
			return;
		}
		if (iMenuItem == MI_INSTRUCTIONS) {
			iInstructionPage = 0; // show first page of instructions
			prepareInstructions();
			
			iMode = MODE_INSTRUCTIONS;
			pMyApplication.repaintScreen();
			return;
		}
		if (iMenuItem == MI_ABOUT) {
			// The about image is loaded only while the about screen is shown; keyPressed releases
			// it on leaving.
			Resources.imgBackground = new Image("/minl.png");
			iMode = MODE_ABOUT;
		}
		if (iMenuItem == MI_QUIT) {
			iMode = MODE_REALLY_QUIT;

			Resources.prepareMultiLineTextExit(Texts.getString(Texts.ID_REALLY_QUIT));

			pMyApplication.repaintScreen();
		}
		DebugOutput.traceOut(100, "ScreenMenu", "activateMainMenuItem()");
	}
	
	private void startGame(int Car, int Env, int Track) {
		// Environment and track are passed 1-based, while the menu uses 0-based indices.
		MyApplication.pScrGame = new ScreenGame(Car, Env+1, Track+1);
		MyApplication.pActiveScreen = MyApplication.pScrGame;
		// The new game screen becomes active and the application's reference to this menu is
		// cleared; MODE_VOID makes this instance paint and update nothing afterwards.
		MyApplication.pScrMenu = null;	
		iMode = MODE_VOID;
		Resources.releaseMenuResources();
	}
	
	public void keyReleased(Key pKey) {
		
	}

	public void pointerPressed(int x, int y) {
		switch (iMode) {
			case MODE_MENU:
			case MODE_OPTIONS:		 
				// The left on-screen button activates the selected item, the same as choosing it
				// with the keys.
				if(Resources.pressedLeftButton(x, y)) {
					pMenuSystem.activateSelectedMenuItem();
					pMyApplication.repaintScreen();
					return;
				}
				pMenuSystem.pointerPressed(x, y);
				// The right button leaves options for the main menu; unlike the left soft key in
				// keyPressed, this path does not save the profile.
				if(iMode==MODE_OPTIONS && Resources.pressedRightButton(x, y)) {
					prepareMainMenuItems();
					iMode = MODE_MENU;
				
					pMyApplication.repaintScreen();
					return;
				}
				break;
			case MODE_TOPSCORE:
			case MODE_INSTRUCTIONS:
				// On the score and instructions screens the right button returns to the main menu.
				if(Resources.pressedRightButton(x, y)) {
					prepareMainMenuItems();
					iMode = MODE_MENU;
					
					pMyApplication.repaintScreen();
					return;
				}
				break;
			}
		pMyApplication.repaintScreen();
		
	}
	
	public void pointerReleased(int x, int y) {
		// Releases key codes 52 and 54 (the '4' and '6' keys) in the Keys singleton whenever the
		// pointer is lifted.
		Keys.getSingleton().releaseKey(52);
		Keys.getSingleton().releaseKey(54);
	}

	public void onPause() {
		
	}

	public void onResume() {
		// Music is started or stopped to match the saved setting before the screen is redrawn.
		if(Profile.bMusic) Sounds.playMenuMusic();
		else Sounds.stopMusic();
		pMyApplication.repaintScreen();
	}
}
