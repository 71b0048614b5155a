/*
 * Keeps a Vector of Pausable items gathered from the children added to the list, and at most one
 * focused item, which gets pause() when it gains focus and resume() when it loses it. Arrow keys
 * go first to the focused item and otherwise to moveFocus, which either scrolls toward the focused
 * item, moves focus to the nearest qualifying item in that direction, or scrolls the whole list by
 * half-size steps. Scroll targets live in offsetX/offsetY and reach the inherited posX/posY
 * through applyOffset, either by animation or at once. Pointer drags move posX/posY directly, and
 * a release sets a velocity that canFocus decays step by step. When an IndexedItems model is set,
 * canFocus, once the list stops moving, also loads and drops children so that only indexes
 * topIndex+1 to bottomIndex-1 stay as children around the visible area.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import java.util.Vector;

/**
 * A scrollable list of focusable items whose children can be loaded on
 * demand from an IndexedItems model.
 */
public class ScrollList extends ComponentGroup implements InputHandler {
    /**
     * Set by pause() and cleared by resume(); it is what isEnabled reports.
     */
    private boolean active;

    private Vector items; // Vector of Pausable items.
    /**
     * The item that currently has focus; it is always either null or an entry of items, so the
     * casts to Pausable hold.
     */
    private Element focused;

    // Offset values used in scrolling.
    private int offsetX, offsetY;

    // Half the height and half the width of the list, used as scroll steps.
    private int halfHeight, halfWidth;

    private boolean animated = true; // Is animation enabled?
    private boolean scrollEnabled = true; // Is scrolling enabled?
    private float velocityX, velocityY; // Scroll velocity.
    private float floatX, floatY; // Scroll position kept as floats.
    private float friction = 0.95f; // Scroll friction.
    private int topLimit; // Largest allowed y position of the list.
    private int bottomMargin = 0; // Space kept free below the end of the list.

    /**
     * When non-null, the children are a sliding window over this model, refilled by
     * fillDown/fillUp and trimmed by dropTop/dropBottom.
     */
    private IndexedItems model;
    /**
     * Model index of the next item fillDown would append; loaded children end at bottomIndex - 1.
     */
    private int bottomIndex;
    /**
     * Model index of the next item fillUp would prepend; -1 means nothing is left above the first
     * child.
     */
    private int topIndex;

    // Initial size of the list and the extent kept loaded beyond the visible area.
    private int initialHeight;
    private int initialWidth;
    /**
     * How far beyond the visible extent children stay loaded; along the layout axis it is half the
     * initial size, so 200 pixels of height give 100.
     */
    private int halfExtent;

    /**
     * While false, notifyLayoutChanged does nothing, so batch inserts and removals do not each
     * trigger a layout pass.
     */
    private boolean allowRepaint = true;

    /**
     * Constructs a ScrollList with width w and height h.
     *
     * @param w width of the new ScrollList
     * @param h height of the new ScrollList
     */
    public ScrollList(int w, int h) {
        super(w, h);

        items = new Vector();
        halfHeight = h/2;
        halfWidth = w/2;
        // Direction 128 stacks the items vertically.
        setLayoutListener(new Divider(128, 0));
	    allowRepaint = true;
        // Starts at -1 because no item lies above index 0; fillUp stops on a negative topIndex.
        topIndex = -1;

        initialHeight = h;
        initialWidth = w;
        halfExtent = initialHeight/2;
    }

    /**
     * Constructs a ScrollList with width x2 and height y2.
     *
     * @param x1 ignored
     * @param y1 ignored
     * @param x2 width of the new ScrollList
     * @param y2 height of the new ScrollList
     */
    public ScrollList(int x1, int y1, int x2, int y2) {
        // The first two arguments are not used; topIndex stays 0 here until reset sets it, once a
        // model is attached.
        super(0, 0, x2, y2);
        items = new Vector();

        halfHeight = y2/2;
        halfWidth = x2/2;

        setLayoutListener(new Divider(128, 0));

        initialHeight = y2;
        initialWidth = x2;
        halfExtent = initialHeight/2;
    }

