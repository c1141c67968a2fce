/*
 * Runs one race screen. The constructor builds the track, the human car and 0, 1 or 4 AI cars.
 * Then update, paintScreen and keyPressed drive a mode machine held in iMode: loading, semaphore
 * drop, countdown, race, sliding results table, game over, plus the in-race menu and instructions.
 * Much of the race state is static and shared with other classes: the player car, the AI array,
 * the environment, the view position and the winners list. So it is built here and cleared again
 * whenever the screen hands control back to a menu screen. Time spent in the in-race menu is
 * summed and subtracted from the saved race time.
 */
package sk.minotra.oldschoolracing;

import simple.core.Application;
import simple.input.Key;
import simple.input.Keys;
import simple.scene.Sprite;
import simple.video.Graphics;
import simple.video.Image;

public class ScreenGame implements IScreen{

	/**
	 * Vertical scroll of the instructions text in pixels. Each up or down key moves it by one font
	 * line, between 0 and the limit prepareInstructions stores in instrMaxOffs.
	 */
	public static int instrOffset = 0;
	public static int instrMaxOffs = 0;
	/**
	 * Values kept in iMode. onResume tests a range of them, so MODE_END_RACE through
	 * MODE_SEMAFOR_COUNTDOWN must stay consecutive numbers.
	 */
	final int MODE_VOID  = 0;
	final int MODE_LOADINGRES  = 1;
	final int MODE_GAME  = 2;
	final int MODE_END_RACE = 3;
	final int MODE_GAME_OVER = 4;
	final int MODE_SEM_DOWN = 5;
	final int MODE_SEMAFOR_COUNTDOWN = 6;
	final int MODE_OPENING_MENU = 7;
	final int MODE_CLOSING_MENU = 8;
	final int MODE_INGAME_MENU  = 9;
	final int MODE_INSTRUCTIONS = 10;
	final int MODE_UNLOCK_BONUS = 11;
	/**
	 * Set while the human car's lap checkpoint is being tested in MODE_GAME, and cleared when a
	 * lap is counted or a race starts.
	 */
	static boolean somebodyNearCheck = false;
	/**
	 * Car IDs of the first finishers, in order, filled by checkEnd and checkEndBonus3 and created
	 * with three slots by startRace. An entry equal to vPlayersNR+1 is read as the human car; any
	 * other value is read as an index+1 into vPlay.
	 */
	public static int[] winners;
	public static int iWinCount = 0;
	/**
	 * Instruction pages wrap around modulo this count in keyPressedInstr. getInstructionPage maps
	 * every page from 3 upwards to the same text.
	 */
	int iTotalInstructionsPages = 5;
	int iInstructionPage;

	/**
	 * Number of whole seconds the final-lap banner stays up once centred, compared in paintFinal
	 * against a difference of whole seconds.
	 */
	public final int iFinalLapDur = 3;
	/**
	 * Counts banner tiles per side, not pixels. paintFinal draws this many tiles from each side
	 * and slides the left half in from iFinalBGXPos.
	 */
	public  int iFinalBGWidth;
	public  int iFinalBGXPos;
	/**
	 * Zero means the banner's display timer has not started yet.
	 */
	public  long iFinalStartTime;
	public static boolean bPaintFinal = false;
	/**
	 * Whole seconds between toggles of bRedDam while the car is badly damaged.
	 */
	public final int iBlickDurationMax = 1;
	public long iBlickStart;
	public boolean bRedDam;//flag for blinking
	
	/**
	 * Percentage painted by the loading screen. The constructor sets it to 1, 70 and 100 as
	 * loading goes on, and repaints after each step.
	 */
	public static int percLoaded;
	public Image imgHighLight;
	public int xPosTable;
	/**
	 * iYSemPos is the semaphore bar's top edge: it starts two border heights above the screen and
	 * slides down to iSBarBGH. startNr counts the lights down from 3 to 0.
	 */
	public int iYSemPos, startNr;
	/**
	 * Height of the in-race menu background in border rows. It grows from 1 to the screen rows
	 * minus 4 while opening, and shrinks to 2 while closing.
	 */
	public int iMenuParts;
	/**
	 * Index 0..4 of Continue, Restart, Abort, Main menu and Instructions, as painted in
	 * paintInGameMenu and acted on in keyPressedInGameMenu and in the closing branch of update.
	 */
	public int iSelectedInGameMenuItem = 0;
	int iMode;
	/**
	 * Sum of the real ticks per update, each capped at 99 by updateModeGame.
	 */
	long lTimer;
	long startTime;
	long finishTime;
	/**
	 * Moment the last pause began. lTotalPauseTime adds up every paused span in milliseconds, and
	 * saveTracks subtracts it from the race time.
	 */
	long lPauseTimeStart;
	long   lTotalPauseTime = 0L;
	/**
	 * Passed to the player car's move in MODE_GAME. startRace sets it when the countdown ends, and
	 * both restart paths clear it.
	 */
	public static boolean bStarted;
	public static Environment env ;//a scene
	/**
	 * View origin in map coordinates. Car map positions minus these give screen positions, and the
	 * bonus spawn area is built around them.
	 */
	public static int iXPos, iYPos ;//actual view position
	/**
	 * Lets the human car's lap checkpoint be tested this tick. It is cleared once a lap is counted
	 * and set again when canHumanCheck returns true.
	 */
	public static boolean bCheckLap;//lap checkpoint may be checked
	MyApplication pMyApplication;//game
	public static CarPhysics playerCar;
	public static VirtualPlayer[] vPlay;
	public static int vPlayersNR;
	public static Bonuses bons;

	/**
	 * The loading screen accepts the start key only once this is true, which happens after all
	 * race objects exist.
	 */
	public static boolean bPressStart = false;
	public boolean go = true;


	public ScreenGame(int iCar, int iEnv, int iTrack)
	{

		// Track 6 takes its opponent count from the environment: environment 3 gives a single
		// rival, 2 gives none (time attack) and 1 gives four. Every other track has four rivals.
		if(iTrack != 6) {//type of the track
			vPlayersNR = 4;//number of ai players
		} else {
			if(iEnv == 3) {
				vPlayersNR = 1;
			}
			if(iEnv == 2) {
				vPlayersNR = 0;

			}
			if(iEnv == 1) {
				vPlayersNR = 4;

			}
		}

		// These statics outlive a race, so they are reset before the loading screen is painted.
		bPaintFinal = false;
		iSelectedInGameMenuItem = 0;
		percLoaded = 1;
		bPressStart = false;

		pMyApplication = MyApplication.getInstance();
		// Loading mode is set and painted before the slow resource and environment loading, so the
		// progress screen shows meanwhile.
		iMode = MODE_LOADINGRES;
		pMyApplication.repaintScreen();
		Resources.loadCommonGameResources();
		bCheckLap = true;
		env = new Environment(iEnv, iTrack);
		iXPos = 0;
		iYPos = 0;
		bStarted = false;
		startTime = 0L;
		// The third argument equals the total number of cars: 5 with four rivals, 2 with one
		// rival, 1 when racing alone.
		if(vPlayersNR == 4) {//create cars 
			playerCar = new CarPhysics(true,iCar+1,5);
		} else
			if(vPlayersNR == 1) 
				playerCar = new CarPhysics(true,iCar+1,2);
			else  playerCar = new CarPhysics(true,iCar+1,1);

		// iCar counts from 0 here, while cars are numbered from 1 in setHighLightImg, getCarName
		// and CarPhysics.
		setHighLightImg(iCar+1);
		if(vPlayersNR != 0) {
			VirtualPlayer.loadTrails(iEnv, iTrack);
		}
		// With no rivals the array is empty, so every loop over vPlay does nothing.
		vPlay = new VirtualPlayer[vPlayersNR];

		percLoaded = 70;
		pMyApplication.repaintScreen();
		//create ai cars
		for(int i = 0; i < vPlayersNR ; i++) {
			// A drawn type is drawn again while it is 0, equal to the player's car, or already
			// taken by an earlier AI car (checked through checkType with i cars made so far). With
			// four rivals and car types 1..5, the AI cars end up with exactly the four types the
			// player did not pick.
			int carType = Generator.getRandomUInt(6);
			while(!(checkType(carType,i) && iCar+1 != carType && carType > 0))//should not be two same cars
				carType = Generator.getRandomUInt(6);		
			System.out.println("generated: "+carType);
			vPlay[i] = new VirtualPlayer(carType,i+1);

		}

		percLoaded = 100;
		pMyApplication.repaintScreen();

		// Bonuses are created after the cars, and bPressStart opens the start key only after that.
		bons = new Bonuses();//create bonus
		bPressStart = true;
		setFinalBGWidth();//compute banner size 

		// Environment 1 track 6 always has four rivals, so the fixed loop of four reaches every AI
		// car, and all five cars get the same iHitTimeDur of 20.
		if(iEnv == 1 && iTrack == 6)
		{
			playerCar.iHitTimeDur = 20;
			for(int i =0 ; i < 4;i++) {
				vPlay[i].playerCar.iHitTimeDur = 20;

			}
		}

	}
	public void setFinalBGWidth() {
		// The tile count is text width divided by tile width, halved, plus twice the tile width.
		// For text 60 wide and tiles 10 wide this gives 60/10/2 + 20 = 23. The banner then starts
		// at minus that value and moves right in paintFinal.
		int  iTextW = Texts.getTextWidth(Texts.getString(Texts.ID_FINAL_LAP));//final str
		iFinalBGWidth = (iTextW / Resources.iFinalLapW / 2) + Resources.iFinalLapW*2;
		iFinalBGXPos = -iFinalBGWidth;
		iFinalStartTime = 0L;

	}
	public void setHighLightImg(int car) {
		// Car numbers 1..5 each load their own highlight picture. Any other number leaves
		// imgHighLight unchanged.
		switch(car) {
		case 1:imgHighLight = new Image("/1mh.png");
		break;
		case 2:imgHighLight = new Image("/2zh.png");
		break;
		case 3:imgHighLight = new Image("/3zh.png");
		break;
		case 4:imgHighLight = new Image("/4ch.png");
		break;
		case 5:imgHighLight = new Image("/5hh.png");
		break;
		}
	}
	/**
	 * Returns false when type matches the player's car or any of the first count AI cars. The
	 * constructor passes the number of AI cars made so far, so it reads only filled vPlay slots.
	 */
	public boolean checkType(int type,int count) {
		for(int i = 0; i < count ; i++) {
			if(playerCar.iCar == type)return false;
			if(vPlay[i].playerCar.iCar == type) return false;
		}
		return true;
	}
	//wait 1 second
	public static void waiter() {
		// Spins on the clock, blocking the calling update, until the whole-second count it reads
		// has moved on by one. That can take anything up to a second.
		int start = (int)System.currentTimeMillis()/1000;
		int end = (int)System.currentTimeMillis()/1000;
		while((end - start) < 1) {
			end = (int)System.currentTimeMillis()/1000;
		}
	}
	
