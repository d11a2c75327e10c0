/*
 * Holds the process-wide ad setup state and runs the start sequence. init stores the context and
 * config, starts MMKV and the OAID lookup and, if permission is granted, queues the listener and
 * posts a config request. An accepted reply is parsed with Gson and kept in fields, preferences
 * and MMKV under "QFQ_AD_INFO_367". initAds then starts the ad SDKs, waiting listeners are told
 * once and cleared, and startServices launches reporting and a refresh timer. handlePermission can
 * run the same sequence later and skips the network when a config is already cached, while
 * checkChannelMatch races a server check against a 2000 ms timeout.
 */
package ad.init;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.anythink.core.api.ATSDK;
import com.anythink.network.toutiao.TTATInitManager;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.google.gson.Gson;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.qq.e.comm.managers.GDTADManager;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import me.weishu.reflection.Reflection;

import org.json.JSONObject;

import ran6.vcbk8.rqkng.tool.model.QfqAdConfig;
import ran6.vcbk8.rqkng.tool.model.QfqMatchInfo;
import ran6.vcbk8.rqkng.tool.model.QfqUser;
import ran6.vcbk8.rqkng.tool.model.req.QfqReqInfo;
import ran6.vcbk8.rqkng.tool.model.req.QfqReqInit;
import ran6.vcbk8.rqkng.tool.view.GlobalAdapter;

import mediator.adapter.factory.impl.AdAdapterFactory;

import ad.callback.AppConfig;
import ad.callback.InitListener;
import ad.callback.util.GuideDownloader;
import ad.callback.util.SdkHolder;
import ad.callback.util.SensorsReporter;
import analytics.sensors.AdHelper;
import analytics.sensors.BoolCallback;
import analytics.sensors.SensorsUtil;
import app.ad.factory.AdFrequencyUtils;
import app.ad.factory.AdSelector;
import vip.qqf.common.utils.QfqPreferencesUtil;
import app.ad.factory.DeviceUtils;
import app.ad.factory.HandlerTaskQueue;
import app.ad.factory.OaidHelper;
import app.ad.report.AdConfigReporter;
import app.config.AdException;
import app.config.ApiCallback;
import app.network.api.NetworkClient;

/**
 * SDK管理类，使用单例模式
 */
public class AdSdkManager {

    /**
     * fetchConfig reads this flag: its first call only clears it and returns without a request.
     */
    public boolean firstRequest = true; // 是否第一次请求
    public Context appContext;
    public AppConfig appConfig;
    /**
     * Listeners wait here until notifyListeners calls each one once and removes it, so each
     * registration hears at most one result.
     */
    public final List<InitListener> listeners = new ArrayList<>();
    /**
     * Set true whenever a config request starts or a cached config is used; this class never reads
     * it, only exposes it through getInitStarted.
     */
    public static AtomicBoolean initStarted = new AtomicBoolean(false); // 是否初始化
    /**
     * getDeviceId returns null while this is false, even if a device id was computed earlier.
     */
    public boolean permissionGranted; // 是否已授权
    /**
     * Static and never reset here: once any CheckIsMatch reply or error arrives it stays true, and
     * the timeout runnable in checkIsMatch tests it.
     */
    public static AtomicBoolean matchChecked = new AtomicBoolean(false); // 是否已匹配
    public OaidHelper oaidHelper; // OAID 帮助类
    public String oaid; // OAID
    public String deviceId; // 设备ID
    public QfqUser user; // 用户信息
    public QfqAdConfig.AdConfigModel adConfig; // 广告信息
    /**
     * Raw JSON of the last reply accepted by requestAdConfig or fetchConfig; a config loaded from
     * MMKV by getAdConfig does not fill it.
     */
    public String configJson; // 广告信息JSON
    /**
     * Replaced on each checkIsMatch call and bound to that caller's Looper.
     */
    public Handler timeoutHandler; // 超时处理器
    /**
     * Non-null once startRefreshTimer has run, which stops a second timer being created.
     */
    public HandlerTaskQueue refreshTimer; // 刷新定时器

    // 单例模式
    public static volatile AdSdkManager instance;

    // 获取单例对象
    public static AdSdkManager getInstance() {
        if (instance == null) {// 如果还没创建实例，就先创建
            synchronized (AdSdkManager.class) {// 加锁，保证在多线程环境中只有一个线程可以进入
                if (instance == null) {// 再次检查是否已经创建实例，避免多个线程同时创建实例
                    instance = new AdSdkManager();
                }
            }
        }
        return instance;
    }

