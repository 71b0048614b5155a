package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Button UI control for the localized menu.
 * This control can be focused and responds to both keys and touch.
 */
public final class MenuButton extends Element implements Pausable, KeyHandler, KeyEventListener {

    /** Action identifier to fire */
    private int actionId;

    /** Icon image */
    private Image icon;

    /** Caption image */
    private Image caption;

    /** Tracks keyboard focus */
    private boolean focused;

    /** Focus frame border */
    private BorderImage focusFrame;

    /** Tracks touch interaction lock */
    private boolean locked;

    /**
     * Creates a new menu button.
     * Locks touch interaction if pointer is already pressed.
     *
     * Params:
     *  icon     - the icon image
     *  actionId - the action ID to fire
     *  width    - the button width
     *  height   - the button height
     *  caption  - the caption image
     */
    MenuButton(Image icon, int actionId, int width, int height, Image caption) {
        // A button built while the pointer is already down starts locked, and paintContent hides
        // the focus frame while locked. A press that began before this button existed therefore
        // shows no highlight until pointer mode ends.
        super(width, height);

        this.icon = icon;
        this.actionId = actionId;
        this.caption = caption;

        // Locked while the pointer is down at creation
        if (Scene.pointerDown) {
            locked = true;
        }
    }

    /**
     * Sets the focus frame border image.
     *
     * Params:
     *  image - the frame border sprite sheet
     */
    public final void setFocusFrame(Image image) {
        // All four border insets are 5. Every button given the same image gets the same frame.
        focusFrame = new BorderImage(image, 5, 5, 5, 5);
    }

    /**
     * Updates the caption image.
     *
     * Params:
     *  caption - the new caption image
     */
    public final void setCaption(Image caption) {
        this.caption = caption;
    }

    /** {@inheritDoc} */
    protected final void paintContent(Graphics graphics) {
        // The lock lasts only while pointer mode does; a key press ends both.
        if (!Scene.pointerDown) {
            locked = false;
        }

        // Draw focus frame
        if (focused && focusFrame != null && !locked) {
            focusFrame.paint(this, graphics);
        }

        // Draw icon
        if (icon != null) {
            // The icon is centred horizontally. Vertically, one third of the free space sits above
            // it and two thirds below, leaving room for the caption. A 40x30 icon on a 60x90
            // button draws at (10, 20).
            graphics.drawImage(
                icon,
                (width - icon.getWidth()) / 2,
                (height - icon.getHeight()) / 3,
                Graphics.LEFT | Graphics.TOP
            );
        }

        // Draw caption
        if (caption != null) {
            // The caption is centred horizontally, with its bottom edge on the button's bottom. A
            // 50x20 caption on a 60x90 button draws at (5, 70).
            graphics.drawImage(
                caption,
                (width - caption.getWidth()) / 2,
                height - caption.getHeight(),
                Graphics.LEFT | Graphics.TOP
            );
        }
    }

    /** {@inheritDoc} */
    public final void pause() {
        focused = true;
    }

    /** {@inheritDoc} */
    public final void resume() {
        focused = false;
    }

    /** {@inheritDoc} */
    public final boolean isEnabled() {
        // Reports the focus flag, so the button counts as enabled only after pause() and until
        // resume().
        return focused;
    }

    /**
     * Triggers the button action.
     */
    private void fireAction() {
        if (listener != null) {
            // Only the action ID tells the listener which button fired; the null and -1 carry no
            // data.
            listener.handle(this, actionId, null, -1);
        }
    }

    /** {@inheritDoc} */
    public final boolean onKeyPressed(int keyCode) {
        if (PointerRouter.keyToGameAction(keyCode) == Canvas.FIRE) {
            fireAction();
            return true;
        }

        return false;
    }

    /** {@inheritDoc} */
    public final boolean onKeyReleased(int keyCode) {
        return false;
    }

    /** {@inheritDoc} */
    public final boolean onKeyRepeated(int keyCode) {
        // Holding the key re-enters onKeyPressed, so every repeat fires the action again.
        return onKeyPressed(keyCode);
    }

    /** {@inheritDoc} */
    public final boolean onPointer(int type, int x, int y) {
        // Only pointer type 0 fires. Other types return false so the event is not consumed.
        if (type == 0) {
            fireAction();
            return true;
        }

        return false;
    }

    /** {@inheritDoc} */
    public final boolean onPointerRange(int type, int startX, int startY, int currentX, int currentY) {
        return false;
    }
}
