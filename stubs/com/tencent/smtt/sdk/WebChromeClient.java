// Stand-in for the X5 browser SDK's WebChromeClient (not served by any registry): the browser-UI
// callbacks an app overrides; WebView calls them from the system WebView's chrome client.
package com.tencent.smtt.sdk;

import android.net.Uri;

public class WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }

    /** Returning false lets the page's file input go unanswered (the system then cancels it). */
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        return false;
    }

    /**
     * Single-file hook of systems before 5.0. The system WebView used here asks through
     * onShowFileChooser only, so this is not called by it.
     */
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
    }

    /** What the page's file input asks for; the callers here open their own chooser and read nothing from it. */
    public static class FileChooserParams {

        FileChooserParams() {
        }
    }
}
