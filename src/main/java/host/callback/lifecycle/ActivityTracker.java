/*
 * Lets callers observe an activity's start, resume and stop by attaching a headless fragment under
 * a fixed tag, whose own lifecycle callbacks pass the host activity to each registered listener.
 * Callers run track first, then getTracker to fetch that same fragment and call addListener on it.
 */
package host.callback.lifecycle;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A headless fragment added to each activity that tells its listeners when the activity starts,
 * resumes and stops (the platform's per-activity callbacks only exist from API 29).
 */
@SuppressWarnings("deprecation")
public class ActivityTracker extends Fragment {
    private static final String TAG = "host.callback.lifecycle.ActivityTracker";
    /**
     * Listeners are kept in add order and are never removed, so adding the same one twice makes it
     * hear each event twice.
     */
    private final List<JsInterface> listeners = new ArrayList<>();

    public interface JsInterface {
        void onActivityStarted(Activity activity);

        void onActivityResumed(Activity activity);

        void onActivityStopped(Activity activity);
    }

    /** Adds the tracker to the activity once. */
    public static void track(Activity activity) {
        FragmentManager manager = activity.getFragmentManager();
        if (manager.findFragmentByTag(TAG) == null) {
            manager.beginTransaction().add(new ActivityTracker(), TAG).commit();
            // Runs the add at once, so a getTracker call right after track finds the fragment
            // instead of null.
            manager.executePendingTransactions();
        }
    }

    public static ActivityTracker getTracker(Activity activity) {
        // Returns null when track has not yet run for this activity.
        return (ActivityTracker) activity.getFragmentManager().findFragmentByTag(TAG);
    }

    public void addListener(JsInterface listener) {
        listeners.add(listener);
    }

    @Override
    public void onStart() {
        super.onStart();
        for (JsInterface listener : listeners) listener.onActivityStarted(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        for (JsInterface listener : listeners) listener.onActivityResumed(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        for (JsInterface listener : listeners) listener.onActivityStopped(getActivity());
    }
}
