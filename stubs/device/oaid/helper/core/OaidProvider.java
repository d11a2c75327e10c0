// Stand-in for the OAID helper (not served by any registry): this device has no OAID provider, so
// it reports no support, and a request fails through the callback's error path.
package device.oaid.helper.core;

import android.content.Context;

public class OaidProvider {

    public static boolean isSupported(Context context) {
        return false;
    }

    public static void requestOaid(Context context, OaidCallback callback) {
        callback.onError(new UnsupportedOperationException("no OAID provider on this device"));
    }
}
