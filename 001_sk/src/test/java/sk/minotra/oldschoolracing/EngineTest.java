package sk.minotra.oldschoolracing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.game.GameCanvas;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

import simple.input.Key;
import simple.input.Keys;
import simple.output.File;
import simple.output.FileSystem;
import simple.video.Graphics;
import simple.video.Image;
import simple.video.Screen;

/**
 * The engine as the touch edition runs on it: pointer taps in logical coordinates, landscape
 * drawing, held keys and record-store files.
 */
public class EngineTest
{
    @BeforeClass
    public static void startPhone()
    {
        // The portrait canvas is 240 wide and 320 high, which is why the logical screen asserted
        // below is 320 by 240.
        Phone.start(240, 320);
    }

    /** An IScreen that remembers the last pointer press it was given. */
    static class RecordingScreen implements IScreen
    {
        /**
         * -1 means no press yet; any real press gives x of 0 or more, which is what the wait below
         * tests for.
         */
        int iPressedX = -1, iPressedY = -1;
        public void update(long deltaTime) {}
        public void paintScreen(Graphics gr) {}
        public void keyPressed(Key key) {}
        public void keyReleased(Key key) {}
        public void onPause() {}
        public void onResume() {}
        public void pointerPressed(int x, int y) { iPressedX = x; iPressedY = y; }
        public void pointerReleased(int x, int y) {}
    }

    @Test
    public void pointerPressReachesActiveScreenInLogicalCoordinates()
    {
        Screen pScreen = MyApplication.getInstance().getDevice().getScreen();
        assertEquals(320, pScreen.getWidth());
        assertEquals(240, pScreen.getHeight());
        final RecordingScreen pRecorder = new RecordingScreen();
        // The real active screen is put back in finally, so a failed assertion does not leave the
        // recorder receiving the input of later tests.
        IScreen pOld = MyApplication.pActiveScreen;
        MyApplication.pActiveScreen = pRecorder;
        try
        {
            // The tap is given in logical coordinates and must come back unchanged, so the
            // engine's turn from canvas back to logical is checked as well.
            Phone.tap(250, 30);
            Phone.waitFor("the press", new Phone.Condition() {
                public boolean holds() { return pRecorder.iPressedX >= 0; }
            });
            assertEquals(250, pRecorder.iPressedX);
            assertEquals(30, pRecorder.iPressedY);
        }
        finally
        {
            MyApplication.pActiveScreen = pOld;
        }
    }

    private static int canvasPixel(Screen pScreen, int x, int y) throws Exception
    {
        // The buffer is a private field of GameCanvas, so it is read by reflection; this reads
        // what was drawn without waiting for the screen to be shown.
        Field pField = GameCanvas.class.getDeclaredField("offscreenBuffer");
        pField.setAccessible(true);
        int[] aPixel = new int[1];
        ((javax.microedition.lcdui.Image) pField.get(pScreen.getMicroeditionCanvas())).getRGB(aPixel, 0, 1, x, y, 1, 1);
        // The alpha byte is masked off so the pixel can be compared with 24-bit colors such as
        // 0xff0000.
        return aPixel[0] & 0xffffff;
    }

    /** Counts canvas pixels of the color, and checks they fill exactly the canvas rectangle. */
    private static void assertCanvasRect(Screen pScreen, int iColor, int iLeft, int iTop, int iWidth, int iHeight) throws Exception
    {
        // The scan runs one pixel outside the rectangle on each side, so a fill one pixel too
        // large fails as surely as one too small. Example: left 180 and width 40 scan x from 179
        // to 220.
        for (int x = iLeft - 1; x <= iLeft + iWidth; x++)
            for (int y = iTop - 1; y <= iTop + iHeight; y++)
            {
                // Edges are half-open: a rectangle of width 40 at 180 covers 180 to 219.
                boolean bInside = x >= iLeft && x < iLeft + iWidth && y >= iTop && y < iTop + iHeight;
                assertEquals("canvas pixel " + x + "," + y, bInside, canvasPixel(pScreen, x, y) == iColor);
            }
    }

