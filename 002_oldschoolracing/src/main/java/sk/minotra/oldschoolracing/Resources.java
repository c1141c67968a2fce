/*
 * Holds the game's images and sprites in static fields, together with their cached sizes and a set
 * of layout numbers that depend on screen size, and offers painting helpers that read them.
 * loadInitialResources reads the screen size, runs setRes to fill the layout numbers, and loads
 * the sprites that the loading and menu painters use. loadMenuResources, loadEnviromentResources
 * and loadCommonGameResources add the assets of later phases, and the release methods drop
 * references and call System.gc. Each size field is written right after its image is created, so a
 * painter works only after the load call that fills the fields it reads. The frame painters tile
 * the 3x3 border sprite, centred on screen or at a given corner, and wrapped text passes through
 * vecMultipleLines from a prepare method to paintMultilineTextInTable.
 */
package sk.minotra.oldschoolracing;

import java.util.Vector;

import javax.microedition.lcdui.Font;

import simple.debug.DebugOutput;
import simple.scene.Sprite;
import simple.video.Graphics;
import simple.video.Image;

public class Resources {
	/**
	 * Scratch buffer shared by every getSetResName call; it is cleared at the start of each call,
	 * so only the returned String keeps the result.
	 */
	public static StringBuffer					pStringBuffer			= new StringBuffer();
	
	/**
	 * paintBackground draws only its black fill while this is null, and releaseMenuResources sets
	 * it back to null.
	 */
	public static Image							imgBackground			= null;
	public static Image							imgLogo					= null;
	/**
	 * Each width/height pair below caches the size of the image or sprite just above it, and is
	 * written right after that asset is created.
	 */
	public static int							iLogoW, iLogoH;
	public static Image							imgIlust				= null;
	public static int							iIlustW, iIlustH;
	/**
	 * Both language sprites have six frames and share one size, taken from sprLang only.
	 */
	static public Sprite						sprLang, sprLangOn;
	static public int							iLangW, iLangH;
	static public Sprite						sprBorder;
	static public int							iBorderW, iBorderH;
	static public Sprite						sprIcons;
	static public int							iIconsW, iIconsH;
	static public Image							imgRaster;
	static public int							iRasterW, iRasterH;
	static public Image							imgLineL;
	public static int							iLineLW, iLineLH;
	static public Image							imgLineM;
	public static int							iLineMW, iLineMH;
	static public Image							imgLineS;
	public static int							iLineSW, iLineSH;
	static public Image							imgMenuIcOut;
	public static int							iMenuIcOutW, iMenuIcOutH;
	static public Sprite						sprMenuIcs;
	public static int							iMenuIcsW, iMenuIcsH;
	static public Sprite						sprArrows;
	static public int							iArrowsW, iArrowsH;
	static public Sprite						sprCarNames;
	static public int							iCarNamesW, iCarNamesH;
	static public Sprite						sprCarImgs;
	static public int							iCarImgsW, iCarImgsH;
	static public Sprite						sprEnvs;
	static public int							iEnvsW, iEnvsH;
	static public Image							imgChooseSide;
	public static int							iChooseSideW, iChooseSideH;
	static public Image							imgChooseSide2;
	static public int							iChooseSide2W, iChooseSide2H;
	static public Sprite						sprSelect;
	public static int							iSelectW, iSelectH;
	static public Sprite						sprSBar;
	static public int							iSBarW, iSBarH;
	static public Sprite						sprSBIcons;
	static public int							iSBIconsW, iSBIconsH;
	static public Sprite						sprDemBG;
	static public int							iDemBGW, iDemBGH;
	static public Sprite						sprDemFG;
	static public int							iDemFGW, iDemFGH;
	static public Sprite						sprDemFG2;
	static public int							iDemFG2W, iDemFG2H;
	static public Image							imgSBarBG;
	static public int							iSBarBGW, iSBarBGH;
	static public Image							imgFinalLapBG;
	static public int							iFinalLapW, iFinalLapH;
	
	/**
	 * Inserted as a number into resource paths by getSetResName, so it must be set before that
	 * method is called.
	 */
	static public int							iActiveSet				= -1;
		
	//race interface
	static public Sprite						sprSemLights;
	/**
	 * These stay 0 until loadEnviromentResources loads the traffic light sprite.
	 */
	static public int							iSemLightsW				=0;
	static public int							iSemLightsH				=0;
	static public Image							imgEndGameBG;
	static public int							iEndGameBGW, iEndGameBGH;
	static public Sprite						sprEndGameFG;
	static public int							iEndGameFGW, iEndGameFGH;
	static public Sprite						sprGameIcs;
	static public int							iGameIcsW, iGameIcsH;
	static public Sprite						sprGameIcsBG;
	static public int							iGameIcsBGW, iGameIcsBGH;
	
	//race tile config
	static public Sprite						sprRoad;
	/**
	 * The road, special road and slip sizes stay 0 until loadEnviromentResources has loaded an
	 * environment.
	 */
	static public int							iRoadW					= 0, iRoadH = 0;
	static public Image							imgSpecRoad;
	static public int							iSpecRoadW				= 0, iSpecRoadH = 0;
	static public Sprite						sprSlip;
	static public int							iSlipW					= 0, iSlipH = 0;

	static public Image							imgStartLine;
	static public int							iStartLineW				= 0, iStartLineH = 0;
	static public Sprite						sprBons;
	static public int							iBonsW, iBonsH;
	static public Sprite						sprBarrier;
	static public int							iBarrierW				= 0, iBarrierH = 0;
	
	static public Image							imgObs1;
	static public int							iObs1W, iObs1H;
	static public Image							imgObs2;
	static public int							iObs2W, iObs2H;
	static public Image							imgRoadDefect;
	static public int							iRoadDefectW, iRoadDefectH;
	static public Image							imgFence1;
	static public int							iFence1W, iFence1H;
	static public Image							imgFence2;
	static public int							iFence2W, iFence2H;
	static public Image							imgHouse1;
	static public int							iHouse1W, iHouse1H;
	static public Image							imgHouse2;
	static public int							iHouse2W, iHouse2H;
	static public Image							imgTree;
	static public int							iTreeW, iTreeH;
	static public Image							imgSpecBuild;
	static public int							iSpecBuildW, iSpecBuildH;

	/**
	 * These defaults remain in force for any screen size that setRes does not match, and also for
	 * the 360-wide sizes that it leaves alone on purpose.
	 */
	static public int							StartOffsets			= 35;
	static public int							iCar1Width				= 22, iCar1Height = 38;
	static public int							iCar2Width				= 22, iCar2Height = 38;
	static public int							iCar3Width				= 22, iCar3Height = 38;
	static public int							iCar4Width				= 22, iCar4Height = 38;
	static public int							iCar5Width				= 22, iCar5Height = 38;
	
	/**
	 * Width of one road tile, measured in loadInitialResources and made half again as large on
	 * 128-pixel-wide screens.
	 */
	static public int							iTileSize;
	
	/**
	 * The layout numbers below are assigned only by setRes. A branch that does not assign one
	 * leaves it at its earlier value, which is the int default of 0 unless a value is given here.
	 */
	static public int							MENU_RING_OFFSET;
	
	static public int							BG_LINE_OFFSET;
	static public int							CAPTION_OFFSET;
	static public int							DOTS_OFFSET;
	static public int							CHOOSE_ARR_OFF;
	static public int							TRACK_NAMES_OFFSET;
	static public int							MINUS_ABOUT_PARTS_Y;
	static public int							MINUS_MAIN_X_PARTS, MINUS_MAIN_Y_PARTS;
	static public int							MINUS_CHOOSE_Y_PARTS;
	static public int							MINUS_INSTR_Y_PARTS;
	static public int							MINUS_SBAR_PARTS;
	static public int							LANG_OFFSET;
	/**
	 * Assigned only for 220x176, 320-wide screens up to 250 high and 480x320; on every other size
	 * it stays 0.
	 */
	static public int 							BORDER_WIDTH;
	static public int							CHOOSE_MENU_OFFSET		= 15;
	
	
	/**
	 * May hold a swapped size: a 320x240 screen is stored as 240x320 by loadInitialResources.
	 */
	public static int				iScreenW,iScreenH;
	