	/**
	 * Called once per game tick. It advances whichever mode is active and always ends with a
	 * repaint, even in modes with no branch here.
	 */
	public void update(long tick)//main timer loop
	{
		switch (iMode){
		//menu
		case MODE_OPENING_MENU :

			// The target height is the screen's border rows minus 4. For a 320-pixel screen with
			// 16-pixel borders that is 16 rows, reached from 1 after 15 ticks, and then the menu
			// takes keys.
			int partsYOp = Resources.iScreenH / Resources.iBorderH - 4;		
			if(iMenuParts == partsYOp)
			{
				iMode = MODE_INGAME_MENU;
			}
			else iMenuParts++;
			break;
			//menu
		case MODE_CLOSING_MENU:
			// Once the menu has shrunk to 2 rows, the selected item takes effect. Continue adds
			// the paused span to lTotalPauseTime. Restart only switches to the semaphore drop,
			// because keyPressedInGameMenu has already reset the cars. Instructions never gets
			// here, since it switches mode directly.
			if(iMenuParts == 2)			{
				if(iSelectedInGameMenuItem == 0){
					iMode = MODE_GAME;
					lTotalPauseTime += System.currentTimeMillis() - lPauseTimeStart;
				}
				if(iSelectedInGameMenuItem == 1){
					iMode = MODE_SEM_DOWN;
				}
				if(iSelectedInGameMenuItem == 2){
					setCarSelecting();
				}
				if(iSelectedInGameMenuItem == 3){
					setMainMenu();
				}
				// Leaving the race keeps the menu music that setCarSelecting and setMainMenu set.
				if(iSelectedInGameMenuItem > 1) break;

				// Opening the menu stopped the music, so Continue and Restart start the race music
				// again if music is on.
				if(Profile.bMusic)Sounds.playGameStageMusic(0) ;
				else Sounds.stopMusic();
			}
			else iMenuParts--;
			break;
			//in game mode
		case MODE_GAME:

			// Each race tick runs in this order: move the player from the held keys, test laps,
			// place bonuses, move the AI, rank the cars, test for the end, and update the damage
			// blink.
			updateModeGame();
			// Each steering input is true when either key code of its pair is held. These are the
			// same pairs keyPressedInstr uses for scrolling down and for paging back and forward.
			playerCar.move(bStarted, Keys.isKeyPressed(6) || Keys.isKeyPressed(56)
					, Keys.isKeyPressed(2) || Keys.isKeyPressed(52), Keys.isKeyPressed(5) || Keys.isKeyPressed(54));
			if(bCheckLap && !playerCar.bFinish)
			{
				somebodyNearCheck = true;
				if(playerCar.checkLap())
				{
					bCheckLap = false;
					somebodyNearCheck = false;
					// The race clock starts when the first lap is counted. The pause total is
					// cleared there, so only pauses after that moment reduce the saved time.
					if(playerCar.iLap == 1)
					{
						startTime = System.currentTimeMillis();
						lTotalPauseTime = 0L;
					}

					// A fourth lap count means three laps are done. iLap is set back to 3 so the
					// status bar shows 3/3, and the finish time and place are recorded.
					if(playerCar.iLap == 4)//end
					{
						finishTime = System.currentTimeMillis();
						playerCar.iLap = 3;
						playerCar.bFinish = true;
						playerCar.iFinishPos = playerCar.iPosition;
					}
					// Track 6 is a single lap, so reaching lap 2 finishes the race and sets iLap
					// back to 1 for the 1/1 display.
					if (Environment.iTrack == 6 && playerCar.iLap == 2) {
						finishTime = System.currentTimeMillis();
						playerCar.iLap = 1;
						playerCar.bFinish = true;
						playerCar.iFinishPos = playerCar.iPosition;
					}
					bCheckLap = false;
				}
			}
			else {
				bCheckLap = playerCar.canHumanCheck();
			}
			//bonus generation
			if (playerCar.iCarState < 20) {

				// The spawn area is the view widened by two bonus widths on each side, with its
				// corner clamped to at least 1. For a view at (100,50) on a 240x320 screen with
				// 16-pixel bonuses: x=68, y=18, width 304, height 384. A new position is drawn
				// only when the first bonus lies outside that span on the x axis and also on the y
				// axis.
				int x =  iXPos - Resources.iBonsW*2;
				int y =  iYPos - Resources.iBonsW*2;
				int width =  Resources.iScreenW + 4 * Resources.iBonsW;
				int height =  Resources.iScreenH + 4 * Resources.iBonsW;
				if(x <= 0) x = 1;
				if(y <= 0) y = 1;
				if(Bonuses.Bonuses[0].iXPos <= x || Bonuses.Bonuses[0].iXPos >= x + width)
				{
					if (Bonuses.Bonuses[0].iYPos <= y || Bonuses.Bonuses[0].iYPos >= y + height)
					{
						bons.generatePosition(x, y, width, height);
					}
				}
			}

			// ai moves
			for(int i = 0; i < vPlayersNR ; i++) 
				vPlay[i].operateCar();
			// Ranking is skipped in time attack, where the player is the only car.
			if(vPlayersNR != 0) {
				sortCars();
			}
			// The end test follows the opponent count. Each test switches to MODE_END_RACE and
			// sets the table's start position once the race is over.
			if(vPlayersNR == 0) { //time attack
				checkEndBonus2();	
			} else if(vPlayersNR == 1) {//single ai opponent
				checkEndBonus3();
			} else {
				checkEnd();//check end of the game for four ai players
			}
			// While iCarState is 50 or less, bRedDam flips once per whole second, which makes
			// paintStatusBar switch between the two damage-bar sprites. Above 50 the blink state
			// is reset.
			if (playerCar.iCarState<=50) {//damage
				if (iBlickStart == 0)iBlickStart = System.currentTimeMillis(); 

				long   iBlNow = System.currentTimeMillis();
				// Both times are cut to whole seconds before subtracting. Starts at 1900 ms and
				// 2000 ms therefore already differ by 1, so the first flip can come early.
				long   iDur =  iBlNow/1000 -  iBlickStart/1000;
				if (iDur >=iBlickDurationMax) {
					//blinking to warn user
					iBlickStart = System.currentTimeMillis();
					bRedDam = !bRedDam; 
				}
			}else {
				//reset blink data
				iBlickStart = 0;
				bRedDam = false;
			}

			break;
			//end game
		case MODE_END_RACE:

			System.out.println("end start");
			updateModeGame();
			System.out.println("play move");
			// After the finish, cars roll on with no keys held, except in environment 3 and on
			// track 6, where everything stays still.
			if (Environment.iEnv != 3 && Environment.iTrack != 6)	{
				playerCar.move(bStarted, false, false, false);
			}
			System.out.println("play move end");

			if(Environment.iEnv != 3 && Environment.iTrack != 6) {
				//ai move in end mode
				for(int i = 0; i < vPlayersNR ; i++) 	{
					vPlay[i].operateCar();
				}
			}
			System.out.println("virts end");
			//table animation
			int partsX = Resources.iScreenW / Resources.iBorderW - Resources.MINUS_MAIN_X_PARTS;
			if(xPosTable < (Resources.iScreenW -( Resources.iBorderW*(partsX)))/2)
			{
				xPosTable += Resources.iBorderW/2+Resources.iBorderW/4;
			}
			else 
			{
				xPosTable = (Resources.iScreenW -(Resources.iBorderW*(partsX)))/2;
				iMode = MODE_GAME_OVER;
				setWinnerPositions();
			}
			System.out.println("end stop");
			break; 
			//ready
		case MODE_SEM_DOWN :

			// The semaphore bar drops a quarter border height per tick. Once it reaches the status
			// bar's bottom, the countdown starts at 3 lights to go.
			iYSemPos += Resources.iBorderH/4;
			if(iYSemPos >= Resources.iSBarBGH)
			{
				iYSemPos = Resources.iSBarBGH;
				iMode = MODE_SEMAFOR_COUNTDOWN;
				startNr = 3;
			}
			// Cars are moved with bStarted false during the drop and the countdown, so keys are
			// read but the race flag stays off.
			playerCar.move(false, Keys.isKeyPressed(6) || Keys.isKeyPressed(56)
					, Keys.isKeyPressed(2) || Keys.isKeyPressed(52), Keys.isKeyPressed(5) || Keys.isKeyPressed(54));
			for(int i = 0; i < vPlayersNR ; i++) 
				vPlay[i].operateCar();


			break;
			//semaphore active
		case MODE_SEMAFOR_COUNTDOWN :

			// Each countdown tick waits in waiter, so startNr goes 3, 2, 1, 0 about a second
			// apart. Reaching 0 starts the race in the same tick.
			waiter();
			startNr--;
			if(startNr == 0)
			{
				iMode = MODE_GAME;
				startRace();
			}
			playerCar.move(false, Keys.isKeyPressed(6) || Keys.isKeyPressed(56)
					, Keys.isKeyPressed(2) || Keys.isKeyPressed(52), Keys.isKeyPressed(5) || Keys.isKeyPressed(54));
			for(int i = 0; i < vPlayersNR ; i++) 
				vPlay[i].operateCar();

			break;
		}
		pMyApplication.repaintScreen();

	}
	public void setWinnerPositions() {
		// Places come from winners only in four-rival races. Everyone is first set to 5, then the
		// three listed finishers get places 1 to 3, so the two unlisted cars keep 5.
		if(vPlayersNR != 4) {
			return;

		}
		for(int i =0; i < vPlayersNR; i++) {
			vPlay[i].playerCar.iFinishPos = 5;
		}
		playerCar.iFinishPos = 5;
		for(int i = 2; i>=0; i--) {
			if(winners[i] == vPlayersNR+1) {
				playerCar.iFinishPos = i+1;
			}
			else {
				vPlay[winners[i]-1].playerCar.iFinishPos = i+1;
			}
		}
	}
	public void saveTracks()
	{

		// Race time is finish minus start minus pauses, shown as minutes and zero-padded seconds.
		// For example, 83 500 ms becomes 1:23 and 65 000 ms becomes 1:05. Minutes wrap at 60.
		long   lRaceTime = finishTime - startTime-lTotalPauseTime;
		int   iSec = (int)(lRaceTime / 1000) % 60 ;
		int iMinutes = (int) ((lRaceTime / (1000*60)) % 60);
		// In a duel, winning is worth 3 medals and losing 0. The stored medal count is only ever
		// raised.
		if(vPlayersNR == 1) {
			int meds = 0;
			if(playerCar.iFinishPos == 1) {
				meds = 3;
			}

			if(meds >Profile.envs[Environment.iEnv-1].tracks[Environment.iTrack-1].iMedals)
			{
				Profile.envs[Environment.iEnv-1].tracks[Environment.iTrack-1].iMedals = meds;
			}	 

			// Only a won duel has a race time (finishTime is not set when the opponent finishes
			// first). A best time is replaced only by a faster one. A stored 0 means no time yet,
			// so the first result is always kept.
			if(playerCar.iFinishPos == 1 && iMinutes*60+iSec < Profile.envs[Environment.iEnv-1].tracks[Environment.iTrack-1].seconds)
			{
				if(iSec < 10)
					Profile.envs[Environment.iEnv-1].tracks[Environment.iTrack-1].sBestTime = "" + iMinutes+":0"+iSec;
				else  Profile.envs[Environment.iEnv-1].tracks[Environment.iTrack-1].sBestTime = "" + iMinutes+":"+iSec;
				Profile.envs[Environment.iEnv-1].tracks[Environment.iTrack-1].seconds = iMinutes*60+iSec;

			}
			else {

				if(playerCar.iFinishPos == 1 && Profile.envs[Environment.iEnv-1].tracks[Environment.iTrack-1].seconds == 0) {
					if(iSec < 10)
						Profile.envs[Environment.iEnv-1].tracks[Environment.iTrack-1].sBestTime = "" + iMinutes+":0"+iSec;
					else  Profile.envs[Environment.iEnv-1].tracks[Environment.iTrack-1].sBestTime = "" + iMinutes+":"+iSec;
					Profile.envs[Environment.iEnv-1].tracks[Environment.iTrack-1].seconds = iMinutes*60+iSec;
				}
			}
		}
		else {
			// With no rival or four rivals, a place from 1 to 3 unlocks the next track. The
			// profile's tracks array counts from 0, so index iTrack is the next track. After track
			// 5 it unlocks the first track of the next environment instead, and environment 3 has
			// no next one.
			if(playerCar.iFinishPos < 4) {
				if(Environment.iTrack < 5) {
					Profile.envs[Environment.iEnv-1].tracks[Environment.iTrack].bUnlocked = true;
				}
				else {

					if(Environment.iEnv != 3)
						Profile.envs[Environment.iEnv].tracks[0].bUnlocked = true;

				}
				// Medals are 4 minus the place: 3 for first, 2 for second, 1 for third, and they
				// are only ever raised.
				int i = 4 - playerCar.iFinishPos;
				if(i >Profile.envs[Environment.iEnv-1].tracks[Environment.iTrack-1].iMedals)
				{
					Profile.envs[Environment.iEnv-1].tracks[Environment.iTrack-1].iMedals = 4 - playerCar.iFinishPos;
				}	 

				// The best time is replaced by a faster one, or taken as the first result when the
				// stored seconds are 0.
				if(iMinutes*60+iSec < Profile.envs[Environment.iEnv-1].tracks[Environment.iTrack-1].seconds)
				{
					if(iSec < 10)
						Profile.envs[Environment.iEnv-1].tracks[Environment.iTrack-1].sBestTime = "" + iMinutes+":0"+iSec;
					else  Profile.envs[Environment.iEnv-1].tracks[Environment.iTrack-1].sBestTime = "" + iMinutes+":"+iSec;
					Profile.envs[Environment.iEnv-1].tracks[Environment.iTrack-1].seconds = iMinutes*60+iSec;

				}
				else {

					if(Profile.envs[Environment.iEnv-1].tracks[Environment.iTrack-1].seconds == 0) {
						if(iSec < 10)
							Profile.envs[Environment.iEnv-1].tracks[Environment.iTrack-1].sBestTime = "" + iMinutes+":0"+iSec;
						else  Profile.envs[Environment.iEnv-1].tracks[Environment.iTrack-1].sBestTime = "" + iMinutes+":"+iSec;
						Profile.envs[Environment.iEnv-1].tracks[Environment.iTrack-1].seconds = iMinutes*60+iSec;
					}
				}
			}
		}
		// Every branch ends here, so the profile is written even when nothing changed.
		Profile.save();
	}
	public void setCarSelecting() {
		// Tears the race down and opens the car-choice menu with the same car preselected. The
		// shared static lists are emptied so the next race's loading starts from nothing.
		Resources.releaseCommonGameResources();
		Resources.loadInitialResources();
		int selectedCar = playerCar.iCar-1;

		playerCar.sprCar = null;
		playerCar = null;
		for(int i =0; i < vPlayersNR; i++) {
			vPlay[i].playerCar.sprCar = null;
		}

		vPlay = null;
		Trails.trails.removeAllElements();
		Map.checks.removeAllElements();
		Map.tilesMatrix = null;
		Obstacles.obs.removeAllElements();
		Obstacles.trees.removeAllElements();
		Obstacles.colisions.removeAllElements();
		Obstacles.defects.removeAllElements();
		Obstacles.specRoads.removeAllElements();
		int selectedEnv = Map.envir;

		env = null;
		imgHighLight = null;


		// The menu screen is built and made active, and MyApplication drops this screen, before
		// the menu loads its resources and switches to car choice.
		System.gc();
		MyApplication.pScrMenu = new ScreenMenu();
		if (Profile.bMusic) Sounds.playMenuMusic();
		else Sounds.stopMusic();
		MyApplication.pActiveScreen = MyApplication.pScrMenu;
		MyApplication.pScrGame = null;
		System.gc();
		MyApplication.pScrMenu.updateModeLoadingRes();

		MyApplication.pScrMenu.prepareCarChooseMenuItems();
		MyApplication.pScrMenu.iSelectedCar = selectedCar;

		MyApplication.pScrMenu.iMode = MyApplication.pScrMenu.MODE_CHOOSE_CAR;
		pMyApplication.repaintScreen();	

	}
	public void setMainMenu() {
		// Like setCarSelecting, but it also releases the splash resources and leaves the new menu
		// screen in its starting mode. Only the main obstacle list is emptied here.
		Resources.releaseCommonGameResources();
		Resources.loadInitialResources();
		int selectedCar = playerCar.iCar-1;

		playerCar.sprCar = null;
		playerCar = null;
		for(int i =0; i < vPlayersNR; i++) {
			vPlay[i].playerCar.sprCar = null;
		}

		vPlay = null;
		Trails.trails.removeAllElements();
		Map.checks.removeAllElements();
		Map.tilesMatrix = null;
		Obstacles.obs.removeAllElements();
		int selectedEnv = Map.envir;

		env = null;
		imgHighLight = null;


		System.gc();
		Resources.releaseSplashResources();
		MyApplication.pScrMenu = new ScreenMenu();
		if (Profile.bMusic) Sounds.playMenuMusic();
		else Sounds.stopMusic();
		MyApplication.pActiveScreen = MyApplication.pScrMenu;
		MyApplication.pScrGame = null;
		System.gc();
		// MODE_VOID has no branch in update or paintScreen, so this screen does nothing if it is
		// still called.
		iMode = MODE_VOID;
		pMyApplication.repaintScreen();	
	}
	public void startRace()
	{
		// Runs when the countdown reaches zero. A fresh three-slot winners array and a zero count
		// mean each race fills its own table.
		bStarted = true;
		VirtualPlayer.setUp(true);

		winners = new int[3]; 
		iWinCount = 0;
		somebodyNearCheck = false;
	}
	public void checkEndBonus2() {
		// In time attack, the race ends as soon as the player finishes. The car is handed off
		// human control, and the table is placed its full width left of the screen so it can slide
		// in.
		if(playerCar.bFinish)
		{
			iMode = MODE_END_RACE;
			playerCar.bHuman  = false;	
			int partsX = Resources.iScreenW / Resources.iBorderW - Resources.MINUS_MAIN_X_PARTS;
			xPosTable = -Resources.iBorderW*(partsX);
		}	
	}
	public void checkEndBonus3()
	{
		if(playerCar.bFinish)
		{
			// playerInTable starts false, so the player's ID always fills winners[0]. Rivals still
			// driving are marked finished at their current position.
			boolean playerInTable = false; 
			for(int i = 0; i < vPlayersNR ; i++) {
				if(!vPlay[i].playerCar.bFinish) {
					vPlay[i].playerCar.bFinish = true;
					vPlay[i].playerCar.iFinishPos = vPlay[i].playerCar.iPosition;
				}
			}
			if(iWinCount < 3)
			{
				if(!playerInTable)
				{
					winners[iWinCount] = playerCar.ID; 
					iWinCount++;
					playerInTable = true;
				}
				// The rival holding position 2 goes second, searching positions 2, 3 and 4 in
				// turn. If none matches by 5, the first rival is used.
				int pos = 2;
				while(iWinCount == 1) {
					for(int j = 0; j < vPlayersNR ; j++) {
						if(vPlay[j].playerCar.iPosition == pos) {
							winners[iWinCount] = vPlay[j].playerCar.ID; 
							iWinCount++;
							j = vPlayersNR;  
						}
					}
					if(iWinCount == 1) {
						pos++;
						if(pos == 5) {
							winners[iWinCount] = vPlay[0].playerCar.ID; 
							iWinCount++;
						}
					}
				}	
			}
			iMode = MODE_END_RACE;
			playerCar.bHuman  = false;	
			int partsX = Resources.iScreenW / Resources.iBorderW - Resources.MINUS_MAIN_X_PARTS;
			xPosTable = -Resources.iBorderW*(partsX);
			return;	
		}
		// When every rival has finished but the player has not, the player is finished at their
		// current position and the race ends. This branch writes nothing to winners.
		boolean bTmp = true;

		for(int i = 0; i < vPlayersNR ; i++)
			if(!vPlay[i].playerCar.bFinish)	bTmp = false;
		if(bTmp)
		{
			playerCar.bFinish = true;
			for(int i = 0; i < vPlayersNR ; i++) {
				if(!vPlay[i].playerCar.bFinish) {
					vPlay[i].playerCar.bFinish = true;
					vPlay[i].playerCar.iFinishPos = vPlay[i].playerCar.iPosition;
				}
			}
			playerCar.iFinishPos = playerCar.iPosition;
			iMode = MODE_END_RACE;

			int partsX = Resources.iScreenW / Resources.iBorderW - Resources.MINUS_MAIN_X_PARTS;
			xPosTable = -Resources.iBorderW*(partsX); 
		}
	}
	/**
	 * Same flow as checkEndBonus3, but with four rivals it fills three slots. Example: player
	 * finishes while vPlay[2] holds position 2 and vPlay[0] holds 3, giving winners = [player,
	 * vPlay[2]'s ID, vPlay[0]'s ID].
	 */
	public void checkEnd()
	{

		if(playerCar.bFinish)
		{
			boolean playerInTable = false; 
			for(int i = 0; i < vPlayersNR ; i++) {
				if(!vPlay[i].playerCar.bFinish) {
					vPlay[i].playerCar.bFinish = true;
					vPlay[i].playerCar.iFinishPos = vPlay[i].playerCar.iPosition;
				}
			}
			if(iWinCount < 3)
			{
				if(!playerInTable)
				{
					winners[iWinCount] = playerCar.ID; 
					iWinCount++;
					playerInTable = true;
				}
				int pos = 2;
				while(iWinCount == 1) {
					for(int j = 0; j < vPlayersNR ; j++) {
						if(vPlay[j].playerCar.iPosition == pos) {
							winners[iWinCount] = vPlay[j].playerCar.ID; 
							iWinCount++;
							j = vPlayersNR;  
						}
					}
					if(iWinCount == 1) {
						pos++;
						if(pos == 5) {
							winners[iWinCount] = vPlay[0].playerCar.ID; 
							iWinCount++;
						}
					}
				}pos = 3;
				while(iWinCount == 2) {
					for(int j = 0; j < vPlayersNR ; j++) {
						if(vPlay[j].playerCar.iPosition == pos) {
							winners[iWinCount] = vPlay[j].playerCar.ID; 
							iWinCount++;
							j = vPlayersNR;  
						}
					}
					if(iWinCount == 2) {
						pos++;
						if(pos == 5) {
							winners[iWinCount] = vPlay[1].playerCar.ID; 
							iWinCount++;
						}
					}
				}

			}
			iMode = MODE_END_RACE;
			playerCar.bHuman  = false;	
			int partsX = Resources.iScreenW / Resources.iBorderW - Resources.MINUS_MAIN_X_PARTS;
			xPosTable = -Resources.iBorderW*(partsX);
			return;	
		}
		boolean bTmp = true;

		for(int i = 0; i < vPlayersNR ; i++)
			if(!vPlay[i].playerCar.bFinish)	bTmp = false;
		if(bTmp)
		{
			playerCar.bFinish = true;
			for(int i = 0; i < vPlayersNR ; i++) {
				if(!vPlay[i].playerCar.bFinish) {
					vPlay[i].playerCar.bFinish = true;
					vPlay[i].playerCar.iFinishPos = vPlay[i].playerCar.iPosition;
				}
			}
			playerCar.iFinishPos = playerCar.iPosition;
			iMode = MODE_END_RACE;

			int partsX = Resources.iScreenW / Resources.iBorderW - Resources.MINUS_MAIN_X_PARTS;
			xPosTable = -Resources.iBorderW*(partsX); 
		}
	}
	/**
	 * Ranks cars by (iLap+1)*1000 + (iCheckPointNR+1), higher first. Lap 2 checkpoint 7 scores
	 * 3008 and goes ahead of lap 2 checkpoint 5 at 3006. Laps outweigh checkpoints only while
	 * checkpoint numbers stay below 999.
	 */
	public void sortCars() {
		System.out.println(Map.checks.size());
		CarPhysics[] arr;
		int[] ids ;
		if(vPlayersNR == 1) {  
			// ids starts as the player marked vPlayersNR (1 or 4) followed by the rivals in
			// reverse, so an id below vPlayersNR is a vPlay index.
			arr = new CarPhysics[]{playerCar,vPlay[0].playerCar};
			ids = new int[]{1,0};
		} else {
			arr = new CarPhysics[]{playerCar,vPlay[3].playerCar,vPlay[2].playerCar,vPlay[1].playerCar,vPlay[0].playerCar};
			ids = new int[]{4,3,2,1,0};
		}

		// Bubble sort: vPlayersNR passes over vPlayersNR+1 cars is enough to fully order them.
		for(int i = 1; i < vPlayersNR+1; i++){
			for(int j = 0; j < vPlayersNR; j++) {
				if(((arr[j].iLap+1)*1000+(arr[j].iCheckPointNR+1)) < (((arr[j+1].iLap+1)*1000)+(arr[j+1].iCheckPointNR+1))) {
					CarPhysics cTmp = arr[j];
					arr[j]=arr[j+1];
					arr[j+1] = cTmp;
					int iTmp = ids[j];
					ids[j] = ids[j+1];
					ids[j+1] = iTmp;
				}
				// On equal scores, mustSwitch compares iCheckPointLength, and the car with the
				// larger value moves back.
				if(((arr[j].iLap+1)*1000+(arr[j].iCheckPointNR+1)) == (((arr[j+1].iLap+1)*1000)+(arr[j+1].iCheckPointNR+1))) {
					if(mustSwitch(arr,j)) {
						CarPhysics cTmp = arr[j];
						arr[j]=arr[j+1];
						arr[j+1] = cTmp;
						int iTmp = ids[j];
						ids[j] = ids[j+1];
						ids[j+1] = iTmp;
					}
				}
			}
		}
		// Writes 1-based places back into each car's iPosition, which is used by the status bar
		// and the end checks.
		for(int i = 0; i < vPlayersNR+1; i++){
		if(ids[i] == vPlayersNR) playerCar.iPosition = i+1;
			else vPlay[ids[i]].playerCar.iPosition = i+1;
		}
	}
	public boolean mustSwitch(CarPhysics[] arr,int j) {

		if(arr[j].iCheckPointLength > arr[j+1].iCheckPointLength){
			return true;
		}
		return false;
	}

