/*
 * Tests the APK download service under Robolectric. `startDownload` records a started-service
 * intent, and `download()` builds the service from that intent. The test then pumps the main
 * looper until the receiver registered in `setUp` has collected a final progress report of 100 or
 * -1. Reports travel through `LocalBroadcastManager` into the `progress` list, which each test
 * asserts on. The success case checks the saved file, the install intent and that the service
 * stopped itself. The failure case checks for a single -1 report, no install and no file left
 * behind.
 */
package ran6.vcbk8.rqkng.tool.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ran6.vcbk8.rqkng.tool.model.deliver.QfqDownloadModel;
import server.BackEnd;

/**
 * An APK the back end serves is downloaded by QfqDownloadApkService, its progress broadcast to
 * the pages, and handed to the installer through the app's FileProvider.
 */
@RunWith(RobolectricTestRunner.class)
public class QfqDownloadApkServiceTest {
    /**
     * The success test's URL. The failure test uses another path on the same host and expects that
     * download to fail.
     */
    private static final String APK_URL = "http://web-test.service.example/files/app-latest.apk";

    private BackEnd backEnd;
    private Application app;
    /**
     * The receiver fills this on the main looper in arrival order. `download()` polls it for a
     * final value (100 means done, -1 means failed), and the success test reads only its last
     * element.
     */
    private final List<Integer> progress = new ArrayList<>();
    /**
     * Every report must carry pgCallback "onDownload", the callback name that `download()` puts in
     * the model. A report without a progress extra is recorded as 0.
     */
    private final BroadcastReceiver listener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            assertEquals("onDownload", intent.getStringExtra("pgCallback"));
            progress.add(intent.getIntExtra("progress", 0));
        }
    };

    @Before
    public void setUp() throws Exception {
        // FileProvider keeps the paths of the first test's files dir; each test has its own.
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        // `getDeclaredField` plus `setAccessible` lets the test read the static cache whatever its
        // declared access; `get(null)` works because the field is static.
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        backEnd = BackEnd.start();
        app = RuntimeEnvironment.getApplication();
        // Registered before any download starts, so no report is missed; `tearDown` unregisters it
        // after each test.
        LocalBroadcastManager.getInstance(app).registerReceiver(listener, new IntentFilter(QfqDownloadApkService.ACTION_PROGRESS));
    }

    @After
    public void tearDown() {
        LocalBroadcastManager.getInstance(app).unregisterReceiver(listener);
        backEnd.stop();
    }

    @Test
    public void downloadsTheApkReportsProgressAndStartsTheInstaller() {
        ServiceController<QfqDownloadApkService> service = download(APK_URL, "reader");

        // Only the last report is asserted; the number and values of the earlier ones are left
        // open.
        assertEquals(100, (int) progress.get(progress.size() - 1));
        File apk = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "reader.apk");
        assertTrue(apk.length() > 0);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file name in the URI is the name passed to `download()` plus ".apk", under the
        // qfq_download path of the provider's authority.
        assertEquals("content://vip.qufenqian.crayfish.QfqSdkProvider/qfq_download/reader.apk", install.getData().toString());
        // The flag is tested with a bit mask because other flags may be set alongside the read
        // grant.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void aFailedDownloadIsReportedAndNothingIsInstalled() {
        ServiceController<QfqDownloadApkService> service = download("http://web-test.service.example/files/missing.apk", "missing");

        // Equality with a one-element list means exactly one report, the -1, with no partial
        // progress before the failure.
        assertEquals(List.of(-1), progress);
        assertNull(shadowOf(app).getNextStartedActivity());
        File downloads = app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        assertFalse(new File(downloads, "missing.apk").exists());
        // Checking the ".part" name as well proves that a partial download is removed, not just
        // left unrenamed.
        assertFalse(new File(downloads, "missing.apk.part").exists());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    /** Starts a download as the pages do and runs the service the start asks for until its last report. */
    private ServiceController<QfqDownloadApkService> download(String url, String name) {
        // The third model argument is the callback name the receiver asserts. Under Robolectric
        // the start only records the intent, which the next line takes back.
        QfqDownloadApkService.startDownload(app, new QfqDownloadModel(url, name, "onDownload", null, 0));
        Intent start = shadowOf(app).getNextStartedService();
        ServiceController<QfqDownloadApkService> service =
                Robolectric.buildService(QfqDownloadApkService.class, start).create().startCommand(0, 1);
        // At most 100 rounds of 50 ms, about five seconds, ending early once a 100 or -1 report
        // arrives. Each idle delivers the broadcasts queued on the main looper to the receiver.
        for (int i = 0; i < 100 && !progress.contains(100) && !progress.contains(-1); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Keeps the thread's interrupt status instead of dropping it, and the loop carries
                // on.
                Thread.currentThread().interrupt();
            }
        }
        // One more idle runs whatever was posted after the last check before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return service;
    }
}
