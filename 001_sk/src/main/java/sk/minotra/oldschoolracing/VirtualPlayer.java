/*
 * Drives a computer-controlled car along one of the loaded trails. The static loadTrails must run
 * first, because construction picks a random trail index from Trails.trails and takes that trail's
 * first point as the target. Each operateCar call measures the direction from the car's centre to
 * the target and steers left or right by the shorter turn. It then moves the car with the shared
 * static throttle flag and asks checkPosition whether the target was passed; if so, findNextPoint
 * takes the next trail point. The same call counts laps and records the car as a finisher. Trail
 * points wrap to the start, which also turns lap checking back on.
 */
package sk.minotra.oldschoolracing;

import simple.video.Graphics;

public class VirtualPlayer {
  
  /**
   * Only the loader instance; the point lists live in the static Trails.trails, which this class
   * reads.
   */
  public static Trails trails ;
  /**
   * Target point in map coordinates, compared against the car's centre.
   */
  public int iNextX ;
  public int iNextY ;  
  /**
   * Index of the trail point that findNextPoint takes next; it wraps to 0 past the last point.
   */
  public int iStep ;
  public int iStepOnLastCheckPoint ;
  /**
   * Quadrant of the car relative to the target when the target was chosen, numbered as in
   * operateCar.
   */
  public int iFirstQuadr ;
  /**
   * Last quadrant seen that differs from iFirstQuadr; it equals iFirstQuadr until the car first
   * changes quadrant.
   */
  public int iSecQuadr ;
  public CarPhysics playerCar ;
  public int ID ;
  public int iAITrail ;
  /**
   * Throttle shared by every AI car; each new VirtualPlayer resets it to false until setUp is
   * called.
   */
  public static boolean up = false;  
  int iQuadrant = 0;
  /**
   * While true, operateCar asks CarPhysics.checkLap each frame; once that returns true, checks
   * stop until the trail wraps.
   */
  public boolean bCheckLap ;
  public static void setUp(boolean bUp){
      up = bUp;
  }

  public VirtualPlayer(int car, int position){
      up = false ;
      ID = car ;
      playerCar = new CarPhysics(false, ID, position) ;
      iStep = 0 ;
      bCheckLap=true;
      // Needs Trails.trails already loaded; the car's centre is used to record the starting
      // quadrant for the first target.
      generateTrailID() ;
      findNextPoint(playerCar.iXposMap + ( playerCar.iCarW / 2 ), playerCar.iYposMap + ( playerCar.iCarH / 2 )) ;
  }
  
  public void generateTrailID() {
    iAITrail = Generator.getRandomUInt(Trails.trails.size()) ;
    System.out.println("VIRTUAL TRAIL: " + iAITrail) ;
  }
  
  public static void loadTrails(int env, int track) {
      trails = new Trails() ;
      trails.loadTrails(env, track);
    
  }
  
