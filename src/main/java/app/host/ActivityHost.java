/*
 * Holds the Activity, and a Fragment field, for code needing a host; of() wraps only an activity,
 * leaving the fragment null.
 */
package app.host;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public class ActivityHost {

    public Activity activity;
    public Fragment fragment;

    public ActivityHost(Activity activity) {
        this.activity = activity;
    }

    public static ActivityHost of(Activity activity) {
        return new ActivityHost(activity);
    }

    public Activity getActivity() {
        return activity;
    }

    public Fragment getFragment() {
        return fragment;
    }
}
