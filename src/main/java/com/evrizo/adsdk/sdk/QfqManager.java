/*
 * Runs SDK start-up in the main process. initSdk resets state, fills the passed UserSettings from
 * manifest metadata and channel lookups, and builds the init listener. startSdk then hands an
 * AppConfig and that listener to AdManager.init, and requestPermission can run it again through
 * AdManager.reInit. When the ad SDK succeeds, the listener starts Umeng, logs the user in
 * (directly, or with a WeChat openid saved in preferences) and may register a WeChat mini-program
 * launcher. A finished login stores the user profile, reports true to queued callbacks and
 * publishes a QfqSdkInfo; the singleton's result, state byte and retry counter are shared by all
 * these paths, so initSdk must run before startSdk or requestPermission.
 */
package com.evrizo.adsdk.sdk;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.bytedance.hume.readapk.HumeSDK;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ran6.vcbk8.rqkng.tool.model.QfqTemplate;
import ran6.vcbk8.rqkng.tool.model.QfqUserInfo;

import com.evrizo.adsdk.R;
import host.adkit.bridge.loader.QfqAdLoaderImpl;
import host.adkit.bridge.loader.QfqDataLoaderImpl;
import host.adkit.bridge.loader.QfqNetworkLoaderImpl;
import app.feature.ads.splash.QfqPrivacyActivity;
import app.feature.ads.splash.QfqSplashManager;
import app.reward.sdk.storage.QfqBaseDataModel;

import ad.callback.AdManager;
import ad.callback.AppConfig;
import ad.callback.InitListener;
import ad.callback.UserCallback;

import analytics.sensors.AdHelper;
import analytics.sensors.SensorsUtil;
import analytics.sensors.ServiceLocator;

import app.intent.callback.IntentCallback;
import app.loader.impl.StatisticsLoaderImpl;
import app.module.ModuleManager;
import app.user.settings.BooleanCallback;
import app.user.settings.UserSettings;
import app.home.UserCenter;
import app.home.UserProfile;
import app.home.ServerUrls;
import wxshare.ProgressState;
import app.calendar.util.AndroidUtils;
import app.calendar.util.ToastUtil;
import app.calendar.util.HttpRequest;

import vip.qqf.common.QfqBaseInitializer;
import vip.qqf.common.QfqStatistics;
import vip.qqf.common.bean.QfqSdkInfo;
import vip.qqf.common.utils.QfqPreferencesUtil;
import vip.qqf.common.utils.QfqStringUtil;

/**
 * Qfq sdk入口管理类
 */

public class QfqManager {

    private static final String TAG = QfqManager.class.getSimpleName();

    /**
     * Eagerly created single instance; every caller shares its mutable fields.
     */
    private static final QfqManager instance = new QfqManager();

    /**
     * Process-wide foreground flag; it has no value until the observer added by
     * registerLifecycleObserver receives its first ON_START.
     */
    private static final MutableLiveData<Boolean> foregroundState = new MutableLiveData<>();
    //回调
    final List<BooleanCallback> callbacks = new ArrayList<>();
    /**
     * The object passed to initSdk, kept by reference and changed in place: app name, channel, app
     * id, MD5 and WeChat app id may be overwritten, and the caller's object sees those changes.
     */
    private UserSettings config;
    //初始化回调
    private InitListener initCallback;

    /**
     * Chooses the boolean passed to AdManager.init, and when true it turns requestPermission into
     * a no-op.
     */
    private boolean permissionFlag;

    /**
     * Three-valued: null means no result yet, so addCallback only queues callers; true or false is
     * the last value given to notifySdkInitResult. reset, startSdk, requestPermission and logout
     * set it back to null.
     */
    private Boolean initResult = null;

    /**
     * Within this class only reset writes it, setting it to null; getClient returns it.
     */
    private IntentCallback client;

    /**
     * Login progress code. reset, logout and an init failure set 0; a missing saved openid sets 1;
     * markOffline sets 3; a login call sets 4. isPendingState counts 1, 2 and 3 as pending, and
     * setState lets other code write any value.
     */
    private byte state = 0;
    /**
     * Counts retries of the WeChat bind request. reset and logout set it to 0, and bindWeChatInfo
     * retries only while it is 0, so one failing bind is sent at most twice.
     */
    private int loginAttempts = 0;

    public static QfqManager getInstance() {
        return instance;
    }

    public IntentCallback getClient() {
        return client;
    }

