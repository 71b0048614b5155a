/*
 * Runs in one app started once for the class, with tests run in name order, because each builds on
 * the records and settings left by the ones before: the day form stores the weight and temperature
 * that the record list, the chart and the unit switch later read. Helpers wrap AppDriver to open
 * tabs, days, settings rows and messages. Assertions check both the screen shown and the data
 * stored, read through Utils and the settings record. The y_ test clears the settings record and
 * z_ ends the app, so both must come last.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/**
 * Jobs 3 and 5 to 16 in one running app, past the first start: each test begins on the calendar
 * and leaves the app on a screen reachable by the tabs.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class JobsTest {

    @BeforeClass
    public static void startApp() throws Exception {
        // Started once for the class, so all state carries over from one test to the next.
        AppDriver.firstStart();
    }

    private static Screen screen() {
        return AppDriver.screen();
    }

    private static MessageDialog row(int n) {
        // Counts only MessageDialog elements below the screen, depth first, so n is the row's
        // place among them; the result is null when there are fewer.
        return (MessageDialog) AppDriver.find(screen(), MessageDialog.class, n);
    }

    /** Opens the record of the 15th cell of the shown month, always a day of the month. */
    private static CalendarDate openDay() throws InterruptedException {
        AppDriver.tab(1);
        AppDriver.tapOn(AppDriver.find(screen(), NumberCell.class, 14));
        assertTrue(screen() instanceof PeriodFormScreen);
        // State index 1 holds the date the form edits, which later tests use to look up the stored
        // record.
        return (CalendarDate) ((PeriodFormScreen) screen()).getState()[1];
    }

    /** Opens the n-th choice row of Settings, scrolled into view. */
    private static void openSettingsRow(int n) throws InterruptedException {
        AppDriver.tab(4);
        MessageDialog row = row(n);
        // scrollTo drags at most six times, so the tap falls on wherever the row ends up.
        AppDriver.scrollTo(row);
        AppDriver.tapOn(row);
    }

    /** Closes the open message and returns its text. */
    private static String closeMessage() throws Exception {
        String message = AppDriver.dialogText();
        // Button 0 of the message body closes it; the assertion then checks that no dialog remains
        // open.
        AppDriver.tapOn(AppDriver.find(AppDriver.dialog().body, Button.class, 0));
        assertNull(AppDriver.dialog());
        return message;
    }

    /** Chooses the weight unit in Settings: 0 kg, 1 lb. */
    private static void chooseWeightUnit(int n) throws Exception {
        openSettingsRow(1);
        assertTrue(screen() instanceof ChoiceScreen);
        // n is the unit's place among the toggle buttons; the right soft key confirms the choice
        // and returns to Settings.
        AppDriver.tapOn(AppDriver.find(screen(), ToggleButton.class, n));
        AppDriver.key(AppDriver.RIGHT_SOFT);
        assertTrue(screen() instanceof SettingsForm);
    }

    /** The record list's row that shows the text, or null. */
    private static MessageDialog listRow(String text) {
        // Looks at the first ten rows only; row(i) is null past the last row, which the check
        // skips.
        for (int i = 0; i < 10; i++) {
            if (row(i) != null && text.equals(row(i).getMessage())) {
                return row(i);
            }
        }
        return null;
    }

    @Test
    public void a_tabsOpenTheirScreens() throws Exception {
        AppDriver.tab(2);
        assertTrue(screen() instanceof PeriodListScreen);
        // no records yet: the list shows its message only
        assertNull(AppDriver.find(screen(), MessageDialog.class, 0));
        // The label found here is the list's message.
        assertNotNull(AppDriver.find(screen(), Label.class, 0));
        AppDriver.tab(3);
        assertTrue(screen() instanceof EventCalendarScreen);
        AppDriver.tab(4);
        assertTrue(screen() instanceof SettingsForm);
        AppDriver.tab(1);
        assertTrue(screen() instanceof CalendarScreen);
    }

    @Test
    public void b_calendarArrowsAndSwipeChangeMonth() throws Exception {
        AppDriver.tab(1);
        // Read from the device clock, so the expected month depends on when the test runs.
        int month = java.util.Calendar.getInstance().get(java.util.Calendar.MONTH);
        CalendarView shown = (CalendarView) AppDriver.find(screen(), CalendarView.class, 0);
        AppDriver.tapOn(AppDriver.find(screen(), ButtonItem.class, 1));
        assertNotSame(shown, AppDriver.find(screen(), CalendarView.class, 0));
        AppDriver.drag(200, 200, 60, 200);
        AppDriver.tapOn(AppDriver.find(screen(), NumberCell.class, 14));
        // The arrow and the leftward swipe each move one month on, so the opened cell lies two
        // months ahead: in November, (10 + 2) % 12 = 0, January.
        assertEquals((month + 2) % 12, ((CalendarDate) ((PeriodFormScreen) screen()).getState()[1]).getMonth());
        AppDriver.key(AppDriver.LEFT_SOFT);
        assertTrue(screen() instanceof CalendarScreen);
    }

    @Test
    public void c_dayFormValidatesAndStoresTheRecord() throws Exception {
        CalendarDate date = openDay();
        // abc in row 3, the weight, is refused: the form stays open and shows a message.
        AppDriver.typeInto(row(3), "abc");
        AppDriver.key(AppDriver.RIGHT_SOFT);
        assertTrue(screen() instanceof PeriodFormScreen);
        closeMessage();

        // With valid values the save shows a message and returns to the calendar, and the stored
        // record holds the values as the typed strings.
        AppDriver.typeInto(row(3), "61.5");
        AppDriver.typeInto(row(2), "36.6");
        AppDriver.key(AppDriver.RIGHT_SOFT);
        closeMessage();
        assertTrue(screen() instanceof CalendarScreen);
        Skin record = Utils.findEntry(date);
        assertEquals("61.5", record.getWeight());
        assertEquals("36.6", record.getTemperature());
    }

    @Test
    public void d_choiceListKeepsTheChoiceInTheForm() throws Exception {
        openDay();
        // Row 0 opens a choice list; toggle 1, once confirmed, writes that choice's text (text id
        // 86) back into the row.
        AppDriver.tapOn(row(0));
        assertTrue(screen() instanceof ItemListScreen);
        AppDriver.tapOn(AppDriver.find(screen(), ToggleButton.class, 1));
        AppDriver.key(AppDriver.RIGHT_SOFT);
        assertTrue(screen() instanceof PeriodFormScreen);
        assertEquals(ResourceManager.getInstance().getText(86), row(0).getMessage());
        AppDriver.key(AppDriver.RIGHT_SOFT);
        closeMessage();
    }

    @Test
    public void e_recordListChangesAStoredPart() throws Exception {
        CalendarDate date = openDay();
        // Leaves the form without saving; only its date is needed.
        AppDriver.key(AppDriver.LEFT_SOFT);
        AppDriver.tab(2);
        assertTrue(screen() instanceof PeriodListScreen);
        // The row showing 61.5 is the weight stored by c_; editing it in the list changes the
        // stored record at once.
        AppDriver.typeInto(listRow("61.5"), "62");
        assertEquals("62", Utils.findEntry(date).getWeight());

        // Row 0 of the list edits the mood: toggle 2 stores mood value 2.
        AppDriver.tapOn(row(0));
        assertTrue(screen() instanceof ItemListScreen);
        AppDriver.tapOn(AppDriver.find(screen(), ToggleButton.class, 2));
        AppDriver.key(AppDriver.RIGHT_SOFT);
        closeMessage();
        assertTrue(screen() instanceof PeriodListScreen);
        assertEquals(2, Utils.findEntry(date).getMood().getValue());

        // typed in lb after the unit switch, the weight is stored in lb
        chooseWeightUnit(1);
        AppDriver.tab(2);
        // After the switch the list shows the stored 62 converted to lb, so the row is found by
        // that converted text.
        AppDriver.typeInto(listRow(String.valueOf(Utils.kgToLb(62))), "140");
        // Leaving the tab and opening it again shows the list anew, now with 140 in the row.
        AppDriver.tab(1);
        AppDriver.tab(2);
        assertNotNull(listRow("140"));

        // a part saved for a date without a record starts one
        CalendarDate empty = new CalendarDate(1, 0, 2020);
        java.util.Vector note = new java.util.Vector();
        note.addElement("note");
        // Part id 8, saved as a Vector of text for a date with no record, comes back as that
        // record's notes.
        Utils.saveValue(empty, 8, note);
        assertEquals("note", Utils.findEntry(empty).getNotes());
    }

    @Test
    public void f_chartDrawsWeightAndTemperature() throws Exception {
        CalendarDate first = openDay();
        AppDriver.key(AppDriver.LEFT_SOFT);
        // a second day of the same month with both values
        AppDriver.tapOn(AppDriver.find(screen(), NumberCell.class, 16));
        AppDriver.typeInto(row(3), "63");
        AppDriver.typeInto(row(2), "37.1");
        AppDriver.key(AppDriver.RIGHT_SOFT);
        closeMessage();

        AppDriver.tab(3);
        Element chart = AppDriver.find(screen(), LineChart.class, 0);
        // The line colours come from asset texts 69 and 70, parsed as decimal RGB numbers; each
        // must cover more than 20 pixels inside the chart.
        int weight = Integer.parseInt(ResourceManager.getInstance().getAssetText(69));
        int temperature = Integer.parseInt(ResourceManager.getInstance().getAssetText(70));
        assertTrue(pixels(chart, weight) > 20);
        assertTrue(pixels(chart, temperature) > 20);
        // Part 4 must hold two values in that month: the day from c_ and the day entered here.
        assertEquals(2, Utils.collectValues(4, first.getMonth(), first.getYear()).length);
    }

    /** Counts the pixels of the colour that the scene paints inside the element. */
    private static int pixels(Element e, int colour) {
        // The whole scene is painted into an image of the 240 by 320 screen, and only the
        // element's rectangle is read back.
        Image image = Image.createImage(240, 320);
        AppDriver.scene().paint(image.getGraphics());
        int[] rgb = new int[e.getWidth() * e.getHeight()];
        image.getRGB(rgb, 0, e.getWidth(), e.getAbsoluteX(), e.getAbsoluteY(), e.getWidth(), e.getHeight());
        int n = 0;
        for (int i = 0; i < rgb.length; i++) {
            // The alpha byte is masked off before comparing with the RGB colour.
            if ((rgb[i] & 0xFFFFFF) == colour) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void g_settingsCheckTheLengths() throws Exception {
        AppDriver.tab(4);
        TableView cycle = (TableView) AppDriver.find(screen(), TableView.class, 0);
        TableView period = (TableView) AppDriver.find(screen(), TableView.class, 2);
        // 60 is refused with that message, and the stored cycle length stays at its earlier value.
        cycle.setText("60");
        AppDriver.key(AppDriver.RIGHT_SOFT);
        assertEquals("Cycle length is not valid.", closeMessage());
        cycle.setText("30");
        // Cycle 30 with period 31 is refused as well, so the stored cycle length is still 28.
        period.setText("31");
        AppDriver.key(AppDriver.RIGHT_SOFT);
        closeMessage();
        assertEquals(28, AppDriver.settings().getCycleLength());

        period.setText("12");
        ((TableView) AppDriver.find(screen(), TableView.class, 1)).setText("31");
        AppDriver.key(AppDriver.RIGHT_SOFT);
        closeMessage();
        assertEquals(28, AppDriver.settings().getCycleLength());

        ((TableView) AppDriver.find(screen(), TableView.class, 1)).setText("5");
        AppDriver.key(AppDriver.RIGHT_SOFT);
        closeMessage();
        assertEquals(30, AppDriver.settings().getCycleLength());
        assertEquals(12, AppDriver.settings().getPeriodLength());
    }

    @Test
    public void h_unitChoiceConvertsStoredValues() throws Exception {
        // the record list left the weight at 140 lb
        chooseWeightUnit(0);
        // Choosing kg stores unit code 17, and the weight left at 140 lb is converted, so the day
        // form shows lbToKg(140).
        assertEquals(17, AppDriver.settings().getWeightUnit());

        openDay();
        assertEquals(String.valueOf(Utils.lbToKg(140)), row(3).getMessage());
        AppDriver.key(AppDriver.LEFT_SOFT);
    }

    @Test
    public void i_themeReloadsItsAssets() throws Exception {
        openSettingsRow(3);
        assertTrue(screen() instanceof SliderScreen);
        // Asset text 23 is read before the change and must differ once theme 2 is chosen, which
        // shows the assets were reloaded.
        String colour = ResourceManager.getInstance().getAssetText(23);
        AppDriver.tapOn(AppDriver.find(screen(), ToggleButton.class, 2));
        AppDriver.key(AppDriver.RIGHT_SOFT);
        assertTrue(screen() instanceof SettingsForm);
        assertEquals(2, AppDriver.settings().getTheme());
        assertTrue(!colour.equals(ResourceManager.getInstance().getAssetText(23)));
    }

    @Test
    public void j_aboutShowsTheMidletAndGoesBack() throws Exception {
        AppDriver.tab(4);
        // On Settings the left soft key opens About, and there the right soft key returns.
        AppDriver.key(AppDriver.LEFT_SOFT);
        assertTrue(screen() instanceof AboutScreen);
        assertEquals("Period Tracker", PointerRouter.midlet.getAppProperty("MIDlet-Name"));
        AppDriver.key(AppDriver.RIGHT_SOFT);
        assertTrue(screen() instanceof SettingsForm);
    }

    @Test
    public void k_infoScreenAndBack() throws Exception {
        AppDriver.tab(1);
        AppDriver.key(AppDriver.LEFT_SOFT);
        assertTrue(screen() instanceof MainMenuScreen);
        // At least four ImageViews must exist, since find returns null past the last one.
        assertNotNull(AppDriver.find(screen(), ImageView.class, 3));
        AppDriver.key(AppDriver.RIGHT_SOFT);
        assertTrue(screen() instanceof CalendarScreen);
    }

    @Test
    public void l_helpAndLanguageFromSettings() throws Exception {
        openSettingsRow(4);
        assertTrue(screen() instanceof HelpScreen);
        AppDriver.key(AppDriver.RIGHT_SOFT);
        assertTrue(screen() instanceof SettingsForm);

        // Row 2 opens the language list; toggle 3, once confirmed, leads straight to the calendar,
        // and text 12 then reads in that language.
        openSettingsRow(2);
        assertTrue(screen() instanceof SaveGameScreen);
        AppDriver.tapOn(AppDriver.find(screen(), ToggleButton.class, 3));
        AppDriver.key(AppDriver.RIGHT_SOFT);
        assertTrue(screen() instanceof CalendarScreen);
        assertEquals("Speichern", ResourceManager.getInstance().getText(12));
    }

    /** Deletes the settings record, as a failed first save leaves the store. */
    private static void clearSettings() throws Exception {
        // Opens the store without creating it, so it must already exist.
        RecordStore store = RecordStore.openRecordStore("SETTINGS", false);
        RecordEnumeration records = store.enumerateRecords(null, null, false);
        while (records.hasNextElement()) {
            // nextRecordId also moves the enumeration on, which ends the loop.
            store.deleteRecord(records.nextRecordId());
        }
        // With the record gone, settings() returns null.
        assertNull(AppDriver.settings());
    }

    @Test
    public void y_screensRunOnDefaultsWithoutTheSettingsRecord() throws Exception {
        // the start path: PIN, language (English, preselected) and terms store the defaults again
        AppDriver.tab(1);
        clearSettings();
        // help opened from Settings (l_) left id 4, under which the terms act as help
        screen().manager.setCurrentId(1);
        // Shows screen 8, after which the PIN, the language list and two right soft keys must lead
        // to the calendar.
        screen().manager.showScreen(8, false, null);
        // Waits until the switch has run before the PIN taps.
        AppDriver.settle();
        AppDriver.enterPin();
        assertTrue(screen() instanceof SaveGameScreen);
        AppDriver.key(AppDriver.RIGHT_SOFT);
        AppDriver.key(AppDriver.RIGHT_SOFT);
        assertTrue(screen() instanceof CalendarScreen);
        assertTrue(AppDriver.settings().isTermsAccepted());

        // Each later step clears the record first, so each settings change must create the record
        // when none exists.
        clearSettings();
        chooseWeightUnit(1);
        assertEquals(18, AppDriver.settings().getWeightUnit());

        clearSettings();
        openSettingsRow(3);
        AppDriver.tapOn(AppDriver.find(screen(), ToggleButton.class, 1));
        AppDriver.key(AppDriver.RIGHT_SOFT);
        assertEquals(1, AppDriver.settings().getTheme());

        clearSettings();
        // With no settings record, opening a day and going back still finds the two values stored
        // by earlier tests.
        CalendarDate day = openDay();
        AppDriver.key(AppDriver.LEFT_SOFT);
        assertEquals(2, Utils.collectValues(4, day.getMonth(), day.getYear()).length);
    }

    @Test
    public void z_exitAsksAndEndsTheApp() throws Exception {
        AppDriver.tab(1);
        // The right soft key on the calendar asks before exiting: button 0 keeps the app on the
        // calendar, button 1 ends it.
        AppDriver.key(AppDriver.RIGHT_SOFT);
        AppDriver.tapOn(AppDriver.find(AppDriver.dialog().body, Button.class, 0));
        assertNull(AppDriver.dialog());
        assertTrue(screen() instanceof CalendarScreen);

        AppDriver.key(AppDriver.RIGHT_SOFT);
        AppDriver.tapOn(AppDriver.find(AppDriver.dialog().body, Button.class, 1));
        assertNull(MIDletBridge.getMIDletContext(PointerRouter.midlet));
    }
}
