/*
 * Contract for showing an ad inside a container view, reporting show, click, dismiss and error
 * events to a listener on the main thread.
 */
package ad.callback;

import android.view.ViewGroup;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

public interface AdDisplayer {

    void show2(ViewGroup adContainer, @NonNull AdEventListener listener);

    interface AdEventListener {
        @MainThread
        void onAdShow();

        @MainThread
        void onAdClicked();

        @MainThread
        void onDismiss();

        @MainThread
        void onError(int errorCode, String errorMsg);
    }
}
