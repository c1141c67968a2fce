package sk.minotra.oldschoolracing;

import simple.scene.Sprite;
import simple.video.Graphics;
import simple.video.Image;

public class CarPhysics
{
    /**
     * Heading in whole degrees, kept within 0..359 by move() and used directly as an index into
     * dDGLookup; moveForvard negates the sine part, so 90 moves the car up the screen and 0 to the
     * right, and the start headings 88, 0, 268 and 182 match start-line rotations 1 to 4.
     */
    public int iAngle;
    /**
     * Speed in pixels per tick along the travel direction, since moveForvard scales the cosine and
     * sine of that direction by it; raised one unit at a time by accelerate and lowered by brake
     * and by collisions.
     */
    public int iSpeed;
    /**
     * Calls left until accelerate adds the next unit of speed; reloaded from the car type's
     * gameAcc, or with 2 while bonus 2 is active.
     */
    public int iAccDelay;
    /**
     * Map position of the sprite's top-left corner; the car's middle, used for checkpoints and
     * outline points, is this plus half of iCarW and iCarH.
     */
    public int iXposMap;
    public int iYposMap;
    /**
     * Laps counted by checkLap; the first crossing of the start line raises it from 0 to 1.
     */
    public int iLap;
    /**
     * Index into Map.checks of the next checkpoint to pass; set back to 0 when a lap is counted,
     * and resetCar uses the entry before it as the restart spot.
     */
    public int iCheckPointNR;

    /**
     * Distance to the next checkpoint in hundredths of a pixel plus 100, as set by countChPLength.
     */
    public int iCheckPointLength;

    /**
     * Set on track 6 once the last checkpoint is passed; checkLap then counts a lap without any
     * start-line test.
     */
    public boolean bSprintFinish;
    
    /**
     * While true, the motor vector and the step use iHitAngle and iSpeed plus iHitPlusSpeed
     * instead of the car's own heading; set by carHitByOther and cleared by move() when the push
     * time runs out.
     */
    public boolean bHitAcc;
    public long iHitTimeStart;
    /**
     * Push length in 10 ms units: move() compares the clock divided by 10 with iHitTimeStart
     * divided by 10, so 5 gives roughly 50 ms.
     */
    public int iHitTimeDur = 5;
    public int iHitAngle;
    public int iHitPlusSpeed;
    
    /**
     * Skid-mark trail; leftWheel, rightWheel and carRot are filled and emptied together so index i
     * in each describes the same mark, which paintSlip relies on.
     */
    public java.util.Vector leftWheel = new java.util.Vector();
    public java.util.Vector rightWheel = new java.util.Vector();
    public java.util.Vector carRot = new java.util.Vector();

    /**
     * Map-space coordinate pair stored in the wheel trails.
     */
    class Point
    {
        public int xPoint;
        public int yPoint;

        public Point(int x, int y)
        {
            xPoint = x;
            yPoint = y;
        }
    }
    
    /**
     * True while heading and travel direction differ by more than 30 degrees; getSlipPoints runs
     * on each tick it stays set.
     */
    public boolean bInSlip;
    
    /**
     * Position and heading at the start of the current tick, compared at its end to spot a
     * computer car that does not move.
     */
    public int oldX;
    public int oldY;
    public int oldAngle;
    /**
     * Consecutive ticks a computer car held up without moving or turning; at 30 move() calls
     * resetCar.
     */
    public int samePosTimes;
    
    //flags
    public boolean bReset;
    /**
     * After a reset, the car's own movement is not blocked by other cars and InColisionWithCarNR
     * skips it as a target; move() blinks it through bVisible and ends the mode once it is clear
     * of other cars.
     */
    public boolean bGhostMode;
    /**
     * paintCar draws nothing while false; toggled during ghost mode.
     */
    public boolean bVisible;
    public final int iBlickDurationMax = 1; // in 100 miliseconds
    /**
     * Clock time of the last blink toggle, or 0 before ghost blinking has started.
     */
    public long iBlickStart;
    /**
     * Blink toggles done in the current ghost mode; ghost mode cannot end before 14 of them, about
     * 1.4 seconds.
     */
    public int iBlickTimes;
    public boolean bFinish;

    public int iFinishPos;
    
    //defect colision
    public int iDefColMax = 5;
    /**
     * Ticks of forced steering left after hitting a road defect, counted down once per move()
     * call; it starts at iDefColMax, so a new car's first five ticks also ignore steering input.
     */
    public int iDefColDur = iDefColMax;
    /**
     * Side of the forced turn: right when true, left when false.
     */
    public boolean bIsDefToRight;
    
    /**
     * Length of a timed bonus in seconds; move() compares whole-second counts, so a bonus lasts
     * between just over 6 and 7 seconds.
     */
    public final int iBonusDurationMax = 7;
    /**
     * Clock time a timed bonus began, or 0 when none is running; setTraction and accelerate test
     * it before applying bonus effects.
     */
    public long iBonusStart;
    /**
     * Kind of the last timed bonus picked up, 1 to 3, or 0 for none; setDefaultCarProps clears it
     * when the bonus ends.
     */
    public int iTakenBonus;

    //extra atributes
    public int iPosition;
    
    /**
     * Car condition, 150 when new: crashes of the human car take 5 with a floor of 1, bonus 0 adds
     * 100 up to 150, and below 20 setTraction lowers the top speed.
     */
    public int iCarState;
    /**
     * Degrees turned per tick while steering; setTraction sets 6 on road, 8 on ground type 2 and 3
     * on ground type 3.
     */
    public int iHandling;
    /**
     * Top speed for the current ground and bonus, reset on each tick by setTraction; above it
     * move() brakes instead of accelerating.
     */
    public int iMaxSpeed;
    /**
     * The human car moves the view with it, takes crash damage and vibrates; computer cars instead
     * get stuck detection and path-step bookkeeping.
     */
    public boolean bHuman;
    /**
     * Latched on the first tick of a collision so carCrashed runs once per contact; cleared on a
     * tick with no blocked axis.
     */
    public boolean bCrash;

    /**
     * Motion vectors combined each tick; vecResult.iDirection is the direction the car actually
     * travels.
     */
    public MotionVectors vects;

    /**
     * Calls between brake steps; iDelay counts down from it.
     */
    public int iPredefinnedDelay = 2;
    public int iDelay = iPredefinnedDelay;
    
    /**
     * Eleven outline points around the car in map pixels, rebuilt by setCarCorners; different
     * subsets feed the obstacle, car, bonus, defect and tile tests.
     */
    public int[] carXCorners;
    public int[] carYCorners;

    /**
     * Sheet of the car's heading frames, picked, flipped and rotated by paintCar.
     */
    public Sprite sprCar;

    /**
     * Size of one sprite frame, used to find the car's middle and to keep the car inside the map.
     */
    public int iCarW = 0;
    public int iCarH = 0;

    /**
     * Size of the car body itself from Resources, used as the outline radii in setCarCorners.
     */
    public int iOnlyCarW = 0;
    public int iOnlyCarH = 0;

    /**
     * Car type, 1 to 5; iCar - 1 indexes Cars.cartypes.
     */
    public int iCar;

    /**
     * Grid slot given at construction; restartCar restores iPosition from it, and ID - 1 is this
     * car's index into ScreenGame.vPlay and among the cars tested in checkCollisionsWithCars.
     */
    public int ID;    
    
    /**
     * The heading is set before MotionVectors is created with it, and iCar before
     * setDefaultCarProps indexes Cars.cartypes; countChPLength comes last because it needs the
     * sprite size and the start position. A start-line rotation other than 1 to 4 leaves the
     * heading at 0.
     */
    public CarPhysics(boolean bhum,int car,int pos)
    {
        bVisible = true;
        bReset = false;
        bGhostMode = false;

        iCarState = 150;
        bFinish = false;
        
        bCrash = false;
        
        if(Map.iStartLineRot == 1)
            iAngle = 88;
        if(Map.iStartLineRot == 2)
            iAngle = 0;
        if(Map.iStartLineRot == 3)
            iAngle = 268;
        if(Map.iStartLineRot == 4)
            iAngle = 182;
            
        bInSlip = false;
        
        iLap = 0;
        iBonusStart = 0;
        oldAngle = 0;
        oldX = 0;
        oldY = 0;
        samePosTimes = 0;
        iSpeed = 0;
        iHandling = 6;
        vects = new MotionVectors(iAngle);
        bHuman = bhum;
        setCarCorners(); 
        loadCarSprite(car);
        iCar = car;
        iPosition = pos;
        ID = pos;
        setCarPos();
        iCheckPointNR = 0;
        setDefaultCarProps();
        // Only the human car moves the view; it is centred on the car's start position.
        if(bhum)
            {iLap = 0;setScreenPositions();}
        countChPLength();
    }

    /**
     * Restores the base speed, acceleration delay and control delay from the car type, and drops
     * the taken bonus. Car types are indexed from 1, so iCar must be 1..5. On environment 1, AI
     * cars are slowed to 80% on track 1 and 90% on track 2.
     */
    public void setDefaultCarProps()
    {
        iTakenBonus = 0;
        iMaxSpeed = Cars.cartypes[iCar - 1].gameSpeed;        
        
        if(!bHuman && ScreenGame.env.iEnv == 1 && ScreenGame.env.iTrack == 1)
            iMaxSpeed = ((Cars.cartypes[iCar - 1].gameSpeed) * 80) / 100;   
        
        if(!bHuman && ScreenGame.env.iEnv == 1 && ScreenGame.env.iTrack == 2)
            iMaxSpeed = ((Cars.cartypes[iCar - 1].gameSpeed) * 90) / 100;   
        
        iAccDelay = Cars.cartypes[iCar - 1].gameAcc;
        vects.iPredefinnedDelay = Cars.cartypes[iCar - 1].gameContr;
        
        // With no computer cars in the race the control delay is fixed at 8 whatever the car type.
        if(ScreenGame.vPlayersNR == 0)
            vects.iPredefinnedDelay = 8;            
    }

    /**
     * Puts the car back on its grid slot for a new race without reloading the sprite. Unlike the
     * constructor it neither calls setDefaultCarProps nor clears the bonus fields; iMaxSpeed is
     * set to 12 and is replaced by setTraction at the next move() on any tile that checkBG
     * classifies.
     */
    public void restartCar(boolean bhum)
    {
        bVisible = true;
        bReset = false;
        bGhostMode = false;
        iCarState = 150;
        bFinish = false;

        bCrash = false;
        if(Map.iStartLineRot == 1)
            iAngle = 88;
        if(Map.iStartLineRot == 2)
            iAngle = 0;
        if(Map.iStartLineRot == 3)
            iAngle = 268;
        if(Map.iStartLineRot == 4)
            iAngle = 182;

        bInSlip = false;

        iLap = 0;
        oldAngle = 0;
        oldX = 0;
        oldY = 0;
        samePosTimes = 0;
        iSpeed = 0;
        iHandling = 6;
        vects = new MotionVectors(iAngle);
        iMaxSpeed = 12;
        setCarCorners();
        iPosition = ID;
        setCarPos();
        iCheckPointNR = 0;
        bHuman = bhum;
        if(bHuman)
        {iLap = 0;setScreenPositions();}
        countChPLength();
    }

