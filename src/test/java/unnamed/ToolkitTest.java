/*
 * Paints toolkit parts into off-screen emulator images and reads single pixels back to check
 * BorderImage tiling and a MenuButton's focus frame. It also checks that a Dialog hands its
 * children and title to its body. The source image has three coloured column bands, so each pixel
 * shows which part of the source was drawn. AppDriver.start runs once first for the emulator's
 * image support.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/** The toolkit's nine-slice painting, focus frame and window children, on the emulator's images. */
public class ToolkitTest {
    private static final int LEFT = 0xFF00FF00, MIDDLE = 0xFF0000FF, RIGHT = 0xFFFF0000;

    @BeforeClass
    public static void startApp() throws Exception {
        AppDriver.start();
    }

    private static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        // Forcing alpha to opaque lets the pixel match the opaque colour constants whatever alpha
        // the read returns.
        return rgb[0] | 0xFF000000;
    }

    /** A 12 x 12 image: columns 0-1 LEFT, 2-5 MIDDLE, 6-11 RIGHT. */
    private static Image columns() {
        int[] rgb = new int[144];
        for (int i = 0; i < rgb.length; i++) {
            rgb[i] = i % 12 < 2 ? LEFT : i % 12 < 6 ? MIDDLE : RIGHT;
        }
        return Image.createRGBImage(rgb, 12, 12, false);
    }

    /**
     * The timeout turns a painting loop that never ends into a failure.
     */
    @Test(timeout = 10000)
    public void borderImageKeepsTheRightInsetInEveryMiddleRow() {
        // insets 2 left and 6 right; the element has a full middle row and a partial one
        Image target = Image.createImage(13, 15);
        new BorderImage(columns(), 2, 6, 2, 2).paint(new Element(13, 15), target.getGraphics());
        // With 6 right columns in a 13-wide element, the right part starts at x 7, so x 6 is the
        // last middle column and x 8 is in the right part; y 11 checks the same in the partial
        // row.
        assertEquals(MIDDLE, pixel(target, 6, 5));
        assertEquals(RIGHT, pixel(target, 8, 5));
        assertEquals(RIGHT, pixel(target, 8, 11));

        // insets covering the whole width leave no middle to tile: painting ends
        new BorderImage(columns(), 2, 6, 2, 6).paint(new Element(30, 15), Image.createImage(30, 15).getGraphics());
    }

    @Test
    public void menuButtonMadeInPointerModeShowsItsFrameOnceKeysAreUsed() {
        Scene.pointerDown = true;
        // The button is made while pointerDown is set, then pointerDown is cleared and pause runs
        // before painting; the frame image's LEFT band then shows at 0,0.
        MenuButton button = new MenuButton(null, 1, 20, 20, null);
        button.setFocusFrame(columns());
        Scene.pointerDown = false;
        button.pause();
        Image target = Image.createImage(20, 20);
        button.paintContent(target.getGraphics());
        assertEquals(LEFT, pixel(target, 0, 0));
    }

    @Test
    public void windowChildrenAndATitleStyleGoToItsBody() {
        Dialog dialog = new Dialog(10, 10, 200, 150);
        // The title style is set before the title, and the Label it produces is found in body
        // rather than on the dialog itself.
        dialog.setTitleStyle(new TextStyle());
        dialog.setTitle("Title");
        assertNotNull(AppDriver.find(dialog.body, Label.class, 0));

        Element child = new Element(5, 5);
        // insertChild and getChild both go through the body, so the child inserted at 0 comes back
        // at 0, and removeAll empties the body.
        dialog.insertChild(child, 0);
        assertSame(child, dialog.getChild(0));
        dialog.removeAll();
        assertEquals(0, dialog.body.count());
    }
}
