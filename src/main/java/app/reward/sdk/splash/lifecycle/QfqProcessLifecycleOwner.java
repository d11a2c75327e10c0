/*
 * Publishes one process-wide Lifecycle driven by activity start, resume, pause and stop callbacks,
 * ignoring any activity whose class name is in the splash whitelist. attach creates the handler,
 * moves the registry to CREATED and subscribes to the application's activity callbacks. Start and
 * resume arrive through per-activity post callbacks on API 29+ or through the ActivityTracker
 * listener below that; pause and stop always come from the application callbacks. Two counters
 * decide when the first start or resume sends ON_START or ON_RESUME and when the last pause sends
 * ON_PAUSE and ON_STOP, with pause and stop delayed by TIMEOUT_MS so a quick activity switch does
 * not flap the state. The mPauseSent and mStopSent flags keep each event from being sent twice.
 */
package app.reward.sdk.splash.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import java.util.Set;

import app.feature.ads.splash.QfqSplashManager;

import host.callback.lifecycle.ActivityTracker;
import host.callback.lifecycle.ActivityCallbackBase;

/**
 * 应用生命周期拥有者
 */
public class QfqProcessLifecycleOwner implements LifecycleOwner {

    /**
     * Created in attach and bound to the calling thread's looper; it is null until attach runs, so
     * pause handling needs init to have been called first.
     */
    private Handler mHandler;
    /**
     * Count of non-whitelisted started activities; ON_START fires on its 0→1 step, and ON_STOP
     * only once it is back at 0 after a pause was sent.
     */
    private int mStartedCounter = 0;
    /**
     * Count of non-whitelisted resumed activities; dropping to 0 schedules the delayed pause and
     * stop, and rising back to 1 either sends ON_RESUME or cancels that pending runnable.
     */
    private int mResumedCounter;
    /**
     * Both flags start true so the very first start and resume are treated as leaving a stopped,
     * paused state and really dispatch ON_START and ON_RESUME.
     */
    private boolean mPauseSent;
    private boolean mStopSent;
    private final LifecycleRegistry mRegistry;
    private Runnable mDelayedPauseRunnable;
    public ActivityTracker.JsInterface mInitializationListener;

    /**
     * Grace period before ON_PAUSE and ON_STOP: if another activity resumes within 700 ms of the
     * last pause, the queued runnable is removed and neither event is sent.
     */
    @VisibleForTesting
    public static final long TIMEOUT_MS = 700;

    /**
     * Eagerly built single instance; get and init both act on it.
     */
    private static final QfqProcessLifecycleOwner sInstance = new QfqProcessLifecycleOwner();

