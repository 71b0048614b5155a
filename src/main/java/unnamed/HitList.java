package unnamed;

import java.util.Vector;

/**
 * PointerRouter's candidates. Containers are collected before their children, so next() yields
 * the last one collected first: the deepest and topmost element is offered an event first.
 */
public final class HitList {
    private Vector hits = new Vector();

    public final void add(Element e) {
        hits.addElement(e);
    }

    public final boolean isEmpty() {
        return hits.isEmpty();
    }

    /**
     * Removes and returns the last element collected.
     */
    public final Element next() {
        Element e = (Element) hits.lastElement();
        hits.removeElementAt(hits.size() - 1);
        return e;
    }
}
