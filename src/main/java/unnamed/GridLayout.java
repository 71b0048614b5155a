/*
 * Places elements into a fixed grid of equal cells, filling each row left to right before moving
 * to the next. layout first sizes the container to hold all rows × columns cells plus its padding
 * and gaps. layoutCells then sizes fill-flagged elements to their cell and positions each placed
 * element in its cell, offset by the left and top padding. Alignment is fixed at 3, which centres
 * each element both horizontally and vertically.
 */
package unnamed;

import java.util.Enumeration;

/**
 * Grid-based layout manager that arranges components in a grid of cells.
 */
public final class GridLayout implements Layout {
    private int rows;      
    private int columns;   
    private int alignFlags;
    private int cellWidth; 
    private int cellHeight;
    private int hGap;      
    private int vGap;      

    public GridLayout(int rows, int columns, int cellWidth, int cellHeight, int alignFlags) {
        // Both the grid size and the cell size must be positive.
        if (rows <= 0 || columns <= 0 || cellWidth <= 0 || cellHeight <= 0) {
            throw new IllegalArgumentException();
        }
        this.rows = rows;
        this.columns = columns;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;

        // alignment is fixed; the alignFlags argument is not used
        int align = 3;
        if (align != 20 && align != 36 && align != 6 && align != 17 && align != 33
                && align != 3 && align != 24 && align != 40 && align != 10) {
            throw new IllegalArgumentException();
        }
        this.alignFlags = align;
        // Gaps are zero, so adjacent cells touch.
        hGap = 0;
        vGap = 0;
    }

    public final void layout(ComponentGroup container, ComponentList items) {
        if (container == null || items == null) {
            throw new IllegalArgumentException();
        }

        if (container.count() == 0) {
            return;
        }

        // Nothing is resized when there are no elements to place.
        if (items.isEmpty()) {
            return;
        }

        int padding = container.getStyle() == null ? 0 : container.getStyle().getEdges();
        int padT = padding >>> 24;
        int padB = (padding >>> 16) & 0xFF;
        int padL = (padding >>> 8) & 0xFF;
        int padR = padding & 0xFF;

        // For example, 3 columns of 50 with left padding 2 and right padding 1 give a width of 150
        // + 3 = 153.
        container.setSize(columns * cellWidth + padL + padR + (hGap * (columns - 1)), 
                         rows * cellHeight + padT + padB + vGap * (rows - 1), false);

        layoutCells(items, container.getStyle() == null ? 0 : container.getStyle().getEdges());
    }

    private void layoutCells(ComponentList items, int padding) {
        // Elements are taken in list order, row by row. Elements beyond rows × columns are left
        // unsized and unplaced, and cells past the last element stay empty.
        Enumeration node = items.elements();
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < columns; j++) {
                if (node.hasMoreElements()) {
                    Element item = (Element) node.nextElement();

                    int newWidth = item.getWidth();
                    int newHeight = item.getHeight();
                    // Bits 0x40 and 0x80 stretch an element to the cell width or height, but never
                    // below its maximum size.
                    if ((item.getFillFlags() & 0x40) == 0x40) {
                        newWidth = cellWidth;
                        if (cellWidth < item.getMaxWidth()) {
                            newWidth = item.getMaxWidth();
                        }
                    }
                    if ((item.getFillFlags() & 0x80) == 0x80) {
                        newHeight = cellHeight;
                        if (cellHeight < item.getMaxHeight()) {
                            newHeight = item.getMaxHeight();
                        }
                    }
                    item.setSize(newWidth, newHeight);

                    // The gap applies only from the second row or column on; multiplied by the
                    // index, it gives the total gap before the cell.
                    int offsetY = i == 0 ? 0 : vGap;
                    int offsetX = j == 0 ? 0 : hGap;

                    // vertical alignment bits: 0x02 center, 0x10 top, 0x20 bottom
                    if ((alignFlags & 0x02) == 0x02) {
                        item.posY = i * cellHeight + offsetY * i + (cellHeight - item.getHeight()) / 2;
                    } else if ((alignFlags & 0x10) == 0x10) {
                        item.posY = i * cellHeight + offsetY * i;
                    } else if ((alignFlags & 0x20) == 0x20) {
                        item.posY = i * cellHeight + offsetY * i + (cellHeight - item.getHeight());
                    } else {
                        // An alignment with none of the listed bits is rejected here, at layout
                        // time rather than in the constructor.
                        throw new IllegalArgumentException();
                    }

                    // horizontal alignment bits: 0x01 center, 0x04 left, 0x08 right
                    if ((alignFlags & 0x01) == 0x01) {
                        // For example, with cell width 50 and element width 30, column 2 gives 100
                        // + (50 − 30) / 2 = 110 before padding.
                        item.posX = j * cellWidth + offsetX * j + (cellWidth - item.getWidth()) / 2;
                    } else if ((alignFlags & 0x04) == 0x04) {
                        item.posX = j * cellWidth + offsetX * j;
                    } else if ((alignFlags & 0x08) == 0x08) {
                        item.posX = j * cellWidth + offsetX * j + (cellWidth - item.getWidth());
                    } else {
                        throw new IllegalArgumentException();
                    }

                    // Only the left and top padding shift the elements; the right and bottom
                    // padding only enlarge the container.
                    item.posX += ((padding >>> 8) & 0xFF);
                    item.posY += padding >>> 24;
                }
            }
        }
    }
}
