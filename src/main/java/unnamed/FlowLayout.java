/*
 * Arranges a container's elements in rows along the flow direction, wrapping to a new row when the
 * next element would exceed the container's inner size. Each row is measured and its fill-flagged
 * elements are widened to share the leftover space. The container is then resized to enclose the
 * rows so far, and alignItems assigns positions. Placed elements are removed from the passed list
 * until it is empty. With the fixed settings, flow is horizontal and alignment 3 sets both
 * centring bits, 0x01 and 0x02.
 */
package unnamed;

import java.util.Enumeration;

/**
 * Flow-oriented layout manager.
 */
public final class FlowLayout implements Layout
{
    /**
     * Direction bits. The same bits in a child's getFillFlags() mark it to fill width (0x40) or
     * height (0x80).
     */
    private static final int FF_HORIZONTAL = 0x40;
    private static final int FF_VERTICAL   = 0x80;

    private int layoutFlags;   
    private int alignFlags;    
    private int horizontalGap; 
    private int verticalGap;   

    public FlowLayout(int flowFlags, int alignFlags, int hGap, int vGap) {
        // flow direction and alignment are fixed; the flowFlags and alignFlags arguments are not used
        int flow = FF_HORIZONTAL;
        if (flow != FF_VERTICAL && flow != FF_HORIZONTAL) {
            throw new IllegalArgumentException();
        }
        this.layoutFlags = flow;

        int align = 3;
        if (align != 20 && align != 36 && align != 6 && align != 17 && align != 33
                && align != 3 && align != 24 && align != 40 && align != 10) {
            throw new IllegalArgumentException();
        }
        this.alignFlags = align;

        // Gaps must not be negative; each is added between neighbouring elements and between rows.
        if (hGap < 0) {
            throw new IllegalArgumentException();
        }
        this.horizontalGap = hGap;
        if (vGap < 0) {
            throw new IllegalArgumentException();
        }
        this.verticalGap = vGap;
    }

    public final void layout(ComponentGroup container, ComponentList items) {
        if (container == null || items == null) {
            throw new IllegalArgumentException();
        }

        // An empty container is left as it is, and the item list is not consumed.
        if (container.count() == 0) {
            return;
        }

        // The style packs four 8-bit paddings into one int: top in bits 24–31, bottom 16–23, left
        // 8–15 and right 0–7. For example, 0x04030201 gives top 4, bottom 3, left 2 and right 1.
        int padding = container.getStyle() == null ? 0 : container.getStyle().getEdges();
        int padT = padding >>> 24;
        int padB = (padding >>> 16) & 0xFF;
        int padL = (padding >>> 8) & 0xFF;
        int padR = padding & 0xFF;

        // availableSpace is the inner length along the flow; a row may not exceed it unless the
        // row holds a single element.
        int availableSpace = 0;
        if ((layoutFlags & FF_VERTICAL) == FF_VERTICAL) {
            availableSpace = container.getHeight() - (padT + padB);
        } else if ((layoutFlags & FF_HORIZONTAL) == FF_HORIZONTAL) {
            availableSpace = container.getWidth() - (padL + padR);
        }

        layoutRows(container, items, availableSpace, padL, padT);
    }

