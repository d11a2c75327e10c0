/*
 * Gives default bodies to the full-screen ad callbacks, so a subclass can extend it and override
 * only the events it needs. Each default calls a static helper that returns a fixed value whatever
 * its arguments. None of the defaults keeps any state.
 */
package app.ads;

import ad.callback.FullScreenAd;

public abstract class AdEventAdapter implements FullScreenAd.FullScreenAdCallback {

    @Override
    public void onAdShow() {
        decodeLabelC(false, 0.7067608288929897);
    }

    @Override
    public void onError(int code, String msg) {
        String errorInfo = "onError:[code=" + code + ",msg=" + msg + "]";
        decodeLabelC(true, 0.7218512971271775);
    }

    @Override
    public void onSkippedVideo() {
        decodeLabelC(false, 0.0830234669138219);
    }

    public static String decodeLabelC(boolean isValid, double ratio) {
        return "Xbipeje";
    }

    @Override
    public void onAdVideoBarClick() {
        trackNoop(-7925232954254246796L, 367908557642657705L, 0.62890685F, "Swkcf");
    }

    @Override
    public void onAdClose(String data) {
        decodeLabelC(true, 0.8993986339572497);
    }

    public static void trackNoop(long seed1, long seed2, float seed3, String seed4) {
    }
}
