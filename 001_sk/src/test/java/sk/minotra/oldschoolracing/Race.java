package sk.minotra.oldschoolracing;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import org.microemu.device.Device;
import org.microemu.device.DeviceFactory;

/**
 * Takes the touch edition into a race and drives the player's car by holding the on-screen left
 * or right arrow down: along the computer cars' first trail of the track last raced with them
 * (aPath), to a bonus, or into an obstacle.
 */
class Race
{
    static final Touch.Hit LEFT = Resources::pressedPlayLeft, RIGHT = Resources::pressedPlayRight;
    static ScreenGame pGame;
    static Touch.Hit pHeld;
    static int[][] aPath;
    static int iTarget, iVibrations;

    /** From the main menu: Play, the first car shown, environment iEnv, track iTrack (0-based). */
    static ScreenGame fromMainMenu(int iEnv, int iTrack)
    {
        Touch.tapItem(MyApplication.pScrMenu.MI_PLAY);
        Touch.waitMode(MyApplication.pScrMenu.MODE_CHOOSE_CAR);
        Touch.tap("car", Resources::pressedCar);
        return fromTrackChoice(iEnv, iTrack);
    }

    static ScreenGame fromTrackChoice(int iEnv, int iTrack)
    {
        final ScreenMenu pMenu = MyApplication.pScrMenu;
        Touch.waitMode(pMenu.MODE_CHOOSE_TRACK);
        while (ScreenMenu.iSelectedEnvir != iEnv)
        {
            Touch.tap("environment arrow", ScreenMenu.iSelectedEnvir < iEnv ? Resources::pressedDownChooseTrack : Resources::pressedUpChooseTrack);
            Touch.waitMode(pMenu.MODE_CHOOSE_TRACK);
        }
        Touch.tapItem(iTrack);
        Phone.waitFor("the race loaded", () -> MyApplication.pActiveScreen instanceof ScreenGame && ScreenGame.bPressStart);
        pGame = (ScreenGame) MyApplication.pActiveScreen;
        iTarget = -1;
        if (ScreenGame.vPlayersNR > 0)
        {
            Trails.Trail pTrail = (Trails.Trail) Trails.trails.elementAt(0);
            aPath = new int[pTrail.points.size()][];
            for (int i = 0; i < aPath.length; i++)
                aPath[i] = new int[] { pTrail.getActualX(i), pTrail.getActualY(i) };
        }
        return pGame;
    }

    static void waitMode(final int iMode)
    {
        Phone.waitFor("race mode " + iMode, () -> pGame.iMode == iMode);
    }

    static CarPhysics start()
    {
        Touch.tap("the loading screen", (x, y) -> true);
        waitMode(2);
        return ScreenGame.playerCar;
    }

    static void pause()
    {
        Touch.tap("pause", Resources::pressedPause);
        waitMode(9);
    }

    static void tapItem(final int i)
    {
        Touch.tap("in-race menu item " + i, (x, y) -> Resources.whichSubMenuButton(x, y) == i);
    }

    /** Presses or releases the pointer at the centre of the control, as Phone.tap. */
    static void pointer(boolean bPress, Touch.Hit pHit)
    {
        int[] aAt = Touch.centre("control", pHit);
        int iX = MyApplication.getInstance().getDevice().getScreen().getHeight() - 1 - aAt[1];
        if (bPress)
            Phone.display().pointerPressed(iX, aAt[0]);
        else
            Phone.display().pointerReleased(iX, aAt[0]);
    }

    /** Holds the control down (null: none), letting go of the one held before. */
    static void hold(Touch.Hit pHit)
    {
        if (pHit == pHeld)
            return;
        if (pHeld != null)
            pointer(false, pHeld);
        pHeld = pHit;
        if (pHit != null)
            pointer(true, pHit);
    }

    /** Turns the car toward the map point (x, y): left, right or straight. */
    static void steerTo(int x, int y)
    {
        CarPhysics pCar = ScreenGame.playerCar;
        int iBearing = (int) Math.toDegrees(Math.atan2(pCar.iYposMap + pCar.iCarH / 2 - y, x - pCar.iXposMap - pCar.iCarW / 2));
        int iTurn = ((iBearing - pCar.iAngle) % 360 + 540) % 360 - 180;
        hold(iTurn > 7 ? LEFT : iTurn < -7 ? RIGHT : null);
    }

