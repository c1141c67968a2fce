/*
 * Holds the game's images, sprites and layout numbers as static fields, loads and releases them in
 * groups for each phase (start-up, splash, menu, race environment, race HUD), and offers painting
 * and touch hit-test helpers. All positions derive from one fixed 300×240 screen.
 * loadInitialResources must run first: it fixes the screen size, calls setRes to fill the offset
 * constants and loads the border, icon and progress-bar sprites the painters use. The painters
 * build framed panels from a 3×3 set of border frames, centred on the screen by a part count. The
 * pressed* methods recompute the same geometry to test whether a touch falls in a region around a
 * drawn icon, usually three icon sizes each way with the icon in the middle.
 */
package sk.minotra.oldschoolracing;

import simple.debug.DebugOutput;
import simple.scene.Sprite;
import simple.video.Graphics;
import simple.video.Image;

public class Resources
{
	public static boolean bTouchActivated = false;

	/**
	 * Scratch buffer shared by createImage and getSetResName; each call clears it with
	 * setLength(0) before appending, so its contents are only meaningful until the next call.
	 */
	public static StringBuffer pStringBuffer	= new StringBuffer();


	/**
	 * imgBackground has no size fields; paintBackground reads its size each time and skips it
	 * while it is null.
	 */
	public static Image imgBackground = null;
	/**
	 * The int pairs beside these images are copied from the image by the load method that creates
	 * it; the release methods null only the image references, so the sizes keep their last values
	 * and layout code can still read them.
	 */
	public static Image imgLogo = null;
	public static int iLogoW,iLogoH;
	public static Image imgIlust = null;
	public static int iIlustW,iIlustH;
	//	Startovacie menu
	public static Image imgBigBtn = null;
	public static int iBigBtnW,iBigBtnH;


	public static Sprite sprLang = null;
	public static Sprite sprLangOn = null;
	public static int iLangW,iLangH;


	public static Sprite sprBorder = null;
	public static int iBorderW,iBorderH;
	public static Sprite sprIcons = null;
	public static int iIconsW,iIconsH;
	public static Image imgRaster = null;
	public static int iRasterW,iRasterH;

	public static Image imgLineL= null;
	public static int iLineLW,iLineLH;
	public static Image imgLineM= null;
	public static int iLineMW,iLineMH;
	public static Image imgLineS = null;
	public static int iLineSW,iLineSH;
	public static Sprite sprMenuIcs = null;
	public static int iMenuIcsW,iMenuIcsH;
	public static Image imgMenuIcOut = null;
	public static int iMenuIcOutW,iMenuIcOutH;
	public static Sprite sprCarNames = null;
	public static int iCarNamesW,iCarNamesH;
	public static Sprite sprCarImgs = null;
	public static int iCarImgsW,iCarImgsH;
	public static Sprite sprEnvs = null;
	public static int iEnvsW,iEnvsH;

	public static Image imgChooseSide = null;
	public static int iChooseSideW, iChooseSideH;
	public static Image imgChooseSide2 = null;
	public static int iChooseSide2W, iChooseSide2H;
	public static Image imgSelect = null;
	public static int iSelectW, iSelectH;

	//	Herny HUD
	public static Sprite sprSBar = null;
	public static int iSBarW,iSBarH;
	public static Sprite sprSBIcons= null;
	public static int iSBIconsW,iSBIconsH;

	public static Sprite sprDemBG = null;
	public static int iDemBGW,iDemBGH;

	public static Sprite sprDemFG = null;
	public static int iDemFGW,iDemFGH;

	public static Sprite sprDemFG2 = null;
	public static int iDemFG2W,iDemFG2H;

	public static Image imgSBarBG = null;
	public static int iSBarBGW,iSBarBGH;

	public static Image imgFinalLapBG = null;
	public static int iFinalLapW,iFinalLapH;

	public static Image imgPlayArrow = null;
	public static int iPlayArrowW,iPlayArrowH;

	public static Image imgBrake = null;
	public static int iBrakeW,iBrakeH;

	/**
	 * Number spliced into resource names by getSetResName; at its initial -1 a name becomes "/s-1"
	 * followed by the suffix.
	 */
	public static int iActiveSet = -1;

	//	END Hudu v hre
	public static Sprite sprSemLights = null;
	public static int iSemLightsW = 0, iSemLightsH = 0;


	public static Image imgEndGameBG = null;
	public static int iEndGameBGW,iEndGameBGH;
	public static Sprite sprEndGameFG = null;
	public static int iEndGameFGW,iEndGameFGH;
	public static Sprite sprGameIcs = null;
	public static int iGameIcsW,iGameIcsH;
	public static Sprite sprGameIcsBG = null;
	public static int iGameIcsBGW,iGameIcsBGH;

	//	TILES
	public static Sprite sprRoad = null;
	public static int iRoadW = 0, iRoadH = 0;
	public static Image imgSpecRoad = null;
	public static int iSpecRoadW = 0, iSpecRoadH = 0;
	public static Sprite sprSlip = null;
	public static int iSlipW = 0, iSlipH = 0;
	public static Image imgStartLine = null;
	public static int iStartLineW = 0, iStartLineH = 0;

	public static Sprite sprBons = null;
	public static int iBonsW,iBonsH;

	//	BARRIERS
	public static Sprite sprBarrier = null;
	public static int iBarrierW = 0, iBarrierH = 0;
	public static Image imgObs1 = null;
	public static int iObs1W,iObs1H;
	public static Image imgObs2 = null;
	public static int iObs2W,iObs2H;
	public static Image imgRoadDefect = null;
	public static int iRoadDefectW,iRoadDefectH;
	public static Image imgFence1 = null;
	public static int iFence1W,iFence1H;
	public static Image imgFence2 = null;
	public static int iFence2W,iFence2H;
	public static Image imgHouse1 = null;
	public static int iHouse1W,iHouse1H;
	public static Image imgHouse2 = null;
	public static int iHouse2W,iHouse2H;
	public static Image imgTree = null;
	public static int iTreeW,iTreeH;
	public static Image imgSpecBuild = null;
	public static int iSpecBuildW,iSpecBuildH;

	public static int StartOffsets = 35;
	//	RESOLUTION SPECIAL VARS
	public static int iTileSize;
	/**
	 * Defaults used when setRes matches no branch; every branch that matches overwrites all ten
	 * car values.
	 */
	public static int iCar1Width=22,iCar1Height=38;
	public static int iCar2Width=22,iCar2Height=38;
	public static int iCar3Width=22,iCar3Height=38;
	public static int iCar4Width=22,iCar4Height=38;
	public static int iCar5Width=22,iCar5Height=38;

	/**
	 * Written by setRes; a field that a matching branch leaves out keeps its Java default of 0, or
	 * the value from an earlier matching branch.
	 */
	public static int MENU_RING_OFFSET;
	public static int BG_LINE_OFFSET;
	public static int DOTS_OFFSET;
	public static int CHOOSE_ARR_OFF;
	public static int TRACK_NAMES_OFFSET;
	public static int MINUS_ABOUT_PARTS_Y;
	public static int BORDER_WIDTH;
	public static int CHOOSE_MENU_OFFSET;
	public static int MINUS_MAIN_X_PARTS;
	public static int MINUS_MAIN_Y_PARTS;
	public static int MINUS_CHOOSE_Y_PARTS;
	public static int MINUS_INSTR_Y_PARTS;
	public static int MINUS_SBAR_PARTS;
	public static int LANG_OFFSET;
	public static int CAPTION_OFFSET = 2;

	/**
	 * Fixed at 300 by 240 in loadInitialResources; iScreenW2, iScreenW4 and iScreenH2 are integer
	 * divisions of it (150, 75, 120).
	 */
	public static int iScreenW,iScreenH,iScreenW2,iScreenW4,iScreenH2;
	public static int iMulX,iMulY;
	/**
	 * Lines produced by prepareMultiLineText and drawn by paintMultilineTextInTable; each prepare
	 * replaces the whole vector.
	 */
	static java.util.Vector vecMultipleLines = new java.util.Vector();

	static Profile profile;

	/**
	 * Copies the name through the shared buffer and builds an Image from the resulting string; the
	 * name is used as given, so callers pass paths that start with a slash. An empty line is also
	 * printed to standard output on each call.
	 */
	public static Image createImage(String strResName)
	{
		pStringBuffer.setLength(0);
		pStringBuffer.append(strResName);

		System.out.println();
		return new Image(pStringBuffer.toString());
	}