	/**
	 * Computed from the size the device reports, before the 320x240 swap, so on such a screen
	 * iScreenW2 is 160 even though iScreenW becomes 240.
	 */
	public static int				iScreenW2,iScreenW4, iScreenH2;
	public static int				iMulX,iMulY;
	
	/**
	 * Filled by prepareMultiLineText or prepareMultiLineTextExit and read line by line by
	 * paintMultilineTextInTable.
	 */
	static Vector					vecMultipleLines				= new Vector();
	
	
	static Profile profile;
	
	/**
	 * First load step: screen size and layout numbers come first, because setRes and the tile
	 * measurement must be done before anything draws.
	 */
	public static void loadInitialResources()
	{
		DebugOutput.traceIn(100,"Resources", "loadInitialResources()");
					
		// Screen size comes from the application's device screen.
		iScreenW = MyApplication.getInstance().getDevice().getScreen().getWidth();
		iScreenH = MyApplication.getInstance().getDevice().getScreen().getHeight();
		
		iScreenW2 = iScreenW /2;
		iScreenW4 = iScreenW /4;
		iScreenH2 = iScreenH /2;
		
		// A landscape 320x240 screen is handled as portrait 240x320, so setRes picks its w==240 &&
		// h<=320 branch rather than any 320-wide one.
		if (iScreenH==240 && iScreenW==320){
			iScreenW = 240;
			iScreenH = 320;
		}
		
		
		setRes(iScreenW, iScreenH);
		
		// The road sheet, a 3x6 grid, is loaded only to measure one tile and is dropped at once;
		// the environment loader loads the real road sheet later.
		sprRoad = new Sprite(new Image("/3ct.png"),3,6);
		iTileSize = sprRoad.getWidth();
		sprRoad = null;
		
		// Enlarge the tile by half on 128-wide screens, e.g. a 16-pixel tile becomes 16 + 8 = 24.
		if (iScreenW==128){
			iTileSize = iTileSize+(iTileSize/2);
		}
		System.gc();
		
		new Cars();		
		
		// The three loading-bar strips have three frames each: the painters use frame 0 for the
		// left cap, 1 for middle segments and 2 for the right cap.
		sprDemBG = new Sprite(new Image("/sbe0.png"),3,1);
		iDemBGW =sprDemBG.getWidth();
		iDemBGH =sprDemBG.getHeight();
		
		sprDemFG = new Sprite(new Image("/sbe1.png"),3,1);
		iDemFGW =sprDemFG.getWidth();
		iDemFGH =sprDemFG.getHeight();
		
		sprDemFG2 = new Sprite(new Image("/sbe2.png"),3,1);
		iDemFG2W =sprDemFG2.getWidth();
		iDemFG2H =sprDemFG2.getHeight();
		
		sprBons = new Sprite(new Image("/bo.png"), 4,1);
		iBonsW = sprBons.getWidth();
		iBonsH = sprBons.getHeight();
		
		// The border sheet is a 3x3 grid. The frame painters use frames 0-2 for the top row, 3-5
		// for the middle rows and 6-8 for the bottom row, going left, middle, right.
		sprBorder = new Sprite(new Image("/m01.png"), 3,3);
		iBorderW = sprBorder.getWidth();
		iBorderH = sprBorder.getHeight();
		sprLang = new Sprite(new Image("/mlng.png"),6,1);
		sprLangOn = new Sprite(new Image("/mlng1.png"),6,1);
		iLangW = sprLang.getWidth();
		iLangH = sprLang.getHeight();
		
		imgLineL = new Image("/ml01.png");
		iLineLW = imgLineL.getWidth();
		iLineLH = imgLineL.getHeight();
		
		imgLineM = new Image("/ml02.png");
		iLineMW = imgLineM.getWidth();
		iLineMH = imgLineM.getHeight();
		
		imgLogo = new Image("/mosr.png");
		iLogoW = imgLogo.getWidth();
		iLogoH = imgLogo.getHeight();
		
		imgIlust = new Image("/mos.png");
		iIlustW = imgIlust.getWidth();
		iIlustH = imgIlust.getHeight();
		
		sprIcons = new Sprite(new Image("/mico.png"),16,1);
		iIconsW = sprIcons.getWidth();
		iIconsH = sprIcons.getHeight();
		
		imgMenuIcOut = new Image("/mkrh.png");
		iMenuIcOutW = imgMenuIcOut.getWidth();
		iMenuIcOutH = imgMenuIcOut.getHeight();
		
		sprMenuIcs = new Sprite(new Image("/miko.png"), 7,1);
		iMenuIcsW = sprMenuIcs.getWidth();
		iMenuIcsH = sprMenuIcs.getHeight();
		
		sprSelect = new Sprite(new Image("/ms1.png"),2,1);
		iSelectW = sprSelect.getWidth();
		iSelectH = sprSelect.getHeight();
		
		
		// Does only tracing; the layout numbers themselves come from setRes above.
		calculateResolutionVars();
		
		DebugOutput.traceOut(100,"Resources", "loadInitialResources()");
		
	}
	/**
	 * Loads the road, barrier, scenery, slip and start-line art for environment 1, 2 or 3, then
	 * the race interface art. For any other value the switch loads nothing, and the size reads at
	 * the end use whatever those fields already hold.
	 */
	static public void loadEnviromentResources(int env)
	{
		System.out.println("envir "+env);
		switch (env)
		{
		case 1:
			sprRoad = new Sprite(new Image("/1ct.png"),3,6);
			sprBarrier = new Sprite(new Image("/1b.png"),2,1);
			imgSpecRoad = new Image("/1p.png");
			
			imgTree = new Image("/1s1.png");
			imgObs1 = new Image("/1pc1.png");
			imgObs2 = new Image("/1pc2.png");
			imgRoadDefect = new Image("/1pc3.png");
			imgFence1 = new Image("/1pl1.png");
			imgFence2 = new Image("/1pl2.png");
			imgHouse1 = new Image("/1d1.png");
			imgHouse2 = new Image("/1d2.png");
			imgSpecBuild = new Image("/1sh.png");
			// The slip sheet has 20 frames in environments 1 and 2 but only 8 in environment 3, so
			// frame indexes used with it must stay within the loaded count.
			sprSlip = new Sprite(new Image("/1t.png"),1,20);			
			imgStartLine = new Image("/1st.png");
			break;
			
		case 2:
			sprRoad = new Sprite(new Image("/2ct.png"),3,6);
			sprBarrier = new Sprite(new Image("/2b.png"),2,1);
			imgSpecRoad = new Image("/2l.png");
			
			imgTree = new Image("/2s1.png");
			imgObs1 = new Image("/2pc1.png");
			imgObs2 = new Image("/2pc2.png");
			imgRoadDefect = new Image("/2pc3.png");
			imgFence1 = new Image("/2pl1.png");
			imgFence2 = new Image("/2pl2.png");
			imgHouse1 = new Image("/2d1.png");
			imgHouse2 = new Image("/2d2.png");
			imgSpecBuild = new Image("/2d3.png");
			sprSlip = new Sprite(new Image("/2t.png"),1,20);			
			imgStartLine = new Image("/2st.png");
			break;
			
		case 3:
			sprRoad = new Sprite(new Image("/3ct.png"),3,6);
			sprBarrier = new Sprite(new Image("/3b.png"),2,1);
			imgSpecRoad = new Image("/3p.png");
			
			imgTree = new Image("/3s1.png");
			imgObs1 = new Image("/3pc1.png");
			imgObs2 = new Image("/3pc2.png");
			imgRoadDefect = new Image("/3pc3.png");
			imgFence1 = new Image("/3pl1.png");
			imgFence2 = new Image("/3pl2.png");
			imgHouse1 = new Image("/3d1.png");
			imgHouse2 = new Image("/3d2.png");
			imgSpecBuild = new Image("/3sf.png");
			sprSlip = new Sprite(new Image("/3t.png"),1,8);			
			imgStartLine = new Image("/3st.png");
			break;
		}
		// Everything from here on is the same for all environments and is reloaded on each call.
		imgFinalLapBG = new Image("/sbd.png");
		iFinalLapW = imgFinalLapBG.getWidth();
		iFinalLapH = imgFinalLapBG.getHeight();
		
		imgRaster = new Image("/raster.png");
		iRasterH=imgRaster.getHeight();
		iRasterW=imgRaster.getWidth();
		
		//all other images
		sprSemLights = new Sprite(new Image("/smf.png"),2,1);
		iSemLightsW = sprSemLights.getWidth();
		iSemLightsH = sprSemLights.getHeight();
		
		sprGameIcs = new Sprite(new Image("/mr1.png"), 2,1);
		iGameIcsW = sprGameIcs.getWidth();
		iGameIcsH = sprGameIcs.getHeight();
		sprGameIcsBG = new Sprite(new Image("/mr.png"), 2,1);
		iGameIcsBGW = sprGameIcsBG.getWidth();
		iGameIcsBGH = sprGameIcsBG.getHeight();
		
		imgEndGameBG = new Image("/mwsc.png");
		iEndGameBGW = imgEndGameBG.getWidth();
		iEndGameBGH = imgEndGameBG.getHeight();
		sprEndGameFG = new Sprite(new Image("/mwsc1.png"), 4,1);
		iEndGameFGW = sprEndGameFG.getWidth();
		iEndGameFGH = sprEndGameFG.getHeight();
		
		// Sizes are read only after the switch, so they describe the environment that was just
		// loaded.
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
		DebugOutput.traceIn(100,"Resources","calculateResolutionVars()");
		
		
		
		DebugOutput.traceOut(100,"Resources","calculateResolutionVars()");
	}
	public static void loadSplashResources()
	{
	}

	
	static public void loadLangResources()
	{
		
	}

