/*
 * Starts the reward video screen by passing the ad info and code in an intent. The callback is
 * held in a static field shared by all instances, so a later setListener call replaces it for
 * every loader.
 */
package u3c88.u184a.u184a.u184a.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import ran6.vcbk8.rqkng.tool.activity.QfqRewardVideoActivity;
import ran6.vcbk8.rqkng.tool.model.QfqAdInfo;

public class RewardAdLoader implements AdLoader {
    public static AdCallback listener;

    @Override
    public void loadAd(Activity activity, String code, QfqAdInfo algoKey) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // QfqAdInfo goes under "adInfo" and the code under "code".
        bundle.putSerializable("adInfo", algoKey);
        bundle.putString("code", code);
        intent.putExtras(bundle);
        intent.setClass(activity, QfqRewardVideoActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void setListener(AdCallback callback) {
        listener = callback;
    }

}
