/*
 * Holds one process-wide Egret native player and carries messages between it and the game's JS.
 * init must run first: it creates the player and registers the status and error channels plus the
 * qfqSendToNative dispatcher. show then configures and initializes the player with the index URL,
 * posts the init result and mounts the player's view, while onPause and onResume forward lifecycle
 * calls. callActive and sendPassiveEvent send Base64-encoded JSON carrying nameSpace, funName,
 * funId and arg1..argN, and drop it unless the player exists and playerReady is true. destroy
 * clears the dispatcher and exits the game; the player is then null, so sends and lifecycle calls
 * do nothing until init runs again.
 */
package app.egret.bridge;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.FrameLayout;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.json.JSONException;
import org.json.JSONObject;

import app.download.UpdateManager;
import app.event.EventCenter;

import vip.egret.common.EgretConfigure;
import vip.egret.common.activity.JsEvent;
import vip.egret.common.event.EgretGameInitResultEvent;

public class EgretGameHost {

    private EgretNativeAndroid nativePlayer;
    /**
     * Set only from the result of initialize in show and reset by destroy; both send methods check
     * it, so nothing reaches JS before a successful show.
     */
    private boolean playerReady = false;
    /**
     * Created eagerly; the constructor is private, so getInstance is the only way to reach it.
     */
    private static EgretGameHost instance = new EgretGameHost();
    /**
     * Kept in a field so destroy can clear the objects registered on it.
     */
    private JsCallbackHandler nativeBridge;

    private EgretGameHost() {
    }

    public static EgretGameHost getInstance() {
        return instance;
    }

    public void init(Activity activity) {

        //创建EgretNativeAndroid
        nativePlayer = new EgretNativeAndroid(activity);

        //注入native对象到Egret的ExternalInterface，使Egret可调用native对象的回调方法

        //监听运行状态及错误
        nativePlayer.setExternalInterface("@onState", new ExternalCallback("onState"));
        nativePlayer.setExternalInterface("@onError", new ExternalCallback("onError"));
        //监听JS运行时错误
        nativePlayer.setExternalInterface("@onJSError", new ExternalCallback("onJSError"));
        //JS通过qfqSendToNative调用native，按命名空间分发给已注册的对象
        nativeBridge = new JsCallbackHandler(activity);
        // Under this namespace, only calls that JsCallbackHandler's fixed switch leaves unmatched
        // reach this object through reflection.
        nativeBridge.registerObject("QFQ2019", new JsEvent(activity));
        nativePlayer.setExternalInterface("qfqSendToNative", nativeBridge);
    }

    public void onPause() {
        if (nativePlayer != null) {
            nativePlayer.pause();
        }
    }

    public void onResume() {
        if (nativePlayer != null) {
            nativePlayer.resume();
            // Dropped while the game is not ready, so before the first successful show the onShow
            // event comes from show itself.
            sendPassiveEvent("qfqPassiveSendToJS", "QFQ2019", "onShow", null);
        }
    }


    /**
     * 返回游戏是否已经初始化完成
     */
    public boolean isReady() {
        return playerReady;
    }

    public void show(FrameLayout rootLayout) {
        rootLayout.setVisibility(View.VISIBLE);
        //设置EgretNativeAndroid
        if (nativePlayer != null && nativePlayer.checkGlEsVersion()) {
            nativePlayer.config.showFPS = false;
            nativePlayer.config.preloadPath = UpdateManager.getInstance().getUpdateDir();
            //初始化加载Egret
            playerReady = nativePlayer.initialize(EgretConfigure.getInstance().getIndexUrl());
            // Posted before the ready check, so listeners hear about failures as well as
            // successes.
            EventCenter.getInstance().post(new EgretGameInitResultEvent(playerReady));
            if (!playerReady) {
                return;
            }

            // Existing children are removed only after a successful initialize, so a failed show
            // leaves the layout's old content in place.
            rootLayout.removeAllViews();
            rootLayout.addView(nativePlayer.getRootFrameLayout());
            sendPassiveEvent("qfqPassiveSendToJS", "QFQ2019", "onShow", null);

            // Reached only after the player's view has been mounted.
            UpdateManager.getInstance().release();
        } else {
            EventCenter.getInstance().post(new EgretGameInitResultEvent(false));
        }
    }

    public void destroy() {
        // Cleared first, so any send made during teardown is dropped.
        playerReady = false;
        //安全释放，避免内存泄漏
        if (nativePlayer != null) {
            if (nativeBridge != null) {
                nativeBridge.clear();
            }
            try {
                // Exceptions from exitGame are swallowed, so the field is always nulled
                // afterwards.
                nativePlayer.exitGame();
            } catch (Exception e) {
            }
            nativePlayer = null;
        }
    }

    /**
     * Example: ("QFQ2019", "onShow", "", null) gives an object with nameSpace "QFQ2019", funName
     * "onShow", funId "" and no arg keys; args {"a", null} add arg1 "a" and arg2 "".
     */
    private String buildMessageJson(String nameSpace, String funName, String funId, String[] args) {
        JSONObject dataJson = new JSONObject();
        try {
            dataJson.put("nameSpace", nameSpace);
            dataJson.put("funName", funName);
            dataJson.put("funId", funId);
            if (args != null && args.length > 0) {
                for (int i = 0; i < args.length; i++) {
                    // Numbering starts at 1, which matches the arg1..arg3 keys that
                    // JsCallbackHandler reads; null or empty entries become "".
                    dataJson.put("arg" + (i + 1), TextUtils.isEmpty(args[i]) ? "" : args[i]);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dataJson.toString();
    }

    public void callActive(String method, String nameSpace, String funName, String funId, String... args) {
        String msgJson = buildMessageJson(nameSpace, funName, funId, args);
        // Flag 0 is Base64.DEFAULT, the same flag JsCallbackHandler uses to decode incoming
        // messages. The message is built and encoded even when the check below then drops it.
        msgJson = new String(Base64.encode(msgJson.getBytes(), 0));
        try {

            if (nativePlayer != null && playerReady) {

                nativePlayer.callExternalInterface(method, msgJson);

            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passive events answer no JS request, so funId is empty; a null or empty args adds no arg1
     * key.
     */
    public void sendPassiveEvent(String method, String nameSpace, String funName, String args) {
        String[] realArgs = null;
        if (!TextUtils.isEmpty(args)) {
            realArgs = new String[1];
            realArgs[0] = args;
        }
        String msgJson = buildMessageJson(nameSpace, funName, "", realArgs);
        msgJson = new String(Base64.encode(msgJson.getBytes(), 0));

        try {
            if (nativePlayer != null && playerReady) {

                nativePlayer.callExternalInterface(method, msgJson);

            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

}