    /**
     * Measures from the car to the next checkpoint and raises ScreenGame.somebodyNearCheck when
     * close; it does nothing once iCheckPointNR has reached the end of Map.checks.
     */
    public void countChPLength()
    {
        if((ScreenGame.env.iTrack == 6) && (iCheckPointNR == Map.checks.size()) )
            return;

        if(iCheckPointNR >= Map.checks.size())
            return;

        int dX = Math.abs(((Map.Checks)Map.checks.elementAt(iCheckPointNR)).x - iXposMap + iCarW / 2);
        int dY = Math.abs(((Map.Checks)Map.checks.elementAt(iCheckPointNR)).y - iYposMap + iCarH / 2);

        // Example: dX 30 and dY 40 give a distance of 50, stored as 5100. With iMaxSpeed 12 the
        // threshold is 1700, so the flag is raised at under 16 pixels.
        iCheckPointLength = (int)((Math.sqrt(dX * dX + dY * dY)) * 100.0f ) + 100;   //in 100 ths of whole pixles
        if(iCheckPointLength < (iMaxSpeed * 100 + 500))
        {
            // somebody is near checkpoint
            ScreenGame.somebodyNearCheck = true;
        }
    }

    /**
     * Advances iCheckPointNR by at most one per call once the car's middle is past the next
     * checkpoint on the side set by its rot: above it for 1, right of it for 2, below it for 3 and
     * left of it for 4. Returns true on an advance; since checkpoints are taken in index order,
     * missing one holds all later ones back.
     */
    public boolean checkNextCheckPoint()
    {
        boolean result = false;
        
        if((ScreenGame.env.iTrack == 6) && (iCheckPointNR == Map.checks.size()) )
            return false;

        if(iCheckPointNR >= Map.checks.size())
            return false;

        else
        if(((Map.Checks)Map.checks.elementAt(iCheckPointNR)).rot == 1)
        {

            if(((Map.Checks)Map.checks.elementAt(iCheckPointNR)).y > iYposMap + iCarH / 2 )
            {
                iCheckPointNR++;
                result = true;
            }
        }
        else if(((Map.Checks)Map.checks.elementAt(iCheckPointNR)).rot == 2)
        {

            if(((Map.Checks)Map.checks.elementAt(iCheckPointNR)).x < iXposMap + iCarW / 2 )
            {
                iCheckPointNR++;
                result = true;
            }
        }
        else
        if(((Map.Checks)Map.checks.elementAt(iCheckPointNR)).rot == 3)
        {

            if(((Map.Checks)Map.checks.elementAt(iCheckPointNR)).y < iYposMap + iCarH / 2 )
            {
                iCheckPointNR++;
                result = true;
            }
        }
        else if(((Map.Checks)Map.checks.elementAt(iCheckPointNR)).rot == 4)
        {
            if(((Map.Checks)Map.checks.elementAt(iCheckPointNR)).x > iXposMap + iCarW / 2 )
            {
                iCheckPointNR++;
                result = true;
            }
        }
        
        //this is special to final check in final level
        if(iCheckPointNR == Map.checks.size() && (ScreenGame.env.iTrack == 6))
        {
            bSprintFinish = true;
            ScreenGame.bCheckLap = true;
        }
        
        return result;
    }

    /**
     * True when the car's top-left lies in a band one car width deep on the side of the start line
     * from which a car going the start direction arrives, and across from iStartLineW before the
     * line's position to twice iStartLineW beyond it.
     */
    public boolean canHumanCheck()
    {
        if( (Map.iStartLineRot == 1) && (iXposMap >= Map.iStartLinePosX - Resources.iStartLineW) && (iXposMap <= Map.iStartLinePosX + 2 * Resources.iStartLineW)
                && (iYposMap <= Map.iStartLinePosY + iCarW) && (iYposMap >= Map.iStartLinePosY))
            return true;
        if( (Map.iStartLineRot == 3) && (iXposMap >= Map.iStartLinePosX - Resources.iStartLineW) && (iXposMap <= Map.iStartLinePosX + 2 * Resources.iStartLineW)
                && (iYposMap >= Map.iStartLinePosY - iCarW) && (iYposMap <= Map.iStartLinePosY))
            return true;
        if( (Map.iStartLineRot == 2) && (iYposMap >= Map.iStartLinePosY - Resources.iStartLineW) && (iYposMap <= Map.iStartLinePosY + 2 * Resources.iStartLineW)
                && (iXposMap >= Map.iStartLinePosX - iCarW) && (iXposMap <= Map.iStartLinePosX))
            return true;
        if( (Map.iStartLineRot == 4) && (iYposMap >= Map.iStartLinePosY - Resources.iStartLineW) && (iYposMap <= Map.iStartLinePosY + 2 * Resources.iStartLineW)
                && (iXposMap <= Map.iStartLinePosX + iCarW) && (iXposMap >= Map.iStartLinePosX))
            return true;

        return false;
    }
    
    /**
     * Returns true on every call while the car is on or past the start line within the band, but
     * counts a lap only on the first crossing or when all but at most four checkpoints were
     * passed; the checkpoint index then returns to 0, so staying past the line does not count
     * again.
     */
    public boolean checkLap()
    {
        // On track 6 a lap is added on each call while bSprintFinish is set, with no start-line
        // test.
        if(bSprintFinish && (ScreenGame.env.iTrack == 6))
        {
            iLap++;
            return true;
        }
                
        if( (Map.iStartLineRot == 1) && (iXposMap >= Map.iStartLinePosX - Resources.iStartLineW) && (iXposMap <= Map.iStartLinePosX + 2 * Resources.iStartLineW)
                && (iYposMap <= Map.iStartLinePosY)) 
        {

            // Example: with 20 checkpoints iCheckPointNR must be 16 or more for the lap to count.
            if(iCheckPointNR > Map.checks.size() - 5 || (iLap == 0) )
            {
                iLap++;
                iCheckPointNR = 0;
                countChPLength();
            }
            // Car ID 5 reaching its third lap sets ScreenGame.bPaintFinal.
            if(ID == 5 && iLap == 3)
              ScreenGame.bPaintFinal = true;
            return true;
        }
        if( (Map.iStartLineRot == 3) && (iXposMap >= Map.iStartLinePosX - Resources.iStartLineW) && (iXposMap <= Map.iStartLinePosX + 2 * Resources.iStartLineW)
                && (iYposMap >= Map.iStartLinePosY)) 
        {

            if(iCheckPointNR > Map.checks.size() - 5 || (iLap == 0) )
            {
                iLap++;
                iCheckPointNR = 0;
                countChPLength();
            }
            if(ID == 5 && iLap == 3)
              ScreenGame.bPaintFinal = true;
            return true; 
        }
        if( (Map.iStartLineRot == 2) && (iYposMap >= Map.iStartLinePosY - Resources.iStartLineW) && (iYposMap <= Map.iStartLinePosY + 2 * Resources.iStartLineW)
                && (iXposMap >= Map.iStartLinePosX)) 
        {

            if(iCheckPointNR > Map.checks.size() - 5 || (iLap == 0) )
            {
                iLap++;
                iCheckPointNR = 0;
                countChPLength();
            }
            if(ID == 5 && iLap == 3)
              ScreenGame.bPaintFinal = true;
            return true;
        }
        if( (Map.iStartLineRot == 4) && (iYposMap >= Map.iStartLinePosY - Resources.iStartLineW) && (iYposMap <= Map.iStartLinePosY + 2 * Resources.iStartLineW)
                && (iXposMap <= Map.iStartLinePosX))
        {

            if(iCheckPointNR > Map.checks.size() - 5 || (iLap == 0) )
            { 
                iLap++;
                iCheckPointNR = 0;
                countChPLength();
            }
            if(ID == 5 && iLap == 3)
              ScreenGame.bPaintFinal = true;
            return true;
        }
        
       
        return false;
    }

    /**
     * Centres the view on the car's top-left corner, then clamps it inside the map. Example: a map
     * 20 tiles wide with 64-pixel tiles and a 240-pixel screen limits iXPos to 0..1040.
     */
    public void setScreenPositions()
    {
        ScreenGame.iXPos = iXposMap - Resources.iScreenW / 2;
        ScreenGame.iYPos = iYposMap - Resources.iScreenH / 2;
        if(ScreenGame.iXPos < 0) ScreenGame.iXPos = 0;
        if(ScreenGame.iYPos < 0) ScreenGame.iYPos = 0;

        if(ScreenGame.iXPos > Map.width * Resources.iRoadW - Resources.iScreenW)
            ScreenGame.iXPos = Map.width * Resources.iRoadW - Resources.iScreenW;
        if(ScreenGame.iYPos > Map.height * Resources.iRoadH - Resources.iScreenH)
            ScreenGame.iYPos = Map.height * Resources.iRoadH - Resources.iScreenH;
    }

    /**
     * Places the car at start slot iPosition (counted from 1) of Map.startLinesX/Y, shifted left
     * by half of car type 1's width whatever this car's type.
     */
    public void setCarPos()
    {
        iXposMap = Map.startLinesX[iPosition - 1] - Resources.iCar1Width / 2 ;
        iYposMap = Map.startLinesY[iPosition - 1];
    }

    /**
     * Loads the sheet for car type id and records both the frame size and the body size; ids other
     * than 1 to 5 change nothing.
     */
    public void loadCarSprite(int id)
    {
        if(id == 1)
        {
            sprCar = new Sprite(new Image("/1m.png"), 1, 15);
            iCarW = sprCar.getWidth();
            iCarH = sprCar.getHeight();
            iOnlyCarW = Resources.iCar1Width;
            iOnlyCarH = Resources.iCar1Height;
        }
        else if(id == 2)
        {
            sprCar = new Sprite(new Image("/2z.png"), 1, 15);
            iCarW = sprCar.getWidth();
            iCarH = sprCar.getHeight();
            iOnlyCarW = Resources.iCar2Width;
            iOnlyCarH = Resources.iCar2Height;
        }
        else if(id == 3)
        {
            sprCar = new Sprite(new Image("/3z.png"), 1, 15);
            iCarW = sprCar.getWidth();
            iCarH = sprCar.getHeight();
            iOnlyCarW = Resources.iCar3Width;
            iOnlyCarH = Resources.iCar3Height;
        }
        else if(id == 4)
        {
            sprCar = new Sprite(new Image("/4c.png"), 1, 15);
            iCarW = sprCar.getWidth();
            iCarH = sprCar.getHeight();
            iOnlyCarW = Resources.iCar4Width;
            iOnlyCarH = Resources.iCar4Height;
        }
        else if(id == 5)
        {
            sprCar = new Sprite(new Image("/5h.png"), 1, 15);
            iCarW = sprCar.getWidth();
            iCarH = sprCar.getHeight();
            iOnlyCarW = Resources.iCar5Width;
            iOnlyCarH = Resources.iCar5Height;
        }

    }