	/**
	 * Start-up load: fixes the screen size, sets the layout constants through setRes, measures the
	 * road tile, then loads the progress bar, bonus icons, border frames, language strip, divider
	 * lines, logo, illustration, big button, icons and select image with their sizes.
	 */
	public static void loadInitialResources()
	{
		iScreenW = MyApplication.getInstance().getDevice().getScreen().getWidth();
		iScreenH = MyApplication.getInstance().getDevice().getScreen().getHeight();

		// the layout always uses a fixed resolution, regardless of the device screen
		iScreenH = 240;iScreenW = 300;

		// The halves and quarter are computed after the override, so they come from 300 and 240,
		// not from the device.
		iScreenW2 =iScreenW / 2;


		iScreenW4 =iScreenW / 4;
		iScreenH2 =iScreenH / 2;
		// Arguments go height first: setRes(240, 300) lands in setRes's w == 240 && h == 300
		// branch.
		setRes(iScreenH,iScreenW);

		System.out.println("sirka = "+iScreenW+", vyska = "+iScreenH);

		// The road sheet is loaded only to measure it: iTileSize takes its width, replacing the
		// value setRes just wrote, and the sprite is then dropped and a collection requested
		// before the rest loads.
		sprRoad = new Sprite(new Image("/3ct.png"), 3, 6);

		iTileSize = sprRoad.getWidth();
		sprRoad = null;
		System.gc();

		// The Cars instance is not kept; only what its constructor does matters here.
		new Cars();




		// Progress-bar background (sbe0) and fill (sbe1): paintLoading uses frame 0 for the first
		// segment, 1 for middle ones and 2 for the last.
		sprDemBG= new Sprite(createImage("/sbe0.png"), 3, 1);

		iDemBGW =sprDemBG.getWidth();
		iDemBGH =sprDemBG.getHeight();

		sprDemFG = new Sprite(createImage("/sbe1.png"), 3, 1);
		iDemFGW = sprDemFG.getWidth();
		iDemFGH = sprDemFG.getHeight();

		sprDemFG2 = new Sprite(createImage("/sbe2.png"), 3, 1);
		iDemFG2W = sprDemFG2.getWidth();
		iDemFG2H = sprDemFG2.getHeight();

		sprBons = new Sprite(createImage("/bo.png"), 4, 1);
		iBonsW=sprBons.getWidth();
		iBonsH=sprBons.getHeight();

		// Nine-frame border sheet used by the panel painters: frames 0–2 are the top-row pieces,
		// 3–5 the middle row and 6–8 the bottom row, each ordered left, centre, right.
		sprBorder = new Sprite(createImage("/m01.png"), 3, 3);
		iBorderW =sprBorder.getWidth();
		iBorderH =sprBorder.getHeight();

		sprLang = new Sprite(createImage("/mlng.png"), 6, 1);
		iLangW = sprLang.getWidth();
		iLangH = sprLang.getHeight();

		imgLineL = createImage("/ml01.png");
		iLineLW = imgLineL.getWidth();
		iLineLH = imgLineL.getHeight();

		imgLineM= createImage("/ml02.png");
		iLineMW = imgLineM.getWidth();
		iLineMH = imgLineM.getHeight();

		imgLogo = createImage("/mosr.png");
		iLogoW = imgLogo.getWidth();
		iLogoH = imgLogo.getHeight();
		imgIlust = createImage("/mos.png");
		iIlustW = imgIlust.getWidth();
		iIlustH = imgIlust.getHeight();


		// Start-up big button; releaseSplashResources drops it and loadMenuResources puts a
		// different file into the same field.
		imgBigBtn = createImage("/miko2.png");
		iBigBtnW = imgBigBtn.getWidth();
		iBigBtnH = imgBigBtn.getHeight();

		sprIcons = new Sprite(createImage("/mico.png"), 16, 1);
		iIconsW = sprIcons.getWidth();
		iIconsH = sprIcons.getHeight();
		sprMenuIcs = new Sprite(createImage("/miko.png"), 4, 1);
		iMenuIcsW = sprMenuIcs.getWidth();
		iMenuIcsH = sprMenuIcs.getHeight();


	imgSelect = createImage("/ms1.png");
		iSelectW = imgSelect.getWidth();
		iSelectH = imgSelect.getHeight();


		// calculateResolutionVars only writes trace output; every offset has already come from
		// setRes.
		calculateResolutionVars();
		DebugOutput.traceOut(100, "Resources", "loadInitialResources()");
	}


	/**
	 * Loads the tile, barrier and scenery images of environment env (1, 2 or 3, each with its own
	 * file prefix), then the race images common to all environments, then copies the environment
	 * images' sizes. env must be 1, 2 or 3, or the environment fields must still hold images from
	 * an earlier call: the size copies at the end dereference them, so with another env and those
	 * fields null, sprRoad.getWidth() throws NullPointerException.
	 */
	public static void loadEnviromentResources(int env)
	{
		System.out.println("envir "+env);
		
		switch(env){
		case 1:
			sprRoad = new Sprite(createImage("/1ct.png"), 3, 6);
			sprBarrier = new Sprite(createImage("/1b.png"), 2, 1);
			imgSpecRoad = createImage("/1p.png");
		imgTree = createImage("/1s1.png");
			imgObs1 = createImage("/1pc1.png");
			imgObs2 = createImage("/1pc2.png");
		imgRoadDefect = createImage("/1pc3.png");
		imgFence1 = createImage("/1pl1.png");
			imgFence2 = createImage("/1pl2.png");
		imgHouse1 = createImage("/1d1.png");
		imgHouse2 = createImage("/1d2.png");
		imgSpecBuild = createImage("/1sh.png");
		sprSlip = new Sprite(createImage("/1t.png"), 1, 8);
			imgStartLine = createImage("/1st.png");
		break;
		case 2:
			sprRoad = new Sprite(createImage("/2ct.png"), 3, 6);
			sprBarrier = new Sprite(createImage("/2b.png"), 2, 1);
			imgSpecRoad = createImage("/2l.png");
			imgTree = createImage("/2s1.png");
			imgObs1 = createImage("/2pc1.png");
			imgObs2 = createImage("/2pc2.png");
			imgRoadDefect = createImage("/2pc3.png");
			imgFence1 = createImage("/2pl1.png");
			imgFence2 = createImage("/2pl2.png");
		imgHouse1 = createImage("/2d1.png");
		imgHouse2 = createImage("/2d2.png");
		imgSpecBuild = createImage("/2d3.png");
		sprSlip = new Sprite(createImage("/2t.png"), 1, 8);
			imgStartLine = createImage("/2st.png");
		 break;
		case 3:
			sprRoad = new Sprite(createImage("/3ct.png"), 3, 6);
			sprBarrier = new Sprite(createImage("/3b.png"), 2, 1);
			imgSpecRoad = createImage("/3p.png");
			imgTree = createImage("/3s1.png");
			imgObs1 = createImage("/3pc1.png");
			imgObs2 = createImage("/3pc2.png");
			imgRoadDefect = createImage("/3pc3.png");				
			imgFence1 = createImage("/3pl1.png");
			imgFence2 = createImage("/3pl2.png");
			imgHouse1 = createImage("/3d1.png");
			imgHouse2 = createImage("/3d2.png");
			imgSpecBuild = createImage("/3sf.png");
			sprSlip = new Sprite(createImage("/3t.png"), 1, 8);
			imgStartLine = createImage("/3st.png");
			break;
		}

		// From here on the images are the same for every env.
		imgFinalLapBG = createImage("/sbd.png");

		iFinalLapW =imgFinalLapBG.getWidth();
		iFinalLapH =imgFinalLapBG.getHeight();

		imgRaster = createImage("/raster.png");
		iRasterH = imgRaster.getHeight();
		iRasterW = imgRaster.getWidth();

		sprSemLights = new Sprite(createImage("/smf.png"), 2, 1);
		iSemLightsW = sprSemLights.getWidth();
		iSemLightsH = sprSemLights.getHeight();

		//			HERNE MENU
		//			Game Icos (play, pause....)
		sprGameIcs = new Sprite(createImage("/mr1.png"), 2, 1);
		iGameIcsW = sprGameIcs.getWidth();
		iGameIcsH = sprGameIcs.getHeight();
		sprGameIcsBG = new Sprite(createImage("/mr.png"), 2, 1);
		iGameIcsBGW = sprGameIcsBG.getWidth();
		iGameIcsBGH = sprGameIcsBG.getHeight();


		imgEndGameBG = createImage("/mwsc.png");
		iEndGameBGW = imgEndGameBG.getWidth();
		iEndGameBGH = imgEndGameBG.getHeight();
		sprEndGameFG = new Sprite(createImage("/mwsc1.png"), 4, 1);
		iEndGameFGW = sprEndGameFG.getWidth();
		iEndGameFGH = sprEndGameFG.getHeight();


		// Sizes are copied after the switch so one block serves all three environments.
		iRoadW = sprRoad.getWidth();
		iRoadH = sprRoad.getHeight();
		iSpecRoadW = imgSpecRoad.getWidth();
		iSpecRoadH = imgSpecRoad.getHeight();
		iBarrierW = sprBarrier.getWidth();
		iBarrierH = sprBarrier.getHeight();
		iTreeW = imgTree.getWidth();
		iTreeH = imgTree.getHeight();
		iObs1W = imgObs1.getWidth();
		iObs1H = imgObs1.getHeight();
		iObs2W = imgObs2.getWidth();
		iObs2H = imgObs2.getHeight();
		iRoadDefectW = imgRoadDefect.getWidth();
		iRoadDefectH = imgRoadDefect.getHeight();
		iFence1W = imgFence1.getWidth();
		iFence1H = imgFence1.getHeight();
		iFence2W = imgFence2.getWidth();
		iFence2H = imgFence2.getHeight();
		iHouse1W = imgHouse1.getWidth();
		iHouse1H = imgHouse1.getHeight();
		iHouse2W = imgHouse2.getWidth();
		iHouse2H = imgHouse2.getHeight();
		iSpecBuildW = imgSpecBuild.getWidth();
		iSpecBuildH = imgSpecBuild.getHeight();
		iSlipW = sprSlip.getWidth();
		iSlipH = sprSlip.getHeight();
		iStartLineW = imgStartLine.getWidth();
		iStartLineH = imgStartLine.getHeight();

	}


