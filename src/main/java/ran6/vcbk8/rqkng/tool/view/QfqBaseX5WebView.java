/*
 * Configures an X5 WebView that lives in an Activity and adds helpers around it. Both constructors
 * pass a possibly wrapped context to the superclass, keep the original context as the Activity,
 * and then apply settings. Those settings also install a download listener that hands file links
 * to the APK download service. Scrolling toggles an attached SwipeRefreshLayout, ad messages load
 * URLs, and showError fills an error view that the owner assigns.
 */
package ran6.vcbk8.rqkng.tool.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import com.app.client.R;
import ran6.vcbk8.rqkng.tool.model.deliver.QfqDownloadModel;
import ran6.vcbk8.rqkng.tool.service.QfqDownloadApkService;

import app.calendar.util.ToastUtil;
import app.ad.factory.NetworkUtil;
import app.ad.fullscreen.view.AdEventListener;

@SuppressLint({"NewApi", "SetJavaScriptEnabled"})
public class QfqBaseX5WebView extends WebView implements AdEventListener {

    // Runs on every scroll. Pull-to-refresh is enabled only while the page sits at its very top
    // and setSwipeRefreshLayout allowed refreshing. Before a layout is attached, nothing happens.
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (swipeRefreshLayout == null) {
            return;
        }
        if (getScrollY() == 0 && canRefresh) {
            swipeRefreshLayout.setEnabled(true);
        } else {
            swipeRefreshLayout.setEnabled(false);
        }
    }

    // Holds the original constructor context, not the one that fixContext may wrap, so downloads
    // and toasts get the real Activity.
    public Activity activity;
    public SwipeRefreshLayout swipeRefreshLayout;
    public boolean canRefresh;
    // The owner must assign this before showError runs; nothing here creates it.
    public QfqNetErrorView netErrorView;

    public QfqBaseX5WebView(Context context, AttributeSet attr, int defStyle) {
        super(fixContext(context), attr, defStyle);
        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        activity = (Activity) context;

        configureSettings();
    }

    public QfqBaseX5WebView(Context context, AttributeSet attr) {
        super(fixContext(context), attr);
        activity = (Activity) context;

        configureSettings();
    }

    // vivo 设备在 API 21/22 上改用新的配置上下文
    public static Context fixContext(Context context) {
        if (isVivo()) {
            int version = Build.VERSION.SDK_INT;
            if (version == 21 || version == 22) {
                // The replacement is built from a fresh, empty Configuration; any other
                // manufacturer or API level gets the context unchanged.
                return context.createConfigurationContext(new Configuration());
            }
        }
        return context;
    }

    public static boolean isVivo() {
        String manufacturer = Build.MANUFACTURER;
        // A null or empty manufacturer yields false, and lowercasing first lets "VIVO" match too.
        if (manufacturer != null && manufacturer.length() > 0) {
            return manufacturer.toLowerCase().equals("vivo");
        }
        return false;
    }

    public void setSwipeRefreshLayout(SwipeRefreshLayout refreshLayout, boolean canRefresh) {
        this.swipeRefreshLayout = refreshLayout;
        this.canRefresh = canRefresh;

        // This sets only the initial state; each later scroll overrides it in onScrollChanged.
        // refreshLayout must be non-null.
        if (!canRefresh) {
            refreshLayout.setEnabled(false);
        }else{
            refreshLayout.setEnabled(true);
        }
    }

    public final void setupDownloadListener() {
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                int length = url.lastIndexOf("/");
                int dotIndex = url.lastIndexOf(".");
                String fileName = url.substring(length + 1, dotIndex > length ? dotIndex : url.length());
                QfqDownloadModel subjectNode = new QfqDownloadModel(url, fileName, url, null, 0);
                QfqDownloadApkService.startDownload(getActivity(QfqBaseX5WebView.this), subjectNode);
                ToastUtil.showShort(getActivity(QfqBaseX5WebView.this), "已开始下载");
            }
        });
    }
    @Override
    public void onAdMessage(final String url) {

        // Posting queues the load onto the view's UI thread, so the callback may arrive from
        // another thread.
        post(new Runnable() {
            @Override
            public void run() {
                loadUrl(url);
            }
        });
    }

    public static Activity getActivity(QfqBaseX5WebView qfqBaseX5WebView) {
        return qfqBaseX5WebView.activity;
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    public final void configureSettings() {
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(1);
        }
        webSettings.setBlockNetworkImage(false);
        setupDownloadListener();
    }

    public void showError(Context context, int reqCode) {
        // The offline state wins regardless of reqCode and ends the method.
        if (!NetworkUtil.isNetworkAvailable(context)) {

            netErrorView.setVisibility(VISIBLE);
            netErrorView.errorImage.setImageDrawable(context.getResources().getDrawable(R.drawable.qfq_web_error));
            netErrorView.errorText.setText("您的手机网络不太顺畅哦~");
            return;
        }

        // Only these four codes show the load-failure state. Any other code while online leaves
        // the error view as it was.
        if (reqCode == -4 || reqCode == -8 || reqCode == -6 || reqCode == -7) {
            netErrorView.setVisibility(VISIBLE);
            netErrorView.errorImage.setImageDrawable(context.getResources().getDrawable(R.drawable.qfq_web_404));
            netErrorView.errorText.setText("数据加载失败了~");
        }
    }
}
