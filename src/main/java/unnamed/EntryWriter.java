package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Writes each visited entry to the shared stream, in visit order.
 */
public final class EntryWriter implements RecordVisitor {

	private DataOutputStream output;

	public EntryWriter(DataOutputStream out) {
		output = out;
	}

	public final void visit(Skin skin) {
		try {
			skin.write(output);
		} catch (IOException e) {
			// Just print an error message and go on.
			e.printStackTrace();
		}
	}

}