	static void calculateResolutionVars()
	{
		DebugOutput.traceIn(100, "Resources", "calculateResolutionVars()");

		DebugOutput.traceOut(100, "Resources", "calculateResolutionVars()");
	}



	/**
	 * Loads the outline image with its size.
	 */
	public static void loadSplashResources()
	{
		imgMenuIcOut = createImage("/mkrh.png");
		iMenuIcOutW = imgMenuIcOut.getWidth();
		iMenuIcOutH = imgMenuIcOut.getHeight();
	}

	/**
	 * Loads the highlighted language sheet with six frames like sprLang; it gets no size fields of
	 * its own.
	 */
	public static void loadLangResources()
	{
		sprLangOn = new Sprite(createImage("/mlng1.png"), 6, 1);
			}

	/**
	 * Drops only the start-up big button so loadMenuResources can put its own image in imgBigBtn;
	 * the size fields are left as they were.
	 */
	public static void releaseSplashResources()
	{
		DebugOutput.traceIn(100, "Resources", "releaseSplashResources()");

		imgBigBtn = null;
		  DebugOutput.traceOut(100, "Resources", "releaseSplashResources()");
	}


	/**
	 * Loads the menu-screen images: big button, short divider line, car-name and car-picture
	 * strips (five frames each), environment previews (three frames) and the two side pieces
	 * around the choice arrows. The car-picture and side widths feed the choose-screen hit tests
	 * and paintLoading's column offset, which read 0 until this runs.
	 */
	public static void loadMenuResources()
	{
		DebugOutput.traceIn(100, "Resources", "loadMenuResources()");

		imgBigBtn = createImage("/miko1.png");
		iBigBtnW = imgBigBtn.getWidth();
		iBigBtnH = imgBigBtn.getHeight();

		imgLineS = createImage("/ml03.png");
		iLineSW = imgLineS.getWidth();
		iLineSH = imgLineS.getHeight();

		sprCarNames = new Sprite(createImage("/mna.png"), 5, 1);
		iCarNamesW = sprCarNames.getWidth();
		iCarNamesH = sprCarNames.getHeight();

		sprCarImgs = new Sprite(createImage("/ma.png"), 5, 1);
		iCarImgsW = sprCarImgs.getWidth();
		iCarImgsH = sprCarImgs.getHeight();

		sprEnvs= new Sprite(createImage("/mp0.png"), 3, 1);
		iEnvsW = sprEnvs.getWidth();
		iEnvsH = sprEnvs.getHeight();

		imgChooseSide = createImage("/msb.png");
		iChooseSideW = imgChooseSide.getWidth();
		iChooseSideH = imgChooseSide.getHeight();

	imgChooseSide2 = createImage("/msb1.png");
		iChooseSide2W = imgChooseSide2.getWidth();
		iChooseSide2H = imgChooseSide2.getHeight();

   		DebugOutput.traceOut(100, "Resources", "loadMenuResources()");
	}


	/**
	 * Nulls the menu references, including sprLang and sprMenuIcs. In this class only
	 * loadInitialResources loads those two, so only a new loadInitialResources brings them back.
	 * imgChooseSide2 and all size fields are kept.
	 */
	public static void releaseMenuResources()
	{
		DebugOutput.traceIn(100, "Resources", "releaseMenuResources()");
		imgBackground = null;
		sprLang = null;
		imgLineS = null;
		sprMenuIcs = null;
		imgBigBtn = null;
		sprCarNames = null;
		sprCarImgs = null;
		sprEnvs = null;
		imgChooseSide = null;

			DebugOutput.traceOut(100, "Resources", "releaseMenuResources()");
	}

	/**
	 * Builds "/s" + iActiveSet + strResName in the shared buffer: with iActiveSet 2 and "x.png" it
	 * returns "/s2x.png". The returned String does not change when the buffer is reused.
	 */
	static String getSetResName(String strResName)
	{
		   pStringBuffer.setLength(0);
		pStringBuffer.append("/");
		pStringBuffer.append("s");
		   pStringBuffer.append(iActiveSet);
		   pStringBuffer.append(strResName);
		return pStringBuffer.toString();
	}

	/**
	 * Loads the race HUD: status-bar pieces and icons, the status-bar background whose height
	 * places the pause and reset hit areas, and the arrow and brake images whose sizes the
	 * pressedPlay* tests use.
	 */
	public static void loadCommonGameResources()
	{
		sprSBar = new Sprite(createImage("/sb0.png"), 3, 1);
		iSBarW = sprSBar.getWidth();
		iSBarH = sprSBar.getHeight();
		sprSBIcons= new Sprite(createImage("/sbi.png"), 3, 1);
		iSBIconsW =sprSBIcons.getWidth();
		iSBIconsH =sprSBIcons.getHeight();

		imgSBarBG = createImage("/sb1.png");
		iSBarBGW = imgSBarBG.getWidth();
		iSBarBGH = imgSBarBG.getHeight();

		imgPlayArrow = createImage("/spk.png");
		iPlayArrowW =imgPlayArrow.getWidth();
		iPlayArrowH =imgPlayArrow.getHeight();

		imgBrake = createImage("/spk2.png");
		iBrakeW = imgBrake.getWidth();
		iBrakeH = imgBrake.getHeight();
	}

	/**
	 * Drops both the HUD images and everything loadEnviromentResources loaded, plus sprDemFG2 from
	 * start-up; imgPlayArrow, imgBrake, imgRaster and all sizes stay. No method in this class
	 * reloads sprDemFG2, so it stays null after this.
	 */
	public static void releaseCommonGameResources()
	{
		sprSBar = null;
		sprSBIcons =null;
		imgSBarBG=null;
		sprDemFG2=null;
		imgFinalLapBG=null;
		 sprSemLights = null;
		imgEndGameBG = null;
		sprEndGameFG = null;
		sprRoad = null;
		imgSpecRoad = null;
		sprSlip = null;
		imgStartLine = null;
		sprBarrier = null;
		imgObs1 = null;
		imgObs2 = null;
		imgRoadDefect = null;
		imgFence1 = null;
		imgFence2 = null;
		imgHouse1 = null;
		imgHouse2 = null;
		imgTree = null;
		imgSpecBuild = null;
		sprGameIcs =null;
		sprGameIcsBG =null;
	}

public static void loadSetGameResources()
	{
	}

//  MENU
	public static void paintMenuBG(int partsX, int partsY, Graphics g)
	{
		// Draws a partsX by partsY grid of border frames centred on the screen, then the long
		// divider line centred across it, BG_LINE_OFFSET pixels above the top of the last row.
		int buttonFrame=0;
		// Centring example: on the 300-pixel screen with a 30-pixel border tile and partsX 8,
		// iPosX = (300 - 240)/2 = 30.
		int iPosX =(iScreenW - (iBorderW * partsX))/2;
		int iPosY =(iScreenH - (iBorderH * partsY))/2;

		for(int i = 0; i < partsY; i++){//vyska
			for(int j = 0; j < partsX; j++){//sirka

				// Later tests override earlier ones: the last column beats the left and middle
				// checks, and the last row beats i > 0. With partsX 4 and partsY 3, cell (0,0)
				// gets frame 0, (1,2) frame 4 and (2,3) frame 8; a single column takes the
				// right-hand frames.
				if(j==0){
					if(i==0)buttonFrame=0;
					if(i>0)buttonFrame=3;
					if(i==partsY-1)buttonFrame=6;
				}
				if(j>0){
					if(i==0)buttonFrame=1;
					if(i>0)buttonFrame=4;
					if(i==partsY-1)buttonFrame=7;
				}
				if(j==partsX-1){
					if(i==0)buttonFrame=2;
					if(i>0)buttonFrame=5;
					if(i==partsY-1)buttonFrame=8;
				}

				sprBorder.setFrame(buttonFrame);
				sprBorder.setPosition(iPosX + (iBorderW * j), iPosY + (iBorderH * i));

				sprBorder.paint(g);
			}
		}
		imgLineL.drawAtPoint(g, (iScreenW-iLineLW)/2, iPosY +(partsY-1) *iBorderH - BG_LINE_OFFSET);
	}



	/**
	 * Same panel as the three-argument version; the divider line is drawn only when bLine is true,
	 * and paintLoading passes false.
	 */
	public static void paintMenuBG(int partsX, int partsY, Graphics g, boolean bLine)
	{
		int buttonFrame=0;
		int iPosX =(iScreenW - (iBorderW * partsX))/2;
		int iPosY =(iScreenH - (iBorderH * partsY))/2;

		for(int i = 0; i < partsY; i++){//vyska
			for(int j = 0; j < partsX; j++){//sirka
				if(j==0){
					if(i==0)buttonFrame=0;
					if(i>0)buttonFrame=3;
					if(i==partsY-1)buttonFrame=6;
				}
				if(j>0){
					if(i==0)buttonFrame=1;
					if(i>0)buttonFrame=4;
					if(i==partsY-1)buttonFrame=7;
				}
				if(j==partsX-1){
					if(i==0)buttonFrame=2;
					if(i>0)buttonFrame=5;
					if(i==partsY-1)buttonFrame=8;
				}
				sprBorder.setFrame(buttonFrame);
				sprBorder.setPosition(iPosX + (iBorderW * j), iPosY + (iBorderH * i));
				sprBorder.paint(g);
			}
		}
		if(bLine)imgLineL.drawAtPoint(g, (iScreenW-iLineLW)/2, iPosY +(partsY-1) *iBorderH - BG_LINE_OFFSET);

	}