    @Test
    public void screenGraphicsMapsRectanglesAsImageDrawsThem() throws Exception
    {
        // The MIDlet is paused while the test draws and started again in finally, even when an
        // assertion fails, so later tests find it running.
        MIDletBridge.getMIDletAccess().pauseApp();
        try
        {
            Screen pScreen = MyApplication.getInstance().getDevice().getScreen();
            Graphics g = pScreen.getGraphics();
            g.setClipRegion(0, 0, pScreen.getWidth(), pScreen.getHeight());
            g.setColor(0);
            g.fillRect(0, 0, pScreen.getWidth(), pScreen.getHeight());
            // logical (10,20) 30x40 is canvas (240-20-40, 10) 40x30
            g.setColor(0xff0000);
            g.fillRect(10, 20, 30, 40);
            // Traced through the mapping: x = 240 - 20 - 40 = 180, y = 10, and the 30 by 40
            // rectangle becomes 40 wide and 30 high.
            assertCanvasRect(pScreen, 0xff0000, 180, 10, 40, 30);

            Image pImage = new Image(30, 40);
            pImage.getGraphics().setColor(0x00ff00);
            pImage.getGraphics().fillRect(0, 0, 30, 40);
            // An image drawn at the same logical point must land on exactly the canvas rectangle
            // of the plain fill.
            pImage.drawAtPoint(g, 10, 20);
            assertCanvasRect(pScreen, 0x00ff00, 180, 10, 40, 30);

            // the clip takes the same rectangle: only its part of a full-screen fill is drawn
            g.setColor(0);
            g.fillRect(0, 0, pScreen.getWidth(), pScreen.getHeight());
            // The clip takes logical coordinates too, so a full-screen fill inside it must cover
            // the same canvas rectangle as before.
            g.setClipRegion(10, 20, 30, 40);
            g.setColor(0x0000ff);
            g.fillRect(0, 0, pScreen.getWidth(), pScreen.getHeight());
            // The clip is opened again so that later drawing with this graphics is not cut to the
            // small rectangle.
            g.setClipRegion(0, 0, pScreen.getWidth(), pScreen.getHeight());
            assertCanvasRect(pScreen, 0x0000ff, 180, 10, 40, 30);
        }
        finally
        {
            MIDletBridge.getMIDletAccess().startApp();
        }
    }

    /** Clears the whole landscape screen to black and returns its graphics. */
    private static Graphics clearedScreen(Screen pScreen)
    {
        Graphics g = pScreen.getGraphics();
        g.setClipRegion(0, 0, pScreen.getWidth(), pScreen.getHeight());
        g.setColor(0);
        g.fillRect(0, 0, pScreen.getWidth(), pScreen.getHeight());
        return g;
    }

    private static Image filledImage(int iWidth, int iHeight, int iColor)
    {
        Image pImage = new Image(iWidth, iHeight);
        pImage.getGraphics().setColor(iColor);
        pImage.getGraphics().fillRect(0, 0, iWidth, iHeight);
        return pImage;
    }

    @Test
    public void quarterTurnedRegionWithReferencePixelOverloadIsPlacedAsWithout() throws Exception
    {
        MIDletBridge.getMIDletAccess().pauseApp();
        try
        {
            Screen pScreen = MyApplication.getInstance().getDevice().getScreen();
            Image pImage = filledImage(30, 20, 0x00ff00);
            // logical (10,20), turned to 20x30, is canvas (240-20-30, 10) 30x20
            pImage.drawRotatedRegionAtPoint(clearedScreen(pScreen), 10, 20, 0, 0, 30, 20, false, false, 2);
            assertCanvasRect(pScreen, 0x00ff00, 190, 10, 30, 20);
            // With reference pixel (0,0) the longer overload must place the region exactly where
            // the shorter one did, for last argument 2 and again for 4.
            pImage.drawRotatedRegionAtPoint(clearedScreen(pScreen), 10, 20, 0, 0, 30, 20, 0, 0, false, false, 2);
            assertCanvasRect(pScreen, 0x00ff00, 190, 10, 30, 20);
            pImage.drawRotatedRegionAtPoint(clearedScreen(pScreen), 10, 20, 0, 0, 30, 20, 0, 0, false, false, 4);
            assertCanvasRect(pScreen, 0x00ff00, 190, 10, 30, 20);
        }
        finally
        {
            MIDletBridge.getMIDletAccess().startApp();
        }
    }

    @Test
    public void rotatedRegionIsDrawnWithItsReferencePixelAtThePoint() throws Exception
    {
        MIDletBridge.getMIDletAccess().pauseApp();
        try
        {
            Screen pScreen = MyApplication.getInstance().getDevice().getScreen();
            Image pImage = filledImage(30, 20, 0x00ff00);
            // reference pixel (5,3) at (15,23) puts the top-left corner at logical (10,20),
            // canvas (240-20-20, 10) 20x30
            pImage.drawRotatedRegionAtPoint(clearedScreen(pScreen), 15, 23, 0, 0, 30, 20, 5, 3, false, false, 1);
            assertCanvasRect(pScreen, 0x00ff00, 200, 10, 20, 30);
        }
        finally
        {
            MIDletBridge.getMIDletAccess().startApp();
        }
    }

