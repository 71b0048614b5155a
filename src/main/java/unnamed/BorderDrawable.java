/*
 * Paints a border from one-pixel lines, with its own width and colour for each side, inside the
 * element's bounds. The four widths are packed one byte each into an int, and the four colours are
 * packed as 32-bit halves of two longs. setWidths and setColor fill these packed fields, and paint
 * unpacks them. Sides are drawn top, bottom, right, left, so the later sides overdraw the earlier
 * ones where they meet at the corners.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class BorderDrawable implements Drawable {
	/**
	 * Top width in bits 24-31, bottom in 16-23, left in 8-15, right in 0-7.
	 */
	private int widths;
	/**
	 * colorsA holds left in the high half and right in the low half; colorsB holds top in the high
	 * half and bottom in the low half.
	 */
	private long colorsA, colorsB;
	/**
	 * Loop counter shared by setWidths and every paint loop.
	 */
	private int index;

	/**
	 * Clears the byte at the given offset, then ORs in the shifted value; for example, 3 at offset
	 * 24 sets the top byte to 0x03.
	 */
	private void setPackedWidth(int value, int offset) {
		if (offset != 3 * 8 && offset != 2 * 8 && offset != 1 * 8 && offset != 0 * 8)
			throw new IllegalArgumentException();

		value <<= offset;

		widths &= ~(0xFF << offset);
		widths |= value;
	}

	private void setPackedColor(long value, int offset) {
		// An int colour with its top bit set must not sign-extend into the other half.
		value &= 0xFFFFFFFFL;
		if (offset == 3 * 8) {
			value <<= 32;
			colorsB &= 0x00000000FFFFFFFFL;
			colorsB |= value;
		} else if (offset == 2 * 8) {
			colorsB &= 0xFFFFFFFF00000000L;
			colorsB |= value;
		} else if (offset == 1 * 8) {
			value <<= 32;
			colorsA &= 0x00000000FFFFFFFFL;
			colorsA |= value;
		} else if (offset == 0 * 8) {
			colorsA &= 0xFFFFFFFF00000000L;
			colorsA |= value;
		} else {
			throw new IllegalArgumentException();
		}
	}

	public final void setAllWidths(int value) {
		setWidths(new int[] {value, value, value, value});
	}

	/**
	 * Values are in the order top, right, bottom, left; a negative value throws before any byte is
	 * changed.
	 */
	public final void setWidths(int values[]) {
		if (values == null || values.length != 4)
			throw new IllegalArgumentException();

		for (index = 0; index < values.length; index++) {
			if (values[index] < 0)
				throw new IllegalArgumentException();
		}

		if (values[0] >= 0 || values[1] >= 0 || values[2] >= 0 || values[3] >= 0) {
			setPackedWidth(values[0], 3 * 8);
			setPackedWidth(values[1], 0 * 8);
			setPackedWidth(values[2], 2 * 8);
			setPackedWidth(values[3], 1 * 8);
		}
	}

	/**
	 * All four sides get the same colour, stored in both halves of both longs.
	 */
	public final void setColor(int color) {
		int values[] = {color, color, color, color};

		if (values == null || values.length != 4)
			throw new IllegalArgumentException();

		setPackedColor(values[0], 3 * 8);
		setPackedColor(values[1], 0 * 8);
		setPackedColor(values[2], 2 * 8);
		setPackedColor(values[3], 1 * 8);
	}

	public final void paint(Element element, Graphics g) {
		int t, b, r, l;

		// The top byte needs no mask, because the unsigned shift by 24 leaves only 8 bits.
		t = widths >>> (3 * 8);
		g.setColor((int) (colorsB >>> 32));
		// Width n draws rows 0 to n-1, so width 2 fills rows 0 and 1.
		for (index = 0; index < t; index++)
			g.drawLine(0, index, element.getWidth() - 1, index);

		b = (widths >>> (2 * 8)) & 0xFF;
		g.setColor((int) colorsB);
		for (index = 0; index < b; index++)
			g.drawLine(0, element.getHeight() - index - 1,
					element.getWidth() - 1, element.getHeight() - index - 1);

		// Right lines start at the last column and move inward.
		r = widths & 0xFF;
		g.setColor((int) colorsA);
		for (index = 0; index < r; index++)
			g.drawLine(element.getWidth() - index - 1, 0,
					element.getWidth() - index - 1, element.getHeight() - 1);

		l = (widths >>> (1 * 8)) & 0xFF;
		g.setColor((int) (colorsA >>> 32));
		for (index = 0; index < l; index++)
			g.drawLine(index, 0, index, element.getHeight() - 1);
	}
}