	void updateModeGame()
	{

		// Each call adds at most 99 to lTimer, so a long stall between updates counts as only 99.
		long lTick = Application.getSingleton().getRealTicksPerUpdate();
		if (lTick > 99L) lTick = 99L;
		lTimer += lTick;

	}

	public void keyPressed(Key pKey)
	{	
		// Keys are handed to the active mode's handler. Menu animation, semaphore and
		// results-slide modes ignore keys.
		go = true;
		switch (iMode){
		case MODE_GAME_OVER:
			keyPressedGameOver(pKey);
			break;
		case MODE_LOADINGRES:	
			if(bPressStart)	keyPressedLoading(pKey);
			break;
		case MODE_GAME:
			keyPressedGame(pKey);
			break;
		case MODE_INGAME_MENU:
			keyPressedInGameMenu(pKey);
			break;
		case MODE_INSTRUCTIONS:
			keyPressedInstr(pKey);
			break;
		case MODE_UNLOCK_BONUS:
			keyPressedUnlock(pKey);
			break;

		}
	}
	private void keyPressedUnlock(Key pKey) {

		if (pKey.iValue == Keys.KEY_FNLEFT)
		{
			goBackToMenuAfterRace();
		}
	}
	private void keyPressedInstr(Key pKey) {
		// Paging wraps: back from page 0 goes to page 4, and forward from page 4 goes to page 0.
		// Each page change rebuilds the lines and resets the scroll.
		if (pKey.iGameAction == 2|| pKey.iValue == 52)
		{			
			iInstructionPage--;
			if (iInstructionPage < 0)iInstructionPage +=iTotalInstructionsPages;
			prepareInstructions();
			pMyApplication.repaintScreen();
			return;
		}
		if (pKey.iGameAction == 5|| pKey.iValue == 54)
		{			
			iInstructionPage++;
			if (iInstructionPage > iTotalInstructionsPages  - 1)iInstructionPage -=iTotalInstructionsPages ;
			prepareInstructions();
			pMyApplication.repaintScreen();
			return;
		}
		if (pKey.iGameAction == 1|| pKey.iValue == 50)
		{

			int iLineItemH = Texts.getFontHeight();
			// Scrolling moves by one font line. Up stops at 0. Down stops at instrMaxOffs, which
			// is negative when all lines fit, so down then does nothing.
			if (instrOffset > 0)instrOffset -= iLineItemH;
			pMyApplication.repaintScreen();
			return;
		}
		if (pKey.iGameAction == 6|| pKey.iValue == 56)
		{
			int iLineItemH = Texts.getFontHeight();
			if (instrOffset < instrMaxOffs)instrOffset += iLineItemH;


			pMyApplication.repaintScreen();
			return;
		}
		if (pKey.iValue == Keys.KEY_FNRIGHT)
		{
			iMode = MODE_INGAME_MENU;
			pMyApplication.repaintScreen();
		}
	}
	private void keyPressedInGameMenu(Key pKey) {
		if (pKey.iGameAction == 6|| pKey.iValue == 56)
		{
			// Selection wraps over the five items in both directions.
			iSelectedInGameMenuItem++;
			if(iSelectedInGameMenuItem == 5)iSelectedInGameMenuItem = 0;
		}

		if (pKey.iGameAction == 1|| pKey.iValue == 50)
		{
			iSelectedInGameMenuItem--;
			if(iSelectedInGameMenuItem == -1)iSelectedInGameMenuItem = 4;
		}

		if (pKey.iGameAction == 8|| pKey.iValue == 53)
		{

			switch(iSelectedInGameMenuItem)
			{
			case 0:	
				iMode = MODE_CLOSING_MENU;
				break;
			case 1:

				// Restart resets every car and the AI step state at once. The menu then closes,
				// and update moves on to the semaphore drop, which starts above the screen with 3
				// lights to go.
				playerCar.restartCar(true);
				for(int i = 0; i < vPlayersNR ; i++) {
					vPlay[i].playerCar.restartCar(false);
					vPlay[i].iStep = 0;
					vPlay[i].bCheckLap = true;
					vPlay[i].resetFirstPoint();
				}

				bStarted = false;
				bPaintFinal = false;
				VirtualPlayer.setUp(false);
				iMode = MODE_CLOSING_MENU;
				iYSemPos = -2*Resources.iBorderH;
				startNr = 3;
				setFinalBGWidth();
				break;
			case 2:
				iMode = MODE_CLOSING_MENU;
				break;	
			case 3:
				iMode = MODE_CLOSING_MENU;
				break;	
			case 4:

				// Instructions open at once, without the closing animation. Leaving them returns
				// to the full-height menu.
				iInstructionPage = 0;					
				prepareInstructions();
				iMode = MODE_INSTRUCTIONS;
				pMyApplication.repaintScreen();
				break;
			}
		}
	}
	private void prepareInstructions() {
		// The text area here uses the same formula as paintModeInstructions. The maximum scroll is
		// (lines minus visible lines) times the line height. Example: 20 lines of 12 pixels in a
		// 150-pixel area show 12 lines, giving a limit of 96.
		Resources.prepareMultiLineText(getInstructionPage(iInstructionPage));
		instrOffset = 0;
		int partsY  =  Resources.iScreenH / Resources.iBorderH - Resources.MINUS_MAIN_Y_PARTS;
		int iPosY 	 = 	(Resources.iScreenH - Resources.iBorderH*partsY)/2;
		int linePos =  iPosY + (partsY-1)*Resources.iBorderH - Resources.BG_LINE_OFFSET;

		int iY 		= iPosY +  Resources.iIconsW/2 + Resources.iIconsW/6+Resources.iIconsW;
	
		int iH = linePos - Resources.iIconsW - Resources.iIconsW/2 - Resources.iIconsW/6 - iY;
	
		
		int iLineItemH = Texts.getFontHeight();

		int iSize = Resources.vecMultipleLines.size();

		int iHeight = iLineItemH*iSize;
		int visibleLines = iH/iLineItemH;

		System.out.println("isize = " + iSize + ", visiblines = "+ visibleLines + ", ilineitemH = " + iLineItemH);
		instrMaxOffs = (iSize-visibleLines)*iLineItemH;

	}
	String getInstructionPage(int iPage) {
		if (iPage == 0)
		{
			return Texts.getString(Texts.ID_INSTRUCT_TEXT_1);
		}
		if (iPage == 1)
		{
			return Texts.getString(Texts.ID_INSTRUCT_TEXT_3);
		}
		if (iPage == 2)
		{
			return Texts.getString(Texts.ID_INSTRUCT_TEXT_4);
		}
		return Texts.getString(Texts.ID_INSTRUCT_TEXT_5);
		
	}
	private void keyPressedGame(Key pKey) {

		// The left soft key only sets the player car's reset request. The right soft key pauses:
		// it starts the menu opening from one row, stops the music, selects Continue and notes
		// when the pause began.
		if(pKey.iValue == Keys.KEY_FNLEFT)playerCar.bReset = true;//reset car

		if(pKey.iValue == Keys.KEY_FNRIGHT)
		{
			//pause
			iMenuParts = 1;
			iMode = MODE_OPENING_MENU;
			Sounds.stopMusic();
			iSelectedInGameMenuItem = 0;
			lPauseTimeStart = System.currentTimeMillis();
		}
	}
	private void keyPressedGameOver(Key pKey) {

		// Confirming saves results and then totals the medals of the environment's first five
		// tracks. Fifteen means 3 on each; if the bonus track (index 5) is still locked, it is
		// unlocked and the bonus message is shown instead of going back to the menu.
		if (pKey.iValue == Keys.KEY_FNLEFT || pKey.iGameAction == 8)
		{
			saveTracks();
			int stars = 0;
			for(int i = 0; i < 5 ;i++){
				stars += Resources.profile.envs[Environment.iEnv-1].tracks[i].iMedals;
			}
			if(stars == 15 && !Resources.profile.envs[Environment.iEnv-1].tracks[5].bUnlocked ) {
				iMode = MODE_UNLOCK_BONUS;
				Resources.prepareMultiLineText(Texts.getString(Texts.ID_BONUS)+" "+Texts.getString(Texts.ID_YOU_WIN_1)+Texts.getString(Texts.ID_YOU_WIN_2));
				Resources.profile.envs[Environment.iEnv-1].tracks[5].bUnlocked = true;
			}	
			else {
				goBackToMenuAfterRace();
			}

		}	
		if(pKey.iValue == Keys.KEY_FNRIGHT)//restart race
		{
			// A restart from the results goes straight to the semaphore drop, with the same car
			// and AI resets as the menu's restart.
			playerCar.restartCar(true);
			for(int i = 0; i < vPlayersNR ; i++) {
				vPlay[i].playerCar.restartCar(false);
				vPlay[i].iStep = 0;
				vPlay[i].bCheckLap = true;
				vPlay[i].resetFirstPoint();
			}
			bStarted = false;
			VirtualPlayer.setUp(false);

			iMode = MODE_SEM_DOWN;
			iYSemPos = -2*Resources.iBorderH;
			startNr = 3;
			setFinalBGWidth();
		}
	}
	public void goBackToMenuAfterRace() {
		// Saves and tears down like setCarSelecting, then opens track choice. The menu item index
		// counts from 0, so selectedTrack points at the next track after a top-3 finish.
		saveTracks();

		Resources.releaseCommonGameResources();
		Resources.loadInitialResources();
		int selectedEnv = Environment.iEnv;
		int selectedTrack = Environment.iTrack;
		int pos = playerCar.iFinishPos;

		int selectedCar = playerCar.iCar-1;

		playerCar.sprCar = null;
		playerCar = null;
		for(int i =0; i < vPlayersNR; i++) {
			vPlay[i].playerCar.sprCar = null;
		}
		vPlay = null;
		Trails.trails.removeAllElements();
		Map.checks.removeAllElements();
		Map.tilesMatrix = null;
		Obstacles.obs.removeAllElements();

		env = null;
		imgHighLight = null;

		System.gc();
		MyApplication.pScrMenu = new ScreenMenu();
		Sounds.playMenuMusic();
		MyApplication.pActiveScreen = MyApplication.pScrMenu;

		MyApplication.pScrGame = null;
		System.gc();
		MyApplication.pScrMenu.updateModeLoadingRes();

		MyApplication.pScrMenu.iMode = MyApplication.pScrMenu.MODE_CHOOSE_TRACK;
		MyApplication.pScrMenu.prepareTrackChooseMenuItems();
		MyApplication.pScrMenu.iSelectedCar = selectedCar;
		MyApplication.pScrMenu.iSelectedEnvir = selectedEnv-1;
		MyApplication.pScrMenu.pMenuSystem.iSelectedMenuItem = selectedTrack - 1;

		// After track 5 with a top-3 finish, the first track of the next environment is
		// preselected, and environment 3 stays on itself. Track 6 always goes back to its
		// environment's first track. Otherwise the same track stays selected, e.g. environment 2,
		// track 3, fourth place gives envir 1, item 2.
		if(selectedTrack < 5 && pos < 4) {
			MyApplication.pScrMenu.pMenuSystem.iSelectedMenuItem = selectedTrack;
			MyApplication.pScrMenu.iSelectedEnvir = selectedEnv-1;
		} else if (selectedTrack == 5 && pos < 4 ) {
			MyApplication.pScrMenu.iSelectedEnvir = selectedEnv;
			if(selectedEnv == 3) MyApplication.pScrMenu.iSelectedEnvir = selectedEnv-1;
			MyApplication.pScrMenu.pMenuSystem.iSelectedMenuItem = 0;				
		}
		if(selectedTrack == 6) {
			MyApplication.pScrMenu.iSelectedEnvir = selectedEnv-1;
			MyApplication.pScrMenu.pMenuSystem.iSelectedMenuItem = 0;			
		}
		pMyApplication.repaintScreen();	

	}
	private void keyPressedLoading(Key pKey) {
		if (pKey.iValue == Keys.KEY_FNLEFT || pKey.iGameAction == 8)
		{
			// Starting from the loading screen places the semaphore two border heights above the
			// screen with 3 lights to go.
			iMode = MODE_SEM_DOWN;
			iYSemPos = -2*Resources.iBorderH;
			startNr = 3;
			if(Profile.bMusic)Sounds.playGameStageMusic(0) ;
			else Sounds.stopMusic();
		}
	}

