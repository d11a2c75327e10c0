/*
 * Keeps the remote plugin list and takes plugins from server to loaded state through RePlugin.
 * fetchPluginList fills pluginInfos and queues an uninstall or a download for each entry, and
 * download looks an entry up by name. downloadPlugin checks what is already installed or cached,
 * streams the APK into files/plugins named by its MD5, verifies it and reports a result code on
 * the main thread. The default callback then installs on a positive code or falls back to an
 * installed version.
 */
package plugin.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.model.PluginInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import app.calendar.util.HttpRequest;
import app.home.ServerUrls;

import plugin.host.core.common.util.Md5Utils;

import okio.BufferedSink;
import okio.Okio;

import vip.plugin.load.remote.bean.RemotePluginInfo;

public class RemotePluginManager {

    /**
     * Single shared instance whose pool, client and plugin list serve every caller.
     */
    public static final RemotePluginManager  instance    = new RemotePluginManager();
    public final        List<RemotePluginInfo> pluginInfos = new ArrayList<>();
    public final        PluginDownloadListener callback;
    public final        OkHttpClient           httpClient;
    public final        ExecutorService        executor;
    public final        Handler                mainHandler;

    public RemotePluginManager() {
        httpClient = new OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS)
                                               .writeTimeout(60, TimeUnit.SECONDS)
                                               .readTimeout(60, TimeUnit.SECONDS)
                                               .build();