    /**
     * 初始化
     *
     * @param application
     * @param config
     */
    public void initSdk(Application application, UserSettings config) {
        // Statistics are set up before the process check, so every process gets them, while the
        // rest of start-up runs only in the main process.
        QfqStatistics.init(new StatisticsLoaderImpl());
        if (!AndroidUtils.isMainProcess(application)) {
            return;
        }
        // A null config is rejected only in the main process; other processes return before this
        // check.
        if (config == null) {
            throw new IllegalArgumentException();
        }
        //先清空数据
        reset();

        QfqStatistics.create("app_init_w")
                .params("init_state_w", "主进程初始化")
                .send();

        registerLifecycleObserver();

        this.config = config;
        //如果没有设置应用名称，读取应用名称
        if (TextUtils.isEmpty(config.getAppName())) {
            this.config.setAppName(application.getString(R.string.app_name));
        }
        //Umeng渠道优先
        this.config.setAppChannel(getChannel(application));

        // The manifest value QFQ_APP_ID overrides the configured app id only when it is non-empty;
        // QFQ_APP_MD5 below is applied the same way.
        final String glideToken = AndroidUtils.getMetaDataValue(application, "QFQ_APP_ID");
        if (!TextUtils.isEmpty(glideToken)) {
            this.config.setAppId(glideToken);
        }
        final String roundId = AndroidUtils.getMetaDataValue(application, "QFQ_APP_MD5");
        if (!TextUtils.isEmpty(roundId)) {
            this.config.setAppMd5(roundId);
        }

        // Success and failure arrive from AdManager.init or AdManager.reInit. This listener is
        // built here, so startSdk and requestPermission throw if initSdk has not run first.
        this.initCallback = new InitListener() {
            @Override
            public void onFailure(String errorMsg) {
                // The state returns to 0 and false is reported; callbacks stay queued, so a later
                // successful reInit still reaches them.
                state = 0;
                notifySdkInitResult(false);
            }

            // Analytics start before login, which is the step that ends in notifySdkInitResult;
            // setupWeChat is called after the login call returns.
            @Override
            public void onSuccess() {
                //初始化统计埋点
                initAnalytics(application, config);
                //有微信OpenID则刷新用户信息，否则直接登录
                if (getConfig().isWxLoginEnabled()) {
                    // With WeChat login enabled, only a saved openid leads to a login; without
                    // one, resumeLogin sets state 1 and reports false.
                    resumeLogin(application);
                } else {
                    //直接调用
                    state = 4;
                    // The direct path passes a null openid to loginWithOpenId.
                    startLogin(application, null);
                }
                setupWeChat(application);
            }
        };
        // Computed once here from the privacy screen and the stored preference; startSdk reads
        // this cached value.
        permissionFlag = hasPermission(application);
    }

    /**
     * 初始化广告SDK
     *
     * @param application
     */
    public void startSdk(Application application) {
        // Runs only in the main process and only while no true result is held; after a failure it
        // can be called again to retry.
        if (AndroidUtils.isMainProcess(application) && !isInitSuccess()) {
            if (config == null || initCallback == null) {
                throw new IllegalArgumentException();
            }
            final AppConfig.Builder builder = new AppConfig.Builder();
            builder.appId(config.getAppId());
            builder.appName(config.getAppName());
            builder.appChannel(config.getAppChannel());
            builder.sdkVersion("3.9.4");
            builder.packageName(application.getPackageName());
            builder.appMd5(config.getAppMd5());
            builder.debug(config.isDebug());
            builder.extraParams(config.getExtraParams());
            // The filter set holds a single fixed id and is built with an anonymous HashSet
            // initializer.
            builder.filterIds(new HashSet<String>() {
                {
                    add("20002");
                }
            });
            final AppConfig appConfig = builder.build();
            // Cleared before init so that addCallback queues callers until the listener reports a
            // new result.
            initResult = null;
            // Both calls pass the same config and listener; only the third argument differs,
            // carrying permissionFlag as false here and true below.
            if (!permissionFlag) {
                AdManager.init(application, appConfig, false, initCallback);
                return;
            }
            AdManager.init(application, appConfig, true, initCallback);
        }
    }

    /**
     * 重置状态
     */
    private void reset() {
        // Unlike logout, this also empties the callback list and clears permissionFlag and client.
        callbacks.clear();
        initResult = null;
        state = 0;
        loginAttempts = 0;
        permissionFlag = false;
        client = null;
    }

