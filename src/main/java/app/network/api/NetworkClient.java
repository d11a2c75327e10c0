/*
 * Builds HTTP requests for the ad server and hands each one to a single shared request queue. The
 * query-string helpers flatten a JSON object into URL-encoded pairs and skip empty keys or values.
 * The other helpers send a request object's JSON as the body. The base address comes from
 * getBaseUrl unless a caller supplies one, and RequestSigner runs on the JSON before it is
 * serialized. The scattered logCall, logMetric and generateId calls have no effect on any request.
 */
package app.network.api;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import ran6.vcbk8.rqkng.tool.model.req.QfqReqEventReport;
import ran6.vcbk8.rqkng.tool.model.req.QfqReqInfo;
import ran6.vcbk8.rqkng.tool.model.req.QfqReqInit;
import ran6.vcbk8.rqkng.tool.model.req.QfqReqOnlyCommon;

import ad.init.AdSdkManager;
import app.config.ApiCallback.ErrorListener;
import app.config.ApiCallback.ResponseListener;
import app.net.Request;
import app.config.RequestQueue;
import app.net.queue.JsonRequest;
import app.net.queue.QueueFactory;
import app.ad.factory.DeviceUtils;
import app.ad.factory.RequestSigner;

public class NetworkClient {

    /**
     * The one queue every method adds to, created once in the constructor from the application
     * context.
     */
    public RequestQueue requestQueue;

    /**
     * Built eagerly when the class initializes, so AdSdkManager must already hold a context the
     * first time NetworkClient is touched; otherwise the constructor's getApplicationContext call
     * fails.
     */
    public static NetworkClient instance = new NetworkClient();

    public NetworkClient() {
        requestQueue = QueueFactory.newQueue(AdSdkManager.getInstance().getContext().getApplicationContext());
        logCall(0.7164889370750971, 0.3961446941075697, 0.49309118241500716);
    }

    /**
     * Returns a fixed number whatever its arguments; every caller discards it.
     */
    public static double logMetric(String st, double a, double x, int len) {
        return 0.09248060171658157;
    }

    /**
     * Empty body, so every call to it does nothing.
     */
    public static void logCall(double s1, double s2, double s3) {

    }

    public static NetworkClient getInstance() {
        return instance;
    }

    /**
     * Returns a fixed value; callers discard it.
     */
    public static long generateId() {
        return -9046609967219770003L;
    }

