// Stand-in for the X5 browser SDK's DownloadListener (not served by any registry): told when the page
// hands a download to the app; WebView wires it to the system WebView's listener.
package com.tencent.smtt.sdk;

public interface DownloadListener {

    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                         long contentLength);
}