    /**
     * 获取配置
     *
     * @return 配置
     */
    public UserSettings getConfig() {
        return config;
    }

    /**
     * 请求权限
     *
     * @param activity
     */
    public void requestPermission(Context activity) {
        if (!AndroidUtils.isMainProcess(activity)) {
            return;
        }
        if (permissionFlag) {
            return;
        }
        // Throws when initSdk has not run in this process, because reInit needs the listener built
        // there.
        if (initCallback == null) {
            throw new IllegalArgumentException();
        }
        // When ServiceLocator already reports permission, the method returns without setting the
        // flag, storing the preference or calling reInit.
        if (ServiceLocator.getApi().isPermissionGranted()) {
            return;
        }
        // The flag and the stored preference are set before reInit, so a later hasPermission
        // returns true without checking storage, provided the privacy screen has been shown.
        permissionFlag = true;
        QfqPreferencesUtil.putBoolean(activity, "hasRequestPermission", true);
        //清空初始化结果
        initResult = null;
        AdManager.reInit(true, initCallback);
    }

    /**
     * State 4 (login in progress) and state 0 both count as not pending.
     */
    public boolean isPendingState() {
        return state == 1 ||
                state == 2 ||
                state == 3;
    }

    /**
     * Reports false to waiting callbacks, which stay queued for a later result.
     */
    public void markOffline() {
        state = 3;
        notifySdkInitResult(false);
    }