	public void keyReleased(Key pKey) {
	}

	public void paintScreen(Graphics g)
	{

		switch(iMode)
		{
		case MODE_LOADINGRES:

			Resources.paintLoading(g, percLoaded,bPressStart);
			break;
		case MODE_GAME:
			paintModeGame(g);	
			// During the race the semaphore stays painted while the first rival, or the player in
			// time attack, is still on lap 0.
			if(vPlayersNR != 0) {
				if (vPlay[0].playerCar.iLap == 0)paintSemafor(g);
			} else if (playerCar.iLap == 0)paintSemafor(g);

			paintIcs(g);
			break;
		case MODE_OPENING_MENU:
		case MODE_CLOSING_MENU:
		case MODE_INGAME_MENU:
			paintModeGame(g);
			paintRaster(g);
			paintInGameMenu(g);
			break;
		case MODE_SEM_DOWN:
		case MODE_SEMAFOR_COUNTDOWN:
			paintModeGame(g);
			// The player's car is highlighted until only one light is left to count down.
			if (startNr>1)paintHighLightCar(g);
			paintSemafor(g);
			
			paintIcs(g);
			break;
		case MODE_END_RACE:
		case MODE_GAME_OVER:
			paintModeGame(g);	
			paintTableMove(g);
			break;
		case MODE_INSTRUCTIONS:
			paintModeInstructions(g);
			break;
		case MODE_UNLOCK_BONUS:
			paintUnlockBonus(g);
			break;

		}

	}

