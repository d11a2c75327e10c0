/*
 * Fetches a remote resource.json listing script checksums and one resource checksum, then hands
 * the combined list to a DownloadScanner on a five-thread pool. The scanner's onScanned result
 * either finishes with 1024 or starts one DownloadTask per entry through prepareDownloads. Each
 * task reports through onProgress and onResult, and those callbacks update the shared byte map,
 * pending counter and details list. Listener notifications are posted to the main looper and read
 * the state field when they run, so finish() records the code before the listener sees it.
 */
package app.download;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import com.branefen.core.update.UpdateListener;

import vip.egret.common.EgretConfigure;
import vip.egret.common.storage.GameInfo;

/**
 * 游戏资源更新管理器，负责获取远程资源信息、调度下载任务并向界面回调进度
 */
public class UpdateManager implements DownloadListener2, DownloadScanner.ScanCallback {

    /**
     * Highest byte count reported per entry path, seeded with 0 for every entry so progress sums
     * cover the whole batch.
     */
    public ConcurrentHashMap<String, Long> downloadedSizes;
    public List<GameInfo.Detail> details;
    public Handler mainHandler;
    /**
     * Number of download tasks not yet reported through onResult; the last task to report decides
     * the final outcome.
     */
    public AtomicInteger pendingCount;
    public OkHttpClient httpClient;
    public static final String TAG = "\u03f5";
    public static UpdateManager instance;
    /**
     * 接口回调的监听器
     */
    public UpdateListener listener;
    public ExecutorService executor;
    public UpdateApi api;
    /**
     * 0 means idle, 1 fetching info and 2 downloading; any other value is the code last passed to
     * finish().
     */
    public int state;
    public long totalSize;
    public boolean enabled;
    public static String cacheDir;

    /**
     * The instance field is cleared by release(), so the next call after it builds a fresh manager
     * with a new pool and client.
     */
    public static UpdateManager getInstance() {
        if (instance == null) {
            synchronized (UpdateManager.class) {
                if (instance == null) {
                    instance = new UpdateManager();
                }
            }
        }
        return instance;
    }

