/*
 * Downloads an APK described by a QfqDownloadModel and installs it once the file is complete.
 * startDownload passes the model to onStartCommand, which drops an address already in running and
 * otherwise starts download. OkHttp streams the body on its own thread into a .part file and
 * publishes progress. done then moves the last broadcast, the optional install and the removal
 * from running back to the main thread. The service stops itself when running is empty, so every
 * started download has to end in done.
 */
package ran6.vcbk8.rqkng.tool.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Set;

import app.ad.factory.DeviceUtils;
import app.ad.factory.RequestSigner;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import ran6.vcbk8.rqkng.tool.model.deliver.QfqDownloadModel;

/**
 * 下载 APK：把 model.pkUrl 下载到 getExternalFilesDir(DOWNLOADS)/pkName.apk（GuideDownloader 在那里找），
 * 进度以本地广播 ACTION_PROGRESS 发出（extras pgCallback、progress 0..100，失败 -1，及 download_model），
 * 完成后除非 disAutoInstall 否则用 DeviceUtils.installApk 安装。
 */
public class QfqDownloadApkService extends Service {
    public static final String ACTION_PROGRESS = "qufenqian.sdk.ad:action_download_broad_cast";

    public final OkHttpClient client = new OkHttpClient();
    public final Handler main = new Handler(Looper.getMainLooper());
    /** Addresses being downloaded; touched on the main thread only. */
    public final Set<String> running = new HashSet<>();

    public static void startDownload(Context context, QfqDownloadModel model) {
        Intent intent = new Intent(context, QfqDownloadApkService.class);
        intent.putExtra("download_model", model);
        context.startService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        QfqDownloadModel model = intent == null ? null : intent.getParcelableExtra("download_model");
        // The app update (UpdateDialog → QfqUpdateService) sends only the address, as appurl.
        if (model == null && intent != null && intent.hasExtra("appurl")) {
            model = new QfqDownloadModel(intent.getStringExtra("appurl"), getPackageName() + "_update", null, null, 0);
        }
        // A second request for an address already downloading is dropped.
        if (model != null && !DeviceUtils.isEmptyString(model.pkUrl) && running.add(model.pkUrl)) {
            download(model);
        } else if (running.isEmpty()) {
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    public void download(final QfqDownloadModel model) {
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // Without pkName the file is named by the MD5 hex of the address, so the same address
        // always maps to the same file.
        String name = DeviceUtils.isEmptyString(model.pkName) ? RequestSigner.md5Hex(model.pkUrl) : model.pkName;
        // getExternalFilesDir returns null when shared storage is unavailable; the file then goes
        // to internal storage.
        final File apk = new File(dir != null ? dir : getFilesDir(), name + ".apk");
        // The body is written to name.apk.part and renamed only after it has been read to the end,
        // so the .apk name never points at a half-written file.
        final File part = new File(apk.getPath() + ".part");
        client.newCall(new Request.Builder().url(model.pkUrl).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                done(model, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The output file is opened before the status is checked, so a failed HTTP status
                // also leaves a .part file, which the catch deletes.
                try (Response r = response; InputStream in = r.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                    if (!r.isSuccessful()) {
                        throw new IOException("HTTP " + r.code());
                    }
                    long total = r.body().contentLength();
                    long read = 0;
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        read += n;
                        // For a 2,000,000-byte body, 1,000,000 bytes read gives 50; an unknown
                        // length (-1) keeps progress at 0. Only a changed value below 100 is
                        // published, at most once per percent, so 100 comes only from done after
                        // the rename.
                        int progress = total > 0 ? (int) (read * 100 / total) : 0;
                        if (progress != model.progress && progress < 100) {
                            publish(model, progress);
                        }
                    }
                } catch (IOException e) {
                    part.delete();
                    done(model, null);
                    return;
                }
                // An older file of the same name is removed first; if the rename fails, the
                // download is reported as failed.
                apk.delete();
                done(model, part.renameTo(apk) ? apk : null);
            }
        });
    }

    // On the main thread: the last broadcast (100, or -1 on failure), the install, and the stop.
    public void done(final QfqDownloadModel model, final File apk) {
        main.post(() -> {
            publish(model, apk == null ? -1 : 100);
            if (apk != null && model.disAutoInstall == 0) {
                DeviceUtils.installApk(this, apk.getPath(), null);
            }
            running.remove(model.pkUrl);
            if (running.isEmpty()) {
                stopSelf();
            }
        });
    }

    public void publish(QfqDownloadModel model, int progress) {
        // Keeps the last sent value on the model for the loop to compare against; the model itself
        // travels in the broadcast.
        model.progress = progress;
        Intent intent = new Intent(ACTION_PROGRESS);
        intent.putExtra("pgCallback", model.pgCallback);
        intent.putExtra("progress", progress);
        intent.putExtra("download_model", model);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
