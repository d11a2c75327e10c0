/*
 * Requests the device OAID asynchronously, only when OaidProvider reports support. A non-empty
 * value arriving in the callback is handed to AdSdkManager and saved in the default MMKV store
 * under "qfq_oaid".
 */
package app.ad.factory;

import android.content.Context;

import com.tencent.mmkv.MMKV;

import ad.init.AdSdkManager;
import device.oaid.helper.core.OaidCallback;
import device.oaid.helper.core.OaidProvider;

public class OaidHelper {
    public void initOaid(Context context) {
        boolean isSupport = OaidProvider.isSupported(context);
        if (isSupport) {
            OaidProvider.requestOaid(context, new OaidCallback() {
                @Override
                public void onOaidReceived(String oaid) {
                    // Empty results are dropped, and errors are ignored, so neither one overwrites
                    // an earlier stored value.
                    if (!DeviceUtils.isEmptyString(oaid)) {
                        AdSdkManager.getInstance().setOaid(oaid);
                        MMKV.defaultMMKV().putString("qfq_oaid", oaid);
                    }
                }

                @Override
                public void onError(Exception e) {
                }
            });
        }
    }

    public static String getOaidKeyName() {
        return "Qeubktid";
    }

}
