// Stand-in for the X5 browser SDK's load error type (not served by any registry): carries the system
// WebView's error code (WebViewClient.ERROR_* values).
package com.tencent.smtt.export.external.interfaces;

public interface WebResourceError {

    int getErrorCode();
}