	/**
	 * Only asks for garbage collection; this method releases no fields.
	 */
	public static void releaseSplashResources()
	{
		DebugOutput.traceIn(100, "Resources", "releaseSplashResources()");
		
		System.gc();
		
		DebugOutput.traceOut(100, "Resources", "releaseSplashResources()");
	}
	
	/**
	 * Loads the art used only by menu screens. releaseMenuResources drops these again, together
	 * with several sprites loaded by loadInitialResources that this method does not reload.
	 */
	public static void loadMenuResources()
	{
		DebugOutput.traceIn(100, "Resources", "loadMenuResources()");
		
		imgLineS = new Image("/ml03.png");
		iLineSW = imgLineS.getWidth();
		iLineSH = imgLineS.getHeight();
		
		sprArrows = new Sprite(new Image("/msv.png"), 2,1);
		iArrowsW = sprArrows.getWidth();
		iArrowsH = sprArrows.getHeight();
		
		sprCarNames = new Sprite(new Image("/mna.png"), 5,1);
		iCarNamesW = sprCarNames.getWidth();
		iCarNamesH = sprCarNames.getHeight();
		
		sprCarImgs = new Sprite(new Image("/ma.png"), 5,1);
		iCarImgsW = sprCarImgs.getWidth();
		iCarImgsH = sprCarImgs.getHeight();
		
		sprEnvs = new Sprite(new Image("/mp0.png"),3,1);
		iEnvsW = sprEnvs.getWidth();
		iEnvsH = sprEnvs.getHeight();
		
		imgChooseSide = new Image("/msb.png");
		iChooseSideW = imgChooseSide.getWidth();
		iChooseSideH = imgChooseSide.getHeight();
		
		imgChooseSide2 = new Image("/msb1.png");
		iChooseSide2W = imgChooseSide2.getWidth();
		iChooseSide2H = imgChooseSide2.getHeight();
		
		DebugOutput.traceOut(100, "Resources", "loadMenuResources()");
	}
	
	/**
	 * Also drops sprLang, sprLangOn, imgMenuIcOut and sprMenuIcs, which come from
	 * loadInitialResources. Menu code that draws them again needs a new loadInitialResources
	 * first.
	 */
	public static void releaseMenuResources()
	{
		DebugOutput.traceIn(100, "Resources", "releaseMenuResources()");
		sprLang = null;
		sprLangOn = null;
		imgBackground = null;
		imgLineS = null;
		imgMenuIcOut = null;
		sprMenuIcs = null;
		sprArrows = null;
		sprCarNames = null;
		sprCarImgs = null;
		sprEnvs = null;
		imgChooseSide = null;
		imgChooseSide = null;
		imgChooseSide2 = null;
		
		System.gc();
		
		DebugOutput.traceOut(100, "Resources", "releaseMenuResources()");
	}
	
	/**
	 * Builds "/s" + iActiveSet + the given name. For example, set 2 and "bg.png" give "/s2bg.png".
	 */
	static String getSetResName(String strResName)
	{
		pStringBuffer.setLength(0);
		pStringBuffer.append("/");
		pStringBuffer.append("s");
		pStringBuffer.append(Resources.iActiveSet);
		pStringBuffer.append(strResName);
		
		return pStringBuffer.toString();
	}
	
	/**
	 * Status bar art for a race; releaseCommonGameResources drops it again.
	 */
	public static void loadCommonGameResources()
	{
		sprSBar = new Sprite(new Image("/sb0.png"), 3,1);
		iSBarW = sprSBar.getWidth();
		iSBarH = sprSBar.getHeight();
		sprSBIcons = new Sprite(new Image("/sbi.png"), 3,1);
		iSBIconsW = sprSBIcons.getWidth();
		iSBIconsH = sprSBIcons.getHeight();
		imgSBarBG = new Image("/sb1.png");
		iSBarBGW = imgSBarBG.getWidth();
		iSBarBGH = imgSBarBG.getHeight();
	}
	/**
	 * Drops the status bar art, the environment art from loadEnviromentResources, several race
	 * interface images and sprDemFG2, so loadEnviromentResources and loadCommonGameResources must
	 * run again before the next race is drawn. sprGameIcs, sprGameIcsBG and imgRaster keep their
	 * references.
	 */
	public static void releaseCommonGameResources()
	{
		sprSBar = null;
		sprSBIcons = null;
		imgSBarBG = null;
		sprDemFG2 = null;
		imgFinalLapBG = null;
		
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
		
		System.gc();
	}
	public static void loadSetGameResources()
	{
		
	}
	/**
	 * Draws a partsX by partsY frame of border tiles centred on screen. For each cell a series of
	 * ifs chooses the frame, and later checks override earlier ones, so the last column gets the
	 * right-edge frames even though j > 0 also matched. Example with 5x4: row 0 is 0,1,1,1,2; rows
	 * 1-2 are 3,4,4,4,5; row 3 is 6,7,7,7,8.
	 */
	public static void paintMenuBG(int partsX, int partsY, Graphics g)
	{
		int buttonFrame = 0;
		// Centres the frame. For example, a 240-wide screen, 20-pixel tiles and 10 columns give
		// (240 - 200) / 2 = 20.
		int iPosX = (iScreenW - iBorderW * partsX) / 2;
		int iPosY = (iScreenH - iBorderH * partsY) / 2;
		for (int i = 0; i < partsY; i++)
		{
			for (int j = 0; j < partsX; j++)
			{
				if (j == 0)
				{
					if (i > 0)
						buttonFrame = 3;
					if (i == partsY - 1)
						buttonFrame = 6;
				}
				if (j > 0)
				{
					if (i == 0)
						buttonFrame = 1;
					if (i > 0)
						buttonFrame = 4;
					if (i == partsY - 1)
						buttonFrame = 7;
				}
				if (j == partsX - 1)
				{
					if (i == 0)
						buttonFrame = 2;
					if (i > 0)
						buttonFrame = 5;
					if (i == partsY - 1)
						buttonFrame = 8;
				}
				sprBorder.setFrame(buttonFrame);
				sprBorder.setPosition(iPosX + iBorderW * j,
						iPosY + iBorderH * i);
				sprBorder.paint(g);
			}
		}
		// The large separator line is centred horizontally and placed BG_LINE_OFFSET pixels above
		// the top of the bottom row of tiles.
		imgLineL.drawAtPoint(g, (iScreenW - iLineLW) / 2, iPosY + (partsY - 1)
				* iBorderH - BG_LINE_OFFSET);

	}
	
