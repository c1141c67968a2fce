package sk.minotra.oldschoolracing;

import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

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
        return start(iWidth, iHeight, new String[0]);
    }

    /**
     * Starts the MIDlet with record stores kept in files of the phone named strPhoneId, so that
     * a MIDlet started later on the same phone, in a new JVM, finds them (see startAgain). The
     * phone starts with no records.
     */
    public static MyApplication startWithStoredRecords(int iWidth, int iHeight, String strPhoneId)
    {
        File[] aFiles = new File(System.getProperty("user.home"), ".microemulator/" + strPhoneId).listFiles();
        for (int i = 0; aFiles != null && i < aFiles.length; i++)
        {
            File[] aRecords = aFiles[i].listFiles();
            for (int j = 0; aRecords != null && j < aRecords.length; j++)
                aRecords[j].delete();
            aFiles[i].delete();
        }
        return start(iWidth, iHeight, storedRecords(strPhoneId));
    }

    private static String[] storedRecords(String strPhoneId)
    {
        return new String[] { "--rms", "file", "--id", strPhoneId };
    }

    static MyApplication start(int iWidth, int iHeight, String[] aMoreArgs)
    {
        String[] aArgs = new String[] { "--usesystemclassloader", "--propertiesjad",
                new File("oldschoolracing.jad").getAbsolutePath(), "--resizableDevice", "" + iWidth,
                "" + iHeight };
        String[] aAll = new String[aArgs.length + aMoreArgs.length + 1];
        System.arraycopy(aArgs, 0, aAll, 0, aArgs.length);
        System.arraycopy(aMoreArgs, 0, aAll, aArgs.length, aMoreArgs.length);
        aAll[aAll.length - 1] = MyApplication.class.getName();
        Headless.main(aAll);
        waitFor("the MIDlet to start", new Condition() {
            public boolean holds() { return MyApplication.getInstance() != null && MyApplication.pActiveScreen != null; }
        });
        return MyApplication.getInstance();
    }

    /**
     * Starts the MIDlet again in a new JVM on the phone strPhoneId, as the phone does after the
     * MIDlet was ended, and returns the profile it loaded: one line per track "unlocked time
     * seconds medals", environment by environment, then "music vibrations".
     */
    public static String[] startAgain(int iWidth, int iHeight, String strPhoneId) throws Exception
    {
        Process pProcess = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Djava.awt.headless=true", "-cp", System.getProperty("java.class.path"),
                Phone.class.getName(), "" + iWidth, "" + iHeight, strPhoneId).redirectErrorStream(true).start();
        BufferedReader pReader = new BufferedReader(new InputStreamReader(pProcess.getInputStream(), "UTF-8"));
        java.util.Vector vecLines = new java.util.Vector();
        for (String strLine; (strLine = pReader.readLine()) != null;)
            if (strLine.startsWith("PROFILE "))
                vecLines.addElement(strLine.substring(8));
        pProcess.waitFor();
        String[] aLines = new String[vecLines.size()];
        vecLines.copyInto(aLines);
        return aLines;
    }

    /** The MIDlet started again by startAgain: prints the profile it loaded. */
    public static void main(String[] aArgs)
    {
        start(Integer.parseInt(aArgs[0]), Integer.parseInt(aArgs[1]), storedRecords(aArgs[2]));
        for (int env = 0; env < 3; env++)
            for (int i = 0; i < 6; i++)
            {
                Profile.Environment.Track t = Profile.envs[env].tracks[i];
                System.out.println("PROFILE " + t.bUnlocked + " " + t.sBestTime + " " + t.seconds + " " + t.iMedals);
            }
        System.out.println("PROFILE " + Profile.bMusic + " " + Profile.bVibrations);
        System.exit(0);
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
