/*
 * Holds an ordered Vector of child Elements. It updates and paints only the visible ones, clipped
 * to its own bounds unless clipping was turned off. Adding, inserting and removing a child sets
 * its parent, attaches it to Scene with this group's canvas (or with null on removal) and reports
 * it to the nearest ScrollList, counting this group itself. Changes to children, size or style
 * call notifyLayoutChanged. That method passes only enabled children to the optional Layout
 * listener.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class ComponentGroup extends Element
        implements ComponentContainer {

    private boolean autoClip;
    private int originX, originY;
    private Layout layoutListener;

    public ComponentGroup(int ab_x, int ab_y, int x, int y) {
        super(ab_x, ab_y, x, y);

        autoClip = true;
    }
    /**
     * This field initializer runs after the super constructor returns and before the rest of any
     * constructor body.
     */
    protected Vector children = new Vector();

    public ComponentGroup(int x, int y) {
        this(0, 0, x, y);
    }

    /**
     * super.update runs even for a suspended group. Only then does suspension stop the children
     * from updating.
     */
    protected final boolean update() {
        // call update() on all subcomponents
        super.update();

        if (isSuspended()) {
            return false;
        }

        for (int i = 0; i < children.size(); ++i) {
            // treat only visible subcomponents as active ones
            Element sub;
            if ((sub = ((Element) (children.elementAt(i)))).visible) {
                sub.update();
            }
        }
        return true;
    }

    protected void paintContent(Graphics g) {
        // The clip is saved first because clipRect can only shrink it. Without the later setClip,
        // siblings painted after this group would stay clipped.
        final int CLIPX = g.getClipX();
        final int CLIPY = g.getClipY();
        final int CLIPWIDTH = g.getClipWidth();
        final int CLIPHEIGHT = g.getClipHeight();

        // clip if asked to do so
        if (autoClip) {
            g.clipRect(0, 0, width, height);
        }

        // call paint() on all subcomponents
        paintChildren(g, children);

        // restore the original clip
        if (autoClip) {
            g.setClip(CLIPX, CLIPY, CLIPWIDTH, CLIPHEIGHT);
        }
    }

    protected boolean canFocus() {
        return true;
    }

    /**
     * Children outside the canvas are skipped. The test uses absolute coordinates against the
     * canvas size: with originX 10, posX -20 and width 10, the right edge is 0 and the child is
     * still painted because the test uses >=.
     */
    private void paintChildren(Graphics g, Vector children) {
        Element sub;
        int tx, ty;
        try {
            originX = getAbsoluteX();
            originY = getAbsoluteY();

            for (int i = 0; i < children.size(); ++i) {
                // paint only visible subcomponents that overlap the screen
                sub = ((Element) (children.elementAt(i)));
                if (sub.visible) {
                    if ((originX + sub.posX + sub.width) >= 0
                            && (originX + sub.posX) < (PointerRouter.canvas.getWidth())
                            && (originY + sub.posY + sub.height) >= 0
                            && (originY + sub.posY) < (PointerRouter.canvas.getHeight())) {
                        tx = sub.posX;
                        ty = sub.posY;
                        // The translation gives each child its own local origin at its position.
                        // It is undone afterwards so the next child starts from the group's
                        // origin.
                        g.translate(tx, ty);
                        sub.paint(g);
                        g.translate(-tx, -ty);
                    }
                }
            }
        } catch (IndexOutOfBoundsException e) {
        }
    }

    /**
     * Adding the same element a second time is ignored. A child that reports it is not ready has
     * its suspended state toggled after relayout.
     */
    public final synchronized void addChild(Element component) {
        if (component == null) {
            throw new IllegalArgumentException();
        }

        if(children.indexOf(component) != -1){
            return;
        }

        Scene.attach(component, canvas);
        children.addElement(component);

        component.parent = this;
        component.relayout();

        if (!component.isReady()) {
            component.toggleSuspended();
        }

        // The walk starts at this group, so a ScrollList adding to itself registers the item
        // directly. Only the first ScrollList found is told.
        ComponentGroup st = this;
        while (st != null) {
            if (st instanceof ScrollList) {
                ((ScrollList) st).addItem(component);
                break;
            }
            st = st.parent;
        }

        notifyLayoutChanged();
    }

    public Element getChild(int index) {
        if (index < 0 || index > (children.size() - 1)) {
            throw new IndexOutOfBoundsException();
        }
        return (Element) children.elementAt(index);
    }

    /**
     * The index may equal the child count, which appends. A suspended component is resumed before
     * it is attached.
     */
    public synchronized void insertChild(Element component, int index) {
        if (component == null) {
            throw new IllegalArgumentException();
        }

        if (index < 0 || index > children.size()) {
            throw new IndexOutOfBoundsException();
        }

        if (component.isSuspended()) {
            component.toggleSuspended();
        }

        Scene.attach(component, canvas);
        component.parent = this;
        children.insertElementAt(component, index);
        component.relayout();

        ComponentGroup st = this;
        while (st != null) {
            if (st instanceof ScrollList) {
                ((ScrollList) st).addItem(component);
                break;
            }
            st = st.parent;
        }
        notifyLayoutChanged();
    }

    // always inserts at position 1; index and priority are not used
    public final synchronized void insertChild(Element component, int index, boolean priority) {
        if (component == null) {
            throw new IllegalArgumentException();
        }

        // Inserting at position 1 needs at least one existing child, so an empty group throws.
        if (1 > children.size()) {
            throw new IndexOutOfBoundsException();
        }

        if (component.isSuspended()) {
            component.toggleSuspended();
        }

        Scene.attach(component, canvas);
        component.parent = this;
        children.insertElementAt(component, 1);
        component.relayout();
        ComponentGroup st = this;
        while (st != null) {
            if (st instanceof ScrollList) {
                ((ScrollList) st).addItem(component);
                break;
            }
            st = st.parent;
        }
    }

    public synchronized void removeChild(Element component) {

        if (component == null) {
            throw new IllegalArgumentException();
        }

        int indexOf = children.indexOf(component);

        if (indexOf == -1) {
            return;
        }

        // The ScrollList is told before the child leaves the Vector, while it still has this group
        // as its parent.
        ComponentGroup st = this;
        while (st != null) {
            if (st instanceof ScrollList) {
                ((ScrollList) st).removeItem(component);
                break;
            }
            st = st.parent;
        }

        children.removeElementAt(indexOf);
        component.parent = null;
        Scene.attach(component, null);

        notifyLayoutChanged();
    }

    /**
     * Does the same as removeChild, but the layout listener is called only when relayout is true,
     * so several detaches can share one layout pass.
     */
    public synchronized void detachChild(Element item, boolean relayout) {
        if (item == null) {
            throw new IllegalArgumentException();
        }
        int indexOf = children.indexOf(item);

        if (indexOf == -1) {
            return;
        }

        ComponentGroup st = this;
        while (st != null) {
            if (st instanceof ScrollList) {
                ((ScrollList) st).removeItem(item);
                break;
            }
            st = st.parent;
        }

        children.removeElementAt(indexOf);
        item.parent = null;
        Scene.attach(item, null);
        if (relayout) {
            notifyLayoutChanged();
        }
    }

    public synchronized void removeAll() {
        // Always removes index 0 until the group is empty. Each removal calls the layout listener.
        for (; !children.isEmpty();) {
            removeChild((Element) children.elementAt(0));
        }
    }

    public int count() {
        return children.size();
    }

    public void setLayoutListener(Layout listener) {
        // Setting a listener lays the group out at once.
        layoutListener = listener;
        notifyLayoutChanged();
    }

    public void notifyLayoutChanged() {
        if (layoutListener != null) {
            // should use only enabled elements to layout.
            ComponentList enabledList = new ComponentList();
            for (int i = 0; i < count(); ++i) {
                if ((this.getChild(i)).enabled) {
                    enabledList.add(this.getChild(i));
                }
            }

            layoutListener.layout(this, enabledList);
        }
    }

    // turns off clipping of subcomponents; the argument is not used
    public final void setAutoClip(boolean doClip) {
        autoClip = false;
    }

    public final Layout getLayoutListener() {
        return layoutListener;
    }

    // moves the children inside the style's edges and grows the group to contain them
    public final void fitToChildren() {
        int leftMargin, topMargin, rightMargin, bottomMargin;

        // Edge codes 8, 0, 24 and 16 are read as the variable names give them. A missing style
        // means zero margins.
        leftMargin = (getStyle() == null ? 0 : getStyle().getEdge(8));
        rightMargin = (getStyle() == null ? 0 : getStyle().getEdge(0));
        topMargin = (getStyle() == null ? 0 : getStyle().getEdge(24));
        bottomMargin = (getStyle() == null ? 0 : getStyle().getEdge(16));

        Element sub;
        int deltaX, deltaY, rightBorder, bottomBorder;
        deltaY = deltaX = rightBorder = bottomBorder = 0;

        // deltaX and deltaY become the largest shift that brings every child inside the left and
        // top margins. With leftMargin 4 and children at x 1 and -2, deltaX goes to 3 and then to
        // 6, moving them to 7 and 4.
        for (int i = 0; i < children.size(); ++i) {
            sub = (Element) (children.elementAt(i));
            if (sub.posX < (leftMargin - deltaX)) {
                deltaX = leftMargin - sub.posX;
            }

            if (sub.posY < (topMargin - deltaY)) {
                deltaY = topMargin - sub.posY;
            }
        }

        for (int i = 0; i < children.size(); ++i) {
            sub = (Element) (children.elementAt(i));
            sub.posX = sub.posX + deltaX;
            sub.posY = sub.posY + deltaY;
            if (sub.posX + sub.getWidth() + rightMargin > rightBorder) {
                rightBorder = sub.posX + sub.getWidth() + rightMargin;
            }
            if (sub.posY + sub.getHeight() + bottomMargin > bottomBorder) {
                bottomBorder = sub.posY + sub.getHeight() + bottomMargin;
            }
        }

        // Moving the group back by the same amount keeps its children at the same place on screen.
        posX = posX - deltaX;
        posY = posY - deltaY;

        // The group only grows here and never shrinks. setSize is called with false, so the
        // listener is not called, and the children are relaid out afterwards.
        if (rightBorder > getWidth() || bottomBorder > getHeight()) {
            setSize((rightBorder > getWidth() ? rightBorder : getWidth()),
                    (bottomBorder > getHeight() ? bottomBorder : getHeight()), false);
            for (int i = 0; i < children.size(); ++i) {
                ((Element) children.elementAt(i)).relayout();
            }
        }
    }

    /**
     * The listener is called only when the edges differ from the current style's edges, or when a
     * style with nonzero edges replaces no style. Setting null never calls it.
     */
    public final void setStyle(PaddedBox style) {
        if (getStyle() != null && style != null) {
            if (getStyle().getEdges() != style.getEdges()) {
                super.setStyle(style);
                notifyLayoutChanged();
                return;
            }
        } else if (style != null && style.getEdges() != 0) {
            super.setStyle(style);
            notifyLayoutChanged();
        }

        super.setStyle(style);
    }

    public final void setSize(int w, int h) {
        setSize(w, h, true);
    }

    public final void setSize(int w, int h, boolean setLength) {
        // An unchanged size returns before the negative check is reached.
        if (this.width == w && this.height == h) {
            return;
        }
        if (w < 0 || h < 0) {
            throw new IllegalArgumentException();
        }

        width = w;
        height = h;

        for (int i = 0; i < children.size(); ++i) {
            ((Element) children.elementAt(i)).relayout();
        }

        if (setLength) {
            notifyLayoutChanged();
        }
    }

    protected final void relayout() {
        // A sizeMode of 0 makes relayout do nothing for the group.
        if (sizeMode != 0) {
            layoutSelf();
            notifyLayoutChanged();
        }
    }

    public final void onProperty(Observable property) {
        // a changed style re-lays out the children
        if (property instanceof PaddedBox)
        {
            notifyLayoutChanged();
        }
    }
}