	/**
	 * Draws a centred panel whose bottom row reuses top-row frames 0–2 flipped vertically instead
	 * of frames 6–8. flip is set when the last row starts and never cleared inside the loop, which
	 * works because that row is painted last. The top-left cell gets frame 0 only because
	 * buttonFrame starts at 0 and that cell is first.
	 */
	public static void paintInGameMenuBG(int partsX, int partsY, Graphics g)
	{
		boolean flip =false;
		int buttonFrame=0;
		int iPosX =(iScreenW - (iBorderW * partsX))/2;
		int iPosY =(iScreenH - (iBorderH * partsY))/2;

		for(int i = 0; i < partsY; i++){//vyska
			for(int j = 0; j < partsX; j++){//sirka
				if(j==0){
					if(i>0)buttonFrame=3;
					if(i==partsY-1){buttonFrame=0;flip =true;}
				}
				if(j>0){
					if(i==0)buttonFrame=1;
					if(i>0)buttonFrame=4;
					if(i==partsY-1){buttonFrame=1;flip =true;}
				}
				if(j==partsX-1){
					if(i==0)buttonFrame=2;
					if(i>0)buttonFrame=5;
					if(i==partsY-1){buttonFrame=2;flip =true;}
				}
				sprBorder.setVerticalFlip(flip);
				sprBorder.setFrame(buttonFrame);
				sprBorder.setPosition(iPosX + (iBorderW * j), iPosY + (iBorderH * i));
				sprBorder.paint(g);
			}
		}
		// sprBorder is shared with the other panel painters, so the flip must be cleared before
		// they use it.
		sprBorder.setVerticalFlip(false);
	}

//	Loading Screen
	public static void paintLoading(Graphics g, int perc, boolean done)
	{
		// With 300×240, a 30-pixel border tile and MINUS_MAIN_X_PARTS and MINUS_MAIN_Y_PARTS of 2,
		// partsX = 10 - 2 = 8 and partsY = 8 - 2 = 6.
		int partsX = iScreenW / iBorderW - MINUS_MAIN_X_PARTS, partsY = iScreenH / iBorderH - MINUS_MAIN_Y_PARTS;
		paintBackground(g);
		paintMenuBG(partsX, partsY, g,  false);

		// Centring on partsY - 1 rows puts the logo half a border row below the panel's top edge,
		// one border in from its left edge.
		int iPosY =(iScreenH - (iBorderH * (partsY-1)))/2;
		int iPosX =(iScreenW - (iBorderW * partsX))/2 + (iBorderW);

		imgLogo.drawAtPoint(g, iPosX, iPosY);
		// Panel bottom minus BORDER_WIDTH; the illustration is drawn iIlustH above it, so its
		// lower edge sits there.
		iPosY =(iScreenH - (iBorderH * partsY))/2 + (partsY * iBorderH) - BORDER_WIDTH;
		imgIlust.drawAtPoint(g, iPosX, iPosY - iIlustH);
		// Row pitch is about 1.75 bonus heights: with iBonsH 16 it is 16 + 8 + 4 = 28, and
		// iconOffset centres a 16-pixel iIconsH in it as (28 - 16)/2 = 6.
		int offset =  iBonsH+iBonsH/2+iBonsH/4;
		int iconOffset = (offset - iIconsH)/2;
		iPosY =(iScreenH - (iBorderH * partsY))/2;
		int y = iPosY + iBorderH + iBorderH /2;
		// This column start reads iCarImgsW, which only loadMenuResources sets; before that it is
		// 0.
		iPosX =(iScreenW - (iBorderW * partsX))/2 + (iBorderW * 2)+iCarImgsW-(2*CHOOSE_MENU_OFFSET + BORDER_WIDTH /2);
		String[] Text =
		{ Texts.getString(Texts.ID_BONUS_REPAIR), Texts.getString(Texts.ID_BONUS_CONTROL), Texts.getString(Texts.ID_BONUS_ACC), Texts.getString(Texts.ID_BONUS_SPEED)
		};

		// Four rows, one per bonus text; a medium divider line precedes each row but the first.
		for (int i = 0; i < 4; i++)
		{
			if (i > 0)
				imgLineM.drawAtPoint(g, iPosX + (iChooseSideW * 2), y + i
						* offset);
			sprBons.setFrame(i);
			sprBons.setPosition(iPosX + (iChooseSideW * 2), y + i
					* offset + iconOffset + 1);
			sprBons.setPosition(iPosX + iChooseSideW, y + i * offset + iconOffset + 1);
			sprBons.paint(g);
			Texts.drawTextAtPos(g, iPosX + (iChooseSideW * 2) + iIconsW, y + i * offset
							+ iconOffset + 1, Text[i]);
		}
		int buttonFrame=0;
		// partsX is reused as the bar's segment count: half the inner panel width divided by the
		// fill segment width, e.g. ((8 - 2)/2 × 30)/15 = 6 segments.
		partsX=(((partsX - 2)/2)*iBorderW)/iDemFGW;
		// The bar sits one bonus height below the spot a fifth row would take.
		y=y+(4 * offset) + iconOffset + 1+ iBonsH;
		for(int j = 0; j < partsX; j++){//sirka
			// Frame 0 for the first segment, 1 for middle ones, 2 for the last; the last-segment
			// test comes second, so it wins when there is only one segment.
			if(j>0)buttonFrame=1;
			if(j>=partsX-1)buttonFrame=2;
			sprDemBG.setFrame(buttonFrame);
			sprDemBG.setPosition(iPosX+(iChooseSideW * 2) + (j*iDemBGW), y);
			sprDemBG.paint(g);
		}
		// Reset so the fill also starts with its left-end frame.
		buttonFrame=0;
		// The fill is never shorter than 2 segments. With 8 segments: perc 50 gives 400/100 = 4
		// segments, and perc 15 gives 120 < 200, so 2 segments.
		if(perc*partsX<200) partsX =2;
		else partsX = (perc*partsX) / 100;
		for(int j = 0; j < partsX; j++){//sirka
					if(j>0)buttonFrame=1;
			if(j>=partsX-1)buttonFrame=2;
			sprDemFG.setFrame(buttonFrame);
			sprDemFG.setPosition(iPosX+(iChooseSideW * 2)+ (j*iDemFGW), y);
			sprDemFG.paint(g);
		}

		// TEXT
		String sText = "";
		// Once done is true the label becomes empty, but the left button is still painted.
		if (!done)
		{
			sText = Texts.getString(Texts.ID_LOADING);
		}
		else{sText="";}

		int iTextW = Texts.getTextWidth(sText);

		// partsY was not reused, so the label sits 1.5 font heights above the panel's bottom edge.
		iPosY = (iScreenH - (iBorderH * partsY))/2 + (partsY * iBorderH) - Texts.getFontHeight() - Texts.getFontHeight()/2;
		Texts.drawTextAtPos(g, (iScreenW - iTextW)/2, iPosY, sText);
		paintLeftButton(g,  partsY);
	}

	/**
	 * Draws the same nine-frame panel as paintMenuBG at a caller-given top-left corner instead of
	 * centring it, with no divider line. The top-left cell gets frame 0 only because buttonFrame
	 * starts at 0 and that cell is painted first.
	 */
	public static void paintEndGame(int partsX, int partsY, int iPosX, int iPosY, Graphics g)
	{
		int buttonFrame=0;
		for(int i = 0; i < partsY; i++){//vyska
			for(int j = 0; j < partsX; j++){//sirka

				if(j==0){
					if(i>0)buttonFrame=3;
					if(i==partsY-1)buttonFrame=6;
				}
				if(j>0){
					if(i==0)buttonFrame=1;
					if(i>0)buttonFrame=4;
					if(i==partsY-1)buttonFrame=7;
				}
				if(j==partsX-1){
					if(i==0)buttonFrame=2;
					if(i>0)buttonFrame=5;
					if(i==partsY-1)buttonFrame=8;
				}
				sprBorder.setFrame(buttonFrame);
				sprBorder.setPosition(iPosX + (iBorderW * j), iPosY+ (iBorderH * i));
				sprBorder.paint(g);
			}
		}
	}

