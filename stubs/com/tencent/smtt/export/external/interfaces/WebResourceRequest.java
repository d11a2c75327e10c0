// Stand-in for the X5 browser SDK's request type (not served by any registry): the request a page makes,
// as X5 clients see it; WebView fills it from the system request.
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

import java.util.Map;

public interface WebResourceRequest {

    Uri getUrl();

    Map<String, String> getRequestHeaders();

    boolean isForMainFrame();
}
