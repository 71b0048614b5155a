package unnamed;

/**
 * Body area used inside {@link Window}.
 */
public final class WindowBody extends ComponentGroup {
    //This will be added to the window
    WindowBody(Window parent, int x, int y, int width, int height, int parentHeight) {
        // parentHeight is not passed on; only position and size reach the private constructor.
        this(parent, x, y, width, height);
    }

    private WindowBody(Window parent, int x, int y, int width, int height) {
        super(x, y, width, height);

        //Padded style with a border over a white fill
        PaddedBox box = new PaddedBox();

        // The border has the same colour and width as the frame Window draws, with an edge of 3
        // instead of 20.
        box.setAllEdges(3);

        BorderDrawable border = new BorderDrawable();
        border.setAllWidths(2);
        border.setColor(3355443);
        box.addChild(border);
        box.addChild(new SolidFill(16777215));
        setStyle(box);
    }
}
