/*
 * Pairs an index with an int value and an optional date, and persists only the index and the
 * value, as two ints.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class IndexedValue implements Persistable {

	private int index;
	private int value;
	private CalendarDate date;

	public IndexedValue() {
	}

	public IndexedValue(int n, int val) {
		index = n;
		value = val;
	}

	public final int getIndex() {
		return index;
	}

	public final int getValue() {
		return value;
	}

	public final void setValue(int v) {
		value = v;
	}

	public final void setDate(CalendarDate d) {
		date = d;
	}

	public final CalendarDate getDate() {
		return date;
	}

	/**
	 * date is not written, so after read it keeps the object's current value, which is null on a
	 * fresh instance.
	 */
	public final void write(DataOutputStream out) throws IOException {
		out.writeInt(index);
		out.writeInt(value);
	}

	public final void read(DataInputStream in) throws IOException {
		index = in.readInt();
		value = in.readInt();
	}

}
