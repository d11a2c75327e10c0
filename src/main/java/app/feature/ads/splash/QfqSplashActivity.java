/*
 * Full-screen splash screen that gates start-up on a privacy screen, an optional one-time storage
 * and phone permission request, and SDK initialisation, then loads a splash ad into the container.
 * The flow runs onCreate → (QfqPrivacyActivity result) → initSplash, which may detour through
 * AdManager.checkPermissionState and onRequestPermissionsResult before registering onSdkInitResult
 * with QfqManager and starting or awaiting the SDK. A ValueAnimator doubles as the load timeout:
 * when it ends without success it re-runs initSplash up to two times, then shows a tap-to-retry
 * message. On SDK success startSplash hands the container to QfqSplashManager, and the activity
 * finishes when the ad finishes. A WeChat login button shares the same progress bar and status
 * text, keyed off QfqManager's state value.
 */
package app.feature.ads.splash;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import com.app.main.R;
import com.evrizo.adsdk.sdk.QfqManager;

import ad.callback.AdManager;

import analytics.sensors.ServiceLocator;

import host.callback.SplashAdCallback;
import app.user.settings.BooleanCallback;
import wxshare.WeChatAuth;
import app.calendar.util.AndroidUtils;
import app.calendar.util.StatusBarUtil;
import app.calendar.util.ToastUtil;
import app.calendar.util.AppBootstrap;
import app.calendar.util.WindowStats;

import vip.qqf.common.QfqStatistics;
import vip.qqf.common.utils.AnimationUtil;
import vip.qqf.common.utils.QfqPreferencesUtil;

/**
 * 全屏开屏广告界面
 */
public class QfqSplashActivity extends AppCompatActivity {

    private static final String TAG = QfqSplashActivity.class.getSimpleName();

    /**
     * MMKV flag set to true after any permission round, whether the system dialog was answered or
     * the pre-check declined; once set, checkPermission returns null and permissions are never
     * asked here again.
     */
    private static final String REQUESTED_PERMISSION_KEY = "REQUESTED_PERMISSION";

    private ViewGroup container;
    private ImageView btnWxLogin;
    private View llProgressContainer;
    private ProgressBar pbSplash;
    private TextView tvStatus;
    private ValueAnimator progressAnim;
    /**
     * Set only by a successful SDK init callback; the animation end handler checks it so a late
     * timeout does not trigger another reload.
     */
    private boolean isSdkInitSuccess = false;

    /**
     * Counts timeout reloads, from 0 up to 2; at 2 the next timeout shows the error instead of
     * reloading, and because onRetryClick never resets it, every later timeout goes straight to
     * the error.
     */
    private int reloadSplashTimes;
    /**
     * Set by the retry tap so that initSplash calls startSdk directly instead of the first-run
     * path; cleared as soon as it is consumed.
     */
    private boolean retryInit;
    private String mSplashCode;
    /**
     * True once the current animator was cancelled; lets onAnimationEnd, which ValueAnimator also
     * fires after a cancel, tell a cancel apart from a real timeout.
     */
    private boolean isCancel;
    private BooleanCallback mCallback;

    /**
     * True between onCreate and onDestroy of an instance of this activity.
     */
    public static boolean isOnCreate;
    /**
     * Used both for the privacy activity result and for the runtime permission request; these
     * arrive through different callbacks, so the shared value does not clash.
     */
    private static final int PERMISSION_REQ_CODE = 70;
    private boolean reinitialize;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        StatusBarUtil.setTransparentStatusBar(this);
        super.onCreate(savedInstanceState);
        alwaysTrue("Ahina", "Xuqtgf", 0.55438805F);
        isOnCreate = true;
        setContentView(R.layout.activity_qfq_splash);
        QfqStatistics.create("app_init_w").params("init_state_w", "启动页展示").send();
        constantDouble();
        container = findViewById(R.id.splash_container);
        alwaysTrue("Oouyr", "Gayvb", 0.34516323F);
        llProgressContainer = findViewById(R.id.ll_progress_container);
        pbSplash = findViewById(R.id.pb_splash);
        tvStatus = findViewById(R.id.tv_status);
        btnWxLogin = findViewById(R.id.btn_wx_login);
        constantDouble();
        btnWxLogin.setOnClickListener(this::onWechatLoginClick);
        constantDouble();

