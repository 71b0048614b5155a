/*
 * Pointer callbacks, one of which also takes in-range and out-range indices.
 */
package unnamed;

public interface KeyHandler {
	boolean onPointer(int action, int x, int y);

	boolean onPointerRange(int action, int x, int y, int inrangeIndex, int outrangeIndex);
}
