/*
 * Shows a web page in an X5 WebView inside a fragment, with a configurable toolbar,
 * pull-to-refresh, a loading animation, a network-error view and three JavaScript bridges. The
 * page config JSON comes from the arguments or saved state and is parsed with Gson into
 * QfqPageConfig. That config drives the toolbar buttons and status bar, and decides whether
 * fromUrl or a default URL is loaded. onCreateView builds the views, clients, receivers and
 * event-center listeners, then loads the page, first requesting user info when none is present.
 * Callbacks from WebModuleHost and AdHostContext are answered by running JavaScript in the page
 * through loadUrl. File-chooser requests go out through startActivityForResult and come back to
 * the stored ValueCallback.
 */
package ran6.vcbk8.rqkng.tool.inner.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.tencent.mmkv.MMKV;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.web.sdk.R;
import ran6.vcbk8.rqkng.tool.activity.dialog.QfqVideoDialog1Activity;
import ran6.vcbk8.rqkng.tool.activity.dialog.QfqVideoDialog2Activity;
import ran6.vcbk8.rqkng.tool.model.QfqPageConfig;
import ran6.vcbk8.rqkng.tool.model.QfqUserInfo;
import ran6.vcbk8.rqkng.tool.model.deliver.QfqPullVideoDialog2Model;
import ran6.vcbk8.rqkng.tool.model.deliver.QfqPullVideoDialogModel;
import ran6.vcbk8.rqkng.tool.model.deliver.QfqRunningInfo;
import ran6.vcbk8.rqkng.tool.receive.callback.CallbackReceive;
import ran6.vcbk8.rqkng.tool.view.QfqBaseX5WebView;
import ran6.vcbk8.rqkng.tool.view.QfqNetErrorView;

import ad.callback.AdManager;
import ad.callback.UserCallback;
import ad.callback.util.HandlerRunner;
import ad.callback.util.VideoJsBridge;
import ad.callback.util.EventCenter;
import ad.init.AdSdkManager;
import analytics.sensors.AdHelper;
import app.ad.callback.WebModuleHost;
import app.ad.factory.DeviceUtils;
import app.ad.factory.RequestSigner;
import app.ad.factory.ServerUrls;
import app.calendar.util.ToastUtil;
import app.ad.factory.UsageAccessHelper;
import app.ads.callback.AdHostContext;
import app.web.WebJsBridge;
import app.webjs.bridge.WebAppBridge;
import app.webjs.bridge.WebModuleJsBridge;

import widget.anim.drawable.StringUtils;

/**
 * The lifecycle order matters. onAttach stores the activity, onCreate parses the page config, and
 * onCreateView wires everything and starts loading. The later steps rely on context, model and
 * fromUrl already being set.
 */
@SensorsDataFragmentTitle(title = "QfqWebViewFragment")
public class QfqWebViewFragment extends Fragment implements WebModuleHost, AdHostContext {
    /**
     * This is the MMKV key passed with fromUrl in initModel. getDefaultUrl reads the same key back
     * with decodeString.
     */
    private static final String FROM_URL = "FROM_URL";

