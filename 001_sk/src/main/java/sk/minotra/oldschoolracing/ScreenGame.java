/*
 * Runs one race from loading to results and hands control back to a menu screen. The constructor
 * loads resources and builds the environment, the player's car, zero, one or four computer
 * opponents and the bonuses. Each update call then advances a mode state machine, in this order:
 * loading, semaphore drop, countdown, racing, the results table sliding in, then game over. The
 * in-race menu, instructions and bonus-unlock modes branch off from racing and game over.
 * paintScreen draws whatever the current mode needs. Touch handlers change the mode, and many
 * fields are static so other classes can read the running race.
 */
package sk.minotra.oldschoolracing;

import simple.core.Application;
import simple.input.Key;
import simple.input.Keys;
import simple.scene.Sprite;
import simple.video.Graphics;
import simple.video.Image;

public class ScreenGame
implements IScreen
{
    /**
     * Pixel scroll offset of the instructions text. Each up or down press moves it by one font
     * height, and it is kept between 0 and instrMaxOffs.
     */
    public static int instrOffset;
    /**
     * Set by prepareInstructions to (lines minus visible lines) times the line height. When the
     * text fits, this is zero or negative, so the down press never scrolls.
     */
    public static int instrMaxOffs;
    /**
     * iMode holds one of these values; update, paintScreen and the input handlers all switch on
     * it.
     */
    final int MODE_VOID = 0;
    final int MODE_LOADINGRES = 1;
    final int MODE_GAME = 2;
    final int MODE_END_RACE = 3;
    final int MODE_GAME_OVER = 4;
    final int MODE_SEM_DOWN = 5;
    final int MODE_SEMAFOR_COUNTDOWN = 6;
    final int MODE_OPENING_MENU = 7;
    final int MODE_CLOSING_MENU = 8;
    final int MODE_INGAME_MENU = 9;
    final int MODE_INSTRUCTIONS = 10;
    final int MODE_UNLOCK_BONUS = 11;
    /**
     * Set true while the player's lap check is pending each tick, and cleared when a lap registers
     * or the race starts.
     */
    static boolean somebodyNearCheck;
    /**
     * Finishing order of the first three cars, as car IDs. An ID equal to vPlayersNR + 1 stands
     * for the player, and any other ID n is opponent vPlay[n - 1].
     */
    public static int winners[];
    /**
     * Number of filled entries in winners; startRace resets it to 0 for each race.
     */
    public static int iWinCount = 0;
    int iInstructionPage;
    int iTotalInstructionsPages;
    /**
     * Whole seconds the final-lap banner stays on screen once both halves meet.
     */
    public final int iFinalLapDur;
    /**
     * Used as a tile count for the banner halves, not as a pixel width.
     */
    public int iFinalBGWidth;
    public int iFinalBGXPos;
    /**
     * Zero means the banner's display timer has not started yet.
     */
    public long iFinalStartTime;
    public static boolean bPaintFinal;
    /**
     * Seconds between colour swaps of the damage bar while damage is high.
     */
    public final int iBlickDurationMax;
    public long iBlickStart;
    public boolean bRedDam;
    /**
     * Progress shown by the loading screen while the constructor runs: 1, then 70, then 100.
     */
    public static int percLoaded;
    public Image imgHighLight;
    /**
     * Left x of the results table. It starts one table width off the left edge and slides right
     * until it is centred.
     */
    public int xPosTable;
    /**
     * Top y of the semaphore. It starts two border heights above the screen and slides down to
     * iSBarBGH.
     */
    public int iYSemPos;
    /**
     * Countdown value that drives the semaphore lights and the start highlight; it goes 3, 2, 1,
     * then 0 starts the race.
     */
    public int startNr;
    /**
     * Height of the in-race menu panel in border tiles. It grows to the screen height in tiles
     * minus 4 while opening and shrinks to 2 while closing.
     */
    public int iMenuParts;
    /**
     * Index 0 to 4 matching the menu texts: continue, restart, abort race, main menu,
     * instructions.
     */
    public int iSelectedInGameMenuItem;
    int iMode;
    /**
     * Sum of the clamped real ticks added by updateModeGame.
     */
    long lTimer;
    /**
     * Taken when the player first crosses the line (lap 1). saveTracks subtracts it and the pause
     * total from finishTime.
     */
    long startTime;
    long finishTime;
    long lPauseTimeStart;
    /**
     * Total time spent in the in-race menu since lap 1. It is added when Continue closes the menu.
     */
    long lTotalPauseTime;
    /**
     * Passed to every move call; it becomes true only when the countdown reaches zero and false
     * again on restart.
     */
    public static boolean bStarted;
    public static Environment env;
    /**
     * Treated as the view's top-left corner in map pixels: paintHighLightCar subtracts it from map
     * coordinates and the bonus window is built around it.
     */
    public static int iXPos;
    public static int iYPos;
    /**
     * True while a lap crossing may be counted. It is cleared after a count and set again only
     * when canHumanCheck allows it.
     */
    public static boolean bCheckLap;
    MyApplication pMyApplication;
    public static CarPhysics playerCar;
    public static VirtualPlayer vPlay[];
    /**
     * 4 in normal races, 1 in the duel, 0 in time attack; most loops over vPlay and the race-end
     * logic depend on it.
     */
    public static int vPlayersNR;
    public static Bonuses bons;
    /**
     * While true, a tap on the loading screen starts the semaphore; the constructor sets it once
     * all loading is done.
     */
    public static boolean bPressStart;
    /**
     * Touch input flags: pointerPressedGame sets them and pointerReleasedGame, mode changes,
     * onPause and the menu clear them.
     */
    public static boolean bPressedLeft;
    public static boolean bPressedRight;
    public static boolean bPressedBrake;
    public boolean go;

    /**
     * Builds the whole race synchronously, repainting at the 1, 70 and 100 percent points so the
     * loading screen shows progress between the heavy steps. Track 6 is a special race whose
     * opponent count depends on the environment.
     */
    public ScreenGame(int iCar, int iEnv, int iTrack)
    {
        iTotalInstructionsPages = 3;
        iFinalLapDur = 3;
        iBlickDurationMax = 1;
        go = true;
        lTotalPauseTime = 0L;
        // Track 6 in env 3 is a one-opponent duel, in env 2 time attack with no opponents, and in
        // env 1 a full four-opponent race.
        if(iTrack != 6)
            vPlayersNR = 4;
        else
        {
            if(iEnv == 3)
                vPlayersNR = 1;
            if(iEnv == 2)
                vPlayersNR = 0;
            if(iEnv == 1)
                vPlayersNR = 4;
        }
        bPressedLeft = false;
        bPressedRight = false;
        bPressedBrake = false;
        bPaintFinal = false;
        iSelectedInGameMenuItem = 0;
        percLoaded = 1;
        bPressStart = false;
        pMyApplication = MyApplication.getInstance();
        iMode = MODE_LOADINGRES;
        // Repaints immediately so the loading screen appears before the resource loading below
        // blocks.
        pMyApplication.repaintScreen();
        Resources.loadCommonGameResources();
        bCheckLap = true;
        env = new Environment(iEnv, iTrack);
        iXPos = 0;
        iYPos = 0;
        bStarted = false;
        startTime = 0L;
        // The third argument is vPlayersNR + 1 in each branch: 5, 2 or 1.
        if(vPlayersNR == 4)
            playerCar = new CarPhysics(true, iCar + 1, 5);
        else
        if(vPlayersNR == 1)
            playerCar = new CarPhysics(true, iCar + 1, 2);
        else
            playerCar = new CarPhysics(true, iCar + 1, 1);
        // Car numbers here are 1-based, which is why iCar + 1 is passed.
        setHighLightImg(iCar + 1);
        // Opponent trails are only needed when there are computer drivers to follow them.
        if(vPlayersNR != 0)
            VirtualPlayer.loadTrails(iEnv, iTrack);
        vPlay = new VirtualPlayer[vPlayersNR];
        percLoaded = 70;
        pMyApplication.repaintScreen();
        for(int i = 0; i < vPlayersNR; i++)
        {
            int carType;
            // Redraws until the type is positive, differs from the player's car and is not used by
            // any earlier opponent (checkType). This way no two cars in the race share a type.
            for(carType = Generator.getRandomUInt(6); !checkType(carType, i) || iCar + 1 == carType || carType <= 0; carType = Generator.getRandomUInt(6));
            System.out.println((new StringBuffer()).append("generated: ").append(carType).toString());
            // Opponent IDs are 1 to vPlayersNR, which the winners array and setWinnerPositions
            // rely on when indexing vPlay[id - 1].
            vPlay[i] = new VirtualPlayer(carType, 1 + i);
        }

        percLoaded = 100;
        pMyApplication.repaintScreen();
        bons = new Bonuses();
        bPressStart = true;
        setFinalBGWidth();
        // Only the env-1 bonus track sets this hit value. The loop may use index 3 because that
        // race always has four opponents.
        if(iEnv == 1 && iTrack == 6)
        {
            playerCar.iHitTimeDur = 20;
            for(int i = 0; i < 4; i++)
                vPlay[i].playerCar.iHitTimeDur = 20;

        }
    }

    /**
     * Example: a 120-pixel text with 10-pixel tiles gives 120 / 10 / 2 + 10 * 2 = 26. That value
     * is both the banner tile count and the negated starting x.
     */
    public void setFinalBGWidth()
    {
        int iTextW = Texts.getTextWidth(Texts.getString(Texts.ID_FINAL_LAP));
        iFinalBGWidth = iTextW / Resources.iFinalLapW / 2 + Resources.iFinalLapW * 2;
        iFinalBGXPos = -iFinalBGWidth;
        iFinalStartTime = 0L;
    }

    /**
     * Car numbers outside 1 to 5 leave the previous image in place.
     */
    public void setHighLightImg(int car)
    {
        switch(car)
        {
        case 1:
            imgHighLight = new Image("/1mh.png");
            break;

        case 2:
            imgHighLight = new Image("/2zh.png");
            break;

        case 3:
            imgHighLight = new Image("/3zh.png");
            break;

        case 4:
            imgHighLight = new Image("/4ch.png");
            break;

        case 5:
            imgHighLight = new Image("/5hh.png");
            break;
        }
    }

    /**
     * Returns false if the type is already taken by the player or by any of the first count
     * opponents. With count 0 the loop does not run and it returns true, so the constructor checks
     * the player's car separately.
     */
    public boolean checkType(int type, int count)
    {
        for(int i = 0; i < count; i++)
        {
            if(playerCar.iCar == type)
                return false;
            if(vPlay[i].playerCar.iCar == type)
                return false;
        }

        return true;
    }

    // Busy-waits until the clock moves on to the next whole second.
    public static void waiter()
    {
        int start = (int)System.currentTimeMillis() / 1000;
        // The wait ends at the next second boundary, so it can last from almost nothing up to one
        // second. Called at 12.9 s, it returns at 13.0 s.
        for(int end = (int)System.currentTimeMillis() / 1000; end - start < 1; end = (int)System.currentTimeMillis() / 1000);
    }

    /**
     * Advances the current mode by one step and always finishes with a repaint, whatever the mode.
     */
    public void update(long tick)
    {
        switch(iMode)
        {
        case MODE_GAME:
            // Accumulates time first, then moves the player with the current touch flags before
            // the lap and end checks read the new state.
            updateModeGame();
            playerCar.move(bStarted, bPressedBrake, bPressedLeft, bPressedRight);
            // Checks one lap crossing per tick. Once a lap counts, bCheckLap stays false until
            // canHumanCheck allows it, so a single crossing is not counted again.
            if(bCheckLap && !playerCar.bFinish)
            {
                somebodyNearCheck = true;
                if(playerCar.checkLap())
                {
                    bCheckLap = false;
                    somebodyNearCheck = false;
                    // The first crossing is the start of lap 1: the race clock starts here and the
                    // pause total restarts from zero.
                    if(playerCar.iLap == 1)
                    {
                        startTime = System.currentTimeMillis();
                        lTotalPauseTime = 0L;
                    }
                    // Lap 4 means three laps are done. The shown lap is pulled back to 3 and the
                    // current position becomes the finish position.
                    if(playerCar.iLap == 4)
                    {
                        finishTime = System.currentTimeMillis();
                        playerCar.iLap = 3;
                        playerCar.bFinish = true;
                        playerCar.iFinishPos = playerCar.iPosition;
                    }
                    // Track 6 is a one-lap race: the second crossing ends it and the lap is shown
                    // as 1, matching the "/1" in the status bar.
                    if(env.iTrack == 6 && playerCar.iLap == 2)
                    {
                        finishTime = System.currentTimeMillis();
                        playerCar.iLap = 1;
                        playerCar.bFinish = true;
                        playerCar.iFinishPos = playerCar.iPosition;
                    }
                    bCheckLap = false;
                }
            } else
            {
                bCheckLap = playerCar.canHumanCheck();
            }
            // Repositions the bonus around the visible area once it is out of range.
bonusCheck:
            {
                // Repositioning only runs while iCarState is below 20, which is at most one lit
                // segment of the damage bar.
                if(playerCar.iCarState >= 20)
                    break bonusCheck;
                // The window is the screen grown by two bonus widths on every side. Example: iXPos
                // 100 and iBonsW 16 give x = 68 and width = screen width + 64.
                int x = iXPos - Resources.iBonsW * 2;
                int y = iYPos - Resources.iBonsW * 2;
                int width = Resources.iScreenW + Resources.iBonsW * 4;
                int height = Resources.iBonsW * 4 + Resources.iScreenH;
                // Keeps the window's corner at 1 or more when the view is near the map origin.
                if(x <= 0)
                    x = 1;
                if(y <= 0)
                    y = 1;
                // The bonus stays if either its x lies inside the window's horizontal span or its
                // y inside the vertical span. It is moved only when it lies outside both.
                if(bons.Bonuses[0].iXPos > x && bons.Bonuses[0].iXPos < x + width)
                    break bonusCheck;
                if(bons.Bonuses[0].iYPos > y && bons.Bonuses[0].iYPos < y + height)
                    break bonusCheck;
                bons.generatePosition(x, y, width, height);
            }
            for(int i = 0; i < vPlayersNR; i++)
                vPlay[i].operateCar();

            // Positions only change when there are opponents; in time attack the player's position
            // stays as CarPhysics set it.
            if(vPlayersNR != 0)
                sortCars();
            // The end check depends on the race type: time attack, duel, or four-opponent race.
            if(vPlayersNR == 0)
                checkEndBonus2();
            else
            if(vPlayersNR == 1)
                checkEndBonus3();
            else
                checkEnd();
            // At iCarState 50 or less (five or fewer segments) the bar colour swaps each time the
            // whole-second count moves on. Starting at 10.8 s, it swaps at 11.0 s, then 12.0 s,
            // and so on.
            if(playerCar.iCarState <= 50)
            {
                if(iBlickStart == 0L)
                    iBlickStart = System.currentTimeMillis();
                long iBlNow = System.currentTimeMillis();
                if(iBlNow / 1000L - iBlickStart / 1000L >= iBlickDurationMax)
                {
                    iBlickStart = System.currentTimeMillis();
                    bRedDam = !bRedDam;
                }
            } else
            {
                // Resetting here makes the next low-damage phase start with the normal colour and
                // a fresh timer.
                iBlickStart = 0L;
                bRedDam = false;
            }
            break;

        case MODE_END_RACE:
            // After the finish, input is dropped but all cars keep moving, so the race scene stays
            // alive behind the sliding table.
            updateModeGame();
            bPressedBrake = false;
            bPressedLeft = false;
            bPressedRight = false;
            playerCar.move(bStarted, false, false, false);
            for(int i = 0; i < vPlayersNR; i++)
                vPlay[i].operateCar();

            // Table width in border tiles. Example: a 240-pixel screen, 16-pixel borders and
            // MINUS_MAIN_X_PARTS of 2 give 13 tiles and a centred x of (240 - 208) / 2 = 16.
            int partsX = Resources.iScreenW / Resources.iBorderW - Resources.MINUS_MAIN_X_PARTS;
            // Moves three quarters of a border width per tick; with 16-pixel borders that is 8 + 4
            // = 12 pixels.
            if(xPosTable < (Resources.iScreenW - Resources.iBorderW * partsX) / 2)
                xPosTable += Resources.iBorderW / 2 + Resources.iBorderW / 4;
            else
            {
                // Snaps to the exact centre because the last step can overshoot it, then enters
                // game over and settles the final places.
                xPosTable = (Resources.iScreenW - Resources.iBorderW * partsX) / 2;
                iMode = MODE_GAME_OVER;
                setWinnerPositions();
            }
            break;

        default:
            break;

        case MODE_SEMAFOR_COUNTDOWN:
            // Each countdown step blocks until the next second boundary, so the lights change
            // about once a second: 3 to 2, 2 to 1, then 1 to 0 starts the race.
            waiter();
            startNr--;
            if(startNr == 0)
            {
                iMode = MODE_GAME;
                startRace();
            }
            // Cars are moved with bStarted false during the countdown, with the player's input
            // passed through.
            playerCar.move(false, bPressedBrake, bPressedLeft, bPressedRight);
            for(int i = 0; i < vPlayersNR; i++)
                vPlay[i].operateCar();

            break;

        case MODE_SEM_DOWN:
            // Drops a quarter border height per tick and stops exactly at the status bar's height,
            // then the countdown begins at 3.
            iYSemPos += Resources.iBorderH / 4;
            if(iYSemPos >= Resources.iSBarBGH)
            {
                iYSemPos = Resources.iSBarBGH;
                iMode = MODE_SEMAFOR_COUNTDOWN;
                startNr = 3;
            }
            playerCar.move(false, bPressedBrake, bPressedLeft, bPressedRight);
            for(int i = 0; i < vPlayersNR; i++)
                vPlay[i].operateCar();

            break;

        case MODE_OPENING_MENU:
            // Input is cleared so the car does not keep steering or braking while the menu is
            // open.
            bPressedLeft = false;
            bPressedRight = false;
            bPressedBrake = false;
            // Opens one tile per tick up to the screen height in tiles minus 4. For a 320-high
            // screen with 16-pixel borders that is 16 tiles, reached after 15 ticks from 1; only
            // then does the menu take input.
            int partsYOp = Resources.iScreenH / Resources.iBorderH - 4;
            if(iMenuParts == partsYOp)
                iMode = MODE_INGAME_MENU;
            else
                iMenuParts++;
            break;

        case MODE_CLOSING_MENU:
            // The selected item is applied only when the panel has shrunk to 2 tiles, so Continue,
            // Restart, Abort and Main Menu all play the closing animation first.
            if(iMenuParts == 2)
            {
                if(iSelectedInGameMenuItem == 0)
                {
                    iMode = MODE_GAME;
                    // The time spent in the menu is added so the saved race time leaves it out.
                    lTotalPauseTime += System.currentTimeMillis() - lPauseTimeStart;
                }
                if(iSelectedInGameMenuItem == 1)
                    iMode = MODE_SEM_DOWN;
                if(iSelectedInGameMenuItem == 2)
                    setCarSelecting();
                if(iSelectedInGameMenuItem == 3)
                    setMainMenu();
                // Leaving the race keeps the menu music that setCarSelecting and setMainMenu set.
                if(iSelectedInGameMenuItem > 1)
                    break;
                if(Profile.bMusic)
                    Sounds.playGameStageMusic(0L);
                else
                    Sounds.stopMusic();
            } else
            {
                iMenuParts--;
            }
            break;
        }
        pMyApplication.repaintScreen();
    }

    /**
     * Applies only to four-opponent races. Every car first gets place 5, then the three recorded
     * winners get places 1 to 3. Example: winners {3, 5, 1} gives vPlay[2] first, the player
     * second and vPlay[0] third, and the rest stay at 5.
     */
    public void setWinnerPositions()
    {
        if(vPlayersNR != 4)
            return;
        for(int i = 0; i < vPlayersNR; i++)
            vPlay[i].playerCar.iFinishPos = 5;

        playerCar.iFinishPos = 5;
        for(int i = 2; i >= 0; i--)
            if(winners[i] == vPlayersNR + 1)
                playerCar.iFinishPos = i + 1;
            else
                vPlay[winners[i] - 1].playerCar.iFinishPos = i + 1;

    }

    public void saveTracks()
    {
        // Race time minus pauses. Example: 125,400 ms gives 125 s, so minutes 2 and seconds 5,
        // stored as "2:05" and 125.
        long time = finishTime - startTime - lTotalPauseTime;
        int seconds = (int)(time / 1000L) % 60;
        int minutes = (int)((time / 60000L) % 60L);
        // One opponent: winning gives 3 medals; medals never go down. Best time is replaced when
        // the new time is lower, or when no time is stored yet (0). Only a won duel has a race
        // time (finishTime is not set when the opponent finishes first).
        if(vPlayersNR == 1)
        {
            int meds = 0;
            if(playerCar.iFinishPos == 1)
                meds = 3;
            if(meds > Resources.profile.envs[env.iEnv - 1].tracks[env.iTrack - 1].iMedals)
                Resources.profile.envs[env.iEnv - 1].tracks[env.iTrack - 1].iMedals = meds;
            if(playerCar.iFinishPos == 1 && minutes * 60 + seconds < Resources.profile.envs[env.iEnv - 1].tracks[env.iTrack - 1].seconds)
            {
                if(seconds < 10)
                    Resources.profile.envs[env.iEnv - 1].tracks[env.iTrack - 1].sBestTime = (new StringBuffer()).append(minutes).append(":0").append(seconds).toString();
                else
                    Resources.profile.envs[env.iEnv - 1].tracks[env.iTrack - 1].sBestTime = (new StringBuffer()).append(minutes).append(":").append(seconds).toString();
                Resources.profile.envs[env.iEnv - 1].tracks[env.iTrack - 1].seconds = minutes * 60 + seconds;
            } else
            if(playerCar.iFinishPos == 1 && Resources.profile.envs[env.iEnv - 1].tracks[env.iTrack - 1].seconds == 0)
            {
                if(seconds < 10)
                    Resources.profile.envs[env.iEnv - 1].tracks[env.iTrack - 1].sBestTime = (new StringBuffer()).append(minutes).append(":0").append(seconds).toString();
                else
                    Resources.profile.envs[env.iEnv - 1].tracks[env.iTrack - 1].sBestTime = (new StringBuffer()).append(minutes).append(":").append(seconds).toString();
                Resources.profile.envs[env.iEnv - 1].tracks[env.iTrack - 1].seconds = minutes * 60 + seconds;
            }
        } else
        if(playerCar.iFinishPos < 4)
        {
            if(env.iTrack < 5)
                Resources.profile.envs[env.iEnv - 1].tracks[env.iTrack].bUnlocked = true;
            else
            if(env.iEnv != 3)
                Resources.profile.envs[env.iEnv].tracks[0].bUnlocked = true;
            // Places 1, 2 and 3 earn 3, 2 and 1 medals, and a lower count never replaces a higher
            // stored one.
            int i = 4 - playerCar.iFinishPos;
            if(i > Resources.profile.envs[env.iEnv - 1].tracks[env.iTrack - 1].iMedals)
                Resources.profile.envs[env.iEnv - 1].tracks[env.iTrack - 1].iMedals = 4 - playerCar.iFinishPos;
            // A stored time of 0 means none yet. It cannot be beaten by the lower-than test, so
            // the second branch records the first time.
            if(minutes * 60 + seconds < Resources.profile.envs[env.iEnv - 1].tracks[env.iTrack - 1].seconds)
            {
                if(seconds < 10)
                    Resources.profile.envs[env.iEnv - 1].tracks[env.iTrack - 1].sBestTime = (new StringBuffer()).append(minutes).append(":0").append(seconds).toString();
                else
                    Resources.profile.envs[env.iEnv - 1].tracks[env.iTrack - 1].sBestTime = (new StringBuffer()).append(minutes).append(":").append(seconds).toString();
                Resources.profile.envs[env.iEnv - 1].tracks[env.iTrack - 1].seconds = minutes * 60 + seconds;
            } else
            if(Resources.profile.envs[env.iEnv - 1].tracks[env.iTrack - 1].seconds == 0)
            {
                if(seconds < 10)
                    Resources.profile.envs[env.iEnv - 1].tracks[env.iTrack - 1].sBestTime = (new StringBuffer()).append(minutes).append(":0").append(seconds).toString();
                else
                    Resources.profile.envs[env.iEnv - 1].tracks[env.iTrack - 1].sBestTime = (new StringBuffer()).append(minutes).append(":").append(seconds).toString();
                Resources.profile.envs[env.iEnv - 1].tracks[env.iTrack - 1].seconds = minutes * 60 + seconds;
            }
        }
        // Writes the updated medals, times and unlocks to the stored profile.
        Profile.save();
    }

    /**
     * Leaves the race for the car-choice screen with the same car preselected. The car index is
     * read before playerCar is cleared. Race data lives in static collections, which are emptied
     * so they do not carry over into the next race.
     */
    public void setCarSelecting()
    {
        Resources.releaseCommonGameResources();
        Resources.loadInitialResources();
        int selectedCar = playerCar.iCar - 1;
        playerCar.sprCar = null;
        playerCar = null;
        for(int i = 0; i < vPlayersNR; i++)
            vPlay[i].playerCar.sprCar = null;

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
        System.gc();
        // A fresh menu screen becomes the active screen and this one is dropped from
        // MyApplication, so later ticks and paints go to the menu.
        MyApplication.pScrMenu = new ScreenMenu();
        if(Profile.bMusic)
            Sounds.playMenuMusic();
        else
            Sounds.stopMusic();
        MyApplication.pActiveScreen = MyApplication.pScrMenu;
        MyApplication.pScrGame = null;
        System.gc();
        MyApplication.pScrMenu.updateModeLoadingRes();
        MyApplication.pScrMenu.prepareCarChooseMenuItems();
        MyApplication.pScrMenu.iSelectedCar = selectedCar;
        MyApplication.pScrMenu.iMode = MyApplication.pScrMenu.MODE_CHOOSE_CAR;
        pMyApplication.repaintScreen();
    }

    /**
     * Same teardown as setCarSelecting, but the new menu stays in its starting mode. Only the obs
     * obstacle list is emptied here, and splash resources are also released. MODE_VOID makes any
     * later paint of this screen draw nothing.
     */
    public void setMainMenu()
    {
        Resources.releaseCommonGameResources();
        Resources.loadInitialResources();
        int selectedCar = playerCar.iCar - 1;
        playerCar.sprCar = null;
        playerCar = null;
        for(int i = 0; i < vPlayersNR; i++)
            vPlay[i].playerCar.sprCar = null;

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
        if(Profile.bMusic)
            Sounds.playMenuMusic();
        else
            Sounds.stopMusic();
        MyApplication.pActiveScreen = MyApplication.pScrMenu;
        MyApplication.pScrGame = null;
        System.gc();
        iMode = MODE_VOID;
        pMyApplication.repaintScreen();
    }

    /**
     * Called when the countdown reaches zero: lets the cars start and clears the finishing table
     * for this race.
     */
    public void startRace()
    {
        bStarted = true;
        VirtualPlayer.setUp(true);
        winners = new int[3];
        iWinCount = 0;
        somebodyNearCheck = false;
    }

    /**
     * Time attack ends as soon as the player finishes, and the results table starts exactly one
     * table width left of the screen.
     */
    public void checkEndBonus2()
    {
        if(playerCar.bFinish)
        {
            iMode = MODE_END_RACE;
            playerCar.bHuman = false;
            int partsX = Resources.iScreenW / Resources.iBorderW - Resources.MINUS_MAIN_X_PARTS;
            xPosTable = -Resources.iBorderW * partsX;
        }
    }

    /**
     * Duel end check. If the player finishes first, the opponent is finished at its current
     * position. The player and then the opponent are added to winners, and the table slides in. If
     * the opponent finishes first, the player is finished at their current position instead.
     */
    public void checkEndBonus3()
    {
        if(playerCar.bFinish)
        {
            boolean playerInTable = false;
            for(int i = 0; i < vPlayersNR; i++)
                if(!vPlay[i].playerCar.bFinish)
                {
                    vPlay[i].playerCar.bFinish = true;
                    vPlay[i].playerCar.iFinishPos = vPlay[i].playerCar.iPosition;
                }

            // Appends the player's ID to the next free slot, then fills the following slot only if
            // exactly one entry exists by then.
            if(iWinCount < 3)
            {
                if(!playerInTable)
                {
                    winners[iWinCount] = playerCar.ID;
                    iWinCount++;
                    playerInTable = true;
                }
                int pos = 2;
                // Looks for the opponent in position 2, then 3 and 4. Once pos reaches 5 it falls
                // back to vPlay[0], so the loop always ends with a second entry.
                while(iWinCount == 1) 
                {
                    for(int j = 0; j < vPlayersNR; j++)
                        if(vPlay[j].playerCar.iPosition == pos)
                        {
                            winners[iWinCount] = vPlay[j].playerCar.ID;
                            iWinCount++;
                            j = vPlayersNR;
                        }

                    if(iWinCount == 1)
                        if(++pos == 5)
                        {
                            winners[iWinCount] = vPlay[0].playerCar.ID;
                            iWinCount++;
                        }
                }
            }
            iMode = MODE_END_RACE;
            playerCar.bHuman = false;
            int partsX = Resources.iScreenW / Resources.iBorderW - Resources.MINUS_MAIN_X_PARTS;
            xPosTable = -Resources.iBorderW * partsX;
        } else
        {
            // The race also ends when every opponent has finished before the player; no winners
            // entries are added on this path.
            boolean bTmp = true;
            for(int i = 0; i < vPlayersNR; i++)
                if(!vPlay[i].playerCar.bFinish)
                    bTmp = false;

            if(bTmp)
            {
                playerCar.bFinish = true;
                for(int i = 0; i < vPlayersNR; i++)
                    if(!vPlay[i].playerCar.bFinish)
                    {
                        vPlay[i].playerCar.bFinish = true;
                        vPlay[i].playerCar.iFinishPos = vPlay[i].playerCar.iPosition;
                    }

                playerCar.iFinishPos = playerCar.iPosition;
                iMode = MODE_END_RACE;
                int partsX = Resources.iScreenW / Resources.iBorderW - Resources.MINUS_MAIN_X_PARTS;
                xPosTable = -Resources.iBorderW * partsX;
            }
        }
    }

    /**
     * Four-opponent end check. It works like checkEndBonus3, but it also fills a third winners
     * slot.
     */
    public void checkEnd()
    {
        if(playerCar.bFinish)
        {
            boolean playerInTable = false;
            for(int i = 0; i < vPlayersNR; i++)
                if(!vPlay[i].playerCar.bFinish)
                {
                    vPlay[i].playerCar.bFinish = true;
                    vPlay[i].playerCar.iFinishPos = vPlay[i].playerCar.iPosition;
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
                while(iWinCount == 1) 
                {
                    for(int j = 0; j < vPlayersNR; j++)
                        if(vPlay[j].playerCar.iPosition == pos)
                        {
                            winners[iWinCount] = vPlay[j].playerCar.ID;
                            iWinCount++;
                            j = vPlayersNR;
                        }

                    if(iWinCount == 1)
                        if(++pos == 5)
                        {
                            winners[iWinCount] = vPlay[0].playerCar.ID;
                            iWinCount++;
                        }
                }
                // The third slot is searched from position 3 upward, falling back to vPlay[1] once
                // pos reaches 5.
                pos = 3;
                while(iWinCount == 2) 
                {
                    for(int j = 0; j < vPlayersNR; j++)
                        if(vPlay[j].playerCar.iPosition == pos)
                        {
                            winners[iWinCount] = vPlay[j].playerCar.ID;
                            iWinCount++;
                            j = vPlayersNR;
                        }

                    if(iWinCount == 2)
                        if(++pos == 5)
                        {
                            winners[iWinCount] = vPlay[1].playerCar.ID;
                            iWinCount++;
                        }
                }
            }
            iMode = MODE_END_RACE;
            playerCar.bHuman = false;
            int partsX = Resources.iScreenW / Resources.iBorderW - Resources.MINUS_MAIN_X_PARTS;
            xPosTable = -Resources.iBorderW * partsX;
        } else
        {
            boolean bTmp = true;
            for(int i = 0; i < vPlayersNR; i++)
                if(!vPlay[i].playerCar.bFinish)
                    bTmp = false;

            if(bTmp)
            {
                playerCar.bFinish = true;
                for(int i = 0; i < vPlayersNR; i++)
                    if(!vPlay[i].playerCar.bFinish)
                    {
                        vPlay[i].playerCar.bFinish = true;
                        vPlay[i].playerCar.iFinishPos = vPlay[i].playerCar.iPosition;
                    }

                playerCar.iFinishPos = playerCar.iPosition;
                iMode = MODE_END_RACE;
                int partsX = Resources.iScreenW / Resources.iBorderW - Resources.MINUS_MAIN_X_PARTS;
                xPosTable = -Resources.iBorderW * partsX;
            }
        }
    }

    /**
     * Ranks all cars by progress and writes their 1-based positions. In ids, the player is
     * vPlayersNR and each opponent is its vPlay index, which is how the last loop maps places back
     * to cars.
     */
    public void sortCars()
    {
        CarPhysics arr[];
        int ids[];
        if(vPlayersNR == 1)
        {
            arr = (new CarPhysics[] {
                playerCar, vPlay[0].playerCar
            });
            ids = (new int[] {
                1, 0
            });
        } else
        {
            arr = (new CarPhysics[] {
                playerCar, vPlay[3].playerCar, vPlay[2].playerCar, vPlay[1].playerCar, vPlay[0].playerCar
            });
            ids = (new int[] {
                4, 3, 2, 1, 0
            });
        }
        // Bubble sort: vPlayersNR passes over vPlayersNR + 1 cars are enough to order them all,
        // highest progress first.
        for(int i = 1; i < vPlayersNR + 1; i++)
        {
            for(int j = 0; j < vPlayersNR; j++)
            {
                // The progress key is (lap + 1) * 1000 + checkpoint + 1. For example, lap 2 at
                // checkpoint 7 scores 3008 and beats lap 1 at checkpoint 40 with 2041, as long as
                // checkpoint numbers stay below 999.
                if((arr[j].iLap + 1) * 1000 + (arr[j].iCheckPointNR + 1) < (arr[j + 1].iLap + 1) * 1000 + (arr[j + 1].iCheckPointNR + 1))
                {
                    CarPhysics cTmp = arr[j];
                    arr[j] = arr[j + 1];
                    arr[j + 1] = cTmp;
                    int iTmp = ids[j];
                    ids[j] = ids[j + 1];
                    ids[j + 1] = iTmp;
                }
                // On equal keys, mustSwitch swaps so the car with the smaller iCheckPointLength
                // ends ahead.
                if((arr[j].iLap + 1) * 1000 + (arr[j].iCheckPointNR + 1) == (arr[j + 1].iLap + 1) * 1000 + (arr[j + 1].iCheckPointNR + 1) && mustSwitch(arr, j))
                {
                    CarPhysics cTmp = arr[j];
                    arr[j] = arr[j + 1];
                    arr[j + 1] = cTmp;
                    int iTmp = ids[j];
                    ids[j] = ids[j + 1];
                    ids[j + 1] = iTmp;
                }
            }

        }

        // Array order becomes the position: the first entry is 1st. The player's entry is
        // recognised by the id vPlayersNR.
        for(int i = 0; i < vPlayersNR + 1; i++)
            if(ids[i] == vPlayersNR)
                playerCar.iPosition = i + 1;
            else
                vPlay[ids[i]].playerCar.iPosition = i + 1;

    }

    public boolean mustSwitch(CarPhysics arr[], int j)
    {
        if(arr[j].iCheckPointLength > arr[j + 1].iCheckPointLength)
            return true;
        else
            return false;
    }

    /**
     * Clamps each step to 99 so a long stall adds at most 99 to lTimer.
     */
    void updateModeGame()
    {
        long lTick = Application.getSingleton().getRealTicksPerUpdate();
        if(lTick > 99L)
            lTick = 99L;
        lTimer += lTick;
    }

    public void keyPressed(Key pKey)
    {
        switch(iMode)
        {
        default:
            break;
        }
    }

    /**
     * Action 2 goes to the previous page and action 5 to the next, both wrapping. With 3 pages,
     * going back from page 0 gives -1 + 3 = 2.
     */
    private void keyPressedInstr(Key pKey)
    {
        if(pKey.iGameAction == 2)
        {
            iInstructionPage--;
            if(iInstructionPage < 0)
                iInstructionPage += iTotalInstructionsPages;
            prepareInstructions();
            pMyApplication.repaintScreen();
            return;
        }
        if(pKey.iGameAction == 5)
        {
            iInstructionPage++;
            if(iInstructionPage > iTotalInstructionsPages - 1)
                iInstructionPage -= iTotalInstructionsPages;
            prepareInstructions();
            pMyApplication.repaintScreen();
            return;
        }
        if(pKey.iValue == Keys.KEY_FNRIGHT)
        {
            iMode = MODE_INGAME_MENU;
            pMyApplication.repaintScreen();
        }
    }

    /**
     * Actions 6 and 1 move the selection down and up through items 0 to 4 with wrap-around. Action
     * 8 applies the selected item.
     */
    private void keyPressedInGameMenu(Key pKey)
    {
        if(pKey.iGameAction == 6)
        {
            iSelectedInGameMenuItem++;
            if(iSelectedInGameMenuItem == 5)
                iSelectedInGameMenuItem = 0;
        }
        if(pKey.iGameAction == 1)
        {
            iSelectedInGameMenuItem--;
            if(iSelectedInGameMenuItem == -1)
                iSelectedInGameMenuItem = 4;
        }
        if(pKey.iGameAction == 8)
            switch(iSelectedInGameMenuItem)
            {
            case 0:
                iMode = MODE_CLOSING_MENU;
                break;

            case 1:
                // Restart resets every car and the opponents' route progress straight away, then
                // closes the menu. The closing step in update starts the semaphore.
                playerCar.restartCar(true);
                for(int i = 0; i < vPlayersNR; i++)
                {
                    vPlay[i].playerCar.restartCar(false);
                    vPlay[i].iStep = 0;
                    vPlay[i].bCheckLap = true;
                    vPlay[i].resetFirstPoint();
                }

                bStarted = false;
                bPaintFinal = false;
                VirtualPlayer.setUp(false);
                iMode = MODE_CLOSING_MENU;
                iYSemPos = -2 * Resources.iBorderH;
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
                iInstructionPage = 0;
                prepareInstructions();
                iMode = MODE_INSTRUCTIONS;
                pMyApplication.repaintScreen();
                break;
            }
    }

    /**
     * Splits the current page into lines and computes the same text viewport as
     * paintModeInstructions. Example: 30 lines of 12 pixels with 20 visible gives a maximum offset
     * of (30 - 20) * 12 = 120.
     */
    private void prepareInstructions()
    {
        Resources.prepareMultiLineText(getInstructionPage(iInstructionPage));
        instrOffset = 0;
        int partsY = Resources.iScreenH / Resources.iBorderH - Resources.MINUS_MAIN_Y_PARTS;
        int iPosY = (Resources.iScreenH - Resources.iBorderH * partsY) / 2;
        int linePos = iPosY + (partsY - 1) * Resources.iBorderH - Resources.BG_LINE_OFFSET;
        int iY = iPosY + Resources.iIconsW / 2 + Resources.iIconsW / 6 + Resources.iIconsW;
        int iH = linePos - Resources.iIconsW - Resources.iIconsW / 2 - Resources.iIconsW / 6 - iY;
        int iLineItemH = Texts.getFontHeight();
        int iSize = Resources.vecMultipleLines.size();
        int iHeight = iLineItemH * iSize;
        int visiblelines = iH / iLineItemH;
        System.out.println((new StringBuffer()).append("isize = ").append(iSize).append(", visiblines = ").append(visiblelines).append(", ilineitemH = ").append(iLineItemH).toString());
        instrMaxOffs = (iSize - visiblelines) * iLineItemH;
    }

    /**
     * Pages 0 and 1 have their own texts; page 2 and any other value use the fifth instructions
     * text.
     */
    String getInstructionPage(int iPage)
    {
        if(iPage == 0)
            return Texts.getString(Texts.ID_INSTRUCT_TEXT_1);
        if(iPage == 1)
            return Texts.getString(Texts.ID_INSTRUCT_TEXT_2);
        return Texts.getString(Texts.ID_INSTRUCT_TEXT_5);
    }

    /**
     * The left soft key asks the car to reset; the right soft key opens the in-race menu from one
     * tile and stops the music.
     */
    private void keyPressedGame(Key pKey)
    {
        if(pKey.iValue == Keys.KEY_FNLEFT)
            playerCar.bReset = true;
        if(pKey.iValue == Keys.KEY_FNRIGHT)
        {
            iMenuParts = 1;
            iMode = MODE_OPENING_MENU;
            Sounds.stopMusic();
            iSelectedInGameMenuItem = 0;
        }
    }

    /**
     * Saving first makes the medal sum include this race. Exactly 15 means 3 medals on all five
     * regular tracks, which unlocks track 6 once and shows the unlock message instead of leaving.
     * goBackToMenuAfterRace saves again, which changes nothing because medals only rise and an
     * equal time is not lower.
     */
    private void keyPressedGameOver(Key pKey)
    {
        if(pKey.iValue == Keys.KEY_FNLEFT || pKey.iGameAction == 8)
        {
            saveTracks();
            int stars = 0;
            for(int i = 0; i < 5; i++)
                stars += Resources.profile.envs[env.iEnv - 1].tracks[i].iMedals;

            if(stars == 15)
                if(!Resources.profile.envs[env.iEnv - 1].tracks[5].bUnlocked)
                {
                    iMode = MODE_UNLOCK_BONUS;
                    Resources.prepareMultiLineText((new StringBuffer()).append(Texts.getString(Texts.ID_BONUS)).append(" ").append(Texts.getString(Texts.ID_YOU_WIN_1)).append(Texts.getString(Texts.ID_YOU_WIN_2)).toString());
                    Resources.profile.envs[env.iEnv - 1].tracks[5].bUnlocked = true;
                } else
                {
                    goBackToMenuAfterRace();
                }
            else
                goBackToMenuAfterRace();
        }
        // Restart from the results goes straight to the semaphore drop, without the menu closing
        // step.
        if(pKey.iValue == Keys.KEY_FNRIGHT)
        {
            playerCar.restartCar(true);
            for(int i = 0; i < vPlayersNR; i++)
            {
                vPlay[i].playerCar.restartCar(false);
                vPlay[i].iStep = 0;
                vPlay[i].bCheckLap = true;
                vPlay[i].resetFirstPoint();
            }

            bStarted = false;
            VirtualPlayer.setUp(false);
            iMode = MODE_SEM_DOWN;
            iYSemPos = -2 * Resources.iBorderH;
            startNr = 3;
            setFinalBGWidth();
        }
    }

    /**
     * Starts the semaphore drop and the race music, or silence when music is off.
     */
    private void keyPressedLoading(Key pKey)
    {
        if(pKey.iValue == Keys.KEY_FNLEFT || pKey.iGameAction == 8)
        {
            iMode = MODE_SEM_DOWN;
            iYSemPos = -2 * Resources.iBorderH;
            startNr = 3;
            if(Profile.bMusic)
                Sounds.playGameStageMusic(0L);
            else
                Sounds.stopMusic();
        }
    }

    public void keyReleased(Key key)
    {
    }

    /**
     * Draws the current mode. Race modes always paint the scene first, so the overlays, menu and
     * table go on top of it.
     */
    public void paintScreen(Graphics g)
    {
        switch(iMode)
        {
        case MODE_LOADINGRES:
            Resources.paintLoading(g, percLoaded, bPressStart);
            break;

        case MODE_GAME:
            paintModeGame(g);
            // The semaphore stays drawn in place until the first line crossing; with opponents,
            // the first opponent's lap decides.
            if(vPlayersNR != 0)
            {
                if(vPlay[0].playerCar.iLap == 0)
                    paintSemafor(g);
            } else
            if(playerCar.iLap == 0)
                paintSemafor(g);
            paintIcs(g);
            break;

        case MODE_END_RACE:
        case MODE_GAME_OVER:
            paintModeGame(g);
            paintTableMove(g);
            break;

        case MODE_SEM_DOWN:
        case MODE_SEMAFOR_COUNTDOWN:
            paintModeGame(g);
            // The player's car is highlighted during the drop and while the countdown shows 3 or
            // 2.
            if(startNr > 1)
                paintHighLightCar(g);
            paintSemafor(g);
            paintIcs(g);
            break;

        case MODE_OPENING_MENU:
        case MODE_CLOSING_MENU:
        case MODE_INGAME_MENU:
            paintModeGame(g);
            paintRaster(g);
            paintInGameMenu(g);
            break;

        case MODE_INSTRUCTIONS:
            paintModeInstructions(g);
            break;

        case MODE_UNLOCK_BONUS:
            paintUnlockBonus(g);
            break;
        }
    }

    /**
     * Paints the unlock message centred on a panel six tiles shorter than the screen, with the
     * left button to continue.
     */
    void paintUnlockBonus(Graphics g)
    {
        int partsX = (Resources.iScreenW / Resources.iBorderW) - 2;
        int partsY = (Resources.iScreenH / Resources.iBorderH) - 6;
        Resources.paintBackground(g);
        Resources.paintMenuBG(partsX, partsY, g);
        int iLineItemH = Texts.getFontHeight();
        int iSize = Resources.vecMultipleLines.size();
        int iHeight = iLineItemH * (iSize + 2);
        int iPosX = Resources.iScreenW / 10;
        int iPosY = (Resources.iScreenH - (partsY - 2) * Resources.iBorderH) / 2;
        // iHeight counts two extra lines, so the top padding is one line. Example: 3 lines of 12
        // pixels give (60 - 36) / 2 = 12.
        iPosY += (iHeight - iSize * iLineItemH) / 2;
        for(int i = 0; i < iSize; i++)
        {
            String strText = (String)Resources.vecMultipleLines.elementAt(i);
            int iItemW = Texts.getTextWidth(strText);
            iPosX = (Resources.iScreenW - iItemW) / 2;
            Texts.drawTextAtPos(g, iPosX, iPosY - Texts.getFontHeight() / 2, strText);
            iPosY += iLineItemH;
        }
        Resources.paintLeftButton(g, partsY);
    }

    /**
     * The text viewport is inset by one and two-thirds icon widths plus one icon on each side. Up
     * and down arrows are drawn only when the text is taller than the viewport. Lines are shifted
     * up by instrOffset and clipped to the viewport.
     */
    void paintModeInstructions(Graphics g)
    {
        int partsX = Resources.iScreenW / Resources.iBorderW - Resources.MINUS_MAIN_X_PARTS;
        int partsY = Resources.iScreenH / Resources.iBorderH - Resources.MINUS_MAIN_Y_PARTS;
        g.setColor(0);
        g.fillRect(0, 0, Resources.iScreenW, Resources.iScreenH);
        Resources.paintMenuBG(partsX, partsY, g);
        int iPosY = (Resources.iScreenH - Resources.iBorderH * partsY) / 2;
        int iPosX = (Resources.iScreenW - Resources.iBorderW * partsX) / 2;
        Resources.sprIcons.setFrame(4);
        Resources.sprIcons.setPosition(iPosX + Resources.iIconsW / 2 + Resources.iIconsW / 6, (Resources.iScreenH - Resources.iIconsH) / 2);
        Resources.sprIcons.paint(g);
        Resources.sprIcons.setFrame(4);
        Resources.sprIcons.setRotation(Sprite.ROTATION_180);
        Resources.sprIcons.setPosition(((Resources.iScreenW - iPosX) - Resources.iIconsW) - Resources.iIconsW / 2 - Resources.iIconsW / 6, (Resources.iScreenH - Resources.iIconsH) / 2);
        Resources.sprIcons.paintRotated(g);
        int linePos = iPosY + (partsY - 1) * Resources.iBorderH - Resources.BG_LINE_OFFSET;
        int iX = iPosX + Resources.iIconsW / 2 + Resources.iIconsW / 6 + Resources.iIconsW;
        int iY = iPosY + Resources.iIconsW / 2 + Resources.iIconsW / 6 + Resources.iIconsW;
        int iW = ((Resources.iScreenW - iPosX) - Resources.iIconsW) - Resources.iIconsW / 2 - Resources.iIconsW / 6 - iX;
        int iH = linePos - Resources.iIconsW - Resources.iIconsW / 2 - Resources.iIconsW / 6 - iY;
        int iLineItemH = Texts.getFontHeight();
        int iSize = Resources.vecMultipleLines.size();
        int iHeight = iLineItemH * iSize;
        if(iHeight > iH)
        {
            Resources.sprIcons.setFrame(4);
            Resources.sprIcons.setRotation(Sprite.ROTATION_90);
            Resources.sprIcons.setPosition((Resources.iScreenW - Resources.iIconsW) / 2, iPosY + Resources.iIconsW / 2 + Resources.iIconsW / 6);
            Resources.sprIcons.paintRotated(g);
            Resources.sprIcons.setFrame(4);
            Resources.sprIcons.setRotation(Sprite.ROTATION_270);
            Resources.sprIcons.setPosition((Resources.iScreenW - Resources.iIconsW) / 2, linePos - Resources.iIconsW - Resources.iIconsW / 2 - Resources.iIconsW / 6);
            Resources.sprIcons.paintRotated(g);
        }
        // sprIcons is shared, so its rotation is reset before later painters use it.
        Resources.sprIcons.setRotation(Sprite.ROTATION_NONE);
        g.setClipRegion(iX, iY, iW, iH);
        iPosX = iX + Resources.iIconsW / 2;
        iPosY = iY + Resources.iIconsW / 2;
        for(int i = 0; i < iSize; i++)
        {
            String strText = (String)Resources.vecMultipleLines.elementAt(i);
            int iItemW = Texts.getTextWidth(strText);
            iPosX = (Resources.iScreenW - iItemW) / 2;
            Texts.drawTextAtPos(g, iPosX, (iPosY - Texts.getFontHeight() / 2) - instrOffset, strText);
            iPosY += iLineItemH;
        }

        // Restores the full-screen clip so the button and anything painted afterwards are not cut
        // off.
        g.setClipRegion(0, 0, Resources.iScreenW, Resources.iScreenH);
        Resources.paintRightButton(g, partsY);
    }

    void paintHighLightCar(Graphics g)
    {
        // Rotations 1 to 4 are copied from the start line; any other value draws the highlight
        // unrotated.
        int rot = 0;
        if(Map.iStartLineRot == 1)
            rot = 1;
        if(Map.iStartLineRot == 2)
            rot = 2;
        if(Map.iStartLineRot == 3)
            rot = 3;
        if(Map.iStartLineRot == 4)
            rot = 4;
        // Converts the car's map position to screen coordinates by subtracting the view origin.
        imgHighLight.drawRotatedAtPoint(g, -iXPos + playerCar.iXposMap, -iYPos + playerCar.iYposMap, false, false, rot);
    }

    void paintIcs(Graphics g)
    {
        Resources.sprGameIcs.setFrame(1);
        // The two icons sit half an icon in from the left and right ends of the status bar,
        // centred vertically in it.
        Resources.sprGameIcs.setPosition(0 + Resources.iGameIcsW / 2, (Resources.iSBarBGH - Resources.iGameIcsH) / 2);
        Resources.sprGameIcs.paint(g);
        Resources.sprGameIcs.setFrame(0);
        Resources.sprGameIcs.setPosition((Resources.iScreenW - Resources.iGameIcsW) - Resources.iGameIcsW / 2, (Resources.iSBarBGH - Resources.iGameIcsH) / 2);
        Resources.sprGameIcs.paint(g);
    }

    /**
     * The panel is drawn at its current height during opening and closing. The buttons appear only
     * once the menu is fully open.
     */
    void paintInGameMenu(Graphics g)
    {
        int partsX = Resources.iScreenW / Resources.iBorderW - Resources.MINUS_MAIN_X_PARTS;
        Resources.paintInGameMenuBG(partsX, iMenuParts, g);
        if(iMode != MODE_INGAME_MENU)
            return;
        int iPosY = (Resources.iScreenH - Resources.iBorderH * (iMenuParts - 1)) / 2;
        // Five buttons separated by a fifth of a button height, centred on screen. Example:
        // iSelectH 30 gives gaps of 6 and a block 180 pixels tall.
        int offset = Resources.iSelectH / 5;
        int height = 5 * (Resources.iSelectH + offset);
        int y = (Resources.iScreenH - height) / 2;
        String Text[] = {
            Texts.getString(Texts.ID_CONTINUE), Texts.getString(Texts.ID_RESTART_RACE), Texts.getString(Texts.ID_ABORT_RACE), Texts.getString(Texts.ID_MAIN_MENU), Texts.getString(Texts.ID_INSTRUCTIONS)
        };
        for(int i = 0; i < 5; i++)
        {
            Resources.imgSelect.drawAtPoint(g, (Resources.iScreenW - Resources.iSelectW) / 2, y + i * (offset + Resources.iSelectH));
            int iTextW = Texts.getTextWidth(Text[i]);
            // Outside English the labels are drawn in upper case, and the width is measured on the
            // upper-case text so centring stays correct.
            if(Texts.iLanguage != Texts.LANG_ENGLISH)
                iTextW = Texts.getTextWidth(Text[i].toUpperCase());
            if(Texts.iLanguage == Texts.LANG_ENGLISH)
                Texts.drawTextAtPos(g, (Resources.iScreenW - iTextW) / 2, y + i * (offset + Resources.iSelectH) + (Resources.iSelectH - Texts.getFontHeight()) / 2, Text[i]);
            else
                Texts.drawTextAtPos(g, (Resources.iScreenW - iTextW) / 2, y + i * (offset + Resources.iSelectH) + (Resources.iSelectH - Texts.getFontHeight()) / 2, Text[i].toUpperCase());
        }

    }

    /**
     * Draws three bar tiles (left end, middle, right end) at iYSemPos, then three dark dots with
     * lights over them.
     */
    void paintSemafor(Graphics g)
    {
        int x = (Resources.iScreenW - Resources.iBorderW * 3) / 2;
        int buttonFrame = 0;
        for(int j = 0; j < 3; j++)
        {
            if(j > 0)
                buttonFrame = 1;
            if(j >= 2)
                buttonFrame = 2;
            Resources.sprSBar.setFrame(buttonFrame);
            Resources.sprSBar.setPosition(x + j * Resources.iSBarW, iYSemPos);
            Resources.sprSBar.paint(g);
        }

        int offsetY = (Resources.iSBarH - Resources.iIconsH) / 2;
        // Centres three icons and their gaps within three bar widths. The outer lights are then
        // pushed one DOTS_OFFSET further out.
        int offsetX = (Resources.iSBarW * 3 - (Resources.iIconsW + Resources.DOTS_OFFSET) * 3) / 2;
        int xLight = 0;
        for(int j = 0; j < 3; j++)
        {
            xLight = x + offsetX + j * (Resources.iSemLightsW + Resources.DOTS_OFFSET);
            if(j == 0)
                xLight -= Resources.DOTS_OFFSET;
            if(j == 2)
                xLight += Resources.DOTS_OFFSET;
            Resources.sprIcons.setFrame(12);
            Resources.sprIcons.setPosition(xLight, iYSemPos + offsetY);
            Resources.sprIcons.paint(g);
            // Lights shown by countdown value: 3 none, 2 the first, 1 the first two, 0 all three
            // with the last in its second frame.
            if((startNr != 2 || j != 0) && (startNr != 1 || j >= 2) && startNr != 0)
                continue;
            Resources.sprSemLights.setFrame(0);
            if(startNr == 0 && j == 2)
                Resources.sprSemLights.setFrame(1);
            Resources.sprSemLights.setPosition(xLight, iYSemPos + offsetY);
            Resources.sprSemLights.paint(g);
        }

    }

    /**
     * Paints the results over a dimmed scene at xPosTable, so the whole table slides with it. The
     * result image frame follows the player's place, and place 5 uses the last of its four frames.
     */
    void paintTableMove(Graphics g)
    {
        paintRaster(g);
        int partsX = Resources.iScreenW / Resources.iBorderW - Resources.MINUS_MAIN_X_PARTS;
        int partsY = Resources.iScreenH / Resources.iBorderH - Resources.MINUS_CHOOSE_Y_PARTS;
        int iPosX = (Resources.iScreenW - Resources.iBorderW * partsX) / 2;
        int iPosY = (Resources.iScreenH - Resources.iBorderH * partsY) / 2;
        Resources.paintEndGame(partsX, partsY, xPosTable, iPosY, g);
        Resources.imgEndGameBG.drawAtPoint(g, (xPosTable + Resources.iBorderW + Resources.iBorderW / 2) - Resources.CHOOSE_MENU_OFFSET / 2, iPosY + Resources.iBorderH + Resources.iBorderH / 2);
        Resources.sprEndGameFG.setPosition((xPosTable + Resources.iBorderW + Resources.iBorderW / 2) - Resources.CHOOSE_MENU_OFFSET / 2, iPosY + Resources.iBorderH + Resources.iBorderH / 2);
        Resources.sprEndGameFG.setFrame(playerCar.iFinishPos - 1);
        if(playerCar.iFinishPos - 1 > 3)
            Resources.sprEndGameFG.setFrame(3);
        Resources.sprEndGameFG.paint(g);
        int offset = Resources.iBonsH + Resources.iIconsH / 2;
        int iconOffset = (offset - Resources.iBonsH) / 2;
        int x = ((((xPosTable + Resources.iBorderW + Resources.iBorderW / 2) + Resources.iEndGameBGW) + Resources.iBorderW) + Resources.iBorderW / 2) - Resources.CHOOSE_MENU_OFFSET - Resources.CHOOSE_MENU_OFFSET / 2;
        int y = iPosY + Resources.iBorderH + Resources.iBorderH / 2;
        // The winners list is shown in every case except track 6 in env 2 (time attack) or 3 (the
        // duel, with its own table below).
        if((env.iEnv != 2 || env.iTrack != 6) && (env.iEnv != 3 || env.iTrack != 6))
        {
            String Text[] = getWinners();
            for(int i = 0; i < 4; i++)
            {
                iPosX = (Resources.iScreenW - Resources.iLineMW) / 2 - (Resources.iScreenW - Resources.iBorderW * partsX) / 2;
                Resources.imgLineM.drawAtPoint(g, x, y + i * offset);
                if(i != 3)
                {
                    for(int j = 0; j < 3; j++)
                    {
                        // Medal icons per row: 3 filled for 1st, 2 for 2nd, 1 for 3rd, and the
                        // rest empty. The fourth row is only a separator line.
                        if(i == 0 || i == 1 && j < 2 || i == 2 && j == 0)
                            Resources.sprIcons.setFrame(14);
                        else
                            Resources.sprIcons.setFrame(15);
                        Resources.sprIcons.setPosition(x + Resources.iLineMW - 3 * (Resources.iIconsW + Resources.DOTS_OFFSET) + j * (Resources.iIconsW + Resources.DOTS_OFFSET), y + i * offset + iconOffset + 1);
                        Resources.sprIcons.paint(g);
                    }

                    iPosX = (Resources.iScreenW - Resources.iLineMW) / 2 - (Resources.iScreenW - Resources.iBorderW * partsX) / 2;
                    Texts.drawTextAtPos(g, x, y + i * offset + iconOffset + 1, (new StringBuffer()).append(i + 1).append(". ").append(Text[i]).toString());
                }
            }

        }
        // Bonus race table: two rows. The foreground is painted again when winners[1] equals the
        // player's car id; otherwise the 4-frame sheet has no frame for it and nothing is added.
        if(env.iEnv == 3 && env.iTrack == 6)
        {
            String Text[] = getWinnersBonus();
            if(winners[1] == playerCar.iCar)
                Resources.sprEndGameFG.paint(g);
            for(int i = 0; i < 3; i++)
            {
                iPosX = (Resources.iScreenW - Resources.iLineMW) / 2 - (Resources.iScreenW - Resources.iBorderW * partsX) / 2;
                Resources.imgLineM.drawAtPoint(g, x, y + i * offset);
                if(i != 2)
                {
                    for(int j = 0; j < 3; j++)
                    {
                        if(i == 0)
                            Resources.sprIcons.setFrame(14);
                        else
                            Resources.sprIcons.setFrame(15);
                        Resources.sprIcons.setPosition(x + Resources.iLineMW - 3 * (Resources.iIconsW + Resources.DOTS_OFFSET) + j * (Resources.iIconsW + Resources.DOTS_OFFSET), y + i * offset + iconOffset + 1);
                        Resources.sprIcons.paint(g);
                    }

                    iPosX = (Resources.iScreenW - Resources.iLineMW) / 2 - (Resources.iScreenW - Resources.iBorderW * partsX) / 2;
                    Texts.drawTextAtPos(g, x, y + i * offset + iconOffset + 1, (new StringBuffer()).append(i + 1).append(". ").append(Text[i]).toString());
                }
            }

        }
        iPosX = (Resources.iScreenW - Resources.iLineLW) / 2 - (Resources.iScreenW - Resources.iBorderW * partsX) / 2;
        Resources.imgLineL.drawAtPoint(g, xPosTable + iPosX, iPosY + (partsY - 1) * Resources.iBorderH - Resources.BG_LINE_OFFSET);
        iPosX = (Resources.iScreenW - Resources.iSelectW) / 2 - (Resources.iScreenW - Resources.iBorderW * partsX) / 2;
        // The buttons appear only after the table has stopped sliding.
        if(iMode == MODE_GAME_OVER)
        {
            Resources.paintLeftButton(g, partsY);
            Resources.paintRightButtonText(g, partsY, "Restart");
        }
        // Shows the losing text by default. For a top-three place on tracks 1 to 4 it names the
        // next track, for example 2nd on track 3 shows track 4, unless that track is already
        // unlocked. Top three on track 5 or 6 shows no message.
        String sText = Texts.getString(Texts.ID_YOU_LOSE);
        if(playerCar.iFinishPos < 4)
        {
            if(env.iTrack >= 5)
                return;
            sText = (new StringBuffer()).append(Texts.getString(Texts.ID_YOU_WIN_1)).append(env.iTrack + 1).append(Texts.getString(Texts.ID_YOU_WIN_2)).toString();
            if(Resources.profile.envs[env.iEnv - 1].tracks[env.iTrack].bUnlocked)
                return;
        }
        Resources.imgSelect.drawAtPoint(g, x, ((iPosY + Resources.iBorderH + Resources.iBorderH / 2) + Resources.iEndGameBGH) - Resources.iSelectH);
        int iTextW = Texts.getTextWidth(sText);
        iPosX = x + (Resources.iSelectW - iTextW) / 2;
        Texts.drawTextAtPos(g, iPosX, ((iPosY + Resources.iBorderH + Resources.iBorderH / 2) + Resources.iEndGameBGH) - Resources.iSelectH + (Resources.iSelectH - Texts.getFontHeight()) / 2, sText);
    }

    /**
     * The duel has two rows. An entry equal to vPlayersNR + 1 (2) names the player's car and any
     * other entry the opponent's. If the first entry is the opponent's ID (1), the second row
     * names the player.
     */
    public String[] getWinnersBonus()
    {
        String res[] = new String[2];
        for(int i = 0; i < 2; i++)
            if(winners[i] == vPlayersNR + 1)
                res[i] = getCarName(playerCar.iCar);
            else
                res[i] = getCarName(vPlay[0].playerCar.iCar);

        if(winners[0] == vPlayersNR)
            res[1] = getCarName(playerCar.iCar);
        return res;
    }

    /**
     * The player is stored as vPlayersNR + 1; any other ID n names the car of vPlay[n - 1].
     */
    public String[] getWinners()
    {
        String res[] = new String[3];
        for(int i = 0; i < 3; i++)
            if(winners[i] == vPlayersNR + 1)
                res[i] = getCarName(playerCar.iCar);
            else
                res[i] = getCarName(vPlay[winners[i] - 1].playerCar.iCar);

        return res;
    }

    /**
     * Car numbers 1 to 5 have names; any other number gives an empty string.
     */
    public String getCarName(int id)
    {
        if(id == 1)
            return "Falcon";
        if(id == 2)
            return "Arrow";
        if(id == 3)
            return "Wasp";
        if(id == 4)
            return "Legend";
        if(id == 5)
            return "Triumph";
        else
            return "";
    }

    /**
     * Tiles the raster over the whole screen, including partial tiles past the right and bottom
     * edges. x is reset per row because the inner loop leaves it past the screen width.
     */
    public void paintRaster(Graphics g)
    {
        int x = 0;
        for(int y = 0; y <= Resources.iScreenH; y += Resources.iRasterH)
        {
            for(; x <= Resources.iScreenW; x += Resources.iRasterW)
                Resources.imgRaster.drawAtPoint(g, x, y);

            x = 0;
        }

    }

    /**
     * The order sets the layering: ground, obstacles, slip marks under the cars, cars, trees over
     * the cars, then bonuses, overlays, the status bar and the touch controls on top.
     */
    void paintModeGame(Graphics g)
    {
        env.paintEnvironment(g);
        Environment.obsts.paintObstacles(g);
        if(playerCar.bInSlip)
            playerCar.paintSlip(g);
        for(int i = 0; i < vPlayersNR; i++)
            if(vPlay[i].playerCar.bInSlip)
                vPlay[i].playerCar.paintSlip(g);

        playerCar.paintCar(g);
        for(int i = 0; i < vPlayersNR; i++)
            vPlay[i].playerCar.paintCar(g);

        Environment.obsts.paintTrees(g);
        bons.paintBonuses(g);
        if(playerCar.iBonusStart != 0L)
            playerCar.paintTakenBonus(g);
        if(bPaintFinal)
            paintFinal(g);
        if(vPlayersNR == 0 && playerCar.iLap > 0)
            paintTimeAttack(g);
        paintStatusBar(g);
        paintControlArrs(g);
    }

    /**
     * In time attack the banner stays centred and shows minutes and seconds since the first
     * crossing, without zero padding; 65 s shows as "1 : 5".
     */
    public void paintTimeAttack(Graphics g)
    {
        iFinalBGXPos = Resources.iScreenW / 2;
        for(int i = 0; i < iFinalBGWidth; i++)
        {
            Resources.imgFinalLapBG.drawAtPoint(g, iFinalBGXPos + i * Resources.iFinalLapW, Resources.iSBarBGH);
            Resources.imgFinalLapBG.drawAtPoint(g, (Resources.iScreenW - iFinalBGXPos) - i * Resources.iFinalLapW, Resources.iSBarBGH);
        }

        long time = System.currentTimeMillis() - startTime;
        int seconds = (int)(time / 1000L) % 60;
        int minutes = (int)((time / 60000L) % 60L);
        int iTextW = Texts.getTextWidth((new StringBuffer()).append(minutes).append(" : ").append(seconds).toString());
        int y = (Resources.iFinalLapH - Texts.getFontHeight()) / 2 + Resources.iSBarBGH;
        Texts.drawTextAtPos(g, (Resources.iScreenW - iTextW) / 2, y, (new StringBuffer()).append(minutes).append(" : ").append(seconds).toString());
    }

    /**
     * Right arrow at the bottom right, left arrow mirrored at the bottom left, and the brake above
     * the right arrow.
     */
    void paintControlArrs(Graphics g)
    {
        Resources.imgPlayArrow.drawAtPoint(g, (Resources.iScreenW - Resources.iPlayArrowW) - Resources.iPlayArrowW, (Resources.iScreenH - Resources.iPlayArrowH) - Resources.iPlayArrowH);
        Resources.imgPlayArrow.drawRotatedAtPoint(g, Resources.iPlayArrowW, (Resources.iScreenH - Resources.iPlayArrowH) - Resources.iPlayArrowH, false, false, Sprite.ROTATION_180);
        Resources.imgBrake.drawAtPoint(g, (Resources.iScreenW - Resources.iPlayArrowW) - Resources.iPlayArrowW, ((Resources.iScreenH - Resources.iPlayArrowH) - Resources.iPlayArrowH * 2) - Resources.iBrakeH - Resources.iBrakeH / 2);
    }

    /**
     * Both banner halves slide in from the screen edges by one tile width per paint. Once the left
     * half reaches the centre minus the banner width, the text shows until iFinalLapDur
     * whole-second boundaries have passed, then the banner switches itself off.
     */
    public void paintFinal(Graphics g)
    {
        for(int i = 0; i < iFinalBGWidth; i++)
        {
            Resources.imgFinalLapBG.drawAtPoint(g, iFinalBGXPos + i * Resources.iFinalLapW, Resources.iSBarBGH);
            if(i != iFinalBGWidth - 1)
                Resources.imgFinalLapBG.drawAtPoint(g, (Resources.iScreenW - iFinalBGXPos) - i * Resources.iFinalLapW, Resources.iSBarBGH);
        }

        if(iFinalBGXPos == Resources.iScreenW / 2 - iFinalBGWidth)
        {
            if(iFinalStartTime == 0L)
                iFinalStartTime = System.currentTimeMillis();
            long iTimeNow = System.currentTimeMillis();
            if(iFinalStartTime != 0L && iTimeNow / 1000L - iFinalStartTime / 1000L >= iFinalLapDur)
            {
                bPaintFinal = false;
                iFinalStartTime = 0L;
            }
            int iTextW = Texts.getTextWidth(Texts.getString(Texts.ID_FINAL_LAP));
            int y = (Resources.iFinalLapH - Texts.getFontHeight()) / 2 + Resources.iSBarBGH;
            Texts.drawTextAtPos(g, (Resources.iScreenW - iTextW) / 2, y, Texts.getString(Texts.ID_FINAL_LAP));
        } else
        {
            iFinalBGXPos += Resources.iFinalLapW;
            // Snaps to the resting x so the equality test above can match on the next paint.
            if(iFinalBGXPos >= Resources.iScreenW / 2 - iFinalBGWidth)
                iFinalBGXPos = Resources.iScreenW / 2 - iFinalBGWidth;
        }
    }

    public void paintStatusBar(Graphics g)
    {
        // The bar uses half the background tiles, or half plus a fifth on 240-high or 640-wide
        // screens. Example: 12 tiles give 6, or 6 + 2 = 8.
        int parts = Resources.iScreenW / Resources.iSBarBGW;
        for(int i = 0; i <= parts; i++)
            Resources.imgSBarBG.drawAtPoint(g, Resources.iSBarW * i, 0);

        int buttonFrame = 0;
        int partnr = parts / 2;
        if(Resources.iScreenH == 240)
            partnr = parts / 2 + parts / 5;
        if(Resources.iScreenW == 640)
            partnr = parts / 2 + parts / 5;
        int x = (Resources.iScreenW - partnr * Resources.iSBarW) / 2;
        int y = (Resources.iSBarBGH - Resources.iSBarH) / 2;
        for(int j = 0; j < partnr; j++)
        {
            if(j > 0)
                buttonFrame = 1;
            if(j >= partnr - 1)
                buttonFrame = 2;
            Resources.sprSBar.setFrame(buttonFrame);
            Resources.sprSBar.setPosition(x + j * Resources.iSBarW, y);
            Resources.sprSBar.paint(g);
        }

        x += Resources.iSBarW + Resources.iSBarW / 4;
        y = (Resources.iSBarBGH - Resources.iSBIconsH) / 2;
        Resources.sprSBIcons.setFrame(0);
        Resources.sprSBIcons.setPosition(x, y);
        Resources.sprSBIcons.paint(g);
        x += Resources.iSBIconsW + Resources.iSBIconsW / 5;
        y = (Resources.iSBarBGH - Texts.getFontHeight()) / 2;
        // Shows laps out of 3, or out of 1 on the one-lap track 6, followed by the position out of
        // the number of cars.
        if(env.iTrack != 6)
            Texts.drawTextAtPos(g, x, y, (new StringBuffer()).append(playerCar.iLap).append("/3").toString());
        else
            Texts.drawTextAtPos(g, x, y, (new StringBuffer()).append(playerCar.iLap).append("/1").toString());
        x += Resources.iSBarW + Resources.iSBarW / 3;
        y = (Resources.iSBarBGH - Resources.iSBIconsH) / 2;
        Resources.sprSBIcons.setFrame(1);
        Resources.sprSBIcons.setPosition(x, y);
        Resources.sprSBIcons.paint(g);
        x += Resources.iSBIconsW + Resources.iSBIconsW / 3;
        y = (Resources.iSBarBGH - Texts.getFontHeight()) / 2;
        Texts.drawTextAtPos(g, x, y, (new StringBuffer()).append(playerCar.iPosition).append("/").append(vPlayersNR + 1).toString());
        x += Resources.iSBarW + Resources.iSBarW;
        y = (Resources.iSBarBGH - Resources.iSBIconsH) / 2;
        Resources.sprSBIcons.setFrame(2);
        Resources.sprSBIcons.setPosition(x, y);
        Resources.sprSBIcons.paint(g);
        x += Resources.iSBIconsW + Resources.iSBIconsW / 3;
        y = (Resources.iSBarBGH - Resources.iDemBGH) / 2;
        buttonFrame = 0;
        // A 15-segment damage frame; the filled part has iCarState / 10 segments, so 73 lights 7.
        // The red sprites are used while bRedDam is set.
        for(int j = 0; j < 15; j++)
        {
            if(j > 0)
                buttonFrame = 1;
            if(j >= 14)
                buttonFrame = 2;
            Resources.sprDemBG.setFrame(buttonFrame);
            Resources.sprDemBG.setPosition(x + j * Resources.iDemBGW, y);
            Resources.sprDemBG.paint(g);
        }

        buttonFrame = 0;
        for(int j = 0; j < playerCar.iCarState / 10; j++)
        {
            if(j > 0)
                buttonFrame = 1;
            if(j >= 14)
                buttonFrame = 2;
            if(!bRedDam)
            {
                Resources.sprDemFG.setFrame(buttonFrame);
                Resources.sprDemFG.setPosition(x + j * Resources.iDemFGW, y);
                Resources.sprDemFG.paint(g);
            } else
            {
                Resources.sprDemFG2.setFrame(buttonFrame);
                Resources.sprDemFG2.setPosition(x + j * Resources.iDemFGW, y);
                Resources.sprDemFG2.paint(g);
            }
        }

    }

    /**
     * Handles taps by mode. Modes not listed here, such as the countdown, table slide and menu
     * animations, ignore taps.
     */
    public void pointerPressed(int x, int y)
    {
        int partsY;
        int partsX;
        go = true;
        switch(iMode)
        {
        case MODE_LOADINGRES:
            if(bPressStart)
            {
                iMode = MODE_SEM_DOWN;
                iYSemPos = -2 * Resources.iBorderH;
                startNr = 3;
                if(Profile.bMusic)
                    Sounds.playGameStageMusic(0L);
                else
                    Sounds.stopMusic();
            }
            break;

        case MODE_GAME:
            pointerPressedGame(x, y);
            break;

        case MODE_INGAME_MENU:
            pointerPressedInGameMenu(x, y);
            break;

        case MODE_GAME_OVER:
            pointerPressedGameOver(x, y);
            break;

        case MODE_INSTRUCTIONS:
            // Instructions taps: the right button returns to the menu, the side arrows change page
            // with wrap-around, and the up and down arrows scroll one line within 0 to
            // instrMaxOffs.
            partsY = Resources.iScreenH / Resources.iBorderH - Resources.MINUS_MAIN_Y_PARTS;
            partsX = Resources.iScreenW / Resources.iBorderW - Resources.MINUS_MAIN_X_PARTS;
            if(Resources.pressedRightButton(x, y, partsX, partsY))
            {
                iMode = MODE_INGAME_MENU;
                pMyApplication.repaintScreen();
                return;
            }
            if(Resources.pressedInstrLeft(x, y))
            {
                iInstructionPage--;
                if(iInstructionPage < 0)
                    iInstructionPage += iTotalInstructionsPages;
                prepareInstructions();
                pMyApplication.repaintScreen();
                return;
            }
            if(Resources.pressedInstrRight(x, y))
            {
                iInstructionPage++;
                if(iInstructionPage > iTotalInstructionsPages - 1)
                    iInstructionPage -= iTotalInstructionsPages;
                prepareInstructions();
                pMyApplication.repaintScreen();
                return;
            }
            if(Resources.pressedInstrDown(x, y))
            {
                int iLineItemH = Texts.getFontHeight();
                if(instrOffset < instrMaxOffs)
                    instrOffset += iLineItemH;
                pMyApplication.repaintScreen();
                return;
            }
            if(Resources.pressedInstrUp(x, y))
            {
                int iLineItemH = Texts.getFontHeight();
                if(instrOffset > 0)
                    instrOffset -= iLineItemH;
                pMyApplication.repaintScreen();
                return;
            }
            break;

        case MODE_UNLOCK_BONUS:
            partsY = Resources.iScreenH / Resources.iBorderH - Resources.MINUS_MAIN_Y_PARTS;
            partsX = Resources.iScreenW / Resources.iBorderW - Resources.MINUS_MAIN_X_PARTS;
            // The panel height passed here, screen tiles minus 6, matches the one paintUnlockBonus
            // draws.
            if(Resources.pressedLeftButton(x, y, partsX, Resources.iScreenH / Resources.iBorderH - 6))
            {
                goBackToMenuAfterRace();
                return;
            }
            break;
        }
    }

    /**
     * The hit-tested button becomes the selection; any value other than 0 to 4 leaves the mode as
     * it is.
     */
    public void pointerPressedInGameMenu(int iX, int iY)
    {
        iSelectedInGameMenuItem = Resources.whichSubMenuButton(iX, iY);
        switch(iSelectedInGameMenuItem)
        {
        case 0:
            iMode = MODE_CLOSING_MENU;
            break;

        case 1:
            playerCar.restartCar(true);
            for(int i = 0; i < vPlayersNR; i++)
            {
                vPlay[i].playerCar.restartCar(false);
                vPlay[i].iStep = 0;
                vPlay[i].bCheckLap = true;
                vPlay[i].resetFirstPoint();
            }

            bStarted = false;
            bPaintFinal = false;
            VirtualPlayer.setUp(false);
            iMode = MODE_CLOSING_MENU;
            iYSemPos = -2 * Resources.iBorderH;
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
            iInstructionPage = 0;
            prepareInstructions();
            iMode = MODE_INSTRUCTIONS;
            pMyApplication.repaintScreen();
            break;
        }
    }

    /**
     * The left button saves and leaves, unlocking track 6 the same way as keyPressedGameOver. The
     * right button restarts straight into the semaphore drop.
     */
    public void pointerPressedGameOver(int iX, int iY)
    {
        int partsY = Resources.iScreenH / Resources.iBorderH - Resources.MINUS_MAIN_Y_PARTS;
        int partsX = Resources.iScreenW / Resources.iBorderW - Resources.MINUS_MAIN_X_PARTS;
        if(Resources.pressedLeftButton(iX, iY, partsX, partsY))
        {
            saveTracks();
            int stars = 0;
            for(int i = 0; i < 5; i++)
                stars += Resources.profile.envs[env.iEnv - 1].tracks[i].iMedals;

            if(stars == 15)
                if(!Resources.profile.envs[env.iEnv - 1].tracks[5].bUnlocked)
                {
                    iMode = MODE_UNLOCK_BONUS;
                    Resources.prepareMultiLineText((new StringBuffer()).append(Texts.getString(Texts.ID_BONUS)).append(" ").append(Texts.getString(Texts.ID_YOU_WIN_1)).append(Texts.getString(Texts.ID_YOU_WIN_2)).toString());
                    Resources.profile.envs[env.iEnv - 1].tracks[5].bUnlocked = true;
                } else
                {
                    goBackToMenuAfterRace();
                }
            else
                goBackToMenuAfterRace();
        }
        if(Resources.pressedRightButtonRes(iX, iY, partsX, partsY))
        {
            playerCar.restartCar(true);
            for(int i = 0; i < vPlayersNR; i++)
            {
                vPlay[i].playerCar.restartCar(false);
                vPlay[i].iStep = 0;
                vPlay[i].bCheckLap = true;
                vPlay[i].resetFirstPoint();
            }

            bStarted = false;
            VirtualPlayer.setUp(false);
            iMode = MODE_SEM_DOWN;
            iYSemPos = -2 * Resources.iBorderH;
            startNr = 3;
            setFinalBGWidth();
        }
    }

    /**
     * Saves, tears down the race and opens the track-choice menu with the same car. The env,
     * track, place and car are read before those objects are cleared.
     */
    public void goBackToMenuAfterRace()
    {
        saveTracks();
        Resources.releaseCommonGameResources();
        Resources.loadInitialResources();
        int selectedEnv = env.iEnv;
        int selectedTrack = env.iTrack;
        int pos = playerCar.iFinishPos;
        int selectedCar = playerCar.iCar - 1;
        playerCar.sprCar = null;
        playerCar = null;
        for(int i = 0; i < vPlayersNR; i++)
            vPlay[i].playerCar.sprCar = null;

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
        ScreenMenu.iSelectedEnvir = selectedEnv - 1;
        MyApplication.pScrMenu.pMenuSystem.iSelectedMenuItem = selectedTrack - 1;
        // Example: 2nd on env 2, track 3 preselects env index 1, item 3 (track 4). A top-three
        // place on track 5 moves to the next environment's first track; in env 3 it stays in the
        // same environment. Track 6 and losing races keep the same environment.
        if(selectedTrack < 5 && pos < 4)
        {
            MyApplication.pScrMenu.pMenuSystem.iSelectedMenuItem = selectedTrack;
            ScreenMenu.iSelectedEnvir = selectedEnv - 1;
        } else
        if(selectedTrack == 5 && pos < 4)
        {
            ScreenMenu.iSelectedEnvir = selectedEnv;
            if(selectedEnv == 3)
                ScreenMenu.iSelectedEnvir = selectedEnv - 1;
            MyApplication.pScrMenu.pMenuSystem.iSelectedMenuItem = 0;
        }
        if(selectedTrack == 6)
        {
            ScreenMenu.iSelectedEnvir = selectedEnv - 1;
            MyApplication.pScrMenu.pMenuSystem.iSelectedMenuItem = 0;
        }
        pMyApplication.repaintScreen();
    }

    /**
     * Left and right exclude each other. The brake stays latched until a release clears it. Pause
     * opens the menu and records when the pause began.
     */
    public void pointerPressedGame(int iX, int iY)
    {
        if(Resources.pressedPlayLeft(iX, iY))
        {
            bPressedLeft = Resources.pressedPlayLeft(iX, iY);
            bPressedRight = false;
        }
        if(Resources.pressedPlayRight(iX, iY))
        {
            bPressedRight = Resources.pressedPlayRight(iX, iY);
            bPressedLeft = false;
        }
        if(!bPressedBrake)
            bPressedBrake = Resources.pressedPlayBrake(iX, iY);
        if(Resources.pressedPause(iX, iY))
        {
            iMenuParts = 1;
            iMode = MODE_OPENING_MENU;
            iSelectedInGameMenuItem = 0;
            lPauseTimeStart = System.currentTimeMillis();
        }
        if(Resources.pressedReset(iX, iY))
            playerCar.bReset = true;
    }

    /**
     * Each held control is cleared on release. The only exception is a release point that hits
     * both of the other two controls at once, where the empty branch leaves the flag set.
     */
    public void pointerReleasedGame(int iX, int iY)
    {
        if(bPressedLeft)
            if(Resources.pressedPlayLeft(iX, iY))
                bPressedLeft = false;
            else
            if(Resources.pressedPlayBrake(iX, iY) && Resources.pressedPlayRight(iX, iY));
            else
                bPressedLeft = false;
        if(bPressedRight)
            if(Resources.pressedPlayRight(iX, iY))
                bPressedRight = false;
            else
            if(Resources.pressedPlayLeft(iX, iY) && Resources.pressedPlayBrake(iX, iY));
            else
                bPressedRight = false;
        if(bPressedBrake)
            if(Resources.pressedPlayBrake(iX, iY))
                bPressedBrake = false;
            else
            if(Resources.pressedPlayLeft(iX, iY) && Resources.pressedPlayRight(iX, iY));
            else
                bPressedBrake = false;
    }

    /**
     * Releases matter only while racing.
     */
    public void pointerReleased(int x, int y)
    {
        switch(iMode)
        {
        case MODE_GAME:
            pointerReleasedGame(x, y);
            break;
        }
    }

    public void onPause()
    {
        // Only a running race opens the in-race menu; the loading screen, the countdown, the
        // results table and the menu itself stay as they are.
        if(iMode == MODE_GAME)
        {
            // Recording the pause start lets Continue later exclude this time from the race. The
            // panel opens at full height so the menu takes input immediately.
            lPauseTimeStart = System.currentTimeMillis();
            int partsYOp = Resources.iScreenH / Resources.iBorderH - 4;
            iMode = MODE_INGAME_MENU;
            iMenuParts = partsYOp;
        }
        // Input is always cleared so the car does not keep steering after the app returns.
        bPressedBrake = false;
        bPressedLeft = false;
        bPressedRight = false;
    }

    public void onResume()
    {
        int partsYOp = Resources.iScreenH / Resources.iBorderH - 4;
        // Coming back to the menu puts the selection on Continue.
        if(iMode == MODE_INGAME_MENU)
            iSelectedInGameMenuItem = 0;
        // The results table, the semaphore and the countdown play on with the game music that the
        // pause stopped; the in-race menu starts it again when the race resumes.
        else if(iMode >= MODE_END_RACE && iMode <= MODE_SEMAFOR_COUNTDOWN && Profile.bMusic)
            Sounds.playGameStageMusic(0L);
        pMyApplication.repaintScreen();
    }
}
