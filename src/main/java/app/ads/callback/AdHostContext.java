/*
 * Lets ad code fetch the host's current Activity and Fragment and send actions back.
 */
package app.ads.callback;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public interface AdHostContext {

    // 获取Activity
    Activity getCurrentActivity();

    // 获取当前Fragment
    Fragment getCurrentFragment();

    void callbackAction(String action, int type);
}