    private RelativeLayout toolbarRl;
    private QfqBaseX5WebView webView;
    private ImageView backIv;
    private ImageView closeIv;
    private TextView titleTv;
    private ImageView refreshIv;
    /**
     * This is the parsed page config, and it stays null when no config JSON was given. A null
     * model makes loadPage use getDefaultUrl instead of fromUrl.
     */
    private QfqPageConfig model;
    private SwipeRefreshLayout swipeRefreshLayout;
    private CallbackReceive.DownloadReceiver downloadReceiver;
    private CallbackReceive.WxShareResultReceiver wxShareResultReceiver;
    private CallbackReceive.WallpaperReceiver wallpaperReceiver;
    /**
     * Exposed to the page as QFQ2019 and also handed to CallbackReceive for the broadcast
     * receivers.
     */
    private WebAppBridge event;
    /**
     * The host activity, cast in onAttach. The cast throws ClassCastException if the fragment is
     * attached to a context that is not an Activity.
     */
    private Activity context;
    private ImageView loadingIv;
    private StringUtils animationDrawable;
    private HandlerRunner handler;
    /**
     * Exposed to the page as QFQ. pullVideoWithDialog also uses it to show the video ad after its
     * dialog.
     */
    private WebModuleJsBridge coEvent;
    /**
     * onShowCount counts webOnShow calls. onQfqReady uses it to tell whether a show happened
     * before the page was ready.
     */
    private int onShowCount = 0;
    /**
     * Set once, by onQfqReady. It gates the onShow() calls and the forwarding of WebView
     * onResume/onPause.
     */
    private boolean pageReady = false;
    /**
     * The md5 hex of fromUrl, used as the EventCenter key. It is null when fromUrl is empty.
     */
    private String mNotificationName;
    /**
     * The last Referer header seen in shouldInterceptRequest. It is only filled by the non-vivo
     * client, because only that client overrides shouldInterceptRequest.
     */
    private String mReffer;
    private String fromUrl;
    /**
     * Kept so that a result with request code 17 can repeat the running-app check with the same
     * info.
     */
    private QfqRunningInfo runningInfo;
    /**
     * Guards loadPage so the start URL is loaded at most once per fragment instance.
     */
    private boolean hasLoadPage;

