package sk.minotra.oldschoolracing;

import java.io.DataInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import org.microemu.device.Device;
import org.microemu.device.DeviceFactory;

/**
 * Steps of the keypad race tests: from the track choice into a race, and an autopilot that holds
 * the left and right keys to steer the player's car along a lane beside the computer cars' trail
 * (or at a given point), as a player does.
 */
class Race
{
    static ScreenGame game() { return MyApplication.pScrGame; }

    static CarPhysics car() { return ScreenGame.playerCar; }

    /** Waits until the race screen is active in iMode (ScreenGame.MODE_*). */
    static void waitMode(int iMode)
    {
        Phone.waitFor("race mode " + iMode, () -> game() != null && MyApplication.pActiveScreen == game() && game().iMode == iMode);
    }

    /** From the track choice: picks environment iEnv and track iTrack (1-based) by keys, starts it. */
    static ScreenGame start(int iEnv, int iTrack)
    {
        ScreenMenu m = Keypad.menu();
        while (ScreenMenu.iSelectedEnvir != iEnv - 1)
            Keypad.press(Phone.KEY_RIGHT, m.MODE_CHOOSE_TRACK);
        while (Keypad.selected() != iTrack - 1)
            Keypad.press(Phone.KEY_DOWN, m.MODE_CHOOSE_TRACK);
        Phone.press(Phone.KEY_SOFT_LEFT);
        Phone.waitFor("the loading screen", () -> game() != null && ScreenGame.bPressStart);
        route(iEnv, iTrack);
        return game();
    }

    /** From the main menu: Play, the car choice (soft left), the track choice. */
    static void toTrackChoice()
    {
        ScreenMenu m = Keypad.menu();
        Keypad.open(m.MI_PLAY, m.MODE_CHOOSE_CAR);
        Keypad.press(Phone.KEY_SOFT_LEFT, m.MODE_CHOOSE_TRACK);
    }

    /**
     * Shortens a race once the car has crossed the start line: lap 3, checkpoints passed up to the
     * home straight (it passes the next ones a tick each); the reset key puts it back at the last
     * one passed, before the line it then crosses. Waits for the results table.
     */
    static void lastLapEnds()
    {
        drive(true);
        waitDriving("lap 1", 20, () -> car().iLap >= 1);
        car().iLap = 3;
        car().iCheckPointNR = Map.checks.size() - 4;
        Phone.press(Phone.KEY_SOFT_LEFT);
        waitMode(game().MODE_GAME_OVER);
    }

    /** Fires the start on the loading screen and waits for the race after the countdown. */
    static void go()
    {
        Phone.press(Phone.KEY_FIRE);
        waitMode(game().MODE_GAME);
    }

    static void waitDriving(String strWhat, int iSeconds, Phone.Condition c)
    {
        long lEnd = System.currentTimeMillis() + iSeconds * 1000L;
        while (!c.holds())
        {
            if (System.currentTimeMillis() > lEnd)
                throw new AssertionError("timed out waiting for " + strWhat + " at " + cx(car()) + "," + cy(car()) + " lap " + car().iLap + " mode " + game().iMode);
            Phone.sleep(20);
        }
    }

    static int iVibrations;

    /** From now on counts the vibrations the game asks of the phone. */
    static void countVibrations() throws Exception
    {
        Field f = DeviceFactory.class.getDeclaredField("device");
        f.setAccessible(true);
        final Object pDevice = f.get(null);
        f.set(null, Proxy.newProxyInstance(Device.class.getClassLoader(), new Class[] { Device.class }, (p, m, a) -> {
            if (m.getName().equals("vibrate"))
                iVibrations++;
            return m.invoke(pDevice, a);
        }));
    }

    // ---- autopilot

    static int[][] aRoute;
    static volatile int[] aTarget;
    static volatile boolean bDriving;
    static int iNext = -1, iHeld, iLane = 28;

