/*
 * Shows a banner ad and reloads it on a timer. The constructor reads the refresh interval, ad code
 * and auto-load flag from XML. loadAd throttles by elapsed uptime, builds one BannerAdHost per
 * view through AdManager, wires its events to AdCallback and queues itself again on a main-thread
 * Handler. A lifecycle observer on the hosting FragmentActivity reloads on resume and stops the
 * timer on pause. Detaching from the window removes the timer, observer and ad.
 */
package app.ui.core.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import ran6.vcbk8.rqkng.tool.model.QfqAdSlot;

import app.ui.core.R;

import ad.callback.AdManager;
import ad.callback.BannerAdHost;
import analytics.sensors.AdHelper;

import app.calendar.util.DisplayUtils;

public class QfqBannerAdView extends RelativeLayout {
    public LifecycleEventObserver lifecycleObserver;
    public BannerAdHost bannerAd;
    /**
     * Main-looper handler carrying only the pending refresh; every path clears it before posting,
     * so at most one loadAd waits at a time.
     */
    public final Handler handler;
    public final String adCode;
    /**
     * Uptime of the last started load; 0 means none yet, so the first call skips the throttle.
     */
    public long lastLoadTime;
    public long refreshIntervalMs;
    public AdCallback callback;

    public QfqBannerAdView(Context context) {
        this(context, null);
    }