    // 文件上传相关****************************************************************************************************
    private ValueCallback<Uri> uploadMessage;
    /**
     * uploadMessage holds the single-Uri callback from openFileChooser, and uploadMessageAboveL
     * holds the array callback from onShowFileChooser. Each is cleared once it has been answered
     * in onActivityResult.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;
    private final static int FILE_CHOOSER_RESULT_CODE = 10000;

    // 文件上传相关****************************************************************************************************


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast keeps the activity for finish, runOnUiThread and the broadcast manager calls.
        this.context = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so model and fromUrl are ready for updatePageState,
        // registerMessageListener and loadUrl.
        initModel(savedInstanceState);
    }

    public com.tencent.smtt.sdk.WebView getWebView() {
        return webView;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Both bridges are created before initLayout, because initJsEvent at the end of initLayout
        // registers them and initReceiver passes event on.
        event = new WebAppBridge(this);
        coEvent = new WebModuleJsBridge(this);
        coEvent.setFragment(this);
        // This must exist before initLayout, since setLoadingDisplay can post its 5-second hide
        // through it as soon as a page starts.
        handler = new HandlerRunner();
        View view = initContentView(inflater);
        initLayout(view);
        // Applies the parsed config to the toolbar. A null model makes this a no-op.
        updatePageState(model);//更新顶部按钮

        // 恢复状态时若Token为空则关闭页面
        if (savedInstanceState != null && AdSdkManager.getInstance().getToken2() == null) {
            // finish only asks the activity to close. The rest of onCreateView still runs and
            // returns the view.
            context.finish();
        }

        // Receivers and listeners are registered before loadUrl, so the page cannot report back
        // before they exist. registerMessageListener depends on fromUrl set in initModel.
        initReceiver();
        registerMessageListener();
        loadUrl();
        return view;
    }

    @Override
    public void onDestroy() {
        // Undoes what onCreateView set up. It removes the EventCenter keys, drops pending handler
        // messages and unregisters the three local receivers from initReceiver.
        removeListener();
        if (handler != null) {
            handler.handler.removeCallbacksAndMessages(null);
        }
        LocalBroadcastManager.getInstance(context).unregisterReceiver(downloadReceiver);
        LocalBroadcastManager.getInstance(context).unregisterReceiver(wxShareResultReceiver);
        LocalBroadcastManager.getInstance(context).unregisterReceiver(wallpaperReceiver);
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // getArguments must be non-null here. The saved value is the original argument JSON, not a
        // config later replaced through updatePageState(String), so a restored page starts from
        // the original config.
        outState.putString("ext_webView_pageconfig", getArguments().getString("ext_webView_pageconfig"));
        outState.putString("ext_webView_from_url", fromUrl);
    }

    private View initContentView(LayoutInflater inflater) {
        // Inflated with a null root, so layout params on the layout's root element are not
        // resolved against the container.
        View view = inflater.inflate(R.layout.qfq_fragment_broswer, null);
        return view;
    }

    private void initLayout(View view) {
        // 顶部autoToolbar容器
        toolbarRl = view.findViewById(R.id.toolbar_rl);
        // 自定义WebView
        webView = view.findViewById(R.id.tbsWebview);
        // 顶部嵌套按钮返回按钮
        backIv = view.findViewById(R.id.back_iv);
        // 顶部嵌套按钮关闭按钮
        closeIv = view.findViewById(R.id.close_iv);
        // 顶部嵌套按钮标题
        titleTv = view.findViewById(R.id.title_tv);
        // 顶部嵌套按钮刷新按键
        refreshIv = view.findViewById(R.id.refresh_iv);
        // 加载动画
        loadingIv = view.findViewById(R.id.loadingIv);

        swipeRefreshLayout = view.findViewById(R.id.swiperefreshlayout);
        // Pull-to-refresh starts disabled. updatePageState enables it only when the config's
        // button info asks for it.
        webView.setSwipeRefreshLayout(swipeRefreshLayout, false);

        //自定义网络错误页面********************************************
        webView.netErrorView = (QfqNetErrorView) view.findViewById(R.id.netErrorView);
        webView.netErrorView.reloadButton = (Button) view.findViewById(R.id.reloadPageBtn);
        //自定义网络错误页面********************************************

        backIv
                .setOnClickListener(backBtnAction());
        closeIv
                .setOnClickListener(closeBtnAction());
        refreshIv
                .setOnClickListener(rightBtnAction());

        webView.netErrorView.reloadButton.setOnClickListener(netErrorReloadAction());

        // On vivo devices with SDK 25 or lower, the client is set on the system WebView read by
        // reflection from the X5 WebView's declared field g. Any exception is swallowed, which
        // leaves no client set by this code. This client handles only page finish and link
        // overriding, so it neither fills mReffer nor shows the error view.
        if (DeviceUtils.getSdkVersion() <= 25 && DeviceUtils.isVivoOs()) {
            try {
                Field field = com.tencent.smtt.sdk.WebView.class.getDeclaredField("g");
                field.setAccessible(true);
                WebView myWebView = (WebView) field.get(webView);
                myWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView webView, String s) {
                        setLoadingDisplay(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);
                        super.onPageFinished(webView, s);
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                        // A link to another site opens outside, so no other site's page gets the JS bridges.
                        if ((url.startsWith("http") || url.startsWith("https"))
                                && TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(String.valueOf(webView.getUrl())).getHost())) {

                            // A same-host http or https link loads in this WebView, with a referer
                            // header only when mReffer is non-empty. For example, a link on host a
                            // from a page on host a stays here, while a link to host b goes to the
                            // intent below. Returning true tells the WebView this code handled the
                            // navigation.
                            HashMap<String, String> map = new HashMap<>();
                            if (!TextUtils.isEmpty(mReffer)) {
                                map.put("referer", mReffer);
                                QfqWebViewFragment.this.webView.loadUrl(url, map);
                            } else {
                                QfqWebViewFragment.this.webView.loadUrl(url, map);
                            }

                            return true;
                        }
                        // Links to other hosts and non-http schemes are handed to an ACTION_VIEW
                        // intent. When nothing resolves it, the user gets a "应用未安装" toast, and
                        // true is still returned so the WebView does not try to load the URL
                        // itself.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        if (intent.resolveActivity(context.getPackageManager()) == null) {
                            ToastUtil.showShort(context, "应用未安装");
                            return true;
                        }
                        // NEW_TASK with RESET_TASK_IF_NEEDED opens the target in its own task
                        // rather than on top of this activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        startActivity(intent);
                        return true;
                    }
                });
            } catch (Exception e) {

            }
        } else {
            // 设置WebViewClient
            webView.setWebViewClient(new com.tencent.smtt.sdk.WebViewClient() {

                @Override
                public void onPageFinished(com.tencent.smtt.sdk.WebView view, String s) {
                    // Hides the loading animation and stops any pull-to-refresh spinner once the
                    // page finishes.
                    setLoadingDisplay(View.GONE);
                    swipeRefreshLayout.setRefreshing(false);
                    super.onPageFinished(view, s);
                }

                @Override
                @TargetApi(21)
                public void onReceivedHttpError(com.tencent.smtt.sdk.WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                    super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
                }

                @Override
                public void onReceivedError(com.tencent.smtt.sdk.WebView dollWebView, WebResourceRequest webResRequest, WebResourceError com) {
                    super.onReceivedError(dollWebView, webResRequest, com);
                    // From API 23 this resource-error callback shows the error view, but only for
                    // main-frame requests, so a failing image or script does not replace the page.
                    // Below 23 the legacy overload handles it instead, so each error is shown by
                    // exactly one of the two paths.
                    if (Build.VERSION.SDK_INT >= 23 && webResRequest.isForMainFrame()) {
                        webView.showError(context, com.getErrorCode());
                    }
                }

                @Override
                public void onReceivedError(com.tencent.smtt.sdk.WebView dollWebView, int i, String s, String s1) {
                    super.onReceivedError(dollWebView, i, s, s1);
                    if (Build.VERSION.SDK_INT < 23) {
                        webView.showError(context, i);
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView webView, String url) {
                    // A link to another site opens outside, so no other site's page gets the JS bridges.
                    if ((url.startsWith("http") || url.startsWith("https"))
                            && TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(String.valueOf(webView.getUrl())).getHost())) {

                        HashMap<String, String> map = new HashMap<>();
                        if (!TextUtils.isEmpty(mReffer)) {
                            map.put("referer", mReffer);
                            webView.loadUrl(url, map);
                        } else {
                            webView.loadUrl(url, map);
                        }

                        return true;
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (intent.resolveActivity(context.getPackageManager()) == null) {
                        ToastUtil.showShort(context, "应用未安装");
                        return true;
                    }
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                    return true;
                }

                @Override
                public void onPageStarted(com.tencent.smtt.sdk.WebView view, String s, Bitmap bitmap) {
                    // Starting any load shows the loading animation and hides the error view, so a
                    // reload after an error clears it.
                    setLoadingDisplay(View.VISIBLE);
                    webView.netErrorView.setVisibility(View.GONE);
                    super.onPageStarted(view, s, bitmap);
                }

                @Nullable
                @Override
                public WebResourceResponse shouldInterceptRequest(com.tencent.smtt.sdk.WebView webView, WebResourceRequest webResourceRequest) {
                    String url = webResourceRequest.getUrl().toString();

                    Map<String, String> headers = webResourceRequest.getRequestHeaders();

                    // The key lookup is case-sensitive and matches only "Referer". It runs for
                    // every request, including subresources, so the latest request with that
                    // header wins.
                    if (headers.containsKey("Referer")) {

                        mReffer = headers.get("Referer");
                    }
                    // Returning the super result leaves every request to the WebView. This
                    // override only observes headers.
                    return super.shouldInterceptRequest(webView, webResourceRequest);
                }
            });
        }
        // 设置WebChromeClient
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String s, String s1) {
                // The callback is stored and answered later in onActivityResult when the chooser
                // returns.
                uploadMessage = valueCallback;
                openImageChooserActivity();
            }

            // Android  >= 5.0
            @Override
            public boolean onShowFileChooser(com.tencent.smtt.sdk.WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
                uploadMessageAboveL = valueCallback;
                openImageChooserActivity();
                // Returning true promises the WebView that uploadMessageAboveL will receive a
                // value, which onActivityResult does, with null on cancel.
                return true;
            }

            @Override
            public void onProgressChanged(com.tencent.smtt.sdk.WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });

        // Registers the JavaScript bridges after the clients are set, before any page is loaded by
        // loadUrl.
        initJsEvent();
    }


    /**
     * Saved state is preferred over arguments. When there is no saved state, getArguments must be
     * non-null. An empty or null config string leaves model null.
     */
    private void initModel(@Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        String pageModel = "";
        if (savedInstanceState != null) {
            pageModel = savedInstanceState.getString("ext_webView_pageconfig");
            fromUrl = savedInstanceState.getString("ext_webView_from_url");
        } else {
            pageModel = bundle.getString("ext_webView_pageconfig");
            fromUrl = bundle.getString("ext_webView_from_url");
        }
        if (!DeviceUtils.isEmptyString(fromUrl)) {
            // The non-empty fromUrl is passed under FROM_URL to MMKV's 䂰. getDefaultUrl later
            // reads that key.
            MMKV.defaultMMKV().䂰(FROM_URL, fromUrl);
        }
        if (!DeviceUtils.isEmptyString(pageModel)) {
            model = new Gson().fromJson(pageModel, QfqPageConfig.class);
        }
    }

