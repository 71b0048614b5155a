package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * Container for persistable Skin entries.
 * Keeps entries in position-based order.
 * Supports serialization of the entries.
 */
public class ItemList implements Persistable {

    /**
     * Internal storage for skin items.
     * Lazily initialized when the first item is added.
     */
    private Vector items;

    /** Cursor used during position-based insertion sorting. */
    private ClosestEntryFinder cursor;

    /**
     * Returns the internal list of skin items.
     *
     * Returns:
     *  the Vector containing Skin instances, or null if empty
     */
    public final Vector getItems() {
        return items;
    }

    /**
     * Adds a skin item to the list based on its position.
     * Finds the closest existing item to maintain position ordering.
     * Creates the Vector on first call.
     * Inserts the item immediately after the closest match.
     *
     * Params:
     *  skin - the Skin instance to add
     */
    public final void add(Skin skin) {

        // Skin list is empty, create the vector and add directly

        if (items == null) {
            // The Vector exists only after the first add, or after a read whose flag is set.
            items = new Vector();
            items.addElement(skin);
            return;
        }

        // Vector already contains skin items

        else {

            // Find the entry closest to the skin's date

            cursor = new ClosestEntryFinder(skin.getDate());

            // The finder sees every current item and picks the one closest to the new skin's date.
            forEach(cursor);

            Skin closest = cursor.getClosest();

            // Insert after the closest entry found, or at start if none

            int targetIndex = 0;

            // With no match the skin goes to the front. Otherwise it goes right after the match: a
            // match at index 2 gives index 3.
            if (closest != null) {
                targetIndex = items.indexOf(closest) + 1;
            }

            items.insertElementAt(skin, targetIndex);
        }
    }

    /**
     * Iterates through all items and delegates processing to the visitor.
     * Does nothing if the item list is empty.
     *
     * Params:
     *  visitor - the RecordVisitor to process each item
     */
    public final void forEach(RecordVisitor visitor) {

        // Nothing to iterate if no items

        if (items == null) {
            return;
        }

        for (int i = 0; i < items.size(); i++) {
            // Items are visited in list order; write and read both rely on this to pair entries.
            visitor.visit((Skin) items.elementAt(i));
        }
    }

    /**
     * Writes the item list to an output stream.
     * Writes a boolean indicating whether items exist.
     * If items exist, writes the count followed by each serialized Skin.
     * Uses EntryWriter to serialize each skin item.
     *
     * Params:
     *  stream - the output stream to write to
     *
     * Throws:
     *  IOException - if an I/O error occurs
     */
    public final void write(DataOutputStream stream) throws IOException {

        // Indicate whether skins exist

        stream.writeBoolean(items != null);

        // The layout is a presence flag, then a one-byte count, then each entry in list order, and
        // read consumes the same layout. write(int) keeps only the low 8 bits of the count, so the
        // field holds 0–255.
        if (items != null) {

            // Write skin count

            stream.write(items.size());

            // Write each skin entry

            forEach(new EntryWriter(stream));
        }
    }

    /**
     * Reads the item list from an input stream.
     * Checks a boolean flag to determine whether items exist.
     * If items exist, reads the count and reconstructs the Vector with Skin instances.
     * Uses EntryReader to deserialize each skin entry.
     *
     * Params:
     *  stream - the input stream to read from
     *
     * Throws:
     *  IOException - if an I/O error occurs
     */
    public final void read(DataInputStream stream) throws IOException {

        // Load skins only if any exist

        if (stream.readBoolean()) {

            // Create the list

            items = new Vector();

            // Read skin count and populate the list

            int count = stream.read();

            // read() returns 0–255, or -1 at end of stream, which runs the loop zero times. Blank
            // skins are created first and EntryReader then fills them in order, so the count must
            // match the entries written. When the flag is false, items is left as it was.
            for (int i = 0; i < count; i++) {
                items.addElement(new Skin());
            }

            // Deserialize each skin entry

            forEach(new EntryReader(stream));
        }
    }
}