    /**
     * Adds one unit of speed every gameAcc calls. While turning the car stops gaining at gameSpeed
     * minus a quarter of it, for example 9 when gameSpeed is 12.
     */
    public void accelerate(boolean turning)
    {
        iAccDelay--;
        if(iAccDelay == 0)
        {
            if(!turning)
                iSpeed++;
            else
                if(iSpeed < (Cars.cartypes[iCar - 1].gameSpeed - (Cars.cartypes[iCar - 1].gameSpeed / 4)))
                    iSpeed++;
         // Reload the countdown; bonus 2 shortens it to 2 calls.
         iAccDelay = Cars.cartypes[iCar - 1].gameAcc;
         if(iTakenBonus == 2)
             iAccDelay = 2;
         
         if(iBonusStart > 0 && iTakenBonus == 2)
             iAccDelay = 2;
         
        }
    }

    /**
     * Lowers speed by one step every iPredefinnedDelay + 1 calls: 2 per step from speed 6 up, 1
     * per step from 1 to 5, and anything below 1 becomes 0. With a delay of 2, iDelay counts 2, 1,
     * 0 and the third call brakes; move() may call it twice in a tick, over top speed with down
     * held, which shortens the wait.
     */
    public void brake()
    {
            if(iSpeed >= 6)
            {
               if(iDelay == 0)
                {
                   iSpeed -= 2;
                   iDelay = iPredefinnedDelay;
               }
                else
                    iDelay--;
            }
            else
            if(iSpeed >= 1)
            {
                if(iDelay == 0)
                {
                    iSpeed -= 1;
                    iDelay = iPredefinnedDelay;
            	}
                else
                    iDelay--;
            }
            else
                iSpeed = 0;
    }

    /**
     * Runs one tick. Traction first sets iHandling and iMaxSpeed, steering and speed changes
     * follow, and the step uses the travel direction from the previous tick because
     * vects.calculate runs after moveForvard; outline points, bonuses, checkpoints and resets then
     * follow from the new position.
     */
    public void move(boolean up, boolean down, boolean left, boolean right)
    {
        // Both turn keys together cancel each other.
        if(left && right)
        {
            left = false;
            right = false;
        }
        
        setTraction(checkBG());
        oldX = iXposMap;
        oldY = iYposMap;
        oldAngle = iAngle;

        // Over the limit, for instance after leaving the road or when a bonus ends, speed falls by
        // brake steps rather than being cut at once.
        if(iSpeed > iMaxSpeed)
            brake();

        // vecCentr takes the heading and speed when steering starts and is zeroed when steering
        // stops.
        if ((left || right) && (vects.vecCentr.iSize == 0))
         vects.vecCentr.setVector(iAngle, iSpeed);

        if (!left && !right)
            vects.vecCentr.setVector(0, 0);

        // While the defect timer runs, the player's steering is dropped, and with no steering
        // input the car is turned toward bIsDefToRight.
        if(iDefColDur > 0)
        {
            if(right || left) 
            {
                right = false;
                left = false;
            }
            else
            {
                if(bIsDefToRight)
                    right = true;
                else
                    left = true;
            }
            
        }
        
        // Left adds to the heading, turning counterclockwise on screen; at exactly top speed a
        // turn also costs one unit of speed, except during a defect turn.
        if(left && iSpeed > 0)
        {
            iAngle += iHandling;
            if(iSpeed == iMaxSpeed && iDefColDur <= 0)
                iSpeed--;
        }
        if(right && iSpeed > 0)
        {
            iAngle -= iHandling;

            if(iSpeed == iMaxSpeed && iDefColDur <= 0)
                iSpeed--;
            
        }

            // A new defect can start only after the previous forced turn has run out; the timer
            // then counts down once per tick.
            if(iDefColDur <= 0)
                checkRoadDeffects(left,right);
            
            if(iDefColDur > 0)
                iDefColDur--;
            
        // Wrap after steering. Example: heading 2 turned right by 6 becomes -4, stored as 358.
        if(iAngle < 0)
            iAngle = 358;
        else
        if(iAngle >= 360)
            iAngle = 0;

            // Extra view shift per tick while the human car moves, on top of the shift moveForvard
            // makes.
            int iScreenOffset = 3;
            
            if(up)
            {
                // No acceleration at top speed, while braking, or while turning at one below top
                // speed or more.
                if(iSpeed < iMaxSpeed && !down)
                    if(!((left && iSpeed >=  (iMaxSpeed - 1)) || (right && iSpeed >=  (iMaxSpeed - 1))) )
                        accelerate(left || right);
                // The car travels only while up is held; releasing it stops the translation
                // although iSpeed keeps its value.
                moveForvard();
                
                // scroll the screen after the human car
                if(bHuman && iSpeed > 0)
                {
                    if(vects.vecResult.iDirection <= 315 && vects.vecResult.iDirection > 45)
                    {
                        if(vects.vecResult.iDirection > 45 && vects.vecResult.iDirection <= 135)
                        {
                            moveUp(iScreenOffset);
                        }
                        else if(vects.vecResult.iDirection > 135 && vects.vecResult.iDirection <= 225)
                        {
                            moveLeft(iScreenOffset);
                        }
                        else if(vects.vecResult.iDirection > 225 && vects.vecResult.iDirection <= 315)
                        {
                            moveDown(iScreenOffset);
                        }
                    }
                    else
                    {
                        moveRight(iScreenOffset);
                    }
                }

            }

            if(down)
            {
                brake();
            }

            // Friction example: iMaxSpeed 12 and iSpeed 8 give 12 + 4 - 8 = 8, so friction shrinks
            // as the car speeds up.
            int koeficient = iMaxSpeed / 3;
            vects.vecMotor.iSize = iSpeed;
            vects.vecMotor.iDirection = iAngle;
            
            // A push from another car swaps the motor vector for the hit angle and boosted speed
            // until the push time has passed.
            if(bHitAcc)
            {
                vects.vecMotor.iSize = iSpeed + iHitPlusSpeed;
                vects.vecMotor.iDirection = iHitAngle;
                long iNow = System.currentTimeMillis();

                if((iNow / 10) - (iHitTimeStart / 10) >= iHitTimeDur)
                {
                    bHitAcc = false;
                }
            }
            
            vects.vecFric.iSize = iMaxSpeed + koeficient - iSpeed;
            vects.vecFric.iDirection = vects.getOpositeVectorDir(iAngle);

            vects.calculate(left, right);

            // A gap of more than 30 degrees either way round between heading and actual travel
            // direction starts a slip. The slip ends, and the skid marks are cleared, only once
            // steering input stops.
            if((vects.vecMotor.iDirection - vects.vecResult.iDirection + 390) % 360 > 60)
            {
                // Example: heading 100 with travel 60 gives (40 + 390) % 360 = 70, a slip; heading
                // 60 with travel 80 gives 370 % 360 = 10, no slip.
                bInSlip = true;
            }
            if(bInSlip && !left && !right)
            {
                bInSlip = false;
                // Clearing all three trails together keeps them the same length.
                leftWheel.removeAllElements();
                rightWheel.removeAllElements();
                carRot.removeAllElements();
            }
            if(bInSlip)
                getSlipPoints();
            
            // Outline points, and the collision boxes built from them, are refreshed here so the
            // bonus check and other cars' tests this tick see the new position.
            setCarCorners();
            setCarColisionPoints();
            
            long iBonNow = System.currentTimeMillis();
            // When whole seconds since iBonusStart reach iBonusDurationMax, setDefaultCarProps
            // clears iTakenBonus and restores the control delay that bonus 1 lowered.
            if(iBonusStart != 0 && (iBonNow / 1000) - (iBonusStart / 1000) >= iBonusDurationMax)
            {
                    setDefaultCarProps();
                    iBonusStart = 0;
                    if(bHuman)
                        System.out.println("STOP BONUS !!!!!!!!!");
            }
            // check bonus collisions
            int xValues[] = {carXCorners[0], carXCorners[1], carXCorners[2], carXCorners[3], carXCorners[4], carXCorners[5], carXCorners[6], carXCorners[7], carXCorners[8]};
            int yValues[] = {carYCorners[0], carYCorners[1], carYCorners[2], carYCorners[3], carYCorners[4], carYCorners[5], carYCorners[6], carYCorners[7], carYCorners[8]};

            // Only points 0 to 8 go to the bonus check; checkBonus is asked for each i from 0 to 3
            // and every result other than -1 goes to setProps, so more than one pickup can apply
            // in a tick.
            int bonus = 0;
            for(int i=0;i<4;i++)
            {
                bonus = ScreenGame.bons.checkBonus(xValues,yValues,i);
                if(bonus != -1)
                    setProps(bonus);
            }

            // check next check point
            if(checkNextCheckPoint())
            {
                // A computer car records its path step so a later reset can resume there; the near
                // flag is cleared and countChPLength below measures to the new next checkpoint.
                saveVirtPlStep();
                ScreenGame.somebodyNearCheck = false;
            }
            countChPLength();

            if(!bHuman)
            {
                // Stuck test for computer cars: only ticks with up held count, and any movement or
                // turn starts it over.
                if((oldX == iXposMap) && (oldY == iYposMap) && (oldAngle  == iAngle) && up)
                    {samePosTimes++;}
                else
                    samePosTimes = 0;

                // resetCar zeroes samePosTimes, so a car still stuck after a reset needs another
                // 30 ticks.
                if(samePosTimes == 30)
                    resetCar();
            }
            
            
            // A reset requested for the human car is carried out at the end of its next tick.
            if(bHuman && bReset)
                resetCar();

            if(bGhostMode)
            {
                // Ghost mode ends after at least 14 blinks once the car overlaps no other car
                // where it stands.
                if( (iBlickTimes >= 14) && !checkCollisionsWithCars(0, 0) && !checkCollisionsWithCars(0, 0) )
                    bGhostMode = false;

                if(iBlickStart == 0)
                    iBlickStart = System.currentTimeMillis();

                long iBlNow = System.currentTimeMillis();

                // Toggles when the 100 ms count has advanced by at least iBlickDurationMax, so
                // roughly every 100 ms.
                if(iBlNow / 100 - iBlickStart / 100 >= iBlickDurationMax)
                {
                    iBlickStart = System.currentTimeMillis();
                    bVisible = !bVisible;
                    iBlickTimes++;
                }
            }
            else
            {
                iBlickStart = 0;
                bVisible = true;
                iBlickTimes = 0;
            }
    }