        // With no core threads and a SynchronousQueue, each task runs on an idle thread or a new
        // one without queueing, and idle threads end after 60 seconds.
        executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue<>(), r -> {
            Thread thread = new Thread(r, "RemotePluginThread");
            thread.setDaemon(false);
            return thread;
        });
        mainHandler = new Handler(Looper.getMainLooper());

        callback = new PluginDownloadListener() {
            @Override
            public void onDownloadResult(RemotePluginInfo pluginInfo, int result, String msg) {
                super.onDownloadResult(pluginInfo, result, msg);
                // Positive codes (1 installed, 2 cached file, 3 downloaded) install and load. For
                // code 1, installLocal sees that the installed version is not older and only loads
                // it.
                if (result > 0) {
                    installLocal(pluginInfo, true);
                } else {
                    //下载过程中出错，直接使用本地数据，如果本地没有，就放弃
                    if (!pluginInfo.isLazyInit() && !pluginInfo.isForceUpdate()) {
                        String name = pluginInfo.getName();
                        // On failure, an already installed version is loaded instead; with none
                        // installed, nothing is loaded.
                        if (RePlugin.getPluginInfo(name) != null) {
                            String msg2 = "使用旧版本插件:" + name;
                            RePlugin.loadPlugin(name);
                        }
                    }
                }
            }
        };
    }

    public static RemotePluginManager getInstance() {
        return instance;
    }

    private void downloadInBackground(Context context, RemotePluginInfo pluginInfo, PluginDownloadListener listener) {
        downloadPlugin(context, pluginInfo, listener);
    }

    /**
     * Looks the name up in the fetched list, so it finds nothing until fetchPluginList has
     * succeeded; a miss reports -4 with a null info.
     */
    public void download(Context context, String pluginName, PluginDownloadListener listener) {
        RemotePluginInfo pluginInfo = findPluginInfo(pluginName);
        if (pluginInfo == null) {
            notifyCallback(null, -4, "找不到需要下载的插件信息", listener);
            return;
        }
        executor.execute(() -> downloadInBackground(context, pluginInfo, listener));
    }

    @Nullable
    public final RemotePluginInfo findPluginInfo(String name) {
        // Linear scan by name; if names repeat, the first match wins.
        for (RemotePluginInfo pluginInfo : pluginInfos) {
            if (TextUtils.equals(pluginInfo.getName(), name)) {
                return pluginInfo;
            }
        }
        return null;
    }

    //安装并加载插件
    public void installLocal(RemotePluginInfo pluginInfo, boolean immediate) {
        String.format(Locale.getDefault(), "installLocal[%b]:%s", immediate, pluginInfo);
        if (pluginInfo == null) {
            return;
        }
        // Install work runs on the pool. It installs when nothing is installed, replaces the
        // plugin when the remote version is higher, and otherwise keeps the installed copy.
        Runnable runnable = () -> {
            String pluginName = pluginInfo.getName();
            if (TextUtils.isEmpty(pluginName)) {
                return;
            }
            String path = pluginInfo.getPath();
            PluginInfo installedInfo = RePlugin.getPluginInfo(pluginName);
            if (installedInfo == null) {
                installedInfo = RePlugin.install(path);
            } else {
                if (pluginInfo.getVersion() > installedInfo.getVersion()) {
                    RePlugin.uninstall(pluginName);
                    installedInfo = RePlugin.install(path);
                }
            }
            // Loads only when some copy is installed and immediate is true; for example, remote
            // version 3 over installed 5 keeps 5 and loads it.
            if (installedInfo != null && immediate) {
                RePlugin.loadPlugin(pluginName);
            }
        };
        executor.execute(runnable);
    }

    //按照pluginInfo的信息下载插件
    public final void downloadPlugin(Context context, @NonNull RemotePluginInfo pluginInfo, PluginDownloadListener listener) {
        String msg0 = "downloadPlugin:" + pluginInfo;
        String url = pluginInfo.getUrl();
        String pluginName = pluginInfo.getName();
        // Plugin APKs live in the app's private files/plugins folder.
        File parentFile = new File(context.getFilesDir(), "plugins");

        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(pluginName)) {
            notifyCallback(pluginInfo, -1, "参数出错", listener);
            return;
        }
        PluginInfo planInfo = RePlugin.getPluginInfo(pluginName);
        // An installed version that is equal or newer ends with 1 before any file work; for
        // example, installed 4 and remote 4 skips the download.
        if (planInfo != null && planInfo.getVersion() >= pluginInfo.getVersion()) {
            notifyCallback(pluginInfo, 1, "插件已安装，无需重复下载", listener);
            return;
        }
        if (!parentFile.exists()) {
            // mkdirs can return false when the folder was created meanwhile, so isDirectory
            // decides whether it is a real failure (-3).
            if (!parentFile.mkdirs() && !parentFile.isDirectory()) {
                notifyCallback(pluginInfo, -3, "创建插件文件夹失败", listener);
                return;
            }
        }
        // The file is named after the expected MD5, so a cached file is found by its hash rather
        // than by plugin name.
        File pluginFile = new File(parentFile, pluginInfo.getMd5() + ".apk");
        // An MD5 string that resolves outside the folder is rejected with -1.
        if (!isInsideFolder(parentFile, pluginFile)) {
            notifyCallback(pluginInfo, -1, "参数出错", listener);
            return;
        }
        //已经存在了，不需要下载
        if (isPluginFileValid(parentFile, pluginInfo)) {
            // A cached file whose content hash still matches is reused and reported with 2.
            pluginInfo.setPath(pluginFile.getAbsolutePath());
            notifyCallback(pluginInfo, 2, "插件文件已下载，无需重复下载", listener);
            return;
        }
        String msg1 = "downloadPlugin -> 开始下载插件：" + pluginInfo.getUrl();
        String msg2 = "downloadPlugin -> 插件保存位置：" + pluginFile.getAbsolutePath();
        BufferedSink writer = null;
        Response response = null;
        try {
            Request request = new Request.Builder().url(pluginInfo.getUrl()).build();
            // Blocking network call; it is reached from pool threads through download and
            // fetchPluginList.
            response = httpClient.newCall(request).execute();
            //添加进度获取能力
            ResponseBody body = new ProgressResponseBody(pluginInfo, response.body(), listener);
            //准备写入文件
            writer = Okio.buffer(Okio.sink(pluginFile));
            // writeAll drains the progress-wrapped source, so progress callbacks fire while the
            // file is being written.
            writer.writeAll(body.source());
            writer.flush();
            writer.close();
            //md5校验
            boolean checkMd5 = checkMd5(pluginFile, pluginInfo.getMd5());
            // A mismatched download is deleted so the next attempt does not find it, then reported
            // with -5.
            if (!checkMd5) {
                if (pluginFile.delete()) {
                    String msg4 = "MD5不一致，删除文件:" + pluginFile.getAbsolutePath();
                }
                notifyCallback(pluginInfo, -5, "文件md5校验失败", listener);
                return;
            }
            pluginInfo.setPath(pluginFile.getAbsolutePath());
            notifyCallback(pluginInfo, 3, "插件下载成功", listener);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, from network or disk, removes the partial file and reports -2.
            if (pluginFile.delete()) {
                String msg5 = "下载失败，删除文件:" + pluginFile.getAbsolutePath();
            }
            notifyCallback(pluginInfo, -2, "下载插件失败", listener);
        } finally {
            // Closing in finally covers the paths where the try block threw before its own close.
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Closing the response releases its connection whatever the outcome.
            if (response != null) {
                response.close();
            }
        }

    }

    //判断插件文件是否存在且有效
    public final boolean isPluginFileValid(File parent, @NonNull RemotePluginInfo pluginInfo) {
        // Valid only when the MD5-named file exists inside the folder and its computed hash equals
        // the expected one.
        File pluginFile = new File(parent, pluginInfo.getMd5() + ".apk");
        if (!isInsideFolder(parent, pluginFile)) {
            return false;
        }
        if (pluginFile.exists()) {
            String md5 = Md5Utils.getFileMd5(pluginFile);
            return !TextUtils.isEmpty(md5) && md5.equals(pluginInfo.getMd5());
        }
        return false;
    }

    private static boolean isInsideFolder(File parent, File file) {
        try {
            // The trailing separator keeps a sibling such as plugins2/x.apk from matching plugins.
            // For example, md5 "../x" resolves to files/x.apk and fails.
            String base = parent.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            // Paths that cannot be resolved count as outside.
            return false;
        }
    }

    public final void notifyCallback(RemotePluginInfo pluginInfo, int result, String msg, PluginDownloadListener listener) {
        if (listener != null) {
            // Every result, including the early -4 sent on the caller's thread, reaches the
            // listener on the main thread; a null listener gets nothing.
            mainHandler.post(() -> listener.onDownloadResult(pluginInfo, result, msg));
        }
    }

    //获取插件列表信息
    public void fetchPluginList(Context context) {
        HttpRequest.of(ServerUrls.getNbBaseUrl(), "home/PluginVersion")
                   .execute(new HttpRequest.Callback2<List<RemotePluginInfo>>(new TypeToken<List<RemotePluginInfo>>() {}.getType()) {

                       @Override
                       public void onSuccess(List<RemotePluginInfo> remotePluginInfos) {
                           super.onSuccess(remotePluginInfos);
                           // A null response keeps the previous list; otherwise the list is
                           // replaced as a whole.
                           if (remotePluginInfos != null) {
                               pluginInfos.clear();
                               pluginInfos.addAll(remotePluginInfos);
                               for (RemotePluginInfo info : pluginInfos) {
                                   // Each entry goes to the pool. Flagged entries are uninstalled,
                                   // non-lazy ones are downloaded with the default callback, and
                                   // lazy ones wait for download().
                                   if (info.isUninstall()) {
                                       //卸载旧版本，不走安装流程
                                       executor.execute(() -> RePlugin.uninstall(info.getName()));
                                   } else {
                                       if (!info.isLazyInit()) {
                                           //不是懒加载，直接走下载流程
                                           executor.execute(() -> queueDownload(context, info));
                                       }
                                   }
                               }
                           }
                       }

                       private void queueDownload(Context context, RemotePluginInfo info) {
                           // Uses the shared default callback, so these downloads install and load
                           // themselves on success.
                           startDownload(RemotePluginManager.this, context, info, callback);
                       }
                   });
    }

    //md5校验
    public final boolean checkMd5(File source, String md5) {
        String fileMd5 = Md5Utils.getFileMd5(source);
        String msg3 = "compare md5: [" + fileMd5 + ", " + md5 + "]";
        // An empty expected hash never matches, even against an empty computed one.
        return !TextUtils.isEmpty(md5) && md5.equals(fileMd5);
    }


    public static void startDownload(RemotePluginManager mManager, Context context, RemotePluginInfo pluginInfo, PluginDownloadListener listener) {

        // Runs the download on the calling thread.
        mManager.downloadPlugin(context, pluginInfo, listener);

    }
}
