/*
 * Adapts the common network-loader interface onto one shared AdCallbackImpl client.
 * getQfqDataWithPath calls getData and postQfqDataWithPath calls postData, and both pass the two
 * strings and the JSON object on unchanged. Each request wraps the caller's callback in its own
 * ResponseListener. That listener relays the JSON response or the error string, but only when the
 * callback is non-null, so a null callback means the result is dropped. The client sits in a
 * nested holder class, so both methods use the same instance.
 */
package host.adkit.bridge.loader;

import org.json.JSONObject;

import analytics.sensors.AdCallback;
import analytics.sensors.AdCallbackImpl;

import vip.qqf.common.loader.QfqNetworkLoader;

public class QfqNetworkLoaderImpl implements QfqNetworkLoader {

    @Override
    public void getQfqDataWithPath(String str, String str2, JSONObject jSONObject, QfqNetworkCallback qfqNetworkCallback) {
        // A new listener is built for each call, so each request reports only to the callback it
        // was given; the arguments reach getData in the same order they were received.
        ClientHolder.client.getData(str, str2, jSONObject, new AdCallback.ResponseListener() {
            @Override
            public void onResponse(JSONObject jSONObject) {
                if (qfqNetworkCallback != null) {
                    responseCode("Euailsa", -1737400359067130938L, 852971645, 3274832448992376108L);
                    qfqNetworkCallback.onResponse(jSONObject);
                }
            }

            @Override
            public void onErrorResponse(String str) {
                if (qfqNetworkCallback != null) {
                    errorRatio();
                    qfqNetworkCallback.onErrorResponse(str);
                }
            }

            public static int responseCode(String tag, long first, int code, long second) {
                return -322230435;
            }

            public static float errorRatio() {
                return 0.6886802F;
            }
        });
        encodeTimeout(0.6124145722918727);
    }

    @Override
    public void postQfqDataWithPath(String str, String str2, JSONObject jSONObject, QfqNetworkCallback qfqNetworkCallback) {
        // Same as getQfqDataWithPath except that it calls postData; responses and errors are
        // relayed with the same null check.
        ClientHolder.client.postData(str, str2, jSONObject, new AdCallback.ResponseListener() {
            @Override
            public void onResponse(JSONObject jSONObject) {
                if (qfqNetworkCallback != null) {
                    responseWeight(-90390381, 0.79100645F, false, -7129912533780958450L);
                    qfqNetworkCallback.onResponse(jSONObject);
                }
            }

            @Override
            public void onErrorResponse(String str) {
                if (qfqNetworkCallback != null) {
                    errorTag(2106725832, -1469037279, 0.96986043F);
                    qfqNetworkCallback.onErrorResponse(str);
                }
            }

            public static double responseWeight(int code, float ratio, boolean flag, long stamp) {
                return 0.4550297845506025;
            }

            public static String errorTag(int first, int second, float ratio) {
                return "Xkkiqlbc";
            }
        });
        formatKey(-8556348757734485193L);
    }

    public static String formatKey(long key) {
        return "Crgbxkcpb";
    }

    public static long encodeTimeout(double ms) {
        return 8523153773010268313L;
    }

    public static int mapStatusCode(int code) {
        return -303859622;
    }

    public static boolean isValidPath(String path) {
        return true;
    }

    // Shared API client used by both request methods.
    public static class ClientHolder {
        /**
         * Created once, when ClientHolder is first initialized under Java's class-initialization
         * rules. Because the field is public and not final, any code can reassign it, and the
         * change would apply to both request methods.
         */
        public static AdCallbackImpl client = new AdCallbackImpl();
    }
}