    /**
     * For a computer car, copies its path follower's current step into iStepOnLastCheckPoint,
     * which resetCar restores; skipped for ID 5 and for the car held in ScreenGame.playerCar.
     */
    public void saveVirtPlStep()
    {
        if(ID == 5)
        return;  // it does not make sense for player car

        if(!bHuman)
        {
            if(ScreenGame.playerCar.ID != ID)
                ScreenGame.vPlay[ID - 1].iStepOnLastCheckPoint = ScreenGame.vPlay[ID - 1].iStep;
        }
    }
    /**
     * Puts the car back at the last checkpoint passed, or on its grid slot when none has been
     * passed this lap, and enters ghost mode. Lap count and checkpoint index are kept while speed,
     * slip, bonus and stuck counters are cleared; setDefaultCarProps runs before vects.reset so
     * the vectors get the restored top speed.
     */
    public void resetCar()
    {
        bReset = false;
        bGhostMode = true;
        iBlickStart = 0;
        iBlickTimes = 0;
        if(iCheckPointNR == 0)
        {  // reseting car to start line
            setCarPos();
            if(Map.iStartLineRot == 1)
                iAngle = 88;
            if(Map.iStartLineRot == 2)
                iAngle = 0;
            if(Map.iStartLineRot == 3)
                iAngle = 268;
            if(Map.iStartLineRot == 4)
                iAngle = 182;

            bCrash = false;

            bInSlip = false;

            iBonusStart = 0;
            oldAngle = 0;
            oldX = 0;
            oldY = 0;
            samePosTimes = 0;
            iSpeed = 0;
            iHandling = 6;
            setCarCorners();
            setDefaultCarProps();
            countChPLength();
            vects.reset(iAngle,iMaxSpeed);
            if(bHuman)
                setScreenPositions();
            else
            {
                // A computer car resumes its path at the step saved on the last checkpoint and
                // looks up the next path point from its middle.
                ScreenGame.vPlay[ID - 1].iStep = ScreenGame.vPlay[ID - 1].iStepOnLastCheckPoint;
                ScreenGame.vPlay[ID - 1].findNextPoint(iXposMap + iCarW / 2, iYposMap + iCarH / 2);
            }
            return;
        }
        // The car's top-left goes onto the previous checkpoint's coordinates and the heading comes
        // from that checkpoint's rot, using the same four headings as the start line.
        iXposMap = ((Map.Checks)Map.checks.elementAt(iCheckPointNR - 1)).x;
        iYposMap = ((Map.Checks)Map.checks.elementAt(iCheckPointNR - 1)).y;

        if(((Map.Checks)Map.checks.elementAt(iCheckPointNR - 1)).rot == 1)
            iAngle = 88;
        if(((Map.Checks)Map.checks.elementAt(iCheckPointNR - 1)).rot == 2)
            iAngle = 0;
        if(((Map.Checks)Map.checks.elementAt(iCheckPointNR - 1)).rot == 3)
            iAngle = 268;
        if(((Map.Checks)Map.checks.elementAt(iCheckPointNR - 1)).rot == 4)
            iAngle = 182;

        bCrash = false;

        bInSlip = false;

        iBonusStart = 0;
        oldAngle = 0;
        oldX = 0;
        oldY = 0;
        samePosTimes = 0;
        iSpeed = 0;
        iHandling = 6;
        setCarCorners();
        setDefaultCarProps();
        countChPLength();
        vects.reset(iAngle,iMaxSpeed);
        if(bHuman)
            setScreenPositions();
        else
        {
            ScreenGame.vPlay[ID - 1].iStep = ScreenGame.vPlay[ID - 1].iStepOnLastCheckPoint;
            ScreenGame.vPlay[ID - 1].findNextPoint(iXposMap + iCarW / 2, iYposMap + iCarH / 2);
        }
    }

    /**
     * Adds the current wheel points, outline points 2 and 1, to the skid trails together with a
     * sprite rotation picked from the heading quadrant.
     */
    public void getSlipPoints()
    {
           int rotVal = 0;
           if(iAngle > 315 || iAngle <= 45)
           {
               rotVal = Sprite.ROTATION_90;
           }
           if(iAngle > 45 && iAngle <= 135)
           {
               rotVal = Sprite.ROTATION_NONE;
           }
           if(iAngle > 225 && iAngle <= 315)
           {
               rotVal = Sprite.ROTATION_180;
           }
           if(iAngle > 135 && iAngle <= 225)
           {
               rotVal = Sprite.ROTATION_270;
           }

            // Trails hold at most 32 entries: two oldest go before new ones come in. Example: at
            // 32, removing two gives 30, and this call adds a midpoint and a point, back to 32.
            if(leftWheel.size() >= 32)
            {
                leftWheel.removeElementAt(0);
                leftWheel.removeElementAt(0);
            }
            if(rightWheel.size() >= 32)
            {
                rightWheel.removeElementAt(0);
                rightWheel.removeElementAt(0);
            }
            if(carRot.size() >= 32)
            {
                carRot.removeElementAt(0);
                carRot.removeElementAt(0);
            }

            int tmpX = 0;
            int tmpY = 0;

            // Once a trail has more than one point, a midpoint between its last point and the new
            // wheel point is added first to close the gap between ticks.
            if(leftWheel.size() > 1)
            {
                tmpX = Math.abs((((Point)leftWheel.elementAt(leftWheel.size() - 1)).xPoint + carXCorners[2])) / 2;
                tmpY = Math.abs((((Point)leftWheel.elementAt(leftWheel.size() - 1)).yPoint + carYCorners[2])) / 2;
                leftWheel.addElement(new Point(tmpX,tmpY));
            }
            if(rightWheel.size() > 1)
            {
                tmpX = Math.abs((((Point)rightWheel.elementAt(rightWheel.size() - 1)).xPoint + carXCorners[1])) / 2;
                tmpY = Math.abs((((Point)rightWheel.elementAt(rightWheel.size() - 1)).yPoint + carYCorners[1])) / 2;
                rightWheel.addElement(new Point(tmpX,tmpY));
            }
            // carRot gains an entry wherever leftWheel does, keeping the three lists the same
            // length.
            if(carRot.size() > 1)
                carRot.addElement(new Integer(rotVal));

            leftWheel.addElement(new Point(carXCorners[2],carYCorners[2]));
            rightWheel.addElement(new Point(carXCorners[1],carYCorners[1]));
            carRot.addElement(new Integer(rotVal));

    }

    /**
     * Applies a pickup: 0 repairs by 100 up to 150 at once, so 30 becomes 130 and 80 becomes 150;
     * 1 to 3 start a timed bonus, and a new one replaces the kind and restarts the clock of any
     * bonus still running. Other values are ignored.
     */
    public void setProps(int bonus)
    {

        if(bonus < 0 || bonus > 3)
            return;

        switch(bonus)
        {
            case 0: 
                if(iCarState + 100  <= 150)
                    iCarState += 100;
                else
                    iCarState = 150;
                break;
            default:
                iTakenBonus = bonus;
                iBonusStart = System.currentTimeMillis();

        }


   }

    /**
     * Sets handling and top speed from the ground type that checkBG returns; it runs at the start
     * of each move(), so on ground types 1 to 3 these values replace those from setDefaultCarProps
     * on every tick, while type 0 keeps the previous values.
     */
    public void setTraction(int bgType)
    {

        if(bgType == 1)
        {
            iHandling = 6;
            
            
            iMaxSpeed = Cars.cartypes[iCar - 1].gameSpeed; 
            
            // Until track 5 of the first environment is unlocked in Profile, computer cars on
            // environment 1 tracks 1 to 3 are held to 60, 70 and 90 percent of their type's speed.
            if(!Profile.envs[0].tracks[4].bUnlocked)
            {
                if(!bHuman && ScreenGame.env.iEnv == 1 && ScreenGame.env.iTrack == 1)
                    iMaxSpeed = ((Cars.cartypes[iCar - 1].gameSpeed) * 60) / 100;   

                if(!bHuman && ScreenGame.env.iEnv == 1 && ScreenGame.env.iTrack == 2)
                    iMaxSpeed = ((Cars.cartypes[iCar - 1].gameSpeed) * 70) / 100;

                if(!bHuman && ScreenGame.env.iEnv == 1 && ScreenGame.env.iTrack == 3)
                    iMaxSpeed = ((Cars.cartypes[iCar - 1].gameSpeed) * 90) / 100;
            }
            
        if(iBonusStart > 0)  // bonus mode
        {
             
             // Bonus 1 cuts the vectors' control delay to 1 until setDefaultCarProps restores it.
             if(iTakenBonus == 1)
                 vects.iPredefinnedDelay = 1;

             // Bonus 2 restarts an acceleration countdown that has reached 0 at 2.
             if(iTakenBonus == 2)
                 if(iAccDelay == 0)
                    iAccDelay = 2;
             
             // Bonus 3 sets a top speed from the tile size: with 30-pixel tiles, 10, or 6 when
             // iCarState is below 20.
             if(iTakenBonus == 3)
             {
                iMaxSpeed = (10 * Resources.iTileSize) / 30;
                if(iCarState < 20)
                    iMaxSpeed = (6 * Resources.iTileSize) / 30;
             }    
          
        }else
        {
            // Without a bonus, a car with iCarState below 20 is limited to 5 per 30 pixels of tile
            // size.
            if(iCarState < 20)
             iMaxSpeed = (5 * Resources.iTileSize) / 30;
        }   
             
        }
        // Ground 2: handling 8, top speed 5 per 30 pixels of tile size, or 3 when iCarState is
        // below 20.
        if(bgType == 2)
        {
            iHandling = 8;
            iMaxSpeed = (5 * Resources.iTileSize) / 30;
            if(iCarState < 20)
                iMaxSpeed = (3 * Resources.iTileSize) / 30;
        }

        // Ground 3 uses the same speeds but handling drops to 3.
        if(bgType == 3)
        {
            iHandling = 3;
            iMaxSpeed = (5 * Resources.iTileSize) / 30;
            if(iCarState < 20)
                iMaxSpeed = (3 * Resources.iTileSize) / 30;
        }
    }

    /**
     * Twelve axis-aligned boxes around the car in map pixels, each stored as minX, maxX, minY,
     * maxY; other cars' points are tested against them in InColisionWithCarNR.
     */
    public int[][] carColisionObjects = new int[12][4];

    /**
     * Builds each box as the bounding rectangle of two outline points, one of 5, 7, 8 or 9 and one
     * of the corners 0 to 3. Example: points at (100, 50) and (90, 70) give x 90..100 and y
     * 50..70.
     */
    public void setCarColisionPoints()
    {
        int minX = 0;
        int minY = 0;

        int maxX = 0;
        int maxY = 0;

        int id1 = 0;
        int id2 = 0;

        for(int i=0;i<12;i++)
        {
            switch(i)
            {
                case 0: id1 = 5;id2 = 3;break;
                case 1: id1 = 5;id2 = 0;break;
                case 2: id1 = 9;id2 = 2;break;
                case 3: id1 = 9;id2 = 1;break;
                case 4: id1 = 7;id2 = 2;break;
                case 5: id1 = 7;id2 = 3;break;

                case 6: id1 = 8;id2 = 1;break;
                case 7: id1 = 8;id2 = 0;break;
                case 8: id1 = 7;id2 = 0;break;
                case 9: id1 = 8;id2 = 3;break;
                case 10: id1 = 7;id2 = 1;break;
                case 11: id1 = 8;id2 = 2;break;
            }

            minX = getVal(id1,id2,true,0);
            maxX = getVal(id1,id2,true,1);

            minY = getVal(id1,id2,false,0);
            maxY = getVal(id1,id2,false,1);

            carColisionObjects[i][0] = minX;
            carColisionObjects[i][1] = maxX;
            carColisionObjects[i][2] = minY;
            carColisionObjects[i][3] = maxY;
            
        }

    }