	/**
	 * Draws icon frame 2 one icon width inside the left edge of the standard panel (partsX from
	 * MINUS_MAIN_X_PARTS, partsY from the caller). Its top is iIconsH plus three quarters of a
	 * font height above the panel bottom: with font height 12 that is iIconsH + 6 + 3.
	 * pressedLeftButton tests the matching area.
	 */
	public static void paintLeftButton(Graphics g, int partsY)
	{
		int partsX = iScreenW / iBorderW - MINUS_MAIN_X_PARTS;
		int iPosX = ((iScreenW - (iBorderW * partsX)) / 2) + iIconsW;

		int iPosY = ((iScreenH - (iBorderH * partsY)) / 2) + (partsY * iBorderH) - iIconsH - Texts.getFontHeight() / 2 - Texts.getFontHeight() / 4;
		sprIcons.setFrame(2);
		sprIcons.setPosition(iPosX, iPosY);
		sprIcons.paint(g);
	}
	/**
	 * Left arrow on the car-choice screen, whose panel uses MINUS_CHOOSE_Y_PARTS rows. The offsets
	 * place the arrow past the car picture, centred in a side piece; the area starts one icon size
	 * left of and above it and spans three icon sizes each way. The comparisons are strict, so
	 * points on the edges miss.
	 */
	public static boolean pressedLeftchooseCar(int iX, int iY)
	{
		int partsY = iScreenH / iBorderH - MINUS_CHOOSE_Y_PARTS;
		int partsX = iScreenW / iBorderW - MINUS_MAIN_X_PARTS;
		int iPosX = (iScreenW - (iBorderW * partsX)) / 2;
		iPosX += (iBorderW * 2) + iCarImgsW + iChooseSideW +(iChooseSideW-iIconsW)/2 + CHOOSE_ARR_OFF - iIconsW - (CHOOSE_MENU_OFFSET*2);
		int iPosY = (iScreenH - (iBorderH * partsY)) / 2;
		iPosY += (iBorderH) + iBorderH / 2 +(iChooseSideH-iIconsH)/2 - iIconsH;
		int iWidth = iIconsW *3, iHeight = iIconsH *3;
		if (iX > iPosX && iX < iPosX + iWidth
					&& iY > iPosY && iY < iPosY + iHeight)
		{
			return true;
		}

		return false;
	}

	 /**
	  * Up arrow of the environment list: centred in the iChooseSide2W side piece 1.5 borders in
	  * from the panel's left edge, CHOOSE_ARR_OFF below the piece's vertical centre, with the
	  * usual three-icon area around it.
	  */
	 public static boolean pressedUpChooseTrack(int iX, int iY)
	{
		int partsY = iScreenH / iBorderH - MINUS_CHOOSE_Y_PARTS;
		int partsX = iScreenW / iBorderW - MINUS_MAIN_X_PARTS;
		int iPosX = (iScreenW - (iBorderW * partsX)) / 2;
		iPosX += (iBorderW) + iBorderW*1/2 +(iChooseSide2W-iIconsW)/2 - iIconsW;
		int iPosY = (iScreenH - (iBorderH * partsY)) / 2;
		iPosY +=(iBorderH) + iBorderH/2 + (iChooseSide2H-iIconsH)/2 + CHOOSE_ARR_OFF  - iIconsH;
		int iWidth = iIconsW *3, iHeight = iIconsH *3;
		if (iX > iPosX && iX < iPosX + iWidth
				&& iY > iPosY && iY < iPosY + iHeight)
		{
			return true;
		}
		return false;
	}
	/**
	 * Lower-left arrow area: x starts at 0 and the top is 2.5 arrow heights above the screen
	 * bottom. With iPlayArrowH 20 it spans y 190 to 250, partly beyond the 240-pixel screen.
	 */
	public static boolean pressedPlayLeft(int iX, int iY)
   	{
   		int iPosX =iPlayArrowW - iPlayArrowW, iPosY = iScreenH - iPlayArrowH - iPlayArrowH - iPlayArrowH/2;
   		int iWidth = iPlayArrowW *3, iHeight = iPlayArrowH *3;
   		if(iX>iPosX && iX<iPosX+iWidth && iY>iPosY && iY<iPosY+iHeight)return true;
   		return false;
   	}
   	/**
   	 * Mirror of pressedPlayLeft: three arrow widths wide, ending exactly at the right screen edge.
   	 */
   	public static boolean pressedPlayRight(int iX, int iY)
   	{
   		int iPosX =iScreenW-iPlayArrowW-iPlayArrowW-iPlayArrowW, iPosY = iScreenH - iPlayArrowH - iPlayArrowH - iPlayArrowH/2;
   		int iWidth = iPlayArrowW *3, iHeight = iPlayArrowH *3;
   		if(iX>iPosX && iX<iPosX+iWidth && iY>iPosY && iY<iPosY+iHeight)return true;
   		return false;
   	}
   	/**
   	 * Area above the right arrow: its top is 4 arrow heights plus 1.5 brake heights above the
   	 * screen bottom. With 20-pixel arrow and brake images it spans y 130 to 180, leaving a
   	 * 10-pixel gap above pressedPlayRight's area, which starts at 190.
   	 */
   	public static boolean pressedPlayBrake(int iX, int iY)
   	{
   		int iPosX =iScreenW-iPlayArrowW-iPlayArrowW-iPlayArrowW, iPosY = iScreenH - iPlayArrowH - (iPlayArrowH * 2) - iBrakeH - (iBrakeH/2) - iPlayArrowH;

   		int iWidth = iPlayArrowH *3, iHeight =iPlayArrowW*2+(iPlayArrowW /2);
   		if(iX>iPosX && iX<iPosX+iWidth && iY>iPosY && iY<iPosY+iHeight)return true;
   		return false;
   	}
   	/**
   	 * Pause area in the status bar: the icon sits 1.5 icon widths in from the right edge, with the
   	 * area starting one icon further left. y centres the icon background in iSBarBGH and then
   	 * moves up one icon height, so the area may start above y = 0.
   	 */
   	public static boolean pressedPause(int iX, int iY)
	{
		int iPosX =iScreenW-(iGameIcsW+iGameIcsW/2) - iGameIcsW, iPosY = (iSBarBGH-iGameIcsBGH)/2 - iGameIcsH;
		int iWidth = iGameIcsW*3, iHeight = iGameIcsH*3;
		if(iX>iPosX && iX<iPosX+iWidth && iY>iPosY && iY<iPosY+iHeight)return true;
		return false;
	}
	/**
	 * Left counterpart of pressedPause: x = iGameIcsW/2 - iGameIcsW is negative (with 20-pixel
	 * icons it runs from -10 to 50), so the area extends past the left edge.
	 */
	public static boolean pressedReset(int iX, int iY)
	{
		int iPosX =0+(iGameIcsW/2) - iGameIcsW, iPosY = (iSBarBGH-iGameIcsBGH)/2 - iGameIcsH;
		int iWidth = iGameIcsW*3, iHeight = iGameIcsH*3;
		if(iX>iPosX && iX<iPosX+iWidth && iY>iPosY && iY<iPosY+iHeight)return true;
		return false;
	}


	/**
	 * Right arrow of the instructions panel, drawn iIconsW + iIconsW/2 + iIconsW/6 inside the
	 * panel's right edge and centred vertically on the screen; the area starts one icon left of
	 * and above it.
	 */
	public static boolean pressedInstrRight(int iX, int iY)
	{
		int partsX = iScreenW / iBorderW - MINUS_MAIN_X_PARTS, partsY = iScreenH / iBorderH - MINUS_MAIN_Y_PARTS;
		int iPosX =iScreenW - (iScreenW - (iBorderW * partsX))/2 -iIconsW -(iIconsW/2) - (iIconsW/6) - iIconsW;
		int iPosY = (iScreenH-iIconsH)/2 - iIconsH;
		int iWidth = iIconsH *3, iHeight = iIconsW *3;
		if(iX>iPosX && iX<iPosX+iWidth && iY>iPosY && iY<iPosY+iHeight)return true;
		return false;
	}
	/**
	 * Left arrow at iIconsW/2 + iIconsW/6 inside the panel's left edge: with 18-pixel icons that
	 * is 9 + 3 = 12 pixels, and the area starts 18 pixels further left.
	 */
	public static boolean pressedInstrLeft(int iX, int iY)
	{
		int partsX = iScreenW / iBorderW - MINUS_MAIN_X_PARTS, partsY = iScreenH / iBorderH - MINUS_MAIN_Y_PARTS;
		int iPosX =(iScreenW - (iBorderW * partsX))/2+(iIconsW/2)+(iIconsW/6)-iIconsW;
		int iPosY = (iScreenH-iIconsH)/2 - iIconsH;
		int iWidth = iIconsH *3, iHeight = iIconsW *3;
		if(iX>iPosX && iX<iPosX+iWidth && iY>iPosY && iY<iPosY+iHeight)return true;
		return false;
	}
	/**
	 * Up arrow, centred horizontally, iIconsW/2 + iIconsW/6 below the panel's top edge.
	 */
	public static boolean pressedInstrUp(int iX, int iY)
	{
		int partsY = iScreenH / iBorderH - MINUS_MAIN_Y_PARTS;
		int iPosX =(iScreenW - iIconsW)/2-iIconsW;
		int iPosY = (iScreenH - (iBorderH * partsY))/2+(iIconsW/2)+(iIconsW/6)-iIconsH;

		int iWidth = iIconsH *3, iHeight = iIconsW *3;
		if(iX>iPosX && iX<iPosX + iWidth && iY>iPosY && iY<iPosY + iHeight)return true;
		return false;
	}
	/**
	 * linePos repeats the y at which paintMenuBG draws its divider line, so the down arrow sits
	 * iIconsW + iIconsW/2 + iIconsW/6 above that line; the two formulas must stay equal.
	 */
	public static boolean pressedInstrDown(int iX, int iY)
	{
		int partsY = iScreenH / iBorderH - MINUS_MAIN_Y_PARTS;
		int linePos =(iScreenH-(iBorderH * partsY))/2 +(partsY-1) *iBorderH  - BG_LINE_OFFSET;
		int iPosX =(iScreenW - iIconsW)/2-iIconsW;
		int iPosY = linePos - iIconsW - (iIconsW/2) - (iIconsW/6)-iIconsH;
		int iWidth = iIconsH *3, iHeight = iIconsW *3;
		if(iX>iPosX && iX<iPosX + iWidth && iY>iPosY && iY<iPosY + iHeight)return true;
		return false;
	}

