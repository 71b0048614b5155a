package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Interface implemented by objects which can be written to and read from a stream.
 */
public interface Persistable {

	/**
	 * Write this object in a stream.
	 * 
	 * @param out
	 *            Where to write the items.
	 * @throws IOException
	 *             On write error.
	 */
	public abstract void write(DataOutputStream out) throws IOException;

	/**
	 * Read this object from a stream.
	 * 
	 * @param in
	 *            Where to read the items from.
	 * @throws IOException
	 *             On read error.
	 */
	public abstract void read(DataInputStream in) throws IOException;

}
