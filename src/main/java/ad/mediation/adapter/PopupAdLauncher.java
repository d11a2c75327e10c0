/*
 * Opens QfqPopAdActivity from the given activity, passing the ad code and is_transparent as
 * extras; is_transparent is always set to true.
 */
package ad.mediation.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import ad.callback.ActivityDialogHandler;
import ran6.vcbk8.rqkng.tool.activity.QfqPopAdActivity;

public class PopupAdLauncher implements ActivityDialogHandler {

    @Override
    public void showDialog(Activity activity, String adCode, boolean isTransPrent) {
        Intent intent = new Intent();
        Bundle b = new Bundle();
        b.putString("ad_code", adCode);
        b.putBoolean("is_transparent", true);
        intent.putExtras(b);
        intent.setClass(activity, QfqPopAdActivity.class);
        // Because the start comes from an Activity context, the popup opens in the caller's task
        // without a new-task flag.
        activity.startActivity(intent);
    }
}
