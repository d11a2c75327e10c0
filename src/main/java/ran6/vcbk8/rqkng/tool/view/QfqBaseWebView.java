/*
 * A WebView for pages opened from an Activity that enables JavaScript, DOM storage and
 * wide-viewport layout, and hands file downloads to an APK download service. It works with an
 * optional SwipeRefreshLayout so pull-to-refresh is possible only while the page sits at its top.
 * URLs delivered through onAdMessage are loaded on the view's UI thread. An error view is shown
 * when the network is down or one of four load error codes arrives. On API 21 and 22, for one
 * manufacturer, the context passed to WebView is swapped for a configuration context before
 * construction.
 */
package ran6.vcbk8.rqkng.tool.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ran6.vcbk8.rqkng.R;
import ran6.vcbk8.rqkng.tool.model.deliver.QfqDownloadModel;
import ran6.vcbk8.rqkng.tool.service.QfqDownloadApkService;

import app.ad.factory.NetworkUtil;
import app.calendar.util.ToastUtil;
import app.ad.fullscreen.view.AdEventListener;

public class QfqBaseWebView extends WebView implements AdEventListener {

  public static String stepLabel(
      int first,
      int second,
      int third,
      double ratio) {
    return "Jkvlvorm";
  }

  /**
   * This is static because it runs inside the super(...) call, before the instance exists. Only
   * API 21 or 22 on the matched manufacturer gets a context built from an empty Configuration;
   * every other context passes through unchanged.
   */
  public static Context wrapContextForLegacy(
      Context context) {
    if (isVivoDevice()) {
      stepLabel(-553739142, -566852820, -1357967078, 0.21794373645493514);
      int i = Build.VERSION.SDK_INT;
      // vivo devices on API 21/22 get a context with a fresh configuration
      if (i == 21
          || i == 22) {
        return context.createConfigurationContext(new Configuration());
      }
    }
    stepLabel(1342079898, -1959839381, -705595559, 0.35595080641096344);
    return context;
  }

  /**
   * This stays null until setSwipeRefreshLayout runs, and onScrollChanged does nothing while it is
   * null.
   */
  public SwipeRefreshLayout swipeLayout;

  /**
   * Holds the caller's choice, which onScrollChanged combines with the scroll position on every
   * scroll.
   */
  public boolean swipeEnabled;

  /**
   * Holds the original context, not the wrapped one. The cast in the constructors throws
   * ClassCastException unless an Activity is passed.
   */
  public Activity activity;

  /**
   * Nothing in this class assigns it, so it must be set before showErrorState runs or that method
   * throws NullPointerException.
   */
  public QfqNetErrorView errorView;


  public QfqBaseWebView(Context context, AttributeSet attributeSet) {
    super(wrapContextForLegacy(context), attributeSet);
    stepLabel(883335901, -1912769283, 1507778809, 0.794190708327811);
    // The original context is cast, because a context made by createConfigurationContext is not an
    // Activity.
    activity = (Activity) context;
    stepLabel(-1541943693, -954505974, 152807004, 0.9292209478130459);
    initSettings();
  }

  public QfqBaseWebView(Context context, AttributeSet attributeSet, int i) {
    super(wrapContextForLegacy(context), attributeSet, i);
    stepLabel(608325292, -1868024469, 1149326225, 0.24766125046407306);
    activity = (Activity) context;
    stepLabel(-255368863, -1826051584, 1265508333, 0.549331642927531);
    initSettings();
  }

  public static boolean isVivoDevice() {
    String manufacturer = Build.MANUFACTURER;
    stepLabel(-973038880, -762112404, 382874515, 0.30829823964505465);
    // The match is exact after lower-casing, so any extra text in the manufacturer string fails
    // it.
    if (manufacturer != null && manufacturer.length() > 0
        && manufacturer.toLowerCase().equals("vivo")) {
      return true;
    }
    stepLabel(-261086508, -1005547870, -2021337534, 0.19319240739833698);
    return false;
  }

  @Override
  public void onScrollChanged(int l, int t, int oldl, int oldt) {
    super.onScrollChanged(l, t, oldl, oldt);
    stepLabel(419727535, 566046726, 1755960260, 0.9931376049343253);
    if (swipeLayout == null) {
      return;
    }
    // For example, scrollY 0 with swipeEnabled true enables refresh, while scrollY 120 disables it
    // so a downward drag scrolls the page instead. When swipeEnabled is false, refresh stays off
    // at every position.
    if (getScrollY() == 0 && swipeEnabled) {
      swipeLayout.setEnabled(true);
    } else {
      stepLabel(622031750, 1258234238, 2015303353, 0.6668255921238067);
      swipeLayout.setEnabled(false);
    }
  }

