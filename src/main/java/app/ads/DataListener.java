/*
 * Callback that receives ad data as a JSON-formatted string.
 */
package app.ads;

public interface DataListener {
    /**
     * 广告回传数据
     */
    void onAdInfo(String jsonStr);
}