	void paintUnlockBonus(Graphics g)
	{

		// Each text line is centred across the screen. The vertical start is moved down by one
		// line height, because iHeight holds two lines more than the text.
		int partsX = Resources.iScreenW 	/ 	Resources.iBorderW 	- 2;
		int partsY = Resources.iScreenH 	/ 	Resources.iBorderH 	- 8;

		Resources.paintBackground(g);

		Resources.paintMenuBG(partsX,partsY,g);
		int iLineItemH = Texts.getFontHeight();
		int iSize = Resources.vecMultipleLines.size();
		int iHeight = iLineItemH*(iSize+2);
		int iPosX = Resources.iScreenW/10;
		int iPosY 	= 	(Resources.iScreenH - Resources.iBorderH*(partsY-2))/2;
		iPosY 	+= (iHeight - iSize*iLineItemH)/2;

		for (int i = 0; i< iSize; i++)
		{
			String strText = (String)Resources.vecMultipleLines.elementAt(i);
			int iItemW 	= 	Texts.getTextWidth(strText); 
			iPosX 			=	(Resources.iScreenW - iItemW)/2;
			Texts.drawTextAtPos(g,iPosX,iPosY - Texts.getFontHeight()/2,strText);

			iPosY +=  iLineItemH;
		}

		Resources.paintLeftButton(g, partsY);
	}

	void paintModeInstructions(Graphics g)
	{

		int partsX = Resources.iScreenW 	/ 	Resources.iBorderW 	- Resources.MINUS_MAIN_X_PARTS;
		int partsY = Resources.iScreenH 	/ 	Resources.iBorderH 	- Resources.MINUS_MAIN_Y_PARTS;


		// The left and right page arrows share frame 4, drawn plain and rotated 180.
		g.setColor(0);
		g.fillRect(0,0,Resources.iScreenW,Resources.iScreenH);
		Resources.paintMenuBG(partsX,partsY,g);

		int iPosY 	= 	(Resources.iScreenH - Resources.iBorderH*partsY)/2;
		int iPosX 	= 	(Resources.iScreenW - Resources.iBorderW*partsX)/2;

		Resources.sprIcons.setFrame(4);
		Resources.sprIcons.setPosition(iPosX + Resources.iIconsW/2 + Resources.iIconsW/6, (Resources.iScreenH - Resources.iIconsH)/2);
		Resources.sprIcons.paint(g);
		Resources.sprIcons.setFrame(4);
		Resources.sprIcons.setRotation(Sprite.ROTATION_180);
		Resources.sprIcons.setPosition(Resources.iScreenW - iPosX - Resources.iIconsW - Resources.iIconsW/2 - Resources.iIconsW/6, (Resources.iScreenH - Resources.iIconsH)/2);
		Resources.sprIcons.paintRotated(g);

		int linePos 	= 	iPosY + (partsY-1)*Resources.iBorderH - Resources.BG_LINE_OFFSET;
		int iX 		= 	iPosX + Resources.iIconsW/2 + Resources.iIconsW/6+Resources.iIconsW;
		int iY 		= 	iPosY + Resources.iIconsW/2 + Resources.iIconsW/6+Resources.iIconsW;
		int iW 		= 	Resources.iScreenW - iPosX - Resources.iIconsW - Resources.iIconsW/2 - Resources.iIconsW/6 - iX ;
		int iH = linePos - Resources.iIconsW - Resources.iIconsW/2 - Resources.iIconsW/6 - iY;
		int iLineItemH = Texts.getFontHeight();
		int iSize = Resources.vecMultipleLines.size();
		int iHeight = iLineItemH*iSize;
		// Up and down arrows appear only when the text is taller than its area. Rotation is reset
		// afterwards because sprIcons is shared with other painting.
		if (iHeight > iH) {
			Resources.sprIcons.setFrame(4);
			Resources.sprIcons.setRotation(Sprite.ROTATION_90);
			Resources.sprIcons.setPosition((Resources.iScreenW-Resources.iIconsW)/2, iPosY + Resources.iIconsW/2 + Resources.iIconsW/6);
			Resources.sprIcons.paintRotated(g);

			Resources.sprIcons.setFrame(4);
			Resources.sprIcons.setRotation(Sprite.ROTATION_270);
			Resources.sprIcons.setPosition((Resources.iScreenW-Resources.iIconsW)/2, linePos - Resources.iIconsW - Resources.iIconsW/2 - Resources.iIconsW/6 );
			Resources.sprIcons.paintRotated(g);
		}
		Resources.sprIcons.setRotation(Sprite.ROTATION_NONE);

		// Clipping keeps scrolled lines inside the text area. It is reset to the full screen
		// before the button is painted.
		g.setClipRegion(iX,iY,iW,iH);
		iPosX = iX + Resources.iIconsW/2;
		iPosY = iY + Resources.iIconsW/2;

		for (int i = 0; i< iSize; i++)
		{
			String strText = (String)Resources.vecMultipleLines.elementAt(i);
			int iItemW 	= 	Texts.getTextWidth(strText); 
			iPosX 			=	(Resources.iScreenW - iItemW)/2;		
			Texts.drawTextAtPos(g,iPosX,iPosY - Texts.getFontHeight()/2 - instrOffset,strText);
			iPosY +=  iLineItemH;
		}
		g.setClipRegion(0,0,Resources.iScreenW,Resources.iScreenH);
		Resources.paintRightButton(g, partsY);

	}