    /**
     * Gives focus to the visible, selected item whose top-left corner, after scrolling, has the
     * smallest x + y sum within the parent or canvas area. An item at (0,10) wins over one at
     * (20,0) because 10 < 20. If there is neither a parent nor a canvas, focus stays null.
     */
    private void focusNearest() {
        focused = null;
        ComponentContainer ref = null;

        if (getParent() != null)
            ref = getParent();
        else
            if (getCanvas() != null)
                ref = getCanvas();
            else
                return;

        // Current best distance.
        int dist = -1;

        // The scan runs from the end, and only a strictly smaller sum replaces the best, so on a
        // tie the item with the higher index keeps focus.
        for (int i= items.size()-1; i >= 0; i--) {
            Element temp = null;

            // Skips unselected and invisible items.
            if (((temp = (Element)items.elementAt(i)) instanceof Selectable) && (!((Selectable)temp).isSelected()))
                continue;
            else
                if (!temp.isVisible())
                    continue;

            int x, y;
            try {
                x = relativeX(temp);
                y = relativeY(temp);
            }
            catch (IllegalArgumentException e) {
                e.printStackTrace();
                continue;
            }

            // Rejects items whose box, shifted by the scroll offsets, lies wholly outside the
            // reference area; a partly visible item still counts.
            if ((x + temp.getWidth() + offsetX < 0) || (y + temp.getHeight() + offsetY < 0) ||
                    (x + offsetX > ref.getWidth()) || (y + offsetY > ref.getHeight()))
                continue;

            if (((x + offsetX + y + offsetY) < dist) || (dist == -1)) {
                dist = x + offsetX + y + offsetY;
                focused = temp;
            }
        }

        // Focus is marked on the item by calling pause on it.
        if (focused != null)
            ((Pausable)focused).pause();
    }

    /**
     * Adds an Element to the ScrollList.
     *
     * @param e the Element to be added to the ScrollList
     */
    public final void addItem(Element e) {
        // Only Pausable elements can take focus; a container that is not Pausable is flattened by
        // recursing into its children, and any other element is ignored.
        if (e instanceof Pausable) {
            items.addElement(e);
            // Focus is picked only once the list is on a canvas, since focusNearest needs a
            // reference area to test visibility.
            if ((focused == null) && (canvas != null))
                focusNearest();
        }
        else
            if (e instanceof ComponentContainer) {
                int count = ((ComponentContainer)e).count();
                for (int i=0; i < count; i++)
                    addItem(((ComponentContainer)e).getChild(i));
            }
    }

    /**
     * Removes an Element from the ScrollList.
     *
     * @param e the Element to be removed from the ScrollList
     */
    public void removeItem(Element e) {
        if (e instanceof Pausable) {
            // Matches by identity from the end and removes only the first match found, so a
            // duplicate entry added twice needs two removals.
            for (int i = items.size()-1; i >= 0; i--)
                if (items.elementAt(i) == e) {
                    items.removeElementAt(i);

                    // Losing the focused item resumes it before choosing a new one, so it is not
                    // left in its paused state.
                    if (e == focused) {
                        ((Pausable)focused).resume();
                        focusNearest();
                    }
                    break;
                }
        }
        else
            if (e instanceof ComponentContainer) {
                int count = ((ComponentContainer)e).count();
                for (int i=0; i < count; i++)
                    removeItem(((ComponentContainer)e).getChild(i));
            }
    }

    public synchronized void removeChild(Element e) {
	// Both branches remove the same way; with a model, repaint notifications are held back during
	// the removal, because dropTop and dropBottom remove many children in a row.
	if (model == null) {
	    super.removeChild(e);
	    removeItem(e);
	}
	else {
	    allowRepaint = false;
	    super.removeChild(e);
	    removeItem(e);
	    allowRepaint = true;
	}
    }

    public final synchronized void detachChild(Element e, boolean fixed) {
	// A detached child also leaves the focus candidates, so moveFocus never lands on it.
	super.detachChild(e,fixed);
	removeItem(e);
    }

    /**
     * Cancels pending animations.
     *
     * @param pause true to release the focused item, false to reset scrolling and refocus
     */
    public final void setActive(boolean pause) {
        // True cancels any animation and releases the focused item. If the item is no longer on a
        // canvas, focus is cleared without calling resume.
        if (pause) {
            animation = null;

            if ((focused != null) && (focused.getCanvas() == null)) {
                focused = null;
                return;
            }

            if (focused != null)
                ((Pausable)focused).resume();
        }
        else {
            // False freezes scrolling where it is: the offset targets match the current position
            // and inertia is zeroed, so a later applyOffset does not jump back to an old target.
            animation = null;
            offsetX = posX;
            offsetY = posY;
            velocityX = 0;
            velocityY = 0;

            focusNearest();
        }
    }