    /** Checks the pixels of the image's color fill exactly the rectangle. */
    private static void assertImageRect(Image pImage, int iColor, int iLeft, int iTop, int iWidth, int iHeight)
    {
        int[] aPixel = new int[1];
        // Unlike the canvas check, this scans the whole target image, since the image is small and
        // nothing else is drawn into it.
        for (int x = 0; x < pImage.getWidth(); x++)
            for (int y = 0; y < pImage.getHeight(); y++)
            {
                boolean bInside = x >= iLeft && x < iLeft + iWidth && y >= iTop && y < iTop + iHeight;
                pImage.getMicroeditionImage().getRGB(aPixel, 0, 1, x, y, 1, 1);
                assertEquals("image pixel " + x + "," + y, bInside, (aPixel[0] & 0xffffff) == iColor);
            }
    }

    @Test
    public void rotatedRegionDrawnIntoAnImageIsNotTurnedWithTheScreen()
    {
        Image pImage = filledImage(10, 20, 0x00ff00);
        Image pTarget = filledImage(40, 40, 0);
        // Drawing into an image's graphics uses the image's own coordinates, so the 10 by 20
        // region stays unturned at (5,8) for both overloads.
        pImage.drawRotatedRegionAtPoint(pTarget.getGraphics(), 5, 8, 0, 0, 10, 20, false, false, 1);
        assertImageRect(pTarget, 0x00ff00, 5, 8, 10, 20);
        pTarget = filledImage(40, 40, 0);
        pImage.drawRotatedRegionAtPoint(pTarget.getGraphics(), 5, 8, 0, 0, 10, 20, 0, 0, false, false, 1);
        assertImageRect(pTarget, 0x00ff00, 5, 8, 10, 20);
    }

    @Test
    public void scaledRegionShowsPixelsSetAfterItWasDrawn() throws Exception
    {
        MIDletBridge.getMIDletAccess().pauseApp();
        try
        {
            Screen pScreen = MyApplication.getInstance().getDevice().getScreen();
            Image pImage = filledImage(4, 4, 0x00ff00);
            // logical (10,20) 8x8 at 200% is canvas (240-20-8, 10) 8x8
            pImage.drawScaledRegionAtPoint(clearedScreen(pScreen), 10, 20, 0, 0, 4, 4, 2000, 2000);
            assertCanvasRect(pScreen, 0x00ff00, 212, 10, 8, 8);
            for (int x = 0; x < 4; x++)
                for (int y = 0; y < 4; y++)
                    pImage.setPixelColor(x, y, 0xffff0000);
            pImage.drawScaledRegionAtPoint(clearedScreen(pScreen), 10, 20, 0, 0, 4, 4, 2000, 2000);
            assertCanvasRect(pScreen, 0xff0000, 212, 10, 8, 8);
        }
        finally
        {
            MIDletBridge.getMIDletAccess().startApp();
        }
    }

    @Test
    public void keyIsHeldByCodeAndByGameActionUntilReleased()
    {
        Phone.keyDown(Phone.KEY_LEFT);
        // Two keys are held at once to show that releasing one leaves the other pressed.
        Phone.keyDown(52);
        assertTrue(Keys.isKeyPressed(Phone.KEY_LEFT));
        // Holding the left key also reports game action 2 as pressed, and releasing it clears
        // both.
        assertTrue(Keys.isKeyPressed(2));
        assertTrue(Keys.isKeyPressed(52));
        Phone.keyUp(Phone.KEY_LEFT);
        assertFalse(Keys.isKeyPressed(Phone.KEY_LEFT));
        assertFalse(Keys.isKeyPressed(2));
        assertTrue(Keys.isKeyPressed(52));
        Phone.keyUp(52);
        assertFalse(Keys.isKeyPressed(52));
    }

    @Test
    public void recordStoreFileIsReadBackInOrderAndMissingOneIsNull()
    {
        FileSystem fs = FileSystem.getSingleton();
        // The file is deleted first so a record left by an earlier run cannot change the result;
        // the prefix "rs:" selects the record store.
        fs.deleteFileAtPath("rs:engine_test");
        assertFalse(fs.fileExistsAtPath("rs:engine_test"));
        assertNull(fs.openFileAtPath("rs:engine_test"));

        File f = fs.createFileAtPath("rs:engine_test");
        f.writeBool(true);
        f.writeString("1:02.5");
        f.writeInt(-42);
        f.writeBool(false);
        f.close();
        assertTrue(fs.fileExistsAtPath("rs:engine_test"));

        // Values must be read in the order they were written: bool, string, int, bool.
        f = fs.openFileAtPath("rs:engine_test");
        assertTrue(f.readBool());
        assertEquals("1:02.5", f.readString());
        assertEquals(-42, f.readInt());
        assertFalse(f.readBool());
        f.close();

        fs.deleteFileAtPath("rs:engine_test");
        assertNull(fs.openFileAtPath("rs:engine_test"));
    }
}