    /**
     * Computes outline points around the car's middle at fixed angles from the heading. The x
     * offset uses the sine column and the y offset the cosine column of dDGLookup, the reverse of
     * moveForvard's pairing; points 0 to 6 and 9 lie at half the body height, 7, 8 and 10 at half
     * the body width. Example: heading 0 and body height 20 put point 5, at heading + 90, at
     * middle x + 10 and middle y + 0.
     */
    public void setCarCorners()
    {
        int middleX = iXposMap + iCarW / 2;
        int middleY = iYposMap + iCarH / 2;

        // Angles up to heading + 315 exceed 359; GetRXPos and GetRYPos reduce them modulo 360.
        int tmpX0 = middleX + GetRYPos(iAngle + 45, iOnlyCarH / 2);
        int tmpY0 = middleY + GetRXPos(iAngle + 45, iOnlyCarH / 2);

        int tmpX1 = middleX + GetRYPos(iAngle + 315,iOnlyCarH / 2);
        int tmpY1 = middleY + GetRXPos(iAngle + 315,iOnlyCarH / 2);

        int tmpX2 = middleX + GetRYPos(iAngle + 225,iOnlyCarH / 2);
        int tmpY2 = middleY + GetRXPos(iAngle + 225,iOnlyCarH / 2);

        int tmpX3 = middleX + GetRYPos(iAngle + 135,iOnlyCarH / 2);
        int tmpY3 = middleY + GetRXPos(iAngle + 135,iOnlyCarH / 2);

        int tmpX4 = middleX + GetRYPos(iAngle + 70,iOnlyCarH / 2);
        int tmpY4 = middleY + GetRXPos(iAngle + 70,iOnlyCarH / 2);

        int tmpX5 = middleX + GetRYPos(iAngle + 90,iOnlyCarH / 2);
        int tmpY5 = middleY + GetRXPos(iAngle + 90,iOnlyCarH / 2);

        int tmpX6 = middleX + GetRYPos(iAngle + 110,iOnlyCarH / 2);
        int tmpY6 = middleY + GetRXPos(iAngle + 110,iOnlyCarH / 2);

        int tmpX7 = middleX + GetRYPos(iAngle + 180,iOnlyCarW / 2);
        int tmpY7 = middleY + GetRXPos(iAngle + 180,iOnlyCarW / 2);

        int tmpX8 = middleX + GetRYPos(iAngle,iOnlyCarW / 2);
        int tmpY8 = middleY + GetRXPos(iAngle,iOnlyCarW / 2);

        int tmpX9 = middleX + GetRYPos(iAngle + 270,iOnlyCarH / 2);
        int tmpY9 = middleY + GetRXPos(iAngle + 270,iOnlyCarH / 2);

        int tmpX10 = middleX + GetRYPos(iAngle + 270,iOnlyCarW / 2);
        int tmpY10 = middleY + GetRXPos(iAngle + 270,iOnlyCarW / 2);

        carXCorners = new int[]{tmpX0,tmpX1,tmpX2,tmpX3,tmpX4,tmpX5,tmpX6,tmpX7,tmpX8,tmpX9,tmpX10};
        carYCorners = new int[]{tmpY0,tmpY1,tmpY2,tmpY3,tmpY4,tmpY5,tmpY6,tmpY7,tmpY8,tmpY9,tmpY10};

    }

    /**
     * Pushes the view right while the car is more than half its height from the screen's left
     * edge, and steps the view up or down toward keeping the car's screen y at (iScreenH - iCarH)
     * / 2 + iSBarBGH. Example: screen 320, car 40 and bar 20 give 160, so a car at screen y 170
     * moves the view down by the offset. None of these pushes is clamped to the map.
     */
    public void moveRight(int iScreenOffset) {
      
          if((-ScreenGame.iXPos + iXposMap) > ( iCarH - (iCarH / 2)) )
                  ScreenGame.iXPos += iScreenOffset;
          
          if( (-ScreenGame.iYPos + iYposMap) > ((Resources.iScreenH - iCarH) / 2) + Resources.iSBarBGH)
                  ScreenGame.iYPos += iScreenOffset;
          
          if((-ScreenGame.iYPos + iYposMap) < ( ((Resources.iScreenH - iCarH) / 2 ) + Resources.iSBarBGH) )
                  ScreenGame.iYPos -= iScreenOffset;
        
    }

    /**
     * Pushes the view down while the car is more than half its height plus the status bar below
     * the screen's top, and steps the view sideways toward keeping the car's screen x at (iScreenW
     * - iCarW) / 2.
     */
    public void moveDown(int iScreenOffset) {
  
          if( (-ScreenGame.iYPos + iYposMap) > ( iCarH - (iCarH / 2) + Resources.iSBarBGH) )
                  ScreenGame.iYPos += iScreenOffset;
          
          if((-ScreenGame.iXPos + iXposMap) > ( (Resources.iScreenW - iCarW) / 2 ))
                  ScreenGame.iXPos += iScreenOffset;
          
          if((-ScreenGame.iXPos + iXposMap) < ( (Resources.iScreenW - iCarW) / 2 ))
                  ScreenGame.iXPos -= iScreenOffset;
        
    }

    /**
     * Pushes the view up while the car is more than one and a half car heights above the screen's
     * bottom edge, with the same horizontal centring as moveDown.
     */
    public void moveUp(int iScreenOffset) {
  
        if( (-ScreenGame.iYPos + iYposMap) < (Resources.iScreenH - (iCarH + (iCarH / 2))) )
              ScreenGame.iYPos -= iScreenOffset;
        
          if((-ScreenGame.iXPos + iXposMap) > ( (Resources.iScreenW - iCarW) / 2 ))
                  ScreenGame.iXPos += iScreenOffset;
          
          if((-ScreenGame.iXPos + iXposMap) < ( (Resources.iScreenW - iCarW) / 2 ))
                  ScreenGame.iXPos -= iScreenOffset;
        
    }

    /**
     * Pushes the view left while the car is more than one and a half car heights from the screen's
     * right edge, with the same vertical centring as moveRight.
     */
    public void moveLeft(int iScreenOffset) {
 
          if((-ScreenGame.iXPos + iXposMap) < ( Resources.iScreenW - (iCarH + (iCarH / 2))) )
                  ScreenGame.iXPos -= iScreenOffset;
          
        if( (-ScreenGame.iYPos + iYposMap) > (((Resources.iScreenH - iCarH) / 2) + Resources.iSBarBGH) )
              ScreenGame.iYPos += iScreenOffset;
        
          if((-ScreenGame.iYPos + iYposMap) < (((Resources.iScreenH - iCarH) / 2) + Resources.iSBarBGH) )
                  ScreenGame.iYPos -= iScreenOffset;
        
    }

    /**
     * Moves the car one step along the travel direction, testing each axis on its own so a car
     * blocked on one axis can still slide along the other, and for the human car shifts the view
     * by the same amount.
     */
    public void moveForvard()
    {
            // Step in tenths of a pixel, negated on y because screen y grows downward.
            int tmpX = GetRXPosMove(vects.vecResult.iDirection,iSpeed);
            int tmpY = -GetRYPosMove(vects.vecResult.iDirection,iSpeed);

            if(bHitAcc)
            {
                tmpX = GetRXPosMove(vects.vecResult.iDirection,iSpeed + iHitPlusSpeed);
                tmpY = -GetRYPosMove(vects.vecResult.iDirection,iSpeed + iHitPlusSpeed);
            }
            
            
            // Tenths to pixels: 5 to 9 round to 1 (or -1), anything else is truncated toward zero,
            // so 23 gives 2, 4 gives 0 and -14 gives -1.
            if(tmpX >= 5 && tmpX < 10)  // needs approximation
                tmpX = 1;
            else if(tmpX <= -5 && tmpX > -10)
                tmpX = -1;
             else tmpX = tmpX / 10;
            
            if(tmpY >= 5 && tmpY < 10)  // needs approximation
                tmpY = 1;
            else if(tmpY <= -5 && tmpY > -10)
                tmpY = -1;
            else tmpY = tmpY / 10;

            // checkCollisionsWithCars also starts a push on any car it touches, even when this car
            // is in ghost mode.
            boolean colisionObsX = checkCollisions(tmpX,0);
            boolean colisionObsY = checkCollisions(0,tmpY);

            boolean colisionCarX = checkCollisionsWithCars(tmpX,0);
            boolean colisionCarY = checkCollisionsWithCars(0,tmpY);

            boolean colisionX = colisionObsX || colisionCarX;
            boolean colisionY = colisionObsY || colisionCarY;

            if((colisionX || colisionY) && bHuman)
            {
                Sounds.vibrate(50);
            }
            
            // In ghost mode only obstacles block movement.
            if(bGhostMode)
            {
                colisionX = colisionObsX;
                colisionY = colisionObsY;
            }
            if(bHuman)
            {
                // When the view step would leave the map the view is set to the edge it would
                // cross; otherwise it moves unless that axis is blocked.
                if((ScreenGame.iXPos + tmpX < 0) || (ScreenGame.iXPos + tmpX > Map.width * Resources.iRoadW - Resources.iScreenW) )
                {
                  if(ScreenGame.iXPos + tmpX >= 0)
                      ScreenGame.iXPos = Map.width * Resources.iRoadW - Resources.iScreenW;
                  else ScreenGame.iXPos =  0;
                }
                else
                  {if(!colisionX)
                    ScreenGame.iXPos += tmpX;}

                if(((ScreenGame.iYPos + tmpY < 0) || ScreenGame.iYPos + tmpY > Map.height * Resources.iRoadH - Resources.iScreenH ))
                {
                   if(ScreenGame.iYPos + tmpY >= 0)
                    ScreenGame.iYPos = Map.height * Resources.iRoadH  - Resources.iScreenH;
                   else ScreenGame.iYPos = 0;
                }else
                    {if(!colisionY)
                        ScreenGame.iYPos +=  tmpY;}
            }

                // The car is kept within x 0..map width - iCarW and y iSBarBGH..map height -
                // iCarH. Example: map 1280 wide, iCarW 40, x 1238 and step 5 give 1240.
                if(((iXposMap + tmpX < 0) || iXposMap + tmpX > Map.width * Resources.iRoadW - iCarW ))
                {
                   if(iXposMap + tmpX >= 0)
                    iXposMap = Map.width * Resources.iRoadW  - iCarW;
                   else iXposMap = 0;
                }else
                    {if(!colisionX)
                        iXposMap +=  tmpX;}

                if(((iYposMap + tmpY < 0 + Resources.iSBarBGH) || iYposMap + tmpY > Map.height * Resources.iRoadH - iCarH ))
                {
                   if(iYposMap + tmpY >= 0 + Resources.iSBarBGH)
                    iYposMap = Map.height * Resources.iRoadH  - iCarH;
                   else iYposMap = 0 + Resources.iSBarBGH;
                }else
                    {if(!colisionY)
                        iYposMap +=  tmpY;}




            //check for obstacles
            if((!colisionObsX && colisionObsY || colisionObsX && !colisionObsY) && iSpeed > iMaxSpeed / 4 && iCarState >= 5 )
                iSpeed = iSpeed / 2;

              // Car contact above half the type's speed keeps about three quarters, so 10 becomes
              // 5 + 2 = 7; the obstacle rule just before halves speed only when exactly one axis
              // is blocked.
              if((colisionCarX || colisionCarY) && iSpeed > Cars.cartypes[iCar - 1].gameSpeed / 2)
                  iSpeed = (iSpeed / 2 + iSpeed / 4);

           // carCrashed runs once per contact thanks to the bCrash latch.
           if((colisionX || colisionY) && !bCrash )
           {
               bCrash = true;
              carCrashed();
           }

           if(!colisionX && !colisionY )
               bCrash = false;
        
    }

