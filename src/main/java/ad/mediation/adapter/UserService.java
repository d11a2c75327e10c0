/*
 * Manages the app user: binding a user by posting device ids and optional parameters to the
 * binduser endpoint, and converting the stored QfqUser into a QfqUserInfo. login adds an id to the
 * caller's parameters and then binds, while requestUser binds with no parameters. A successful
 * response is parsed with Gson and stored in AdSdkManager before the callback fires. Binding and
 * conversion both stop early when SDK init has not started. Separately, a launcher listener set
 * through setMiniProgramLauncher receives launchMicroApp events.
 */
package ad.mediation.adapter;

import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

import ad.init.AdSdkManager;
import ad.callback.UserCallback;
import app.network.api.NetworkClient;
import app.ad.factory.DeviceUtils;
import app.config.AdException;
import app.config.ApiCallback;
import ran6.vcbk8.rqkng.tool.model.QfqUser;
import ran6.vcbk8.rqkng.tool.model.QfqUserInfo;

public class UserService implements UserCallback {
    /**
     * launchMicroApp forwards to this; while it is null, those events are dropped.
     */
    public SuccessCallback listener;

    @Override
    public void setMiniProgramLauncher(SuccessCallback listener) {
        this.listener = listener;
    }

    @Override
    public QfqUserInfo getUser() {
        // Both the user and its model must exist; even then, convertUser returns null if init has
        // not started.
        if (AdSdkManager.getInstance().getUser() != null && AdSdkManager.getInstance().getUser().getModel() != null) {
            return convertUser(AdSdkManager.getInstance().getUser());
        }
        return null;
    }


    public final QfqUserInfo convertUser(QfqUser user) {
        // A present user still yields null here when SDK init has not started.
        if (!AdSdkManager.getInstance().getInitStarted().get()) {
            return null;
        }
        QfqUserInfo userInfo = new QfqUserInfo();
        userInfo.setCoin(user.getExt().getCoin());
        userInfo.setId(user.getModel().getId());
        userInfo.setNewMember(user.getModel().isNewMember());
        // A new formatter is made on each call; when parsing fails, registTime stays unset but
        // coin, id and the member flag are still returned.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            userInfo.setRegistTime(simpleDateFormat.parse(user.getModel().getTime()));
        } catch (ParseException e) {
            return userInfo;
        }
        return userInfo;
    }

    @Override
    public void login(String id, JSONObject jsonObject, Listener errorCallback) {
        // Null params fail at once, while an empty id is just left out and binding goes ahead.
        if (jsonObject != null) {
            try {
                if (!DeviceUtils.isEmptyString(id)) {
                    jsonObject.put("id", id);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Failing to add the id ends login here, so bindUser is not called.
                errorCallback.onError("参数出错");
                return;
            }
            bindUser(jsonObject, errorCallback);
            return;
        }
        errorCallback.onError("params为空");
    }

    public final void bindUser(JSONObject jsonObject, Listener errorCallback) {
        if (!AdSdkManager.getInstance().getInitStarted().get()) {
            errorCallback.onError("SDK初始化失败");
            return;
        }
        // requestUser passes null, so the request then carries only the device identifiers added
        // below.
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        try {
            // Android id and MAC are added only when non-empty, and they overwrite any caller keys
            // of the same name.
            String android_id = DeviceUtils.getAndroidId(AdSdkManager.getInstance().getContext());
            String mac = DeviceUtils.getDeviceMac(AdSdkManager.getInstance().getContext());
            if (!DeviceUtils.isEmptyString(android_id)) {
                jsonObject.put("androidId", android_id);
            }
            if (!DeviceUtils.isEmptyString(mac)) {
                jsonObject.put("mac", mac);
            }
        } catch (JSONException e) {
            // A JSON error here is only logged; the request is still sent with whatever was added.
            e.printStackTrace();
        }
        // Each path of the response and error listeners calls errorCallback exactly once.
        NetworkClient.getInstance().postRequest(null, "binduser", jsonObject, new ApiCallback.ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject result) {
                if (result != null) {
                    QfqUser user = new Gson().fromJson(result.toString(), QfqUser.class);
                    // Success needs status 0 and a model. The user is stored before onSuccess, so
                    // getUser already sees it inside the callback.
                    if (user != null && user.getModel() != null && user.getStatus() == 0) {
                        AdSdkManager.getInstance().setUser(user);
                        errorCallback.onSuccess(convertUser(user), result.toString());
                        return;
                    }
                }
                // A null result, failed parse, missing model or non-zero status all end here.
                errorCallback.onError("数据返回出错");
            }
        }, new ApiCallback.ErrorListener() {
            @Override
            public void onError(AdException exception) {
                errorCallback.onError("请求错误");
            }
        });
    }

    @Override
    public void launchMicroApp(String event, String message) {
        if (listener != null) {
            listener.onSuccess(event, message);
        }
    }

    @Override
    public void requestUser(Listener callback) {
        // Gets the same single success or error callback as login, but sends no caller parameters.
        bindUser(null, callback);
    }
}