    /**
     * Advances inertial scrolling by one step.
     *
     * @return true while the list is still moving
     */
    protected final boolean canFocus() {
        ComponentContainer ref = null;

        if (getParent() != null)
            ref = getParent();
        else
            if (getCanvas() != null)
                ref = getCanvas();
            else
                return false;

        // One inertia step per call. For example, velocityY 10 becomes 9.5 and is added to floatY;
        // once both speeds drop below 1 they are zeroed, and that call still returns true.
        if (scrollEnabled && ((velocityX != 0) || (velocityY != 0))) {
            if ((Math.abs(velocityX) < 1) && (Math.abs(velocityY) < 1))
                velocityX = velocityY = 0;
            else {
                velocityX *= friction;
                velocityY *= friction;
                floatX += velocityX;
                floatY += velocityY;

                // Horizontal position is kept between ref width minus list width and 0; hitting
                // either edge stops horizontal motion.
                if (floatX > 0) {
                    floatX = 0;
                    velocityX = 0;
                }
                else
                    if (floatX + getWidth() < ref.getWidth()) {
                        floatX = ref.getWidth() - getWidth();
                        velocityX = 0;
                    }

                // Vertically the list may sit no lower than topLimit and no higher than where its
                // end, plus bottomMargin, meets the bottom of the reference area.
                if (floatY > topLimit) {
                    floatY = topLimit;
                    velocityY = 0;
                }
                else if (floatY + getHeight() < ref.getHeight() - bottomMargin) {
                    floatY = ref.getHeight() - getHeight() - bottomMargin;
                    velocityY = 0;
                }

                // Float positions are truncated into the integer position, and the targets follow
                // them so that key scrolling starts from here.
                posX = (int)floatX;
                posY = (int)floatY;
                offsetX = posX;
                offsetY = posY;
            }

            return true;
        }
	else {
	    // The window is adjusted only while at rest: append below, trim above, prepend above, then
	    // trim below, so fresh items are loaded before far ones are dropped.
	    if (model != null) {
		fillDown();
		dropTop();
		fillUp();
		dropBottom();
	    }
	    return false;
	}
    }

