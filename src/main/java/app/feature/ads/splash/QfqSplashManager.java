/*
 * Coordinates splash ads for the app process. init registers a process lifecycle observer that
 * stamps the time of going to background and, on a return later than the configured limit,
 * relaunches a splash through startSplash. startSplash screens the request against the activity
 * whitelist and the optional SplashWhitelist rule, then opens QfqSplashActivity or fires the
 * launcher intent. loadSplashWithBackup builds an ad slot, arms a main-thread timeout message and
 * displays the ad; on error it retries once through a backup channel, and every other outcome ends
 * in finishSplash. The singleton's loading flag, handler, listener list and last shown code are
 * shared by all of these calls.
 */
package app.feature.ads.splash;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;

import ran6.vcbk8.rqkng.tool.model.QfqAdSlot;

import com.evrizo.adsdk.sdk.QfqManager;
import app.reward.sdk.splash.lifecycle.QfqProcessLifecycleOwner;

import ad.callback.AdManager;
import ad.callback.AdPresenter;

import host.callback.SplashAdCallback;
import host.callback.SplashWhitelist;
import app.calendar.util.ActivityLauncher;
import app.calendar.util.AndroidUtils;

import vip.qqf.common.QfqStatistics;
import vip.qqf.common.module.IQfqModule;
import vip.qqf.common.utils.QfqPreferencesUtil;
import vip.qqf.common.utils.QfqStringUtil;

public class QfqSplashManager {
    public static final String TAG = "QfqSplashManager";

    /**
     * Callbacks for the current splash. finishSplash notifies and removes each one, so they are
     * one-shot and have to be added again for every splash.
     */
    public final List<SplashAdCallback> listeners = new ArrayList<>();

    /**
     * Created eagerly; the static helpers such as startSplash read the intercept rule from this
     * instance.
     */
    public static final QfqSplashManager INSTANCE = new QfqSplashManager();

    public static QfqSplashManager getInstance() {
        return INSTANCE;
    }


    /**
     * 是否正在加载开屏广告
     */
    public boolean loading;


    /**
     * 记录app到后台的时间
     */
    public long lastBackgroundTime;

    /**
     * 上次前后台切换时展示的开屏广告type
     */
    public String lastBackgroundSplashCode;

    /**
     * Consulted by startSplash: when set and isWhitelisted returns false for a code, the launch is
     * dropped and listeners get finishSplash(3). This is a separate field from the intercept held
     * in QfqSplashConfig.
     */
    public SplashWhitelist intercept;

    public QfqSplashManager() {
        loading = false;
    }

    /**
     * 加载配置
     */
    public final void loadConfig(Context context, QfqSplashConfig config) {
        // JSON stored under qfq_splash_config takes priority over the argument. If that yields
        // null, the argument is used, and then a default-constructed config, so config is non-null
        // after this call.
        QfqSplashConfig fileConfig = QfqStringUtil.fromJson(QfqPreferencesUtil.getString(context, "qfq_splash_config"),
                QfqSplashConfig.class);
        if (fileConfig == null) {
            fileConfig = config;
        }
        if (fileConfig == null) {
            fileConfig = new QfqSplashConfig();
        }
        this.config = fileConfig;
    }

    /**
     * Stays null until loadConfig runs, which is why isTimedOut and loadSplashWithBackup
     * null-check it.
     */
    public QfqSplashConfig config;

    public QfqSplashConfig getConfig() {
        return config;
    }

