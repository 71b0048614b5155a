/*
 * Holds four edge sizes, packed one byte each into an int, plus a list of Drawable children. Each
 * edge change notifies the listeners kept by Observable. setEdges takes top, left, bottom, right
 * and stores them at bits 24-31, 0-7, 16-23 and 8-15.
 */
package unnamed;

import java.util.Vector;

public final class PaddedBox extends Observable {
	private int edges;
	private Vector children;

	public final void addChild(Drawable drawable) {
		if (children == null)
			children = new Vector();

		children.addElement(drawable);
	}

	/**
	 * Returns the live vector, which stays null until the first addChild.
	 */
	public final Vector getChildren() {
		return children;
	}

	public final void clearChildren() {
		if (children != null)
			children.removeAllElements();
	}

	private void setEdge(int value, int offset) {
		if ((offset != 3 * 8 && offset != 2 * 8 && offset != 1 * 8 && offset != 0 * 8) || value < 0)
			throw new IllegalArgumentException();

		// Masking keeps the value to one byte, so 300 is stored as 44.
		value = (value & 0xFF) << offset;

		edges &= ~(0xFF << offset);
		edges |= value;

		// Notifies on every single edge, so setEdges and setAllEdges fire four notifications.
		notifyListeners();
	}

	public final int getEdge(int offset) {
		if (offset != 3 * 8 && offset != 2 * 8 && offset != 1 * 8 && offset != 0 * 8)
			throw new IllegalArgumentException();

		return (edges >>> offset) & 0xFF;
	}

	public final void setAllEdges(int value) {
		applyEdges(new int[] {value, value, value, value});
	}

	public final void setEdges(int top, int left, int bottom, int right) {
		applyEdges(new int[] {top, left, bottom, right});
	}

	private void applyEdges(int values[]) {
		if (values == null || values.length != 4)
			throw new IllegalArgumentException();

		for (int index = 0; index < values.length; index++) {
			if (values[index] < 0)
				throw new IllegalArgumentException();
		}

		if (values[0] >= 0 || values[1] >= 0 || values[2] >= 0 || values[3] >= 0) {
			setEdge(values[0], 3 * 8);
			setEdge(values[1], 0 * 8);
			setEdge(values[2], 2 * 8);
			setEdge(values[3], 1 * 8);
		}
	}

	public final boolean hasEdges() {
		// Zero only when all four bytes are zero.
		return edges != 0;
	}

	public final int getEdges() {
		return edges;
	}
}