  public void operateCar()
  {
    // Car centre in map coordinates, the point that all steering is measured from.
    int CarX = playerCar.iXposMap + ( playerCar.iCarW / 2 ) ;
    int CarY = playerCar.iYposMap + ( playerCar.iCarH / 2 ) ;
    
    boolean down  = false ;
    boolean left  = false ;
    boolean right = false ;
    
    
    int iTargetAngle = -1000 ;
    int deltaY = Math.abs( iNextY - CarY ) ;
    int deltaX = Math.abs( iNextX - CarX ) ;
    
    // Straight-line distance truncated to int: deltaX 3 and deltaY 4 give 5, while 1 and 1 give 1.
    int iDistanceToTarget = ( int )Math.sqrt ( deltaY*deltaY + deltaX*deltaX ) ;
    
    int iLeftAngle = 0 ;
    int iRightAngle = 0 ;
    
    // A car exactly on the target has no direction to aim at, so it only takes the next point and
    // does not move this frame.
    if ( iDistanceToTarget == 0 )
    {
      findNextPoint(CarX, CarY) ;
      return ;
    }    
    
    // Base angle from the horizontal distance and the straight-line distance; each quadrant branch
    // below converts it to the car's heading scale before comparing.
    iTargetAngle = playerCar.GetSinAngle(deltaX, iDistanceToTarget) ;
    
    // Quadrant 1: the target is at or right of the car and at or below it. The checks use <= and
    // >=, so a tie on an axis falls into the earlier branch.
    if ( CarX <= iNextX && CarY <= iNextY )
    {
      // Maps the base angle to 360-(90-a) = 270+a; for example, a = 20 gives 290.
      iTargetAngle = 90 - iTargetAngle ;
      iTargetAngle = 360 - iTargetAngle ;
      iQuadrant = 1 ;
      
      if (playerCar.iAngle <= 315 && playerCar.iAngle > 45)
      {
        // Between 45 and 135 the direct difference is always taken as the left turn, without the
        // iHandling test.
        if (playerCar.iAngle > 45 && playerCar.iAngle <= 135 )
        {
          iLeftAngle = Math.abs(iTargetAngle - playerCar.iAngle) ;
          iRightAngle = 360 - iLeftAngle ;
        }
        else if (  playerCar.iAngle > 225 && playerCar.iAngle <= 315 )
        {
          // The test works like this: a target below the heading plus iHandling takes the direct
          // difference as the right turn and 360 minus it as the left turn; otherwise the direct
          // difference is the left turn. The later branches repeat this test.
          if ( iTargetAngle < playerCar.iAngle + playerCar.iHandling )
          {
            iRightAngle = Math.abs(iTargetAngle - playerCar.iAngle) ;
            iLeftAngle = 360 - iRightAngle ;
          }
          else
          {
            iLeftAngle = Math.abs(iTargetAngle - playerCar.iAngle) ;
            iRightAngle = 360 - iLeftAngle ;
          }              
        }                
        else if ( playerCar.iAngle > 135 && playerCar.iAngle <= 225 )
        {
          if ( iTargetAngle < playerCar.iAngle + playerCar.iHandling )
          {
            iRightAngle = Math.abs(iTargetAngle - playerCar.iAngle) ;
            iLeftAngle = 360 - iRightAngle ;
          }
          else
          {
            iLeftAngle = Math.abs(iTargetAngle - playerCar.iAngle) ;
            iRightAngle = 360 - iLeftAngle ;
          }
        }
      }
      else
      {
        // Headings from 0 to 45 always take the direct difference as the left turn.
        if ( playerCar.iAngle <= 45 )
        {
          iLeftAngle = Math.abs(iTargetAngle - playerCar.iAngle) ;
          iRightAngle = 360 - iLeftAngle ;
        }
        else
        {            
          if ( iTargetAngle < playerCar.iAngle + playerCar.iHandling )
          {
            iRightAngle = Math.abs(iTargetAngle - playerCar.iAngle) ;
            iLeftAngle = 360 - iRightAngle ;
          }
          else
          {
            iLeftAngle = Math.abs(iTargetAngle - playerCar.iAngle) ;
            iRightAngle = 360 - iLeftAngle ;
          }              
        }
      }        
    }
    else if ( CarX >= iNextX && CarY <= iNextY )
    {
      // Quadrant 2: the target is at or left of the car and at or below it; every heading band
      // maps the base angle to 270-a.
      iQuadrant = 2 ;
      
      if (playerCar.iAngle <= 315 && playerCar.iAngle > 45 )
      {
        if (playerCar.iAngle > 225 && playerCar.iAngle <= 315 )
        {
          iTargetAngle = 270 - iTargetAngle ;
          if ( iTargetAngle < playerCar.iAngle + playerCar.iHandling )
          {
            iRightAngle = Math.abs(iTargetAngle - playerCar.iAngle) ;
            iLeftAngle = 360 - iRightAngle ;
          }
          else
          {
            iLeftAngle = Math.abs(iTargetAngle - playerCar.iAngle) ;
            iRightAngle = 360 - iLeftAngle ;
          }              
        }
        else if ( playerCar.iAngle > 135 && playerCar.iAngle <= 225 )
        {
          iTargetAngle = 270 - iTargetAngle ;
          if ( iTargetAngle < playerCar.iAngle + playerCar.iHandling )
          {
            iRightAngle = Math.abs(iTargetAngle - playerCar.iAngle) ;
            iLeftAngle = 360 - iRightAngle ;
          }
          else
          {
            iLeftAngle = Math.abs(iTargetAngle - playerCar.iAngle) ;
            iRightAngle = 360 - iLeftAngle ;
          }
        }
        else if (playerCar.iAngle > 45 && playerCar.iAngle <= 135 )
        {
          iTargetAngle = 270 - iTargetAngle ;
          
          if ( iTargetAngle < playerCar.iAngle + playerCar.iHandling )
          {
            iRightAngle = Math.abs(iTargetAngle - playerCar.iAngle) ;
            iLeftAngle = 360 - iRightAngle ;
          }
          else
          {
            iLeftAngle = Math.abs(iTargetAngle - playerCar.iAngle) ;
            iRightAngle = 360 - iLeftAngle ;
          }            
        }
      }
      else
      {
        iTargetAngle = 270 - iTargetAngle ;
        
        // Headings up to 45 take the direct difference as the left turn; other headings use the
        // iHandling test.
        if (playerCar.iAngle <= 45 )
        {
          iLeftAngle = Math.abs(iTargetAngle - playerCar.iAngle) ;
          iRightAngle = 360 - iLeftAngle ;
        }
        else if ( iTargetAngle < playerCar.iAngle + playerCar.iHandling )
        {
            iRightAngle = Math.abs(iTargetAngle - playerCar.iAngle) ;
            iLeftAngle = 360 - iRightAngle ;
        }
        else
        {
            iLeftAngle = Math.abs(iTargetAngle - playerCar.iAngle) ;
            iRightAngle = 360 - iLeftAngle ;
        }              
      }        
    }
    else if ( CarX <= iNextX && CarY >= iNextY )
    {
      // Quadrant 3: the target is at or right of the car and at or above it. A base angle of 90 or
      // more is clamped to 0 before the mapping 90-a, so the target becomes 90.
      if ( iTargetAngle >= 90 )
      {
        iTargetAngle = 0 ;
      }
      
      iQuadrant = 3 ;
      
      if (playerCar.iAngle <= 315 && playerCar.iAngle > 45 )
      {
        if (playerCar.iAngle > 45 && playerCar.iAngle <= 135 )
        {
          iTargetAngle = 90 - iTargetAngle ;
          if ( iTargetAngle < playerCar.iAngle + playerCar.iHandling )
          {
            iRightAngle = Math.abs(iTargetAngle - playerCar.iAngle) ;
            iLeftAngle = 360 - iRightAngle ;
          }
          else
          {
            iLeftAngle = Math.abs(iTargetAngle - playerCar.iAngle) ;
            iRightAngle = 360 - iLeftAngle ;
          }              
        }
        else if ( playerCar.iAngle > 135 && playerCar.iAngle <= 225 )
        {
          iTargetAngle = 90 - iTargetAngle ;
          if ( iTargetAngle < playerCar.iAngle + playerCar.iHandling )
          {
            iRightAngle = Math.abs(iTargetAngle - playerCar.iAngle) ;
            iLeftAngle = 360 - iRightAngle ;
          }
          else
          {
            iLeftAngle = Math.abs(iTargetAngle - playerCar.iAngle) ;
            iRightAngle = 360 - iLeftAngle ;
          }
        }
        else if (playerCar.iAngle > 225 && playerCar.iAngle <= 315 )
        {
          iTargetAngle = 90 - iTargetAngle ;
          if ( iTargetAngle < playerCar.iAngle + playerCar.iHandling )
          {
            iRightAngle = Math.abs(iTargetAngle - playerCar.iAngle) ;
            iLeftAngle = 360 - iRightAngle ;
          }
          else
          {
            iLeftAngle = Math.abs(iTargetAngle - playerCar.iAngle) ;
            iRightAngle = 360 - iLeftAngle ;
          }              
        }
      }
      else
      {
        iTargetAngle = 90 - iTargetAngle ;
        
        if (playerCar.iAngle <= 45 )
        {
          if ( iTargetAngle < playerCar.iAngle + playerCar.iHandling )
          {
            iRightAngle = Math.abs(iTargetAngle - playerCar.iAngle) ;
            iLeftAngle = 360 - iRightAngle ;
          }
          else
          {
            iLeftAngle = Math.abs(iTargetAngle - playerCar.iAngle) ;
            iRightAngle = 360 - iLeftAngle ;
          }
        }
        else
        {
          if ( iTargetAngle < playerCar.iAngle + playerCar.iHandling )
          {
            iRightAngle = Math.abs(iTargetAngle - playerCar.iAngle) ;
            iLeftAngle = 360 - iRightAngle ;
          }
          else
          {
            iLeftAngle = Math.abs(iTargetAngle - playerCar.iAngle) ;
            iRightAngle = 360 - iLeftAngle ;
          }              
        }
      }        
    }
    else if ( CarX >= iNextX && CarY >= iNextY )
    {
      // Quadrant 4: the target is at or left of the car and at or above it; the heading bands map
      // the base angle to 90+a.
      iQuadrant = 4 ;
      
      if (playerCar.iAngle <= 315 && playerCar.iAngle > 45 )
      {
        if (playerCar.iAngle > 45 && playerCar.iAngle <= 135 )
        {
          iTargetAngle = 90 + iTargetAngle ;
          if ( iTargetAngle < playerCar.iAngle + playerCar.iHandling )
          {
            iRightAngle = Math.abs(iTargetAngle - playerCar.iAngle) ;
            iLeftAngle = 360 - iRightAngle ;
          }
          else
          {
            iLeftAngle = Math.abs(iTargetAngle - playerCar.iAngle) ;
            iRightAngle = 360 - iLeftAngle ;
          }              
        }
        else if ( playerCar.iAngle > 135 && playerCar.iAngle <= 225 )
        {
          iTargetAngle = 90 + iTargetAngle ;
          if ( iTargetAngle < playerCar.iAngle + playerCar.iHandling )
          {
            iRightAngle = Math.abs(iTargetAngle - playerCar.iAngle) ;
            iLeftAngle = 360 - iRightAngle ;
          }
          else
          {
            iLeftAngle = Math.abs(iTargetAngle - playerCar.iAngle) ;
            iRightAngle = 360 - iLeftAngle ;
          }              
        }                 
        else if (playerCar.iAngle > 225 && playerCar.iAngle <= 315 )
        {
          iTargetAngle = 90 + iTargetAngle ;
          if ( iTargetAngle < playerCar.iAngle + playerCar.iHandling )
          {
            iRightAngle = Math.abs(iTargetAngle - playerCar.iAngle) ;
            iLeftAngle = 360 - iRightAngle ;
          }
          else
          {
            iLeftAngle = Math.abs(iTargetAngle - playerCar.iAngle) ;
            iRightAngle = 360 - iLeftAngle ;
          }            
        }
      }
      else
      {
        // These two steps give the same 90+a as the other bands: a = 30 gives 150, then 120.
        iTargetAngle = 180 - iTargetAngle ;
        iTargetAngle = 270 - iTargetAngle ;
        if (playerCar.iAngle <= 45 )
        {
          if ( iTargetAngle < playerCar.iAngle + playerCar.iHandling )
          {
            iRightAngle = Math.abs(iTargetAngle - playerCar.iAngle) ;
            iLeftAngle = 360 - iRightAngle ;
          }
          else
          {
            iLeftAngle = Math.abs(iTargetAngle - playerCar.iAngle) ;
            iRightAngle = 360 - iLeftAngle ;
          }
        }
        else
        {
          if ( iTargetAngle < playerCar.iAngle + playerCar.iHandling )
          {
            iRightAngle = Math.abs(iTargetAngle - playerCar.iAngle) ;
            iLeftAngle = 360 - iRightAngle ;
          }
          else
          {
            iLeftAngle = Math.abs(iTargetAngle - playerCar.iAngle) ;
            iRightAngle = 360 - iLeftAngle ;
          }              
        }
      }
    }
    
    // Steers toward the shorter of the two turns; equal turns leave both flags off.
    if ( iLeftAngle < iRightAngle )
    {
      left = true ;
    }
    if ( iLeftAngle > iRightAngle )
    {
      right = true ;
    }
    // Within iHandling on either side of the target heading, both flags are cleared, so the car
    // holds its heading.
    if ( playerCar.iAngle <= iTargetAngle + playerCar.iHandling && playerCar.iAngle >= iTargetAngle - playerCar.iHandling )
    {
      left = false ;
      right= false ;
    }
    
    // down is never set here, so the car either throttles with the shared up flag or coasts.
    playerCar.move( up , down , left , right ) ;
    
    // checkPosition measures the centre after the move, but the next point's starting quadrant is
    // recorded from the centre taken before it.
    if(checkPosition()) {
      findNextPoint(CarX, CarY) ;
    }
      
    if ( bCheckLap && !playerCar.bFinish )
    {
      // Once checkLap returns true, lap checks stop until findNextPoint wraps the trail and sets
      // bCheckLap again.
      bCheckLap = !playerCar.checkLap() ;
      // The fourth lap value marks the finish; the iWinCount below 3 test limits writes to winners
      // indices 0 to 2.
      if(  playerCar.iLap == 4 && !playerCar.bFinish )
      {
         playerCar.bFinish = true ;
         playerCar.iFinishPos = playerCar.iPosition ;
         if( ScreenGame.iWinCount < 3 )
         {
             ScreenGame.winners[ ScreenGame.iWinCount ] = playerCar.ID ;
             ScreenGame.iWinCount++ ;
         }
      }
      
      // Track 6 finishes the race at lap 2.
      if ( Environment.iTrack == 6 && playerCar.iLap == 2 )
      {
        playerCar.bFinish = true ;
        playerCar.iFinishPos = playerCar.iPosition ;
        
        if( ScreenGame.iWinCount < 3 ) {
          ScreenGame.winners[ ScreenGame.iWinCount ] = playerCar.ID ;
          ScreenGame.iWinCount++ ;
        }
      }
    }
  }