	void paintHighLightCar(Graphics g) {
		//highlight player car on start
		

		int rot = 0;
		//rotation of the start line

		if (Map.iStartLineRot==1)rot = 1;
		if (Map.iStartLineRot==2)rot = 2;
		if (Map.iStartLineRot==3)rot = 3;
		if (Map.iStartLineRot==4)rot = 4;
		imgHighLight.drawRotatedAtPoint(g,-iXPos+playerCar.iXposMap,-iYPos+playerCar.iYposMap,false,false,rot) ;
	}

	void paintIcs(Graphics g)
	{
		// Two corner panels: bottom left shows panel frame 0 with icon frame 1, bottom right shows
		// panel frame 1 with icon frame 0. Each icon is centred in its panel by half the size
		// difference.
		int xOfs = (Resources.iGameIcsBGW - Resources.iGameIcsW) / 2;
		int yOfs = (Resources.iGameIcsBGH - Resources.iGameIcsH) / 2;
		Resources.sprGameIcsBG.setFrame(0);
		Resources.sprGameIcsBG.setPosition(0, Resources.iScreenH - Resources.iGameIcsBGH);
		Resources.sprGameIcsBG.paint(g);

		Resources.sprGameIcs.setFrame(1);
		Resources.sprGameIcs.setPosition(0 + xOfs, Resources.iScreenH - Resources.iGameIcsBGH + yOfs);
		Resources.sprGameIcs.paint(g);

		Resources.sprGameIcsBG.setFrame(1);
		Resources.sprGameIcsBG.setPosition(Resources.iScreenW - Resources.iGameIcsBGW, Resources.iScreenH - Resources.iGameIcsBGH);
		Resources.sprGameIcsBG.paint(g);

		Resources.sprGameIcs.setFrame(0);
		Resources.sprGameIcs.setPosition(Resources.iScreenW - Resources.iGameIcsBGW + xOfs, Resources.iScreenH - Resources.iGameIcsBGH + yOfs);
		Resources.sprGameIcs.paint(g);
	}


	void paintInGameMenu(Graphics g)
	{
		int iPosY;
		int partsX = Resources.iScreenW / Resources.iBorderW - Resources.MINUS_MAIN_X_PARTS;
		Resources.paintInGameMenuBG(partsX,iMenuParts,g);
		// While the menu is still growing or shrinking, only its background is drawn.
		if(iMode != MODE_INGAME_MENU)return;
		iPosY = (Resources.iScreenH - Resources.iBorderH*(iMenuParts - 1))/2;
		// Five items with quarter-height gaps are centred vertically. With 24-pixel items the gap
		// is 6 and the block is 150 high, so on a 320-pixel screen it starts at y 85. Non-English
		// text is upper-cased both when measured and when drawn.
		int offset = Resources.iSelectH/4;
		int height = 5*(Resources.iSelectH+offset);
		int y = (Resources.iScreenH - height)/2;
		String[] Text = new String[5];
		Text[0] = Texts.getString(Texts.ID_CONTINUE);
		Text[1] = Texts.getString(Texts.ID_RESTART_RACE);
		Text[2] = Texts.getString(Texts.ID_ABORT_RACE);
		Text[3] = Texts.getString(Texts.ID_MAIN_MENU);
		Text[4] = Texts.getString(Texts.ID_INSTRUCTIONS);
		for(int i = 0 ; i < 5 ; i++) {

			if(i == iSelectedInGameMenuItem )
				Resources.sprSelect.setFrame(1);
			else Resources.sprSelect.setFrame(0);
			Resources.sprSelect.setPosition((Resources.iScreenW-Resources.iSelectW)/2, y + i*(offset + Resources.iSelectH));
			Resources.sprSelect.paint(g);
			int iTextW = Texts.getTextWidth(Text[i]);
			if(Texts.iLanguage != Texts.LANG_ENGLISH)iTextW = Texts.getTextWidth(Text[i].toUpperCase());			

			if(Texts.iLanguage == Texts.LANG_ENGLISH)
				Texts.drawTextAtPos(g,(Resources.iScreenW - iTextW)/2,y + i*(offset + Resources.iSelectH) + (Resources.iSelectH - Texts.getFontHeight())/2, Text[i]);
			else Texts.drawTextAtPos(g,(Resources.iScreenW - iTextW)/2,y + i*(offset + Resources.iSelectH) + (Resources.iSelectH - Texts.getFontHeight())/2, Text[i].toUpperCase());

		}
	}

	void paintSemafor(Graphics g)
	{
		//background
		int partsX= 3;
		int x = (Resources.iScreenW-Resources.iBorderW*(partsX))/2;
		int j;
		int buttonFrame = 0;
		for(j = 0; j < partsX; j++)
		{
			// Three bar tiles use frame 0 for the left end, 1 for the middle and 2 for the right
			// end.
			if(j > 0) buttonFrame = 1;
			if(j >= partsX-1) buttonFrame = 2;
			Resources.sprSBar.setFrame(buttonFrame);
			Resources.sprSBar.setPosition(x+j*Resources.iSBarW,iYSemPos); 
			Resources.sprSBar.paint(g);
		}
		int offsetY = (Resources.iSBarH - Resources.iIconsH)/2;
		int offsetX = (Resources.iSBarW*3 - (Resources.iIconsW + Resources.DOTS_OFFSET)*3)/2;
		int xLight = 0;
		for(j = 0; j < 3; j++)
		{
			xLight = x + offsetX + j*(Resources.iIconsW + Resources.DOTS_OFFSET);
			Resources.sprIcons.setFrame(12);
			Resources.sprIcons.setPosition(xLight,iYSemPos+offsetY);
			Resources.sprIcons.paint(g);
			// With 2 to go the first lamp is lit, with 1 to go the first two, and at 0 all three,
			// with the third using frame 1. With 3 to go all lamps are dark.
			if((startNr == 2 && j == 0) || (startNr == 1 && j < 2) || startNr == 0) {
				Resources.sprSemLights.setFrame(0);
				if(startNr == 0 && j == 2) Resources.sprSemLights.setFrame(1);
				Resources.sprSemLights.setPosition(xLight,iYSemPos+offsetY);
				Resources.sprSemLights.paint(g);
			}

		}


	}