    // Directions: 1 up, 2 down, 4 left, 8 right.
    private boolean moveFocus(int direction) {
        ComponentContainer ref = null;

        // The loop repeats only through the continue after a focus change whose position cannot be
        // read; every other path returns or breaks.
        while (true) {
            if (getParent() != null)
                ref = getParent();
            else
                if (getCanvas() != null)
                    ref = getCanvas();
                else
                    return false;

            // A focused item that has left the canvas cannot be measured, so it is forgotten.
            if ((focused != null) && (focused.getCanvas() == null))
                focused = null;

            try {
                if (focused != null) {
                    if (direction == 1) {
                        int relativeY;

                        // If the focused item sticks out above the view, the list scrolls by its
                        // overflow when that is under halfWidth, otherwise by halfWidth. For
                        // example, relativeY 40 and offsetY -60 give an overflow of -20, so
                        // offsetY becomes -40 and the item's top meets the view top.
                        if ((relativeY = relativeY(focused)) + offsetY < 0) {
                            int offset;
                            if (Math.abs(offset = relativeY + offsetY) < halfWidth)
                                offsetY -= offset;
                            else
                                offsetY += (halfWidth);

                            applyOffset();
                            return true;
                        }
                    }
                    else
                        if (direction == 2) {
                            int relativeY;
                            // Same as above for the bottom edge: the overflow is how far the
                            // item's bottom passes the reference height, and it is subtracted from
                            // offsetY.
                            if ((relativeY = relativeY(focused)) + offsetY + focused.getHeight() >
                                    ref.getHeight()) {
                                int offset;
                                if (Math.abs(offset = relativeY + offsetY +
                                        focused.getHeight() - ref.getHeight()) < halfWidth)
                                    offsetY -= offset;
                                else
                                    offsetY -= halfWidth;

                                applyOffset();
                                return true;
                            }
                        }
                        else
                            if (direction == 4) {
                                int relativeX;
                                // Horizontal moves use halfHeight as the step, while vertical
                                // moves use halfWidth.
                                if ((relativeX = relativeX(focused)) + offsetX < 0) {
                                    int offset;
                                    if (Math.abs(offset = relativeX + offsetX) < halfHeight)
                                        offsetX -= offset;
                                    else
                                        offsetX += halfHeight;

                                    applyOffset();
                                    return true;
                                }
                            }
                            else
                                if (direction == 8) {
                                    int relativeX;
                                    // The right-edge case mirrors the left one, using the overflow
                                    // past the reference width.
                                    if (((relativeX = relativeX(focused)) + offsetX + focused.getWidth()) > ref.getWidth()) {
                                        int offset;
                                        if (Math.abs(offset = relativeX + offsetX +
                                                focused.getWidth() - ref.getWidth()) < halfHeight)
                                            offsetX -= offset;
                                        else
                                            offsetX -= halfHeight;

                                        applyOffset();
                                        return true;
                                    }
                                }
                }
            }
            catch (IllegalArgumentException e) {
                e.printStackTrace();
                focused = null;
            }

            // Current best distance.
            int dist = -1;
            // With no focused item, the search starts from the top-left of the visible area, which
            // is the negated offset.
            int centerX = -offsetX, centerY = -offsetY;

            try {
                if (focused != null) {
                    if (direction == 1) {
                        // The starting point is the focused item's edge that faces the direction:
                        // top centre for up, bottom centre for down, left middle for left, and
                        // right middle for right.
                        centerX = relativeX(focused) + focused.getWidth()/2;
                        centerY = relativeY(focused);
                    }
                    else if (direction == 2) {
                        centerX = relativeX(focused) + focused.getWidth()/2;
                        centerY = relativeY(focused) + focused.getHeight();
                    }
                    else if (direction == 4) {
                        centerX = relativeX(focused);
                        centerY = relativeY(focused) + focused.getHeight()/2;
                    }
                    else {
                        centerX = relativeX(focused) + focused.getWidth();
                        centerY = relativeY(focused) + focused.getHeight()/2;
                    }
                }
            }
            catch (IllegalArgumentException e) {
                e.printStackTrace();
                focused = null;
            }

            Element nearest = null;

            for (int i = 0; i < items.size(); i++) {
                Element temp = (Element)items.elementAt(i);

                // Skips unselected and invisible items.
                if (((temp instanceof Selectable) && !((Selectable)temp).isSelected()) || !temp.isVisible())
                    continue;

                int relativeX, relativeY;
                try {
                    relativeX = relativeX(temp);
                    relativeY = relativeY(temp);
                }
                catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    continue;
                }

                int tempX, tempY;

                // Each candidate is measured at the facing edge on the other side, so moving up
                // compares against a candidate's bottom centre.
                if (direction == 1) {
                    tempX = relativeX + temp.getWidth()/2;
                    tempY = relativeY + temp.getHeight();
                }
                else if (direction == 2) {
                    tempX = relativeX + temp.getWidth()/2;
                    tempY = relativeY;
                }
                else if (direction == 4) {
                    tempX = relativeX + temp.getWidth();
                    tempY = relativeY + temp.getHeight()/2;
                }
                else {
                    tempX = relativeX;
                    tempY = relativeY + temp.getHeight()/2;
                }

                // Distance is Manhattan distance between the two edge points.
                int xDiff = (int)Math.abs(centerX - tempX);
                int yDiff = (int)Math.abs(centerY - tempY);

                if (direction == 1) {
                    // A candidate must lie on the correct side, be closer than the best so far,
                    // and either start within half a step of the origin or still be partly in
                    // view. An item far off-screen is skipped, and the list scrolls instead.
                    if ((centerY >= tempY) &&
                            ((xDiff + yDiff < dist) || (dist == -1)) &&
                            (centerY - relativeY < halfWidth || -offsetY < relativeY + temp.getHeight())) {
                        dist = xDiff + yDiff;
                        nearest = temp;
                    }
                }
                else if (direction == 2) {
                    // For down, the candidate must be below, and either its bottom is within
                    // halfWidth of the origin or its top is above the bottom of the reference
                    // area.
                    if ((centerY <= tempY) &&
                            ((xDiff + yDiff < dist) || (dist == -1)) &&
                            ((relativeY + temp.getHeight() - centerY < halfWidth) || (relativeY + offsetY < ref.getHeight()))) {
                        dist = xDiff + yDiff;
                        nearest = temp;
                    }
                }
                else if (direction == 4) {
                    if ((centerX >= tempX) &&
                            ((xDiff + yDiff < dist) || (dist == -1)) &&
                            ((centerX - relativeX < halfHeight) || (-offsetX < relativeX + temp.getWidth()))) {
                        dist = xDiff + yDiff;
                        nearest = temp;
                    }
                }
                else {
                    if ((centerX <= tempX) &&
                            ((xDiff + yDiff < dist) || (dist == -1)) &&
                            ((relativeX + temp.getWidth() - centerX < halfHeight) || (relativeX + offsetX < ref.getWidth()))) {
                        dist = xDiff + yDiff;
                        nearest = temp;
                    }
                }
            }

            // No candidate in that direction falls through to plain scrolling below.
            if (nearest == null)
                break;

            // Transfers focus to the nearest item.
            if (focused != null)
                ((Pausable)focused).resume();

            // The new item is paused once the old one has been resumed, so only one item is paused
            // at a time.
            focused = nearest;
            ((Pausable)focused).pause();

            int x, y;
            try {
                x = relativeX(focused);
                y = relativeY(focused);
            }
            catch (IllegalArgumentException e) {
                e.printStackTrace();
                continue;
            }

            // The offsets are changed just enough to bring the new item into view. An item that
            // fits is aligned to the edge it crossed; an item larger than the view is aligned so
            // that its opposite edge lands on the view edge.
            if (x + posX < 0) {
                if (focused.getWidth() <= ref.getWidth())
                    offsetX = -x;
                else
                    offsetX = -x - (focused.getWidth() - ref.getWidth());
            }
            if (x + posX + focused.getWidth() > ref.getWidth()) {
                if (focused.getWidth() <= ref.getWidth())
                    offsetX = -x - focused.getWidth() + ref.getWidth();
                else
                    offsetX = -x;
            }
            if (y + posY < 0) {
                if (focused.getHeight() <= ref.getHeight())
                    offsetY = -y;
                else
                    offsetY = -y - (focused.getHeight() - ref.getHeight());
            }
            if (y + posY + focused.getHeight() > ref.getHeight()) {
                if (focused.getHeight() <= ref.getHeight())
                    offsetY = -y - focused.getHeight() + ref.getHeight();
                else
                    offsetY = -y;
            }

            // An animation is started only if the target differs from the current position.
            if ((offsetX != posX) || (offsetY != posY))
                applyOffset();

            return true;
        }

