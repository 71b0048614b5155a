/*
 * Starts the app, passes the PIN screen, and checks that the left soft key on the terms screen
 * ends the MIDlet.
 */
package unnamed;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Job 4: declining the terms ends the app. */
public class DeclineTest {

    @Test
    public void declineEndsTheApp() throws Exception {
        AppDriver.start();
        AppDriver.enterPin();
        AppDriver.key(AppDriver.RIGHT_SOFT);
        assertTrue(AppDriver.screen() instanceof HelpScreen);
        // The context is present while the app runs, so the later null proves the app was ended.
        assertNotNull(MIDletBridge.getMIDletContext(PointerRouter.midlet));

        AppDriver.key(AppDriver.LEFT_SOFT);
        assertNull(MIDletBridge.getMIDletContext(PointerRouter.midlet));
    }
}
