// Stand-in for the X5 browser SDK's WebView (not served by any registry): a FrameLayout holding a system
// android.webkit.WebView, to which it hands on loading, navigation and settings, and whose client
// callbacks it turns into the X5 WebViewClient/WebChromeClient ones.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import java.util.Map;

public class WebView extends FrameLayout {
    // Callers reach the system view through reflection by this name.
    private final android.webkit.WebView g;
    private final WebSettings settings;

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        g = new SystemWebView(context, this);
        addView(g, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        settings = new WebSettings(g.getSettings());
    }

    public WebSettings getSettings() {
        return settings;
    }

    public void loadUrl(String url) {
        g.loadUrl(url);
    }

    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        g.loadUrl(url, additionalHttpHeaders);
    }

    public String getUrl() {
        return g.getUrl();
    }

    public void reload() {
        g.reload();
    }

    public boolean canGoBack() {
        return g.canGoBack();
    }

    public void goBack() {
        g.goBack();
    }

    public void onResume() {
        g.onResume();
    }

    public void onPause() {
        g.onPause();
    }

    public void stopLoading() {
        g.stopLoading();
    }

    public void clearHistory() {
        g.clearHistory();
    }

    public void clearView() {
        g.clearView();
    }

    public void destroy() {
        g.destroy();
    }

    public void addJavascriptInterface(Object object, String name) {
        g.addJavascriptInterface(object, name);
    }

    public void setDownloadListener(DownloadListener listener) {
        g.setDownloadListener(listener == null ? null : listener::onDownloadStart);
    }

    public void setWebViewClient(WebViewClient client) {
        g.setWebViewClient(new SystemClient(this, client));
    }

    public void setWebChromeClient(WebChromeClient client) {
        g.setWebChromeClient(new SystemChromeClient(this, client));
    }

    /**
     * Called when the page scrolls (the system view inside does the scrolling). View.getScrollY() is
     * final, so getScrollY() on this view stays that of the frame; the page offset is the t given here.
     */
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    /** Lets a parent such as SwipeRefreshLayout see whether the page can still scroll. */
    @Override
    public boolean canScrollVertically(int direction) {
        return g.canScrollVertically(direction);
    }

    private static WebResourceRequest request(android.webkit.WebResourceRequest request) {
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return request.getUrl();
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return request.getRequestHeaders();
            }

            @Override
            public boolean isForMainFrame() {
                return request.isForMainFrame();
            }
        };
    }

    private static class SystemWebView extends android.webkit.WebView {
        private final WebView owner;

        SystemWebView(Context context, WebView owner) {
            super(context);
            this.owner = owner;
        }

        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);
            owner.onScrollChanged(l, t, oldl, oldt);
        }
    }

    private static class SystemClient extends android.webkit.WebViewClient {
        private final WebView owner;
        private final WebViewClient client;

        SystemClient(WebView owner, WebViewClient client) {
            this.owner = owner;
            this.client = client;
        }

        @Override
        public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
            client.onPageStarted(owner, url, favicon);
        }

        @Override
        public void onPageFinished(android.webkit.WebView view, String url) {
            client.onPageFinished(owner, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
            return client.shouldOverrideUrlLoading(owner, url);
        }

        @Override
        public android.webkit.WebResourceResponse shouldInterceptRequest(android.webkit.WebView view,
                android.webkit.WebResourceRequest request) {
            WebResourceResponse r = client.shouldInterceptRequest(owner, request(request));
            if (r == null) {
                return null;
            }
            if (r.getReasonPhrase() == null) {
                // A status code and headers that come with a null reason phrase are dropped here,
                // because the full constructor of android.webkit.WebResourceResponse throws
                // IllegalArgumentException when the reason phrase is null or empty.
                return new android.webkit.WebResourceResponse(r.getMimeType(), r.getEncoding(), r.getData());
            }
            return new android.webkit.WebResourceResponse(r.getMimeType(), r.getEncoding(), r.getStatusCode(),
                    r.getReasonPhrase(), r.getResponseHeaders(), r.getData());
        }

        @Override
        public void onReceivedError(android.webkit.WebView view, int errorCode, String description,
                                    String failingUrl) {
            client.onReceivedError(owner, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedError(android.webkit.WebView view, android.webkit.WebResourceRequest request,
                                    android.webkit.WebResourceError error) {
            // Only the error code reaches the X5 client: the X5 error type also offers
            // getDescription(), but the system error's description is not passed on in this stub.
            WebResourceError x5Error = error::getErrorCode;
            client.onReceivedError(owner, request(request), x5Error);
        }

        @Override
        public void onReceivedHttpError(android.webkit.WebView view, android.webkit.WebResourceRequest request,
                                        android.webkit.WebResourceResponse response) {
            client.onReceivedHttpError(owner, request(request), new WebResourceResponse(response.getMimeType(),
                    response.getEncoding(), response.getStatusCode(), response.getReasonPhrase(),
                    response.getResponseHeaders(), response.getData()));
        }
    }

    private static class SystemChromeClient extends android.webkit.WebChromeClient {
        private final WebView owner;
        private final WebChromeClient client;

        SystemChromeClient(WebView owner, WebChromeClient client) {
            this.owner = owner;
            this.client = client;
        }

        @Override
        public void onProgressChanged(android.webkit.WebView view, int newProgress) {
            client.onProgressChanged(owner, newProgress);
        }

        @Override
        public boolean onShowFileChooser(android.webkit.WebView view, android.webkit.ValueCallback<Uri[]> callback,
                                         FileChooserParams params) {
            return client.onShowFileChooser(owner, callback::onReceiveValue, new WebChromeClient.FileChooserParams());
        }
    }
}