        // Plain scrolling applies only when the list overflows the reference area. Each press
        // moves by a half-size step while a full step fits, or otherwise snaps to the edge.
        if ((posX < 0) || (posX + width > ref.getWidth()) || (posY < 0) || (posY + height > ref.getHeight())) {
            if (direction == 1) {
                if (offsetY + halfWidth <= 0) {
                    offsetY += halfWidth;
                    applyOffset();

                    return true;
                }
                else
                    if (offsetY < 0) {
                        offsetY = 0;
                        applyOffset();
                        return true;
                    }
            }
            else if (direction == 2) {
                // Downward scrolling stops where the list end plus bottomMargin meets the bottom
                // of the reference area.
                if (offsetY - halfWidth + getHeight() > ref.getHeight() - bottomMargin) {
                    offsetY -= halfWidth;
                    applyOffset();
                    return true;
                }
                else
                    if (offsetY + getHeight() >  ref.getHeight() - bottomMargin) {
                        offsetY = ref.getHeight() - getHeight() - bottomMargin;
                        applyOffset();
                        return true;
                    }
            }
            else if (direction == 4) {
                if (offsetX + halfHeight <= 0) {
                    offsetX += halfHeight;
                    applyOffset();
                    return true;
                }
                else
                    if (offsetX < 0) {
                        offsetX = 0;
                        applyOffset();
                        return true;
                    }
            }
            else {
                if (offsetX - halfHeight + getWidth() > ref.getWidth()) {
                    offsetX -= halfHeight;
                    applyOffset();
                    return true;
                }
                else
                    if (offsetX + getWidth() > ref.getWidth()) {
                        offsetX = ref.getWidth() - getWidth();
                        applyOffset();
                        return true;
                    }
            }
        }