	/**
	 * Same x as pressedUpChooseTrack; y is lower by iEnvsH + iChooseSide2H, below the environment
	 * preview and a second side piece.
	 */
	public static boolean pressedDownChooseTrack(int iX, int iY)
	{
		int partsY = iScreenH / iBorderH - MINUS_CHOOSE_Y_PARTS;
		int partsX = iScreenW / iBorderW - MINUS_MAIN_X_PARTS;
		int iPosX = (iScreenW - (iBorderW * partsX)) / 2;
		iPosX += (iBorderW) + iBorderW / 2 +(iChooseSide2W-iIconsW)/2 - iIconsW;

		int iPosY = (iScreenH - (iBorderH * partsY)) / 2;
		iPosY += iEnvsH+iChooseSide2H+(iBorderH) + iBorderH / 2 + (iChooseSide2H-iIconsH)/2 + CHOOSE_ARR_OFF - iIconsH;
		int iWidth = iIconsW *3, iHeight = iIconsH *3;
		if (iX > iPosX && iX < iPosX + iWidth && iY > iPosY && iY < iPosY + iHeight)
		{
			return true;
		}
		return false;
	}
	/**
	 * Right arrow past the car picture, the name strip and two side pieces. CHOOSE_ARR_OFF is
	 * subtracted here and added for the left arrow, so a larger offset moves both arrows toward
	 * the name.
	 */
	public static boolean pressedRightchooseCar(int iX, int iY)
	{
		int partsY = iScreenH / iBorderH - MINUS_CHOOSE_Y_PARTS;
		int partsX = iScreenW / iBorderW - MINUS_MAIN_X_PARTS;

		int iPosY = (iScreenH - (iBorderH * partsY)) / 2;
		iPosY += (iBorderH) + iBorderH / 2 +(iChooseSideH-iIconsH)/2 - iIconsH;

		int iPosX = (iScreenW - (iBorderW * partsX)) / 2;
		iPosX += (iBorderW * 2) + iCarImgsW+iCarNamesW + (iChooseSideW * 2) + (iChooseSideW-iIconsW)/2 - CHOOSE_ARR_OFF - iIconsW - (CHOOSE_MENU_OFFSET*2);

		int iWidth = iIconsW *3, iHeight = iIconsH *3;
		if(iX>iPosX && iX<iPosX + iWidth && iY>iPosY && iY<iPosY + iHeight)return true;
		return false;
	}
	/**
	 * partsX and partsY must be the values the screen was painted with; the area starts at the
	 * panel's left edge, one icon left of paintLeftButton's icon, and one icon above it.
	 */
	public static boolean pressedLeftButton(int iX, int iY, int partsX, int partsY)
	{
		int iPosX =(iScreenW - (iBorderW * partsX))/2;
		int iPosY = (iScreenH - (iBorderH * partsY))/2 +(partsY * iBorderH) - iIconsH - Texts.getFontHeight() /2 - Texts.getFontHeight() / 4 - iIconsH;
		int iWidth = iIconsW *3, iHeight = iIconsH *3;
		if(iX>iPosX && iX<iPosX + iWidth && iY>iPosY && iY<iPosY + iHeight)return true;
		return false;
	}


	/**
	 * Unlike the arrows, the area is exactly the car picture, 1.5 borders in from the panel's left
	 * edge less CHOOSE_MENU_OFFSET; the 240×400 setting's -3 moves it 3 pixels right.
	 */
	public static boolean pressedCar(int iX, int iY)
	{
		int partsY = iScreenH / iBorderH - MINUS_CHOOSE_Y_PARTS;
		int partsX = iScreenW / iBorderW - MINUS_MAIN_X_PARTS;

		int iPosX = (iScreenW - (iBorderW * partsX)) / 2;
		iPosX += (iBorderW) + iBorderW / 2 - CHOOSE_MENU_OFFSET;
		int iPosY = (iScreenH - (iBorderH * partsY)) / 2;
		iPosY += (iBorderH) + iBorderH / 2;
		int iWidth = iCarImgsW, iHeight = iCarImgsH;
		if (iX > iPosX && iX < iPosX + iWidth && iY > iPosY && iY < iPosY + iHeight)
		{
			return true;
		}
		return false;
	}
/// ostatne
	public static void paintRightButton(Graphics g,  int partsY)
	{
		// Icon frame 0 is drawn two icon widths inside the panel's right edge, at the same height
		// as paintLeftButton's icon.
		int partsX = iScreenW / iBorderW  - MINUS_MAIN_X_PARTS;
		int iPosX = (iScreenW - (iBorderW * partsX))/2 +(partsX * iBorderW) - (iIconsW*2) ;
		int iPosY = (iScreenH - (iBorderH * partsY))/2 +(partsY * iBorderH) -iIconsH - Texts.getFontHeight() /2 - Texts.getFontHeight()/4;

		sprIcons.setFrame(0);
		sprIcons.setPosition(iPosX, iPosY);
		sprIcons.paint(g);
	}

	/**
	 * Draws str right-aligned so that it ends where paintRightButton's icon begins; both compute
	 * the same x and y.
	 */
	public static void paintRightButtonText(Graphics g, int partsY, String str)
	{
		int partsX = iScreenW / iBorderW - MINUS_MAIN_X_PARTS;
		int iPosX = (iScreenW - (iBorderW * partsX))/2 +(partsX * iBorderW) - (iIconsW*2) ;
		int iPosY = (iScreenH - (iBorderH * partsY))/2 +(partsY * iBorderH) -iIconsH - Texts.getFontHeight() /2 - Texts.getFontHeight()/4;

		int iTextW = Texts.getTextWidth(str);
		Texts.drawTextAtPos(g, iPosX - iTextW, iPosY, str);
	}

	/**
	 * Resets the clip to the whole screen, fills it with colour 0, then centres imgBackground when
	 * it is set; the full-screen clip stays in effect for later drawing on g.
	 */
	public static void paintBackground(Graphics g)
	{
		g.setClipRegion(0, 0, iScreenW, iScreenH);
		g.setColor(0);
		g.fillRect(0, 0, iScreenW, iScreenH);
		if(imgBackground==null)return;
		int iLeft = (iScreenW - imgBackground.getWidth())/2;
		int iTop = (iScreenH - imgBackground.getHeight())/2;
		imgBackground.drawAtPoint(g, iLeft, iTop);
	}