    static int distance(int x, int y)
    {
        CarPhysics pCar = ScreenGame.playerCar;
        return (int) Math.hypot(x - pCar.iXposMap - pCar.iCarW / 2, y - pCar.iYposMap - pCar.iCarH / 2);
    }

    static void followPath()
    {
        if (iTarget < 0)
        {
            int iNearest = 0;
            for (int i = 1; i < aPath.length; i++)
                if (distance(aPath[i][0], aPath[i][1]) < distance(aPath[iNearest][0], aPath[iNearest][1]))
                    iNearest = i;
            iTarget = (iNearest + 1) % aPath.length;
        }
        if (distance(aPath[iTarget][0], aPath[iTarget][1]) < 70)
            iTarget = (iTarget + 1) % aPath.length;
        steerTo(aPath[iTarget][0], aPath[iTarget][1]);
    }

    static void driveUntil(String strWhat, long lSeconds, Phone.Condition pCondition)
    {
        driveUntil(strWhat, lSeconds, pCondition, Boolean.FALSE);
    }

    /**
     * Drives until the condition holds: along the path, to a bonus of type 1 to 3 nearer than 200
     * when bBonuses, or as the condition steers when bBonuses is null.
     */
    static void driveUntil(String strWhat, long lSeconds, Phone.Condition pCondition, Boolean bBonuses)
    {
        long lEnd = System.currentTimeMillis() + lSeconds * 1000;
        for (; !pCondition.holds(); Phone.sleep(15))
        {
            assertTrue("timed out driving until " + strWhat, System.currentTimeMillis() < lEnd);
            Bonuses.Bonus pNear = null;
            for (int i = 1; bBonuses == Boolean.TRUE && i < 4; i++)
                if (distance(Bonuses.Bonuses[i].iXPos, Bonuses.Bonuses[i].iYPos) < 200)
                    pNear = Bonuses.Bonuses[i];
            if (pGame.iMode == 2 && pNear != null)
            {
                steerTo(pNear.iXPos + Resources.iBonsW / 2, pNear.iYPos + Resources.iBonsH / 2);
                iTarget = -1;
            }
            else if (pGame.iMode == 2 && bBonuses != null)
                followPath();
        }
        hold(null);
    }

    static RecShape nearestObstacle()
    {
        RecShape pNearest = (RecShape) Obstacles.colisions.elementAt(0);
        for (int i = 1; i < Obstacles.colisions.size(); i++)
        {
            RecShape p = (RecShape) Obstacles.colisions.elementAt(i);
            pNearest = distance(p.xStart, p.yStart) < distance(pNearest.xStart, pNearest.yStart) ? p : pNearest;
        }
        return pNearest;
    }

    /** Steers into the obstacle box until the car, with a corner by it, has taken damage. */
    static void driveInto(final RecShape p)
    {
        final CarPhysics pCar = ScreenGame.playerCar;
        final int iState = pCar.iCarState;
        driveUntil("a crash", 15, () -> {
            steerTo(p.xStart + p.width / 2, p.yStart + p.height / 2);
            for (int i = 0; i < 9; i++)
                if (pCar.iCarState < iState && Math.abs(2 * pCar.carXCorners[i] - 2 * p.xStart - p.width) < p.width + 20
                        && Math.abs(2 * pCar.carYCorners[i] - 2 * p.yStart - p.height) < p.height + 20)
                    return true;
            return false;
        }, null);
    }

    /** Counts the phone's vibrations from now on, wrapping the phone's device. */
    static void countVibrations() throws Exception
    {
        final Device pDevice = DeviceFactory.getDevice();
        Field pField = DeviceFactory.class.getDeclaredField("device");
        pField.setAccessible(true);
        pField.set(null, Proxy.newProxyInstance(Device.class.getClassLoader(), new Class[] { Device.class }, (o, m, a) -> {
            iVibrations += m.getName().equals("vibrate") ? 1 : 0;
            return m.invoke(pDevice, a);
        }));
    }
}