    public static AtomicBoolean getInitStarted() {
        return initStarted;
    }

    public static AtomicBoolean getMatchChecked() {
        return matchChecked;
    }

    // 获取上下文
    public Context getContext() {
        return appContext;
    }

    // 获取应用ID
    public String getAppId() {
        // This getter and the three below return null both when appConfig is missing and when the
        // value is empty, so an empty string never reaches callers.
        if (appConfig != null && !DeviceUtils.isEmptyString(appConfig.getAppId())) {
            return appConfig.getAppId();
        }
        return null;
    }

    // 获取应用Key
    public String getAppKey() {
        if (appConfig != null && !DeviceUtils.isEmptyString(appConfig.getAppKey())) {
            return appConfig.getAppKey();
        }
        return null;
    }

    // 获取频道名称
    public String getChannelName() {
        if (appConfig != null && !DeviceUtils.isEmptyString(appConfig.getChannelName())) {
            return appConfig.getChannelName();
        }
        return null;
    }

    // 获取应用名称
    public String getAppName() {
        if (appConfig != null && !DeviceUtils.isEmptyString(appConfig.getAppName())) {
            return appConfig.getAppName();
        }
        return null;
    }

    // 获取OAID
    public String getOaidCached() {
        // Only a non-null value is cached, so while MMKV holds no OAID each call reads MMKV again;
        // MMKV must already be initialized, which init does before initOaid.
        if (oaid == null) {
            oaid = MMKV.defaultMMKV().getString("qfq_oaid", null);
        }
        return oaid;
    }

    // 获取上次请求广告配置结果
    public String getConfigJson() {
        return configJson;
    }

    // 获取SDK版本
    public String getSdkVersion() {
        return "3.6.7.4";
    }

    // 获取设备ID
    public String getDeviceId() {
        if (!isPermissionGranted()) {
            return null;
        }

        // Computed lazily; an exception is swallowed and leaves the field empty, so the next call
        // tries again. The lock covers only the assignment, so two threads can both compute it.
        if (DeviceUtils.isEmptyString(deviceId)) {
            try {
                if (appContext != null) {
                    synchronized (this) {
                        deviceId = DeviceUtils.getUniqueId(appContext);
                    }
                }
            } catch (Exception ignored) {
            }
        }
        return deviceId;
    }

    // 设置OAID
    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    // 设置用户信息
    public void setUser(QfqUser user) {
        this.user = user;
    }

    // 获取用户信息
    public QfqUser getUser() {
        return user;
    }

    // 获取令牌
    public String getToken2() {
        if (user != null && user.getExt() != null && !DeviceUtils.isEmptyString(user.getExt().getToken())) {
            return user.getExt().getToken();
        }
        return null;
    }

    // 获取用户ID
    public String getUserId() {
        // Both user and user.getModel() are checked before the id is read.
        if (user != null && user.getModel() != null && !DeviceUtils.isEmptyString(user.getModel().getId())) {
            return user.getModel().getId();
        }
        return null;
    }