    private void updatePageToolbarState() {

    }


    /**
     * Parses on the calling thread and posts the view changes to the UI thread, so it can be
     * called from any thread. An empty string keeps the current model unchanged.
     */
    @Override
    public void updatePageState(String pageModel) {
        if (DeviceUtils.isEmptyString(pageModel)) {
            return;
        }
        model = new Gson().fromJson(pageModel, QfqPageConfig.class);
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updatePageState(model);
            }
        });
    }

    /**
     * Applies the config to the status bar, toolbar offset, refresh button and pull-to-refresh.
     * Without button info, only the status bar and top margin change. Any exception, such as a
     * toolbar parent that is not a FrameLayout, is printed and the rest is skipped.
     */
    public void updatePageState(QfqPageConfig model) {
        if (model == null) {
            return;
        }

        try {
            setCusStatusBar();
            FrameLayout.LayoutParams lp1 = (FrameLayout.LayoutParams) toolbarRl.getLayoutParams();
            // The toolbar top margin takes one of two AdHelper values, depending on whether the
            // window is fullscreen.
            lp1.topMargin = AdHelper.isWindowFullscreen(context) ? AdHelper.getWindowFlags(context) : AdHelper.getWindowMode(context);
            toolbarRl.setLayoutParams(lp1);
            if (model.getButtonInfo() != null) {
                if (model.getButtonInfo().isHasRefresh()) {
                    refreshIv.setVisibility(View.VISIBLE);
                } else {
                    refreshIv.setVisibility(View.GONE);
                }
                // Without a swipe layout, the pull-to-refresh setting is skipped, after the
                // refresh button has already been set.
                if (swipeRefreshLayout == null) {
                    return;
                }
                if (model.getButtonInfo().hasPullToRefresh()) {
                    webView.setSwipeRefreshLayout(swipeRefreshLayout, true);
                    swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            // Pull-to-refresh does not reload natively. It asks the page to
                            // refresh itself through QFQ.pullToRefreshWeb(), and the spinner stops
                            // in onPageFinished.
                            webView.loadUrl("javascript:QFQ.pullToRefreshWeb()");
                        }
                    });
                } else {
                    webView.setSwipeRefreshLayout(swipeRefreshLayout, false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private View.OnClickListener backBtnAction() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back only within the WebView history. On the first page the button does
                // nothing and does not close the screen.
                if (webView.canGoBack()) {
                    webView.goBack();
                }
            }
        };
    }

    private View.OnClickListener closeBtnAction() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close ends the whole host activity, not just this fragment.
                context.finish();
            }
        };
    }

    private View.OnClickListener rightBtnAction() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rotate animation plays on the tapped icon while the WebView reloads
                // natively.
                Animation operatingAnim = AnimationUtils.loadAnimation(context, R.anim.qfq_360_anim_rotate);
                v.startAnimation(operatingAnim);
                webView.reload();

            }
        };
    }

    private View.OnClickListener netErrorReloadAction() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.reload();
            }
        };
    }

    // 文件上传相关****************************************************************************************************************************


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        // Only chooser results with a pending array callback are handled. A cancelled or empty
        // result delivers null, which tells the page no file was picked.
        if (requestCode != FILE_CHOOSER_RESULT_CODE
                || uploadMessageAboveL == null)
            return;
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // Multiple picks arrive as clip data, so three selected images give a
                // three-element array. When the intent also has a data string, the result becomes
                // that single Uri.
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
        // Clearing the callback lets the next onShowFileChooser store a fresh one.
        uploadMessageAboveL = null;
    }

    private void openImageChooserActivity() {
        // Only openable image content is offered. The fragment's own startActivityForResult routes
        // the result back to this fragment's onActivityResult.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
    }


    public void initJsEvent() {
        // The names QFQ, QFQ2019 and WebJsBridge become the page's global objects. The JavaScript
        // this class runs, such as QFQ.onHide() and QFQ2019.onQFQInBackground(), relies on them.
        webView.addJavascriptInterface(coEvent, "QFQ");
        webView.addJavascriptInterface(event, "QFQ2019"); // 广告SDK使用JsEvent WebAppBridge
        webView.addJavascriptInterface(new WebJsBridge(this), "WebJsBridge");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            // Returns quietly when no chooser callback is pending. The single-Uri result only
            // takes intent data when the result is RESULT_OK.
            if (null == uploadMessage && null == uploadMessageAboveL) return;
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
            // When both callbacks are set, the array callback is answered and the single one is
            // left untouched.
            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        } else if (requestCode == 17) {
            // Request code 17 repeats the running-app check with the info saved by the last
            // checkIsAppRunning call.
            checkIsAppRunning(runningInfo);
        }
    }

    /**
     * 定义方法checkIsAppRunning()，判断目标app是否在运行中
     */
    public void checkIsAppRunning(QfqRunningInfo runningInfo) {
        // Stored first, so the same info can be reused when a result with request code 17 comes
        // back.
        this.runningInfo = runningInfo;
        UsageAccessHelper.checkIsAppRunning(runningInfo, this);
    }

    // 文件上传相关****************************************************************************************************************************
    @Override
    public void callbackAction(String callName, int callNum) {
        // The number is passed as a quoted string. For example, callName onDone with callNum 2
        // runs javascript:onDone('2'). The load is posted to the UI thread because the WebView
        // must be driven from it.
        String jsStr = "javascript:" + callName + "('" + callNum + "')";
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getWebView().loadUrl(jsStr);
            }
        });
    }


    public void setCusStatusBar() {
        if (model != null && model.getStatusbar() != null) {
            // Status bar style is changed only when the config carries a status bar section, with
            // its dark flag.
            DeviceUtils.setStatusBarStyle(getActivity(), true, null, model.getStatusbar().isDark());
        }
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The WebView's pause and resume are forwarded only after the page has signalled ready
        // through onQfqReady.
        if (pageReady && webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (pageReady && webView != null) {
            webView.onPause();
        }
    }


    private void initReceiver() {
        // One CallbackReceive, holding the WebView and event, creates all three inner receivers.
        // LocalBroadcastManager delivers only broadcasts sent within this app's process, and
        // onDestroy unregisters each receiver.
        CallbackReceive callbackReceive = new CallbackReceive(webView, event);
        //下载广播
        downloadReceiver = callbackReceive.new DownloadReceiver();
        IntentFilter downloadIntentFilter = new IntentFilter();
        downloadIntentFilter.addAction("qufenqian.sdk.ad:action_download_broad_cast");
        LocalBroadcastManager.getInstance(context).registerReceiver(downloadReceiver, downloadIntentFilter);

        //分享广播
        wxShareResultReceiver = callbackReceive.new WxShareResultReceiver();
        IntentFilter wxShareIntentFilter = new IntentFilter();
        wxShareIntentFilter.addAction("THIRD_APP_TO_QFQ_SDK_WXSHARE_BROASTRECEIVE");
        LocalBroadcastManager.getInstance(context).registerReceiver(wxShareResultReceiver, wxShareIntentFilter);

        //壁纸广播
        wallpaperReceiver = callbackReceive.new WallpaperReceiver();
        IntentFilter wallpaperFilter = new IntentFilter();
        wallpaperFilter.addAction("WALLPAPER_OPEN_SUCCESS");
        LocalBroadcastManager.getInstance(context).registerReceiver(wallpaperReceiver, wallpaperFilter);
    }

    @Override
    public void onQfqReady() {
        // Only the first ready signal counts. If webOnShow was called before readiness, onShow()
        // is replayed once on the UI thread. For example, webOnShow sets the count to 1 and sends
        // nothing, then onQfqReady sends onShow().
        if (!pageReady) {
            pageReady = true;
            if (onShowCount > 0) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:onShow()");
                    }
                });
            }
        }
    }

    public void webOnShow() {
        // Counts every show. Once the page is ready, each call runs onShow() directly.
        onShowCount++;
        if (webView != null && pageReady && onShowCount > 0) {
            webView.loadUrl("javascript:onShow()");
        }
    }

    public void webOnHide() {
        // Unlike webOnShow, the hide call does not wait for the page to be ready.
        if (webView != null) {
            webView.loadUrl("javascript:QFQ.onHide()");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


    private void loadPage() {
        if (hasLoadPage) {
            return;
        }
        // With no config, the default URL is loaded. With a config, fromUrl is loaded.
        if (model == null) {
            webView.loadUrl(getDefaultUrl());
        } else {
            webView.loadUrl(fromUrl);
        }
        hasLoadPage = true;
    }

    private void loadUrl() {
        // 用户信息为空时先请求用户信息再加载页面
        if (AdManager.getUserCallback().getUser() == null) {
            // Both the success and error callbacks load the page, so a failed user request only
            // adds a toast. hasLoadPage keeps the load to one even if both callbacks were to fire.
            AdManager.getUserCallback().requestUser(new UserCallback.Listener() {
                @Override
                public void onSuccess(QfqUserInfo userInfo, String nextStep) {
                    loadPage();

                }

                @Override
                public void onError(String errorMsg) {
                    ToastUtil.showShort(context, errorMsg);
                    loadPage();
                }
            });
        } else {
            loadPage();
        }
    }

    /**
     * 移除消息监听 消息中转相关
     */
    private void removeListener() {
        // Mirrors registerMessageListener, which only registers when fromUrl is non-empty and sets
        // mNotificationName.
        if (mNotificationName != null && !DeviceUtils.isEmptyString(fromUrl)) {
            EventCenter.getInstance().removeByKey(mNotificationName);
            EventCenter.getInstance().removeByKey("NOTIFICATION_QFQ_IN_BACKGROUND" + mNotificationName);
        }
    }

    private void registerMessageListener() {
        if (!DeviceUtils.isEmptyString(fromUrl)) {
            // Both keys come from fromUrl's md5 hex. The second key has the
            // NOTIFICATION_QFQ_IN_BACKGROUND prefix.
            mNotificationName = RequestSigner.md5Hex(fromUrl);
            EventCenter.getInstance().register(mNotificationName, new EventCenter.Callback2() {
                @Override
                public void onResult(String jsFunc) {
                    // Passes the received function name and this page's fromUrl to
                    // QFQ.onDialogButtonClick as two quoted string arguments.
                    webView.loadUrl("javascript:QFQ.onDialogButtonClick('" + jsFunc + "','" + fromUrl + "')");
                }
            });

            EventCenter.getInstance().register("NOTIFICATION_QFQ_IN_BACKGROUND" + mNotificationName, new EventCenter.Callback2() {
                @Override
                public void onResult(String jsFunc) {
                    // The received value is not used here. Any event on this key only calls
                    // QFQ2019.onQFQInBackground().
                    webView.loadUrl("javascript:QFQ2019.onQFQInBackground()");
                }
            });
        }

    }

    private String getDefaultUrl() {
        // The order is the MMKV FROM_URL value when non-empty, then testApiUrl when appConfig
        // exists and getAdConfig is true, and otherwise apiUrl.
        String defaultUrl = ServerUrls.apiUrl;
        String localUrl = null;
        String cacheUrl = MMKV.defaultMMKV().decodeString(FROM_URL);
        if (!DeviceUtils.isEmptyString(cacheUrl)) {
            return cacheUrl;
        } else {
            if (AdSdkManager.getInstance().appConfig != null && AdSdkManager.getInstance().appConfig.getAdConfig()) {
                localUrl = ServerUrls.testApiUrl;
            } else {
                localUrl = defaultUrl;
            }
            return localUrl;
        }
    }

    @Override
    public void onVideoAdClose(String adID) {
        // The three video callbacks pass the WebView to VideoJsBridge, which notifies the page.
        VideoJsBridge.notifyVideoClose(webView, adID);
    }

    @Override
    public void onVideoAdError() {
        VideoJsBridge.notifyVideoError(webView);
    }

    @Override
    public void rewardVideoCloseCallback() {
        VideoJsBridge.notifyRewardClose(webView);
    }


    @Override
    public Activity getWebViewModuleActivity() {
        return context;
    }


    @Override
    public void pullVideoWithDialog(int dialogType, String json) {
        // Type 1 and type 2 each parse their own model and open their own dialog activity with the
        // model as an extra. Other types and empty JSON do nothing.
        if (dialogType == 1) {
            if (!DeviceUtils.isEmptyString(json)) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    QfqPullVideoDialogModel dialogModel = new QfqPullVideoDialogModel();
                    dialogModel.jsonToObject(jsonObject);
                    if (!DeviceUtils.isEmptyString(json)) {
                        Intent intent = new Intent();
                        intent.putExtra("ext_pull_video_dialog_model", dialogModel);
                        intent.setClass(getActivity(), QfqVideoDialog1Activity.class);
                        startActivity(intent);
                    }
                    // The ad is shown after adConfig.time seconds, or after 3 seconds when time is
                    // 0 or less. For example, time 5 gives 5000 ms and time 0 gives 3000 ms.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            coEvent.showVideoAdWithType(dialogModel.adConfig.adType, dialogModel.adConfig.adCode, null);
                        }
                    }, (dialogModel.adConfig.time > 0 ? dialogModel.adConfig.time : 3) * 1000);
                } catch (Exception e) {
                    // A JSON or model error is printed, and the page is told the video failed
                    // through onVideoAdError.
                    e.printStackTrace();
                    notifyPullVideoError();
                }

            }
        } else if (dialogType == 2) {
            if (!DeviceUtils.isEmptyString(json)) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    QfqPullVideoDialog2Model dialog2Model = new QfqPullVideoDialog2Model();
                    dialog2Model.jsonToObject(jsonObject);
                    if (!DeviceUtils.isEmptyString(json)) {
                        Intent intent = new Intent();
                        intent.putExtra("ext_pull_video_dialog_2_model", dialog2Model);
                        intent.setClass(getActivity(), QfqVideoDialog2Activity.class);
                        startActivity(intent);
                    }
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            coEvent.showVideoAdWithType(dialog2Model.adConfig.adType, dialog2Model.adConfig.adCode, null);
                        }
                    }, (dialog2Model.adConfig.time > 0 ? dialog2Model.adConfig.time : 3) * 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                    notifyPullVideoError();
                }

            }
        }
    }


    private void notifyPullVideoError() {
        // Runs onVideoAdError on the UI thread, so the page notification happens there.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onVideoAdError();
            }
        });
    }

    /**
     * Showing starts the frame animation, creating the drawable on first use and reusing it after.
     * It also posts a hide after 5000 ms, so the animation stops even when onPageFinished never
     * arrives. Hiding stops the animation, and any exception is printed.
     */
    private void setLoadingDisplay(int visibility) {
        try {
            loadingIv.setVisibility(visibility);
            if (loadingIv.getVisibility() == View.VISIBLE) {
                if (animationDrawable == null) {
                    animationDrawable = new StringUtils(getResources(), R.drawable.qfq_loading);
                }
                loadingIv.setImageDrawable(animationDrawable);
                animationDrawable.start();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The handler callback is sent back to the UI thread through runOnUiThread
                        // before touching the view.
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setLoadingDisplay(View.GONE);
                            }
                        });
                    }
                }, 5000);
            } else {
                animationDrawable.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Activity getCurrentActivity() {
        // This accessor and the next give ad code the host activity and this fragment.
        return context;
    }

    @Override
    public Fragment getCurrentFragment() {
        return this;
    }
}