	/**
	 * Same tiling as the three-argument version, but frame 0 is set explicitly for the top-left
	 * cell, and the separator line is drawn only when bLine is true.
	 */
	public static void paintMenuBG(int partsX, int partsY, Graphics g, boolean bLine)
	{
		int buttonFrame = 0;
		int iPosX = (iScreenW - iBorderW * partsX) / 2;
		int iPosY = (iScreenH - iBorderH * partsY) / 2;
		for (int i = 0; i < partsY; i++)
		{
			for (int j = 0; j < partsX; j++)
			{
				if (j == 0)
				{
					if (i == 0)
						buttonFrame = 0;
					if (i > 0)
						buttonFrame = 3;
					if (i == partsY - 1)
						buttonFrame = 6;
				}
				if (j > 0)
				{
					if (i == 0)
						buttonFrame = 1;
					if (i > 0)
						buttonFrame = 4;
					if (i == partsY - 1)
						buttonFrame = 7;
				}
				if (j == partsX - 1)
				{
					if (i == 0)
						buttonFrame = 2;
					if (i > 0)
						buttonFrame = 5;
					if (i == partsY - 1)
						buttonFrame = 8;
				}
				sprBorder.setFrame(buttonFrame);
				sprBorder.setPosition(iPosX + iBorderW * j,
						iPosY + iBorderH * i);
				sprBorder.paint(g);
			}
		}
		if (bLine)
			imgLineL.drawAtPoint(g, (iScreenW - iLineLW) / 2, iPosY + (partsY - 1)
				* iBorderH - BG_LINE_OFFSET);

	}
	
	/**
	 * Same frame tiling, except that the bottom row reuses top-row frames 0, 1 and 2 drawn
	 * vertically flipped, in place of frames 6, 7 and 8.
	 */
	public static void paintInGameMenuBG(int partsX, int partsY, Graphics g)
	{
		// flip becomes true only when the loop reaches the last row, which is painted last, so the
		// rows above are drawn unflipped.
		boolean flip = false;
		int buttonFrame = 0;
		int iPosX = (iScreenW - iBorderW * partsX) / 2;
		int iPosY = (iScreenH - iBorderH * partsY) / 2;
		for (int i = 0; i < partsY; i++)
		{
			for (int j = 0; j < partsX; j++)
			{
				if (j == 0)
				{
					if (i > 0)
						buttonFrame = 3;
					if (i == partsY - 1)
					{
						buttonFrame = 0;
						flip = true;
					}
				}
				if (j > 0)
				{
					if (i == 0)
						buttonFrame = 1;
					if (i > 0)
						buttonFrame = 4;
					if (i == partsY - 1)
					{
						buttonFrame = 1;
						flip = true;
					}
				}
				if (j == partsX - 1)
				{
					if (i == 0)
						buttonFrame = 2;
					if (i > 0)
						buttonFrame = 5;
					if (i == partsY - 1)
					{
						buttonFrame = 2;
						flip = true;
					}
				}
				sprBorder.setVerticalFlip(flip);
				sprBorder.setFrame(buttonFrame);
				sprBorder.setPosition(iPosX + iBorderW * j,
						iPosY + iBorderH * i);
				sprBorder.paint(g);
			}
		}
		// The border sprite is shared with the other painters, so it must be left unflipped for
		// them.
		sprBorder.setVerticalFlip(false);

	}
	
	/**
	 * Loading screen variant that keeps one border column free on each side. It puts the logo and
	 * illustration on the left, and on the right four bonus rows with English labels and a
	 * progress bar beneath them.
	 */
	public static void paintLoadingWide(Graphics g,int perc, boolean done)
	{		
		int partsX = iScreenW / iBorderW - 2;
		int partsY = iScreenH / iBorderH - 2;
		
		paintBackground(g);
		paintMenuBG(partsX, partsY, g, false);
		int iPosY = (iScreenH - iBorderH * (partsY-1)) / 2;
		int iPosX = (iScreenW - iBorderW * partsX) / 2+iBorderW;
		imgLogo.drawAtPoint(g, iPosX,iPosY);
		// Bottom edge of the frame less BORDER_WIDTH; the illustration is drawn so that its lower
		// edge sits on this line.
		iPosY = (iScreenH - iBorderH * partsY) / 2+partsY*iBorderH-Resources.BORDER_WIDTH;
		imgIlust.drawAtPoint(g, iPosX, iPosY-iIlustH);
		
		// Row pitch is about 1.75 bonus icon heights. For example, 16 gives 16 + 8 + 4 = 28, and
		// with 20-pixel icons the vertical inset is (28 - 20) / 2 = 4.
		int offset = iBonsH+(iBonsH/2)+iBonsH/4;
		int iconOffset = ((offset-iIconsH)/2);
		int buttonFrame = 0;
		iPosY = (iScreenH - iBorderH * partsY) / 2;
		int y = iPosY+iBorderH+(iBorderH/2);
		iPosX = (iScreenW - iBorderW * partsX) / 2+iBorderW*2+iCarImgsW-CHOOSE_MENU_OFFSET*2-BORDER_WIDTH/2;
		
		String []Text = new String[4];
		Text[0] = "Repair";
		Text[1] = "Control";
		Text[2] = "Acceleration";
		Text[3] = "Max speed";
		for (int i=0;i<4;i++){
			// A separator is drawn above every row except the first, so three lines divide the
			// four rows.
			if (i>0)
				imgLineM.drawAtPoint(g, iPosX+iChooseSideW*2, y+(i*offset));
			
			sprBons.setFrame(i);
			sprBons.setPosition(iPosX+iChooseSideW*2,y+(i*offset)+iconOffset+1);
			sprBons.paint(g);
			Texts.drawTextAtPos(g, iPosX+iChooseSideW*3+iIconsW, y+(i*offset)+iconOffset+1, Text[i]);
		}
		
		
		
		// Integer arithmetic from left to right: (partsX / 2) * iBorderW / iDemFGW. For example,
		// 10 columns, 20-pixel tiles and 10-pixel segments give 5 * 20 / 10 = 10 segments, about
		// half the frame width.
		partsX = partsX / 2*iBorderW/iDemFGW;
		// The bar starts below the fourth bonus row, raised by a third of an icon height.
		y = y + (4*offset)+iconOffset+1-(iBonsH/3);
		
		// Background segments, left cap first and right cap last; with a single segment both
		// checks match and only the right cap frame is drawn.
		for (int j = 0; j < partsX; j++)
		{
			if (j > 0)
				buttonFrame = 1;
			if (j >= partsX - 1)
				buttonFrame = 2;
			sprDemBG.setFrame(buttonFrame);
			sprDemBG.setPosition(iPosX+iChooseSideW*2 + j * iDemBGW, y);
			sprDemBG.paint(g);
		}
		buttonFrame = 0;
		// Any progress that would round below two segments still shows two segments, the left and
		// right caps. Otherwise 45 percent of 10 segments gives 4.
		if (perc*partsX < 200)
		{
			partsX = 2;
		} else
		{
			partsX = (perc * partsX) / 100;
		}
		for (int j = 0; j < partsX; j++)
		{
			if (j > 0)
				buttonFrame = 1;
			if (j >= partsX - 1)
				buttonFrame = 2;
			sprDemFG.setFrame(buttonFrame);
			sprDemFG.setPosition(iPosX+iChooseSideW*2 + j * iDemFGW, y);
			sprDemFG.paint(g);
		}
		
		// When done is true the text is empty, so its measured width and the drawn text are both
		// blank.
		String sText = "";
		if (!done)
		{
			sText = Texts.getString(Texts.ID_LOADING);
		}else
		{
			sText = "";
		}
		
		int iTextW = Texts.getTextWidth(sText);
		// partsY still holds the frame height here, because only partsX was reused for the bar;
		// the text sits one and a half font heights above the frame's bottom edge.
		iPosY = (iScreenH - iBorderH * partsY) / 2+partsY*iBorderH-Texts.getFontHeight()-Texts.getFontHeight()/2;
		Texts.drawTextAtPos(g, (iScreenW-iTextW)/2, iPosY, sText);
		
		// paintLeftButton works out its own column count from MINUS_MAIN_X_PARTS and uses only the
		// partsY passed in.
		paintLeftButton(g,partsY);
	}
	