    /**
     * 初始化
     */
    public void init(final Application application, QfqSplashConfig config) {
        //判断是否是主进程，不是主进程不进行任何操作
        if (!AndroidUtils.isMainProcess(application)) {
            // In other processes nothing happens: no config is loaded and no observer is
            // registered.
            return;
        }
        //加载默认配置
        loadConfig(application, config);
        QfqProcessLifecycleOwner.get().getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            public void onBackground() {
                // System.nanoTime is monotonic, so changes to the wall clock while the app is in
                // background do not affect the elapsed-time check.
                lastBackgroundTime = System.nanoTime();
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            public void onForeground() {

                // A relaunch needs the ad SDK to report a successful init, a background stay
                // longer than maxTimeout, and no splash already loading. The stamp is reset
                // afterwards either way, so each background stay is judged only once.
                if (QfqManager.getInstance().isInitSuccess()) {
                    //判断后台停留是否超时，是否正在加载广告
                    if (isTimedOut() && !loading) {
                        startSplash(application, getBackgroundSplashCode());
                    }
                }

                //重置上一次返回app时间
                lastBackgroundTime = 0;
            }

        });



    }

    /**
     * 判断app在后台停留的时间是否超过配置的最大超时时间
     */
    public boolean isTimedOut() {
        if (config == null || !config.isSupportTimeoutStarted()) {
            return false;
        }
        // Zero means there is no background stamp (the app was never backgrounded, or the stamp
        // was already reset on return), so this counts as no timeout.
        if (lastBackgroundTime == 0) {
            return false;
        }

        // Converts nanoseconds to ms. For example, 45 s in background gives 45000, which exceeds
        // the default 30000, so the method returns true.
        long currentSpaceMs = (System.nanoTime() - lastBackgroundTime) / 1000000L;
        return currentSpaceMs > config.getMaxTimeout();
    }


    /**
     * 设置开屏广告拦截器
     *
     * @param intercept 拦截器
     */
    public void setIntercept(SplashWhitelist intercept) {
        this.intercept = intercept;
    }

    public SplashWhitelist getIntercept() {
        return intercept;
    }

    /**
     * 开始展示开屏广告
     *
     * @param activity        当前页面
     * @param splashContainer 容器
     * @param showTimeTips    作为 isOtherSplash 传给广告位
     */
    public void loadSplash(final AppCompatActivity activity, final ViewGroup splashContainer, String code, boolean showTimeTips) {
        // A null backup channel selects the primary path, which is the one that arms the load
        // timeout.
        loadSplashWithBackup(activity, splashContainer, code, null, showTimeTips);
    }

    @SuppressLint("AllowAllHostnameVerifier")
    public final void loadSplashWithBackup(final AppCompatActivity activity, final ViewGroup splashContainer, final String code,
                                      final String backupChannel, boolean showTimeTips) {
        log("loadSplash:[code=" + code + ", backupChannel=" + backupChannel + "]");
        QfqAdSlot adSlot = new QfqAdSlot.Builder().adCode(code).adViewAcceptedSize(1080, 1920).isOtherSplash(showTimeTips).build();

        AdPresenter presenter;
        // The backup path runs only after a primary error. It neither checks nor re-arms message
        // 46, so the timer from the primary attempt keeps running across the retry.
        if (!TextUtils.isEmpty(backupChannel)) presenter = AdManager.getInstance().loadWithCode(adSlot, backupChannel, activity);
        else {
            // 46 为开屏加载超时消息
            if (handler.hasMessages(46)) {
                // A pending timeout means a primary load is already under way, so the second
                // request is ignored and listeners are not notified.
                return;
            }
            // Uses the configured load timeout when it is positive, otherwise 15000 ms. When the
            // message fires, the handler calls finishSplash(4).
            long timeout = config != null && config.getLoadSplashTimeout() > 0 ? config.getLoadSplashTimeout() : 15000L;
            handler.sendEmptyMessageDelayed(46, timeout);
            presenter = AdManager.getInstance().createPresenter(adSlot, activity);
        }
        // If either path yields no presenter, the splash ends at once with code 2, which also
        // clears the timeout just armed.
        if (presenter == null) {
            finishSplash(2);
            return;
        }

        QfqStatistics.create("appSenseVisitor").send();

        // Caching defaults to on when no config has been loaded.
        boolean shouldCache = config != null ? config.isShouldCache() : true;

        // Set before display so that onForeground does not start another splash while this one is
        // in progress; finishSplash clears it.
        loading = true;
        presenter.display(splashContainer, new AdPresenter.AdStateListener() {
            @Override
            public void onAdShow() {
                log( "onAdShow:" + code);
                // Only the two background codes are remembered, so getBackgroundSplashCode
                // alternates between them on later relaunches.
                if (code.equals("splash2") || code.equals("splash2_backup")) {
                    lastBackgroundSplashCode = code;
                }
                notifyAdShow(code);

            }

            @Override
            public void onAdClicked() {
            }


            @Override
            public void onAdError(int errorCode, String message, String message2) {
                log( "onError:[code=" + errorCode + ", message=" + message + ", message2=" + message2 + "]");
                // The first error that carries a non-empty message2 retries with message2 as the
                // backup channel. An error during the backup attempt, or one without message2,
                // ends the splash with code 2.
                if (TextUtils.isEmpty(backupChannel) && !TextUtils.isEmpty(message2)) {
                    loadSplashWithBackup(activity, splashContainer, code, message2, showTimeTips);
                } else {
                    finishSplash(2);
                }
            }

            @Override
            public void onTimeout() {
                // An SDK timeout ends the splash with code 1; a dismiss ends it with code 0.
                finishSplash(1);
            }

            @Override
            public void onAdDismiss() {
                finishSplash(0);
            }
        }, shouldCache);

    }

    public final void notifyAdShow(final String code) {
        // Showing the ad stops the load timeout. Listeners stay registered until finishSplash
        // runs.
        cancelTimeout();
        for (SplashAdCallback callback : listeners) {
            callback.onAdShow(code);
        }
    }

    /**
     * Handler on the main looper. Message 46 arrives once the load timeout passes and ends the
     * splash with code 4.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 46:
                    finishSplash(4);
                    break;
                default:
                    break;
            }
        }
    };

    public final void cancelTimeout() {
        // removeCallbacksAndMessages(null) clears every pending message and runnable on this
        // handler, not only message 46.
        if (handler.hasMessages(46)) {
            handler.removeCallbacksAndMessages(null);
        }
    }


    public final void finishSplash(int code) {
        loading = false;
        // Code 4 comes from message 46 itself, which has already been delivered, so there is
        // nothing left to cancel.
        if (code != 4)
            cancelTimeout();

        for (Iterator<SplashAdCallback> it = listeners.iterator(); it.hasNext(); ) {
            SplashAdCallback listener = it.next();
            listener.onAdFinished(code);
            it.remove();
        }
    }


    public void addListener(SplashAdCallback listener) {
        // Null and duplicate listeners (judged by equals) are ignored, so a callback receives each
        // finish at most once.
        if (listener == null) return;
        if (listeners.contains(listener)) return;
        listeners.add(listener);
    }


    /**
     * 获得下一次要展示的开屏代码位：上次为 splash2 时返回 splash2_backup，否则返回 splash2
     */
    public final String getBackgroundSplashCode() {
        String backgroundSplashCode;
        log("getBackgroundSplashCode: lastLoadBackgroundSplashCode =" + lastBackgroundSplashCode);
        // Alternation example: nothing shown yet gives splash2; after splash2 has been shown,
        // splash2_backup; after splash2_backup has been shown, splash2 again.
        if (lastBackgroundSplashCode == null) {
            backgroundSplashCode = "splash2";
        } else {
            backgroundSplashCode = lastBackgroundSplashCode.equals("splash2")
                    ? "splash2_backup"
                    : "splash2";
        }
        return backgroundSplashCode;
    }


    /**
     * 启动默认开屏
     *
     * @param context 上下文
     */
    public static void startDefaultSplash(Context context) {
        // With a null code the top-activity whitelist check is skipped, but the intercept rule is
        // still asked about the null code.
        QfqSplashManager.startSplash(context, null);
    }

    /**
     * 开屏白名单activity类名
     */
    public static Set<String> getSplashWhiteList() {
        // Returns the module's static set itself, so changes made through it also change what
        // startSplash compares against.
        return IQfqModule.splashWhiteList;
    }

    /**
     * 启动开屏
     */
    public static void startSplash(Context context, String code) {
        log("startSplash:" + code);
        //splash2、splash2_backup代码位：当前activity在白名单内时不展示
        if ("splash2".equals(code)
                || "splash2_backup".equals(code)) {
            // Only the two background codes are suppressed when the top activity's class name is
            // on the list. No listener is notified in that case, unlike the intercept path.
            ComponentName baseComponentName = ActivityLauncher.getTopActivityComponent(context);
            //防止空指针
            if (baseComponentName != null) {
                String baseActivityName = baseComponentName.getClassName();
                log("baseComponentName:" + baseActivityName);
                for (String name : IQfqModule.splashWhiteList) {
                    if (name.equals(baseActivityName)) {
                        return;
                    }
                }
            }
        }
        SplashWhitelist intercept = QfqSplashManager.getInstance().getIntercept();
        if (intercept != null) {
            // A rule that rejects the code notifies listeners with code 3 and clears them.
            if (!intercept.isWhitelisted(code)) {
                //拦截了 才会回调
                QfqSplashManager.getInstance().finishSplash(3);
                return;
            }
        }
        // When there is a recent task, the splash activity is started directly with the code as an
        // extra. Otherwise the launcher intent is fired so that the app's entry activity receives
        // the code.
        if (AndroidUtils.hasRecentTask(context)) {
            Bundle bundle = new Bundle();
            bundle.putString("code", code);
            Intent intent = new Intent(context, QfqSplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.putExtras(bundle);
            ActivityLauncher.startActivity(context, intent);
        } else {
            sendSplashIntent(context, code);
        }
        // Suppresses the transition animation when the caller is an activity.
        if (context instanceof Activity)
            ((Activity) context).overridePendingTransition(0, 0);
    }



    public static void sendSplashIntent(Context context, String code) {
        log("sendSplashIntent:[code=" + code + "]");
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // When the package has no launch intent, nothing is started and no listener is notified.
        if (intent == null) {
            return;
        }
        intent.putExtra("code", code);
        // A random request code keeps this PendingIntent from matching an earlier one built from
        // the same intent. FLAG_IMMUTABLE keeps the code extra fixed.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, new Random(System.nanoTime()).nextInt(), intent, PendingIntent.FLAG_IMMUTABLE);
        try {
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
            log("PendingIntent发送失败:" + e.getMessage());
        }
    }

    // 日志输出已关闭，消息不会被打印
    private static void log(String message) {
    }


}
