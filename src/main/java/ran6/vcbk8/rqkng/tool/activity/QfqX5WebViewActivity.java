/*
 * Hosts a web page in a com.tencent.smtt WebView whose toolbar, status bar and buttons are driven
 * by a QfqPageConfig read from JSON, and links it to native code through two JavaScript bridge
 * objects. onCreate reads the config and start URL, inflates one of two layouts, wires the views
 * and WebView clients, registers local broadcast receivers and EventCenter listeners, then loads
 * the URL. Native callbacks reach the page by loading "javascript:" URLs such as onShow(),
 * onBack() and named callbacks. Closing goes through finishAction, which runs its cleanup once,
 * while onDestroy tears down the WebView and receivers and sets the destroyed flag that delayed ad
 * tasks check.
 */
package ran6.vcbk8.rqkng.tool.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.webapp.sdk.R;
import app.qfq.sdk.tool.activity.base.QfqBaseActivity;
import ran6.vcbk8.rqkng.tool.activity.dialog.QfqVideoDialog1Activity;
import ran6.vcbk8.rqkng.tool.activity.dialog.QfqVideoDialog2Activity;
import ran6.vcbk8.rqkng.tool.model.QfqPageConfig;
import ran6.vcbk8.rqkng.tool.model.QfqWebViewConfig;
import ran6.vcbk8.rqkng.tool.model.deliver.QfqPullVideoDialog2Model;
import ran6.vcbk8.rqkng.tool.model.deliver.QfqPullVideoDialogModel;
import ran6.vcbk8.rqkng.tool.model.deliver.QfqRunningInfo;
import ran6.vcbk8.rqkng.tool.receive.callback.CallbackReceive;
import ran6.vcbk8.rqkng.tool.view.QfqBaseX5WebView;

import app.ads.callback.AdHostContext;
import app.webjs.bridge.WebAppBridge;
import app.webjs.bridge.WebModuleJsBridge;
import ad.callback.util.EventCenter;
import ad.callback.util.HandlerRunner;
import ad.callback.util.VideoJsBridge;
import ad.init.AdSdkManager;
import app.ad.callback.WebModuleHost;
import analytics.sensors.AdHelper;
import app.ad.factory.DeviceUtils;
import app.ad.factory.RequestSigner;
import app.calendar.util.ToastUtil;
import app.ad.factory.UsageAccessHelper;

import media.gif.drawable.LoadingDrawable;

public class QfqX5WebViewActivity extends QfqBaseActivity implements WebModuleHost, AdHostContext {
    /**
     * Request code for the image chooser; onActivityResult matches it to decide which pending
     * upload callback gets the picked URIs.
     */
    private static final int FILE_CHOOSER_RESULT_CODE = 10000;

    private Context context;
    private QfqBaseX5WebView webView;
    /**
     * Page-facing bridge exposed as "QFQ2019" by initJsEvent; it is also handed to CallbackReceive
     * so broadcast results can reach the page.
     */
    private WebAppBridge event;
    /**
     * Second bridge exposed as "QFQ"; pullVideoWithDialog also calls it directly to show a video
     * ad after a delay.
     */
    private WebModuleJsBridge coEvent;
    private CallbackReceive.DownloadReceiver downloadReceiver;
    private CallbackReceive.WxShareResultReceiver wxShareResultReceiver;
    private CallbackReceive.WallpaperReceiver wallpaperReceiver;
    private RelativeLayout toolbarRl;
    private TextView titleTv;
    private ImageView backIv, closeIv, refreshIv, loadingIv;
    private SwipeRefreshLayout swipeRefreshLayout;

    private String fromUrl;
    private String mReffer;
    /**
     * Runs the delayed tasks: the 5 second loading-indicator timeout and the delayed video ad
     * calls.
     */
    private HandlerRunner handler;

    private boolean hasFinished = false;// 是否执行 finish(), finish()之前补一次 callback