    // 获取广告配置
    public QfqAdConfig.AdConfigModel getAdConfig() {
        // Loads the config saved under "QFQ_AD_INFO_367" by requestAdConfig or fetchConfig, so a
        // config from an earlier run is available after restart. A parse failure is swallowed and
        // returns null; the field stays null, so the next call retries.
        if (adConfig == null) {
            synchronized (this) {
                try {
                    String adInfo = MMKV.defaultMMKV().decodeString("QFQ_AD_INFO_367");
                    if (!DeviceUtils.isEmptyString(adInfo)) {
                        final Gson gson = new Gson();
                        QfqAdConfig adConfigInfo = gson.fromJson(adInfo, QfqAdConfig.class);
                        if (adConfigInfo != null && adConfigInfo.getModel() != null) {
                            this.adConfig = adConfigInfo.getModel();
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        }
        return this.adConfig;
    }

    // 获取广告应用ID
    public String getAdAppId() {
        // Reads the field directly, so an MMKV copy is not loaded here. The server id wins only
        // when positive: appId 0 falls back to getAppId().
        if (adConfig != null && adConfig.getAppId() > 0) {
            return String.valueOf(adConfig.getAppId());
        } else {
            return getAppId();
        }
    }

    // 获取广告渠道
    public String getChannel() {
        // An empty server channel falls back to the channel name from appConfig.
        if (adConfig != null && !DeviceUtils.isEmptyString(adConfig.getChannel())) {
            return adConfig.getChannel();
        } else {
            return getChannelName();
        }
    }

    // 是否已授权
    public boolean isPermissionGranted() {
        return permissionGranted;
    }

    // 获取广告管理器
    public TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }

    /**
     * Must run before the rest of the class, since appContext and appConfig are read everywhere.
     * MMKV is initialized before initOaid because getOaidCached reads MMKV.
     */
    public void init(Application app, AppConfig appConfig, boolean permissionGranted, InitListener listener) {

        // 记录上下文
        this.appContext = app;
        this.appConfig = appConfig;
        this.permissionGranted = permissionGranted;

        // 持久化写入初始化
        MMKV.initialize(app);
        // 解除隐藏 API 反射限制
        Reflection.unseal(appContext);

        // 初始化OAID
        initOaid();

        // 已授权，开始请求广告配置
        if (permissionGranted) {
            // The listener is queued before the request starts, so a fast reply can still notify
            // it.
            addListener(listener);
            startAdConfigRequest();
        } else {
            // Without permission the listener is told once and not stored, so handlePermission
            // needs it passed again.
            if (listener != null) {
                listener.onFailure("尚未执行权限申请");
            }
        }
    }

    /**
     * 添加监听
     *
     * @param listener listener
     */
    public final synchronized void addListener(InitListener listener) {
        // A null listener is ignored, and contains() keeps an equal listener from being queued
        // twice.
        if (listener == null) {
            return;
        }
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    /**
     * 初始化OAID
     */
    public final void initOaid() {
        // OaidHelper is created only when no OAID is cached in the field or in MMKV.
        if (getOaidCached() == null) {
            oaidHelper = new OaidHelper();
            oaidHelper.initOaid(appContext);
        }
    }

    public void setPrivacyConsent(boolean consent) {
    }

    public void setFeatureEnabled(boolean enabled) {
    }

    public void handlePermission(boolean granted, InitListener listener) {

        if (listener != null && !this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }

        // 已授权，开始请求广告配置
        if (this.permissionGranted = granted) {
            // A config already held in memory or cached in MMKV lets the platforms and services
            // start at once, with no network request.
            if (getInstance().getAdConfig() != null) {
                // Same steps in the same order as an accepted network reply, run synchronously on
                // the calling thread.
                initStarted.set(true);
                initAds();
                notifyListeners(true, null);
                startServices();
            } else {
                // startAdConfigRequest sets the flag back to true straight after.
                initStarted.set(false);
                startAdConfigRequest();
            }
        } else {
            // Fails and clears every queued listener, including any queued earlier by init.
            notifyListeners(false, "尚未执行权限申请");
        }
    }

    /**
     * 开始广告配置请求
     */
    public final void startAdConfigRequest() {
        initStarted.set(true);
        // A null or empty OAID is sent as a request without one.
        requestAdConfig(getOaidCached());
    }

    /**
     * 保存广告弹窗确认标志：大于0时存0，否则存1
     */
    public final void setDisplayFlag(int adPopConfirm) {
        // Example: adPopConfirm 2 stores 0 under "dd"; 0 or a negative value stores 1.
        int flag = adPopConfirm > 0 ? 0 : 1;
        MMKV.defaultMMKV().encode("dd", flag);
    }


    /**
     * 请求广告配置
     */
    public void requestAdConfig(final String oaid) {
        QfqReqInfo info = new QfqReqInfo();

        if (!DeviceUtils.isEmptyString(oaid)) {
            info.setOaid(oaid);
        }

        NetworkClient.getInstance().postInfo(info, new ApiCallback.ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                Gson gson = new Gson();
                QfqAdConfig adInfo = gson.fromJson(response.toString(), QfqAdConfig.class);

                // A reply counts only with a non-null model and status 0; anything else fails the
                // listeners, but the init post is still sent.
                if (adInfo != null && adInfo.getModel() != null && adInfo.getStatus() == 0) { // 正常逻辑，返回成功，且参数正常
                    configJson = response.toString(); // 记录配置信息
                    adConfig = adInfo.getModel();

                    // The turn values are written to preferences as well as held in adConfig.
                    QfqPreferencesUtil.putInt(appContext, "qfq_turn", adInfo.getModel().getTurn());

                    QfqPreferencesUtil.putInt(appContext, "qfq_ad_turn", adInfo.getModel().getAdTurn());
                    // 保存广告弹窗确认标志
                    setDisplayFlag(adInfo.getModel().getAdPopConfirm());

                    // 存储广告信息
                    MMKV.defaultMMKV().encode("QFQ_AD_INFO_367", response.toString());

                    // 更新广告计数
                    AdFrequencyUtils.resetAdCounters(adInfo.getModel());

                    // 初始化广告
                    initAds();

                    // Listeners hear success only after initAds has been called; the CSJ setup may
                    // still be queued on the main thread.
                    notifyListeners(true, null);
                    startServices();
                } else {
                    // requestInitConfig runs on this path and on the error path, and startServices
                    // runs it on success, so each attempt sends one init post.
                    notifyListeners(false, "QfqAdConfig对象实例有错，服务器返回出错");
                    // 发送初始化完成请求
                    requestInitConfig();
                }
            }
        }, new ApiCallback.ErrorListener() {
            // A network error fails the listeners with the error message and keeps no config.
            @Override
            public void onError(AdException error) {
                // 初始化回调失败
                notifyListeners(false, error.getMessage());
                // 发送初始化完成请求
                requestInitConfig();
            }
        });
    }

    /**
     * The services that run once a config is held, fetched or cached.
     */
    public final void startServices() {
        // 配置扩展SDK
        SdkHolder.getInstance().init(appContext);
        // 注册全局适配器
        AdAdapterFactory.register(new GlobalAdapter());
        // 启动数据上报
        clearSdkCache();
        // 发送初始化完成请求
        requestInitConfig();
        // 进程启动
        SensorsUtil.trackAppProcessVisitor();
        // 定时刷新配置
        startRefreshTimer();
        // 广告推送预下载
        GuideDownloader.getInstance().scheduleDownload(appContext);

        // 开启广告配置上报
        if (appConfig.isReportEnabled()) {
            // Reads appConfig without a null check, so init must have run first.
            AdConfigReporter.report();
        }
    }

    /**
     * 通知监听
     *
     * @param success success
     * @param message message
     */
    public final synchronized void notifyListeners(boolean success, String message) {
        if (listeners != null && listeners.size() > 0) {
            // Removing through the iterator after each call empties the list without a
            // ConcurrentModificationException.
            for (Iterator<InitListener> iterator = listeners.iterator(); iterator.hasNext(); ) {
                InitListener listener = iterator.next();
                if (success) {
                    listener.onSuccess();
                } else {
                    listener.onFailure(message);
                }
                iterator.remove();
            }
        }
    }

    /**
     * 初始化广告
     */
    public final void initAds() {

        // Example: SDK level 25 with isVivoOs true and turn 0 returns here, so no ad SDK is
        // started; turn 1, level 26, or no config at all continue to initAdPlatform.
        if (DeviceUtils.getSdkVersion() <= 25 && DeviceUtils.isVivoOs()) {
            if (AdSdkManager.getInstance().getAdConfig() != null) {
                if (AdSdkManager.getInstance().getAdConfig().getTurn() == 0) {
                    return;
                }
            }
        }
        // 初始化广告平台
        initAdPlatform();
    }

    /**
     * 启动数据上报，失败时忽略
     */
    public final void clearSdkCache() {
        // Despite the name, this starts the SensorsReporter retry thread; any exception is ignored
        // so startServices goes on.
        try {
            SensorsReporter.startRetryThread();
        } catch (Exception ignored) {
        }
    }

    /**
     * 初始化广告平台
     */
    public final void initAdPlatform() {

        // Only the presence of Top_unEnable is tested, not its value: any non-null value takes the
        // AnyThink route.
        if (getAdConfig() != null && getAdConfig().getTop_unEnable() != null) {
            final TTATInitManager initManager = TTATInitManager.getInstance();

            // 设置是否开启穿山甲直接下载
            initManager.setIsOpenDirectDownload(!AdHelper.isAdReady());

            // 初始化 AnyThink
            initAnyThink();
        } else {
            // A "csj_un" id hands setup to AdSdkInit and skips the three direct SDK setups below.
            String csjId = AdSelector.getChannelId("csj_un");
            if (!DeviceUtils.isEmptyString(csjId)) {
                AdSdkInit.init(appContext.getApplicationContext(), appConfig.getAppName(),
                        csjId,
                        appConfig.isDebug());
            } else {
                // 穿山甲SDK初始化
                initCsjSdkSafe();
                // 广点通SDK初始化
                initGdt();
                // 快手
                initKuaishou();
            }
        }
    }

    /**
     * 穿山甲初始化
     */
    public final void initCsjSdk() {
        // No "csj" id means TTAdSdk is not initialized at all.
        String csjAppId = AdSelector.getChannelId("csj");
        if (!DeviceUtils.isEmptyString(csjAppId)) {

            TTAdConfig config = new TTAdConfig.Builder()
                    .appId(csjAppId) // 媒体id,必填
                    .useTextureView(true)
                    .appName(appConfig.getAppName())
                    .titleBarTheme(1)
                    .allowShowNotify(true)
                    .debug(appConfig.isDebug())
                    .directDownloadNetworkType(4, 3)
                    .supportMultiProcess(true)
                    .build();

            // 初始化SDK
            TTAdSdk.init(appContext, config, new TTAdSdk.InitCallback() {
                // Both callbacks are empty, so an SDK failure is not passed on; listeners may
                // already have heard success.
                @Override
                public void success() {
                }

                @Override
                public void fail(int code, String msg) {
                }
            });
        }
    }

    /**
     * Initializes the AnyThink SDK.
     */
    public final void initAnyThink() {
        // Callers reach this only after initAdPlatform found a non-null config. Any exception in
        // the dimension copy is ignored so ATSDK still starts.
        try {
            // 全局上报可以这样设置
            if (getAdConfig().getDimension() != null && getAdConfig().getDimension().size() > 0) {
                Map<String, String> map = new HashMap<>();
                for (Map.Entry<String, String> item : getAdConfig().getDimension().entrySet()) {
                    // Empty values are dropped: {a:"1", b:""} becomes {a:"1"}, and a map with only
                    // empty values leaves initCustomMap uncalled.
                    if (!TextUtils.isEmpty(item.getValue())) {
                        map.put(item.getKey(), item.getValue());
                    }
                }
                if (map.size() > 0) {
                    ATSDK.initCustomMap(map);
                }
            }
        } catch (Exception ignored) {
        }

        ATSDK.integrationChecking(appContext);

        // Both the id and the key come from the "top_un" entry.
        String channelId = AdSelector.getChannelId("top_un");
        String appKey = AdSelector.getAppKey("top_un");

        // Initialize the AnyThink SDK.
        ATSDK.init(appContext, channelId, appKey);
    }

    /**
     * 快手
     */
    public final void initKuaishou() {

        String id = AdSelector.getChannelId("ks");

        // An empty "ks" id skips KsAdSDK.
        if (!DeviceUtils.isEmptyString(id)) {
            Context context = appContext.getApplicationContext();
            SdkConfig.Builder builder = new SdkConfig.Builder();
            SdkConfig config = builder.appId(id)
                    .showNotification(true)
                    .build();

            KsAdSDK.init(context, config);
        }
    }

    /**
     * 广点通SDK初始化
     */
    public final void initGdt() {

        String id = AdSelector.getChannelId("gdt");
        // An empty "gdt" id skips GDTADManager.
        if (!DeviceUtils.isEmptyString(id)) {
            GDTADManager.getInstance().initWith(appContext.getApplicationContext(), id);
        }
    }

    /**
     * Performs CSJ SDK initialization safely on the main thread.
     */
    public final void initCsjSdkSafe() {
        // Off the main thread the setup is posted and this returns at once, so initGdt and
        // initKuaishou may run before initCsjSdk.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            initCsjSdk();
        } else {
            // Initialize on the main thread
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    initCsjSdk();
                }
            });
        }
    }

    public final void checkIsMatch(BoolCallback callback) {
        // Shared by the reply, error and timeout paths; compareAndSet lets only the first of them
        // call the callback, so it is called at most once.
        final AtomicBoolean answered = new AtomicBoolean(false);
        ApiCallback.ResponseListener<JSONObject> responseListener = new ApiCallback.ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {

                // Set before parsing, so the timeout sees the check as done even if this reply has
                // no model.
                getMatchChecked().set(true);

                Gson gson = new Gson();
                QfqMatchInfo adInfo = gson.fromJson(jsonObject.toString(), QfqMatchInfo.class);

                // A reply with no model is treated as a match and answers true.
                if (adInfo != null && adInfo.getModel() != null) {
                    final boolean state = adInfo.getModel().isMatch();

                    // If the reply comes after the 2000 ms timeout already answered true, the
                    // callback is not called again.
                    if (answered.compareAndSet(false, true)) {
                        callback.onResult(state);
                    }
                } else {
                    if (answered.compareAndSet(false, true)) {
                        callback.onResult(true);
                    }
                }
            }
        };

        ApiCallback.ErrorListener errorListener = new ApiCallback.ErrorListener() {
            @Override
            public void onError(AdException error) {
                getMatchChecked().set(true);
                if (answered.compareAndSet(false, true)) {
                    // A network error also answers true.
                    callback.onResult(true);
                }
            }
        };

        NetworkClient.getInstance().getWithDeviceParams("CheckIsMatch", responseListener, errorListener);

        // 超时未返回时按匹配处理
        final Runnable r = new Runnable() {
            public void run() {
                // Fires only if no reply or error has set the static flag and nothing has answered
                // yet; it then answers true.
                if (!getMatchChecked().get() && answered.compareAndSet(false, true)) {
                    callback.onResult(true);
                }
            }
        };

        // new Handler() binds to the calling thread's Looper and throws on a thread without one.
        timeoutHandler = new Handler();

        timeoutHandler.postDelayed(r, 2000);

    }

    public void checkChannelMatch(BoolCallback callback) {

        // No allowed channels means every channel passes without a network call.
        if (appConfig.getAllowedChannels() == null || appConfig.getAllowedChannels().size() <= 0) {
            callback.onResult(true);
            return;
        }

        // Example: allowed ["a"] with channel "a" asks the server; channel "b" answers true at
        // once.
        if (appConfig.getAllowedChannels().contains(getChannelName())) {
            checkIsMatch(callback);
        } else {
            callback.onResult(true);
        }
    }

    public final void startRefreshTimer() {

        // The guard keeps repeated startServices calls from stacking timers.
        if (refreshTimer == null) {
            refreshTimer = new HandlerTaskQueue(new Handler(Looper.getMainLooper()));

            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    fetchConfig();
                }
            };
            // HandlerTaskQueue decides when and how often fetchConfig runs from these arguments.
            refreshTimer.post(runnable, 1200000, true);
        }
    }

    /**
     * 获取广告配置
     */
    public final void fetchConfig() {

        if (firstRequest) {
            // 首次触发时跳过
            firstRequest = false;
            return;
        }

        QfqReqInfo info = new QfqReqInfo();

        // Reads the field, which startAdConfigRequest filled through getOaidCached.
        if (!DeviceUtils.isEmptyString(oaid)) {
            info.setOaid(oaid);
        }

        NetworkClient.getInstance().postInfo(info, new ApiCallback.ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                Gson gson = new Gson();
                QfqAdConfig adInfo = gson.fromJson(response.toString(), QfqAdConfig.class);
                // Uses the same acceptance test as requestAdConfig but skips setDisplayFlag,
                // initAds, listeners and startServices, so a refreshed config only affects later
                // reads.
                if (adInfo != null && adInfo.getModel() != null && adInfo.getStatus() == 0) {
                    configJson = response.toString();
                    adConfig = adInfo.getModel();

                    QfqPreferencesUtil.putInt(appContext, "qfq_turn", adInfo.getModel().getTurn());

                    QfqPreferencesUtil.putInt(appContext, "qfq_ad_turn", adInfo.getModel().getAdTurn());

                    MMKV.defaultMMKV().encode("QFQ_AD_INFO_367", response.toString());

                    // 更新广告计数
                    AdFrequencyUtils.resetAdCounters(adInfo.getModel());

                    // 进程启动
                    SensorsUtil.trackAppProcessVisitor();
                }
            }
        }, new ApiCallback.ErrorListener() {
            // Errors and rejected replies are ignored, keeping the previous config.
            @Override
            public void onError(AdException error) {

            }
        });
    }

    public final void requestInitConfig() {
        // Both listeners are null, so the outcome of the init post is not observed.
        NetworkClient.getInstance().postInit(new QfqReqInit(), null, null);
    }
}