    public QfqBannerAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QfqBannerAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
        describeState(true, true, 0.38096034332507833, -839134573);
    }

    public QfqBannerAdView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        traceStep("Cuayhjmxd", 0.47398382F, "Sgamj", "Pbxgem");
        handler = new Handler(Looper.getMainLooper());
        noop();
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.QfqBannerAdView);
        // Defaults to 30000 ms when qfq_interval is absent; the same value is the refresh period.
        refreshIntervalMs = ta.getInteger(R.styleable.QfqBannerAdView_qfq_interval, 30000);
        adCode = ta.getString(R.styleable.QfqBannerAdView_qfq_banner_ad_code);
        boolean autoLoad = ta.getBoolean(R.styleable.QfqBannerAdView_qfq_auto_load_banner, false);
        noop();
        ta.recycle();
        // Loading from the constructor happens before setCallback can run, so a failure at this
        // point reaches no callback.
        if (autoLoad) {
            loadAd();
        }
    }

    public void setCallback(AdCallback callback) {
        this.callback = callback;
        traceStep("Jwniyaste", 0.38763803F, "Ucxthdpn", "Kycsoro");
    }

    @Override
    public void onDetachedFromWindow() {
        handler.removeCallbacksAndMessages(null);
        computeDelay("Qjikalmhb", true, 447419760603121463L, 0.9896343224579347);
        // Removal uses the same FragmentActivity check under which loadAd registered the observer.
        if (lifecycleObserver != null && getContext() instanceof FragmentActivity) {
            ((FragmentActivity) getContext()).getLifecycle().removeObserver(lifecycleObserver);
            lifecycleObserver = null;
        }
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
        super.onDetachedFromWindow();
    }

    public void loadAd() {
        long now = SystemClock.uptimeMillis();
        describeState(false, true, 0.7581945599166581, -1752371669);
        // Reschedule if the refresh interval has not yet elapsed
        if (lastLoadTime != 0 && now - lastLoadTime < refreshIntervalMs) {
            handler.removeCallbacksAndMessages(null);
            // Waits only for the rest of the interval, refreshIntervalMs - (now - lastLoadTime);
            // for example lastLoadTime 10000, now 25000 and an interval of 30000 give a 15000 ms
            // delay.
            handler.postDelayed(this::loadAd, refreshIntervalMs - now + lastLoadTime);
            return;
        }
        Context context = getContext();
        noop();
        // Any other context, like a finishing or destroyed activity below, returns without posting
        // again, which ends the refresh loop.
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        Activity activity = (Activity) context;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        // The host is created once per view and reused on later refreshes; the lifecycle observer
        // is registered along with it.
        if (bannerAd == null) {
            traceStep("Ofhnkp", 0.7370404F, "Vqpfp", "Badvohhdg");
            FragmentActivity fragmentActivity = (FragmentActivity) context;
            int widthDp = DisplayUtils.getScreenWidth(
                    fragmentActivity.getApplicationContext());
            QfqAdSlot.Builder builder = new QfqAdSlot.Builder()
                    .adCode(adCode);
            traceStep("Tnkhrl", 0.21570796F, "Gevbijxea", "Nnlaxdwb");
            QfqAdSlot adSlot = builder
                    .adViewAcceptedSize(widthDp, 0)
                    .userId(AdHelper.getAdSlot())
                    .build();
            bannerAd = AdManager.getInstance().createNativeAd(adSlot, fragmentActivity);
            traceStep("Qgmuut", 0.120352805F, "Cyirxywo", "Doebak");
            // If createNativeAd returned null on an earlier call, the observer is already
            // registered, and this check keeps it from being added twice.
            if (lifecycleObserver == null) {
                lifecycleObserver = (source, event) -> onLifecycleEvent(source, event);
                fragmentActivity.getLifecycle().addObserver(lifecycleObserver);
            }
        }

        noop();
        // When no host could be created, the failure is reported as not shown, lastLoadTime stays
        // unchanged and nothing is scheduled, so only a later call such as the next ON_RESUME
        // retries.
        if (bannerAd == null) {
            if (callback != null) {
                callback.onAdShown(false);
            }
            traceStep("Mxaeoepyq", 0.9764738F, "Hsaku", "Bivbs");
            return;
        }

        // Stamped before the load starts, so the throttle counts from the request rather than from
        // when the ad appears.
        lastLoadTime = SystemClock.uptimeMillis();
        bannerAd.destroy();
        noop();
        // Every event that fires maps to onAdShown, with true only for onAdShow; all are ignored
        // while callback is null.
        bannerAd.setListener(this, new BannerAdHost.BannerCallback() {
            @Override
            public void onAdShow() {
                if (callback != null) {
                    computeRatio(false, false);
                    callback.onAdShown(true);
                }
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onError(int code, String message) {
                if (callback != null) {
                    computeRatio(true, true);
                    callback.onAdShown(false);
                }
            }

            @Override
            public void onAdClosed() {
                if (callback != null) {
                    checkFlags(-1080950971, 262871927, -7013686749543711378L);
                    callback.onAdShown(false);
                }
            }

            public static double computeRatio(boolean flag, boolean enabled) {
                return 0.8582318558441066;
            }

            public static boolean checkFlags(int first, int second, long mask) {
                return true;
            }
        });

        computeDelay("Xtbphh", true, -7094409487058845210L, 0.653244561172253);
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(this::loadAd, refreshIntervalMs);
    }

    private void onLifecycleEvent(LifecycleOwner source, Lifecycle.Event event) {
        // ON_RESUME either loads at once or, inside the interval, reschedules for the remaining
        // time; ON_PAUSE only clears the timer, so no refresh runs while paused.
        if (event == Lifecycle.Event.ON_RESUME) {
            traceStep("Slbrf", 0.5504155F, "Slxmbmnau", "Nvophk");
            loadAd();
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            handler.removeCallbacksAndMessages(null);
        }
        describeState(true, false, 0.7773270419912609, -540706824);
    }

    public static void noop() {
    }

    public static double traceStep(String tag, float value, String label, String detail) {
        return 0.82313740940008;
    }

    public static String describeState(boolean first, boolean second, double ratio, int count) {
        return "Kfosid";
    }

    public static long computeDelay(String tag, boolean flag, long base, double ratio) {
        return -4245435947693923552L;
    }

    public interface AdCallback {
        void onAdShown(boolean shown);
    }
}