    /**
     * Only the human car is damaged: 5 off its state with a floor of 1, so 7 becomes 2 and 5
     * becomes 1.
     */
    public void carCrashed()
    {
        if(!bHuman) return;
        if(iCarState - 5 > 0)
            iCarState -= 5;
        else
            iCarState = 1;
    }

    // cos and sin of each whole degree, scaled by 100000
    public int[][] dDGLookup = {
        {100000, 0},
        {99985, 1745},
        {99939, 3490},
        {99863, 5234},
        {99756, 6976},
        {99619, 8716},
        {99452, 10453},
        {99255, 12187},
        {99027, 13917},
        {98769, 15643},
        {98481, 17365},
        {98163, 19081},
        {97815, 20791},
        {97437, 22495},
        {97030, 24192},
        {96593, 25882},
        {96126, 27564},
        {95630, 29237},
        {95106, 30902},
        {94552, 32557},
        {93969, 34202},
        {93358, 35837},
        {92718, 37461},
        {92050, 39073},
        {91355, 40674},
        {90631, 42262},
        {89879, 43837},
        {89101, 45399},
        {88295, 46947},
        {87462, 48481},
        {86603, 50000},
        {85717, 51504},
        {84805, 52992},
        {83867, 54464},
        {82904, 55919},
        {81915, 57358},
        {80902, 58779},
        {79864, 60182},
        {78801, 61566},
        {77715, 62932},
        {76604, 64279},
        {75471, 65606},
        {74314, 66913},
        {73135, 68200},
        {71934, 69466},
        {70711, 70711},
        {69466, 71934},
        {68200, 73135},
        {66913, 74314},
        {65606, 75471},
        {64279, 76604},
        {62932, 77715},
        {61566, 78801},
        {60182, 79864},
        {58779, 80902},
        {57358, 81915},
        {55919, 82904},
        {54464, 83867},
        {52992, 84805},
        {51504, 85717},
        {50000, 86603},
        {48481, 87462},
        {46947, 88295},
        {45399, 89101},
        {43837, 89879},
        {42262, 90631},
        {40674, 91355},
        {39073, 92050},
        {37461, 92718},
        {35837, 93358},
        {34202, 93969},
        {32557, 94552},
        {30902, 95106},
        {29237, 95630},
        {27564, 96126},
        {25882, 96593},
        {24192, 97030},
        {22495, 97437},
        {20791, 97815},
        {19081, 98163},
        {17365, 98481},
        {15643, 98769},
        {13917, 99027},
        {12187, 99255},
        {10453, 99452},
        {8716, 99619},
        {6976, 99756},
        {5234, 99863},
        {3490, 99939},
        {1745, 99985},
        {0, 100000},
        {-1745, 99985},
        {-3490, 99939},
        {-5234, 99863},
        {-6976, 99756},
        {-8716, 99619},
        {-10453, 99452},
        {-12187, 99255},
        {-13917, 99027},
        {-15643, 98769},
        {-17365, 98481},
        {-19081, 98163},
        {-20791, 97815},
        {-22495, 97437},
        {-24192, 97030},
        {-25882, 96593},
        {-27564, 96126},
        {-29237, 95630},
        {-30902, 95106},
        {-32557, 94552},
        {-34202, 93969},
        {-35837, 93358},
        {-37461, 92718},
        {-39073, 92050},
        {-40674, 91355},
        {-42262, 90631},
        {-43837, 89879},
        {-45399, 89101},
        {-46947, 88295},
        {-48481, 87462},
        {-50000, 86603},
        {-51504, 85717},
        {-52992, 84805},
        {-54464, 83867},
        {-55919, 82904},
        {-57358, 81915},
        {-58779, 80902},
        {-60182, 79864},
        {-61566, 78801},
        {-62932, 77715},
        {-64279, 76604},
        {-65606, 75471},
        {-66913, 74314},
        {-68200, 73135},
        {-69466, 71934},
        {-70711, 70711},
        {-71934, 69466},
        {-73135, 68200},
        {-74314, 66913},
        {-75471, 65606},
        {-76604, 64279},
        {-77715, 62932},
        {-78801, 61566},
        {-79864, 60182},
        {-80902, 58779},
        {-81915, 57358},
        {-82904, 55919},
        {-83867, 54464},
        {-84805, 52992},
        {-85717, 51504},
        {-86603, 50000},
        {-87462, 48481},
        {-88295, 46947},
        {-89101, 45399},
        {-89879, 43837},
        {-90631, 42262},
        {-91355, 40674},
        {-92050, 39073},
        {-92718, 37461},
        {-93358, 35837},
        {-93969, 34202},
        {-94552, 32557},
        {-95106, 30902},
        {-95630, 29237},
        {-96126, 27564},
        {-96593, 25882},
        {-97030, 24192},
        {-97437, 22495},
        {-97815, 20791},
        {-98163, 19081},
        {-98481, 17365},
        {-98769, 15643},
        {-99027, 13917},
        {-99255, 12187},
        {-99452, 10453},
        {-99619, 8716},
        {-99756, 6976},
        {-99863, 5234},
        {-99939, 3490},
        {-99985, 1745},
        {-100000, 0},
        {-99985, -1745},
        {-99939, -3490},
        {-99863, -5234},
        {-99756, -6976},
        {-99619, -8716},
        {-99452, -10453},
        {-99255, -12187},
        {-99027, -13917},
        {-98769, -15643},
        {-98481, -17365},
        {-98163, -19081},
        {-97815, -20791},
        {-97437, -22495},
        {-97030, -24192},
        {-96593, -25882},
        {-96126, -27564},
        {-95630, -29237},
        {-95106, -30902},
        {-94552, -32557},
        {-93969, -34202},
        {-93358, -35837},
        {-92718, -37461},
        {-92050, -39073},
        {-91355, -40674},
        {-90631, -42262},
        {-89879, -43837},
        {-89101, -45399},
        {-88295, -46947},
        {-87462, -48481},
        {-86603, -50000},
        {-85717, -51504},
        {-84805, -52992},
        {-83867, -54464},
        {-82904, -55919},
        {-81915, -57358},
        {-80902, -58779},
        {-79864, -60182},
        {-78801, -61566},
        {-77715, -62932},
        {-76604, -64279},
        {-75471, -65606},
        {-74314, -66913},
        {-73135, -68200},
        {-71934, -69466},
        {-70711, -70711},
        {-69466, -71934},
        {-68200, -73135},
        {-66913, -74314},
        {-65606, -75471},
        {-64279, -76604},
        {-62932, -77715},
        {-61566, -78801},
        {-60182, -79864},
        {-58779, -80902},
        {-57358, -81915},
        {-55919, -82904},
        {-54464, -83867},
        {-52992, -84805},
        {-51504, -85717},
        {-50000, -86603},
        {-48481, -87462},
        {-46947, -88295},
        {-45399, -89101},
        {-43837, -89879},
        {-42262, -90631},
        {-40674, -91355},
        {-39073, -92050},
        {-37461, -92718},
        {-35837, -93358},
        {-34202, -93969},
        {-32557, -94552},
        {-30902, -95106},
        {-29237, -95630},
        {-27564, -96126},
        {-25882, -96593},
        {-24192, -97030},
        {-22495, -97437},
        {-20791, -97815},
        {-19081, -98163},
        {-17365, -98481},
        {-15643, -98769},
        {-13917, -99027},
        {-12187, -99255},
        {-10453, -99452},
        {-8716, -99619},
        {-6976, -99756},
        {-5234, -99863},
        {-3490, -99939},
        {-1745, -99985},
        {0, -100000},
        {1745, -99985},
        {3490, -99939},
        {5234, -99863},
        {6976, -99756},
        {8716, -99619},
        {10453, -99452},
        {12187, -99255},
        {13917, -99027},
        {15643, -98769},
        {17365, -98481},
        {19081, -98163},
        {20791, -97815},
        {22495, -97437},
        {24192, -97030},
        {25882, -96593},
        {27564, -96126},
        {29237, -95630},
        {30902, -95106},
        {32557, -94552},
        {34202, -93969},
        {35837, -93358},
        {37461, -92718},
        {39073, -92050},
        {40674, -91355},
        {42262, -90631},
        {43837, -89879},
        {45399, -89101},
        {46947, -88295},
        {48481, -87462},
        {50000, -86603},
        {51504, -85717},
        {52992, -84805},
        {54464, -83867},
        {55919, -82904},
        {57358, -81915},
        {58779, -80902},
        {60182, -79864},
        {61566, -78801},
        {62932, -77715},
        {64279, -76604},
        {65606, -75471},
        {66913, -74314},
        {68200, -73135},
        {69466, -71934},
        {70711, -70711},
        {71934, -69466},
        {73135, -68200},
        {74314, -66913},
        {75471, -65606},
        {76604, -64279},
        {77715, -62932},
        {78801, -61566},
        {79864, -60182},
        {80902, -58779},
        {81915, -57358},
        {82904, -55919},
        {83867, -54464},
        {84805, -52992},
        {85717, -51504},
        {86603, -50000},
        {87462, -48481},
        {88295, -46947},
        {89101, -45399},
        {89879, -43837},
        {90631, -42262},
        {91355, -40674},
        {92050, -39073},
        {92718, -37461},
        {93358, -35837},
        {93969, -34202},
        {94552, -32557},
        {95106, -30902},
        {95630, -29237},
        {96126, -27564},
        {96593, -25882},
        {97030, -24192},
        {97437, -22495},
        {97815, -20791},
        {98163, -19081},
        {98481, -17365},
        {98769, -15643},
        {99027, -13917},
        {99255, -12187},
        {99452, -10453},
        {99619, -8716},
        {99756, -6976},
        {99863, -5234},
        {99939, -3490},
        {99985, -1745}
    };
    
    /**
     * Length times the cosine of deg, truncated toward zero; deg must not be negative because %
     * keeps the sign. Example: deg 405 and length 20 reduce to 45 and give 70711 * 20 / 100000 =
     * 14.
     */
    public int GetRXPos(int deg, int length)
    {
        int iDeg = deg % 360;
        long lRes = dDGLookup[iDeg][0] * length;

        return (int)(lRes / 100000);
    }
    
    /**
     * Same with a divisor ten times smaller, so the result is in tenths: deg 0 and length 3 give
     * 30, which moveForvard turns into 3 pixels.
     */
    public int GetRXPosMove(int deg, int length)
    {
        int iDeg = deg % 360;
        long lRes = dDGLookup[iDeg][0] * length;

        return (int)(lRes / 10000);
    }

    /**
     * Sine counterpart of GetRXPos: deg 30 and length 20 give 50000 * 20 / 100000 = 10.
     */
    public int GetRYPos(int deg, int length)
    {
        int iDeg = deg % 360;
        long lRes = dDGLookup[iDeg][1] * length;

        return (int)(lRes / 100000);
    }

