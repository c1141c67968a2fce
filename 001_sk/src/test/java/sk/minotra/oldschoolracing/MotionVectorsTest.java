package sk.minotra.oldschoolracing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Drift as CarPhysics.move drives it: each frame the heading turns by the handling while steering,
 * friction is max + max/3 - speed against it, and calculate turns the travel direction after it.
 */
public class MotionVectorsTest
{
    static final int MAX_SPEED = 9, SPEED = 8, HANDLING = 6;

    private static int gap(MotionVectors v)
    {
        int d = Math.abs(v.vecMotor.iDirection - v.vecResult.iDirection);
        return Math.min(d, 360 - d);
    }

    private static void frame(MotionVectors v, boolean bLeft)
    {
        if (bLeft && v.vecCentr.iSize == 0)
            v.vecCentr.setVector(v.vecMotor.iDirection, SPEED);
        if (!bLeft)
            v.vecCentr.setVector(0, 0);
        int iAngle = v.vecMotor.iDirection + (bLeft ? HANDLING : 0);
        v.vecMotor.setVector(iAngle >= 360 ? iAngle - 360 : iAngle, SPEED);
        v.vecFric.setVector(v.getOpositeVectorDir(iAngle), MAX_SPEED + MAX_SPEED / 3 - SPEED);
        v.calculate(bLeft, false);
    }

    /** Frames until the travel direction meets the heading again after 15 frames of turning. */
    private static int framesToCatchUp(int iDelay)
    {
        MotionVectors v = new MotionVectors(350);
        v.reset(350, MAX_SPEED);
        v.iPredefinnedDelay = iDelay;
        for (int i = 0; i < 15; i++)
            frame(v, true);
        assertTrue("travel lags the heading in the turn", gap(v) > 0);
        int iFrames = 0;
        while (gap(v) > 0)
        {
            frame(v, false);
            iFrames++;
            assertTrue(iFrames < 200);
        }
        assertEquals(v.vecMotor.iDirection, v.vecResult.iDirection);
        assertEquals(SPEED, v.vecResult.iSize);
        assertTrue(v.vecResult.iDirection >= 0 && v.vecResult.iDirection < 360);
        return iFrames;
    }

    @Test
    public void travelLagsInTurnAndCatchesUpSoonerWithLowerDelay()
    {
        int iGrip = framesToCatchUp(1);
        int iLoose = framesToCatchUp(4);
        assertTrue(iGrip + " < " + iLoose, iGrip < iLoose);
    }
}