    private void layoutRows(ComponentGroup container, ComponentList items, int availableSpace, int startX, int startY) {
        int x = startX;
        int y = startY;

        // Each pass builds and places one row, then drops that row's elements from items, so the
        // loop ends once every element has been placed.
        while (!items.isEmpty()) {
            int fillTotal = 0;
            int spaceUsed = 0;
            int maxSize = 0;
            int count = 0;
            Enumeration node;
            ComponentList currentRow = new ComponentList();
            ComponentList fillItems = new ComponentList();

            for (node = items.elements(); node.hasMoreElements();) {
                Element child = (Element) node.nextElement();

                boolean fill;
                if ((layoutFlags & FF_HORIZONTAL) == FF_HORIZONTAL) {
                    fill = (child.getFillFlags() & FF_HORIZONTAL) == FF_HORIZONTAL;
                } else {
                    fill = (child.getFillFlags() & FF_VERTICAL) == FF_VERTICAL;
                }

                // A fill element is measured at its maximum size in the flow direction; other
                // elements use their current size, and because alignFlags has bit 0x80 clear, that
                // size is their width.
                int childSize = (fill ? 
                    (layoutFlags & FF_VERTICAL) == FF_VERTICAL ? child.getMaxHeight() : child.getMaxWidth() :
                    (alignFlags & FF_VERTICAL) == FF_VERTICAL ? child.getHeight() : child.getWidth());

                // A gap precedes every element except the first in the row.
                spaceUsed += count == 0 ? 0 : ((layoutFlags & FF_VERTICAL) == FF_VERTICAL ? verticalGap : horizontalGap);
                spaceUsed += childSize;

                // The row must already be non-empty, so an element larger than availableSpace
                // still gets a row of its own; otherwise the outer loop would never advance. On
                // overflow the element's size and gap are taken back out and the row ends, and
                // that element starts the next row.
                if (spaceUsed > availableSpace && !currentRow.isEmpty()) {
                    spaceUsed -= count == 0 ? 0 : ((layoutFlags & FF_VERTICAL) == FF_VERTICAL ? verticalGap : horizontalGap);
                    spaceUsed -= childSize;
                    break;
                }

                currentRow.add(child);
                if (fill) {
                    fillTotal += childSize;
                    fillItems.add(child);
                }
                // maxSize tracks the row's extent across the flow, which is the tallest element
                // when flowing horizontally.
                maxSize = Math.max(maxSize, (layoutFlags & FF_VERTICAL) == FF_VERTICAL ? child.getWidth() : child.getHeight());
                count++;
            }

            // space shared by the fill items: their own size plus what is left in the row
            int fillAvailable = fillTotal + (availableSpace - spaceUsed);

            // Fill elements whose maximum width exceeds an even share of fillAvailable are dropped
            // one at a time, their width is taken from the pool and the share is recomputed. The
            // enumeration restarts after each removal because the list has changed. For example,
            // with a pool of 300 and maximum widths 200, 50 and 50, the share of 100 is below 200,
            // so that element is dropped. That leaves 100 for two elements, a share of 50 that
            // both accept, so fillSpace is 50.
            boolean retry = true;
            int fillSpace = 0;
            if (fillItems.size() > 0) {
                while (retry) {
                    Enumeration e = fillItems.elements();
                    boolean changed = false;
                    while (e.hasMoreElements()) {
                        Element item = (Element) e.nextElement();
                        int minSize = (layoutFlags & FF_HORIZONTAL) == FF_HORIZONTAL ? item.getMaxWidth() : item.getMaxHeight();

                        if (fillAvailable / fillItems.size() < minSize) {
                            fillItems.remove(item);
                            fillAvailable -= minSize;
                            changed = true;
                            break;
                        }
                    }
                    retry = changed;
                }
                // When every fill item was dropped, each keeps its own bound (fillSpace 0).
                if (fillItems.size() > 0) {
                    fillSpace = fillAvailable / fillItems.size();
                }
            }

            // Each fill element gets the larger of fillSpace and its maximum width, so dropped
            // ones keep their maximum. Elements flagged 0x80 also stretch across the flow to at
            // least the row's maxSize.
            for (node = currentRow.elements(); node.hasMoreElements();) {
                Element child = (Element) node.nextElement();
                int newWidth = child.getWidth();
                int newHeight = child.getHeight();

                boolean fill;
                if ((layoutFlags & FF_HORIZONTAL) == FF_HORIZONTAL) {
                    fill = (child.getFillFlags() & FF_HORIZONTAL) == FF_HORIZONTAL;
                    if (fill) {
                        newWidth = fillSpace > child.getMaxWidth() ? fillSpace : child.getMaxWidth();
                    }
                    if ((child.getFillFlags() & FF_VERTICAL) == FF_VERTICAL) {
                        newHeight = maxSize > child.getMaxHeight() ? maxSize : child.getMaxHeight();
                    }
                    child.setSize(newWidth, newHeight);
                } else {
                    fill = (child.getFillFlags() & FF_HORIZONTAL) == FF_HORIZONTAL;
                    if (fill) {
                        newHeight = fillSpace > child.getMaxHeight() ? fillSpace : child.getMaxWidth();
                    }
                    if ((child.getFillFlags() & FF_VERTICAL) == FF_VERTICAL) {
                        newWidth = maxSize > child.getMaxWidth() ? maxSize : child.getMaxWidth();
                    }
                    child.setSize(newWidth, newHeight);
                }
            }

            // Resizing can change heights, so the row's extent is measured again before the
            // container is sized and the items are aligned.
            for (node = currentRow.elements(); node.hasMoreElements();) {
                Element child = (Element) node.nextElement();
                maxSize = Math.max(maxSize, (layoutFlags & FF_VERTICAL) == FF_VERTICAL ? child.getWidth() : child.getHeight());
            }

            // The container's cross size is set to reach past this row, so after the last row it
            // encloses all rows; each row overwrites the previous value.
            int newWidth = container.getWidth();
            int newHeight = container.getHeight();
            if ((layoutFlags & FF_VERTICAL) == FF_VERTICAL) {
            newWidth = x + maxSize + (container.getStyle() == null ? 0 : container.getStyle().getEdge(0));
            } else {
            newHeight = y + maxSize + (container.getStyle() == null ? 0 : container.getStyle().getEdge(16));
            }

            container.setSize(newWidth, newHeight, false);

            // When fill elements remain, they take up the leftover length, so the row starts at x
            // with no alignment shift.
            if (!fillItems.isEmpty()) {
                alignItems(currentRow, maxSize, x, y);
            } else {
                // alignment bits: 0x20 bottom, 0x02 vertical center, 0x08 right, 0x01 horizontal center
                int modX = x;
                int modY = y;
                if ((layoutFlags & FF_VERTICAL) == FF_VERTICAL) {
                    if ((alignFlags & 0x20) == 0x20) {
                        modY = y + availableSpace - spaceUsed;
                    } else if ((alignFlags & 0x02) == 0x02) {
                        modY = y + (availableSpace - spaceUsed) / 2;
                    }
                } else {
                    // For example, availableSpace 200 and spaceUsed 140 shift a right-aligned row
                    // by 60 and a centred one by 30.
                    if ((alignFlags & 0x08) == 0x08) {
                        modX = x + availableSpace - spaceUsed;
                    } else if ((alignFlags & 0x01) == 0x01) {
                        modX = x + (availableSpace - spaceUsed) / 2;
                    } else if ((alignFlags & 0x01) == 0x01) {
                        modX = x + (availableSpace - spaceUsed) / 2;
                    }
                }
                alignItems(currentRow, maxSize, modX, modY);
            }

            // The next row starts one row extent plus a gap further on.
            if ((layoutFlags & FF_VERTICAL) == FF_VERTICAL) {
                x += (maxSize + horizontalGap);
            } else {
                y += (maxSize + verticalGap);
            }

            for (node = currentRow.elements(); node.hasMoreElements();) {
                items.remove(node.nextElement());
            }
        }
    }

