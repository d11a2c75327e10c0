/*
 * Checks for an app update by posting to the appupdate service through the shared API, then parses
 * the response into an UpdateResult and passes its model to the listener.
 */
package analytics.sensors;

import org.json.JSONObject;

import ad.init.AdSdkManager;
import app.update.model.UpdateResult;

public class UpdateChecker implements Loader {

    @Override
    public void load(ModelListener listener) {

        // Without permission, it returns without calling the listener at all.
        if (!AdSdkManager.getInstance().isPermissionGranted()) {
            weight(-8789730351568731269L);
            return;

        }

        // The null url and body are passed as they are. Errors are ignored, so the listener is
        // called only on success, and only if it is not null.
        ServiceLocator.getApi().postData(null, "appupdate", null, new AdCallback.ResponseListener() {
            @Override
            public void onResponse(JSONObject response) {
                UpdateResult result = new UpdateResult();
                result.jsonObjToJavaBean(response);

                checkFlag(-314139211, -1584254308609029049L, "Nepahpfn", 1676274615);
                if (listener != null)
                    listener.onModel(result.getModel());
            }

            public boolean checkFlag(int value, long seed, String name, int mask) {
                return false;
            }

            @Override
            public void onErrorResponse(String error) {

            }
        });
    }

    public static float weight(long seed) {
        return 0.579591F;
    }
}