    /**
     * Sine counterpart of GetRXPosMove, also in tenths.
     */
    public int GetRYPosMove(int deg, int length)
    {
        int iDeg = deg % 360;
        long lRes = dDGLookup[iDeg][1] * length;

        return (int)(lRes / 10000);
    }

    /**
     * Looks for a degree whose sine matches value / divisor by scanning the sine column for the
     * first i where the previous entry is at most the target and entry i at least it, returning i
     * - 1, or -100 when nothing matches. Example: 1 and 2 give 50000, first matched at i = 30, so
     * 29 is returned; a divisor of 0 throws ArithmeticException.
     */
    public int GetSinAngle(int value,int divisor)
    {
        long iSin = (value * 100000) / divisor;

        int old = 0;

        for(int i=0;i< 360;i++)
        {
            if(old <= iSin && iSin <= dDGLookup[i][1])
            {
                return i - 1;
            }
            old = dDGLookup[i][1];
        }
        return -100;
    }

    /**
     * Marks are drawn oldest first, with frames counting down from 7, the last of the 8 frames
     * of the smallest sheet. Entries past index 7 reuse frame 7. rightWheel and carRot must be at
     * least as long as leftWheel.
     */
    public void paintSlip(Graphics g)
    {
       // Map positions become screen positions by subtracting the view origin; both wheels of a
       // mark share its frame and rotation.
       for(int i=0;i<leftWheel.size();i++)
        {
            if(i > 7)
                Resources.sprSlip.setFrame(7);
            else
                Resources.sprSlip.setFrame(7-i);
            Resources.sprSlip.setRotation(((Integer)carRot.elementAt(i)).intValue());

            Resources.sprSlip.setPosition(-ScreenGame.iXPos + ((Point)leftWheel.elementAt(i)).xPoint, -ScreenGame.iYPos + ((Point)leftWheel.elementAt(i)).yPoint);
            Resources.sprSlip.paintRotated(g);

            Resources.sprSlip.setPosition(-ScreenGame.iXPos + ((Point)rightWheel.elementAt(i)).xPoint, -ScreenGame.iYPos + ((Point)rightWheel.elementAt(i)).yPoint);
            Resources.sprSlip.paintRotated(g);
        }
    }

    /**
     * Chooses one of 15 frames in 6-degree bands: frame 0 faces headings 88..93, frame numbers
     * rise as the heading moves away from there, a horizontal flip mirrors them for the other
     * side, and ROTATION_180 reuses the same frames for 184..357. Example: heading 100 uses frame
     * 2 flipped. Flips are cleared first because the sprite keeps them between calls.
     */
    public void paintCar(Graphics g)
        {
            if(!bVisible) return;
            
            sprCar.setHorizontalFlip(false);
            sprCar.setVerticalFlip(false);

            // Headings 358, 359 and 0 to 3 skip the table and use frame 0 with ROTATION_90; 178 to
            // 183 use frame 0 with ROTATION_270.
            if(iAngle < 358 && iAngle > 3)
            {
                if(iAngle >= 4 && iAngle <= 9)
                {sprCar.setFrame(14);sprCar.setRotation(Sprite.ROTATION_NONE);}
                else if(iAngle >= 10 && iAngle <= 15)
                {sprCar.setFrame(13);sprCar.setRotation(Sprite.ROTATION_NONE);}
                else if(iAngle >= 16 && iAngle <= 21)
                {sprCar.setFrame(12);sprCar.setRotation(Sprite.ROTATION_NONE);}
                else if(iAngle >= 22 && iAngle <= 27)
                {sprCar.setFrame(11);sprCar.setRotation(Sprite.ROTATION_NONE);}
                else if(iAngle >= 28 && iAngle <= 33)
                {sprCar.setFrame(10);sprCar.setRotation(Sprite.ROTATION_NONE);}
                else if(iAngle >= 34 && iAngle <= 39)
                {sprCar.setFrame(9);sprCar.setRotation(Sprite.ROTATION_NONE);}
                else if(iAngle >= 40 && iAngle <= 45)
                {sprCar.setFrame(8);sprCar.setRotation(Sprite.ROTATION_NONE);}
                else if(iAngle >= 46 && iAngle <= 51)
                {sprCar.setFrame(7);sprCar.setRotation(Sprite.ROTATION_NONE);}
                else if(iAngle >= 52 && iAngle <= 57)
                {sprCar.setFrame(6);sprCar.setRotation(Sprite.ROTATION_NONE);}
                else if(iAngle >= 58 && iAngle <= 63)
                {sprCar.setFrame(5);sprCar.setRotation(Sprite.ROTATION_NONE);}
                else if(iAngle >= 64 && iAngle <= 69)
                {sprCar.setFrame(4);sprCar.setRotation(Sprite.ROTATION_NONE);}
                else if(iAngle >= 70 && iAngle <= 75)
                {sprCar.setFrame(3);sprCar.setRotation(Sprite.ROTATION_NONE);}
                else if(iAngle >= 76 && iAngle <= 81)
                {sprCar.setFrame(2);sprCar.setRotation(Sprite.ROTATION_NONE);}
                else if(iAngle >= 82 && iAngle <= 87)
                {sprCar.setFrame(1);sprCar.setRotation(Sprite.ROTATION_NONE);}
                else if(iAngle >= 88 && iAngle <= 93)
                {
                    sprCar.setFrame(0);
                    sprCar.setRotation(Sprite.ROTATION_NONE);
                }
                else if(iAngle >= 94 && iAngle <= 99)
                {sprCar.setFrame(1);sprCar.setRotation(Sprite.ROTATION_NONE);sprCar.setHorizontalFlip(true);}
                else if(iAngle >= 100 && iAngle <= 105)
                {sprCar.setFrame(2);sprCar.setRotation(Sprite.ROTATION_NONE);sprCar.setHorizontalFlip(true);}
                else if(iAngle >= 106 && iAngle <= 111)
                {sprCar.setFrame(3);sprCar.setRotation(Sprite.ROTATION_NONE);sprCar.setHorizontalFlip(true);}
                else if(iAngle >= 112 && iAngle <= 117)
                {sprCar.setFrame(4);sprCar.setRotation(Sprite.ROTATION_NONE);sprCar.setHorizontalFlip(true);}
                else if(iAngle >= 118 && iAngle <= 123)
                {sprCar.setFrame(5);sprCar.setRotation(Sprite.ROTATION_NONE);sprCar.setHorizontalFlip(true);}
                else if(iAngle >= 124 && iAngle <= 129)
                {sprCar.setFrame(6);sprCar.setRotation(Sprite.ROTATION_NONE);sprCar.setHorizontalFlip(true);}
                else if(iAngle >= 130 && iAngle <= 135)
                {sprCar.setFrame(7);sprCar.setRotation(Sprite.ROTATION_NONE);sprCar.setHorizontalFlip(true);}
                else if(iAngle >= 136 && iAngle <= 141)
                {sprCar.setFrame(8);sprCar.setRotation(Sprite.ROTATION_NONE);sprCar.setHorizontalFlip(true);}
                else if(iAngle >= 142 && iAngle <= 147)
                {sprCar.setFrame(9);sprCar.setRotation(Sprite.ROTATION_NONE);sprCar.setHorizontalFlip(true);}
                else if(iAngle >= 148 && iAngle <= 153)
                {sprCar.setFrame(10);sprCar.setRotation(Sprite.ROTATION_NONE);sprCar.setHorizontalFlip(true);}
                else if(iAngle >= 154 && iAngle <= 159)
                {sprCar.setFrame(11);sprCar.setRotation(Sprite.ROTATION_NONE);sprCar.setHorizontalFlip(true);}
                else if(iAngle >= 160 && iAngle <= 165)
                {sprCar.setFrame(12);sprCar.setRotation(Sprite.ROTATION_NONE);sprCar.setHorizontalFlip(true);}
                else if(iAngle >= 166 && iAngle <= 171)
                {sprCar.setFrame(13);sprCar.setRotation(Sprite.ROTATION_NONE);sprCar.setHorizontalFlip(true);}
                else if(iAngle >= 172 && iAngle <= 177)
                {sprCar.setFrame(14);sprCar.setRotation(Sprite.ROTATION_NONE);sprCar.setHorizontalFlip(true);}
                else if(iAngle >= 178 && iAngle <= 183)
                {sprCar.setFrame(0);sprCar.setRotation(Sprite.ROTATION_270);}
                else if(iAngle >= 184 && iAngle <= 189)
                {sprCar.setFrame(14);sprCar.setRotation(Sprite.ROTATION_180);}
                else if(iAngle >= 190 && iAngle <= 195)
                {sprCar.setFrame(13);sprCar.setRotation(Sprite.ROTATION_180);}
                else if(iAngle >= 196 && iAngle <= 201)
                {sprCar.setFrame(12);sprCar.setRotation(Sprite.ROTATION_180);}
                else if(iAngle >= 202 && iAngle <= 207)
                {sprCar.setFrame(11);sprCar.setRotation(Sprite.ROTATION_180);}
                else if(iAngle >= 208 && iAngle <= 213)
                {sprCar.setFrame(10);sprCar.setRotation(Sprite.ROTATION_180);}
                else if(iAngle >= 214 && iAngle <= 219)
                {sprCar.setFrame(9);sprCar.setRotation(Sprite.ROTATION_180);}
                else if(iAngle >= 220 && iAngle <= 225)
                {sprCar.setFrame(8);sprCar.setRotation(Sprite.ROTATION_180);}
                else if(iAngle >= 226 && iAngle <= 231)
                {sprCar.setFrame(7);sprCar.setRotation(Sprite.ROTATION_180);}
                else if(iAngle >= 232 && iAngle <= 237)
                {sprCar.setFrame(6);sprCar.setRotation(Sprite.ROTATION_180);}
                else if(iAngle >= 238 && iAngle <= 243)
                {sprCar.setFrame(5);sprCar.setRotation(Sprite.ROTATION_180);}
                else if(iAngle >= 244 && iAngle <= 249)
                {sprCar.setFrame(4);sprCar.setRotation(Sprite.ROTATION_180);}
                else if(iAngle >= 250 && iAngle <= 255)
                {sprCar.setFrame(3);sprCar.setRotation(Sprite.ROTATION_180);}
                else if(iAngle >= 256 && iAngle <= 261)
                {sprCar.setFrame(2);sprCar.setRotation(Sprite.ROTATION_180);}
                else if(iAngle >= 262 && iAngle <= 267)
                {sprCar.setFrame(1);sprCar.setRotation(Sprite.ROTATION_180);}
                else if(iAngle >= 268 && iAngle <= 273)
                {sprCar.setFrame(0);sprCar.setRotation(Sprite.ROTATION_180);}
                else if(iAngle >= 274 && iAngle <= 279)
                {sprCar.setFrame(1);sprCar.setRotation(Sprite.ROTATION_180);sprCar.setHorizontalFlip(true);}
                else if(iAngle >= 280 && iAngle <= 285)
                {sprCar.setFrame(2);sprCar.setRotation(Sprite.ROTATION_180);sprCar.setHorizontalFlip(true);}
                else if(iAngle >= 286 && iAngle <= 291)
                {sprCar.setFrame(3);sprCar.setRotation(Sprite.ROTATION_180);sprCar.setHorizontalFlip(true);}
                else if(iAngle >= 292 && iAngle <= 297)
                {sprCar.setFrame(4);sprCar.setRotation(Sprite.ROTATION_180);sprCar.setHorizontalFlip(true);}
                else if(iAngle >= 298 && iAngle <= 303)
                {sprCar.setFrame(5);sprCar.setRotation(Sprite.ROTATION_180);sprCar.setHorizontalFlip(true);}
                else if(iAngle >= 304 && iAngle <= 309)
                {sprCar.setFrame(6);sprCar.setRotation(Sprite.ROTATION_180);sprCar.setHorizontalFlip(true);}
                else if(iAngle >= 310 && iAngle <= 315)
                {sprCar.setFrame(7);sprCar.setRotation(Sprite.ROTATION_180);sprCar.setHorizontalFlip(true);}
                else if(iAngle >= 316 && iAngle <= 321)
                {sprCar.setFrame(8);sprCar.setRotation(Sprite.ROTATION_180);sprCar.setHorizontalFlip(true);}
                else if(iAngle >= 322 && iAngle <= 327)
                {sprCar.setFrame(9);sprCar.setRotation(Sprite.ROTATION_180);sprCar.setHorizontalFlip(true);}
                else if(iAngle >= 328 && iAngle <= 333)
                {sprCar.setFrame(10);sprCar.setRotation(Sprite.ROTATION_180);sprCar.setHorizontalFlip(true);}
                else if(iAngle >= 334 && iAngle <= 339)
                {sprCar.setFrame(11);sprCar.setRotation(Sprite.ROTATION_180);sprCar.setHorizontalFlip(true);}
                else if(iAngle >= 340 && iAngle <= 345)
                {sprCar.setFrame(12);sprCar.setRotation(Sprite.ROTATION_180);sprCar.setHorizontalFlip(true);}
                else if(iAngle >= 346 && iAngle <= 351)
                {sprCar.setFrame(13);sprCar.setRotation(Sprite.ROTATION_180);sprCar.setHorizontalFlip(true);}
                else if(iAngle >= 352 && iAngle <= 357)
                {sprCar.setFrame(14);sprCar.setRotation(Sprite.ROTATION_180);sprCar.setHorizontalFlip(true);}
            }
            else
            {sprCar.setFrame(0);sprCar.setRotation(Sprite.ROTATION_90);}

            sprCar.setPosition(-ScreenGame.iXPos + iXposMap,-ScreenGame.iYPos + iYposMap);
            sprCar.paintRotated(g);

            // Leaves the colour red for later drawing; paintCarColisionPoints sets no colour of
            // its own.
            g.setColor(0xff0000);
        }

