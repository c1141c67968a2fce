package sk.minotra.oldschoolracing;

import static org.junit.Assert.assertTrue;

import java.io.File;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the edition's MIDlet in MicroEmulator's headless phone, as the host starts it from the
 * edition's descriptor, and hands it keys and pointer taps through the phone's display.
 */
public class Phone
{
    public static final int KEY_UP = -1, KEY_DOWN = -2, KEY_LEFT = -3, KEY_RIGHT = -4, KEY_FIRE = -5;
    public static final int KEY_SOFT_LEFT = -6, KEY_SOFT_RIGHT = -7;

    /** Starts the MIDlet of the module's descriptor on a device of the given size. */
    public static MyApplication start(int iWidth, int iHeight)
    {
        Headless.main(new String[] { "--usesystemclassloader", "--propertiesjad",
                new File("oldschoolracing.jad").getAbsolutePath(), "--resizableDevice", "" + iWidth,
                "" + iHeight, MyApplication.class.getName() });
        waitFor("the MIDlet to start", new Condition() {
            public boolean holds() { return MyApplication.getInstance() != null && MyApplication.pActiveScreen != null; }
        });
        return MyApplication.getInstance();
    }

    public interface Condition
    {
        boolean holds();
    }

    /** Waits up to 20 s of game time for the condition; fails the test when it never holds. */
    public static void waitFor(String strWhat, Condition pCondition)
    {
        long lEnd = System.currentTimeMillis() + 20000;
        while (!pCondition.holds())
        {
            assertTrue("timed out waiting for " + strWhat, System.currentTimeMillis() < lEnd);
            sleep(20);
        }
    }

    public static void sleep(long lMillis)
    {
        try
        {
            Thread.sleep(lMillis);
        }
        catch (InterruptedException e)
        {
        }
    }

    /** Lets the game loop run for about n updates. */
    public static void ticks(int n)
    {
        sleep(n * 40L);
    }

    static DisplayAccess display()
    {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    public static void keyDown(int iKeyCode)
    {
        display().keyPressed(iKeyCode);
        ticks(3);
    }

    public static void keyUp(int iKeyCode)
    {
        display().keyReleased(iKeyCode);
        ticks(3);
    }

    /** Presses and releases a key. */
    public static void press(int iKeyCode)
    {
        keyDown(iKeyCode);
        keyUp(iKeyCode);
    }

    /**
     * Taps the logical point (x, y) of the landscape screen: the canvas point is (width-1-y, x),
     * width being the canvas width, which is the logical height.
     */
    public static void tap(int x, int y)
    {
        int iCanvasWidth = MyApplication.getInstance().getDevice().getScreen().getHeight();
        display().pointerPressed(iCanvasWidth - 1 - y, x);
        ticks(3);
        display().pointerReleased(iCanvasWidth - 1 - y, x);
        ticks(3);
    }
}
