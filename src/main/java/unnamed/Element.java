/*
 * Base visual element: a position relative to its parent, a size, an optional PaddedBox style
 * whose drawables are painted around paintContent, and an optional Animation that update steps
 * each frame. Elements start suspended, so update does nothing until toggleSuspended runs, and the
 * first resume also makes isReady true. setStyle keeps the element registered as a listener on
 * exactly its current box. layoutSelf derives a fill size from the parent's inner area, and align
 * places the element inside the parent's padding, or on the canvas when there is no parent.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class Element {
    public int posX;

    public int posY;

    protected int width;

    protected int height;

    protected int maxWidth = 100;

    protected int maxHeight = 100;

    protected int widthPercent;

    protected int sizeMode;

    protected Scene canvas;

    protected ComponentGroup parent;

    protected boolean visible = true;

    protected ItemHandler listener;

    public Animation animation;

    private boolean firstLayout = true;

    private boolean suspended = true;

    private PaddedBox style;

    public boolean enabled = true;

    /**
     * Stores the style without going through setStyle, so this element is not added as a listener
     * of that box.
     */
    public Element(int posX, int posY, int width, int height, PaddedBox style) {
        this(posX, posY, 0, 0);
        this.style = style;
    }

    public Element(int posX, int posY, int width, int height) {
        this.posX = posX;
        this.posY = posY;
        this.width = width;
        this.height = height;
    }

    public Element(int width, int height) {
        this(0, 0, width, height);
    }

    /**
     * Returns false and does nothing while suspended. Otherwise it advances the animation, copies
     * its current position into posX and posY, and drops the animation once its progress reads
     * 4098.
     */
    protected boolean update() {
        if (suspended) {
            return false;
        }
        if (animation != null) {
            animation.tick();
            posX = animation.getCurrentX();
            posY = animation.getCurrentY();
            if (animation.getProgress() == 4098) {
                animation = null;
            }
        }
        canFocus();
        return true;
    }

    /**
     * Paints in two passes around the content: non-border drawables first, then paintContent, then
     * BorderDrawable entries on top. Each child of the style is cast to Drawable, so a child of
     * any other type throws.
     */
    void paint(final Graphics g) {
        if (g == null) {
            throw new IllegalArgumentException();
        }
        
        if (style != null && style.getChildren() != null && !style.getChildren().isEmpty()) {
            for (int i = 0; i < style.getChildren().size(); i++) {
                if (!(style.getChildren().elementAt(i) instanceof BorderDrawable)) {
                    ((Drawable)style.getChildren().elementAt(i)).paint(this, g);
                }
            }
        }
        
        paintContent(g);

        if (style != null && style.getChildren() != null && !style.getChildren().isEmpty()) {
            for (int i = 0; i < style.getChildren().size(); i++) {
                if (style.getChildren().elementAt(i) instanceof BorderDrawable) {
                    ((Drawable)style.getChildren().elementAt(i)).paint(this, g);
                }
            }
        }
    }

    /**
     * True once the element has been resumed at least once.
     */
    public boolean isReady() {
        if (!firstLayout) {
            return true;
        }
        return false;
    }

    public void setListener(ItemHandler l) {
        listener = l;
    }

    public boolean isVisible() {
        return visible;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    /**
     * firstLayout is cleared on the first resume and never set again, so isReady stays true
     * afterwards.
     */
    public void toggleSuspended() {
        suspended = !suspended;
        if (!suspended) {
            firstLayout = false;
        }
    }

    public boolean isSuspended() {
        return suspended;
    }

    /**
     * An unchanged size returns before the negative check. Otherwise a negative width or height
     * throws and leaves the old size in place.
     */
    public void setSize(int w, int h) {
        if ((width == w) && (height == h)) {
            return;
        }
        if (w < 0 || h < 0) {
            throw new IllegalArgumentException();
        }
        width = w;
        height = h;
    }

    public Scene getCanvas() {
        return canvas;
    }

    public ComponentGroup getParent() {
        return parent;
    }

    /**
     * Requires a canvas and sums posX up the parent chain. A child at posX 5 inside a root parent
     * at posX 10 gives 15.
     */
    public int getAbsoluteX() {
        if (canvas == null) {
            throw new IllegalArgumentException();
        }
        if (parent != null) {
            return parent.getAbsoluteX() + posX;
        }
        return posX;
    }

    public int getAbsoluteY() {
        if (canvas == null) {
            throw new IllegalArgumentException();
        }
        if (parent != null) {
            return parent.getAbsoluteY() + posY;
        }
        return posY;
    }

    public void setStyle(final PaddedBox padding) {
        // Returning early for the same box avoids removing and re-adding this element as its
        // listener.
        if (padding == style) {
            return;
        }
        if (style != null) {
            style.removeListener(this);
        }
        style = padding;

        if (padding != null) {
            padding.addListener(this);
        }
    }

    /**
     * Only PaddedBox values are applied, and any other Observable is ignored.
     */
    public void applyProperty(final Observable style) {
        if (style instanceof PaddedBox) {
            setStyle((PaddedBox)style);
        }
    }

    public PaddedBox getStyle() {
        return style;
    }

    public PaddedBox getOrCreateStyle(boolean value) {
        PaddedBox box;
        
        // The new box is attached through setStyle, so later calls return this same box.
        if (style != null) {
            return style;
        }
        box = new PaddedBox();
        setStyle(box);
        return box;
    }

    public void setFillWidth(int mode) {
        // Returning early when width fill is already on skips a second layoutSelf.
        if (64 == sizeMode) {
            return;
        }
        sizeMode = 64;
        layoutSelf();
    }

    public void setFillPercent(int fillPercent) {
        if (widthPercent == 100) {
            return;
        }
        widthPercent = 100;
        layoutSelf();
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public int getFillFlags() {
        return 0;
    }

    /**
     * Does nothing without a parent. The available width is the parent's width minus its left and
     * right edges. With bit 0x40 set in sizeMode, the width becomes widthPercent of that: a
     * 200-wide parent with 5-pixel side edges at 100 percent gives 190. setSize runs only if
     * something changed.
     */
    protected void layoutSelf() {
        if (getParent() == null) {
            return;
        }
        
        int availableWidth;
        int availableHeight;

        int newWidth = width;
        int newHeight = height;

        availableWidth = getParent().getWidth();
        if (getParent().getStyle() != null) {
            availableWidth -= getParent().getStyle()
                    .getEdge(8)
                    + getParent().getStyle()
                            .getEdge(0);
        }

        if ((sizeMode & 0x40) == 0x40) {
            newWidth = widthPercent * availableWidth / 100;
        }

        availableHeight = getParent().getHeight();
        if (getParent().getStyle() != null) {
            availableHeight -= getParent().getStyle()
                    .getEdge(24)
                    + getParent().getStyle()
                            .getEdge(16);
        }

        if ((sizeMode & 0x80) == 0x80) {
            newHeight = 0 * availableHeight / 100;
        }

        if ((newWidth != width) || (newHeight != height)) {
            setSize(newWidth, newHeight);
        }
    }

    /**
     * Elements with no fill bits keep their explicit size.
     */
    protected void relayout() {
        if (sizeMode != 0) {
            layoutSelf();
        }
    }

    public void onProperty(Observable property) {
        /* Default empty */
    }

    protected void paintContent(final Graphics g) {
        /* Default empty: overridden by ImageView */
    }

    protected boolean canFocus() {
        return false;
    }

    /**
     * Horizontal flags are checked in the order 4 (left), 8 (right), 1 (centre), so the first
     * match wins. Vertical flags are checked as 0x10 (top), 0x20 (bottom), 2 (centre). Inside a
     * parent 100 wide with 5-pixel left and right edges, a 40-wide element centred horizontally
     * gets posX (100-5-5-40)/2+5 = 30. With no parent and no canvas the position is left as it is.
     */
    public void align(int alignment) {
        if (parent != null) {
            // parent edges packed as top (bits 24-31), bottom (16-23), left (8-15), right (0-7)
            int edges = 0;
            if (parent.getStyle() != null) {
                edges = parent.getStyle().getEdges();
            }

            if ((alignment & 4) == 4) {
                posX = (edges >>> 8) & 0xFF;
            } else if ((alignment & 8) == 8) {
                posX = parent.getWidth() - width - (edges & 0xFF);
            } else if ((alignment & 1) == 1) {
                posX = (parent.getWidth() - (edges & 0xFF)
                        - (edges >>> 8 & 0xFF) - width)
                        / 2 + (edges >>> 8 & 0xFF);
            }
            if ((alignment & 0x10) == 0x10) {
                // The unsigned shift leaves only the top byte, so no mask is needed.
                posY = edges >>> 24;
            } else if ((alignment & 0x20) == 0x20) {
                posY = parent.getHeight() - height
                        - ((edges >>> 16) & 0xFF);
            } else if ((alignment & 2) == 2) {
                posY = (parent.getHeight()
                        - ((edges >>> 16) & 0xFF)
                        - (edges >>> 24) - height)
                        / 2 + (edges >>> 24);
            }
        } else if (canvas != null) {
            // On the canvas, alignment ignores padding and uses the canvas bounds directly.
            if ((alignment & 4) == 4) {
                posX = 0;
            } else if ((alignment & 8) == 8) {
                posX = canvas.getWidth() - width;
            } else if ((alignment & 1) == 1) {
                posX = (canvas.getWidth() - width)
                        / 2;
            }
            if ((alignment & 0x10) == 0x10) {
                posY = 0;
            } else if ((alignment & 0x20) == 0x20) {
                posY = canvas.getHeight() - height;
            } else if ((alignment & 2) == 2) {
                posY = (canvas.getHeight() - height)
                        / 2;
            }
        }
    }
}