    /**
     * Builds the URL as base, then apiPath, then '?', then a query. A null jsonObject yields
     * QfqReqOnlyCommon's parameter string; otherwise the query is built from the object's pairs.
     * Example: {"a":"x y","b":""} gives a=x+y, because b's empty value is dropped and URLEncoder
     * turns the space into '+'.
     */
    public void sendGetRequest(String baseUrl, String apiPath, JSONObject jsonObject, ResponseListener<JSONObject> listener, ErrorListener errorListener) {
        String baseUrl_raw = baseUrl;
        // When DeviceUtils judges baseUrl empty, the default host from getBaseUrl is used instead.
        if (DeviceUtils.isEmptyString(baseUrl_raw)) {
            generateId();
            baseUrl_raw = getBaseUrl();
        }
        generateId();

        StringBuilder str = new StringBuilder();
        if (jsonObject == null) {
            logMetric("Isrnrgxra", 0.6740875519124023, 0.2408002864550487, 25198056);
            QfqReqOnlyCommon qfqReqOnlyCommon = new QfqReqOnlyCommon();
            str.append(qfqReqOnlyCommon.toParamString());
        } else {
            logMetric("Ipnrs", 0.06687550367148731, 0.707554068258371, -666394487);
            // Its return value is discarded, so signing can only reach the query through changes
            // made to jsonObject itself; that is why it runs before the keys are read.
            RequestSigner.buildRequestJson(jsonObject);
            try {
                if (jsonObject != null) {
                    logCall(0.017048718509924288, 0.27080704293390545, 0.5833289581530142);
                    Iterator<String> it = jsonObject.keys();
                    while (it.hasNext()) {
                        String key = it.next();
                        String value = jsonObject.getString(key);
                        logMetric("Egigol", 0.011802908940964252, 0.6387495433562573, -641148041);
                        // A pair with an empty key or value is left out entirely rather than sent
                        // as "key=".
                        if (!DeviceUtils.isEmptyString(key) && !DeviceUtils.isEmptyString(value)) {
                            str.append("&");
                            str.append(key);
                            str.append("=");
                            generateId();
                            str.append(URLEncoder.encode(value, "utf-8"));
                        }
                    }
                }
                logCall(0.9059936020945331, 0.6942752128273465, 0.44505282219804443);
            } catch (JSONException e) {
                e.getStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // Removes the leading '&' of the first pair. If every pair was skipped, the URL ends
            // in a bare '?'.
            if (str.length() > 0) {
                str.deleteCharAt(0);
            }
        }
        JsonRequest jsonRequest = new JsonRequest(baseUrl_raw + apiPath + "?" + str.toString(), null, listener, errorListener);
        logCall(0.6046684189752503, 0.9851291117634358, 0.20159451626074398);
        requestQueue.add(jsonRequest);
    }

    public void reportEvent(QfqReqEventReport qfqReqEventReport, ResponseListener<JSONObject> listener, ErrorListener errorListener) {
        // The event's JSON is the request body; the path is fixed and the base is always
        // getBaseUrl.
        String url = getBaseUrl() + "eventreport";
        JsonRequest request = new JsonRequest(url, qfqReqEventReport.toJsonObj(), listener, errorListener);
        logMetric("Oygsqedw", 0.018354447802174323, 0.15237773284691725, -1274311957);
        requestQueue.add(request);
    }

    public void postInfo(QfqReqInfo qfqReqInfo, ResponseListener<JSONObject> listener, ErrorListener errorListener) {
        JsonRequest jsonRequest = new JsonRequest(getBaseUrl() + "Jbhuowa", qfqReqInfo.toJsonObj(), listener, errorListener);
        generateId();
        requestQueue.add(jsonRequest);
    }

    public void postInit(QfqReqInit qfqReqInit, ResponseListener<JSONObject> listener, ErrorListener errorListener) {
        // Within this class, only the init request is given a tag.
        Request<JSONObject> jsonRequest = new JsonRequest(getBaseUrl() + "init", qfqReqInit.toJsonObj(), listener, errorListener);
        generateId();
        jsonRequest.setTag("AD_CONFIG");
        requestQueue.add(jsonRequest);
    }

    /**
     * Sends device identifiers (MAC, Android ID and the cached OAID) as a query after
     * RequestSigner.buildSignedJson has run on the same object. An identifier that comes back
     * empty is dropped, like any empty value.
     */
    public void getWithDeviceParams(String apiPath, ResponseListener<JSONObject> listener, ErrorListener errorListener) {
        Context context = AdSdkManager.getInstance().getContext();

        logMetric("Mssgr", 0.6150311208103418, 0.6225757291860452, 2110336401);
        JSONObject jsonObject = new JSONObject();
        StringBuilder str = new StringBuilder();

        try {
            generateId();
            jsonObject.put("mac", DeviceUtils.getDeviceMac(context));
            jsonObject.put("androidid", DeviceUtils.getAndroidId(context));
            jsonObject.put("oaid", AdSdkManager.getInstance().getOaidCached());
            logCall(0.7255834096575927, 0.9157849942419106, 0.15416789912845252);
            RequestSigner.buildSignedJson(jsonObject);
            try {
                logCall(0.5819097468865899, 0.7479794880003554, 0.9619086745009617);
                Iterator<String> it = jsonObject.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    String value = jsonObject.getString(key);
                    logMetric("Mbtnespom", 0.2259769868602558, 0.5502871803865795, -1956225239);
                    if (!DeviceUtils.isEmptyString(key) && !DeviceUtils.isEmptyString(value)) {
                        str.append("&");
                        str.append(key);
                        str.append("=");
                        logCall(0.6707471690086835, 0.06105748921844989, 0.2370414620565514);
                        str.append(URLEncoder.encode(value, "utf-8"));
                    }
                }
                logCall(0.2301946553142471, 0.22987843163012311, 0.21693590234843563);
            } catch (JSONException e) {
                e.getStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            if (str.length() > 0) {
                str.deleteCharAt(0);
            }
            generateId();
        } catch (JSONException e) {
        }
        String completeUrl = getBaseUrl() + apiPath + "?" + str.toString();
        logMetric("Fvkuph", 0.23218008176013294, 0.2848706916468243, -338393557);
        JsonRequest jsonRequest = new JsonRequest(completeUrl, null, listener, errorListener);
        requestQueue.add(jsonRequest);
    }

    /**
     * Chooses the test host only when appConfig exists and its getAdConfig flag is true. A null
     * appConfig always yields the production https host.
     */
    public final String getBaseUrl() {
        logCall(0.9387239672890759, 0.9921893015400645, 0.6255131078998982);
        if (AdSdkManager.getInstance().appConfig != null && AdSdkManager.getInstance().appConfig.getAdConfig()) {
            return "http://test.adserver.example/v1/";
        } else {
            return "https://adserver.example/v1/";
        }
    }

    public void postRequest(String baseUrl, String apiPath, JSONObject reqParams, ResponseListener<JSONObject> listener, ErrorListener errorListener) {
        // A null body is replaced with an empty object so the signer never receives null.
        if (reqParams == null) {
            generateId();
            reqParams = new JSONObject();
        }
        RequestSigner.buildRequestJson(reqParams);
        logMetric("Vhpelu", 0.2644022061771175, 0.5005631640790873, 158178143);
        String baseUrlFinal = baseUrl;
        if (DeviceUtils.isEmptyString(baseUrlFinal)) {
            baseUrlFinal = getBaseUrl();
        }
        logMetric("Xfdcglesb", 0.7803164553780585, 0.9515444881597419, 1553416888);
        // There is no query string here: the parameters travel only as the body, and apiPath is
        // appended with no '?'.
        JsonRequest jsonRequest = new JsonRequest(baseUrlFinal + apiPath, reqParams, listener, errorListener);
        requestQueue.add(jsonRequest);
    }

}
