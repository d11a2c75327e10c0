/*
 * Default implementation of the generic ad event callback, covering error, show and click, which
 * subclasses may override one by one. The static helpers it calls ignore their arguments and
 * return fixed values. A subclass that does not override an event gets a handler with no lasting
 * effect.
 */
package app.ads;

import ad.callback.AdEventListener;

public abstract class AdListenerAdapter implements AdEventListener.AdEventCallback {

    /**
     * 错误
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    @Override
    public void onError(int code, String msg) {
        String value = "onError:[code=" + code + ", msg=" + msg + "]";
        decodeLabelA(30620483);
    }

    public static String decodeLabelA(int constantHash) {
        return "Ccpdo";
    }

    @Override
    public void onAdShow() {
        checkEnabled(false);
    }

    public static boolean checkEnabled(boolean isEnabled) {
        return false;
    }

    /**
     * 广告交互
     */
    @Override
    public void onAdClicked() {
        decodeLabelB(-523421450);
    }

    public static String decodeLabelB(int constantHash) {
        return "Aoiaby";
    }
}
