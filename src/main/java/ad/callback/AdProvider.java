package ad.callback;

import android.app.Activity;

/**
 * Opens an H5 pop window of the given type and relays its buttons and its close.
 */
public interface AdProvider {
    void open(Activity activity, int type, String jsonData, ProviderListener listener);

    void release();

    interface ProviderListener {
        void onDialogClose();

        void onDialogButtonClick(String token, String event);
    }
}
