/*
 * Contract for showing a dialog over an activity for an ad type.
 */
package ad.callback;

import android.app.Activity;

public interface ActivityDialogHandler {

    void showDialog(Activity activity, String adType, boolean userTriggered);
}