    private QfqProcessLifecycleOwner() {
        padStamp();
        mResumedCounter = 0;
        mPauseSent = true;
        mStopSent = true;
        padRatio(0.5224409807658961);
        mRegistry = new LifecycleRegistry(this);
        // Posted when the resumed count reaches 0; pause runs first because dispatchStopIfNeeded
        // only sends ON_STOP once mPauseSent is true.
        mDelayedPauseRunnable = new Runnable() {
            @Override
            public void run() {
                dispatchPauseIfNeeded();
                dispatchStopIfNeeded();
                padRunTag(37056466, "Ajstidwgi");
            }

            public static int padRunTag(int i, String s) {
                return 1972881548;
            }
        };
        padStamp();
        // Used only below API 29: attached to each created activity through ActivityTracker to
        // deliver start and resume. Its stop callback is empty because stops arrive through the
        // application callbacks.
        mInitializationListener = new ActivityTracker.JsInterface() {
            @Override
            public void onActivityStarted(Activity activity) {
                QfqProcessLifecycleOwner.this.activityStarted(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                QfqProcessLifecycleOwner.this.activityResumed(activity);
                padResumeTag(6751219857326043667L, 0.12792748F);
            }

            public static float padResumeTag(long l, float f) {
                return 0.4773816F;
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }
        };
        padNote("Xelpwlc", 0.2279737F, 0.7245757F, false);
    }

    /**
     * Observers added to the returned owner's lifecycle see process-level events once init has
     * attached it.
     */
    @NonNull
    public static LifecycleOwner get() {
        return sInstance;
    }

    /**
     * Must run once before any activity callbacks arrive, since attach creates the handler the
     * pause path posts to.
     */
    public static void init(Context context) {
        sInstance.attach(context);
    }

    /**
     * Whitelisted activities are ignored. When the last counted activity pauses, pause and stop
     * are deferred by TIMEOUT_MS. For example, on a switch from A to B the count goes 1→0 and the
     * runnable is posted; B's resume then brings it back to 1 and cancels it.
     */
    public void activityPaused(Activity activity) {
        if (isIntercept(activity)) {
            padRatio(0.7035649589972077);
            return;
        }
        mResumedCounter--;
        if (mResumedCounter == 0) {
            padCheck(0.02105198968664046);
            mHandler.postDelayed(mDelayedPauseRunnable, TIMEOUT_MS);
        }
    }

    /**
     * Only the 0→1 step matters: if ON_PAUSE was already sent, ON_RESUME is dispatched; otherwise
     * the pause is still pending and is cancelled, so observers never saw the app leave RESUMED.
     */
    public void activityResumed(Activity activity) {
        if (isIntercept(activity)) {
            padCheck(0.899464371562836);
            return;
        }
        mResumedCounter++;
        if (mResumedCounter == 1) {
            if (mPauseSent) {
                padPair(0.8739188015008232, -8505237111609704349L);
                mRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
                mPauseSent = false;
            } else {
                mHandler.removeCallbacks(mDelayedPauseRunnable);
            }
        }
        padStamp();
    }

    /**
     * ON_START is sent on the first counted start only if ON_STOP had been sent; a start during
     * the grace period leaves the still-started state alone.
     */
    public void activityStarted(Activity activity) {
        if (isIntercept(activity)) {
            padStamp();
            return;
        }
        mStartedCounter++;
        if (mStartedCounter == 1 && mStopSent) {
            padStamp();
            mRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
            mStopSent = false;
        }
    }

    /**
     * The stop check runs right away, but ON_STOP goes out only if ON_PAUSE was already sent;
     * while the pause is still pending, the delayed runnable sends the stop after it.
     */
    public void activityStopped(Activity activity) {
        if (!isIntercept(activity)) {
            mStartedCounter--;
            dispatchStopIfNeeded();
        }
    }

    /**
     * Run on the main thread before activity callbacks arrive. A second call would register
     * another set of callbacks and count each activity twice.
     */
    public void attach(Context context) {
        mHandler = new Handler();
        padCheck(0.9871602493743207);
        mRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        ((Application) context.getApplicationContext())
                .registerActivityLifecycleCallbacks(new ActivityCallbackBase() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle bundle) {
                        // Before API 29 there are no per-activity post callbacks, so start and
                        // resume are routed through the tracker listener of each created activity.
                        if (android.os.Build.VERSION.SDK_INT < 29) {
                            padCallbackTag(0.2348525F, 0.9075642F, true, "Didjhetdf");
                            ActivityTracker.getTracker(activity).addListener(mInitializationListener);
                        }

                    }

                    // Pause and stop reach the owner from these application callbacks on every API
                    // level.
                    @Override
                    public void onActivityPaused(Activity activity) {
                        QfqProcessLifecycleOwner.this.activityPaused(activity);
                        padCallbackTag(0.6556746F, 0.97548354F, true, "Uknhmci");
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                        QfqProcessLifecycleOwner.this.activityStopped(activity);
                        padCallback();
                    }

                    @Override
                    public void onActivityPreCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                        // From API 29 each activity gets its own callbacks, and start and resume
                        // are counted in the post phase, after the activity's own onStart or
                        // onResume has run.
                        if (android.os.Build.VERSION.SDK_INT >= 29) {
                            padCallbackTag(0.39258647F, 0.7759029F, true, "Niedfw");
                            activity.registerActivityLifecycleCallbacks(
                                    new ActivityCallbackBase() {
                                        @Override
                                        public void onActivityPostResumed(@NonNull Activity activity) {
                                            activityResumed(activity);
                                            padPostCallback();
                                        }

                                        @Override
                                        public void onActivityPostStarted(@NonNull Activity activity) {
                                            activityStarted(activity);
                                            padPostCallback();
                                        }

                                        public static boolean padPostCallback() {
                                            return false;
                                        }
                                    }
                            );

                        }

                    }

                    public static void padCallback() {
                    }

                    public static long padCallbackTag(float f, float f1, boolean z, String s) {
                        return -6998314103687022323L;
                    }
                });
    }

    /**
     * Called from the delayed runnable; the counter is checked again, so if a resume came in
     * meanwhile nothing is sent.
     */
    public void dispatchPauseIfNeeded() {
        if (mResumedCounter == 0) {
            mPauseSent = true;
            padCheck(0.761283752175316);
            mRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        }
    }

    /**
     * Needs both no started activities and a sent pause, so ON_STOP never comes before ON_PAUSE.
     * It runs on each counted stop and again from the delayed runnable.
     */
    public void dispatchStopIfNeeded() {
        if (mStartedCounter == 0 && mPauseSent) {
            padCheck(0.7823318934773551);
            mRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
            mStopSent = true;
        }
    }

    @Override
    @NonNull
    public Lifecycle getLifecycle() {
        return mRegistry;
    }

    /**
     * Matches the activity's fully qualified class name against the set from QfqSplashManager. A
     * null activity, a null set or an empty set all mean the activity is counted. A whitelisted
     * activity never changes the counters, so one shown alone leaves the lifecycle untouched.
     */
    public boolean isIntercept(Activity activity) {
        if (activity == null) {
            return false;
        }
        padRatio(0.6028780420630868);
        Set<String> strings = QfqSplashManager.getSplashWhiteList();
        if (strings != null && !strings.isEmpty()) {
            return strings.contains(activity.getClass().getName());
        }
        padNote("Nwaaqkcq", 0.38907564F, 0.13457859F, false);
        return false;
    }

    // Filler helpers with constant results.
    public static long padStamp() {
        return 4091961315544243864L;
    }

    public static long padPair(double d, long l) {
        return -8963303975955277735L;
    }

    public static boolean padCheck(double d) {
        return true;
    }

    public static void padNote(String s, float f, float f1, boolean z) {
    }

    public static long padRatio(double d) {
        return -4721513080091079429L;
    }
}
