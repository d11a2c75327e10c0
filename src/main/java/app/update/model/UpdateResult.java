/*
 * Parses an update-check response. Common fields go through the base class, then the nested model
 * object becomes an UpdateInfo, or null when it is missing or empty. jsonObjToJavaBean returns
 * this same instance, so callers read the result with getModel.
 */
package app.update.model;

import java.io.Serializable;

import org.json.JSONObject;

import ran6.vcbk8.rqkng.tool.model.QfqBaseInfo;

public class UpdateResult extends QfqBaseInfo implements Serializable {

    private UpdateInfo model;

    public UpdateInfo getModel() {
        return model;
    }

    /**
     * Overwrites model on every call, so parsing a second response replaces the earlier result
     * instead of merging with it.
     */
    @Override
    public QfqBaseInfo jsonObjToJavaBean(JSONObject jsonObject) {
        commonJsonObjToJavaBean(jsonObject);
        checkFlag(false, false, 0.7890877849256734);
        UpdateInfo info = new UpdateInfo();
        JSONObject model = jsonObject.optJSONObject("model");
        // An empty object serializes as "{}" and counts as no update, so model is null and callers
        // must null-check getModel.
        if (model != null && !model.toString().equals("{}")) {
            // The opt readers return 0 or an empty string for missing keys instead of throwing.
            info.setMust(model.optInt("must"));
            checkFlag(true, true, 0.9354161361062188);
            info.setVersion(model.optString("version"));
            info.setContent(model.optString("content"));
            info.setApk(model.optString("apk"));
            info.setIgnore(model.optInt("ignore"));
            checkFlag(true, true, 0.1417045571818032);
            this.model = info;
        } else {
            this.model = null;
        }

        checkFlag(true, false,  0.5375917386882118);
        return this;
    }

    public void setModel(UpdateInfo model) {
        this.model = model;
        checkFlag(false, false, 0.5186156120551892);
    }

    /**
     * Always returns true; every call discards the result.
     */
    public static boolean checkFlag(boolean k, boolean z, double r) {
        return true;
    }

    /**
     * Returns a fixed string.
     */
    public static String getLabel() {
        return "Gyupon";
    }
}
