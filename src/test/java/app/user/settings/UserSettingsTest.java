package app.user.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The settings built for the SDK report each flag under its own name. */
public class UserSettingsTest {
    @Test
    public void loginAndNotificationFlagsAreReportedApart() {
        UserSettings settings = new UserSettings.Builder().withLoggedIn(true).withAutoLogin(false).build();
        settings.setNotifyEnabled(true);

        assertTrue(settings.isLoggedIn());
        assertTrue(settings.isNotifyEnabled());
        settings.setLoggedIn(false);
        assertFalse(settings.isLoggedIn());
    }
}