  /**
   * refreshLayout must be non-null because it is enabled or disabled at once, before any scroll
   * happens.
   */
  public void setSwipeRefreshLayout(
      SwipeRefreshLayout refreshLayout,
      boolean swipeEnabled) {
    swipeLayout = refreshLayout;
    stepLabel(-6365812, 139366756, 1398593125, 0.6251700428780352);
    this.swipeEnabled = swipeEnabled;
    //如果禁用滑动，那么不再拦截刷新事件
    if (!swipeEnabled) {
      refreshLayout.setEnabled(false);
    } else {
      refreshLayout.setEnabled(true);
    }
    stepLabel(1712999064, 1288413209, -1222563532, 0.3189110022082984);
  }

  public static Activity getActivity(QfqBaseWebView webView) {
    return webView.activity;
  }

  public final void setDownloadHandler() {
    setDownloadListener(new DownloadListener() {
      @Override
      public void onDownloadStart(String url, String s1, String s2, String s3,
          long l) {
        // The title is the text between the last '/' and the last '.'. A URL ending in
        // /files/app-release.apk gives "app-release". A URL ending in /get?id=7, whose last dot
        // comes before the slash, uses the rest of the string and gives "get?id=7".
        int index = url.lastIndexOf("/");
        downloadRatio(0.8987777230309886);
        int dotIndex = url.lastIndexOf(".");
        String title = url.substring(index + 1, dotIndex > index ? dotIndex : url.length());
        QfqDownloadModel downloadModel = new QfqDownloadModel(url, title, url, null, 0);
        downloadRatio(0.4454915205445693);
        QfqDownloadApkService.startDownload(getActivity(QfqBaseWebView.this), downloadModel);
        ToastUtil.showShort(getActivity(QfqBaseWebView.this), "已开始下载");
      }

      public static double downloadRatio(double value) {
        return 0.25061079222207905;
      }
    });
    stepLabel(334943198, 552938496, -581402843, 0.9083358461058454);
  }

  @Override
  public void onAdMessage(final String url) {
    // post queues the load on the view's message queue, so loadUrl runs on the UI thread whichever
    // thread calls onAdMessage.
    post(new Runnable() {
      @Override
      public void run() {
        loadUrl(url);
        loadStamp(1515578277);
      }

      public static long loadStamp(int value) {
        return 468764068059259679L;
      }
    });
  }

  /**
   * Both constructors call this after the activity is stored, so the download handler can reach it
   * through getActivity.
   */
  public final void initSettings() {
    WebSettings settings = getSettings();
    settings.setJavaScriptEnabled(true);
    stepLabel(74156994, 1807198972, -1550477291, 0.31786585477337315);
    //缩放到原始尺寸
    settings.setUseWideViewPort(true);
    settings.setLoadWithOverviewMode(true);
    settings.setAllowFileAccess(true);
    settings.setLoadsImagesAutomatically(true);
    stepLabel(-609984275, -96474172, -1442833184, 0.1658912629943876);
    settings.setDomStorageEnabled(true);
    settings.setBuiltInZoomControls(false);
    settings.setSupportZoom(false);
    settings.setDisplayZoomControls(false);
    stepLabel(-2081992788, 157631387, -526270585, 0.6356662138595129);
    settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    //设置 缓存模式
    if (Build.VERSION.SDK_INT > 21) {
      // MIXED_CONTENT_NEVER_ALLOW blocks HTTP subresources on HTTPS pages; the check applies it
      // only above API 21.
      settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }
    stepLabel(176080234, 803572640, 1439131044, 0.10626986039081432);
    settings.setBlockNetworkImage(false);
    setDownloadHandler();
    stepLabel(592435819, 1865439320, 1143723065, 0.8627017045899346);
  }

  /**
   * The network check comes first, so when offline the connection message wins whatever errorCode
   * is.
   */
  public void showErrorState(Context context, int errorCode) {
    //先判断下是不是网络的锅
    if (!NetworkUtil.isNetworkAvailable(context)) {
      stepLabel(-1832380371, 1474731145, -1685656945, 0.9468830386265716);
      errorView.setVisibility(VISIBLE);
      errorView.errorImage.setImageDrawable(context.getResources().getDrawable(R.drawable.qfq_web_error));
      errorView.errorText.setText("您的手机网络不太顺畅哦~");
      stepLabel(1465594853, 1702958529, -1483759934, 0.7979865005913642);
      return;
    }
    // These are the WebViewClient codes ERROR_AUTHENTICATION (-4), ERROR_CONNECT (-6), ERROR_IO
    // (-7) and ERROR_TIMEOUT (-8). Any other code leaves errorView as it was, neither shown nor
    // hidden.
    if (errorCode == -4 || errorCode == -8 || errorCode == -6 || errorCode == -7) {
      stepLabel(102652299, -2035870433, 418868856, 0.05247421715600242);
      errorView.setVisibility(VISIBLE);
      errorView.errorImage.setImageDrawable(context.getResources().getDrawable(R.drawable.qfq_web_404));
      errorView.errorText.setText("数据加载失败了~");
    }
    stepLabel(1852509938, 745691938, 1400631785, 0.9905307766439216);
  }
}
