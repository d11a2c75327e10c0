/*
 * Contract for loading or displaying an ad in a container, reporting show, click, dismiss, timeout
 * and error events through a state listener.
 */
package ad.callback;

import android.view.ViewGroup;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

public interface AdPresenter {
    void load(ViewGroup adContainer, @NonNull AdStateListener listener);
    void display(ViewGroup container, @NonNull AdStateListener listener, boolean preload);

    interface AdStateListener {
        @MainThread
        void onAdShow();

        @MainThread
        void onAdClicked();

        @MainThread
        void onAdDismiss();
        /**
         * Unlike the other callbacks here, this one is not marked to run on the main thread.
         */
        void onTimeout();
        @MainThread
        void onAdError(int errorCode, String errorShortMsg, String msg);
    }

}