	/**
	 * Lays out the results with the place picture on the left and the ranking rows to its right,
	 * with the same place-frame, icon and message rules as paintTableMove.
	 */
	void paintTableMoveWide(Graphics g) {

		paintRaster(g);
		int partsX = Resources.iScreenW / Resources.iBorderW - 2;
		int partsY = Resources.iScreenH / Resources.iBorderH - 1;
		int x = (Resources.iScreenW -( Resources.iBorderW*(partsX)))/2;
		int iPosY = (Resources.iScreenH -( Resources.iBorderH*(partsY)))/2;

		Resources.paintEndGame(partsX, partsY, xPosTable, iPosY, g);

		Resources.imgEndGameBG.drawAtPoint(g,xPosTable + Resources.iBorderW + Resources.iBorderW/2-Resources.CHOOSE_MENU_OFFSET/2,iPosY + Resources.iBorderH + Resources.iBorderH/2);

		Resources.sprEndGameFG.setPosition(xPosTable + Resources.iBorderW + Resources.iBorderW/2-Resources.CHOOSE_MENU_OFFSET/2,iPosY + Resources.iBorderH + Resources.iBorderH/2);
		Resources.sprEndGameFG.setFrame(playerCar.iFinishPos-1);
		if(playerCar.iFinishPos - 1 > 3)Resources.sprEndGameFG.setFrame(3);
		Resources.sprEndGameFG.paint(g);
		int offset = (Resources.iBonsH + Resources.iIconsH/2);
		int iconOffset = (offset - (Resources.iBonsH))/2;
		x = xPosTable + Resources.iBorderW + Resources.iBorderW/2 + Resources.iEndGameBGW + Resources.iBorderW + Resources.iBorderW/2 - Resources.CHOOSE_MENU_OFFSET - Resources.CHOOSE_MENU_OFFSET/2;
		int y = iPosY + Resources.iBorderH + Resources.iBorderH/2;
		int iPosX;
		// Named ranking rows are shown for every race except environment 2 track 6 (time attack)
		// and environment 3 track 6 (duel), which has its own two-row list.
		if((Environment.iEnv != 2 || Environment.iTrack != 6) && !(Environment.iEnv == 3 && Environment.iTrack == 6)) {
			String[] Text = getWinners();

			for(int i =0; i<4; i++)
			{
				iPosX = (Resources.iScreenW-Resources.iLineMW)/2-(Resources.iScreenW -( Resources.iBorderW*(partsX)))/2;
				Resources.imgLineM.drawAtPoint(g,x, y+i*offset);
				if(i!=3){
					for(int j = 0 ; j < 3 ; j++) {
						if(i == 0 || (i==1 && j < 2) || (i==2&& j == 0))
							Resources.sprIcons.setFrame(14);
						else Resources.sprIcons.setFrame(15);
						Resources.sprIcons.setPosition(x+Resources.iLineMW-3*(Resources.iIconsW + Resources.DOTS_OFFSET)+j*(Resources.iIconsW + Resources.DOTS_OFFSET), y+i*offset+iconOffset+1);
						Resources.sprIcons.paint(g);
					}
					iPosX = (Resources.iScreenW-Resources.iLineMW)/2-(Resources.iScreenW -( Resources.iBorderW*(partsX)))/2;
					Texts.drawTextAtPos(g,x,y+i*offset+iconOffset+1,(i+1)+". "+Text[i]);
				}
			}

		}
		if((Environment.iEnv == 3 && Environment.iTrack == 6) ){
			String[] Text = getWinnersBonus();
			if(winners[1] != playerCar.iCar) Resources.sprEndGameFG.setFrame(4);

			Resources.sprEndGameFG.paint(g);

			for(int i =0; i<3; i++)
			{
				iPosX = (Resources.iScreenW-Resources.iLineMW)/2-(Resources.iScreenW -( Resources.iBorderW*(partsX)))/2;
				Resources.imgLineM.drawAtPoint(g,x, y+i*offset);
				if(i!=2){
					for(int j = 0 ; j < 3 ; j++) {
						if(i == 0)
							Resources.sprIcons.setFrame(14);
						else Resources.sprIcons.setFrame(15);
						Resources.sprIcons.setPosition(x+Resources.iLineMW-3*(Resources.iIconsW + Resources.DOTS_OFFSET)+j*(Resources.iIconsW + Resources.DOTS_OFFSET), y+i*offset+iconOffset+1);
						Resources.sprIcons.paint(g);
					}
					iPosX = (Resources.iScreenW-Resources.iLineMW)/2-(Resources.iScreenW -( Resources.iBorderW*(partsX)))/2;
					iPosX = (Resources.iScreenW-Resources.iLineMW)/2 + Resources.iIconsW-(Resources.iScreenW -( Resources.iBorderW*(partsX)))/2;
					Texts.drawTextAtPos(g,x,y+i*offset+iconOffset+1,(i+1)+". "+Text[i]);
				}
			}



		}


		iPosX = (Resources.iScreenW-Resources.iLineLW)/2-(Resources.iScreenW -( Resources.iBorderW*(partsX)))/2;
		Resources.imgLineL.drawAtPoint(g,xPosTable + iPosX, iPosY + (partsY -1)*Resources.iBorderH -Resources.BG_LINE_OFFSET);

		iPosX = (Resources.iScreenW-Resources.iSelectW)/2-(Resources.iScreenW -( Resources.iBorderW*(partsX)))/2;
		if(iMode==MODE_GAME_OVER) {
			Resources.paintLeftButton(g, partsY);
			Resources.paintRightButtonText(g, partsY, "Qayta o'ynash");
		}
		// The message strip is left out after a top-3 finish on track 5 or 6, or when the next
		// track is already unlocked.
		String sText = Texts.getString(Texts.ID_YOU_LOSE);
		if (playerCar.iFinishPos<4) {
			if (Environment.iTrack >= 5) return;
			sText = Texts.getString(Texts.ID_YOU_WIN_1) + (Environment.iTrack + 1) + Texts.getString(Texts.ID_YOU_WIN_2);
			if (Resources.profile.envs[Environment.iEnv-1].tracks[Environment.iTrack].bUnlocked) return;
		}
		Resources.sprSelect.setFrame(0);
		Resources.sprSelect.setPosition(x, iPosY + Resources.iBorderH + Resources.iBorderH/2 + Resources.iEndGameBGH - Resources.iSelectH);				
		Resources.sprSelect.paint(g);
		int iTextW = Texts.getTextWidth(sText);
		iPosX =  x+(Resources.iSelectW - iTextW  ) / 2;
		Texts.drawTextAtPos(g,iPosX,iPosY + Resources.iBorderH + Resources.iBorderH/2 + Resources.iEndGameBGH - Resources.iSelectH + (Resources.iSelectH - Texts.getFontHeight()) / 2, sText);

	}
	void paintTableMove(Graphics g) {

		paintRaster(g);
		int partsX = Resources.iScreenW / Resources.iBorderW - Resources.MINUS_MAIN_X_PARTS;
		int partsY = Resources.iScreenH / Resources.iBorderH - Resources.MINUS_CHOOSE_Y_PARTS;
		int iPosY = (Resources.iScreenH -( Resources.iBorderH*(partsY)))/2;


		Resources.paintEndGame(partsX, partsY, xPosTable, iPosY, g);
		int y = iPosY+Resources.iEndGameBGH/2;
		int iPosX = (Resources.iScreenW-Resources.iEndGameBGW)/2-(Resources.iScreenW -( Resources.iBorderW*(partsX)))/2;
		// On a 176-pixel-wide screen no taller than 208, the table contents are drawn 10 pixels
		// higher.
		if ((Resources.iScreenH <= 208) && (Resources.iScreenW == 176))
			y -= 10;
		Resources.imgEndGameBG.drawAtPoint(g,xPosTable + iPosX, y  );

		iPosX = (Resources.iScreenW-Resources.iEndGameFGW)/2-(Resources.iScreenW -( Resources.iBorderW*(partsX)))/2;
		Resources.sprEndGameFG.setPosition(xPosTable + iPosX, y);

		// The place picture uses frame position-1, capped at 3, so fourth and fifth share a frame.
		Resources.sprEndGameFG.setFrame(playerCar.iFinishPos-1);
		if(playerCar.iFinishPos - 1 > 3)Resources.sprEndGameFG.setFrame(3);
		Resources.sprEndGameFG.paint(g);
		y  = y  + Resources.iEndGameBGH + Resources.iBonsH;
		int offset = (Resources.iBonsH + Resources.iIconsH/2);
		int iconOffset = (offset - (Resources.iBonsH))/2;

		if((Environment.iEnv != 2 || Environment.iTrack != 6 ) && !(Environment.iEnv == 3 && Environment.iTrack == 6)) {
			String[] Text = getWinners();

			for(int i =0; i<4; i++)
			{
				iPosX = (Resources.iScreenW-Resources.iLineMW)/2-(Resources.iScreenW -( Resources.iBorderW*(partsX)))/2;
				Resources.imgLineM.drawAtPoint(g,xPosTable + iPosX, y+i*offset);
				if(i!=3){
					// Rows 1 to 3 get 3, 2 and 1 filled icons (frame 14), with the rest empty
					// (frame 15). The fourth line is only a divider.
					for(int j = 0 ; j < 3 ; j++) {
						if(i == 0 || (i==1 && j < 2) || (i==2&& j == 0))
							Resources.sprIcons.setFrame(14);
						else Resources.sprIcons.setFrame(15);
						Resources.sprIcons.setPosition(xPosTable + Resources.iScreenW/2+Resources.iChooseSideW+Resources.iIconsW+j*(Resources.iIconsW + Resources.DOTS_OFFSET), y+i*offset+iconOffset+1);
						Resources.sprIcons.paint(g);
					}
					iPosX = (Resources.iScreenW-Resources.iLineMW)/2-(Resources.iScreenW -( Resources.iBorderW*(partsX)))/2;
					Resources.sprBons.setPosition((Resources.iScreenW - Resources.iLineMW)/2+Resources.iChooseSideW,y+i*offset+iconOffset+1);
					iPosX = (Resources.iScreenW-Resources.iLineMW)/2+ Resources.iIconsW-(Resources.iScreenW -( Resources.iBorderW*(partsX)))/2;
					Texts.drawTextAtPos(g,xPosTable + iPosX,y+i*offset+iconOffset+1,(i+1)+". "+Text[i]);	
				}
			}


		}


		if((Environment.iEnv == 3 && Environment.iTrack == 6) ){
			String[] Text = getWinnersBonus();
			// The 4-frame sheet has no frame 4: the place picture painted above stays, and is
			// painted again when winners[1] equals the player's car id.
			if(winners[1] == playerCar.iCar) Resources.sprEndGameFG.paint(g);

			for(int i =0; i<3; i++)
			{
				iPosX = (Resources.iScreenW-Resources.iLineMW)/2-(Resources.iScreenW -( Resources.iBorderW*(partsX)))/2;
				Resources.imgLineM.drawAtPoint(g,xPosTable + iPosX, y+i*offset);
				if(i!=2){
					for(int j = 0 ; j < 3 ; j++) {
						if(i == 0)
							Resources.sprIcons.setFrame(14);
						else Resources.sprIcons.setFrame(15);
						Resources.sprIcons.setPosition(xPosTable + Resources.iScreenW/2+Resources.iChooseSideW+Resources.iIconsW+j*(Resources.iIconsW + Resources.DOTS_OFFSET), y+i*offset+iconOffset+1);
						Resources.sprIcons.paint(g);
					}
					iPosX = (Resources.iScreenW-Resources.iLineMW)/2-(Resources.iScreenW -( Resources.iBorderW*(partsX)))/2;
					Resources.sprBons.setPosition((Resources.iScreenW - Resources.iLineMW)/2+Resources.iChooseSideW,y+i*offset+iconOffset+1);
					iPosX = (Resources.iScreenW-Resources.iLineMW)/2+ Resources.iIconsW-(Resources.iScreenW -( Resources.iBorderW*(partsX)))/2;
					Texts.drawTextAtPos(g,xPosTable + iPosX,y+i*offset+iconOffset+1,(i+1)+". "+Text[i]);	
				}
			}



		}


		iPosX = (Resources.iScreenW-Resources.iLineLW)/2-(Resources.iScreenW -( Resources.iBorderW*(partsX)))/2;
		Resources.imgLineL.drawAtPoint(g,xPosTable + iPosX, iPosY + (partsY -1)*Resources.iBorderH -Resources.BG_LINE_OFFSET);
		if(iMode==MODE_GAME_OVER) {
			Resources.paintLeftButton(g, partsY);
			Resources.paintRightButtonText(g, partsY, "Qayta o'ynash");
		}
		// The message strip is drawn while still in MODE_GAME_OVER, before saveTracks runs on the
		// key press. So the win text shows when this result is about to unlock the next track for
		// the first time.
		String sText = Texts.getString(Texts.ID_YOU_LOSE);
		if (playerCar.iFinishPos<4) {
			if (Environment.iTrack >= 5) return;
			sText = Texts.getString(Texts.ID_YOU_WIN_1) + (Environment.iTrack + 1) + Texts.getString(Texts.ID_YOU_WIN_2);
			if (Resources.profile.envs[Environment.iEnv-1].tracks[Environment.iTrack].bUnlocked) return;
		}
		iPosX = (Resources.iScreenW-Resources.iSelectW)/2-(Resources.iScreenW -( Resources.iBorderW*(partsX)))/2;
		Resources.sprSelect.setFrame(0);
		Resources.sprSelect.setPosition(xPosTable + iPosX, iPosY + (partsY -1)*Resources.iBorderH - Resources.iSelectH - Resources.iSelectH/2-Resources.BG_LINE_OFFSET);				
		Resources.sprSelect.paint(g);
		int iTextW = Texts.getTextWidth(sText);
		iPosX =  (Resources.iScreenW - iTextW  ) / 2 - (Resources.iScreenW -( Resources.iBorderW*(partsX)))/2;
		Texts.drawTextAtPos(g,xPosTable + iPosX,iPosY + (partsY -1)*Resources.iBorderH - Resources.iSelectH - Resources.iSelectH/2-Resources.BG_LINE_OFFSET + (Resources.iSelectH - Texts.getFontHeight()) / 2, sText);

	}


	public String[] getWinnersBonus() {
		// Both names come from winners: an entry equal to vPlayersNR+1 names the player and any
		// other entry names the single rival. When winners[0] equals vPlayersNR, the second name
		// becomes the player's.
		String[] res = new String[2];
		for(int i =0; i < 2; i++) {
			if(winners[i] == vPlayersNR+1) res[i] = getCarName(playerCar.iCar);

			else res[i] =getCarName(vPlay[0].playerCar.iCar);

			if(winners[0] == vPlayersNR) res[1] = getCarName(playerCar.iCar);
		}
		return res;
	}
	public String[] getWinners() {
		// Reads three winners entries, so it needs a filled table from checkEnd.
		String[] res = new String[3];
		for(int i =0; i < 3; i++) {
			if(winners[i] == vPlayersNR+1) res[i] = getCarName(playerCar.iCar);

			else res[i] =getCarName(vPlay[winners[i]-1].playerCar.iCar);	
		}
		return res;
	}

