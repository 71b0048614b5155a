/*
 * Wraps a possibly null ItemList and persists it behind a boolean presence flag.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class OptionalReminder implements Persistable {

	private ItemList reminder;

	public final ItemList getReminder() {
		return reminder;
	}

	public final void setReminder(ItemList val) {
		reminder = val;
	}

	public final void write(DataOutputStream out) throws IOException {
		out.writeBoolean(reminder != null);
		if (reminder != null) {
			reminder.write(out);
		}
	}

	/**
	 * A false flag leaves reminder untouched, so reading into a reused object keeps its old list.
	 */
	public final void read(DataInputStream in) throws IOException {
		if (in.readBoolean() == true) {
			reminder = new ItemList();
			reminder.read(in);
		}
	}

}
