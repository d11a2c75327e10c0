/*
 * Opens a web view screen configured from a JSON string, and reports action results as events.
 * openWebView parses the config, copies only the keys that are present into a QfqWebViewConfig
 * builder, and starts QfqWebViewActivity with the built page config and the url as extras.
 * reportEvent reads the action, task and code ids from a JSON string and sends one event through
 * QfqEventReporter.
 */
package u3c88.u184a.u184a.u184a.ads;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import ran6.vcbk8.rqkng.tool.activity.QfqWebViewActivity;
import ran6.vcbk8.rqkng.tool.model.QfqEventReporter;
import ran6.vcbk8.rqkng.tool.model.QfqWebViewConfig;

public class WebViewLauncher {
    public static void openWebView(Activity activity, String url, String configJson, String adInfo) {
        try {
            QfqWebViewConfig.Builder builder = new QfqWebViewConfig.Builder();
            // If configJson is not valid JSON, the JSONException is caught and no activity starts.
            JSONObject json = new JSONObject(configJson);
            builder.url(url);
            // Each key is checked with has so that absent keys keep the builder's defaults instead
            // of being overwritten with opt fallbacks such as 0, false or "".
            if (json.has("title")) {
                builder.title(json.optString("title"));
            }
            if (json.has("orientation")) {
                builder.orientation(json.optInt("orientation"));
            }
            if (json.has("hasRefresh")) {
                builder.hasRefresh(json.optBoolean("hasRefresh"));
            }
            if (json.has("hasBack")) {
                builder.hasBack(json.optBoolean("hasBack"));
            }
            if (json.has("hasClose")) {
                builder.hasClose(json.optBoolean("hasClose"));
            }
            if (json.has("hasInterceptBackBtn")) {
                builder.hasInterceptBackBtn(json.optBoolean("hasInterceptBackBtn"));
            }
            if (json.has("toolbarStatus")) {
                builder.toolbarStatus(json.optInt("toolbarStatus"));
            }
            if (json.has("statusBarColor")) {
                builder.statusBarColor(json.optString("statusBarColor"));
            }
            Intent intent = new Intent();
            intent.putExtra("ext_webView_pageconfig", builder.build().toPageConfig());
            intent.putExtra("ext_webView_from_url", url);
            intent.setClass(activity, QfqWebViewActivity.class);
            activity.startActivity(intent);
        } catch (JSONException e) {
        }
    }

    /**
     * 上报行为数据.
     *
     * @param statisticsInfo 统计数据信息
     * @param paramValue     event value
     * @param resultValue    结果 0失败 大于0成功 小于0忽略
     */
    public static void reportEvent(String statisticsInfo, String methodName, String paramValue, int resultValue) {
        try {
            JSONObject jsonObject = new JSONObject(statisticsInfo);
            // For a missing key, optString returns an empty string, which becomes the reported id.
            QfqEventReporter.create().actionId(jsonObject.optString("actionId") == null ? "" : jsonObject.optString("actionId"))
                    .taskId(jsonObject.optString("taskId") == null ? "" : jsonObject.optString("taskId"))
                    .code(jsonObject.optString("code") == null ? "" : jsonObject.optString("code"))
                    .className("QFQ2019")
                    .methodName(methodName)
                    .paramValue(paramValue)
                    .returnValue(resultValue >= 0 ? resultValue > 0 ? "1" : "0" : "")
                    .report();
        } catch (JSONException json) {
            // A malformed statisticsInfo is only logged, and no event is sent.
            json.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
