/*
 * Boots the app's launcher under Robolectric and plays the app forward, standing in for the
 * activity manager. Each step lets the main looper and the back end run, turns the intents the app
 * started into activities on its own stack, and answers the privacy screen and permission requests
 * as a user would. A for-result start is tied to the activity that asked through askedBy, and the
 * opened activity's request code is kept in requestCodes, so removeFinished can hand the result
 * back when it finishes.
 */
package vip.qufenqian.crayfish;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import server.BackEnd;
import vip.qufenqian.crayfish.function.launcher.MainSplashActivity;

/**
 * The app's start on the Robolectric host: the stand-in back end is started before the application
 * (made from the manifest), the launcher is launched, every activity the app starts is followed,
 * and each screen is printed. The user's part is to agree to the privacy screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    static {
        // A static initialiser can't throw a checked exception, so a failure to start the back end
        // is wrapped and the class fails to load.
        try {
            BackEnd.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The open activities, the newest last, each with the intent that opened it. */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Maps each opened activity to the one that asked for it or was on top when it started; the
     * launcher has no entry.
     */
    private final Map<Activity, Activity> parents = new HashMap<>();
    /** Who started an intent for its result, with the request code; the started activity's code. */
    private final Map<Intent.FilterComparison, Map.Entry<Activity, Integer>> askedBy = new HashMap<>();
    /**
     * Only activities opened for a result have an entry here, so only they send a result back in
     * removeFinished.
     */
    private final Map<Activity, Integer> requestCodes = new HashMap<>();
    /**
     * getLastRequestedPermission keeps returning the same last request, so without this set it
     * would be answered again on every step.
     */
    private final Set<Object> answered = new HashSet<>();

    @Test
    public void start() {
        open(Robolectric.buildActivity(MainSplashActivity.class, new Intent(Intent.ACTION_MAIN)), null);
        // The 40-step cap ends the run even if the app never settles, with 40 × 500 ms = 20 s of
        // looper time at most; the loop stops early once every activity has finished.
        for (int step = 0; step < 40 && !stack.isEmpty(); step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            waitForBackEnd();
            List<Intent> started = new ArrayList<>();
            // Robolectric hands back the newest start first; inserting each at index 0 puts them
            // oldest first, so the last one started ends on top.
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                started.add(0, next);
            }
            Activity parent = top();
            // The requests are read through the top's shadow, but asker() credits each to the
            // activity that is actually flagged as having asked.
            for (ShadowActivity.IntentForResult asked; (asked = shadowOf(parent).getNextStartedActivityForResult()) != null; ) {
                // FilterComparison ignores extras, so a later request with an equal filter
                // replaces an earlier one here.
                askedBy.put(new Intent.FilterComparison(asked.intent), Map.entry(asker(), asked.requestCode));
            }
            for (Intent intent : started) {
                // An intent with no component names no class for controllerFor, so it is skipped.
                if (intent.getComponent() == null) continue;
                // The removal makes a request match one started intent only; an unmatched start
                // gets the step's top as parent.
                Map.Entry<Activity, Integer> asker = askedBy.remove(new Intent.FilterComparison(intent));
                Activity opened = open(controllerFor(intent), asker != null ? asker.getKey() : parent);
                if (asker != null) requestCodes.put(opened, asker.getValue());
            }
            // Order matters: agreeing or granting can finish an activity, and removeFinished then
            // clears it in the same step.
            agreeIfAsked();
            allowPermissions();
            removeFinished();
        }
        for (ActivityController<? extends Activity> controller : stack) print(controller.get());
    }

    /** The newest open activity that asked for a result (Activity.mStartedActivity), which this clears. */
    private Activity asker() {
        try {
            Field asked = Activity.class.getDeclaredField("mStartedActivity");
            asked.setAccessible(true);
            // Newest first, and clearing the flag means a second request in the same step falls to
            // the next flagged activity, or to the top when none is left.
            for (int i = stack.size() - 1; i >= 0; i--) {
                Activity activity = stack.get(i).get();
                if (asked.getBoolean(activity)) {
                    asked.setBoolean(activity, false);
                    return activity;
                }
            }
            return top();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /**
     * asSubclass throws ClassCastException for a class that is not an Activity; passing the intent
     * lets the activity read its extras.
     */
    private static ActivityController<? extends Activity> controllerFor(Intent intent) {
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private Activity open(ActivityController<? extends Activity> controller, Activity parent) {
        // Skipped for the launcher and when the parent is already finishing, as removeFinished
        // will pause that one on its way out.
        if (parent != null && !parent.isFinishing()) stack.get(stack.size() - 1).pause();
        controller.setup();
        stack.add(controller);
        if (parent != null) parents.put(controller.get(), parent);
        print(controller.get());
        return controller.get();
    }

    /** The user agrees to the privacy screen. */
    private void agreeIfAsked() {
        Activity top = top();
        // Matched by simple class name only; the isFinishing check keeps a second tap off a screen
        // that is already closing.
        if (top != null && top.getClass().getSimpleName().equals("QfqPrivacyActivity") && !top.isFinishing()) {
            View agree = top.findViewById(top.getResources().getIdentifier("btn_privacy_agree", "id", top.getPackageName()));
            System.out.println("[user] taps " + ((TextView) agree).getText());
            agree.performClick();
        }
    }

    /** The user allows the permissions an activity asks for. */
    private void allowPermissions() {
        for (ActivityController<? extends Activity> controller : stack) {
            Activity activity = controller.get();
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            if (request == null || activity.isFinishing() || !answered.add(request)) continue;
            // Granting on the application first makes later permission checks agree with the
            // result delivered below.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            // A new int array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every
            // permission is reported granted.
            int[] results = new int[request.requestedPermissions.length];
            System.out.println("[user] allows " + String.join(", ", request.requestedPermissions));
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }
    }

    /** Finished activities leave; a result goes to the activity that asked for it. */
    private void removeFinished() {
        // Walks from the end so remove(i) never shifts an index still to be visited.
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            Activity activity = controller.get();
            if (!activity.isFinishing()) continue;
            stack.remove(i);
            controller.pause().stop().destroy();
            System.out.println("[finished] " + activity.getClass().getSimpleName());
            Activity parent = parents.get(activity);
            // For example, an activity opened with request code 7 that set RESULT_OK gives its
            // parent onActivityResult(7, RESULT_OK, data).
            if (parent != null && !parent.isFinishing() && requestCodes.containsKey(activity)) {
                shadowOf(parent).callOnActivityResult(requestCodes.get(activity), shadowOf(activity).getResultCode(),
                        shadowOf(activity).getResultIntent());
            }
        }
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).resume();
        }
    }

    private static void waitForBackEnd() {
        try {
            // idleFor advances only the looper's clock, so this sleep gives work on other threads
            // 100 ms of real time.
            Thread.sleep(100);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static void print(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("[screen] " + activity.getClass().getSimpleName() + " " + texts);
    }

    /**
     * Depth-first: a view that is not VISIBLE is skipped along with all its children, a non-empty
     * TextView adds its text, and a web or Egret view adds its class name in angle brackets, such
     * as <WebView>.
     */
    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view.getClass().getSimpleName().contains("WebView") || view.getClass().getSimpleName().contains("Egret")) {
            texts.add("<" + view.getClass().getSimpleName() + ">");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