    /** The first trail of the track's file, in map pixels. */
    static void route(int iEnv, int iTrack)
    {
        try
        {
            DataInputStream in = new DataInputStream(Race.class.getResourceAsStream("/trails" + (iEnv == 2 && iTrack == 6 ? 1 : iEnv) + "-" + iTrack + ".bin"));
            in.readShort();
            aRoute = new int[in.readByte()][2];
            for (int i = 0; i < aRoute.length; i++)
                for (int j = 0; j < 2; j++)
                    aRoute[i][j] = (in.readByte() * 30 + in.readByte()) * Resources.iRoadW / 30;
            // an inner lane, iLane px beside the trail the computer cars follow, to pass them
            int n = aRoute.length, iArea = 0;
            for (int i = 0; i < n; i++)
                iArea += aRoute[i][0] * aRoute[(i + 1) % n][1] - aRoute[(i + 1) % n][0] * aRoute[i][1];
            int[][] aLane = new int[n][];
            for (int i = 0; i < n; i++)
            {
                int[] a = aRoute[(i + n - 1) % n], b = aRoute[(i + 1) % n];
                double dx = b[0] - a[0], dy = b[1] - a[1], d = Math.sqrt(dx * dx + dy * dy) * (iArea > 0 ? 1 : -1);
                aLane[i] = new int[] { aRoute[i][0] - (int) (iLane * dy / d), aRoute[i][1] + (int) (iLane * dx / d) };
            }
            aRoute = aLane;
        }
        catch (Exception e)
        {
            throw new RuntimeException(e);
        }
        iNext = -1;
    }

    /** Steers at pTarget, or along the route when it is null. */
    static void aim(int[] pTarget)
    {
        aTarget = pTarget;
        iNext = -1;
    }

    static void drive(boolean bOn)
    {
        bDriving = bOn;
        if (!bOn)
        {
            Phone.sleep(30);
            hold(0);
        }
    }

    static int cx(CarPhysics c) { return c.iXposMap + c.iCarW / 2; }

    static int cy(CarPhysics c) { return c.iYposMap + c.iCarH / 2; }

    static synchronized void hold(int iKey)
    {
        if (iKey == iHeld)
            return;
        if (iHeld != 0)
            Phone.display().keyReleased(iHeld);
        if (iKey != 0)
            Phone.display().keyPressed(iKey);
        iHeld = iKey;
    }

    static double dist(int[] p) { return Math.hypot(p[0] - cx(car()), p[1] - cy(car())); }

    static double dot(int[] a, int[] b, int[] c, int[] d)
    {
        return (double) (b[0] - a[0]) * (d[0] - c[0]) + (double) (b[1] - a[1]) * (d[1] - c[1]);
    }

    static void steer()
    {
        CarPhysics c = car();
        if (!bDriving || c == null || c.carXCorners == null)
        {
            hold(0);
            return;
        }
        int[] p = { cx(c), cy(c) }, t = aTarget;
        if (t == null)
        {
            int n = aRoute.length;
            if (iNext < 0)
            {
                // from the nearest route point
                iNext = 0;
                for (int i = 0; i < n; i++)
                    if (dot(p, aRoute[i], p, aRoute[i]) < dot(p, aRoute[iNext], p, aRoute[iNext]))
                        iNext = i;
            }
            // past the line through the point square to the route: on to the next one
            for (int i = 0; i < n && (dot(aRoute[iNext], p, aRoute[iNext], aRoute[(iNext + 1) % n]) > 0 || dot(p, aRoute[iNext], p, aRoute[iNext]) < 40 * 40); i++)
                iNext = (iNext + 1) % n;
            t = aRoute[iNext];
        }
        int iBearing = (int) Math.round(Math.toDegrees(Math.atan2(p[1] - t[1], t[0] - p[0])));
        int iDiff = ((iBearing - c.iAngle) % 360 + 540) % 360 - 180;
        hold(iDiff > 6 ? Phone.KEY_LEFT : iDiff < -6 ? Phone.KEY_RIGHT : 0);
    }

    static
    {
        Thread t = new Thread(() -> {
            while (true)
            {
                try
                {
                    steer();
                }
                catch (RuntimeException e)
                {
                }
                Phone.sleep(10);
            }
        });
        t.setDaemon(true);
        t.start();
    }
}
