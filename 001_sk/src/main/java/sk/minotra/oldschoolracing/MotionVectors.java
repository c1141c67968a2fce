package sk.minotra.oldschoolracing;

/**
 * The four vectors that steer one car. Directions are whole degrees 0..359 as in CarPhysics: 0
 * points right on screen, 90 up, 180 left and 270 down, so steering left makes them grow. Sizes
 * are speeds in the units of CarPhysics.iSpeed.
 *
 * Each frame CarPhysics.move sets vecMotor (heading and speed), vecFric (friction against the
 * heading) and vecCentr (heading and speed when the current turn began, size 0 when not turning),
 * then calls calculate, which turns vecResult, the direction the car really travels in, toward
 * the heading. In a turn the car keeps sliding along its old path and catches up afterwards.
 */
public class MotionVectors
{
    public Vector vecMotor;
    public Vector vecFric;
    public Vector vecCentr;
    public Vector vecResult;

    /**
     * How badly the car holds the road: the higher it is, the slower vecResult follows vecMotor.
     * CarPhysics sets it from Cars.gameContr (1 to 4), to 1 with the grip bonus and to 8 with no
     * opponents; 0 makes vecResult follow at once.
     */
    public int iPredefinnedDelay = 2;

    public MotionVectors(int angle)
    {
        vecMotor = new Vector(0, 0);
        vecFric = new Vector(0, 0);
        vecCentr = new Vector(0, 0);
        vecResult = new Vector(0, 0);
        reset(angle, 0);
    }

    /**
     * Stops the car facing angle: travel direction equals the heading, no turn is in progress, and
     * friction gets the value CarPhysics.move gives a standing car, maxSpeed plus a third of it.
     * iPredefinnedDelay is kept.
     */
    public void reset(int angle, int maxSpeed)
    {
        int iDir = normDir(angle);

        vecMotor.setVector(iDir, 0);
        vecFric.setVector(getOpositeVectorDir(iDir), maxSpeed + maxSpeed / 3);
        vecCentr.setVector(0, 0);
        vecResult.setVector(iDir, 0);
    }

    /**
     * Returns the direction pointing the other way, dir + 180 wrapped into 0..359. Example: 0
     * gives 180, 270 gives 90.
     */
    public int getOpositeVectorDir(int dir)
    {
        return normDir(dir + 180);
    }

    /**
     * One frame of travel. vecResult takes the motor speed and turns toward the heading by a part
     * of the gap between them: friction is the grip that pulls it round, speed times
     * iPredefinnedDelay is the momentum that keeps it on its old path. While a turn is held the
     * speed at which it began (vecCentr) adds to the momentum, so a turn entered fast slides more.
     * It always turns at least one degree and never past the heading, so once steering stops it
     * catches up exactly.
     */
    public void calculate(boolean left, boolean right)
    {
        vecMotor.iDirection = normDir(vecMotor.iDirection);
        vecFric.iDirection = normDir(vecFric.iDirection);
        vecCentr.iDirection = normDir(vecCentr.iDirection);
        vecResult.iDirection = normDir(vecResult.iDirection);

        int iSpeed = vecMotor.iSize;
        if(iSpeed < 0)
            iSpeed = 0;
        vecResult.iSize = iSpeed;

        // A standing car has no path of its own, so it sets off along its heading.
        if(iSpeed == 0)
        {
            vecResult.iDirection = vecMotor.iDirection;
            return;
        }

        int iDiff = getDirDiff(vecResult.iDirection, vecMotor.iDirection);
        if(iDiff == 0)
            return;

        // Friction shrinks as the car speeds up (CarPhysics gives max + max/3 - speed), so a fast
        // car grips less. It is kept at 1 or more so the division below is safe.
        int iGrip = vecFric.iSize;
        if(iGrip < 1)
            iGrip = 1;

        int iDelay = iPredefinnedDelay;
        if(iDelay < 0)
            iDelay = 0;

        int iMomentum = iSpeed;
        if((left || right) && vecCentr.iSize > 0)
            iMomentum += vecCentr.iSize;

        // The part of the gap closed this frame is grip / (grip + slide). Example: max speed 9,
        // speed 8 and delay 4 give grip 4; in a turn begun at 8 the slide is 4*16/3 = 21, so about
        // a sixth is closed each frame and with handling 6 the lag left after this step settles
        // at 32 degrees, just past the slip limit of CarPhysics. Delay 3 settles at 24, delay 1 at
        // 8 and delay 8 at 63.
        int iSlide = (iDelay * iMomentum) / 3;

        int iStep = (Math.abs(iDiff) * iGrip) / (iGrip + iSlide);
        if(iStep < 1)
            iStep = 1;

        if(iDiff > 0)
            vecResult.iDirection = normDir(vecResult.iDirection + iStep);
        else
            vecResult.iDirection = normDir(vecResult.iDirection - iStep);
    }

    /**
     * Signed shortest turn from direction from to direction to, in -179..180. Positive means
     * turning left (directions growing). Example: from 350 to 10 gives 20.
     */
    private int getDirDiff(int from, int to)
    {
        int iDiff = normDir(to - from);
        if(iDiff > 180)
            iDiff -= 360;
        return iDiff;
    }

    /**
     * Wraps any whole degree into 0..359. Example: -6 gives 354, 364 gives 4.
     */
    private int normDir(int dir)
    {
        int iDir = dir % 360;
        if(iDir < 0)
            iDir += 360;
        return iDir;
    }
}
