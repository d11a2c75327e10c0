/*
 * Decodes the Base64 JSON that JS sends through qfqSendToNative and routes each call by namespace
 * and function name. For QFQ2019, a fixed switch handles known funNames with AdHelper and
 * SensorsUtil, and replies through EgretGameHost.callActive with the caller's funId when a result
 * comes back. Any other namespace, and any funName the switch leaves unmatched, goes to reflective
 * dispatch on the object registered for that namespace. There, only public methods marked with
 * MethodMarker are invoked, and only when their parameter count equals the number of arg1..arg3
 * keys present. clear empties the namespace map and the method cache.
 */
package app.egret.bridge;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONException;
import org.json.JSONObject;

import app.annotation.MethodMarker;
import ad.init.AdSdkManager;
import analytics.sensors.SensorsUtil;
import analytics.sensors.AdHelper;

public class JsCallbackHandler implements INativePlayer.INativeInterface {
    private Map<String, Object> registeredObjects = new HashMap<>();
    /**
     * Keyed by method name alone, so marked methods with the same name on different registered
     * objects share one entry, and the first one cached is used for both.
     */
    private HashMap<String, Method> methodCache = new HashMap<>();
    /**
     * Held weakly so the handler does not keep the activity alive; isActivityGone checks it before
     * each switch dispatch.
     */
    private WeakReference<Activity> activityRef;

    public JsCallbackHandler(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void callback(String message) {
        try {
            // Reverses the encoding done in EgretGameHost. A missing nameSpace, funName or funId
            // throws JSONException, which the catch below handles by dropping the call.
            message = new String(Base64.decode(message.getBytes(), 0));
            JSONObject dataJson = new JSONObject(message);
            String nameSpace = dataJson.getString("nameSpace");
            String funName = dataJson.getString("funName");
            String funId = dataJson.getString("funId");
            if ("QFQ2019".equals(nameSpace)) {
                // Sentinel for a call the switch did not handle; if it is still set after the
                // switch, control falls through to reflective dispatch.
                String result = "NoSuchMethod";
                if (isActivityGone()) {
                    // Sent back to JS as the reply, because it differs from the sentinel.
                    result = "error";
                } else {
                    switch (funName) {
                        case "writeData":
                            AdHelper.openPage(activityRef.get(), dataJson.optString("arg1"), dataJson.optString("arg2"));
                            // These cases return without replying to JS.
                            return;
                        case "readData":
                            result = AdHelper.getAdParam(activityRef.get(), dataJson.optString("arg1"));
                            break;
                        case "sign":
                            result = AdHelper.transformString(dataJson.optString("arg1"));
                            break;
                        case "getToken":
                            result = AdHelper.getAdInfo();
                            break;
                        case "getMemberId":
                            result = AdHelper.getAdSlot();
                            break;
                        case "openWechatMicrApp":
                            AdHelper.saveAdInfo(dataJson.optString("arg1"), dataJson.optString("arg2"));
                            return;
                        case "openXqActivity":
                            AdHelper.showAd(activityRef.get());
                            return;
                        case "getVideoCountWithType":
                            // optInt gives 0 when arg1 is missing or not numeric.
                            result = String.valueOf(AdHelper.convertTurn(dataJson.optInt("arg1")));
                            break;

                        case "track":
                            // When reporting is disabled, the call is still consumed and gets no
                            // reply.
                            if (AdSdkManager.getInstance().appConfig.isReportEnabled()) {
                                JSONObject obj = null;
                                try {
                                    String argString = dataJson.optString("arg2");
                                    if (!TextUtils.isEmpty(argString)) {
                                        // An arg2 that is not valid JSON is ignored, and the event
                                        // is tracked with null properties.
                                        obj = new JSONObject(argString);
                                    }
                                } catch (Exception e) {
                                }
                                SensorsUtil.trackOnce(dataJson.optString("arg1"), obj);
                            }
                            return;
                        default:
                            break;
                    }
                }
                // The reply reuses the caller's funId so JS can match it to its request; a null
                // result is sent as "" by buildMessageJson.
                if (!"NoSuchMethod".equals(result)) {
                    EgretGameHost.getInstance().callActive("qfqActiveSendToJS", nameSpace, funName, funId, result);
                    return;
                }
            }

            Object tempRegObj = registeredObjects.get(nameSpace);
            if (tempRegObj == null) {
                return;
            }
            Method method = methodCache.get(funName);

            if (method == null) {
                // On a cache miss, all public methods, inherited ones included, are scanned, and
                // every marked one is cached, so later calls to other names skip the scan;
                // unmarked methods never match.
                Method[] methodArr = tempRegObj.getClass().getMethods();
                for (Method me : methodArr) {
                    MethodMarker marker = me.getAnnotation(MethodMarker.class);
                    if (marker == null) {
                        continue;
                    }
                    // If marked overloads share a name, the last one returned by getMethods wins,
                    // and that order is not specified.
                    if (me.getName().equals(funName)) {
                        method = me;
                    }
                    methodCache.put(me.getName(), me);

                }
            }


            if (method == null) {
                return;
            }
            // Each key is checked on its own, so a message with arg1 and arg3 but no arg2 yields
            // two strings, in that order, and can only match a two-parameter method.
            List<String> args = new ArrayList<>();
            if (dataJson.has("arg1")) {
                args.add(dataJson.getString("arg1"));
            }
            if (dataJson.has("arg2")) {
                args.add(dataJson.getString("arg2"));
            }
            if (dataJson.has("arg3")) {
                args.add(dataJson.getString("arg3"));
            }
            Class<?>[] paramTypes = method.getParameterTypes();
            // A count mismatch drops the call with no reply.
            if (args.size() != paramTypes.length) {
                return;
            }
            Class<?> returnType = method.getReturnType();
            method.setAccessible(true);
            Object result = method.invoke(tempRegObj, args.toArray());
            // Void.class is the wrapper class, while void methods report void.class, so this test
            // is true for void methods as well; they still send nothing, because invoke returns
            // null for them.
            if (returnType != Void.class) {
                if (result != null) {
                    EgretGameHost.getInstance().callActive("qfqActiveSendToJS", nameSpace, funName, funId, result.toString());
                }
            }
        } catch (JSONException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * True when the reference or the activity is gone, finishing or destroyed, and also on any
     * exception.
     */
    private boolean isActivityGone() {
        try {
            Activity pageActivity = null;
            if (activityRef != null) {
                pageActivity = activityRef.get();
            }
            if (pageActivity == null || pageActivity.isFinishing() || pageActivity.isDestroyed()) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Called from EgretGameHost.destroy; afterwards reflective dispatch finds nothing until
     * objects are registered again.
     */
    public void clear() {
        registeredObjects.clear();
        methodCache.clear();
    }

    /**
     * 添加事件处理对象
     *
     * @param targetObj              命名空间
     * @param eventHandlerExtendable 事件处理对象
     */
    public void registerObject(String targetObj, Object eventHandlerExtendable) {
        // Null handlers are ignored, and a namespace that is already present keeps the object
        // registered first.
        if (eventHandlerExtendable == null) {
            return;
        }
        if (this.registeredObjects.containsKey(targetObj)) {
            return;
        }
        this.registeredObjects.put(targetObj, eventHandlerExtendable);
    }
}
