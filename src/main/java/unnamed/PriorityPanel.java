/*
 * A ComponentGroup that never clips its children and is ordered by an integer sortKey through
 * compareTo.
 */
package unnamed;

public final class PriorityPanel extends ComponentGroup
        implements Rankable {

    private int sortKey;

    private PriorityPanel(int x, int y) {
        super(x, y);
        setAutoClip(false);
    }


    PriorityPanel(int x, int y, int sortKey) {
        this(x, y);
        this.sortKey = sortKey;
        setAutoClip(false);
    }


    /**
     * Casting means a non-PriorityPanel argument throws ClassCastException. With this key 5 and
     * right's key 3, the result is 1.
     */
    public final int compareTo(Object right) {
        if (((PriorityPanel) right).sortKey == sortKey) {
            return 0;
        } else if (((PriorityPanel) right).sortKey < sortKey) {
            return 1;
        } else {
            return -1;
        }
    }
}