	/**
	 * Loading screen for narrower layouts. The frame size comes from the MINUS_MAIN offsets, and
	 * the logo, progress bar and bonus rows are stacked and centred horizontally.
	 */
	public static void paintLoading(Graphics g,int perc, boolean done)
	{
		int partsX = iScreenW / iBorderW - MINUS_MAIN_X_PARTS;
		int partsY = iScreenH / iBorderH - MINUS_MAIN_Y_PARTS;
		
		
		
		paintBackground(g);
		paintMenuBG(partsX, partsY, g);
		int iPosY = (iScreenH - iBorderH * (partsY-1)) / 2;
		imgLogo.drawAtPoint(g, (iScreenW - iLogoW) / 2,iPosY);
		
		int buttonFrame = 0;
		// The bar leaves out one border tile on each side. For example, 10 columns of 24 pixels
		// with 8-pixel segments give 8 * 24 / 8 = 24 segments.
		partsX = (partsX - 2) * iBorderW / iDemFGW;
		// Left edge that centres the whole run of foreground segments on screen.
		int x =( iScreenW - partsX*iDemFGW)/2 ;
		int y = iPosY+iLogoH+iDemBGH;
		for (int j = 0; j < partsX; j++)
		{
			if (j > 0)
				buttonFrame = 1;
			if (j >= partsX - 1)
				buttonFrame = 2;
			sprDemBG.setFrame(buttonFrame);
			sprDemBG.setPosition(x + j * iDemBGW, y);
			sprDemBG.paint(g);
		}
		buttonFrame = 0;
		// Values below two full segments are raised to two, so the bar never looks empty while
		// loading. For example, 10 segments at 15 percent gives 150, which is under 200, so 2
		// segments are drawn.
		if (perc*partsX < 200)
		{
			partsX = 2;
		} else
		{
			partsX = (perc * partsX) / 100;
		}
		for (int j = 0; j < partsX; j++)
		{
			if (j > 0)
				buttonFrame = 1;
			if (j >= partsX - 1)
				buttonFrame = 2;
			sprDemFG.setFrame(buttonFrame);
			sprDemFG.setPosition(x + j * iDemFGW, y);
			sprDemFG.paint(g);
		}
		// Row pitch is one and a half icon heights, and the icon is inset by a quarter of the
		// height. For example, a 16-pixel icon gives a pitch of 24 and an inset of 4.
		int offset = iBonsH+(iBonsH/2);
		int iconOffset = ((offset-iBonsH)/2);
		y += (iDemBGH*2);
		
		String []Text = new String[4];
		
		Text[0] = Texts.getString(Texts.ID_BONUS_REPAIR);
		Text[1] = Texts.getString(Texts.ID_BONUS_CONTROL);
		Text[2] = Texts.getString(Texts.ID_BONUS_ACC);
		Text[3] = Texts.getString(Texts.ID_BONUS_SPEED);
		// Five passes draw five separator lines; only the first four also draw an icon and a
		// label, so the fifth line closes the list.
		for (int i=0;i<5;i++){
			
			imgLineM.drawAtPoint(g,  (iScreenW - iLineMW) / 2, y+(i*offset));
			
			if (i==4)
				continue;
			sprBons.setFrame(i);
			sprBons.setPosition((iScreenW - iLineMW) / 2+iChooseSideW,y+(i*offset)+iconOffset+1);
			sprBons.paint(g);
			
			Texts.drawTextAtPos(g, (iScreenW - iLineMW) / 2+iChooseSideW*2+iIconsW, y+(i*offset)+iconOffset+1, Text[i]);
		}
		String sText = "";
		if (!done)
		{
			sText = Texts.getString(Texts.ID_LOADING);
		}else
		{
			sText = "";
		}
		
		int iTextW = Texts.getTextWidth(sText);
		iPosY = (iScreenH - iBorderH * partsY) / 2+partsY*iBorderH-Texts.getFontHeight()-Texts.getFontHeight()/2;
		Texts.drawTextAtPos(g, (iScreenW-iTextW)/2, iPosY, sText);
		
		paintLeftButton(g,partsY);
	}
	
	/**
	 * Same nine-tile frame choice as paintMenuBG, but the caller gives the top-left corner, and no
	 * separator line is drawn.
	 */
	public static void paintEndGame(int partsX, int partsY, int iPosX, int iPosY, Graphics g)
	{
		int buttonFrame = 0;
		for (int i = 0; i < partsY; i++)
		{
			for (int j = 0; j < partsX; j++)
			{
				if (j == 0)
				{
					if (i > 0)
						buttonFrame = 3;
					if (i == partsY - 1)
						buttonFrame = 6;
				}
				if (j > 0)
				{
					if (i == 0)
						buttonFrame = 1;
					if (i > 0)
						buttonFrame = 4;
					if (i == partsY - 1)
						buttonFrame = 7;
				}
				if (j == partsX - 1)
				{
					if (i == 0)
						buttonFrame = 2;
					if (i > 0)
						buttonFrame = 5;
					if (i == partsY - 1)
						buttonFrame = 8;
				}
				sprBorder.setFrame(buttonFrame);
				sprBorder.setPosition(iPosX + iBorderW * j,
						iPosY + iBorderH * i);
				sprBorder.paint(g);
			}
		}
		
	}
	/**
	 * partsY must match the frame that was painted, so that the icon lands inside its bottom row.
	 * The x position is one icon width in from the frame's left edge.
	 */
	public static void paintLeftButton(Graphics g, int partsY)
	{
		int partsX = iScreenW / iBorderW - MINUS_MAIN_X_PARTS;
		int iPosX = (iScreenW - iBorderW * partsX) / 2+iIconsW;
		// The icon's bottom edge sits three quarters of a font height above the frame's bottom
		// edge (integer halves and quarters). For example, a 16-pixel font gives 8 + 4 = 12
		// pixels.
		int iPosY = (iScreenH - iBorderH * partsY) / 2+partsY*iBorderH-iIconsH-Texts.getFontHeight()/2-Texts.getFontHeight()/4;
		sprIcons.setFrame(2);
		sprIcons.setPosition(iPosX, iPosY);
		sprIcons.paint(g);
	}
	public static boolean pressedLeftButton(int iX, int iY)
	{
		return false;
	}
	
	/**
	 * Mirrors paintLeftButton: sprite frame 0 is placed two icon widths in from the frame's right
	 * edge, at the same height.
	 */
	public static void paintRightButton(Graphics g,int partsY)
	{
		int partsX = iScreenW / iBorderW - MINUS_MAIN_X_PARTS;
		int iPosX = (iScreenW - iBorderW * partsX) / 2+partsX*iBorderW-iIconsW*2;
		int iPosY = (iScreenH - iBorderH * partsY) / 2+partsY*iBorderH-iIconsH-Texts.getFontHeight()/2-Texts.getFontHeight()/4;
		sprIcons.setFrame(0);
		sprIcons.setPosition(iPosX, iPosY);
		sprIcons.paint(g);
	}
	
	/**
	 * Uses the same anchor as paintRightButton but right-aligns the string so that it ends where
	 * the right icon begins.
	 */
	public static void paintRightButtonText(Graphics g,int partsY, String str)
	{
		int partsX = Resources.iScreenW / iBorderW - MINUS_MAIN_X_PARTS;
		int iPosX = (iScreenW - iBorderW * partsX) / 2+partsX*iBorderW-iIconsW*2;
		int iPosY = (iScreenH - iBorderH * partsY) / 2+partsY*iBorderH-iIconsH-Texts.getFontHeight()/2-Texts.getFontHeight()/4;
		int iTextW = Texts.getTextWidth(str);
		Texts.drawTextAtPos(g,iPosX-iTextW,iPosY,str);
	}

