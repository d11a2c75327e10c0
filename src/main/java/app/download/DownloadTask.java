/*
 * Downloads one GameInfo.Detail over OkHttp into the update cache directory and reports progress
 * and a single result code. run executes the request and wraps the body so every read publishes
 * cumulative bytes. It rejects target paths that resolve outside the cache directory, creates
 * parent folders and streams the body to the file. It then calls the subclass's verify followed by
 * computeHash and compares the hash with the expected value. create picks the resource or plain
 * subclass, and each outcome is stored on the detail before the listener is told.
 */
package app.download;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.Okio;

import vip.egret.common.storage.GameInfo;
import vip.qqf.common.QfqStatistics;

/**
 * 下载任务抽象类，分为两类：普通下载，资源下载。
 */
public abstract class DownloadTask implements Runnable {

    public final static String TAG = DownloadTask.class.getSimpleName();

    public OkHttpClient client;
    public final GameInfo.Detail detail;
    public final DownloadListener2 listener;

    public DownloadTask(OkHttpClient client, GameInfo.Detail detail, DownloadListener2 listener) {
        this.client = client;
        this.detail = detail;
        this.listener = listener;
    }

    /**
     * Factory dispatching on isResource, so callers never choose the subclass themselves.
     */
    public static DownloadTask create(OkHttpClient client, GameInfo.Detail detail, DownloadListener2 listener) {
        return detail.isResource()
                ? new ResourceDownloadTask(client, detail, listener)
                : new PlainDownloadTask(client, detail, listener);
    }

    @Override
    public void run() {
        String url = detail.getUrl();
        ProgressResponseBody progressResponseBody;
        try {
            //构建一个请求对象
            Request request = new Request.Builder()
                    .url(url)
                    .build();
            //构建一个从请求到响应的对象
            Response response = client.newCall(request).execute();
            //使用我们自定义的ProgressResponseBody将返回的response的body转成我们自定义的body
            progressResponseBody = new ProgressResponseBody(response.body(), this::onBodyProgress);
        } catch (IOException e) {
            e.printStackTrace();
            // A network failure while executing the call reports 1028 and sends an
            // "egret_download_error" statistics event carrying the detail.
            notifyResult(1028); //下载失败
            QfqStatistics.create("egret_download_error").params("detail", detail.toString()).send();
            return;
        }

        // 获取body中的输入流写入到文件中
        BufferedSink sink = null;
        File cacheDir = UpdateManager.getInstance().getCacheDir();
        File file = new File(cacheDir, detail.getPath());
        boolean inside;
        try {
            // Canonical paths resolve ".." and links, so a detail path such as "../../x" ends up
            // outside the cache and is rejected with 1028. If canonicalization fails, the path is
            // treated as outside.
            inside = isInsideDir(cacheDir, file);
        } catch (IOException e) {
            e.printStackTrace();
            inside = false;
        }
        if (!inside) {
            // The body is closed on every early return so the underlying response is released.
            progressResponseBody.close();
            notifyResult(1028); //下载失败
            return;
        }
        File parentDir = file.getParentFile(); //可能出现文件夹不存在的问题，先创建上层文件夹
        if (!parentDir.exists()) {
            if (!parentDir.mkdirs()) {
                progressResponseBody.close();
                notifyResult(1027); //上层文件夹创建失败
                return;
            }
        }

        try {
            sink = Okio.buffer(Okio.sink(file));
            sink.writeAll(progressResponseBody.source());
            sink.close();
        } catch (IOException e) {
            e.printStackTrace();
            notifyResult(1028); //下载失败
            QfqStatistics.create("egret_download_error").params("detail", detail.toString()).send();
            return;
        } finally {
            if (sink != null) {
                try {
                    sink.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            progressResponseBody.close();
        }

        // 文件下载完成后验证
        if (!verify(file)) {
            notifyResult(1026); //文件校验失败
            return;
        }

        // 校验文件完整性，不完整的case认为下载失败
        String hash = computeHash(file);
        // A null hash is treated as a mismatch and yields 1025.
        if (hash != null && hash.equals(detail.getHash())) {
            notifyResult(512); //下载成功
        } else {
            String errorMsg = String.format(Locale.getDefault(),
                    "文件Md5校验失败: [name: %s, hash: %s, localMd5: %s]",
                    detail.getPath(), detail.getHash(), hash);
            notifyResult(1025); //Md5校验失败
        }
    }

    /**
     * 通知下载结果
     */
    public final void notifyResult(int result) {
        // The result is stored on the detail before the listener runs, so the listener and any
        // later reader see the same code.
        detail.setDownloadResult(result);
        if (listener != null) {
            listener.onResult(detail, result);
        }
    }

    /**
     * 通知下载进度
     */
    public final void publishProgress(long downloadBytes) {
        if (listener != null) {
            listener.onProgress(detail, downloadBytes);
        }
    }

    /**
     * Produces the integrity hash compared against detail.getHash() after verify has run.
     */
    public abstract String computeHash(File file);

    /**
     * Post-download step. Returning false reports 1026.
     */
    public abstract boolean verify(File file);

    /**
     * The done flag is ignored; listeners get only the running byte total.
     */
    private void onBodyProgress(long bytesRead, boolean done) {
        publishProgress(bytesRead);
    }

    private static boolean isInsideDir(File baseDir, File file) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        // A trailing separator is appended so that a sibling such as "/cache2/a" is not accepted
        // under "/cache": the check becomes startsWith("/cache/").
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return filePath.startsWith(prefix);
    }
}