	/**
	 * Area around paintRightButton's icon, starting one icon left of and above it; partsX and
	 * partsY come from the caller.
	 */
	public static boolean pressedRightButton(int iX, int iY, int partsX, int partsY)
	{
		int iPosX =(iScreenW - (iBorderW * partsX))/2 +(partsX * iBorderW) - (iIconsW*2) -iIconsW;
		int iPosY = (iScreenH - (iBorderH * partsY))/2 +(partsY * iBorderH)-iIconsH - Texts.getFontHeight() /2 - Texts.getFontHeight()/4 - iIconsH;
		int iWidth = iIconsW *3, iHeight = iIconsH *3;
		if(iX>iPosX && iX<iPosX + iWidth && iY>iPosY && iY<iPosY + iHeight)return true;
		return false;
	}
	/**
	 * Five imgSelect buttons stacked with gaps of iSelectH/4 and centred as one block. With
	 * iSelectH 32 the pitch is 40 and the block starts at (240 - 200)/2 = 20, so button 2 spans y
	 * 100 to 132. A touch at y 110 returns 2; one in a gap or outside the button width returns -1.
	 */
	public static int whichSubMenuButton(int iX, int iY)
	{
		int offset = iSelectH/4;
		int height = 5*(iSelectH + offset);
		int y = (iScreenH - height)/2;
		int buttonXStart = (iScreenW - iSelectW)/2;
		if(iX > buttonXStart && iX < buttonXStart + iSelectW)
		{
			for(int i = 0; i < 5; i++)
			{
				int buttonYStart = y + i * (offset + iSelectH);
				if(iY > buttonYStart && iY < buttonYStart + iSelectH)
				{
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * Wider than pressedRightButton: it starts three icons left of paintRightButton's icon and is
	 * six icons wide, so it also covers up to three icon widths of the label paintRightButtonText
	 * draws to the icon's left.
	 */
	public static boolean pressedRightButtonRes(int iX, int iY, int partsX, int partsY)
	{
		int iPosX =(iScreenW - (iBorderW * partsX))/2 +(partsX * iBorderW) - (iIconsW*2) -iIconsW * 3;
		int iPosY = (iScreenH - (iBorderH * partsY))/2 +(partsY * iBorderH)-iIconsH - Texts.getFontHeight() /2 - Texts.getFontHeight()/4 - iIconsH;
		int iWidth = iIconsW *(5+1), iHeight = iIconsH *3;
		if(iX>iPosX && iX<iPosX + iWidth && iY>iPosY && iY<iPosY + iHeight)return true;
		return false;
	}

	/**
	 * Wraps text to the width left between the instruction arrows, with one more icon width taken
	 * off. With iScreenW 300, a panel left edge at 30 and 18-pixel icons: margin 18 + 9 + 3 = 30,
	 * iX = 60, iW = 300 - 30 - 30 - 60 = 180, page width 162.
	 */
	public static void prepareMultiLineText(String strText)
	{
		  String strHint = strText;
		int partsX = iScreenW / iBorderW - MINUS_MAIN_X_PARTS;
		int iPosX = ((iScreenW - (iBorderW * partsX)) / 2);
		int iX = iPosX  + (iIconsW/2) + (iIconsW/6) + iIconsW;
		int iW = iScreenW - iPosX - iIconsW  - (iIconsW/2) - (iIconsW/6) - iX;
		int iPageWidth = iW - iIconsW;
		vecMultipleLines = Texts.separateText(strHint, iPageWidth);
	}


	/**
	 * Draws the lines from the last prepareMultiLineText, each centred on its own width, with the
	 * block centred vertically. The two spare lines in iHeight cancel out: with font height 12 and
	 * 5 lines, (240 - 84)/2 + (84 - 60)/2 = 90 = (240 - 60)/2. The initial iPosX is replaced for
	 * every line.
	 */
	public static void paintMultilineTextInTable(Graphics g)
	{
		int iLineItemH = Texts.getFontHeight();
		int iSize = vecMultipleLines.size();
		int iHeight = iLineItemH *(iSize+2);
		int iPosX = iScreenW/10;
		int iPosY = (iScreenH - iHeight)/2;
		iPosY += (iHeight - (iSize*iLineItemH))/2;
		for(int i=0;i<iSize;i++)
		{
			String strText = (String)vecMultipleLines.elementAt(i);
			int iItemW = Texts.getTextWidth(strText);
			iPosX =(iScreenW -iItemW)/2;

			Texts.drawTextAtPos(g,iPosX, iPosY,
				strText);
			iPosY += iLineItemH;
		}

	}



	/**
	 * Sets layout offsets, tile and car sizes for known (w, h) pairs. The tests are independent
	 * ifs, not else-ifs, so a pair matching two tests gets the later values, and a pair matching
	 * none leaves every field as it was.
	 */
	public static void setRes(int w,int h)
	{
		if(w==240&&h==260)
			{
			MENU_RING_OFFSET = 3;
			BG_LINE_OFFSET = 3;
			DOTS_OFFSET = 1;
			CHOOSE_ARR_OFF = 2;
			MINUS_ABOUT_PARTS_Y = 1;
			StartOffsets = 35;
			BORDER_WIDTH = 5;
			CHOOSE_MENU_OFFSET = 15;

				iTileSize = 30;
	iCar1Width=22;iCar1Height=38;
	iCar2Width=20;iCar2Height=36;
	iCar3Width=22;iCar3Height=38;
	iCar4Width=22;iCar4Height=38;
	iCar5Width=20;iCar5Height=36;

		MINUS_MAIN_X_PARTS = 2;
		MINUS_MAIN_Y_PARTS = 2;
		MINUS_CHOOSE_Y_PARTS = 2;
		MINUS_INSTR_Y_PARTS = 2;
		MINUS_SBAR_PARTS = 0;


			}


        // The branch loadInitialResources reaches, through setRes(240, 300).
        if(w==240&&h==300)
			{
			MENU_RING_OFFSET = 3;
			BG_LINE_OFFSET = 3;
			DOTS_OFFSET = 1;
			CHOOSE_ARR_OFF = 2;
			MINUS_ABOUT_PARTS_Y = 1;
			StartOffsets = 35;
			BORDER_WIDTH = 5;
			CHOOSE_MENU_OFFSET = 15;

				iTileSize = 30;
	iCar1Width=22;iCar1Height=38;
	iCar2Width=20;iCar2Height=36;
	iCar3Width=22;iCar3Height=38;
	iCar4Width=22;iCar4Height=38;
	iCar5Width=20;iCar5Height=36;

		MINUS_MAIN_X_PARTS = 2;
		MINUS_MAIN_Y_PARTS = 2;
		MINUS_CHOOSE_Y_PARTS = 2;
		MINUS_INSTR_Y_PARTS = 2;
		MINUS_SBAR_PARTS = 0;


			}

				if(w==240&&h==287)
			{
			MENU_RING_OFFSET = 3;
			BG_LINE_OFFSET = 3;
			DOTS_OFFSET = 1;
			CHOOSE_ARR_OFF = 2;
			MINUS_ABOUT_PARTS_Y = 1;
			StartOffsets = 35;
			BORDER_WIDTH = 5;
			CHOOSE_MENU_OFFSET = 15;

				iTileSize = 30;
	iCar1Width=22;iCar1Height=38;
	iCar2Width=20;iCar2Height=36;
	iCar3Width=22;iCar3Height=38;
	iCar4Width=22;iCar4Height=38;
	iCar5Width=20;iCar5Height=36;

		MINUS_MAIN_X_PARTS = 2;
		MINUS_MAIN_Y_PARTS = 2;
		MINUS_CHOOSE_Y_PARTS = 2;
		MINUS_INSTR_Y_PARTS = 2;
		MINUS_SBAR_PARTS = 0;


			}

			if(w==240&&h==320)
			{
			MENU_RING_OFFSET = 3;
			BG_LINE_OFFSET = 3;
			DOTS_OFFSET = 1;
			CHOOSE_ARR_OFF = 2;
			MINUS_ABOUT_PARTS_Y = 1;
			StartOffsets = 35;
			BORDER_WIDTH = 5;
			CHOOSE_MENU_OFFSET = 15;

				iTileSize = 30;
	iCar1Width=22;iCar1Height=38;
	iCar2Width=20; iCar2Height=36;
	iCar3Width=22; iCar3Height=38;
	iCar4Width=22; iCar4Height=38;
	iCar5Width=20; iCar5Height=36;

		MINUS_MAIN_X_PARTS = 2;
		MINUS_MAIN_Y_PARTS = 2;
		MINUS_CHOOSE_Y_PARTS = 2;
		MINUS_INSTR_Y_PARTS = 2;
		MINUS_SBAR_PARTS = 0;


			}

				if(w==240&&h==348)
			{
			MENU_RING_OFFSET = 3;
			BG_LINE_OFFSET = 3;
			DOTS_OFFSET = 1;
			CHOOSE_ARR_OFF = 2;
			MINUS_ABOUT_PARTS_Y = 1;
			StartOffsets = 35;
			BORDER_WIDTH = 5;
			CHOOSE_MENU_OFFSET = 15;

				iTileSize = 30;
	iCar1Width=22;iCar1Height=38;
	iCar2Width=20;iCar2Height=36;
	iCar3Width=22;iCar3Height=38;
	iCar4Width=22;iCar4Height=38;
	iCar5Width=20;iCar5Height=36;

		MINUS_MAIN_X_PARTS = 2;
		MINUS_MAIN_Y_PARTS = 2;
		MINUS_CHOOSE_Y_PARTS = 2;
		MINUS_INSTR_Y_PARTS = 2;
		MINUS_SBAR_PARTS = 0;


			}
				if(w==240&&h==400)
			{
			MENU_RING_OFFSET = 3;
			BG_LINE_OFFSET = 3;
			DOTS_OFFSET = 1;
			CHOOSE_ARR_OFF = 2;
			MINUS_ABOUT_PARTS_Y = 1;
			StartOffsets = 35;
			BORDER_WIDTH = 5;
			// Differs from its neighbours only in the negative CHOOSE_MENU_OFFSET, which shifts
			// the choose-screen positions that subtract it to the right.
			CHOOSE_MENU_OFFSET = -3;

				iTileSize = 30;
	iCar1Width=22;iCar1Height=38;
	iCar2Width=20; iCar2Height=36;
	iCar3Width=22; iCar3Height=38;
	iCar4Width=22; iCar4Height=38;
	iCar5Width=20; iCar5Height=36;

		MINUS_MAIN_X_PARTS = 2;
		MINUS_MAIN_Y_PARTS = 2;
		MINUS_CHOOSE_Y_PARTS = 2;
		MINUS_INSTR_Y_PARTS = 2;
		MINUS_SBAR_PARTS = 0;


			}

					if(w==240&&h==432)
			{
			MENU_RING_OFFSET = 3;
			BG_LINE_OFFSET = 3;
			DOTS_OFFSET = 1;
			CHOOSE_ARR_OFF = 2;
			MINUS_ABOUT_PARTS_Y = 1;
			StartOffsets = 35;
			BORDER_WIDTH = 5;
			CHOOSE_MENU_OFFSET = 15;

				iTileSize = 30;
	iCar1Width=22;iCar1Height=38;
	iCar2Width=20;iCar2Height=36;
	iCar3Width=22;iCar3Height=38;
	iCar4Width=22;iCar4Height=38;
	iCar5Width=20;iCar5Height=36;

		MINUS_MAIN_X_PARTS = 2;
		MINUS_MAIN_Y_PARTS = 2;
		MINUS_CHOOSE_Y_PARTS = 2;
		MINUS_INSTR_Y_PARTS = 2;
		MINUS_SBAR_PARTS = 0;


			}

		if(w==320&&h==240)
			{
			MENU_RING_OFFSET = 3;
			BG_LINE_OFFSET = 3;
			DOTS_OFFSET = 1;
			CHOOSE_ARR_OFF = 2;
			MINUS_ABOUT_PARTS_Y = 1;
			StartOffsets = 35;
			BORDER_WIDTH = 5;
			CHOOSE_MENU_OFFSET = 15;

				iTileSize = 30;
	iCar1Width=22;iCar1Height=38;
	iCar2Width=20;iCar2Height=36;
	iCar3Width=22;iCar3Height=38;
	iCar4Width=22;iCar4Height=38;
	iCar5Width=20;iCar5Height=36;

			MINUS_MAIN_X_PARTS = 2;
			MINUS_MAIN_Y_PARTS = 2;
			MINUS_CHOOSE_Y_PARTS = 2;
			MINUS_INSTR_Y_PARTS = 2;
			MINUS_SBAR_PARTS = 0;


			}

			if(w==352&&h==416)
			{
			MENU_RING_OFFSET = 3;
			BG_LINE_OFFSET = 3;
			DOTS_OFFSET = 1;
			CHOOSE_ARR_OFF = 2;
			MINUS_ABOUT_PARTS_Y = 1;
			StartOffsets = 35;
			BORDER_WIDTH = 5;
			CHOOSE_MENU_OFFSET = 15;

				iTileSize = 30;
				iCar1Width=22;iCar1Height=38;
				iCar2Width=20;iCar2Height=36;
				iCar3Width=22;iCar3Height=38;
				iCar4Width=22;iCar4Height=38;
				iCar5Width=20;iCar5Height=36;
		MINUS_MAIN_X_PARTS = 2;
		MINUS_MAIN_Y_PARTS = 2;
		MINUS_CHOOSE_Y_PARTS = 2;
		MINUS_INSTR_Y_PARTS = 2;
		MINUS_SBAR_PARTS = 0;


			}

        // First branch with the larger tile size of 37 and larger car sizes.
        if(w==320&&h==480)
			{
			MENU_RING_OFFSET = 3;
			BG_LINE_OFFSET = 3;
			DOTS_OFFSET = 5;
			CHOOSE_ARR_OFF = 2;
			MINUS_ABOUT_PARTS_Y = 1;
			StartOffsets = 35;
			BORDER_WIDTH = 5;
			CHOOSE_MENU_OFFSET = 15;

				iTileSize = 37;
	iCar1Width=28;iCar1Height=48;
	iCar2Width=24;iCar2Height=45;
	iCar3Width=30;iCar3Height=50;
	iCar4Width=30;iCar4Height=49;
	iCar5Width=26;iCar5Height=48;
		MINUS_MAIN_X_PARTS = 2;
		MINUS_MAIN_Y_PARTS = 2;
		MINUS_CHOOSE_Y_PARTS = 2;
		MINUS_INSTR_Y_PARTS = 2;
		MINUS_SBAR_PARTS = 0;

			}

			// Every pair matching here also matches the w == 360 && h <= 650 test below, which
			// overwrites these values and adds the MINUS_* counts this branch leaves out.
			if(w==360&&h==480)
				{
				MENU_RING_OFFSET = 3;
				BG_LINE_OFFSET = 3;
				DOTS_OFFSET = 5;
				CHOOSE_ARR_OFF = 2;
				MINUS_ABOUT_PARTS_Y = 1;
				StartOffsets = 35;
				BORDER_WIDTH = 5;
				CHOOSE_MENU_OFFSET = 15;

					iTileSize = 37;
					iCar1Width=28;iCar1Height=48;
					iCar2Width=24;iCar2Height=45;
					iCar3Width=30;iCar3Height=50;
					iCar4Width=30;iCar4Height=49;
					iCar5Width=26;iCar5Height=48;


				}

					// Covers any height up to 650 at width 360; BG_LINE_OFFSET ends at 15 and
					// BORDER_WIDTH at 10, and the main and choose panels lose no rows
					// (MINUS_*_Y_PARTS 0).
					if(w==360&&h<=650)
		{
			MENU_RING_OFFSET = 3;
			BG_LINE_OFFSET = 3;
			DOTS_OFFSET = 5;
			CHOOSE_ARR_OFF = 2;
			MINUS_ABOUT_PARTS_Y = 1;
			StartOffsets = 35;
			BG_LINE_OFFSET = 15;
			BORDER_WIDTH = 10;
			CHOOSE_MENU_OFFSET = 15;

				iTileSize = 37;
iCar1Width=28;iCar1Height=48;
iCar2Width=24;iCar2Height=45;
iCar3Width=30;iCar3Height=50;
iCar4Width=30;iCar4Height=49;
iCar5Width=26;iCar5Height=48;

		MINUS_MAIN_X_PARTS = 2;
		MINUS_MAIN_Y_PARTS = 0;
		MINUS_CHOOSE_Y_PARTS = 0;
		MINUS_INSTR_Y_PARTS = 2;
		MINUS_SBAR_PARTS = 0;

		}

				if(w==480&&h==360)
			{
			MENU_RING_OFFSET = 3;
			BG_LINE_OFFSET = 3;
			DOTS_OFFSET = 5;
			CHOOSE_ARR_OFF = 2;
			MINUS_ABOUT_PARTS_Y = 1;
			StartOffsets = 35;
			BORDER_WIDTH = 5;
			CHOOSE_MENU_OFFSET = 15;

				iTileSize = 37;
	iCar1Width=28;iCar1Height=48;
	iCar2Width=24;iCar2Height=45;
	iCar3Width=30;iCar3Height=50;
	iCar4Width=30;iCar4Height=49;
	iCar5Width=26;iCar5Height=48;
		MINUS_MAIN_X_PARTS = 2;
		MINUS_MAIN_Y_PARTS = 2;
		MINUS_CHOOSE_Y_PARTS = 2;
		MINUS_INSTR_Y_PARTS = 2;
		MINUS_SBAR_PARTS = 0;
			}

	// The 480-wide branches set TRACK_NAMES_OFFSET, which no other branch sets, but leave
	// MENU_RING_OFFSET and MINUS_ABOUT_PARTS_Y unset, so those keep 0. Apart from 480×800, which
	// sets CHOOSE_MENU_OFFSET to 0, they leave CHOOSE_MENU_OFFSET unset too.
	if(w==480&&h==640)
			{
				BORDER_WIDTH = 10;
				BG_LINE_OFFSET = 10;
				CHOOSE_ARR_OFF = 3;
				TRACK_NAMES_OFFSET = 10;
				DOTS_OFFSET = 5;
				iTileSize = 52;
				StartOffsets = 60;
				iCar1Width=40; iCar1Height=68;
				iCar2Width=36; iCar2Height=64;
				iCar3Width=40; iCar3Height=70;
				iCar4Width=40; iCar4Height=68;
				iCar5Width=36; iCar5Height=66;
		MINUS_MAIN_X_PARTS = 2;
		MINUS_MAIN_Y_PARTS = 2;
		MINUS_CHOOSE_Y_PARTS = 2;
		MINUS_INSTR_Y_PARTS = 2;
		MINUS_SBAR_PARTS = 0;

			}

			if(w==480&&h==696)
			{
				BORDER_WIDTH = 10;
				BG_LINE_OFFSET = 10;
				CHOOSE_ARR_OFF = 3;
				TRACK_NAMES_OFFSET = 10;
				DOTS_OFFSET = 5;
				iTileSize = 52;
				StartOffsets = 60;
				iCar1Width=40; iCar1Height=68;
				iCar2Width=36; iCar2Height=64;
				iCar3Width=40; iCar3Height=70;
				iCar4Width=40; iCar4Height=68;
				iCar5Width=36; iCar5Height=66;
		MINUS_MAIN_X_PARTS = 2;
		MINUS_MAIN_Y_PARTS = 2;
		MINUS_CHOOSE_Y_PARTS = 2;
		MINUS_INSTR_Y_PARTS = 2;
		MINUS_SBAR_PARTS = 0;

			}

			// The only 480-wide branch that sets CHOOSE_MENU_OFFSET.
			if(w==480&&h==800)
			{
				BORDER_WIDTH = 10;
				BG_LINE_OFFSET = 10;
				CHOOSE_ARR_OFF = 3;
				TRACK_NAMES_OFFSET = 10;
				DOTS_OFFSET = 5;
				CHOOSE_MENU_OFFSET = 0;
				iTileSize = 52;
				StartOffsets = 60;
				iCar1Width=40; iCar1Height=68;
				iCar2Width=36; iCar2Height=64;
				iCar3Width=40; iCar3Height=70;
				iCar4Width=40; iCar4Height=68;
				iCar5Width=36; iCar5Height=66;
		MINUS_MAIN_X_PARTS = 2;
		MINUS_MAIN_Y_PARTS = 2;
		MINUS_CHOOSE_Y_PARTS = 2;
		MINUS_INSTR_Y_PARTS = 2;
		MINUS_SBAR_PARTS = 0;

			}

			if(w==480&&h==854)
			{
				BORDER_WIDTH = 10;
				BG_LINE_OFFSET = 10;
				CHOOSE_ARR_OFF = 3;
				TRACK_NAMES_OFFSET = 10;
				DOTS_OFFSET = 5;
				iTileSize = 52;
				StartOffsets = 60;
				iCar1Width=40; iCar1Height=68;
				iCar2Width=36; iCar2Height=64;
				iCar3Width=40; iCar3Height=70;
				iCar4Width=40; iCar4Height=68;
				iCar5Width=36; iCar5Height=66;
		MINUS_MAIN_X_PARTS = 2;
		MINUS_MAIN_Y_PARTS = 2;
		MINUS_CHOOSE_Y_PARTS = 2;
		MINUS_INSTR_Y_PARTS = 2;
		MINUS_SBAR_PARTS = 0;

			}
	}
}