    /**
     * Exactly one of these two callbacks is expected to be set while a chooser is open: this one
     * from openFileChooser, the array one from onShowFileChooser. Each is cleared after it is
     * answered.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;

    /**
     * Kept so a result for request code 17 can repeat the running check with the same info.
     */
    private QfqRunningInfo runningInfo;

    /**
     * MD5 hex of fromUrl; used as the EventCenter key for dialog results and, with a prefix, for
     * the background notice. Stays null when no listener was registered.
     */
    private String mNotificationName;
    private QfqPageConfig model;
    private LoadingDrawable animationDrawable;
    /**
     * Set once by onQfqReady; until then onResume does not call the page's onShow().
     */
    private boolean pageReady = false;
    /**
     * Set in onDestroy so delayed ad tasks posted by pullVideoWithDialog do nothing after the
     * activity is gone.
     */
    private boolean destroyed = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        event = new WebAppBridge(this);
        coEvent = new WebModuleJsBridge(this);
        handler = new HandlerRunner();

        // Must run first: it fills fromUrl and model, which the layout choice and page state below
        // depend on.
        initModel(savedInstanceState);

        // Without a start URL there is nothing to show, so the activity closes before any view or
        // receiver is set up.
        if (DeviceUtils.isEmptyString(fromUrl)) {
            finish();
            return;
        }
        initEnterAnim();
        // The layout must be inflated before initLayout, whose findViewById calls would otherwise
        // find no views.
        initContentView();
        initLayout();
        // Applies the launch config to the toolbar and buttons; it returns at once when no config
        // was given.
        updatePageState(model);

        // On re-creation with no second token from AdSdkManager the activity is closed; finish()
        // only schedules the close, so the rest of onCreate still runs.
        if (savedInstanceState != null) {
            if (AdSdkManager.getInstance().getToken2() == null) {
                finish();
            }
        }