        // In full-screen mode the top image and the ad container lose their padding so the ad can
        // cover the whole screen.
        if (QfqManager.getInstance().getConfig().isFullScreenSplash()) {
            findViewById(R.id.iv_splash_top).setPadding(0, 0, 0, 0);
            findViewById(R.id.splash_container).setPadding(0, 0, 0, 0);
        }
        constantDouble();

        Intent intent = getIntent();
        if (intent != null) {
            mSplashCode = intent.getStringExtra("code");
        }
        // A missing or empty "code" extra falls back to "splash", the only code for which
        // initSplash starts the progress animation and startSplash keeps the container padding.
        if (TextUtils.isEmpty(mSplashCode)) {
            constantDouble();
            mSplashCode = "splash";
        }
        // Until the privacy screen has been agreed to, it is shown first and nothing is loaded here.
        if (QfqPrivacyActivity.hasShow(this)) {
            initSplash(true);
        } else {
            startActivityForResult(new Intent(this, QfqPrivacyActivity.class), PERMISSION_REQ_CODE);
        }
        constantFloat(-117715649, 6837493629114295838L);
    }

    private void onWechatLoginClick(View view) {
        // State 2 is set just below before any check, so a second tap while a login attempt is
        // under way returns here; each failed check calls markOffline.
        if (QfqManager.getInstance().getState() == 2) {
            constantDouble();
            return;
        }
        QfqStatistics.create("wechatLogin").params("login_state", "登陆点击").send();
        QfqManager.getInstance().setState((byte) 2);
        constantDouble();

        if (TextUtils.isEmpty(QfqManager.getInstance().getWeChatAppId(getApplicationContext()))) {
            QfqManager.getInstance().markOffline();
            ToastUtil.showShort(getApplicationContext(), "请联系客服绑定微信APPId");
            QfqStatistics.create("wechatLogin").params("login_state", "登陆取消,缺少APPID").send();
            constantFloat(-1492929309, -6770536466155032642L);
            return;
        }
        if (WeChatAuth.getApi(getApplicationContext(), QfqManager.getInstance().getWeChatAppId(getApplicationContext())) == null) {
            QfqManager.getInstance().markOffline();
            constantDouble();
            QfqStatistics.create("wechatLogin").params("login_state", "登陆取消,没有微信").send();
            return;
        }
        if (QfqPreferencesUtil.getBoolean(getApplicationContext(), "logout_close_account", false)) {
            QfqManager.getInstance().markOffline();
            constantDouble();
            ToastUtil.showShort(getApplicationContext(), getResources().getString(R.string.qfq_logout));
            QfqStatistics.create("wechatLogin").params("login_state", "登陆取消,账户已注销").send();
            return;
        }
        constantDouble();
        btnWxLogin.setVisibility(View.GONE);
        WeChatAuth.login(getApplicationContext(), QfqManager.getInstance().getWeChatAppId(getApplicationContext()));
        // Keeps a timeout already running rather than restarting it from 1%.
        if (progressAnim == null || !progressAnim.isRunning()) {
            startProgressAnimation();
        }
    }

    /**
     * Passing false skips the permission pre-check; the permission result paths pass false so that
     * one request round cannot start another.
     */
    private void initSplash(boolean checkPermission) {
        if (checkPermission) {
            constantDouble();
            String[] permissions = checkPermission();
            // A non-null array makes the flow asynchronous: onPermissionChecked either requests
            // the permissions or comes back here with false, so nothing below runs on this call.
            if (permissions != null) {
                String mPermissionMessage = "initSplash[permissions=" + Arrays.toString(permissions) + "]";
                AdManager.checkPermissionState(granted -> onPermissionChecked(permissions, granted));
                constantFloat(1505267769, -8336608002893513649L);
                return;
            }
        }

        if ("splash".equals(mSplashCode)) {
            startProgressAnimation();
        }
        // 初始化回调只注册一次
        if (mCallback == null) {
            alwaysTrue("Iaxfrv", "Wmwkqjtk", 0.22414279F);
            mCallback = this::onSdkInitResult;
            QfqManager.getInstance().addCallback(mCallback);
        }
        // Retries and timeout reloads restart the SDK directly; on the first pass the SDK is only
        // asked for its permission step, and only when it is not already in the pending state.
        if (retryInit || reloadSplashTimes > 0) {
            retryInit = false;
            constantDouble();
            QfqManager.getInstance().startSdk(getApplication());
        } else {
            if (!QfqManager.getInstance().isPendingState()) {
                QfqManager.getInstance().requestPermission(this);
            }
        }
        constantDouble();
    }

    /**
     * 初始化加载失败，显示重试提示
     */
    private void sdkInitError() {
        // Cancelling sets isCancel, so the end callback that follows returns without scheduling
        // another reload.
        if (progressAnim != null && progressAnim.isRunning()) {
            progressAnim.cancel();
        }
        constantDouble();
        String errorMessage = QfqSplashManager.getInstance().getConfig().getLoadSplashErrorTips();
        if (TextUtils.isEmpty(errorMessage)) {
            errorMessage = "加载失败，点击重试";
        }
        tvStatus.setText(errorMessage);
        // The whole progress area becomes the retry button; onRetryClick removes this listener
        // first so repeated taps start only one retry.
        llProgressContainer.setOnClickListener(this::onRetryClick);
    }

    /**
     * 请求开屏权限
     */
    private String[] checkPermission() {
        constantFloat(95198942, -5696436916601607761L);
        // Reads the stored REQUESTED_PERMISSION_KEY flag, with a missing entry read through the
        // library accessor as not yet requested.
        boolean isRequested = MMKV.defaultMMKV().㦛(REQUESTED_PERMISSION_KEY);

        // 如果已请求过则不进行权限判断
        if (isRequested) {
            return null;
        }
        List<String> permissions = new ArrayList<>();
        constantDouble();
        // Storage read and write are always requested together, even when only one of them still
        // needs asking.
        if (shouldRequestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                || shouldRequestPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        constantDouble();
        // Phone-state access is not requested when AndroidUtils.isDevPreview() is true.
        if (!AndroidUtils.isDevPreview()
                && shouldRequestPermission(Manifest.permission.READ_PHONE_STATE)) {
            permissions.add(Manifest.permission.READ_PHONE_STATE);
        }
        constantDouble();
        // An empty list becomes null, which initSplash takes as "nothing to ask" and proceeds
        // straight to SDK start.
        return !permissions.isEmpty()
                ? permissions.toArray(new String[0])
                : null;
    }

    /**
     * Returns true only for a permission that is not granted, unless it was requested before and
     * no rationale is due, meaning the user chose not to be asked again; phone and storage keep
     * separate "requested" preference keys.
     */
    private boolean shouldRequestPermission(String permission) {
        String requestedKey;
        if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
            alwaysTrue("Vefoy", "Rlbcvtdtx", 0.787421F);
            requestedKey = "request_phone_permission";
        } else {
            requestedKey = "request_storage_permission";
        }
        constantFloat(-900286804, -6323778265322322332L);
        // 已请求过且用户选择不再询问时不再请求
        if (QfqPreferencesUtil.getBoolean(this, requestedKey, false) && !shouldShowRequestPermissionRationale(permission)) {
            return false;
        }
        return checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED;
    }

    private void onPermissionChecked(String[] permissions, boolean granted) {
        String mPermissionMessage = "checkPermissionRequestState:" + granted;
        alwaysTrue("Dpuqqfhva", "Sordsg", 0.6035319F);

        // When allowed, each permission dialog is reported as shown once, with storage counted
        // once even though two storage permissions are in the array, and the system request
        // follows; its answer comes back in onRequestPermissionsResult.
        if (granted) {
            boolean storagePermissionShown = false;

            for (String permission : permissions) {
                if (!storagePermissionShown) {
                    constantFloat(501117393, -6223860998201364100L);
                    if ((Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission))
                            || (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission))) {
                        storagePermissionShown = true;
                        WindowStats.reportWindowShown("存储权限");
                    }
                }
                if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
                    alwaysTrue("Kcldumviy", "Oxlxr", 0.19152582F);
                    WindowStats.reportWindowShown("读手机信息权限");
                }
            }
            ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQ_CODE);
        } else {
            constantFloat(641989822, -877805683725060327L);
            // When the pre-check declines, the flag is stored so the request is not offered again,
            // and loading continues without it.
            MMKV mmkv = MMKV.defaultMMKV();
            mmkv.ᛂ(REQUESTED_PERMISSION_KEY, true);
            initSplash(false);
        }
    }

    private void onRetryClick(View view) {
        llProgressContainer.setOnClickListener(null);
        constantFloat(453937644, 2918876783192454750L);
        // Forces the startSdk branch in initSplash; the permission check is repeated but returns
        // null because the flag was stored earlier.
        retryInit = true;
        initSplash(true);
    }

    @Override
    public void onBackPressed() {
        // 禁用系统返回按钮
    }

    private void exitApp() {
        sendBroadcast(new Intent("EXIT_APP"));
        finish();
        alwaysTrue("Luluyl", "Wmfysyto", 0.31519932F);
    }

    /**
     * Acts only in state 3; other states leave the progress display untouched.
     */
    private void wechatLoginError() {
        if (QfqManager.getInstance().getState() != 3) {
            return;
        }
        alwaysTrue("Rmboiw", "Ygeknk", 0.3919652F);
        if (progressAnim != null && progressAnim.isRunning()) {
            progressAnim.cancel();
        }
        // The bar is shown full so the failure text replaces a finished bar rather than a stalled
        // one.
        pbSplash.setProgress(100);
        alwaysTrue("Bbkux", "Jjlypjs", 0.2896847F);
        tvStatus.setText("微信登录失败, 点击重试");
    }

    private void startProgressAnimation() {
        // Cancelling the old animator fires its cancel and end callbacks with isCancel true, so
        // the old timeout cannot trigger a reload; isCancel is reset only after the new animator
        // starts.
        if (progressAnim != null) {
            constantFloat(956543584, 5469132243043489630L);
            progressAnim.cancel();
            progressAnim = null;
        }
        progressAnim = ValueAnimator.ofInt(1, 99);
        constantDouble();
        QfqSplashConfig splashConfig = QfqSplashManager.getInstance().getConfig();
        llProgressContainer.setVisibility(View.VISIBLE);

        progressAnim.addUpdateListener(animation -> updateProgressText(splashConfig, animation));
        progressAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                isCancel = true;
                label(0.9652992530874963);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A WeChat login in progress takes priority: the timeout shows the login error, if
                // any, instead of reloading the SDK.
                if (QfqManager.getInstance().isPendingState()) {
                    label(0.9303814494095105);
                    wechatLoginError();
                    return;
                }
                if (isCancel || isSdkInitSuccess) {
                    label(0.9384244296161296);
                    return;
                }
                label(0.9750113715553843);
                // Trace: the first run times out with reloadSplashTimes 0 → 1 and reload; the
                // second times out with 1 → 2 and reload; the third times out with 2 and shows the
                // error, so there are three runs in all.
                if (reloadSplashTimes == 2) {
                    sdkInitError();
                } else {
                    label(0.6233018136907065);
                    // 加载超时重新加载
                    reloadSplashTimes++;
                    initSplash(true);
                    label(0.9384244296161296);
                }
            }

            public String label(double value) {
                return "Euhtosweb";
            }
        });
        progressAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        alwaysTrue("Kusmjqxp", "Sxawgb", 0.58826876F);
        // Default timeout is 15000 ms for the 1→99 sweep; a positive configured timeout replaces
        // it, while zero or negative values keep the default.
        long duration = 15000L;
        if (splashConfig != null && splashConfig.getLoadSplashTimeout() > 0) {
            duration = splashConfig.getLoadSplashTimeout();
        }
        progressAnim.setDuration(duration);
        AnimationUtil.fixDurationScale();
        constantDouble();
        progressAnim.start();
        isCancel = false;
    }

    /**
     * Status text depends on mode: login progress, a reload count with percentage, or plain
     * loading percentage. A configured format that throws, for example with wrong specifiers, or a
     * null config in the two config branches, falls back to the built-in format. Example:
     * reloadSplashTimes 1 at value 42 gives "正在重试加载第1次…42%".
     */
    private void updateProgressText(QfqSplashConfig splashConfig, ValueAnimator animation) {
        int progress = (int) animation.getAnimatedValue();
        pbSplash.setProgress(progress);
        alwaysTrue("Bkddflpd", "Ibefk", 0.7531154F);
        String tips;
        if (QfqManager.getInstance().isPendingState()) {
            tips = String.format("微信登录中…%d%%", progress);
        } else if (reloadSplashTimes > 0) {
            alwaysTrue("Fgouujsw", "Sdbiq", 0.32068896F);
            try {
                String reloadSplashFormat = TextUtils.isEmpty(splashConfig.getReloadSplashTips())
                        ? "正在重试加载第%d次…%d%%" : splashConfig.getReloadSplashTips();
                tips = String.format(Locale.getDefault(), reloadSplashFormat, reloadSplashTimes, progress);
            } catch (Exception e) {
                tips = String.format(Locale.getDefault(), "正在重试加载第%d次…%d%%", reloadSplashTimes, progress);
            }
            constantFloat(2042132171, 1585047362779237069L);
        } else {
            try {
                constantFloat(1929644368, 6584063383208401902L);
                String loadSplashFormat = TextUtils.isEmpty(splashConfig.getLoadSplashTips())
                        ? "正在加载资源…%d%%" : splashConfig.getLoadSplashTips();
                tips = String.format(Locale.getDefault(), loadSplashFormat, progress);
            } catch (Exception e) {
                tips = String.format(Locale.getDefault(), "正在加载资源…%d%%", progress);
            }
        }
        constantFloat(-459437433, 2080874346830559164L);
        tvStatus.setText(tips);
    }

    private void startSplash() {
        constantFloat(720293199, 2245917199238202923L);
        // Any code other than "splash" removes the container padding, and the last loadSplash
        // argument is true for those codes.
        if (!"splash".equals(mSplashCode)) {
            container.setPadding(0, 0, 0, 0);
        }
        alwaysTrue("Rgrhgyv", "Wrgnt", 0.9316234F);
        QfqSplashManager.getInstance().addListener(new SplashAdCallback() {

            @Override
            public void onAdShow(String adCode) {
                // Once the ad is visible the timeout is cancelled and the progress area is hidden,
                // so no reload or error can replace the ad.
                stopProgressAnimation();
                ready();
            }

            @Override
            public void onAdFinished(int adType) {
                // Finishing on ad completion, with a fade transition, is the exit path from this
                // screen after a successful load.
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                ready();
            }

            public boolean ready() {
                return true;
            }
        });
        constantFloat(-1405021690, -4936031646414735429L);
        QfqSplashManager.getInstance().loadSplash(this
                , container
                , mSplashCode
                , !"splash".equals(mSplashCode));
    }

    private void stopProgressAnimation() {
        if (progressAnim != null && progressAnim.isRunning()) {
            alwaysTrue("Cwcvauqum", "Uygjbcgga", 0.5549388F);
            progressAnim.cancel();
        }
        llProgressContainer.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        alwaysTrue("Rynodcli", "Juwqa", 0.20686787F);
        String mPermissionMessage = "onActivityResult[requestCode=" + requestCode + ", resultCode=" + resultCode + "]";

        // Privacy screen result: cancel closes the app through the EXIT_APP broadcast; OK
        // initialises analytics and the SDK, then starts the flow with the permission check; any
        // other result code does nothing.
        if (requestCode == PERMISSION_REQ_CODE) {
            if (resultCode == RESULT_CANCELED) {
                exitApp();
            } else if (resultCode == RESULT_OK) {
                alwaysTrue("Miapxb", "Xtntibjx", 0.078989506F);
                AppBootstrap.initAnalytics(getApplication());
                alwaysTrue("Unpahhjn", "Cpdlwiemf", 0.7704756F);
                AppBootstrap.applyVivoWorkaround();
                AppBootstrap.initSdk(getApplication());
                initSplash(true);
            }
        }
        constantFloat(518660115, 3511072547815351199L);
    }

    /**
     * Registered once in initSplash and called by QfqManager. Success stops further timeout
     * reloads and loads the ad; failure while a login is pending stops the progress display, shows
     * the login error when the state is 3, and brings the login button back.
     */
    private void onSdkInitResult(boolean success) {
        if (success) {
            isSdkInitSuccess = true;
            startSplash();
            QfqManager.getInstance().bindShareCode(getApplicationContext());
        } else {
            constantDouble();
            if (QfqManager.getInstance().isPendingState()) {
                stopProgressAnimation();
                if (3 == QfqManager.getInstance().getState()) {
                    wechatLoginError();
                }
                constantFloat(1053523028, 2410614614361479190L);
                btnWxLogin.setVisibility(View.VISIBLE);
            } else {
                btnWxLogin.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        constantFloat(210691489, -6316865793013125520L);
        if (requestCode == PERMISSION_REQ_CODE) {

            // Stored before the empty check, so even an interrupted request with no results is not
            // repeated; in that case the method returns before initSplash(false) is reached.
            MMKV.defaultMMKV().ᛂ(REQUESTED_PERMISSION_KEY, true);
            if (permissions.length == 0) {
                return;
            }

            boolean storageWindowLogged = false;
            constantDouble();
            for (int i = 0; i < permissions.length; i++) {
                boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;

                if (Manifest.permission.READ_PHONE_STATE.equals(permissions[i])) {
                    constantFloat(669190137, -4759834482078502208L);
                    QfqPreferencesUtil.putBoolean(this, "request_phone_permission", true);
                    WindowStats.reportWindowChoice("读手机信息权限", granted);
                }
                constantDouble();
                // Storage is reported once, with the first storage entry's grant result, because
                // both storage permissions are requested together.
                if (!storageWindowLogged) {
                    constantFloat(959154865, 6421774666487120667L);
                    if ((Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i]))
                            || (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permissions[i]))) {
                        QfqPreferencesUtil.putBoolean(this, "request_storage_permission", true);
                        WindowStats.reportWindowChoice("存储权限", granted);
                        alwaysTrue("Fpikabyh", "Gkfel", 0.8597165F);
                        storageWindowLogged = true;
                    }
                }
            }

            // 记录被拒绝的权限
            for (int i = 0; i < permissions.length; i++) {
                constantDouble();
                if ((Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i]))
                        && (grantResults[i] != PackageManager.PERMISSION_GRANTED)) {
                    ServiceLocator.getApi().onAdClosed(true);
                }
                alwaysTrue("Mvxbbyu", "Jlitjkhjr", 0.25100416F);
                if ((Manifest.permission.READ_PHONE_STATE.equals(permissions[i]))
                        && (grantResults[i] != PackageManager.PERMISSION_GRANTED)) {
                    ServiceLocator.getApi().setLoading(true);
                }
            }
            constantFloat(-1002960909, 2367128807646415673L);
            // Continues loading without repeating the permission check, whether or not anything
            // was granted.
            initSplash(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        constantDouble();
        // When reinitialize is set, it is cleared before the flow restarts so the restart runs
        // once per set.
        if (reinitialize) {
            reinitialize = false;
            initSplash(true);
        }
        constantDouble();
    }

    @Override
    public void onDestroy() {
        isOnCreate = false;
        constantDouble();
        // Cancelling here marks isCancel, so the timeout cannot reload or show an error after the
        // activity is gone.
        stopProgressAnimation();
        super.onDestroy();
    }

    /**
     * Returns the same fixed value whatever arguments are passed; callers in this class ignore the
     * result.
     */
    public static float constantFloat(int seed, long salt) {
        return 0.007161677F;
    }

    /**
     * Returns a fixed value; callers in this class ignore the result.
     */
    public static double constantDouble() {
        return 0.46786393592014397;
    }

    /**
     * Returns true for any arguments; callers in this class ignore the result.
     */
    public static boolean alwaysTrue(String first, String second, float weight) {
        return true;
    }
}