	/**
	 * Resets the clip to the full screen so that earlier clipping cannot cut the black fill short.
	 */
	public static void paintBackground(Graphics g)
	{
		g.setClipRegion(0, 0, Resources.iScreenW, Resources.iScreenH);
		g.setColor(0);
		g.fillRect(0, 0, Resources.iScreenW, Resources.iScreenH);
		
		if (imgBackground==null)
		{
			return;
		}
		
		// The image is centred; an image larger than the screen gets a negative offset and is
		// cropped evenly. For example, a 260-wide image on a 240 screen starts at -10.
		int iLeft = (Resources.iScreenW - imgBackground.getWidth()) / 2;
		int iTop = (Resources.iScreenH - imgBackground.getHeight()) / 2;
		imgBackground.drawAtPoint(g,iLeft,iTop);
		
	}
	
	public static boolean pressedRightButton(int iX, int iY)
	{
		return false;
	}
	
	/**
	 * Greedy word wrap at spaces and newlines: a line is kept only while its measured width is
	 * strictly less than iWidth. iStartIndex marks the current line start and iLastOkIndex the
	 * last space up to which the text still fitted. With one pixel per character and iWidth 6, "ab
	 * cd ef gh" gives "ab cd" and "ef gh". An empty string gives an empty Vector.
	 */
	public static final Vector separateText(String strText, int iWidth, Font pFont)
	{
		
		char[] acText = strText.toCharArray();
		
		Vector vecResult = new Vector();
		
		int iLen = acText.length;
		int iStartIndex = 0;
		int iLastOkIndex = 0;
		for (int i = 0; i < iLen; i++)
		{
			// Width is checked only at break characters, so a long word is measured together with
			// the space or newline that follows it.
			if (acText[i] == ' ' || acText[i] == '\n')
			{
				if (pFont.charsWidth(acText, iStartIndex, i - iStartIndex) < iWidth)
				{
					// A newline that fits ends the line at once; a space that fits is only
					// remembered as a possible break.
					if (acText[i] == '\n')
					{
						vecResult.addElement(new String(acText, iStartIndex, i - iStartIndex));
						iStartIndex = i + 1;
						iLastOkIndex = iStartIndex;
					}
					else
					{
						iLastOkIndex = i;
					}
				}
				else
				{
					// iLastOkIndex not past iStartIndex means no break point has fit yet on this
					// line, so the whole over-wide run is emitted as one line.
					if (iLastOkIndex > iStartIndex)
					{
						vecResult.addElement(new String(acText, iStartIndex, iLastOkIndex - iStartIndex));
						// The break character is stepped back over so the next pass measures it
						// again against the shortened line.
						i--;
						iStartIndex = iLastOkIndex + 1;
						iLastOkIndex = iStartIndex;

					}
					else
					{
						// No space fitted on this line, so the text up to this break character is
						// emitted even though it is too wide, and the next line starts after it.
						vecResult.addElement(new String(acText, iStartIndex, i - iStartIndex));
						iStartIndex = i + 1;
						iLastOkIndex = iStartIndex;
					}
				}
			}
		}
		// The tail after the last break character was never measured inside the loop, so it is
		// handled here.
		if (iStartIndex < iLen)
		{
			// If the tail fits, or no space fitted on this line, the whole tail becomes one line.
			// Otherwise it is cut at the remembered space into two lines, and the second of these
			// is not measured again.
			if (iLastOkIndex <= iStartIndex || pFont.charsWidth(acText, iStartIndex, acText.length - iStartIndex) < iWidth)
			{
				vecResult.addElement(new String(acText, iStartIndex, iLen - iStartIndex));
			}
			else
			{
				vecResult.addElement(new String(acText, iStartIndex, iLastOkIndex - iStartIndex));
				vecResult.addElement(new String(acText, iLastOkIndex + 1, acText.length - iLastOkIndex - 1));
			}
		}
		acText = null;
		
		System.gc();
		return vecResult;
	}
	
	/**
	 * Wraps text to the width left inside the main frame after icon margins. For example, a 240
	 * screen, 20-pixel tiles, MINUS_MAIN_X_PARTS 2 and 24-pixel icons give iPosX 20, iX 60, iW 120
	 * and a page width of 96.
	 */
	public static void prepareMultiLineText(String strText)
	{
		String strHint = strText;
		
		int partsX = iScreenW / iBorderW - MINUS_MAIN_X_PARTS;
		int iPosX = (iScreenW - iBorderW * partsX) / 2;
		int iX = iPosX + iIconsW / 2 + (iIconsW/6) + iIconsW; 
		int iW = iScreenW - iPosX - iIconsW - (iIconsW/2) - (iIconsW/6) - iX ;

		
		int iPageWidth = iW - iIconsW;

		// Wrapping is done by Texts.separateText, which takes only the width, not this class's
		// font-based separateText.
		vecMultipleLines = Texts.separateText(strHint, iPageWidth);
	}
	public static void prepareMultiLineTextExit(String strText)
	{
		String strHint = strText;
		
		
		// Leaves a fifth of the screen on each side; 2 * iScreenW is divided by 5 after
		// multiplying, so 240 gives 240 - 96 = 144.
		int iPageWidth = iScreenW - 2*iScreenW/5;
		
		
		vecMultipleLines = Texts.separateText(strHint, iPageWidth);
	}
	
	/**
	 * Draws the prepared lines as a block centred on screen, each line centred horizontally by its
	 * own width.
	 */
	public static void paintMultilineTextInTable(Graphics g)
	{
		int iLineItemH = Texts.getFontHeight();
		int iSize = vecMultipleLines.size();
		String strText;
		// Two extra lines of padding are added to the height and then added back below, so they
		// cancel out. For example, a 320-high screen, 16-pixel lines and 5 lines give 104 + 16 =
		// 120, which is (320 - 80) / 2.
		int iHeight = iLineItemH * (iSize + 2);
		int iPosX = Resources.iScreenW / 10;

		int iPosY = (iScreenH - iHeight) / 2;
		iPosY += (iHeight - iSize * iLineItemH) / 2;

		for (int i = 0; i < iSize; i++)
		{
			strText = (String) vecMultipleLines.elementAt(i);
			
			int iItemW = Texts.getTextWidth(strText);
			// The starting iPosX is replaced for each line by its own centred position.
			iPosX = (Resources.iScreenW - iItemW) / 2;
			Texts.drawTextAtPos(g, iPosX, iPosY, strText);
			iPosY += iLineItemH;

		}
	}
	
