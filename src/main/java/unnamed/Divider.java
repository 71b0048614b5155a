package unnamed;

import java.util.Enumeration;

/**
 * Stacks the children along one axis, 128 downwards or 64 across, from the container's top and
 * left edges with a spacing between them, and grows the container to hold them. Fixed, it keeps
 * the first child where it is and stacks the others after it, so a ScrollList with a model can
 * place the items it loads.
 */
public final class Divider implements Layout {
    private int direction;

    private int spacing;

    private boolean fixed;

    public Divider(int direction, int spacing) {
        this.direction = direction;
        this.spacing = spacing;
    }

    public final void layout(ComponentGroup container, ComponentList components) {
        PaddedBox box = container.getStyle();
        int top = box == null ? 0 : box.getEdge(24);
        int bottom = box == null ? 0 : box.getEdge(16);
        int left = box == null ? 0 : box.getEdge(8);
        int right = box == null ? 0 : box.getEdge(0);
        int x = left;
        int y = top;
        int cross = 0;
        boolean first = true;
        for (Enumeration e = components.elements(); e.hasMoreElements();) {
            Element child = (Element) e.nextElement();
            if (first && fixed) {
                x = child.posX;
                y = child.posY;
            }
            first = false;
            child.posX = x;
            child.posY = y;
            if (direction == 64) {
                x += child.getWidth() + spacing;
                cross = Math.max(cross, child.getHeight());
            } else {
                y += child.getHeight() + spacing;
                cross = Math.max(cross, child.getWidth());
            }
        }
        int w = container.getWidth();
        int h = container.getHeight();
        if (direction == 64) {
            w = Math.max(w, x - spacing + right);
            h = Math.max(h, top + cross + bottom);
        } else {
            w = Math.max(w, left + cross + right);
            h = Math.max(h, y - spacing + bottom);
        }
        container.setSize(w, h, false);
    }

    public final int getDirection() {
        return direction;
    }

    public final int getSpacing() {
        return spacing;
    }

    public final void setFixed(boolean fixed) {
        this.fixed = fixed;
    }

    public final void setGap(int gap) {
        spacing = gap;
    }

    public final void setThickness(int thickness) {
        spacing = thickness;
    }
}
