/*
 * Each test builds a ComponentGroup, gives it a layout listener (Divider, GridLayout or
 * FlowLayout) and adds children, then checks where the layout put them and how big it made the
 * group. Layout runs as each child is added, so the assertions come straight after the addChild
 * calls. Padding set through getOrCreateStyle(true).setEdges is read by the layout. The last test
 * checks PaddedBox edge storage by itself.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The layouts: where children go and how the container grows around them. */
public class LayoutTest {

    /**
     * Adds a w by h element to the group, which lays the group out again, and returns the element
     * so its position can be checked.
     */
    private static Element child(ComponentGroup group, int w, int h) {
        Element e = new Element(w, h);
        group.addChild(e);
        return e;
    }

    @Test
    public void dividerStacksEnabledChildrenInsideTheEdgesAndGrowsTheContainer() {
        ComponentGroup group = new ComponentGroup(100, 0);
        // The numbers below fit top 4, left 3 and bottom 5: a starts at y 4 and c at x 3.
        group.getOrCreateStyle(true).setEdges(4, 3, 5, 3);
        group.setLayoutListener(new Divider(128, 2));
        Element a = child(group, 50, 10);
        Element off = new Element(50, 10);
        off.enabled = false;
        off.posY = 99;
        // A disabled child is skipped: it keeps y 99 and adds no height or gap.
        group.addChild(off);
        Element b = child(group, 50, 20);
        Element c = child(group, 60, 30);
        // With gap 2: a is at 4, b at 4 + 10 + 2 = 16 and c at 16 + 20 + 2 = 38.
        assertEquals(4, a.posY);
        assertEquals(16, b.posY);
        assertEquals(38, c.posY);
        assertEquals(3, c.posX);
        assertEquals(99, off.posY);
        // 38 + 30 + bottom edge 5 = 73; the width keeps its 100.
        assertEquals(73, group.getHeight());
        assertEquals(100, group.getWidth());
    }

    @Test
    public void dividerAcrossAndFixedStartFromTheFirstChild() {
        ComponentGroup row = new ComponentGroup(10, 10);
        row.setLayoutListener(new Divider(64, 0));
        child(row, 20, 10);
        Element second = child(row, 30, 12);
        // Across with gap 0, the second child sits right after the first at x 20, and the row
        // becomes 20 + 30 = 50 wide and as tall as its tallest child, 12.
        assertEquals(20, second.posX);
        assertEquals(50, row.getWidth());
        assertEquals(12, row.getHeight());

        ComponentGroup list = new ComponentGroup(100, 100);
        Divider fixed = new Divider(128, 2);
        // A fixed divider leaves the first child where it is (y -40, set before the listener) and
        // stacks the rest from there: -40 + 10 + 2 = -28.
        fixed.setFixed(true);
        Element first = child(list, 50, 10);
        first.posY = -40;
        list.setLayoutListener(fixed);
        assertEquals(-40, first.posY);
        assertEquals(-28, child(list, 50, 10).posY);
    }

    @Test
    public void gridCentresItemsInCellsAfterThePadding() {
        ComponentGroup grid = new ComponentGroup(10, 10);
        grid.getOrCreateStyle(true).setEdges(2, 4, 2, 4);
        grid.setLayoutListener(new GridLayout(2, 3, 40, 20, 3));
        Element first = null, fifth = null;
        for (int i = 0; i < 5; i++) {
            Element e = child(grid, 10, 10);
            first = i == 0 ? e : first;
            fifth = e;
        }
        // Cells are 40 by 20 after left edge 4 and top edge 2, and a 10 by 10 item is centred in
        // its cell, so the first item is at 4 + 15 = 19, 2 + 5 = 7. The fifth is in row 1, column
        // 1, so three items fill a row: 4 + 40 + 15 = 59, 2 + 20 + 5 = 27.
        assertEquals(19, first.posX);
        assertEquals(7, first.posY);
        assertEquals(59, fifth.posX);
        assertEquals(27, fifth.posY);
        // Three columns and two rows plus both edges: 4 + 120 + 4 = 128 and 2 + 40 + 2 = 44.
        assertEquals(128, grid.getWidth());
        assertEquals(44, grid.getHeight());
    }

    @Test
    public void flowWrapsRowsAndCentresThem() {
        ComponentGroup flow = new ComponentGroup(50, 0);
        flow.setLayoutListener(new FlowLayout(64, 3, 2, 3));
        Element a = child(flow, 20, 10);
        Element b = child(flow, 20, 10);
        Element c = child(flow, 20, 10);
        // a and b share a row 20 + 2 + 20 = 42 wide, centred in 50 with 4 on each side, so b is at
        // 4 + 20 + 2 = 26. c wraps to a row of its own at (50 - 20) / 2 = 15 and y 10 + 3 = 13,
        // and the group grows to 13 + 10 = 23.
        assertEquals(4, a.posX);
        assertEquals(26, b.posX);
        assertEquals(0, b.posY);
        assertEquals(15, c.posX);
        assertEquals(13, c.posY);
        assertEquals(23, flow.getHeight());
    }

    @Test
    public void flowFillItemWiderThanTheRowKeepsItsBound() {
        ComponentGroup flow = new ComponentGroup(50, 0);
        flow.setLayoutListener(new FlowLayout(64, 3, 2, 3));
        Element fill = new Element(20, 10) {
            public int getFillFlags() {
                return 0x40;
            }
        };
        // The item widens to its maxWidth of 80 even though the container is only 50 wide.
        fill.maxWidth = 80;
        flow.addChild(fill);
        assertEquals(80, fill.getWidth());
    }

    @Test
    public void anEdgeAbove255StaysOutOfTheNextEdge() {
        PaddedBox box = new PaddedBox();
        box.setEdges(0, 2, 300, 4);
        // getEdge(24) returns the first value set and getEdge(0) the second; the 300 in third
        // place leaves the first still 0.
        assertEquals(0, box.getEdge(24));
        assertEquals(2, box.getEdge(0));
    }
}