        // When nothing else moved and the list sits at absolute y 0, pressing up pulls it down to
        // topLimit, showing the space reserved above it.
        if ((focused != null) && (topLimit != 0) && (direction == 1) && (getAbsoluteY() == 0)) {
            offsetY = topLimit;
            applyOffset();
            return true;
        }

        return false;
    }

    /**
     * Enables/disables scrolling capabilities of the ScrollList.
     *
     * @param b true enables scrolling, false disables them
     */
    public final void setScrollEnabled(boolean b) {
        scrollEnabled = b;
    }

    /**
     * With scrolling disabled, the targets change but the position does not.
     */
    private void applyOffset() {
        if (scrollEnabled) {
            // The animation runs from the current position toward the offset target; it is stored
            // in the inherited animation field, which other paths set to null to cancel it.
            if (animated) {
                DecelerateAnimation anim;
                (anim = new DecelerateAnimation()).start(posX, posY, offsetX, offsetY, 5);
                animation = anim;
            }
            else {
                posX = offsetX;
                posY = offsetY;
            }
        }
    }

    /**
     * Marks the ScrollList active and focuses a visible item.
     */
    public final void pause() {
        // Focus is restored only after the list itself becomes active.
        active = true;

        // A focused item that is not enabled and is still on the canvas keeps focus if it is fully
        // visible; otherwise, and in every other case, the nearest visible item is chosen again.
        if ((focused != null) && (!((Pausable)focused).isEnabled()) && (focused.getCanvas() != null)) {
            ComponentContainer ref = null;

            if (getParent() != null)
                ref = getParent();
            else
                if (getCanvas() != null)
                    ref = getCanvas();
                else
                    return;

            try {
                int x = relativeX(focused);
                int y = relativeY(focused);

                if ((x + offsetX < 0) || (y + offsetY < 0) || (x + offsetX + focused.getWidth() > ref.getWidth()) || (y + offsetY + focused.getHeight() > ref.getHeight()))
                    focusNearest();
                else
                    ((Pausable)focused).pause();
            }
            catch (IllegalArgumentException e) {
                e.printStackTrace();
                focusNearest();
            }

            return;
        }

        focusNearest();
    }

    /**
     * Marks the ScrollList inactive and releases the focused item.
     */
    public final void resume() {
        // Only an enabled focused item is resumed.
        active = false;

        if ((focused != null) && (((Pausable)focused).isEnabled()))
            ((Pausable)focused).resume();
    }

    /**
     * Checks whether the ScrollList is enabled.
     *
     * @return true if the ScrollList is enabled, false if it is not
     */
    public final boolean isEnabled() {
        return active;
    }

    public boolean onKeyPressed(int keyCode) {
        // The focused item gets the key first and can consume it, for example to handle arrows
        // itself.
        if ((focused != null) && (focused.getCanvas() != null)) {
            if ((focused instanceof KeyEventListener) && (((KeyEventListener)focused).onKeyPressed(keyCode)))
                return true;
        }

        // Maps the actions up, left, right and down to scroll directions.
        switch (Scene.keyToAction(keyCode)) {
            case Canvas.UP:  return moveFocus(1);
            case Canvas.LEFT:  return moveFocus(4);
            case Canvas.RIGHT:  return moveFocus(8);
            case Canvas.DOWN:  return moveFocus(2);
        }

        return false;
    }

    public final boolean onKeyReleased(int keyCode) {
        if ((focused != null) && (focused.getCanvas() != null)) {
            if ((focused instanceof KeyEventListener) && (((KeyEventListener)focused).onKeyReleased(keyCode)))
                return true;
        }

        // Arrow releases are always consumed to match the presses handled by onKeyPressed, even
        // when nothing moved.
        switch (Scene.keyToAction(keyCode)) {
            case Canvas.UP: return true;
            case Canvas.LEFT: return true;
            case Canvas.RIGHT: return true;
            case Canvas.DOWN: return true;
        }

        return false;
    }

    public final boolean onKeyRepeated(int key) {
        if ((focused != null) && (focused.getCanvas() != null)) {
            if ((focused instanceof KeyEventListener) && (((KeyEventListener)focused).onKeyRepeated(key)))
                return true;
        }

        // A repeat that the focused item does not consume acts like another press, so holding an
        // arrow keeps moving focus or scrolling.
        return onKeyPressed(key);
    }

    public boolean onPointer(int type, int x, int y) {
        return false;
    }

    public boolean onPointerRange(int type, int x, int y, int draggedX, int draggedY) {
        // Cancels a running scroll animation.
        if (animation != null)
            animation = null;

        // Type 3 drags the list.
        if ((type == 3) && (scrollEnabled)) {
            // Dragging cancels inertia from an earlier release.
            velocityX = 0;
            velocityY = 0;

            ComponentContainer ref = null;

            if (getParent() != null)
                ref = getParent();
            else
                if (getCanvas() != null)
                    ref = getCanvas();
                else
                    return false;

            // The list moves along an axis only if it overflows the reference area on that axis,
            // and it is clamped to the same bounds that canFocus uses.
            if ((posX < 0) || (posX + getWidth() > ref.getWidth())) {
                posX += draggedX;

                if (posX > 0)
                    posX = 0;
                else if (posX + getWidth() < ref.getWidth())
                    posX = ref.getWidth() - getWidth();
            }

            if ((posY < topLimit) || (posY + getHeight() > ref.getHeight())) {
                posY += draggedY;

                if (posY > topLimit)
                    posY = topLimit;
                else if (posY + getHeight() < ref.getHeight() - bottomMargin)
                    posY = ref.getHeight() - getHeight() - bottomMargin;
            }

            // Floats and targets are synced so that the next inertia step or key scroll continues
            // from the dragged position.
            floatX = offsetX = posX;
            floatY = offsetY = posY;

            return true;
        }
        else
            // Type 4 releases the list with the given velocity.
            if ((type == 4) && (scrollEnabled)) {
                // The release velocity is used as given; canFocus decays it by friction on each
                // call.
                velocityX = draggedX;
                velocityY = draggedY;
                return true;
            }

        return false;
    }

    /**
     * Any exception while reading positions yields 0 instead of stopping the caller.
     */
    private int relativeX(Element obj) {
        try {
            return obj.getAbsoluteX() - getAbsoluteX();
        }
        catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Unlike relativeX, exceptions pass through; callers catch IllegalArgumentException and skip
     * the item.
     */
    private int relativeY(Element obj) {
        return obj.getAbsoluteY() - getAbsoluteY();
    }

    /**
     * Sets boundary value for the top of the list.
     *
     * @param e the new top limit of the list
     */
    public final void setTopLimit(int e) {
        topLimit = e;
    }

    /**
     * Sets the bottom margin of the list.
     *
     * @param e the new bottom margin of the list
     */
    public final void setBottomMargin(int e) {
        bottomMargin = e;
    }

    /**
     * A null model is rejected; a valid one discards the current children and reloads from index
     * 0.
     */
    public final void setModel(IndexedItems m) {
	if (m == null)
	    throw new IllegalArgumentException();
	model = m;
	reset();
    }

    /**
     * Restores the initial size and an unscrolled position before reloading, because the fill
     * checks measure against initialWidth and initialHeight from offset 0.
     */
    private void reset() {
        removeAll();
	setSize(initialWidth,initialHeight);
        posX = 0;
        posY = 0;
        offsetX = posX;
        offsetY = posY;
        // These two lines leave bottomIndex 0 and topIndex -1.
        bottomIndex = topIndex = 0;
        topIndex--;
	// One item is loaded first, because fillDown measures from the last existing child.
	loadNextItem();
	fillDown();
    }

    /**
     * Suppressed while allowRepaint is false, during insertChild and model-driven removeChild.
     */
    public final void notifyLayoutChanged() {
	if (allowRepaint)
	    super.notifyLayoutChanged();
    }

    /**
     * With a model, the listener must be a Divider, or the cast throws ClassCastException. It is
     * then fixed, halfExtent is recomputed for its axis, and the window is rebuilt.
     */
    public final void setLayoutListener(Layout newDivider) {
	super.setLayoutListener(newDivider);
	if ((newDivider != null) && (model != null)) {
	    Divider div = (Divider) getLayoutListener();
	    div.setFixed(true);
	    // Direction 64 is measured along the width; any other direction, such as 128 from the
	    // constructors, is measured along the height.
	    if (div.getDirection() == 64)
		halfExtent = initialWidth/2;
	    else
		halfExtent = initialHeight/2;
	    reset();
	}
    }

    /**
     * Notification is suppressed for the insert itself; loadPrevItem then places the new child by
     * hand.
     */
    synchronized public void insertChild(Element e, int index) {
        allowRepaint = false;
        super.insertChild(e,index);
        allowRepaint = true;
    }

    /**
     * Appends model item bottomIndex and advances the index.
     */
    private void loadNextItem() {
	if (model != null) {
	    addChild(model.get(bottomIndex));
	    bottomIndex++;
	}
    }

    /**
     * Prepends model item topIndex and places it directly before the current first child along the
     * layout axis. For example, a first child at y 0 with spacing 2 and height 30 puts the new
     * item at y -32.
     */
    private void loadPrevItem() {
	Element e = model.get(topIndex);
	Element a = (Element)getChild(0);
	insertChild(e,0);
	Divider div = (Divider) getLayoutListener();
	if (div.getDirection() == 128) {
	    e.posX = a.posX;
	    e.posY = a.posY - div.getSpacing() - e.getHeight();
	}
	else {
	    e.posY = a.posY;
	    e.posX = a.posX - div.getSpacing() - e.getWidth();
	}
	// Moves topIndex to the next earlier model item; once it reaches -1, fillUp stops.
	topIndex--;
    }

    /**
     * Appends items while the last child's far edge plus spacing lies within initialHeight +
     * halfExtent of the visible origin. Example: initialHeight 200 and halfExtent 100 keep loading
     * until about y = 300.
     */
    private void fillDown() {
	// Stops at the end of the model; the vertical branch repeats through recursion, the horizontal
	// one through the loop.
	while (model != null && bottomIndex < model.size()) {
	    Element e = getChild(count()-1);
	    Divider div = (Divider) getLayoutListener();
	    if (div.getDirection() == 128) {
		if (offsetY+e.posY+e.getHeight()+div.getSpacing() < initialHeight+halfExtent) {
		    loadNextItem();
		    fillDown();
		    break;
		}
		else
		    break;
	    }
	    else { 
		// Horizontal layouts apply the same test with widths and initialWidth.
		if (offsetX+e.posX+e.getWidth()+div.getSpacing() < initialWidth+halfExtent)
		    loadNextItem();
		else
		    break;
	    }
	}
    }

    /**
     * Prepends items while the first child's leading edge is still less than halfExtent before the
     * visible origin; for example, with halfExtent 100 it stops once the first child starts at
     * -100 or above it.
     */
    private void fillUp() {
	// A negative topIndex means index 0 is already loaded.
	while (topIndex < model.size() && topIndex >= 0) {
	    Element e = getChild(0);
	    Divider div = (Divider) getLayoutListener();
	    if (div.getDirection() == 128) {
		if (offsetY+e.posY > -halfExtent) {
		    loadPrevItem();
		    fillUp();
		    break;
		}
		else
		    break;
	    }
	    else {
		if (offsetX+e.posX > -halfExtent)
		    loadPrevItem();
		else
		    break;
	    }
	}
    }
	
    /**
     * Removes leading children whose far edge lies more than halfExtent before the visible origin,
     * stepping topIndex forward so fillUp can reload them later.
     */
    private void dropTop() {
	while (true) {
	    Element e = getChild(0);
	    Divider div = (Divider) getLayoutListener();
	    if (div.getDirection() == 128) {
		// The far edge is tested, so a child only partly past -halfExtent stays loaded.
		if (offsetY+e.posY+e.getHeight() < -halfExtent) {
		    removeChild(e);
		    topIndex++;
		    dropTop();
		    break;
		}
		else
		    break;
	    }
	    else {
		if (offsetX+e.posX+e.getWidth() < -halfExtent) {
		    removeChild(e);
		    topIndex++;
		}
		else
		    break;
	    }
	}
    }

    /**
     * Drops the last child once its near edge is past initialHeight + halfExtent, and steps
     * bottomIndex back so it is reloaded by fillDown.
     */
    private void dropBottom() {
	while (true) {
	    Element e = getChild(count()-1);
	    Divider div = (Divider) getLayoutListener();
	    if (div.getDirection() == 128) {
		// The near edge is tested, so a child straddling the limit stays loaded.
		if (offsetY+e.posY > initialHeight+halfExtent) {
		    removeChild(e);
		    bottomIndex--;
		    dropBottom();
		    break;
		}
		else
		    break;
	    }
	    else {
		if (offsetX+e.posX > initialWidth+halfExtent) {
		    removeChild(e);
		    bottomIndex--;
		}
		else
		    break;
	    }
	}
    }

}
