/*
 * Drives the running app through AppDriver in the emulator: from the PIN screen through language
 * choice and terms to the calendar, then a wrong PIN, a resume and a later start. All three
 * methods share one app instance and its stored settings. NAME_ASCENDING makes them run as a, b,
 * c, so b and c rely on the app that a started and the terms it accepted.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/** Jobs 1 to 4: start, PIN, language and terms, in the order a first and a later start run. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest {

    @Test
    public void a_firstStartRunsPinLanguageTermsAndCalendar() throws Exception {
        AppDriver.start();
        assertTrue(AppDriver.screen() instanceof PinScreen);

        // After the PIN, a first start opens the language screen, SaveGameScreen.
        AppDriver.enterPin();
        assertTrue(AppDriver.screen() instanceof SaveGameScreen);

        // Français, then Save: the texts are reloaded and the terms follow.
        AppDriver.tapOn(AppDriver.find(AppDriver.screen(), ToggleButton.class, 1));
        AppDriver.key(AppDriver.RIGHT_SOFT);
        // Saving the locale reloads the texts at once, so text 12 now reads in French.
        assertEquals("fr-FR", AppDriver.settings().getLocale());
        assertEquals("Enregistrer", ResourceManager.getInstance().getText(12));
        assertTrue(AppDriver.screen() instanceof HelpScreen);

        // The right soft key on the terms screen accepts them and opens the calendar.
        AppDriver.key(AppDriver.RIGHT_SOFT);
        assertTrue(AppDriver.screen() instanceof CalendarScreen);
        assertTrue(AppDriver.settings().isTermsAccepted());
    }

    @Test
    public void b_wrongPinShowsMessage() throws Exception {
        AppSettings settings = AppDriver.settings();
        settings.getAccount().setPin(4321);
        // 4321 is stored as the PIN, and showing screen 8 and settling puts the PIN screen back
        // up.
        RecordStoreManager.getInstance().save(settings, 2);
        AppDriver.screen().manager.showScreen(8, false, null);
        AppDriver.settle();

        // enterPin types a PIN other than 4321 (test c shows it matches 1234), so the app stays on
        // PinScreen and shows text 110 in a dialog; the dialog's first button closes it.
        AppDriver.enterPin();
        assertTrue(AppDriver.screen() instanceof PinScreen);
        assertEquals(ResourceManager.getInstance().getText(110), AppDriver.dialogText());
        AppDriver.tapOn(AppDriver.find(AppDriver.dialog().body, Button.class, 0));
        assertNull(AppDriver.dialog());
    }

    @Test
    public void c_laterStartGoesFromPinToCalendar() throws Exception {
        AppSettings settings = AppDriver.settings();
        settings.getAccount().setPin(1234);
        // Stores 1234 again so that the controller built later accepts enterPin.
        RecordStoreManager.getInstance().save(settings, 2);

        // a resume after a pause keeps the running app on its screen
        Screen shown = AppDriver.screen();
        MIDletBridge.getMIDletAccess().pauseApp();
        MIDletBridge.getMIDletAccess().startApp();
        AppDriver.settle();
        assertSame(shown, AppDriver.screen());

        // a later start builds the controller afresh over the stored settings
        java.lang.reflect.Field controller = com.solberix.PeriodTrackerMidlet.class.getDeclaredField("mainController");
        controller.setAccessible(true);
        // With the field cleared, startApp builds a new controller from the stored settings. It
        // shows a new PinScreen, and after the PIN it goes straight to the calendar because the
        // terms were accepted in a.
        controller.set(PointerRouter.midlet, null);
        MIDletBridge.getMIDletAccess().startApp();
        AppDriver.settle();
        assertTrue(AppDriver.screen() instanceof PinScreen);
        assertNotSame(shown, AppDriver.screen());
        AppDriver.enterPin();
        assertTrue(AppDriver.screen() instanceof CalendarScreen);
    }
}
