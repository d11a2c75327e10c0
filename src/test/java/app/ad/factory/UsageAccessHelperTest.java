/*
 * Runs UsageAccessHelper.checkIsAppRunning against shadowed AppOpsManager and UsageStatsManager.
 * Each test sets the usage-stats op mode for this app, may add one resume event for the package,
 * then reads the answer from answers. With the mode allowed, the answer depends on whether that
 * event falls inside the window. With it ignored, a dialog appears and the answer depends on the
 * button pressed.
 */
package app.ad.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.ads.callback.AdHostContext;
import ran6.vcbk8.rqkng.tool.model.deliver.QfqRunningInfo;

/**
 * "is app X running": a page asks through its host (AdHostContext, as QfqWebViewActivity is)
 * and gets 1 (used in the window), 2 (not used) or, without usage access, the access dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class UsageAccessHelperTest {
    private static final String WECHAT = "com.tencent.mm";

    private Activity page;
    private final List<String> answers = new ArrayList<>();
    private final AdHostContext host = new AdHostContext() {
        @Override
        public Activity getCurrentActivity() {
            return page;
        }

        @Override
        public Fragment getCurrentFragment() {
            return null;
        }

        @Override
        public void callbackAction(String action, int type) {
            // Joining action and type makes each answer one comparable string, e.g. "onRunning:1".
            answers.add(action + ":" + type);
        }
    };

    @Before
    public void setUp() {
        page = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void appUsedWithinTheWindowIsRunning() {
        setUsageAccess(AppOpsManager.MODE_ALLOWED);
        // An event 10 s ago in a 60 s window: 10_000 ms is under 60_000 ms, so the app counts as
        // running and the answer is 1.
        shadowOf((UsageStatsManager) page.getSystemService(Context.USAGE_STATS_SERVICE))
                .addEvent(WECHAT, System.currentTimeMillis() - 10_000, UsageEvents.Event.ACTIVITY_RESUMED);

        UsageAccessHelper.checkIsAppRunning(running(WECHAT, 60), host);

        assertEquals(List.of("onRunning:1"), answers);
    }

    @Test
    public void appNotUsedWithinTheWindowIsNotRunning() {
        setUsageAccess(AppOpsManager.MODE_ALLOWED);
        // 120_000 ms ago lies outside the 60 s window, so the answer is 2.
        shadowOf((UsageStatsManager) page.getSystemService(Context.USAGE_STATS_SERVICE))
                .addEvent(WECHAT, System.currentTimeMillis() - 120_000, UsageEvents.Event.ACTIVITY_RESUMED);

        UsageAccessHelper.checkIsAppRunning(running(WECHAT, 60), host);

        assertEquals(List.of("onRunning:2"), answers);
    }

    @Test
    public void withoutUsageAccessTheUserIsAskedToAllowIt() {
        setUsageAccess(AppOpsManager.MODE_IGNORED);

        UsageAccessHelper.checkIsAppRunning(running(WECHAT, 60), host);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs whatever the click posted to the main looper before the started activity is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult settings = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, settings.intent.getAction());
        assertEquals(0x11, settings.requestCode);
        // Choosing to allow access opens the settings screen and sends no answer yet.
        assertEquals(List.of(), answers);
    }

    @Test
    public void closingTheAccessDialogAnswersZero() {
        setUsageAccess(AppOpsManager.MODE_IGNORED);
        UsageAccessHelper.checkIsAppRunning(running(WECHAT, 60), host);

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Dismissing the dialog with the negative button answers 0.
        assertEquals(List.of("onRunning:0"), answers);
    }

    private void setUsageAccess(int mode) {
        // The mode is set for this app's own uid and package, the pair the check for the calling
        // app looks up.
        shadowOf((AppOpsManager) page.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, page.getApplicationInfo().uid, page.getPackageName(), mode);
    }

    private static QfqRunningInfo running(String pkg, int seconds) {
        QfqRunningInfo info = new QfqRunningInfo();
        info.pkgName = pkg;
        // timestamp carries the window in seconds, 60 in every test here.
        info.timestamp = seconds;
        // callback names the action reported to the host, which is why every answer starts with
        // "onRunning".
        info.callback = "onRunning";
        info.opt = "{\"actionId\":\"a1\",\"taskId\":\"t1\"}";
        return info;
    }
}