	/**
	 * Fills car sizes, start offset and menu layout numbers for known screen sizes. Branches are
	 * tested in order and the first match wins, so exact heights such as 240x260, 240x300 and
	 * 240x287 come before the catch-all w==240 && h<=320. Any value a branch does not assign keeps
	 * its earlier value. Unmatched sizes change nothing.
	 */
	public static void setRes(int w, int h){
		if (w==128 && h==160){
			StartOffsets = 18;
			iCar1Width = 14;iCar1Height = 24;
			iCar2Width = 14;iCar2Height = 21;
			iCar3Width = 14;iCar3Height = 24;
			iCar4Width = 14;iCar4Height = 24;
			iCar5Width = 14;iCar5Height = 23;
			
			MENU_RING_OFFSET = 3;
			
			BG_LINE_OFFSET = 10;
			DOTS_OFFSET = -1;
			CHOOSE_ARR_OFF = 2;
			TRACK_NAMES_OFFSET = 3;
			MINUS_ABOUT_PARTS_Y = 1;
			MINUS_SBAR_PARTS = -5;
			CAPTION_OFFSET = 2;
			MINUS_MAIN_X_PARTS = 0;
			MINUS_MAIN_Y_PARTS = 0;
			MINUS_CHOOSE_Y_PARTS = 0;
			LANG_OFFSET = 0;
			
		}else if (w==176 && h<=208){
			StartOffsets = 27;
			iCar1Width = 16;iCar1Height = 30;
			iCar2Width = 16;iCar2Height = 27;
			iCar3Width = 18;iCar3Height = 30;
			iCar4Width = 18;iCar4Height = 30;
			iCar5Width = 16;iCar5Height = 29;
			
			MENU_RING_OFFSET = 3;
			
			DOTS_OFFSET = 0;
			CHOOSE_ARR_OFF = 2;
			TRACK_NAMES_OFFSET = 5;
			MINUS_ABOUT_PARTS_Y = 1;
			
			BG_LINE_OFFSET = 8;
			CAPTION_OFFSET = 2;
			
			MINUS_MAIN_X_PARTS = 1;
			MINUS_MAIN_Y_PARTS = 1;
			MINUS_CHOOSE_Y_PARTS = 1;
			MINUS_INSTR_Y_PARTS = 0;
			MINUS_SBAR_PARTS = 0;
			
			LANG_OFFSET = 0;
			
		}else if (w==176 && h<=225){
			StartOffsets = 27;
			iCar1Width = 16;iCar1Height = 30;
			iCar2Width = 16;iCar2Height = 27;
			iCar3Width = 18;iCar3Height = 30;
			iCar4Width = 18;iCar4Height = 30;
			iCar5Width = 16;iCar5Height = 29;
			
			MENU_RING_OFFSET = 3;
			DOTS_OFFSET = 0;
			CHOOSE_ARR_OFF = 2;
			TRACK_NAMES_OFFSET = 5;
			MINUS_ABOUT_PARTS_Y = 1;
			
			BG_LINE_OFFSET = 8;
			CAPTION_OFFSET = 2;
			
			MINUS_MAIN_X_PARTS = 1;
			MINUS_MAIN_Y_PARTS = 1;
			MINUS_CHOOSE_Y_PARTS = 1;
			MINUS_INSTR_Y_PARTS = 0;
			MINUS_SBAR_PARTS = 0;
			
			LANG_OFFSET = 0;
			
		}else if (w==208 && h==208){
			StartOffsets = 27;
			iCar1Width = 16;iCar1Height = 30;
			iCar2Width = 16;iCar2Height = 27;
			iCar3Width = 18;iCar3Height = 30;
			iCar4Width = 18;iCar4Height = 30;
			iCar5Width = 16;iCar5Height = 29;
			
			MENU_RING_OFFSET = 3;
			DOTS_OFFSET = 2;
			CHOOSE_ARR_OFF = 2;
			TRACK_NAMES_OFFSET = 3;
			MINUS_ABOUT_PARTS_Y = 1;
			
			BG_LINE_OFFSET = 3;
			CAPTION_OFFSET = 2;
			
			MINUS_MAIN_X_PARTS = 1;
			MINUS_MAIN_Y_PARTS = 0;
			MINUS_CHOOSE_Y_PARTS = 0;
			MINUS_INSTR_Y_PARTS = 0;
			MINUS_SBAR_PARTS = 0;
			
			LANG_OFFSET = 15;
			
		}else if (w==220 && h==176){
			StartOffsets = 27;
			iCar1Width = 16;iCar1Height = 30;
			iCar2Width = 16;iCar2Height = 27;
			iCar3Width = 18;iCar3Height = 30;
			iCar4Width = 18;iCar4Height = 30;
			iCar5Width = 16;iCar5Height = 29;
			
			MENU_RING_OFFSET = 3;
			DOTS_OFFSET = 0;
			CHOOSE_ARR_OFF = 2;
			TRACK_NAMES_OFFSET = 5;
			MINUS_ABOUT_PARTS_Y = 1;
			
			BG_LINE_OFFSET = 8;
			CAPTION_OFFSET = 2;
			
			MINUS_MAIN_X_PARTS = 1;
			MINUS_MAIN_Y_PARTS = 0;
			MINUS_CHOOSE_Y_PARTS = 0;
			MINUS_INSTR_Y_PARTS = 0;
			MINUS_SBAR_PARTS = 0;
			
			LANG_OFFSET = 0;
			
			BORDER_WIDTH = 5;
		}else if (w==240 && h==260){
			StartOffsets = 27;
			iCar1Width = 16;iCar1Height = 30;
			iCar2Width = 16;iCar2Height = 27;
			iCar3Width = 18;iCar3Height = 30;
			iCar4Width = 18;iCar4Height = 30;
			iCar5Width = 16;iCar5Height = 29;
			
			MENU_RING_OFFSET = 3;
			DOTS_OFFSET = 0;
			CHOOSE_ARR_OFF = 2;
			TRACK_NAMES_OFFSET = 5;
			MINUS_ABOUT_PARTS_Y = 1;
			
			BG_LINE_OFFSET = 8;
			CAPTION_OFFSET = 2;
			
			MINUS_MAIN_X_PARTS = 1;
			MINUS_MAIN_Y_PARTS = 1;
			MINUS_CHOOSE_Y_PARTS = 1;
			MINUS_INSTR_Y_PARTS = 0;
			MINUS_SBAR_PARTS = 0;
			
			LANG_OFFSET = 0;
		}else if (w==240 && h==300){
			StartOffsets = 35;
			iCar1Width = 22;iCar1Height = 38;
			iCar2Width = 20;iCar2Height = 36;
			iCar3Width = 22;iCar3Height = 38;
			iCar4Width = 22;iCar4Height = 38;
			iCar5Width = 20;iCar5Height = 36;
			
			MENU_RING_OFFSET = 3;
			DOTS_OFFSET = 1;
			CHOOSE_ARR_OFF = 2;
			TRACK_NAMES_OFFSET = 12;
			MINUS_ABOUT_PARTS_Y = 1;
			
			BG_LINE_OFFSET = 3;
			CAPTION_OFFSET = 2;
			
			MINUS_MAIN_X_PARTS = 2;
			MINUS_MAIN_Y_PARTS = 2;
			MINUS_CHOOSE_Y_PARTS = 1;
			MINUS_CHOOSE_Y_PARTS = 1;
			MINUS_SBAR_PARTS = 2;
			
			LANG_OFFSET = 0;
		}else if (w==240 && h==287){
			StartOffsets = 35;
			iCar1Width = 22;iCar1Height = 38;
			iCar2Width = 20;iCar2Height = 36;
			iCar3Width = 22;iCar3Height = 38;
			iCar4Width = 22;iCar4Height = 38;
			iCar5Width = 20;iCar5Height = 36;
			
			MENU_RING_OFFSET = 3;
			DOTS_OFFSET = 1;
			CHOOSE_ARR_OFF = 2;
			TRACK_NAMES_OFFSET = 12;
			MINUS_ABOUT_PARTS_Y = 1;
			
			BG_LINE_OFFSET = 3;
			CAPTION_OFFSET = 2;
			
			MINUS_MAIN_X_PARTS = 2;
			MINUS_MAIN_Y_PARTS = 2;
			MINUS_CHOOSE_Y_PARTS = 1;
			MINUS_CHOOSE_Y_PARTS = 1;
			MINUS_SBAR_PARTS = 2;
			
			// After the exact 240x260, 240x300 and 240x287 checks, this takes every other 240-wide
			// screen up to 320 high, including a 320x240 screen swapped by loadInitialResources.
			LANG_OFFSET = 0;
		}else if (w==240 && h<=320){
			StartOffsets = 35;
			iCar1Width = 22;iCar1Height = 38;
			iCar2Width = 20;iCar2Height = 36;
			iCar3Width = 22;iCar3Height = 38;
			iCar4Width = 22;iCar4Height = 38;
			iCar5Width = 20;iCar5Height = 36;
			
			MENU_RING_OFFSET = 3;
			DOTS_OFFSET = 1;
			CHOOSE_ARR_OFF = 2;
			TRACK_NAMES_OFFSET = 12;
			MINUS_ABOUT_PARTS_Y = 1;
			
			BG_LINE_OFFSET = 3;
			CAPTION_OFFSET = 2;
			
			MINUS_MAIN_X_PARTS = 2;
			MINUS_MAIN_Y_PARTS = 2;
			MINUS_CHOOSE_Y_PARTS = 1;
			MINUS_CHOOSE_Y_PARTS = 1;
			MINUS_SBAR_PARTS = 2;
			
			LANG_OFFSET = 0;
		}else if (w==240 && h==348){
			StartOffsets = 35;
			iCar1Width = 22;iCar1Height = 38;
			iCar2Width = 20;iCar2Height = 36;
			iCar3Width = 22;iCar3Height = 38;
			iCar4Width = 22;iCar4Height = 38;
			iCar5Width = 20;iCar5Height = 36;
			
			MENU_RING_OFFSET = 3;
			DOTS_OFFSET = 1;
			CHOOSE_ARR_OFF = 2;
			TRACK_NAMES_OFFSET = 12;
			MINUS_ABOUT_PARTS_Y = 1;
			
			BG_LINE_OFFSET = 3;
			CAPTION_OFFSET = 2;
			
			MINUS_MAIN_X_PARTS = 2;
			MINUS_MAIN_Y_PARTS = 2;
			MINUS_CHOOSE_Y_PARTS = 1;
			MINUS_CHOOSE_Y_PARTS = 1;
			MINUS_SBAR_PARTS = 2;
			
			LANG_OFFSET = 0;
		}else if (w==240 && h==400){
			StartOffsets = 35;
			iCar1Width = 22;iCar1Height = 38;
			iCar2Width = 20;iCar2Height = 36;
			iCar3Width = 22;iCar3Height = 38;
			iCar4Width = 22;iCar4Height = 38;
			iCar5Width = 20;iCar5Height = 36;
			
			MENU_RING_OFFSET = 3;
			DOTS_OFFSET = 1;
			CHOOSE_ARR_OFF = 2;
			TRACK_NAMES_OFFSET = 12;
			MINUS_ABOUT_PARTS_Y = 1;
			
			BG_LINE_OFFSET = 3;
			CAPTION_OFFSET = 2;
			
			MINUS_MAIN_X_PARTS = 2;
			MINUS_MAIN_Y_PARTS = 2;
			MINUS_CHOOSE_Y_PARTS = 1;
			MINUS_CHOOSE_Y_PARTS = 1;
			MINUS_SBAR_PARTS = 2;
			
			LANG_OFFSET = 0;
		}else if (w==240 && h==432){
			StartOffsets = 35;
			iCar1Width = 22;iCar1Height = 38;
			iCar2Width = 20;iCar2Height = 36;
			iCar3Width = 22;iCar3Height = 38;
			iCar4Width = 22;iCar4Height = 38;
			iCar5Width = 20;iCar5Height = 36;
			
			MENU_RING_OFFSET = 3;
			DOTS_OFFSET = 1;
			CHOOSE_ARR_OFF = 2;
			TRACK_NAMES_OFFSET = 12;
			MINUS_ABOUT_PARTS_Y = 1;
			
			BG_LINE_OFFSET = 3;
			CAPTION_OFFSET = 2;
			
			MINUS_MAIN_X_PARTS = 2;
			MINUS_MAIN_Y_PARTS = 2;
			MINUS_CHOOSE_Y_PARTS = 1;
			MINUS_CHOOSE_Y_PARTS = 1;
			MINUS_SBAR_PARTS = 2;
			
			LANG_OFFSET = 0;
		}else if (w==320 && h<=250){
			StartOffsets = 35;
			iCar1Width = 22;iCar1Height = 38;
			iCar2Width = 20;iCar2Height = 36;
			iCar3Width = 22;iCar3Height = 38;
			iCar4Width = 22;iCar4Height = 38;
			iCar5Width = 20;iCar5Height = 36;
			
			MENU_RING_OFFSET = 3;
			DOTS_OFFSET = 1;
			CHOOSE_ARR_OFF = 2;
			TRACK_NAMES_OFFSET = 12;
			MINUS_ABOUT_PARTS_Y = 1;
			
			BG_LINE_OFFSET = 3;
			CAPTION_OFFSET = 2;
			
			MINUS_MAIN_X_PARTS = 2;
			MINUS_MAIN_Y_PARTS = 1;
			MINUS_CHOOSE_Y_PARTS = 0;
			MINUS_SBAR_PARTS = 5;
			
			LANG_OFFSET = 0;
			
			BORDER_WIDTH = 5;
		}else if (w==352 && h==416){
			StartOffsets = 43;
			iCar1Width = 28;iCar1Height = 48;
			iCar2Width = 24;iCar2Height = 45;
			iCar3Width = 30;iCar3Height = 50;
			iCar4Width = 30;iCar4Height = 49;
			iCar5Width = 26;iCar5Height = 48;
			
			MENU_RING_OFFSET = 3;
			DOTS_OFFSET = 1;
			CHOOSE_ARR_OFF = 2;
			TRACK_NAMES_OFFSET = 12;
			MINUS_ABOUT_PARTS_Y = 1;
			
			BG_LINE_OFFSET = 3;
			CAPTION_OFFSET = 2;
			
			MINUS_MAIN_X_PARTS = 2;
			MINUS_MAIN_Y_PARTS = 2;
			MINUS_CHOOSE_Y_PARTS = 1;
			MINUS_CHOOSE_Y_PARTS = 1;
			MINUS_SBAR_PARTS = 2;
			
			LANG_OFFSET = 0;
		}else if (w==320 && h==480){
			StartOffsets = 43;
			iCar1Width = 28;iCar1Height = 48;
			iCar2Width = 24;iCar2Height = 45;
			iCar3Width = 30;iCar3Height = 50;
			iCar4Width = 30;iCar4Height = 49;
			iCar5Width = 26;iCar5Height = 48;
			
			MENU_RING_OFFSET = 3;
			DOTS_OFFSET = 1;
			CHOOSE_ARR_OFF = 2;
			TRACK_NAMES_OFFSET = 12;
			MINUS_ABOUT_PARTS_Y = 1;
			
			BG_LINE_OFFSET = 0;
			CAPTION_OFFSET = 5;
			
			MINUS_MAIN_X_PARTS = 0;
			MINUS_MAIN_Y_PARTS = 2;
			MINUS_CHOOSE_Y_PARTS = 1;
			MINUS_CHOOSE_Y_PARTS = 1;
			MINUS_SBAR_PARTS = 5;
			
			LANG_OFFSET = 0;
		}else if ((w==360 && h==480) ||
				(w==360 && h==640)){
			// these resolutions keep the current values
		}else if (w==480 && h==320){
			StartOffsets = 35;
			iCar1Width = 22;iCar1Height = 38;
			iCar2Width = 20;iCar2Height = 36;
			iCar3Width = 22;iCar3Height = 38;
			iCar4Width = 22;iCar4Height = 38;
			iCar5Width = 20;iCar5Height = 36;
			
			MENU_RING_OFFSET = 3;
			DOTS_OFFSET = 1;
			CHOOSE_ARR_OFF = 2;
			TRACK_NAMES_OFFSET = 12;
			MINUS_ABOUT_PARTS_Y = 1;
			
			BG_LINE_OFFSET = 3;
			CAPTION_OFFSET = 2;
			
			MINUS_MAIN_X_PARTS = 2;
			MINUS_MAIN_Y_PARTS = 1;
			MINUS_CHOOSE_Y_PARTS = 0;
			MINUS_SBAR_PARTS = 5;
			
			LANG_OFFSET = 0;
			
			BORDER_WIDTH = 5;
		}else if (w==480 && h==640){
			StartOffsets = 60;
			iCar1Width = 40;iCar1Height = 70;
			iCar2Width = 36;iCar2Height = 66;
			iCar3Width = 40;iCar3Height = 70;
			iCar4Width = 40;iCar4Height = 70;
			iCar5Width = 36;iCar5Height = 66;
			
			MENU_RING_OFFSET = 5;
			DOTS_OFFSET = 8;
			CHOOSE_ARR_OFF = 2;
			TRACK_NAMES_OFFSET = 12;
			MINUS_ABOUT_PARTS_Y = 1;
			
			BG_LINE_OFFSET = 7;
			CAPTION_OFFSET = 2;
			
			MINUS_MAIN_X_PARTS = 2;
			MINUS_MAIN_Y_PARTS = 2;
			MINUS_CHOOSE_Y_PARTS = 1;
			MINUS_CHOOSE_Y_PARTS = 1;
			MINUS_SBAR_PARTS = 2;
			
			LANG_OFFSET = 0;
		}
	}
}
