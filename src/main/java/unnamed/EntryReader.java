package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Fills each visited entry from the shared stream, in visit order.
 */
public final class EntryReader implements RecordVisitor {

	private DataInputStream input;

	public EntryReader(DataInputStream in) {
		input = in;
	}

	public final void visit(Skin skin) {
		try {
			skin.read(input);
		} catch (IOException e) {
			// Just print an error message and go on.
			e.printStackTrace();
		}
	}

}