    /**
     * 绑定分享码
     */
    public void bindShareCode(Context c) {
        // getConfig must be non-null here, so initSdk must have run; only a new member without a
        // share code, with the config flag on, triggers a bind.
        final UserProfile user = UserCenter.getInstance().getSettings();
        if (getConfig().isBindShareCode()
                && user != null
                && user.newMember
                && TextUtils.isEmpty(user.shareCode)) {
            // The code is taken from the clipboard through AndroidUtils, and nothing is sent when
            // it comes back empty.
            final String shareCode = AndroidUtils.getAlphanumericClipboard(c);
            if (!TextUtils.isEmpty(shareCode)) {
                final HttpRequest request = HttpRequest.of(ServerUrls.getNbBaseUrl(), "v1/bindsharecode");
                request.addParam("shareCode", shareCode);
                //上报分享码
                request.execute(new HttpRequest.Callback2<JSONObject>(JSONObject.class) {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        super.onSuccess(jsonObject);
                        // This updates the profile held by UserCenter when the response arrives,
                        // which may differ from the one checked above.
                        UserCenter.getInstance().getSettings().shareCode = shareCode;
                    }
                });
            }
        }
    }

    /**
     * openId is null on the direct login path from the init listener's onSuccess.
     */
    private void loginWithOpenId(Context context, String openId) {
        // An empty JSON object is sent as the extra login payload.
        final JSONObject jsonObject = new JSONObject();
        AdManager.getUserCallback().login(openId, jsonObject, new UserCallback.Listener() {
            @Override
            public void onSuccess(QfqUserInfo qfqUserInfo, String response) {
                SensorsUtil.reportDeviceInfo(false);
                if (getConfig().isWxLoginEnabled()) {
                    bindWeChatInfo(context);
                }
                fetchUserInfo(context);
                // The raw login response is parsed as QfqBaseDataModel<UserProfile>, and its model
                // replaces the stored profile only when both are non-null; the separate
                // fetchUserInfo request may replace it again later.
                final QfqBaseDataModel<UserProfile> baseDataModel = QfqStringUtil.fromJson(response, new TypeToken<QfqBaseDataModel<UserProfile>>() {
                }.getType());
                if (baseDataModel != null && baseDataModel.model != null) {
                    UserCenter.getInstance().setSettings(baseDataModel.model);
                }
                // True is reported only after the profile is stored, so callbacks see the new
                // user; publishSdkInfo follows.
                notifySdkInitResult(true);
                publishSdkInfo();
            }

            @Override
            public void onError(String errorMsg) {
                // A login error reports false but leaves state at 4.
                notifySdkInitResult(false);
            }
        });
    }

    /**
     * 获取是否有权限
     *
     * @param activity
     * @return 是否有权限
     */
    public static boolean hasPermission(Context activity) {
        //检测隐私协议
        if (!QfqPrivacyActivity.hasShow(activity)) {
            // Until the privacy screen has been shown, permission counts as missing and nothing is
            // stored.
            return false;
        }
        //判断是否请求了权限
        boolean hasRequestPermission = QfqPreferencesUtil.getBoolean(activity, "hasRequestPermission", false);
        // A stored true skips the live check. A stored false cannot be told apart from the
        // default, so the check runs again next time.
        if (hasRequestPermission) {
            return true;
        }
        //判断是否有存储读写权限
        final boolean hasPermission = checkStoragePermission(activity);
        //将结果存起来
        QfqPreferencesUtil.putBoolean(activity, "hasRequestPermission", hasPermission);
        return hasPermission;
    }

    /**
     * 是否已授予存储读写权限，6.0以下默认已授予
     */
    public static boolean checkStoragePermission(Context context) {
        // Below API 23 there are no runtime permissions, so granted stays true; otherwise both
        // read and write must equal 0, which is PackageManager.PERMISSION_GRANTED.
        boolean granted = true;
        if (Build.VERSION.SDK_INT >= 23) {
            if (context.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != 0
                    || context.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != 0) {
                granted = false;
            }
        }
        return granted;
    }

    /**
     * 退出
     *
     * @param activity
     * @param closeAcc
     */
    public void logout(Context activity, boolean closeAcc) {
        // Clearing the saved openid makes the next resumeLogin take the no-openid path, setting
        // state 1 and reporting false.
        QfqPreferencesUtil.putString(activity, "login_wx_openid", "");
        if (closeAcc) {
            QfqPreferencesUtil.putBoolean(activity, "logout_close_account", true);
        }
        // The result, state and retry count are reset, but callbacks, config and permissionFlag
        // are kept.
        initResult = null;
        state = 0;
        loginAttempts = 0;
        //显示默认的欢迎界面
        QfqSplashManager.startDefaultSplash(activity);
    }

    private void startLogin(Context context, String weChatOpenId) {
        loginWithOpenId(context, weChatOpenId);
    }

    /**
     * 获取友盟渠道
     *
     * @param context 上下文
     */
    private static String getUmengChannel(Context context) {
        String channel;
        try {
            // A null metaData throws inside the try, so null is returned; a missing key makes
            // String.valueOf(Object) yield the text "null", which getChannel passes through
            // unchanged.
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            channel = String.valueOf(applicationInfo.metaData.get("UMENG_CHANNEL"));
        } catch (Exception e) {
            return null;
        }
        return channel;
    }

    /**
     * 通知SDK初始化成功并保存SDK信息
     */
    private void publishSdkInfo() {
        // Bundles config values, AdHelper and ServiceLocator values and new loader instances into
        // one object; setAppOpen receives isClosed as it stands.
        QfqSdkInfo qfqSdkInfo = new QfqSdkInfo();
        qfqSdkInfo.setDebug(getConfig().isDebug());
        qfqSdkInfo.setAppId(config.getAppId());
        qfqSdkInfo.setAppName(config.getAppName());
        qfqSdkInfo.setAppChannel(config.getAppChannel());
        qfqSdkInfo.setTurn(AdHelper.getTurnCount());
        qfqSdkInfo.setAdTurn(AdHelper.getAdTurn2());
        qfqSdkInfo.setExAdTurn(AdHelper.getExAdTurn2());
        qfqSdkInfo.setAppOpen(ServiceLocator.getApi().isClosed());
        qfqSdkInfo.setMemberId(AdHelper.getAdSlot());
        qfqSdkInfo.setCsjId(AdHelper.getCsjSlotId());

        qfqSdkInfo.setQfqAdLoader(new QfqAdLoaderImpl());
        qfqSdkInfo.setQfqDataLoader(new QfqDataLoaderImpl());
        qfqSdkInfo.setQfqNetworkLoader(new QfqNetworkLoaderImpl());
        qfqSdkInfo.setAdPopConfirm(AdHelper.isAdReady());
        // QfqBaseInitializer is notified first, then the same object is saved as JSON in the
        // default MMKV store under "QfqSdkInfo", replacing any earlier copy.
        QfqBaseInitializer.notifySdkInitSuccess(qfqSdkInfo);

        MMKV.defaultMMKV().encode("QfqSdkInfo", QfqStringUtil.toJson(qfqSdkInfo));
    }

    private static void initUmeng(Context context, UserSettings config) {
        final String pushSecret = config.getPushSecret();
        UMConfigure.setLogEnabled(config.isDebug());
        // Umeng receives null as the second argument, the config channel, the phone device type
        // and the push secret; its logging follows the debug flag.
        UMConfigure.init(context, null, config.getAppChannel(), UMConfigure.DEVICE_TYPE_PHONE, pushSecret);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    private static void initAnalytics(Context application, UserSettings config) {
        initUmeng(application, config);
    }

    /**
     * 获取渠道号
     *
     * @param application
     * @return 渠道号
     */
    private static String getChannel(Context application) {
        String channel = getUmengChannel(application);
        // Hume's channel replaces Umeng's only when Umeng gives exactly "0" and Hume's value is
        // non-empty: "0" with Hume "abc" yields "abc", while null or "null" is returned as is.
        if ("0".equals(channel)) {
            final String hume = HumeSDK.getChannel(application);
            if (!TextUtils.isEmpty(hume)) {
                channel = hume;
            }
        }
        return channel;
    }

    /**
     * 注册生命周期
     */
    private void registerLifecycleObserver() {
        // Events are process-wide, so the flag turns true when the app's first activity starts and
        // false after the last one stops, not on each activity change; the events arrive on the
        // main thread, as setValue requires.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new LifecycleObserver() {

            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            public void onForeground() {
                QfqManager.getForegroundLiveData().setValue(true);
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            public void onBackground() {
                QfqManager.getForegroundLiveData().setValue(false);
            }
        });
    }

    /**
     * 获取是否在前台
     *
     * @return 是否在前台
     */
    public static MutableLiveData<Boolean> getForegroundLiveData() {
        return foregroundState;
    }

    /**
     * Every queued callback gets the result, but the list is cleared only on true. A callback
     * queued before a failed init therefore gets false, and then true after a successful reInit.
     */
    private void notifySdkInitResult(boolean result) {
        this.initResult = result;
        for (final BooleanCallback callback : callbacks) {
            callback.onResult(result);
        }
        if (result) {
            callbacks.clear();
        }
    }

    public byte getState() {
        return state;
    }

    public void setState(byte state) {
        this.state = state;
    }

    /**
     * sdk是否初始化成功
     */
    public boolean isInitSuccess() {
        // Both null and false count as not successful.
        return initResult != null && initResult;
    }

    /**
     * 添加初始化回调
     *
     * @param callback
     */
    public void addCallback(BooleanCallback callback) {
        //如果已经初始化了
        if (initResult != null) {
            // With a result already set, the callback runs at once. After a success that is all;
            // after a failure it is also queued and will run again on the next result.
            callback.onResult(isInitSuccess());
            //如果初始化成功了，我们就不添加回调了
            if (isInitSuccess()) {
                return;
            }
        }
        // contains uses equals, so the same callback object is queued only once.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    /**
     * 使用已保存的微信OpenId登录
     */
    public void resumeLogin(Context context) {
        //读取微信OpenId
        final String weChatOpenId = QfqPreferencesUtil.getString(context, "login_wx_openid", "");
        // An empty or missing saved openid sets state 1 and reports false, and no login is
        // attempted.
        if (TextUtils.isEmpty(weChatOpenId)) {
            state = 1;
            notifySdkInitResult(false);
            return;
        }
        // State 4 is set before the login call, and a login error keeps it.
        state = 4;
        startLogin(context, weChatOpenId);
    }

    public String getWeChatAppId(Context c) {
        String wechat = getConfig().getWeChatAppId();
        // The configured id wins; otherwise the template's id is cached into config. The result
        // may still be null or empty when neither source has one.
        if (TextUtils.isEmpty(wechat)) {
            final QfqTemplate template = ModuleManager.getInstance().getTemplate();
            if (template != null) {
                wechat = template.getWeChatAppID();
                getConfig().setWeChatAppId(wechat);
            }
        }
        return wechat;
    }

    /**
     * 绑定微信信息
     */
    public void bindWeChatInfo(final Context activity) {
        String jsonStr = QfqPreferencesUtil.getString(activity, "login_wx_info_detail");
        // The request is skipped when an earlier bind stored success or no WeChat details are
        // saved, and loading is turned off in that case.
        if (QfqPreferencesUtil.getBoolean(activity, "login_wx_info_detail_bind_success", false)
                || TextUtils.isEmpty(jsonStr)) {
            ProgressState.getInstance().setLoading(false);
            return;
        }
        JSONObject object = null;
        try {
            object = new JSONObject(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Malformed JSON leaves object null and is handled like missing data.
        if (object == null) {
            ProgressState.getInstance().setLoading(false);
            return;
        }

        // Avatar and nickname are captured for the response callbacks; optString yields "" for
        // missing keys, and optInt below yields 0.
        final String headImgUrl = object.optString("headimgurl");
        final String nickName = object.optString("nickname");

        final HttpRequest request = HttpRequest.of(ServerUrls.getNbBaseUrl(), "share/bindwechat");
        // wechatId is the app id from getWeChatAppId, while the user's own id goes in openId.
        request.addParam("wechatId", getWeChatAppId(activity));
        request.addParam("openId", object.optString("openid"));
        request.addParam("unionId", object.optString("unionid"));
        request.addParam("nickname", object.optString("nickname"));
        request.addParam("sex", object.optInt("sex"));
        request.addParam("province", object.optString("province"));
        request.addParam("city", object.optString("city"));
        request.addParam("headImgUrl", object.optString("headimgurl"));
        request.addParam("country", object.optString("country"));
        request.addParam("language", object.optString("language"));

        request.execute(new HttpRequest.Callback2<JSONObject>(JSONObject.class) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                //绑定成功后，保存登录信息并刷新用户信息
                QfqPreferencesUtil.putBoolean(activity, "login_wx_info_detail_bind_success", true);
                applyLoginInfo(headImgUrl, nickName);
                fetchUserInfo(activity);
                ProgressState.getInstance().setLoading(true);
            }

            @Override
            public void onFailure(String errorMsg) {
                super.onFailure(errorMsg);
                // This exact server message, saying the WeChat account is already bound, is
                // treated like success: the same local updates and stored flag, but no
                // fetchUserInfo.
                if ("该微信号已绑定，无需重复绑定".equals(errorMsg)) {
                    //全局保存登录信息
                    applyLoginInfo(headImgUrl, nickName);
                    ProgressState.getInstance().setLoading(true);
                    QfqPreferencesUtil.putBoolean(activity, "login_wx_info_detail_bind_success", true);
                } else {
                    // On the first other failure the counter goes from 0 to 1 (the helper's
                    // returned old value is ignored) and the request is sent again; a second
                    // failure shows the error as a toast and turns loading off.
                    if (getLoginAttempts(QfqManager.this) == 0) {
                        incrementLoginAttempts(QfqManager.this);
                        bindWeChatInfo(activity);
                    } else {
                        ToastUtil.showShort(activity, errorMsg);
                        ProgressState.getInstance().setLoading(false);
                    }
                }
            }
        });
    }

    private void applyLoginInfo(String url, String name) {
        // When no profile is held, nothing changes; otherwise the profile object held by
        // UserCenter is edited in place.
        if (UserCenter.getInstance().getSettings() != null) {
            UserCenter.getInstance().getSettings().wechat = 1;
            UserCenter.getInstance().getSettings().icon = url;
            UserCenter.getInstance().getSettings().nickname = name;
        }
    }

    private static int getLoginAttempts(QfqManager inner) {
        return inner.loginAttempts;
    }

    private static int incrementLoginAttempts(QfqManager inner) {
        return inner.loginAttempts++;
    }

    /**
     * Only success is handled; a null body leaves the stored profile as it is.
     */
    public void fetchUserInfo(final Context activity) {
        //获取用户信息
        HttpRequest.of(ServerUrls.getNbBaseUrl(), "v1/getuser")
                .execute(new HttpRequest.Callback2<UserProfile>(UserProfile.class) {
                    @Override
                    public void onSuccess(UserProfile settings) {
                        super.onSuccess(settings);
                        if (settings != null) {
                            //需要更新用户数据
                            UserCenter.getInstance().setSettings(settings);
                        }
                    }
                });
    }

    private static void setupWeChat(Context activity) {
        initWeChat(activity);
    }

    private static void initWeChat(Context activity) {
        final UserCallback userCallback = AdManager.getUserCallback();
        final String wechatId = QfqManager.getInstance().getWeChatAppId(activity);
        // The launcher is set only when an app id is known; otherwise the user callback keeps
        // whatever launcher it already had.
        if (!TextUtils.isEmpty(wechatId)) {
            userCallback.setMiniProgramLauncher((userName, path) -> {
                // A new IWXAPI is created on every launch from the Context captured here, which on
                // the init path is the Application, and it requests the release version of the
                // mini program.
                final IWXAPI api = WXAPIFactory.createWXAPI(activity, wechatId);
                final WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = userName;
                req.path = path;
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                api.sendReq(req);
            });
        }
    }

}