  // True once the car has moved past the current target point
  public boolean checkPosition()
  {
    int CarX = playerCar.iXposMap + ( playerCar.iCarW / 2 ) ;
    int CarY = playerCar.iYposMap + ( playerCar.iCarH / 2 ) ;
    
    int tmpQuad = 0 ;
    
    if ( CarX <= iNextX && CarY <= iNextY )
    {
      tmpQuad = 1 ;
    }
    else if ( CarX >= iNextX && CarY <= iNextY )
    {
      tmpQuad = 2 ;
    }
    else if ( CarX <= iNextX && CarY >= iNextY )
    {
      tmpQuad = 3 ;
    }
    else if ( CarX >= iNextX && CarY >= iNextY )
    {
      tmpQuad = 4 ;
    }
    if(tmpQuad == 0) {
      return false ;
    }
    
    // A car still in the quadrant it had when the target was chosen has not passed the point (else
    // branch).
    if ( iFirstQuadr != tmpQuad )
    {
      // A first change of quadrant, or staying in the recorded second one, passes only when the
      // car's box covers the target; otherwise that quadrant is recorded. Moving on into a third
      // quadrant passes without touching the point: from 1 into 2 records 2, then moving into 4
      // returns true.
      if ( iSecQuadr == tmpQuad || iSecQuadr ==  iFirstQuadr)
      {
        if ( isOnPoint() )
        {
          return true ;
        }
        iSecQuadr = tmpQuad ;
      
        return false ;
      }
      else return true ;
    }
    else
    {
      return false ;
    }
  }
  public boolean isOnPoint()
  {
    // Inclusive test of the target against the car's bounding box, measured from its top-left map
    // position.
    if ( iNextX >=  playerCar.iXposMap
      && iNextX <=  playerCar.iXposMap + playerCar.iCarW
      && iNextY >=  playerCar.iYposMap
      && iNextY <=  playerCar.iYposMap + playerCar.iCarH )
    {
      return true ;
    }
    else
    {
      return false ;
    }
  }
   