    /**
     * Places a row's elements one after another from (x, y), each starting after the previous
     * element's end plus the gap, and aligns each one across the row within maxSize.
     */
    private void alignItems(ComponentList row, int maxSize, int x, int y) {
        int modX = x;
        int modY = y;
        Element prevItem = null;
        for (Enumeration node = row.elements(); node.hasMoreElements();) {
            Element item = (Element) node.nextElement();

            if ((layoutFlags & FF_HORIZONTAL) == FF_HORIZONTAL) {
                if ((alignFlags & 0x02) == 0x02) {
                    // For example, a row height of 40 and an element height of 20 centre the
                    // element at y + 10; bottom alignment gives y + 20.
                    modY = y + (maxSize - item.getHeight()) / 2;
                } else if ((alignFlags & 0x20) == 0x20) {
                    modY = y + (maxSize - item.getHeight());
                } else {
                    modY = y;
                }

                modX = prevItem == null ? x : prevItem.posX + prevItem.getWidth() + horizontalGap;
            } else {
                if ((alignFlags & 0x01) == 0x01) {
                    modX = x + (maxSize - item.getWidth()) / 2;
                } else if ((alignFlags & 0x08) == 0x08) {
                    modX = x + (maxSize - item.getWidth());
                } else {
                    modX = x;
                }

                modY = prevItem == null ? y : prevItem.posY + prevItem.getHeight() + verticalGap;
            }

            item.posX = modX;
            item.posY = modY;
            prevItem = item;
        }
    }
}
