/*
 * Tests that the unit labels follow the saved weight and temperature settings, and that the chart
 * collects one month's stored readings in those units. Each check first writes settings and a
 * record list to the record store through store, then reads them back through Utils. Records are
 * always saved in units 17 and 19, which the label test shows as Kg and °C.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

/** The unit settings and the chart's collection of stored values, on the emulator's record store. */
public class UnitsAndChartTest {

    @BeforeClass
    public static void startApp() throws Exception {
        // Runs once for the whole class, and both tests use the app started here for settings and
        // the record store.
        AppDriver.start();
    }

    private static void store(int start, int end, Skin[] records) {
        AppSettings settings = AppDriver.settings();
        settings.setWeightUnit(start);
        settings.setTemperatureUnit(end);
        // Settings are saved as record 2 and the list as record 1, and each call saves both again,
        // so the chart test's second half reads only its own record.
        RecordStoreManager.getInstance().save(settings, 2);
        ItemList list = new ItemList();
        for (int i = 0; i < records.length; i++) {
            list.add(records[i]);
        }
        OptionalReminder reminder = new OptionalReminder();
        reminder.setReminder(list);
        RecordStoreManager.getInstance().save(reminder, 1);
    }

    private static Skin record(int day, int month, String kg, String celsius) {
        Skin skin = new Skin();
        skin.setDate(new CalendarDate(day, month, 2025));
        skin.setWeight(kg);
        skin.setWeightUnit(17);
        skin.setTemperature(celsius);
        skin.setTemperatureUnit(19);
        return skin;
    }

    @Test
    public void unitLabelsReadTheirOwnSetting() {
        store(17, 20, new Skin[0]);
        assertEquals("Kg", Utils.getWeightUnit());
        assertEquals("°F", Utils.getTemperatureUnit());
        store(18, 19, new Skin[0]);
        assertEquals("lb", Utils.getWeightUnit());
        assertEquals("°C", Utils.getTemperatureUnit());
    }

    @Test
    public void chartCollectsTheMonthsValuesInTheChosenUnits() {
        store(17, 19, new Skin[] { record(3, 4, "60", "36.5"), record(9, 4, "61", "37"), record(9, 5, "62", "37.5") });
        // A first argument of 4 picks weight and 3 picks temperature, here for April 2025; the May
        // record is left out, giving two points whose X is the day.
        DataPoint[] weight = Utils.collectValues(4, 4, 2025);
        assertEquals(2, weight.length);
        assertEquals(3, weight[0].getX());
        assertEquals(60f, weight[0].getValue(), 0.001f);
        assertEquals(36.5f, Utils.collectValues(3, 4, 2025)[0].getValue(), 0.001f);

        store(18, 20, new Skin[] { record(9, 4, "61", "37") });
        // The only stored point is 61 kg, read back in pounds, and 37 °C becomes 37 × 9/5 + 32 =
        // 98.6 °F.
        assertEquals(Utils.kgToLb(61f), Utils.collectValues(4, 4, 2025)[0].getValue(), 0.001f);
        assertEquals(98.6f, Utils.collectValues(3, 4, 2025)[0].getValue(), 0.01f);
    }
}
