/*
 * Makes a scroll list that covers the whole scene and gives it a padded frame of border lines over
 * a tinted image fill. It clamps the requested rectangle against the scene and that frame's edges,
 * then adds a WindowBody built from the result as a child. The insert, get and removeAll calls are
 * passed to that body, and up and down keys that the list leaves unhandled are consumed.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

public abstract class Window extends ScrollList {
    public WindowBody body;

    /**
     * Creates a new window.
     *
     * @param x        position
     * @param y        position
     * @param width    size
     * @param height   size
     * @param isTabbed not used
     */
    public Window(int x, int y, int width, int height, boolean isTabbed) {
        //scroll list covers the whole scene
        super(0, 0, PointerRouter.getScene().getWidth(), PointerRouter.getScene().getHeight());

        setLayoutListener(new Divider(128, 0));

        //Create a frame for the borders
        PaddedBox mentorFrame = new PaddedBox();

        mentorFrame.setAllEdges(20);

        BorderDrawable lines = new BorderDrawable();

        lines.setColor(3355443);
        lines.setAllWidths(2);

        mentorFrame.addChild(lines);

        Image temp = ImageUtils.createTintedImage(60, 60, (byte) 75, 5592405);

        ImageFill background = new ImageFill(temp, 3);

        mentorFrame.addChild(background);

        // The style must be set before the edges are read below, since the clamping takes its
        // margins from it.
        setStyle(mentorFrame);

        int titleHeight;

        titleHeight = 30;

        int minWidth = getStyle().getEdge(0);
        int maxWidth = getStyle().getEdge(8);
        int minHeight = getStyle().getEdge(16);
        int maxHeight = getStyle().getEdge(24);

        // The position is raised to at least edges 8 and 24, then the width and height are cut so
        // the far side stays inside the scene minus edges 0 and 16. For example, if every edge
        // reads 20 on a 240-wide scene, x 0 and width 240 become x 20 and width 200.
        if (x < maxWidth) {
            x = maxWidth;
        }

        if (y < maxHeight) {
            y = maxHeight;
        }


        if ((x + width) > (PointerRouter.getScene().getWidth() - minWidth)) {
            width = PointerRouter.getScene().getWidth() - minWidth - x;
        }


        if ((y + height) > (PointerRouter.getScene().getHeight() - minHeight)) {
            height = PointerRouter.getScene().getHeight() - minHeight - y;
        }

        body = new WindowBody(this, x, y, width, titleHeight, height);

        //Add to the list
        super.addChild(body);
    }

    public final void removeItem(Element idle) {
        WindowBody current = body;
    }

    public final synchronized void removeChild(Element element) {
        WindowBody current = body;
    }

    public final Element getChild(int index) {
        WindowBody current = body;
        return current.getChild(index);
    }

    public final void insertChild(Element element, int position) {
        WindowBody current = body;
        current.insertChild(element, position);
    }

    public final synchronized void removeAll() {
        WindowBody current = body;
        current.removeAll();
    }

    public final int count() {
        if (body == null) {
            return 0;
        }

        WindowBody current = body;
        return 0;
    }

    //Up and down keys not handled by the list are consumed
    public final boolean onKeyPressed(int keyCode) {
        // The list handles the key first, and an unhandled up or down game action is still
        // reported as handled.
        boolean eventHandled = super.onKeyPressed(keyCode);

        int cmd;

        if (!eventHandled) {
            if (((cmd = PointerRouter.keyToGameAction(keyCode)) == Canvas.UP) || (cmd == Canvas.DOWN)) {
                eventHandled = true;
            }
        }

        return eventHandled;
    }
}