        // Receivers and listeners are registered after initLayout because CallbackReceive and the
        // listener callbacks use the WebView.
        initReceiver();
        registerMessageListener();
        loadUrl();
    }

    private void initModel(@Nullable Bundle savedInstanceState) {
        String pageConfigJson = null;

        // A restored state takes precedence over the launching intent; both use the same two keys
        // that onSaveInstanceState writes.
        if (savedInstanceState != null) {
            pageConfigJson = savedInstanceState.getString("ext_webView_pageconfig");
            fromUrl = savedInstanceState.getString("ext_webView_from_url");
        } else {
            pageConfigJson = getIntent().getStringExtra("ext_webView_pageconfig");
            fromUrl = getIntent().getStringExtra("ext_webView_from_url");
        }

        // An empty or missing config leaves model null, which later code treats as "no toolbar,
        // default back handling".
        if (!DeviceUtils.isEmptyString(pageConfigJson)) {
            model = new Gson().fromJson(pageConfigJson, QfqPageConfig.class);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the config from the launching intent, not the current model, so after re-creation
        // the page restarts from the launch config even if updatePageState(String) changed it.
        outState.putString("ext_webView_pageconfig", getIntent().getStringExtra("ext_webView_pageconfig"));
        outState.putString("ext_webView_from_url", fromUrl);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
            // The page's onShow() is only called after it reported ready through onQfqReady, so it
            // does not run before the page has defined it.
            if (pageReady) {
                webView.loadUrl("javascript:onShow()");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            // A chooser result with no pending callback is dropped.
            if (uploadMessage == null && uploadMessageAboveL == null) {
                return;
            }

            Uri result = null;
            if (intent != null && resultCode == RESULT_OK) {
                result = intent.getData();
            }

            // The array callback takes precedence; only when it is unset does the single-URI
            // callback get intent.getData(), which is null when the user cancels.
            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        } else if (requestCode == 17) {
            checkIsAppRunning(runningInfo);
        }
    }

    @Override
    public void onBackPressed() {
        // Reached only when onKeyDown does not consume the back key, that is when model or its
        // button info is null, so the page history is skipped and the activity closes.
        finishAction();
    }

    public WebView getWebView() {
        return webView;
    }

    private void initContentView() {
        // A config with a toolbar uses the second layout; everything else, including no config at
        // all, uses the first.
        if (model != null && model.getToolbar() != null) {
            setContentView(R.layout.qfq_activity_broswer2_x5);
        } else {
            setContentView(R.layout.qfq_activity_broswer_x5);
        }
    }

    /**
     * 动画加载
     */
    private void initEnterAnim() {
        overridePendingTransition(R.anim.qfq_right_anim_enter, R.anim.qfq_alpha_out);
    }

    /**
     * 初始化控件
     */
    private void initLayout() {
        toolbarRl = findViewById(R.id.toolbar_rl);
        webView = findViewById(R.id.tbsWebview);

        swipeRefreshLayout = findViewById(R.id.swiperefreshlayout);
        // Pull-to-refresh starts disabled; updatePageState may enable it when the config asks for
        // it.
        webView.setSwipeRefreshLayout(swipeRefreshLayout, false);

        backIv = findViewById(R.id.back_iv);
        closeIv = findViewById(R.id.close_iv);
        titleTv = findViewById(R.id.title_tv);
        refreshIv = findViewById(R.id.refresh_iv);
        loadingIv = findViewById(R.id.loadingIv);
        // The error view is stored on the WebView so its showError can display it; its reload
        // button is wired just below.
        webView.netErrorView = findViewById(R.id.netErrorView);

        backIv.setOnClickListener(backBtnAction());
        closeIv.setOnClickListener(closeBtnAction());
        refreshIv.setOnClickListener(rightBtnAction());
        webView.netErrorView.reloadButton.setOnClickListener(netErrorReloadAction());

        // Loading indicator and error view follow page events, and in-page navigation is kept on
        // the same host.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Hides the loading image and ends any pull-to-refresh spinner once a page
                // finishes.
                setLoadingDisplay(View.GONE);

                swipeRefreshLayout.setRefreshing(false);
                super.onPageFinished(view, url);

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // A new load shows the loading image and hides a previous error view.
                setLoadingDisplay(View.VISIBLE);
                webView.netErrorView.setVisibility(View.GONE);

                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // From API 23 this request-based overload reports errors, and only main-frame
                // failures show the error view; below 23 the legacy overload further down does it,
                // so each error is shown by only one path.
                if (!(Build.VERSION.SDK_INT >= 23)) {
                } else if (request.isForMainFrame()) {
                    webView.showError(context, error.getErrorCode());
                }
            }

            @TargetApi(21)
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Records the Referer header of each intercepted request so later navigations can
                // resend it; the request itself is passed on unchanged.
                request.getUrl().toString();     //get url
                Map<String, String> requestHeaders = request.getRequestHeaders();
                if (requestHeaders.containsKey("Referer")) {
                    mReffer = requestHeaders.get("Referer");;  //save strReferer
                }
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A link to another site opens outside, so no other site's page gets the JS bridges.
                if (!url.startsWith("http") && !url.startsWith("https")
                        || !TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(String.valueOf(view.getUrl())).getHost())) {
                    // The link is handed to the system; if no app can handle it, a short toast is
                    // shown instead, and in both cases the WebView does not load it.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (intent.resolveActivity(getPackageManager()) == null) {//应用未安装
                        ToastUtil.showShort(QfqX5WebViewActivity.this, "应用未安装");
                    } else {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        startActivity(intent);
                    }
                    // Returning true tells the WebView the navigation was handled here.
                    return true;
                }
                // Same-host links are loaded by hand, adding the last seen Referer as a "referer"
                // header when one was recorded, otherwise with an empty header map.
                HashMap<String, String> extraHeaders = new HashMap<>();
                if (!TextUtils.isEmpty(mReffer)) {
                    extraHeaders.put("referer", mReffer);
                    view.loadUrl(url, extraHeaders);
                } else {
                    view.loadUrl(url, extraHeaders);
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                // Legacy error path for devices below API 23, where the request-based overload is
                // not used; it shows the error for any failing URL.
                if (Build.VERSION.SDK_INT < 23) {
                    webView.showError(context, errorCode);
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // The callback is held until onActivityResult answers it; returning true tells the
                // WebView the chooser was handled here.
                uploadMessageAboveL = filePathCallback;
                openImageChooserActivity();
                return true;
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                uploadMessage = valueCallback;
                openImageChooserActivity();
            }
        });
        initJsEvent();
    }

    public void initJsEvent() {
        // The page reaches the two bridges as window.QFQ and window.QFQ2019; other methods load
        // javascript: URLs that call into these names.
        webView.addJavascriptInterface(coEvent, "QFQ");
        webView.addJavascriptInterface(event, "QFQ2019");
    }

    /**
     * Shows or hides the loading image. Showing creates the animated drawable on first use, starts
     * it and schedules a forced hide 5 seconds later, so the indicator disappears even if
     * onPageFinished never comes. Hiding stops the animation; any exception is printed and
     * ignored.
     */
    private void setLoadingDisplay(int visibility) {
        try {
        loadingIv.setVisibility(visibility);

        if (loadingIv.getVisibility() == View.VISIBLE) {
            if (animationDrawable == null) {
                animationDrawable = new LoadingDrawable(getResources(), R.drawable.qfq_loading);
            }

            loadingIv.setImageDrawable(animationDrawable);
            animationDrawable.start();

            // runOnUiThread keeps the view change on the UI thread whatever thread HandlerRunner
            // runs the task on.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setLoadingDisplay(View.GONE);
                        }
                    });
                }
            }, 5000);
        } else {
            // If the drawable was never created this throws, and the catch below swallows it.
            animationDrawable.stop();
        }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadUrl() {
        // Loads the start URL read by initModel; onCreate has already returned early if it was
        // empty.
        webView.loadUrl(fromUrl);
    }

    /**
     * 页面状态刷新
     */
    public void updatePageState(QfqPageConfig pageConfig) {
        // Applies a page config to the views. With a toolbar, the background and status bar use
        // its color or the default, the title shows only when non-empty, and hidden buttons stay
        // INVISIBLE so the layout keeps their space. Without a toolbar, the status bar section
        // decides the toolbar margin and hidden buttons are GONE. Any exception, such as a bad
        // color string, stops the rest of the update silently.
        if (pageConfig == null) {
            return;
        }
        try {
            // 有自定义导航栏
            if (pageConfig.getToolbar() != null) {
                // 背景色
                if (DeviceUtils.isEmptyString(pageConfig.getToolbar().getToolbarBgColor())) {
                    toolbarRl.setBackgroundColor(getResources().getColor(R.color.qfq_colorSdkBg));
                } else {
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // read, which the catch at the end of this method absorbs, leaving later
                    // settings unapplied.
                    toolbarRl.setBackgroundColor(Color.parseColor(pageConfig.getToolbar().getToolbarBgColor()));
                }

                // 标题
                if (!DeviceUtils.isEmptyString(pageConfig.getToolbar().getTitle())) {
                    titleTv.setText(pageConfig.getToolbar().getTitle());
                    titleTv.setVisibility(View.VISIBLE);
                } else {
                    titleTv.setVisibility(View.GONE);
                }

                // 状态栏颜色
                if (DeviceUtils.isEmptyString(pageConfig.getToolbar().getToolbarBgColor())) {
                    // With no toolbar color the status bar falls back to the same red that
                    // startActivity puts in its default config.
                    DeviceUtils.setStatusBarStyle(this, false, "#ee4235", false);
                } else {
                    DeviceUtils.setStatusBarStyle(this, false, pageConfig.getToolbar().getToolbarBgColor(), false);
                }

                // 按钮信息
                if (pageConfig.getButtonInfo() != null) {
                    if (pageConfig.getButtonInfo().isHasBack()) {
                        backIv.setVisibility(View.VISIBLE);
                    } else {
                        backIv.setVisibility(View.INVISIBLE);
                    }

                    if (pageConfig.getButtonInfo().isHasClose()) {
                        closeIv.setVisibility(View.VISIBLE);
                    } else {
                        closeIv.setVisibility(View.INVISIBLE);
                    }

                    if (pageConfig.getButtonInfo().isHasRefresh()) {
                        refreshIv.setVisibility(View.VISIBLE);
                    } else {
                        refreshIv.setVisibility(View.INVISIBLE);
                    }

                    if (swipeRefreshLayout != null) {
                        // The toolbar branch always keeps pull-to-refresh off, whatever the button
                        // info says.
                        webView.setSwipeRefreshLayout(swipeRefreshLayout, false);
                    }
                }
            } else {
                // 状态栏信息
                if (pageConfig.getStatusbar() != null) {
                    if (pageConfig.getStatusbar().isPenetrable()) {
                        // A penetrable status bar lets content draw under it, so the toolbar is
                        // pushed down by a top margin from AdHelper, whose source depends on
                        // whether the window is fullscreen.
                        DeviceUtils.setStatusBarStyle(this, true, null, pageConfig.getStatusbar().isDark());

                        FrameLayout.LayoutParams lps = (FrameLayout.LayoutParams) toolbarRl.getLayoutParams();
                        lps.topMargin = AdHelper.isWindowFullscreen(this) ? AdHelper.getWindowFlags(this) : AdHelper.getWindowMode
                                (this);
                        toolbarRl.setLayoutParams(lps);
                    } else {
                        if (!DeviceUtils.isEmptyString(pageConfig.getStatusbar().getStatusbarColor())) {
                            DeviceUtils.setStatusBarStyle(this, false, pageConfig.getStatusbar().getStatusbarColor(), false);
                        }

                        FrameLayout.LayoutParams lps = (FrameLayout.LayoutParams) toolbarRl.getLayoutParams();
                        // A normal status bar needs no offset, so the margin is reset to 0 in case
                        // an earlier config set one.
                        lps.topMargin = 0;
                        toolbarRl.setLayoutParams(lps);
                    }
                }

                // 按钮信息
                if (pageConfig.getButtonInfo() != null) {
                    if (pageConfig.getButtonInfo().isHasBack()) {
                        backIv.setVisibility(View.VISIBLE);
                    } else {
                        backIv.setVisibility(View.GONE);
                    }

                    if (pageConfig.getButtonInfo().isHasClose()) {
                        closeIv.setVisibility(View.VISIBLE);
                    } else {
                        closeIv.setVisibility(View.GONE);
                    }

                    if (pageConfig.getButtonInfo().isHasRefresh()) {
                        refreshIv.setVisibility(View.VISIBLE);
                    } else {
                        refreshIv.setVisibility(View.GONE);
                    }

                    if (swipeRefreshLayout != null) {
                        // When pull-to-refresh is on, the pull does not reload natively; it asks
                        // the page through QFQ.pullToRefreshWeb(), and onPageFinished ends the
                        // spinner.
                        if (pageConfig.getButtonInfo().hasPullToRefresh()) {
                            webView.setSwipeRefreshLayout(swipeRefreshLayout, true);
                            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                                @Override
                                public void onRefresh() {
                                    webView.loadUrl("javascript:QFQ.pullToRefreshWeb()");
                                }
                            });
                        } else {
                            webView.setSwipeRefreshLayout(swipeRefreshLayout, false);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updatePageState(String pageConfigJson) {
        // Called by the page with a JSON config; empty input leaves the current page state as it
        // is.
        if (DeviceUtils.isEmptyString(pageConfigJson)) {
            return;
        }
        // The parse runs on the calling thread and replaces model at once, so back-key handling
        // uses the new button info even before the views are updated on the UI thread.
        QfqPageConfig pageConfig = new Gson().fromJson(pageConfigJson, QfqPageConfig.class);
        this.model = pageConfig;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updatePageState(model);
            }
        });
    }

    /**
     * 关闭
     *
     * @return
     */
    private View.OnClickListener closeBtnAction() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without visiting page history, running the one-time cleanup first.
                finishAction();
                initExitAnim();
            }
        };
    }

    /**
     * 返回
     *
     * @return
     */
    private View.OnClickListener backBtnAction() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With button info, history is tried first and the page's onBack() is called only
                // when there is no history and interception is on; without it, history then close.
                if (model != null && model.getButtonInfo() != null) {
                    // 有网页则返回上一页
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else { // 返回键设置
                        if (model.getButtonInfo().isHasInterceptBackBtn()) {
                            webView.loadUrl("javascript:onBack()");
                        } else {
                            finishAction();
                            initExitAnim();
                        }
                    }
                } else {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finishAction();
                        initExitAnim();
                    }
                }
            }
        };
    }


    /**
     * 刷新
     *
     * @return
     */
    private View.OnClickListener rightBtnAction() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Spins the refresh icon once and reloads the current page.
                Animation rotate = AnimationUtils.loadAnimation(context, R.anim.qfq_360_anim_rotate);
                v.startAnimation(rotate);
                webView.reload();
            }
        };
    }

    /**
     * 关闭页面, 并执行回调关闭内部面页
     */
    private void finishAction() {
        // The guard makes the cleanup run only once however many close paths fire; turning
        // JavaScript off stops the page from calling the bridges while the activity is finishing.
        if (!hasFinished) {
            hasFinished = true;
            webView.getSettings().setJavaScriptEnabled(false);

            removeListener();
        }
        finish();
    }

    private void initReceiver() {
        // All three receivers share one CallbackReceive built around the WebView and the QFQ2019
        // bridge; they listen on the app-local LocalBroadcastManager and are unregistered in
        // onDestroy.
        CallbackReceive receive = new CallbackReceive(webView, event);
        downloadReceiver = receive.new DownloadReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("qufenqian.sdk.ad:action_download_broad_cast");
        LocalBroadcastManager.getInstance(this).registerReceiver(downloadReceiver, intentFilter);

        wxShareResultReceiver = receive.new WxShareResultReceiver();
        IntentFilter wx_intentFilter = new IntentFilter();
        wx_intentFilter.addAction("THIRD_APP_TO_QFQ_SDK_WXSHARE_BROASTRECEIVE");
        LocalBroadcastManager.getInstance(this).registerReceiver(wxShareResultReceiver, wx_intentFilter);

        wallpaperReceiver = receive.new WallpaperReceiver();
        IntentFilter wallpaper_intentFilter = new IntentFilter();
        wallpaper_intentFilter.addAction("WALLPAPER_OPEN_SUCCESS");
        LocalBroadcastManager.getInstance(this).registerReceiver(wallpaperReceiver, wallpaper_intentFilter);
    }

    @Override
    public void onDestroy() {
        // The WebView is detached from its parent and stopped before destroy(), so no further page
        // work runs once it is destroyed.
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }

            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }

        if (downloadReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadReceiver);
        }
        if (wxShareResultReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(wxShareResultReceiver);
        }
        if (wallpaperReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(wallpaperReceiver);
        }

        // removeListener runs here only when finishAction did not already run it, so listeners are
        // removed once whether the activity closes by button or by the system.
        if (!hasFinished) {
            removeListener();
        }
        // Checked by the delayed ad tasks from pullVideoWithDialog, which may fire after this
        // point.
        destroyed = true;

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only handles the back key when model and button info exist. With interception on, the
        // page's onBack() is called even if there is history; otherwise history is tried, then the
        // activity closes.
        if (model != null) {
            if (model.getButtonInfo() != null) {
                // 返回键设置
                if (keyCode == KeyEvent.KEYCODE_BACK && model.getButtonInfo().isHasInterceptBackBtn()) {
                    webView.loadUrl("javascript:onBack()");
                    return true;
                }
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // 有网页的时候, 返回上一层网页
                    if (webView.canGoBack()) {
                        webView.goBack();
                        return true;
                    }
                    // 网页也没有, 则 finish
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        finishAction();
                        initExitAnim();
                        return true;
                    }
                }
            }
        }
        // Any other key, and the back key when there is no button info, goes to the default
        // handling, which leads to onBackPressed for back.
        return super.onKeyDown(keyCode, event);
    }

    private View.OnClickListener netErrorReloadAction() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.reload();
            }
        };
    }

    /**
     * For Android  > 4.4
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        // Builds the URIs for the array callback. A ClipData fills one entry per item, but a
        // non-null data string then replaces them with a single URI; a cancelled or empty result
        // sends null.
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null)
            return;
        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }

    private void openImageChooserActivity() {
        // Opens a system chooser limited to openable image content; the answer comes back in
        // onActivityResult under FILE_CHOOSER_RESULT_CODE.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
    }

    @Override
    public void callbackAction(String callback, int msg) {
        // Wraps the number as a quoted string argument: callback "cb" with msg 7 becomes
        // javascript:cb('7'). It loads on the UI thread because this may be called from a bridge
        // thread.
        final String finalCallback = "javascript:" + callback + "('" + msg + "')";
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getWebView().loadUrl(finalCallback);
            }
        });
    }

    public static void startActivity(Activity mActivity, QfqWebViewConfig qfqWebViewConfig) {
        Intent it = new Intent();
        // Builds a fixed default config for a plain page: the given title or an empty one, back
        // button only, no refresh or close, and a red status bar. The URL is passed both inside
        // the config and as the separate from-URL extra that initModel reads.
        QfqWebViewConfig model = new QfqWebViewConfig.Builder()
                .title(DeviceUtils.isEmptyString(qfqWebViewConfig.getTitle()) ? "" : qfqWebViewConfig.getTitle())
                .url(qfqWebViewConfig.getUrl())
                .orientation(1)
                .hasRefresh(false)
                .hasBack(true)
                .hasClose(false)
                .toolbarStatus(1)
                .statusBarColor("#ee4235")
                .build();
        it.putExtra("ext_webView_pageconfig", model.toPageConfig());
        it.putExtra("ext_webView_from_url", qfqWebViewConfig.getUrl());
        it.setClass(mActivity, QfqX5WebViewActivity.class);
        mActivity.startActivity(it);
    }

    // 监听器
    private void registerMessageListener() {
        // Both listeners are keyed by the MD5 hex of the start URL, so only events for this page's
        // URL reach this activity.
        if (!DeviceUtils.isEmptyString(fromUrl)) {
            // 弹框监听
            mNotificationName = RequestSigner.md5Hex(fromUrl);
            EventCenter.getInstance().register(mNotificationName, new EventCenter.Callback2() {
                @Override
                public void onResult(String data) {
                    // Passes a dialog result and this page's start URL to QFQ.onDialogButtonClick;
                    // data is inserted inside single quotes as it is.
                    webView.loadUrl("javascript:QFQ.onDialogButtonClick('" + data + "','" + fromUrl + "')");
                }
            });

            // 后台状态监听
            EventCenter.getInstance().register("NOTIFICATION_QFQ_IN_BACKGROUND" + mNotificationName, new
                    EventCenter
                            .Callback2() {
                        @Override
                        public void onResult(String data) {
                            webView.loadUrl("javascript:QFQ2019.onQFQInBackground()");
                        }
                    });
        }
    }

    // 移除监听器
    private void removeListener() {
        // The finish notice is dispatched on every call, before the listener keys are removed.
        EventCenter.getInstance().dispatchLater("notification_popwindow_finish" + mNotificationName, null);
        if (mNotificationName != null && !DeviceUtils.isEmptyString(fromUrl)) {
            EventCenter.getInstance().removeByKey(mNotificationName);
            EventCenter.getInstance().removeByKey("NOTIFICATION_QFQ_IN_BACKGROUND" + mNotificationName);
        }
    }

    public void checkIsAppRunning(QfqRunningInfo runningInfo) {
        // Stores the info so a later result with request code 17 can run the same check again.
        this.runningInfo = runningInfo;
        UsageAccessHelper.checkIsAppRunning(runningInfo, this);
    }

    @Override
    public Activity getCurrentActivity() {
        return this;
    }

    @Override
    public Fragment getCurrentFragment() {
        // This host is an activity, so it reports no fragment.
        return null;
    }

    @Override
    public void onVideoAdError() {
        // These three callbacks forward video ad events to the page through VideoJsBridge.
        VideoJsBridge.notifyVideoError(webView);
    }

    @Override
    public void onVideoAdClose(String video_key) {
        VideoJsBridge.notifyVideoClose(webView, video_key);
    }

    @Override
    public void rewardVideoCloseCallback() {
        VideoJsBridge.notifyRewardClose(webView);
    }

    @Override
    public Activity getWebViewModuleActivity() {
        return this;
    }

    @Override
    public void onQfqReady() {
        // Only the first ready report triggers onShow(); later ones are ignored, and onResume
        // takes over from then on.
        if (!pageReady) {
            pageReady = true;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript:onShow()");
                }
            });
        }
    }

    @Override
    public void pullVideoWithDialog(int type, String params) {
        // Type 1 and type 2 follow the same path with different models and dialog activities;
        // other types and empty params do nothing. The JSON is parsed, the dialog is started, and
        // the video ad is requested after adConfig.time seconds, or 3 when the time is zero or
        // less, so time 5 waits 5000 ms and time 0 waits 3000 ms.
        if (type == 1) {
            if (!DeviceUtils.isEmptyString(params)) {
                try {
                    JSONObject data_json = new JSONObject(params);
                    final QfqPullVideoDialogModel model = new QfqPullVideoDialogModel();
                    model.jsonToObject(data_json);
                    if (!DeviceUtils.isEmptyString(params)) {
                        Intent intent = new Intent();
                        intent.putExtra("ext_pull_video_dialog_model", model);
                        intent.setClass(this, QfqVideoDialog1Activity.class);
                        startActivity(intent);
                    }
                    // The delayed task quits if the activity was destroyed in the meantime, so no
                    // ad is requested for a closed page.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (destroyed) {
                                return;
                            }
                            coEvent.showVideoAdWithType(model.adConfig.adType, model.adConfig.adCode, null);
                        }
                    }, (model.adConfig.time > 0 ? model.adConfig.time : 3) * 1000);
                } catch (Exception e) {
                    // A parse failure, or any other exception before the ad is scheduled, is
                    // reported to the page as a video error on the UI thread.
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onVideoAdError();
                        }
                    });
                }
            }
        } else if (type == 2) {
            // Same flow as type 1, using the second model and the second dialog activity.
            if (!DeviceUtils.isEmptyString(params)) {
                try {
                    JSONObject data_json = new JSONObject(params);
                    final QfqPullVideoDialog2Model model = new QfqPullVideoDialog2Model();
                    model.jsonToObject(data_json);
                    if (!DeviceUtils.isEmptyString(params)) {
                        Intent intent = new Intent();
                        intent.putExtra("ext_pull_video_dialog_2_model", model);
                        intent.setClass(this, QfqVideoDialog2Activity.class);
                        startActivity(intent);
                    }
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (destroyed) {
                                return;
                            }
                            coEvent.showVideoAdWithType(model.adConfig.adType, model.adConfig.adCode, null);
                        }
                    }, (model.adConfig.time > 0 ? model.adConfig.time : 3) * 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onVideoAdError();
                        }
                    });
                }
            }
        }
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }
}
