package unnamed;

import java.util.Enumeration;
import java.util.Vector;

/**
 * The list that layouts and Observable walk, kept on CLDC's Vector.
 */
public final class ComponentList {
    private Vector items = new Vector();

    public final void add(Object o) {
        items.addElement(o);
    }

    public final void remove(Object o) {
        items.removeElement(o);
    }

    public final boolean isEmpty() {
        return items.isEmpty();
    }

    public final int size() {
        return items.size();
    }

    /**
     * Walks a copy, so callers may remove items while they enumerate.
     */
    public final Enumeration elements() {
        Vector copy = new Vector(items.size());
        for (int i = 0; i < items.size(); i++) {
            copy.addElement(items.elementAt(i));
        }
        return copy.elements();
    }
}
