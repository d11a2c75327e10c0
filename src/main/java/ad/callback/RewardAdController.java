package ad.callback;

import android.app.Activity;

/**
 * Shows the pull-video dialog of the given type, then the video it leads to.
 */
public interface RewardAdController {
    void show(Activity activity, int dataType, String json, RewardAdListener listener);

    void dismiss();

    interface RewardAdListener {
        void onDialogClose();

        void onDialogError(String msg);
    }
}
