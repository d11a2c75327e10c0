/*
 * Exercises the app update flow against a local back end with a signed-in user.
 * checkAndWaitForDialog runs the update check from a plain activity and waits for the dialog;
 * tests then tap its buttons and inspect the services and activities Robolectric recorded. The
 * download test runs the recorded service intent by hand and reads the saved APK as a zip to
 * confirm the served file arrived. Dialog state is reset in setUp, and toasts and dialogs are read
 * through Robolectric shadows.
 */
package app.update.ui;

import static app.home.SignedInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.zip.ZipInputStream;

import app.calendar.util.ToastUtil;
import app.home.SignedInApp;
import app.update.UpdateCheckerProvider;
import com.evrizo.component.R;
import com.evrizo.component.service.QfqUpdateService;
import server.BackEnd;

/**
 * App update: UpdateCheckerProvider's check (appupdate) shows UpdateDialog for a newer
 * version; upgrading starts QfqUpdateService with the APK address, which downloads it and hands
 * it to the installer.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {
    private BackEnd backEnd;
    private Application app;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        backEnd = BackEnd.start();
        // Cleared before each test so that toast state from an earlier test does not carry over.
        ToastUtil.toast = null;
        app = RuntimeEnvironment.getApplication();
        SignedInApp.signIn();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Forgets dialogs from earlier tests, so getLatestDialog returns only what this check
        // shows.
        ShadowDialog.reset();
    }

    @After
    public void tearDown() {
        backEnd.stop();
    }

    @Test
    public void newerVersionIsOfferedAndUpgradingDownloadsAndInstallsIt() throws Exception {
        Dialog dialog = checkAndWaitForDialog();
        assertEquals("检测到新版本", text(dialog, R.id.titleTv));
        assertEquals(backEnd.state.updateContent, text(dialog, R.id.messageTv));

        dialog.findViewById(R.id.positiveButton).performClick();

        assertFalse(dialog.isShowing());
        // The upgrade tap records the service start on the application's shadow, so that is where
        // the intent is read.
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(QfqUpdateService.class.getName(), download.getComponent().getClassName());
        assertTrue(download.getStringExtra("appurl").endsWith("/files/app-latest.apk"));

        // Robolectric records started services but does not run them; building one with the
        // recorded intent and calling startCommand performs the download.
        Robolectric.buildService(QfqUpdateService.class, download).create().startCommand(0, 1);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertNotNull("installer started", install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The downloaded file is expected in the app's external downloads directory, named from
        // the package name plus "_update.apk".
        File apk = new File(app.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), app.getPackageName() + "_update.apk");
        // The served APK is a zip whose first entry is app.properties; its versionName shows that
        // the newer build was saved.
        try (ZipInputStream zip = new ZipInputStream(new java.io.FileInputStream(apk))) {
            assertEquals("app.properties", zip.getNextEntry().getName());
            assertTrue(new String(zip.readAllBytes()).contains("versionName=1.1.0"));
        }
    }

    @Test
    public void upToDateAppIsToldSoWithoutADialog() {
        // The app sends its version (the manifest's 1.0.0), which the back end compares.
        backEnd.state.appVersion = "0.9.0";
        // The latest version equals the 1.0.0 the app sends, so no newer version exists and the
        // check ends in a toast instead of a dialog.
        backEnd.state.latestVersion = "1.0.0";

        UpdateCheckerProvider.getInstance().checkUpdate(activity, true);

        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("当前已是最新版本1.0.0", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** A refused check (the back end knows no user: 401) goes through the app's own error path. */
    @Test
    public void refusedCheckIsToldAsUpToDate() {
        backEnd.state.users.clear();

        UpdateCheckerProvider.getInstance().checkUpdate(activity, true);

        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The same toast text as the up-to-date case, so to the user a refused check looks like
        // having no update.
        assertEquals("当前已是最新版本1.0.0", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mandatoryUpdateCannotBePutOffAndStaysWhileDownloading() {
        backEnd.state.updateMust = true;
        Dialog dialog = checkAndWaitForDialog();
        // With the negative button gone, the user has no way to put off a mandatory update.
        assertEquals(View.GONE, dialog.findViewById(R.id.negativeButton).getVisibility());

        dialog.findViewById(R.id.positiveButton).performClick();
        // The second tap checks that repeated taps during the download start nothing more.
        dialog.findViewById(R.id.positiveButton).performClick();

        assertTrue(dialog.isShowing());
        assertEquals("正在下载更新...", text(dialog, R.id.positiveButton));
        assertNotNull(shadowOf(app).getNextStartedService());
        // Each getNextStartedService call consumes one recorded intent, so null after the first
        // means only one start was recorded.
        assertNull("one download for two taps", shadowOf(app).getNextStartedService());
    }

    private Dialog checkAndWaitForDialog() {
        UpdateCheckerProvider.getInstance().checkUpdate(activity, true);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UpdateDialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /**
     * Assumes the id names a TextView in the dialog; any other view type fails the cast.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
