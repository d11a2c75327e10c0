package ad.callback;

import org.json.JSONObject;

import ran6.vcbk8.rqkng.tool.model.QfqUserInfo;

/**
 * The device user of the ad back end: binding, login and the mini-program launcher.
 */
public interface UserCallback {
    /** Null until a user is bound. */
    QfqUserInfo getUser();

    /** Binds the device user. */
    void requestUser(Listener listener);

    /** Binds the user with an id (null for the device user). */
    void login(String id, JSONObject params, Listener listener);

    void setMiniProgramLauncher(SuccessCallback launcher);

    /** Hands a mini-program name and path to the launcher. */
    void launchMicroApp(String name, String path);

    interface Listener {
        void onSuccess(QfqUserInfo userInfo, String response);

        void onError(String msg);
    }

    interface SuccessCallback {
        void onSuccess(String name, String path);
    }
}
