package vip.egret.common.activity;

import android.app.Activity;

import org.greenrobot.eventbus.EventBus;

import app.annotation.MethodMarker;

import vip.egret.common.event.GetLocationInfoEvent;

/**
 * The game's own functions in the QFQ2019 namespace, found by JsCallbackHandler through
 * MethodMarker. They run on the JS thread, so each hands its work to the game screen as an event.
 */
public class JsEvent {
    private final Activity activity;

    public JsEvent(Activity activity) {
        this.activity = activity;
    }

    /**
     * The location text reaches the game as the getLocationAddress event.
     */
    @MethodMarker
    public void getLocationInfo() {
        EventBus.getDefault().post(new GetLocationInfoEvent());
    }
}