    /**
     * Shows bonus icon frame iTakenBonus at a fixed spot just under the status bar; frame 0 is
     * shown when no timed bonus is held.
     */
    public void paintTakenBonus( Graphics g)
    {
            Resources.sprBons.setFrame(iTakenBonus);
            Resources.sprBons.setPosition(Resources.iBonsW / 2,Resources.iSBarBGH + Resources.iBonsW / 4);
            Resources.sprBons.paint(g);
    }

    /**
     * Fills each of the twelve boxes at its screen position.
     */
    public void paintCarColisionPoints(Graphics g)
    {
        for(int i=0;i<12;i++)
        {
            int width = carColisionObjects[i][1] - carColisionObjects[i][0];
            int height = carColisionObjects[i][3] - carColisionObjects[i][2];
            g.fillRect(-ScreenGame.iXPos + carColisionObjects[i][0],-ScreenGame.iYPos + carColisionObjects[i][2],width,height);
        }
    }

    /**
     * Returns the smaller (position 0) or larger (position 1) of two outline points' coordinates
     * along x or y.
     */
    public int getVal(int index1, int index2, boolean isX, int position)
    {
        int[] arr;
        if(isX)
            arr = new int[]{carXCorners[index1],carXCorners[index2]};
        else
            arr = new int[]{carYCorners[index1],carYCorners[index2]};
        if(arr[0] > arr[1])
        {
            int tmp = arr[0];
            arr[0] = arr[1];
            arr[1] = tmp;
        }


        return arr[position];
    }

    /**
     * Asks the environment whether outline points 0, 3, 4, 5, 6, 7 and 8, shifted by the step, hit
     * an obstacle; points 1, 2, 9 and 10 are not tested.
     */
    public boolean checkCollisions(int stepX,int stepY)
    {
        int[] xValues;
        int[] yValues;

        xValues = new int[]{(carXCorners[0] + stepX),(carXCorners[3] + stepX),(carXCorners[4] + stepX),(carXCorners[5] + stepX),(carXCorners[6] + stepX),(carXCorners[7] + stepX),(carXCorners[8] + stepX)};
        yValues = new int[]{(carYCorners[0] + stepY),(carYCorners[3] + stepY),(carYCorners[4] + stepY),(carYCorners[5] + stepY),(carYCorners[6] + stepY),(carYCorners[7] + stepY),(carYCorners[8] + stepY)};

        return ScreenGame.env.isCollision(xValues,yValues);
    }
    
    /**
     * When any of points 0 to 8 is on a road defect, starts a forced turn lasting iDefColMax ticks
     * toward the current steering, or toward a random side when steering is none or both; random
     * values above 5 pick right.
     */
    public void checkRoadDeffects(boolean left, boolean right) {
              // check obstacle deffects
            int xValues[] = {carXCorners[0], carXCorners[1], carXCorners[2], carXCorners[3], carXCorners[4], carXCorners[5], carXCorners[6], carXCorners[7], carXCorners[8]};
            int yValues[] = {carYCorners[0], carYCorners[1], carYCorners[2], carYCorners[3], carYCorners[4], carYCorners[5], carYCorners[6], carYCorners[7], carYCorners[8]};
            
            if(iDefColDur <= 0)
            if(ScreenGame.env.isRoadDef(xValues,yValues))
            {
                iDefColDur = iDefColMax;
                if(!right && !left || right && left)
                {
                    if(Generator.getRandomUInt(10) > 5)
                        right = true;
                    else
                        left = true;
                }
                
                bIsDefToRight = right;
            }
    }
    
    /**
     * Tests points 0, 3 and 5, shifted by the step, against other cars' boxes: index vPlayersNR is
     * ScreenGame.playerCar, lower indexes are ScreenGame.vPlay entries, and ID - 1 is skipped as
     * this car's own. The loop does not stop at the first hit, so every touched car gets its push.
     */
    public boolean checkCollisionsWithCars(int stepX,int stepY)
    {
        boolean result = false;

        if(ScreenGame.vPlayersNR == 0)
            return false;  // disable car collisions if they don't exist

        int[] xValues;
        int[] yValues;

        xValues = new int[]{(carXCorners[0] + stepX),(carXCorners[3] + stepX),(carXCorners[5] + stepX)};
        yValues = new int[]{(carYCorners[0] + stepY),(carYCorners[3] + stepY),(carYCorners[5] + stepY)};

        for(int i=0; i < ScreenGame.vPlayersNR + 1;i++)
        {
            if((ID - 1) != i)
                if(InColisionWithCarNR(xValues,yValues,i))
                    result = true;
        }

        return result;
    }

    /**
     * True at the first point inside any box of car carID while that car is not in ghost mode;
     * before returning it pushes that car with this car's travel direction and speed.
     */
    public boolean InColisionWithCarNR(int[] xCorns,int []yCorns,int carID)
    {
        if(carID == ScreenGame.vPlayersNR)
        {
            for(int j=0;j<xCorns.length;j++)
            {
                for(int i=0;i<12;i++)
                {
                    if(xCorns[j] >= ScreenGame.playerCar.carColisionObjects[i][0] && xCorns[j] <= ScreenGame.playerCar.carColisionObjects[i][1]
                    && yCorns[j] >= ScreenGame.playerCar.carColisionObjects[i][2] && yCorns[j] <= ScreenGame.playerCar.carColisionObjects[i][3] && !ScreenGame.playerCar.bGhostMode)
                            {
                                ScreenGame.playerCar.carHitByOther(vects.vecResult.iDirection,iSpeed);
                                return true;  
                            }
                }
            }
        }
        else
        {
            for(int j=0;j<xCorns.length;j++)
            {
                for(int i=0;i<12;i++)
                {
                    if(xCorns[j] >= ScreenGame.vPlay[carID].playerCar.carColisionObjects[i][0] && xCorns[j] <= ScreenGame.vPlay[carID].playerCar.carColisionObjects[i][1]
                    && yCorns[j] >= ScreenGame.vPlay[carID].playerCar.carColisionObjects[i][2] && yCorns[j] <= ScreenGame.vPlay[carID].playerCar.carColisionObjects[i][3] && !ScreenGame.vPlay[carID].playerCar.bGhostMode)
                            {
                                ScreenGame.vPlay[carID].playerCar.carHitByOther(vects.vecResult.iDirection,iSpeed);
                                return true;
                            }
                }
            }
        }
        return false;
    }

    /**
     * Ignored while an earlier push is running. The push adds a quarter of the hitting car's
     * speed, so 10 gives 2, or all of it on environment 1 track 6; the parameter iAngle hides the
     * field, so the car's own heading stays unchanged.
     */
    public void carHitByOther(int iAngle, int iPlus){
    	if (this.bHitAcc) {
            return;
        }
        this.bHitAcc = true;
        this.iHitAngle = iAngle;
        this.iHitPlusSpeed = iPlus / 4;
        
        if(ScreenGame.env.iTrack == 6 && ScreenGame.env.iEnv == 1) //increase velocity of other car on track 6,1
        this.iHitPlusSpeed = iPlus;    
              
        this.iHitTimeStart = System.currentTimeMillis();
    }

    /**
     * Reads the map tile under outline point 10, row from y and column from x, and turns it into a
     * ground type for setTraction: 1 or 2 for tile ids 1 to 18 as listed, 0 for any other id, and
     * 3 when the obstacles report a special road there.
     */
    public int checkBG()
    {
        int result = 0;

        int tilePosX = carXCorners[carXCorners.length - 1] / Resources.iRoadW;
        int tilePosY = carYCorners[carYCorners.length - 1] / Resources.iRoadH;
        int tileId = ScreenGame.env.map.tilesMatrix[tilePosY][tilePosX];


        switch(tileId)
        {
            case 1: result = 2; break;
            case 2: result = 1; break;
            case 3: result = 1; break;
            case 4: result = 1; break;
            case 5: result = 1; break;
            case 6: result = 2; break;
            case 7: result = 1; break;
            case 8: result = 2; break;
            case 9: result = 1; break;
            case 10: result = 2; break;
            case 11: result = 1; break;
            case 12: result = 1; break;
            case 13: result = 1; break;
            case 14: result = 1; break;
            case 15: result = 2; break;
            case 16: result = 2; break;
            case 17: result = 2; break;
            case 18: result = 2; break;
        }
        
        
         if(ScreenGame.env.obsts.checkSpecialRoad(carXCorners[carXCorners.length - 1],carYCorners[carYCorners.length - 1]))
            result = 3;
        
        return result;
    }
}
