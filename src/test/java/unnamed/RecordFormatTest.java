/*
 * Writes objects through their Persistable write method into a byte array, reads them into fresh
 * instances and compares the fields, for AppSettings, a Skin record and an ItemList of Skins. The
 * same list checks sorted insertion and removal by date through Utils.removeMatching.
 * Utils.applyValue is checked for which part of a Skin each field number fills. CalendarDate
 * months count from 0, as the ordering test shows.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.Test;

/** The stored formats: what is written reads back the same, and the record list keeps dates in order. */
public class RecordFormatTest {

    /**
     * write and read must walk the fields in the same order, because read gets only the raw bytes.
     */
    private static void copy(Persistable from, Persistable to) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        from.write(new DataOutputStream(bytes));
        to.read(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
    }

    /**
     * Builds a Skin with only its date set, which is what the record list sorts and matches on.
     */
    private static Skin day(int d, int m, int y) {
        Skin skin = new Skin();
        skin.setDate(new CalendarDate(d, m, y));
        return skin;
    }

    @Test
    public void settingsReadBackAsWritten() throws IOException {
        AppSettings settings = new AppSettings();
        settings.setDefaults();
        settings.getAccount().setPin(4321);
        settings.setCycleLength(30);
        settings.setTemperatureUnit(20);
        settings.setLastPeriod(new CalendarDate(3, 1, 2025));
        settings.setLocale("de-DE");
        settings.setTheme(2);
        settings.setTermsAccepted(true);

        // The reader starts as a bare instance, so each asserted value can only have come from the
        // stream.
        AppSettings read = new AppSettings();
        copy(settings, read);
        assertEquals(4321, read.getAccount().getPin());
        assertEquals(30, read.getCycleLength());
        assertEquals(20, read.getTemperatureUnit());
        assertEquals(new CalendarDate(3, 1, 2025), read.getLastPeriod());
        assertEquals("de-DE", read.getLocale());
        assertEquals(2, read.getTheme());
        assertTrue(read.isTermsAccepted());
    }

    @Test
    public void recordReadsBackWithItsParts() throws IOException {
        Skin skin = day(9, 11, 2026);
        // The mood part is created and then given value 3. The pill part is never set and reads
        // back as null, so an absent part survives the round trip.
        skin.setMood(new IndexedValue(1, -1));
        skin.getMood().setValue(3);
        skin.setWeight("61.5");
        skin.setTemperature("36.6");
        skin.setSymptoms(new int[] { 0, 4 });
        skin.setNotes("note");

        Skin read = new Skin();
        copy(skin, read);
        assertEquals(new CalendarDate(9, 11, 2026), read.getDate());
        assertEquals(3, read.getMood().getValue());
        assertNull(read.getPill());
        assertEquals("61.5", read.getWeight());
        assertEquals("36.6", read.getTemperature());
        // Symptoms are compared element by element.
        assertArrayEquals(new int[] { 0, 4 }, read.getSymptoms());
        assertEquals("note", read.getNotes());
    }

    @Test
    public void recordListKeepsDatesInOrderAndDropsOnlyTheMatchingDay() throws IOException {
        ItemList list = new ItemList();
        // Month 2 of 2025, month 0 of 2025 and month 11 of 2024. Added out of order, they come
        // back as December 2024, January 2025, March 2025, so add inserts by date rather than
        // appending.
        Skin march = day(5, 2, 2025), january = day(20, 0, 2025), december = day(1, 11, 2024);
        list.add(march);
        list.add(december);
        list.add(january);
        assertSame(december, list.getItems().elementAt(0));
        assertSame(january, list.getItems().elementAt(1));
        assertSame(march, list.getItems().elementAt(2));

        ItemList read = new ItemList();
        copy(list, read);
        // The copy keeps the same order: index 1 is still 20/0/2025.
        assertEquals(new CalendarDate(20, 0, 2025), ((Skin) read.getItems().elementAt(1)).getDate());

        // Only the record with that exact date is dropped: two remain, and March moves up to index
        // 1.
        Utils.removeMatching(new CalendarDate(20, 0, 2025), list);
        assertEquals(2, list.getItems().size());
        assertSame(march, list.getItems().elementAt(1));
    }

    @Test
    public void choiceValuesGoToThePartsTheFormReads() {
        Skin skin = day(1, 0, 2025);
        java.util.Vector one = new java.util.Vector();
        one.addElement(new Integer(2));
        // The same one-element vector goes to field numbers 1 and 6. The assertions show the
        // number picking the part (mood for 1, pill for 6) and becoming its index.
        Utils.applyValue(skin, 1, one);
        Utils.applyValue(skin, 6, one);
        assertEquals(1, skin.getMood().getIndex());
        assertEquals(6, skin.getPill().getIndex());
    }
}