    public UpdateManager() {
        details = Collections.synchronizedList(new ArrayList<>());
        totalSize = 0L;
        downloadedSizes = new ConcurrentHashMap<>();
        pendingCount = new AtomicInteger(0);
        mainHandler = new Handler(Looper.getMainLooper());
        this.enabled = true;
        httpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .proxy(Proxy.NO_PROXY)//全局禁用所有代理
                .build();
        // The base URL is read once here, so later configuration changes only apply to a new
        // instance.
        UpdateManager.UpdateApi API = new Retrofit.Builder()
                .client(httpClient)
                .baseUrl(EgretConfigure.getInstance().getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(UpdateManager.UpdateApi.class);
        api = API;
        executor = Executors.newFixedThreadPool(5);
    }

    /**
     * When disabled, this reports 513 without touching the network.
     */
    public void fetchInfo() {
        if (!enabled) {
            state = 513;
            finish(513);
            return;
        }
        // Only an idle manager fetches, so repeated calls while a fetch or download runs are
        // ignored.
        if (state != 0) {
            return;
        }
        state = 1;
        // The current time is passed as the "_" query value, which makes each request URL
        // distinct.
        Call<GameInfo> call = api.fetchResourceInfo(EgretConfigure.getInstance().getProjectPath(), System.currentTimeMillis());
        call.enqueue(new Callback<GameInfo>() {
            @Override
            public void onResponse(Call<GameInfo> call, Response<GameInfo> response) {
                GameInfo gameInfo = response.body();
                if (!response.isSuccessful() || gameInfo == null) {
                    String responseMessage = "onResponse:" + response.message();
                    finish(513);
                    return;
                }
                // Script entries come first and the resource entry is appended last, flagged so
                // downstream code can tell it apart.
                List<GameInfo.Detail> list = new ArrayList<>();
                List<GameInfo.Detail> jsArr = gameInfo.getScriptChecksums();
                if (jsArr != null && !jsArr.isEmpty()) {
                    list.addAll(jsArr);
                }
                GameInfo.Detail resHash = gameInfo.getResourceChecksum();
                if (resHash != null) {
                    resHash.setResource(true);
                    list.add(resHash);
                }
                if (list.isEmpty()) {
                    finish(513);
                    return;
                }
                // Scanning runs on the pool, off the network callback thread.
                executor.submit(new DownloadScanner(list, UpdateManager.this::onScanned));
            }

            @Override
            public void onFailure(Call<GameInfo> call, Throwable t) {
                String failureMessage = "onFailure:" + t.getMessage();
                finish(513);
            }
        });
    }

    /**
     * With no leftover entries, state is reset so fetchInfo passes its idle check; otherwise the
     * entries kept from the last batch are downloaded again from a copy.
     */
    public void start() {
        if (details.isEmpty()) {
            state = 0;
            fetchInfo();
            return;
        }
        prepareDownloads(new ArrayList<>(details));
    }

    @Override
    public void onResult(GameInfo.Detail detail, int code) {
        handleDownloadResult(code, detail);
    }

    @Override
    public void onProgress(GameInfo.Detail detail, long downloaded) {
        Long mapProgress = downloadedSizes.get(detail.getPath());
        mapProgress = mapProgress == null ? 0L : mapProgress;
        // Reports are clamped to the entry's size and only raise the stored value, so a restarted
        // or overshooting download never lowers or inflates the total.
        long curDownloadedSize = Math.min(detail.getSize(), downloaded);
        if (mapProgress < curDownloadedSize) {
            downloadedSizes.put(detail.getPath(), curDownloadedSize);
        }
        long totalDownloaded = 0L;
        for (Long value : downloadedSizes.values()) {
            totalDownloaded = value == null ? totalDownloaded : totalDownloaded + value;
        }
        // For example, entries of 100 and 300 bytes at 50 and 300 downloaded give 350 * 100 / 400
        // = 87.5, truncated to 87.
        int progress = (int) (totalDownloaded * 100.0F / totalSize);
        publishProgress(progress);
    }

    @Override
    public void onScanned(boolean needUpdate, List<GameInfo.Detail> details) {
        if (!needUpdate) {
            finish(1024);
            return;
        }
        prepareDownloads(details);
    }

    /**
     * Clearing details here means it afterwards holds only this batch's results.
     */
    public final void prepareDownloads(List<GameInfo.Detail> list) {
        this.details.clear();
        if (list == null) {
            state = 513;
            finish(513);
            return;
        }
        totalSize = 0L;
        downloadedSizes.clear();
        for (GameInfo.Detail data : list) {
            downloadedSizes.put(data.getPath(), 0L);
            totalSize += data.getSize();
        }
        // The listener gets the total byte size before any task is queued.
        beginUpdate(totalSize);
        pendingCount.set(list.size());
        // An empty list finishes with 513 instead of waiting on tasks that will never report.
        if (pendingCount.get() == 0) {
            state = 513;
            finish(state);
            return;
        }
        for (GameInfo.Detail data : list) {
            String startMessage = "开始下载:" + data.getPath();
            DownloadTask task = DownloadTask.create(httpClient, data, UpdateManager.this);
            executor.execute(task);
        }
    }

    /**
     * Results other than 512 are kept in details, so a later start() reruns them.
     */
    public final void handleDownloadResult(int resultCode, GameInfo.Detail data) {
        boolean dontAllow = resultCode == 512;
        if (!dontAllow) {
            details.add(data);
        }
        // decrementAndGet lets exactly one caller reach zero, so only the last reporting task runs
        // the completion logic below.
        int curPendingCount = pendingCount.decrementAndGet();
        if (curPendingCount > 0) {
            return;
        }
        if (details.isEmpty()) {
            // Every task returned 512, so nothing was kept.
            finish(512);
            return;
        }
        // The finish code is the stored download result of the first non-null kept entry.
        GameInfo.Detail failedItem = null;
        for (GameInfo.Detail detail : details) {
            if (detail != null) {
                failedItem = detail;
                break;
            }
        }
        if (failedItem != null) {
            finish(failedItem.getDownloadResult());
        }
    }

    public final void publishProgress(int progress) {
        mainHandler.post(() -> notifyProgress(progress));
    }

    public final void beginUpdate(long size) {
        state = 2;
        mainHandler.post(() -> notifyPreUpdate(size));
    }

    /**
     * The state is set before posting because notifyFinish reads it on the main thread instead of
     * taking a parameter.
     */
    public final void finish(int finishResult) {
        state = finishResult;
        mainHandler.post(() -> notifyFinish());
    }

    private void notifyProgress(int progress) {
        if (listener != null) {
            listener.onProgressUpdate(progress);
        }
    }

    private void notifyFinish() {
        if (listener != null) {
            listener.onUpdateFinish(state);
        }
    }

    private void notifyPreUpdate(long size) {
        if (listener != null) {
            listener.onPreUpdate(size);
        }
    }


    /**
     * The path segment is the configured project path, giving "<project>/resource.json" under the
     * base URL.
     */
    public interface UpdateApi {
        @GET("{code}/resource.json")
        Call<GameInfo> fetchResourceInfo(@Path("code") String granted, @Query("_") long timestamp);
    }

    public void setListener(UpdateListener listener) {
        this.listener = listener;
    }

    public int getState() {
        return state;
    }
    public File getCacheDir() {
        if (TextUtils.isEmpty(cacheDir)) {
            String stroageUrl = EgretConfigure.getInstance().getIndexUrl();
            String baseUrl = stroageUrl.substring(0, stroageUrl.lastIndexOf('/') + 1);
            cacheDir = getUpdateDir() + "/" + baseUrl.replaceFirst("://", "/").replace(":","#0A");
        }
        File md5File = new File(cacheDir);
        if (!md5File.exists()) {
            md5File.mkdirs();
        }
        return md5File;
    }

    /**
     * An empty string is returned when the directory cannot be created, so callers then get a path
     * relative to the working directory.
     */
    public String getUpdateDir(){
        File updateFileDir = new File(EgretConfigure.getInstance().getFilesPath(),EgretConfigure.getInstance().getDataApi());
        if (!updateFileDir.exists() && !updateFileDir.mkdirs()){
            return "";
        }
        return  updateFileDir.getAbsolutePath();

    }
    /**
     * Pending main-thread notifications are dropped, and shutdown lets queued tasks finish, but
     * their callbacks no longer reach the listener.
     */
    public void release() {
        mainHandler.removeCallbacksAndMessages(null);
        details.clear();
        downloadedSizes.clear();
        if (executor != null && !executor.isShutdown()) {
            executor.shutdown();
        }
        instance = null;
    }
}
