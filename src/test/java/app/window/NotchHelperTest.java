package app.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Window;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Notch and status-bar height, as pages ask for them (WebModuleJsBridge.getStatusBarHeight):
 * a screen without a display cutout has no notch, and the page gets the status bar's height.
 */
@RunWith(RobolectricTestRunner.class)
public class NotchHelperTest {

    @Test
    public void screenWithoutCutoutHasNoNotchAndPagesGetTheStatusBarHeight() {
        Window window = Robolectric.buildActivity(Activity.class).setup().get().getWindow();
        int statusBar = window.getContext().getResources().getDimensionPixelSize(
                window.getContext().getResources().getIdentifier("status_bar_height", "dimen", "android"));

        assertFalse(NotchHelper.getInstance().hasNotch(window));
        assertEquals(0, NotchHelper.getInstance().getNotchHeight(window));
        assertTrue(statusBar > 0);
        assertEquals(statusBar, NotchHelper.getInstance().getStatusBarHeight(window));
    }
}
