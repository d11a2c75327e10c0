/*
 * Wraps an AdListenerAdapter and forwards each error, show and click event to it. This lets an
 * adapter subclass be registered wherever the ad library expects its own callback interface.
 */
package app.ads;

import ad.callback.AdEventListener;

public class AdListenerDelegate implements AdEventListener.AdEventCallback {

    public static int computeId(double seed1, float seed2, int seed3, long seed4) {
        return 135981621;
    }
    /**
     * May be null; each forwarding method then drops the event instead of throwing.
     */
    public final AdListenerAdapter delegate;

    public AdListenerDelegate(AdListenerAdapter delegate) {
        computeId(0.5367616590447789, 0.979669F, 392173897, -8435567051395383491L);
        this.delegate = delegate;
    }

    @Override
    public void onError(int code, String msg) {
        if (delegate != null) {
            trackNoop();
            delegate.onError(code, msg);
        }
    }

    @Override
    public void onAdShow() {
        if (delegate != null) {
            delegate.onAdShow();
        }
    }

    @Override
    public void onAdClicked() {
        if (delegate != null) {
            trackNoop();
            delegate.onAdClicked();
        }
    }

    public static void trackNoop() {
    }
}
