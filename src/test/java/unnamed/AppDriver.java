package unnamed;

import static org.junit.Assert.assertNotNull;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the real MIDlet in MicroEmulator inside the test JVM and drives its canvas the way the
 * device does: key and pointer events go through the display's event queue.
 */
final class AppDriver {
    static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, FIRE = -5, UP = -1, DOWN = -2;

    static void start() throws Exception {
        Headless.main(new String[] { "--appclassloader", "system", "--rms", "memory",
                "--propertiesjad", "src/main/jad/PeriodTracker.jad", "--resizableDevice", "240", "320",
                "com.solberix.PeriodTrackerMidlet" });
        for (int i = 0; i < 100 && screen() == null; i++) {
            Thread.sleep(100);
        }
        settle();
    }

    /** PIN, English, terms accepted: the calendar. */
    static void firstStart() throws Exception {
        start();
        enterPin();
        tapOn(find(screen(), ToggleButton.class, 0));
        key(RIGHT_SOFT);
        key(RIGHT_SOFT);
    }

    static void enterPin() throws InterruptedException {
        // The first touch only settles the PIN screen under the bars; the Enter button is then
        // tapped. The touch goes below the content, or, where the soft-key bar is up there,
        // between the logo and the prompt.
        tap(120, find(layer(19), SoftKeyScreen.class, 0).getAbsoluteY() >= 320 ? 310 : 190);
        if (screen() instanceof PinScreen) {
            tapOn(find(screen(), Button.class, 0));
        }
    }

    private static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    static Scene scene() {
        return PointerRouter.getScene();
    }

    /** The layer 17 (screens), 19 (bars) or 25 (dialogs). */
    static PriorityPanel layer(int id) {
        return screen().manager.display.getLayer(id);
    }

    /** The screen shown in the screens' layer, or null before the first one. */
    static Screen screen() {
        Scene scene = scene();
        if (scene == null || scene.count() == 0) {
            return null;
        }
        PriorityPanel layer = (PriorityPanel) scene.getChild(0);
        return layer.count() == 0 ? null : (Screen) layer.getChild(layer.count() - 1);
    }

    /** The open dialog, or null. */
    static Window dialog() {
        return layer(25).count() == 0 ? null : (Window) layer(25).getChild(0);
    }

    /** The text of the open message. */
    static String dialogText() throws Exception {
        assertNotNull(dialog());
        java.lang.reflect.Field text = TitledDialog.class.getDeclaredField("title");
        text.setAccessible(true);
        return (String) text.get(dialog());
    }

    /** The n-th element of the given type below the container, depth first. */
    static Element find(ComponentContainer root, Class type, int n) {
        int[] left = { n };
        return find(root, type, left);
    }

    private static Element find(ComponentContainer root, Class type, int[] left) {
        for (int i = 0; i < root.count(); i++) {
            Element e = root.getChild(i);
            if (type.isInstance(e) && left[0]-- == 0) {
                return e;
            }
            if (e instanceof ComponentContainer && !(e instanceof Window)) {
                Element found = find((ComponentContainer) e, type, left);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits until the events sent so far are handled, then lets the animations run. */
    static void settle() throws InterruptedException {
        final Object handled = new Object();
        synchronized (handled) {
            javax.microedition.lcdui.Display.getDisplay(PointerRouter.midlet).callSerially(new Runnable() {
                public void run() {
                    synchronized (handled) {
                        handled.notify();
                    }
                }
            });
            handled.wait(10000);
        }
        Thread.sleep(800);
    }

    static void tap(int x, int y) throws InterruptedException {
        display().pointerPressed(x, y);
        display().pointerReleased(x, y);
        settle();
    }

    static void tapOn(Element e) throws InterruptedException {
        tap(e.getAbsoluteX() + e.getWidth() / 2, e.getAbsoluteY() + e.getHeight() / 2);
    }

    /** Presses at (x, y1), drags to (x2, y2) in steps and releases there. */
    static void drag(int x1, int y1, int x2, int y2) throws InterruptedException {
        display().pointerPressed(x1, y1);
        for (int i = 1; i <= 5; i++) {
            display().pointerDragged(x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5);
            Thread.sleep(20);
        }
        display().pointerReleased(x2, y2);
        settle();
    }

    static void key(int code) throws InterruptedException {
        display().keyPressed(code);
        display().keyReleased(code);
        settle();
    }

    /** Taps the top bar's tab 1 to 4. */
    static void tab(int n) throws InterruptedException {
        tapOn(find(layer(19), MenuButton.class, n - 1));
    }

    /** Drags the screen up until the element lies above the soft-key bar. */
    static void scrollTo(Element e) throws InterruptedException {
        for (int i = 0; i < 6 && e.getAbsoluteY() + e.getHeight() > 285; i++) {
            drag(120, 250, 120, 150);
        }
    }

    /** Opens the input dialog of a row, types the text into its field and confirms it. */
    static void typeInto(Element row, String text) throws InterruptedException {
        tapOn(row);
        ((InputDialog) dialog()).getInputField().setText(text);
        tapOn(find(dialog().body, Button.class, 0));
    }

    static AppSettings settings() {
        return (AppSettings) RecordStoreManager.getInstance().load(2);
    }
}