	public String getCarName(int id) {
		// Car numbers 1 to 5 have names, and anything else gives an empty name.
		if(id == 1) return "Falcon";
		if(id == 2) return "Arrow";
		if(id == 3) return "Wasp";
		if(id == 4) return "Legend";
		if(id == 5) return "Triumph";
		return "";
	}


	public void paintRaster(Graphics g)
	{
		int x;
		int y ;
		// The raster is tiled with <= bounds, so one extra tile past the right and bottom edges
		// covers screens whose sizes are not multiples of the tile.
		for (y = 0; y <= Resources.iScreenH; y += Resources.iRasterH)
		{
			for (x = 0; x <= Resources.iScreenW ; x += Resources.iRasterW)
			{
				Resources.imgRaster.drawAtPoint(g, x,y);

			}
		}
	}

	void paintModeGame(Graphics g)
	{
		// Painting goes bottom to top: ground, obstacles, skid marks under all cars, cars, then
		// trees over them, bonuses, effects and banners, with the status bar last.
		env.paintEnvironment(g);
		env.obsts.paintObstacles(g);
		if(playerCar.bInSlip) {
			playerCar.paintSlip(g);
		}
		for(int i = 0 ; i < vPlayersNR; i++) {
			if(vPlay[i].playerCar.bInSlip)
			{
				vPlay[i].playerCar.paintSlip(g);
			}
		}
		playerCar.paintCar(g);


		for(int i = 0; i < vPlayersNR; i++) {
			vPlay[i].playerCar.paintCar(g);
		}
		env.obsts.paintTrees(g);
		bons.paintBonuses(g);
		if(playerCar.iBonusStart != 0L)
			playerCar.paintTakenBonus(g);

		if (bPaintFinal)paintFinal(g);
		if(vPlayersNR == 0 && playerCar.iLap > 0) paintTimeAttack(g);


		paintStatusBar(g);
	}

	public void paintTimeAttack(Graphics g)
	{
		// The banner tiles are drawn outward from the screen centre on both sides. The clock is
		// measured from startTime, which is set once lap 1 is counted. Seconds are not padded,
		// e.g. "1 : 5".
		iFinalBGXPos = Resources.iScreenW/2;
		for (int i = 0; i < iFinalBGWidth; i++)
		{
			Resources.imgFinalLapBG.drawAtPoint(g, iFinalBGXPos + i*Resources.iFinalLapW, Resources.iSBarBGH);
			Resources.imgFinalLapBG.drawAtPoint(g, Resources.iScreenW-iFinalBGXPos - i*Resources.iFinalLapW, Resources.iSBarBGH);
		}
		long   lRaceTime = System.currentTimeMillis() - startTime;
		int   iSec = (int)(lRaceTime / 1000) % 60 ;
		int iMinutes = (int) ((lRaceTime / (1000*60)) % 60);
		int  iTextW = Texts.getTextWidth(iMinutes +" : " + iSec);
		int y = (Resources.iFinalLapH - Texts.getFontHeight()) / 2 + Resources.iSBarBGH;
		Texts.drawTextAtPos(g,(Resources.iScreenW - iTextW) / 2,y,iMinutes +" : " + iSec);


	}

	public void paintFinal(Graphics g)
	{
		//draw final lap banner
		for (int i = 0; i < iFinalBGWidth; i++)
		{
			// Both halves mirror each other. The last tile of the right half is skipped.
			Resources.imgFinalLapBG.drawAtPoint(g, iFinalBGXPos + i*Resources.iFinalLapW, Resources.iSBarBGH);
			if(i == iFinalBGWidth-1) continue;
			Resources.imgFinalLapBG.drawAtPoint(g, Resources.iScreenW-iFinalBGXPos - i*Resources.iFinalLapW, Resources.iSBarBGH);
		}
		// Until the left half reaches screen centre minus its width, each paint moves it one tile
		// width. Once there, the text is shown, and after iFinalLapDur whole seconds bPaintFinal
		// is cleared.
		if(iFinalBGXPos == Resources.iScreenW/2-iFinalBGWidth)
		{


			if (iFinalStartTime == 0)iFinalStartTime = System.currentTimeMillis(); 

			long   iTimeNow = System.currentTimeMillis();
			long   iDur =  iTimeNow/1000 -  iFinalStartTime/1000;
			if (iFinalStartTime != 0 && iDur >= iFinalLapDur)
			{
				//banner shown long enough
				bPaintFinal = false;
				iFinalStartTime = 0;


			}
			//for finish statement
			int  iTextW = Texts.getTextWidth(Texts.getString(Texts.ID_FINAL_LAP));
			int y = (Resources.iFinalLapH - Texts.getFontHeight()) / 2 + Resources.iSBarBGH;
			Texts.drawTextAtPos(g,(Resources.iScreenW - iTextW) / 2,y,Texts.getString(Texts.ID_FINAL_LAP));
		}else
		{
			iFinalBGXPos += Resources.iFinalLapW;
			if (iFinalBGXPos >= Resources.iScreenW/2-iFinalBGWidth)
			{
				iFinalBGXPos = Resources.iScreenW/2-iFinalBGWidth;
			}
		}

	}

	public void paintStatusBar(Graphics g)
	{
		//draw bar
		int parts = (Resources.iScreenW / Resources.iSBarBGW);
		for(int i = 0 ; i <= parts; i++)
		{
			Resources.imgSBarBG.drawAtPoint(g, Resources.iSBarW*i,0);
		}
		//draw statusbar
		int x, y, j;
		int buttonFrame = 0;
		// The bar is MINUS_SBAR_PARTS tiles narrower than the background and centred. On 128-pixel
		// screens the icons start from a position 10 pixels further left.
		x = (Resources.iScreenW-((parts - Resources.MINUS_SBAR_PARTS)*Resources.iSBarW))/2;// rest of the line, move to centre
		y = (Resources.iSBarBGH -  Resources.iSBarH)/2;
		for(j = 0; j < parts - Resources.MINUS_SBAR_PARTS; j++)
		{
			if(j > 0)buttonFrame = 1;
			if(j >= parts - Resources.MINUS_SBAR_PARTS - 1)buttonFrame = 2;
			Resources.sprSBar.setFrame(buttonFrame);
			Resources.sprSBar.setPosition(x + j*Resources.iSBarW,y); 
			Resources.sprSBar.paint(g);
		}

		//paint Static IMG

		if (Resources.iScreenW == 128)
		{
			x = (Resources.iScreenW-(parts*Resources.iSBarW))/2;// rest of the line, move to centre
			x-=10;
		}
		x += Resources.iSBarW + Resources.iSBarW/3;

		y =  (Resources.iSBarBGH - Resources.iSBIconsH)/2;
		Resources.sprSBIcons.setFrame(0);
		Resources.sprSBIcons.setPosition(x,y);
		Resources.sprSBIcons.paint(g);


		x += Resources.iSBIconsW + Resources.iSBIconsW/4;
		y =  (Resources.iSBarBGH - (Texts.getFontHeight()))/2;


		// Track 6 is one lap, so its counter reads n/1; all other tracks read n/3.
		if(Environment.iTrack != 6)
			Texts.drawTextAtPos(g, x, y,playerCar.iLap +"/3");
		else Texts.drawTextAtPos(g, x, y,playerCar.iLap +"/1");

		x += Resources.iSBarW + Resources.iSBarW/2;

		y =  (Resources.iSBarBGH - Resources.iSBIconsH)/2;
		Resources.sprSBIcons.setFrame(1);
		Resources.sprSBIcons.setPosition(x,y);
		Resources.sprSBIcons.paint(g);


		x += Resources.iSBIconsW + Resources.iSBIconsW/4;
		y =  (Resources.iSBarBGH - (Texts.getFontHeight()))/2;
		// The place is shown out of the total number of cars, rivals plus the player.
		Texts.drawTextAtPos(g, x, y,playerCar.iPosition +"/"+ (vPlayersNR+1));


		x += Resources.iSBarW + Resources.iSBarW;

		y =  (Resources.iSBarBGH - Resources.iSBIconsH)/2;
		Resources.sprSBIcons.setFrame(2);
		Resources.sprSBIcons.setPosition(x,y);
		Resources.sprSBIcons.paint(g);

		//damages
		x += Resources.iSBIconsW + Resources.iSBIconsW/4;
		y =  (Resources.iSBarBGH - Resources.iDemBGH)/2;
		buttonFrame = 0;
		// The damage bar always has 15 background cells. Filled cells are iCarState/10, so a state
		// of 73 fills 7. The second sprite is used while bRedDam is on.
		for(j = 0; j < 15 ; j++)
		{
			if(j > 0) buttonFrame = 1;
			if(j >= 14) buttonFrame = 2;
			Resources.sprDemBG.setFrame(buttonFrame);
			Resources.sprDemBG.setPosition(x + j*Resources.iDemBGW,y); 
			Resources.sprDemBG.paint(g);
		}
		buttonFrame = 0;
		for(j = 0; j < playerCar.iCarState / 10; j++)
		{
			if(j > 0) buttonFrame = 1;
			if(j >= 14) buttonFrame = 2;
			if(!bRedDam) 
			{
				Resources.sprDemFG.setFrame(buttonFrame);
				Resources.sprDemFG.setPosition(x + j*Resources.iDemFGW,y); 
				Resources.sprDemFG.paint(g);
			}else
			{
				Resources.sprDemFG2.setFrame(buttonFrame);
				Resources.sprDemFG2.setPosition(x + j*Resources.iDemFGW,y); 
				Resources.sprDemFG2.paint(g);
			}
		}

	}

	public void pointerPressed(int x, int y)
	{


	}

	public void pointerReleased(int x, int y)
	{

	}

	public void onPause()
	{

		// Only a running race opens the in-race menu, fully at once, with no grow animation; the
		// loading screen, the countdown, the results table and the menu itself stay as they are.
		if (iMode == MODE_GAME) {
			lPauseTimeStart = System.currentTimeMillis();
			int partsYOp = Resources.iScreenH / Resources.iBorderH - 4;		

			iMode = MODE_INGAME_MENU;
			iMenuParts = partsYOp;
		}
		Keys.releaseAllKeys();
	}

	public void onResume() {
		int partsYOp = Resources.iScreenH / Resources.iBorderH - 4;		

		// Reopening in the menu puts the selection back on Continue.
		if (iMode == MODE_INGAME_MENU)
			iSelectedInGameMenuItem = 0;
		// The results table, the semaphore and the countdown play on with the game music that the
		// pause stopped; the in-race menu starts it again when the race resumes.
		else if (iMode >= MODE_END_RACE && iMode <= MODE_SEMAFOR_COUNTDOWN && Profile.bMusic)
			Sounds.playGameStageMusic(0L);
		pMyApplication.repaintScreen();
	}
}
