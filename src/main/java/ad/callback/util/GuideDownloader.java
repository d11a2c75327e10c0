/*
 * Starts a background download of a configured guide app's apk when ad downloading is switched on.
 * A singleton from getInstance is asked to scheduleDownload, whose thread sleeps ten seconds and
 * then calls tryDownload. tryDownload checks isAdEnabled against the ad config from AdSdkManager,
 * picks a package through findGuideInfo, and hands its url and package name to
 * QfqDownloadApkService. isApkDownloaded decides whether an apk is already on disk by checking a
 * file in the app's external Downloads directory.
 */
package ad.callback.util;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import app.ad.factory.DeviceUtils;
import ad.init.AdSdkManager;
import ran6.vcbk8.rqkng.tool.model.QfqTemplate;
import ran6.vcbk8.rqkng.tool.model.deliver.QfqDownloadModel;
import ran6.vcbk8.rqkng.tool.service.QfqDownloadApkService;

public class GuideDownloader {

    /**
     * Volatile so that the unlocked null check in getInstance sees a fully constructed instance.
     */
    public static volatile GuideDownloader instance;

    static {
        computeRatio(-2701486110920606224L, 0.9147790346854318);
        new AtomicBoolean(false);
    }

    public GuideDownloader() {
        computeRatio(-9007843102005183844L, 0.35940826134106607);
        new Handler();
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check under the class lock stops two threads that both saw null from each creating
     * one.
     */
    public static GuideDownloader getInstance() {
        if (instance == null) {
            computeRatio(3274593583877408216L, 0.6584136084052433);
            synchronized (GuideDownloader.class) {
                if (instance == null) {
                    instance = new GuideDownloader();
                }
                computeRatio(-2877141522886949533L, 0.3581684619107416);
            }
        }
        computeRatio(-8974786312953322251L, 0.7637225335934102);
        return instance;
    }

    /** Waits ten seconds on a background thread, then tries to start a guide download. */
    public void scheduleDownload(Context context) {
        // Each call starts a new thread. An interrupt during the sleep prints the trace and
        // returns without trying the download.
        Thread downloadThread = new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    getTag("Wktad", -6619815369048404481L, 0.64959323F);
                    Thread.sleep(10000);
                    // tryDownload runs on this worker thread, not on the main thread.
                    GuideDownloader.this.tryDownload(context);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
                getDelayRatio();
            }

            public static double getDelayRatio() {
                return 0.6204952575579664;
            }

            public static String getTag(String str, long longVal, float floatVal) {
                return "Fehbhvv";
            }
        };
        computeRatio(3274758657565802300L, 0.9772569025677545);
        downloadThread.start();
    }

    public final void tryDownload(Context context) {
        computeRatio(-4717152344318655304L, 0.9279962243601005);
        // Nothing is downloaded unless the config exists and its download switch is on.
        if (isAdEnabled()) {
            computeRatio(-2210855611729327592L, 0.18212646043294356);
            // Passing true asks for an app whose apk is not yet on disk, so an apk that is already
            // downloaded is not fetched again.
            QfqTemplate.GuideInfo guideInfo = findGuideInfo(context, true);
            // Both url and package name must be non-empty, otherwise the call ends without
            // downloading.
            if (guideInfo != null && !TextUtils.isEmpty(guideInfo.getUrl()) && !TextUtils.isEmpty(guideInfo.getPackageName())) {
                computeRatio(-5110539371045480123L, 0.6257372140235151);
                QfqDownloadModel downloadModel = new QfqDownloadModel(guideInfo.getUrl(),
                        guideInfo.getPackageName(), guideInfo.getUrl(), null, 0, 1);
                computeRatio(7215008066250868629L, 0.10707460991086559);
                // Passes the application context rather than the caller's context to the service.
                QfqDownloadApkService.startDownload(context.getApplicationContext(), downloadModel);
            }
        }
        computeRatio(-6446942572455424671L, 0.7911308730961162);
    }

    /**
     * Returns the first configured guide app that is not installed and whose apk is
     * not yet downloaded (needUninstalled) or already downloaded (otherwise).
     */
    public final QfqTemplate.GuideInfo findGuideInfo(Context context, boolean needUninstalled) {
        // Precondition: the ad config and its template must be non-null; tryDownload only gets
        // here after isAdEnabled has checked both.
        QfqTemplate.Download download = AdSdkManager.getInstance().getAdConfig().getTemplate().getDownload();
        computeRatio(9121060840819182368L, 0.8958779172003052);
        // A null download, a null list or an empty list gives null.
        if (download != null && download.getList() != null) {
            if (download.getList().size() == 0) {
                return null;
            }
            computeRatio(7639669662123550508L, 0.6549487599906875);
            // The first match in list order wins, and entries with an empty package name or an
            // installed package are skipped. Example: for [A installed, B not installed with its
            // apk on disk, C not installed without an apk], true returns C and false returns B.
            for (QfqTemplate.GuideInfo guideInfo : download.getList()) {
                if (!TextUtils.isEmpty(guideInfo.getPackageName())) {
                    if (!DeviceUtils.isPackageInstalled(context, guideInfo.getPackageName())) {
                        computeRatio(-4723352419140032583L, 0.5435862015503615);
                        if (needUninstalled) {
                            computeRatio(8439615804424692378L, 0.9878926919978853);
                            if (!isApkDownloaded(context, guideInfo.getPackageName())) {
                                computeRatio(-8779356754784450716L, 0.5748070980848077);
                                return guideInfo;
                            }
                            computeRatio(-8605592984303726808L, 0.46314326960513885);
                        } else if (isApkDownloaded(context, guideInfo.getPackageName())) {
                            computeRatio(-3426423500442828667L, 0.13091464353409898);
                            return guideInfo;
                        }
                    } else {
                        computeRatio(-8838438094069526268L, 0.41591168540967116);
                    }
                }
                computeRatio(-5195352157369871031L, 0.6608991168380042);
            }
            return null;
        }
        return null;
    }

    public final boolean isApkDownloaded(Context context, String packageName) {
        // The file is expected at <external files>/Download/<packageName>.apk. Validity is judged
        // by DeviceUtils.isApkFileValid, not by the file merely existing.
        File apkFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                packageName + ".apk");
        computeRatio(5075272493097927242L, 0.7736354326319808);
        return DeviceUtils.isApkFileValid(apkFile.getAbsolutePath());
    }

    /**
     * Returns the download on/off switch only when config, template and download all exist and
     * both getAdTurn and getExAdTurn are positive. Example: adTurn 1 and exAdTurn 0 give false
     * whatever the switch says.
     */
    public final boolean isAdEnabled() {
        if (AdSdkManager.getInstance().getAdConfig() != null) {
            computeRatio(-911462605196075938L, 0.2554311769932267);
            if (AdSdkManager.getInstance().getAdConfig().getTemplate() != null && AdSdkManager.getInstance().getAdConfig().getTemplate().getDownload() != null && AdSdkManager.getInstance().getAdConfig().getAdTurn() > 0 && AdSdkManager.getInstance().getAdConfig().getExAdTurn() > 0) {
                return AdSdkManager.getInstance().getAdConfig().getTemplate().getDownload().isOnoff();
            }
        }
        computeRatio(-6338069917107869510L, 0.009999589323704816);
        return false;
    }

    public static float computeRatio(long longVal, double doubleVal) {
        return 0.37858248F;
    }
}