  public void resetFirstPoint()
  {
    // Aims at the trail's first point without changing iStep or the recorded quadrants.
    iNextX = ((Trails.Trail) Trails.trails.elementAt(iAITrail)).getActualX(0);
    iNextY = ((Trails.Trail) Trails.trails.elementAt(iAITrail)).getActualY(0);
  }

  public void findNextPoint( int CarX , int CarY )
  {
    // Wrapping restarts the trail and turns lap checking back on: a 10-point trail reaches iStep
    // 10 after its last point and takes point 0 next.
    if( iStep == ((Trails.Trail) Trails.trails.elementAt(iAITrail)).points.size())
    {
        iStep = 0 ;
        bCheckLap = true ;
    }

    iNextX = ((Trails.Trail) Trails.trails.elementAt(iAITrail)).getActualX(iStep) ;
    iNextY = ((Trails.Trail) Trails.trails.elementAt(iAITrail)).getActualY(iStep) ;
    
    if ( CarX <= iNextX && CarY <= iNextY )
    {
      iFirstQuadr = 1 ;
    }
    else if ( CarX >= iNextX && CarY <= iNextY )
    {
      iFirstQuadr = 2 ;
    }
    else if ( CarX <= iNextX && CarY >= iNextY )
    {
      iFirstQuadr = 3 ;
    }
    else if ( CarX >= iNextX && CarY >= iNextY )
    {
      iFirstQuadr = 4 ;
    }
    
    // Equal quadrants mark that the car has not yet changed quadrant for this target, which
    // checkPosition relies on.
    iSecQuadr = iFirstQuadr ;
    // iStep now points at the point after the current target.
    iStep++ ;
  }    
  
  public void paintTargetAngle( Graphics g )
  {
    // Debug line from the car's centre to the target, both shifted into screen coordinates.
    int CenterX =
      - ScreenGame.iXPos
      + playerCar.iXposMap
      + playerCar.iCarW / 2 ;
        
    int CenterY =
        - ScreenGame.iYPos
        + playerCar.iYposMap
        + playerCar.iCarH / 2 ;
    
    g.drawLine(
        CenterX ,
        CenterY ,
        - ScreenGame.iXPos + iNextX ,
        - ScreenGame.iYPos + iNextY 
    ) ;
  }
}
