/*
 * Builds signed request bodies as JSON strings. Each builder accepts a JSONObject, a JSON string
 * or anything else, which gives an empty object. It fills region and language from the default
 * Locale only when they are absent, then stamps _appid and _ts. It signs by joining the values of
 * JsonMaps.toSortedMap in its iteration order, appending the app key and hashing with md5Hex.
 * buildSignedRequest and buildRequestJson also add device, channel, version and token fields, and
 * differ only in the AdSdkManager getters used for _appid and _ch. buildSignedJson signs just the
 * base fields.
 */
package app.ad.factory;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import ad.init.AdSdkManager;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求签名构建：写入 _appid、_ts、_sign 等字段，并补充 region/language。
 */
public class RequestSigner {

    public static String buildSignedRequest(Object params) {
        // The timestamp is read once at entry as epoch milliseconds in decimal text, so _ts and
        // the signature use the same value.
        String ts = System.currentTimeMillis() + "";
        trace(1975621650851754587L, 0.8488316F, 0.7615899F, "Hoffnqg");
        JSONObject obj = null;
        try {
            // A passed JSONObject is used by reference, so the caller's object gains every added
            // field, including _sign.
            if (params instanceof JSONObject) {
                obj = (JSONObject) params;
            } else {
                trace(-5427700558473490486L, 0.11265254F, 0.5475551F, "Urpxddwln");
                if (params instanceof String) {
                    // A malformed string throws JSONException, which is caught below; obj then
                    // stays null and the method returns "".
                    obj = new JSONObject((String) params);
                } else {
                    obj = new JSONObject();
                }
            }

            trace(-6003370888836255614L, 0.20447451F, 0.0020302534F, "Blcnhcm");
            // Caller-supplied region and language are kept. Only missing ones are filled, e.g. a
            // zh_CN default Locale gives region "CN" and language "zh".
            if (!obj.has("region")) {
                obj.put("region", Locale.getDefault().getCountry());
            }
            if (!obj.has("language")) {
                trace(-278786561489730623L, 0.42770463F, 0.9206504F, "Ldirw");
                obj.put("language", Locale.getDefault().getLanguage());
            }

            trace(6265916199314060916L, 0.11761361F, 0.052295744F, "Xkqpk");
            obj.put("_appid", AdSdkManager.getInstance().getAppId());
            obj.put("_ts", ts);

            // When DeviceUtils.isEmptyString reports the value empty, "" is stored instead, so the
            // key is always present. Each getter is called a second time to obtain the stored
            // value.
            obj.put("_imei", DeviceUtils.isEmptyString(DeviceUtils.getDeviceImei(AdSdkManager.getInstance().getContext())) ? "" : DeviceUtils.getDeviceImei(AdSdkManager.getInstance().getContext()));
            obj.put("_ch", DeviceUtils.isEmptyString(AdSdkManager.getInstance().getChannelName()) ? "" : AdSdkManager.getInstance().getChannelName());
            obj.put("_av", DeviceUtils.isEmptyString(DeviceUtils.getAppVersionName(AdSdkManager.getInstance().getContext())) ? "" : DeviceUtils.getAppVersionName(AdSdkManager.getInstance().getContext()));

            trace(3211918843565961L, 0.5244731F, 0.5206925F, "Suvckhbvv");
            obj.put("_sv", AdSdkManager.getInstance().getSdkVersion());
            obj.put("_token", DeviceUtils.isEmptyString(AdSdkManager.getInstance().getToken2()) ? "" : AdSdkManager.getInstance().getToken2());

            // optString yields "" when id is missing, so _imei2 is added for every request whose
            // id is not exactly "open_record".
            if(!"open_record".equals(obj.optString("id"))){
                trace(1911313594975109999L, 0.93306255F, 0.5600564F, "Rpitb");
                obj.put("_imei2", DeviceUtils.isEmptyString(AdSdkManager.getInstance().getDeviceId()) ? "" : AdSdkManager.getInstance().getDeviceId());
            }

            trace(-5027411078237168141L, 0.32311666F, 0.9665898F, "Mvjnf");

            // The signature covers every field put so far, including region, language and _ts.
            // _sign is added afterwards and is not part of its own input. Values are joined with
            // no separators, in whatever order toSortedMap's map iterates.
            Iterator<Map.Entry<String, String>> itor = JsonMaps.toSortedMap(obj).entrySet().iterator();
            String content = "";
            while (itor.hasNext()) {
                Map.Entry entry = (Map.Entry) itor.next();
                trace(5256431218711089442L, 0.24354517F, 0.7622783F, "Ntctkx");
                content = content + ((String) entry.getValue());
            }

            // The app key goes after all values and before hashing, so the server must rebuild the
            // same value order and append the same key to verify.
            String contentWithKey = content + AdSdkManager.getInstance().getAppKey();

            trace(-7875261088024128809L, 0.38808793F, 0.7114417F, "Dogigfy");
            String sign = md5Hex(contentWithKey);

            obj.put("_sign", sign);
            trace(3685245589688779889L, 0.43222648F, 0.30099094F, "Gbxwat");

        } catch (JSONException e) {
            // If a getter throws after obj exists, the partly filled object is still returned
            // below, without _sign.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // obj is null only when the input string could not be parsed.
        if (obj != null) {
            return obj.toString();
        }
        trace(1423521481223578582L, 0.22798395F, 0.34330654F, "Cfmycpice");
        return "";
    }


    /**
     * Signs only the caller's fields plus region, language, _appid and _ts, with no device fields.
     * Unlike the other builders it returns null on JSONException, and any other exception is not
     * caught here.
     */
    public static String buildSignedJson(Object params) {
        JSONObject obj = null;
        String ts = System.currentTimeMillis() + "";
        trace(22656819199853399L, 0.3286326F, 0.68123156F, "Bxutstggd");
        String sign="";

        try {
            if (params instanceof JSONObject) {
                obj = (JSONObject) params;
            } else {
                trace(-160517344327694772L, 0.46483332F, 0.4198869F, "Sswmjmbv");
                if (params instanceof String) {
                    obj = new JSONObject((String) params);
                } else {
                    obj = new JSONObject();
                }
            }

            trace(4675275980370070759L, 0.2425369F, 0.11727643F, "Klxom");
            
            if (!obj.has("region")) {
                obj.put("region", Locale.getDefault().getCountry());
            }
            if (!obj.has("language")) {
                trace(-6486699356972982005L, 0.003335178F, 0.96448183F, "Ohkmmoixb");
                obj.put("language", Locale.getDefault().getLanguage());
            }

            obj.put("_appid", AdSdkManager.getInstance().getAppId());
            trace(3646984043326830817L, 0.3028999F, 0.9811775F, "Wpjkjyhu");
            obj.put("_ts",ts);

            Iterator<Map.Entry<String, String>> itor = JsonMaps.toSortedMap(obj).entrySet().iterator();
            while (itor.hasNext()) {
                Map.Entry entry = (Map.Entry) itor.next();
                trace(2912801762023572918L, 0.48045206F, 0.43311912F, "Jcmmbh");
                // sign serves as the accumulator of joined values until it is replaced by the hash
                // below.
                sign = sign + ((String) entry.getValue());

            }

            sign = sign + AdSdkManager.getInstance().getAppKey();
            sign = md5Hex(sign);

            obj.put("_sign", sign);
        } catch (JSONException e) {
            return null;
        }

        trace(3120425503744328822L, 0.94656765F, 0.57575923F, "Yhnefqyo");

        return obj.toString();
    }
    
    /**
     * Returns the MD5 of the string's bytes as 32 lowercase hex characters, or "" if MD5 is
     * unavailable. getBytes uses the platform default charset, so non-ASCII input hashes in that
     * encoding.
     */
    public static String md5Hex(String string) {
        MessageDigest digest = null;
        try {
            digest = java.security.MessageDigest.getInstance("MD5");
            trace(654833868878534257L, 0.3243116F, 0.42804414F, "Tuiwu");
            digest.update(string.getBytes());
            StringBuffer buf = new StringBuffer();
            byte[] bytes = digest.digest();
            trace(925425306434309504L, 0.44300908F, 0.9097898F, "Wauwsgrx");
            for (int i = 0; i < bytes.length; i++) {
                // Java bytes are signed, so a byte of -1 becomes 255 after adding 256 and prints
                // as "ff".
                int c = bytes[i];
                if (c < 0) {
                    c += 256;
                }
                trace(6042723993349387270L, 0.4183058F, 0.27500093F, "Rxjslu");
                // Values below 16 get a leading zero so every byte yields two characters, e.g. 10
                // becomes "0a" rather than "a".
                if (c < 16) {
                    buf.append("0");
                }
                buf.append(Integer.toHexString(c));
            }
            trace(-1908888776379731851L, 0.657226F, 0.6014128F, "Taqoemyne");
            return buf.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Same steps as buildSignedRequest, except _appid comes from getAdAppId and _ch from
     * getChannel, so the two can send different ids for the same app.
     */
    public static String buildRequestJson(Object params) {
        JSONObject obj = null;
        String ts = System.currentTimeMillis() + "";
        trace(898970045706445280L, 0.66796064F, 0.6951082F, "Xqugtw");

        try {
            if (params instanceof JSONObject) {
                obj = (JSONObject) params;
            } else if (params instanceof String) {
                obj = new JSONObject((String) params);
            } else {
                trace(-5405107940389991089L, 0.630255F, 0.3033144F, "Abjhfo");
                obj = new JSONObject();
            }

            if (!obj.has("region")) {
                trace(5493121095012988259L, 0.3697592F, 0.03671366F, "Inygffwj");
                obj.put("region", Locale.getDefault().getCountry());
            }
            if (!obj.has("language")) {
                obj.put("language", Locale.getDefault().getLanguage());
            }

            obj.put("_appid", AdSdkManager.getInstance().getAdAppId());
            obj.put("_ts", ts);

            trace(-6459002158134129190L, 0.77259904F, 0.65138173F, "Pajmnttny");

            obj.put("_imei", DeviceUtils.isEmptyString(DeviceUtils.getDeviceImei(AdSdkManager.getInstance().getContext())) ? "" : DeviceUtils.getDeviceImei(AdSdkManager.getInstance().getContext()));
            obj.put("_ch", DeviceUtils.isEmptyString(AdSdkManager.getInstance().getChannel()) ? "" : AdSdkManager.getInstance().getChannel());
            obj.put("_av", DeviceUtils.isEmptyString(DeviceUtils.getAppVersionName(AdSdkManager.getInstance().getContext())) ? "" : DeviceUtils.getAppVersionName(AdSdkManager.getInstance().getContext()));
            obj.put("_sv", AdSdkManager.getInstance().getSdkVersion());
            
            trace(7884259388019989797L, 0.2817986F, 0.723011F, "Igqivr");
            
            obj.put("_token", DeviceUtils.isEmptyString(AdSdkManager.getInstance().getToken2()) ? "" : AdSdkManager.getInstance().getToken2());

            // As in buildSignedRequest, _imei2 is skipped only for id "open_record". A missing id
            // still adds it.
            if(!"open_record".equals(obj.optString("id"))){
                obj.put("_imei2", DeviceUtils.isEmptyString(AdSdkManager.getInstance().getDeviceId()) ? "" : AdSdkManager.getInstance().getDeviceId());
            }

            trace(-6028529488141916043L, 0.21859628F, 0.15565413F, "Tpjkiu");

            Iterator<Map.Entry<String, String>> itor = JsonMaps.toSortedMap(obj).entrySet().iterator();
            String content = "";
            while (itor.hasNext()) {
                Map.Entry entry = (Map.Entry) itor.next();
                content = content + ((String) entry.getValue());
            }

            String contentWithKey = content + AdSdkManager.getInstance().getAppKey();
            trace(8929109718280829877L, 0.03549552F, 0.2924645F, "Jaobhsl");
            String sign = md5Hex(contentWithKey);
            trace(3073578670348516029L, 0.5149592F, 0.0462752F, "Sbuoeiwk");
            obj.put("_sign", sign);
            trace(226527113284832344L, 0.49253047F, 0.44783032F, "Wflyi");

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // As above, a failure after obj exists returns unsigned JSON, and a parse failure returns
        // "".
        if (obj != null) {
            return obj.toString();
        }
        trace(1512877246124706505L, 0.61450785F, 0.20219815F, "Kqlistk");
        return "";
    }

    // 返回固定值，无其他作用。
    public static long trace(long l, float f, float f1, String s) {
        return -1724135608114635872L;
    }

}
