package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Record store I/O
 */
public final class RecordStoreManager {

    /**
     * User data stored in RMS.
     */
    private RecordStore userStore;

    /**
     * Settings data stored in RMS.
     */
    private RecordStore settingsStore;

    /** Singleton instance */
    private static RecordStoreManager instance;

    /**
     * Opens both record stores on construction.
     * Prints the stack trace if the stores cannot be opened or created.
     */
    private RecordStoreManager() {
        try {
            // Both stores are created if absent. An exception is only printed: if USER opens but
            // SETTINGS fails, settingsStore stays null.
            userStore = RecordStore.openRecordStore("USER", true);
            settingsStore = RecordStore.openRecordStore("SETTINGS", true);
        } catch (RecordStoreException e) {
            e.printStackTrace();
        }
    }

    /**
     * Retrieves the singleton instance, creating it if necessary.
     *
     * Returns:
     *  the singleton instance
     */
    public static RecordStoreManager getInstance() {
        if (instance == null) {
            instance = new RecordStoreManager();
        }
        return instance;
    }

    /**
     * Saves serializable data to the specified record store.
     *
     * Params:
     *  entity  - the serializable object to save
     *  storeId - the target store (1 = USER, 2 = SETTINGS)
     */
    public final void save(Persistable entity, int storeId) {
        // Any store ID other than 1 or 2 is ignored without error.
        switch (storeId) {
            case 1:
                writeRecord(userStore, entity);
                return;

            case 2:
                writeRecord(settingsStore, entity);
        }
    }

    /**
     * Loads previously saved data from the specified record store
     * and reconstructs the appropriate object type.
     * Returns null if the store is empty or the store ID is invalid.
     *
     * Params:
     *  storeId - the source store (1 = USER, 2 = SETTINGS)
     *
     * Returns:
     *  the loaded serializable object, or null
     */
    public final Persistable load(int storeId) {
        switch (storeId) {
            case 1:
                // Each store has a fixed type. Store 1 is always read back as OptionalReminder and
                // store 2 as AppSettings, so save must be given the matching type.
                return readRecord(userStore, new OptionalReminder());

            case 2:
                return readRecord(settingsStore, new AppSettings());

            default:
                return null;
        }
    }

    /**
     * Writes serializable data to a record store, replacing any existing record.
     * Deletes all existing records before adding the new one.
     * Uses ByteArrayOutputStream to serialize the object.
     *
     * Params:
     *  recordStore - the target record store
     *  entity      - the serializable object to write
     */
    private void writeRecord(RecordStore recordStore, Persistable entity) {
        try {

            // Delete all existing records

            try {
                // Clearing first keeps at most one record in the store, which readRecord relies on
                // when it reads the newest ID. A failure here is only printed, and the new record
                // is still added.
                if (recordStore.getNumRecords() > 0) {
                    RecordEnumeration records = recordStore.enumerateRecords(null, null, false);
                    while (records.hasNextElement()) {
                        recordStore.deleteRecord(records.nextRecordId());
                    }
                }
            } catch (RecordStoreException e) {
                e.printStackTrace();
            }

            // Serialize and write

            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            DataOutputStream dataOut = new DataOutputStream(byteOut);

            try {
                // The whole entity is serialized into memory before addRecord, so an exception
                // from write adds nothing to the store.
                entity.write(dataOut);
                dataOut.flush();

                byte[] data = byteOut.toByteArray();
                recordStore.addRecord(data, 0, data.length);
            } finally {
                byteOut.close();
                dataOut.close();
            }
        } catch (Throwable e) {
            // Checked exceptions such as IOException and RecordStoreException leave unchanged,
            // without a throws clause.
            throw rethrow(e);
        }
    }

    /**
     * Reads serializable data from the most recent record in a record store.
     * Populates the prototype object with the loaded data and returns it.
     * Returns null if the store contains no records.
     * Uses DataInputStream to deserialize the object.
     *
     * Params:
     *  recordStore - the source record store
     *  prototype   - a blank instance to populate with loaded data
     *
     * Returns:
     *  the populated instance, or null if the store is empty
     */
    private static Persistable readRecord(RecordStore recordStore, Persistable prototype) {
        try {
            ByteArrayInputStream byteIn = null;
            DataInputStream dataIn = null;

            try {

                // Nothing to read

                if (recordStore.getNumRecords() <= 0) {
                    return null;
                }

                // Read the most recent record

                int lastRecordId = recordStore.getNextRecordID() - 1;
                // Record IDs only grow, so the ID just below getNextRecordID is the record most
                // recently added by writeRecord.
                byte[] data = recordStore.getRecord(lastRecordId);

                byteIn = new ByteArrayInputStream(data);
                dataIn = new DataInputStream(byteIn);

                // The prototype is filled in place and returned; load() passes a new instance on
                // every call.
                prototype.read(dataIn);
            } finally {

                // Ensure streams are closed

                if (dataIn != null) {
                    // Both streams are still null when the store was empty, hence the checks.
                    dataIn.close();
                }
                if (byteIn != null) {
                    byteIn.close();
                }
            }

            // prototype populated with the loaded data

            return prototype;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Rethrows any throwable without declaring it.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so no check happens and any Throwable is thrown as is. Callers
        // write "throw rethrow(e)" so the compiler sees that path end.
        throw (T) thrown;
    }
}
