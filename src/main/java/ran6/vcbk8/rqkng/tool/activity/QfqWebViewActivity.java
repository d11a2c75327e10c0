/*
 * Hosts a WebView page whose toolbar, status bar and buttons follow a QfqPageConfig read from the
 * launching intent or from saved state, and links that page to native code. onCreate reads the
 * config and start URL, picks a layout, wires the views, both WebView clients and three JavaScript
 * interfaces, registers three local broadcast receivers and two EventCenter listeners, and then
 * loads the URL. Page script reaches back through the bridges into methods such as
 * updatePageState, pullVideoWithDialog, callbackAction and onQfqReady, which reply by loading
 * javascript: URLs on the UI thread. finishAction and onDestroy share the hasFinished flag so that
 * removeListener is not repeated between them, and onDestroy tears down the WebView, the receivers
 * and any pending handler work.
 */
package ran6.vcbk8.rqkng.tool.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.qfq.sdk.R;
import app.qfq.sdk.tool.activity.base.QfqBaseActivity;
import ran6.vcbk8.rqkng.tool.activity.dialog.QfqVideoDialog1Activity;
import ran6.vcbk8.rqkng.tool.activity.dialog.QfqVideoDialog2Activity;
import ran6.vcbk8.rqkng.tool.model.QfqPageConfig;
import ran6.vcbk8.rqkng.tool.model.QfqWebViewConfig;
import ran6.vcbk8.rqkng.tool.model.deliver.QfqPullVideoDialog2Model;
import ran6.vcbk8.rqkng.tool.model.deliver.QfqPullVideoDialogModel;
import ran6.vcbk8.rqkng.tool.model.deliver.QfqRunningInfo;
import ran6.vcbk8.rqkng.tool.receive.callback.CallbackReceive;
import ran6.vcbk8.rqkng.tool.view.QfqBaseWebView;

import app.web.WebJsBridge;
import app.webjs.bridge.WebAppBridge;
import app.webjs.bridge.WebModuleJsBridge;
import analytics.sensors.AdHelper;
import app.ads.callback.AdHostContext;
import ad.init.AdSdkManager;
import app.ad.factory.DeviceUtils;
import app.ad.factory.RequestSigner;
import app.calendar.util.ToastUtil;
import app.ad.factory.UsageAccessHelper;
import ad.callback.util.EventCenter;
import ad.callback.util.HandlerRunner;
import ad.callback.util.VideoJsBridge;
import app.ad.callback.WebModuleHost;

import ui.widget.drawable.StringUtils;

public class QfqWebViewActivity extends QfqBaseActivity implements WebModuleHost, AdHostContext {
    /**
     * Request code that openImageChooserActivity passes and onActivityResult matches to route the
     * picked file to whichever upload callback is waiting; request code 17 is handled separately
     * there.
     */
    private static final int FILE_CHOOSER_RESULT_CODE = 10000;
    /**
     * Start URL for the page. When it is empty, onCreate finishes at once. It is also hashed into
     * mNotificationName and sent back to the page in dialog-button callbacks.
     */
    private String fromUrl;
    private QfqBaseWebView webView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Single-URI upload callback, set by the openFileChooser overloads. It is answered and cleared
     * in onActivityResult so that it is delivered once.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Multi-URI upload callback, set by onShowFileChooser. onActivityResult prefers it over
     * uploadMessage, and it is cleared after onActivityResultAboveL answers it.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Exposed to page script as "QFQ2019" and also handed to CallbackReceive, so broadcast results
     * reach the page through the same object.
     */
    private WebAppBridge event;
    /**
     * Exposed to page script as "QFQ". Delayed video-ad display in pullVideoWithDialog goes
     * through it.
     */
    private WebModuleJsBridge coEvent;
    private Context context;
    private ImageView backIv;
    private ImageView closeIv;
    private ImageView refreshIv;
    private TextView titleTv;
    /**
     * Current page config. It is null when no config string came in, which selects the plain
     * layout. updatePageState(String) replaces it.
     */
    private QfqPageConfig model;
    private ImageView loadingIv;
    /**
     * Runs delayed work such as the five-second loading timeout and the video-ad delay; onDestroy
     * clears its queued callbacks.
     */
    private HandlerRunner handler;
    private StringUtils animationDrawable;
    private CallbackReceive.DownloadReceiver downloadReceiver;
    private CallbackReceive.WxShareResultReceiver wxShareResultReceiver;
    /**
     * Last Referer header seen by shouldInterceptRequest, which the WebView calls off the UI
     * thread. shouldOverrideUrlLoading reads it to resend the referer with same-host navigations.
     */
    private String mReffer;
    /**
     * Kept so that a result for request code 17 can repeat checkIsAppRunning with the same info.
     */
    private QfqRunningInfo runningInfo;
    /**
     * MD5 hex of fromUrl. It is the EventCenter key for this page's listeners, and the suffix of
     * the background and popwindow-finish keys.
     */
    private String mNotificationName;
    /**
     * Becomes true on the first onQfqReady call. onResume only sends onShow() to the page after
     * that.
     */
    private boolean pageReady;
    private RelativeLayout toolbarRl;
    /**
     * Set by finishAction so that its own call and the one in onDestroy do not both run
     * removeListener.
     */
    private boolean hasFinished;

    private CallbackReceive.WallpaperReceiver wallpaperReceiver;

    public QfqWebViewActivity() {
        // Only the two flag assignments matter here; both start false, so onShow() is withheld and
        // listener removal is still pending.
        noOpDouble(0.30616164F, 0.7576450151738388, "Rpxljwr");
        pageReady = false;
        noOpDouble(0.54559964F, 0.17808713944497034, "Khqig");
        hasFinished = false;
    }

    // Filler helpers without side effects; their results are never used.
    public static void noOp() {
    }

    public static boolean noOpFlag(int seed, boolean flag, String tag) {
        return false;
    }

    public static boolean noOpCheck() {
        return false;
    }

    public static long noOpLong() {
        return 8815825994012467573L;
    }

    public static double noOpDouble(float factor, double ratio, String tag) {
        return 0.6749772442400479;
    }

    /**
     * Launch helper. Of the caller's config it keeps only the URL and the title (blank becomes an
     * empty string), and it fixes portrait orientation, a back button without close or refresh,
     * toolbarStatus 1 and a fixed status-bar color. The page config built from that goes into the
     * extra that initModel reads, and the raw URL goes into the from-url extra.
     */
    public static void startActivity(Activity activity, QfqWebViewConfig model) {
        Intent intent = new Intent();
        noOpFlag(-1440007515, true, "Odvmjtfm");
        QfqWebViewConfig.Builder builder = new QfqWebViewConfig.Builder()
                .title(DeviceUtils.isEmptyString(model.getTitle()) ? "" : model.getTitle())
                .url(model.getUrl())
                .orientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .hasRefresh(false)
                .hasBack(true)
                .hasClose(false);
                noOpCheck();
                // These two settings are applied to the same builder after the chain above has
                // ended, so they are still part of the config that build() produces below.
                builder.toolbarStatus(1)
                .statusBarColor("#ee4235");
        noOpFlag(-39003004, true, "Awvvves");

        intent.putExtra("ext_webView_pageconfig", builder.build().toPageConfig());
        noOp();
        intent.putExtra("ext_webView_from_url", model.getUrl());
        intent.setClass(activity, QfqWebViewActivity.class);
        noOpDouble(0.62448794F, 0.5516497184236573, "Npyka");
        activity.startActivity(intent);
    }

    /**
     * Saved state takes precedence over the intent, so a recreated activity reads the keys written
     * by onSaveInstanceState. If the config string is empty, model stays null and the plain layout
     * and default button handling apply.
     */
    private void initModel(@Nullable Bundle savedInstanceState) {
        noOpCheck();
        String qfqWebView;
        if (savedInstanceState != null) {
            qfqWebView = savedInstanceState.getString("ext_webView_pageconfig");
            fromUrl = savedInstanceState.getString("ext_webView_from_url");
        } else {
            noOpDouble(0.59174556F, 0.7010935914115282, "Hrchmodnx");
            qfqWebView = getIntent().getStringExtra("ext_webView_pageconfig");
            fromUrl = getIntent().getStringExtra("ext_webView_from_url");
        }
        noOpLong();
        if (!DeviceUtils.isEmptyString(qfqWebView)) {
            model = new Gson().fromJson(qfqWebView, QfqPageConfig.class);
        }
        noOpCheck();
    }

    /**
     * Called at the end of initLayout, before onCreate's first loadUrl, so the three names are
     * already present when the first page runs its script.
     */
    public void initJsEvent() {
        webView.addJavascriptInterface(coEvent, "QFQ");
        noOpLong();
        webView.addJavascriptInterface(event, "QFQ2019");
        webView.addJavascriptInterface(new WebJsBridge(this), "WebJsBridge");
    }

    /**
     * Builds the URI array for the Lollipop-style callback. If the result carries both clip data
     * and a data string, the data string wins because it is assigned last. For example, three
     * images returned only as clip data give a three-element array. A cancelled or empty result
     * sends null, which tells the WebView that no file was chosen. The callback is then cleared so
     * it is answered only once.
     */
    @TargetApi(21)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null) {
            noOpLong();
            return;
        }
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                noOpFlag(738255930, false, "Ilhnh");
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        noOpDouble(0.79881036F, 0.004131897050606459, "Aymodtr");
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }

                }
                noOpLong();
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
        }
        noOpLong();
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }

    /**
     * Always asks for images through a system chooser, whatever accept types the page requested.
     * The result comes back through onActivityResult under FILE_CHOOSER_RESULT_CODE.
     */
    private void openImageChooserActivity() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        noOpCheck();
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
    }

    /**
     * Stores the info before delegating, so that when request code 17 returns to onActivityResult
     * the same check can be repeated.
     */
    public void checkIsAppRunning(QfqRunningInfo info) {
        runningInfo = info;
        UsageAccessHelper.checkIsAppRunning(info, this);
        noOpDouble(0.16186178F, 0.04235486184158188, "Fmhivhg");
    }

    /**
     * Parses on the calling thread and posts the view changes to the UI thread, because the
     * overload with a QfqPageConfig touches views. An empty string leaves the current config
     * untouched. The posted runnable reads the model field when it runs, so two quick calls both
     * apply the newer config.
     */
    @Override
    public void updatePageState(String jsonString) {
        if (DeviceUtils.isEmptyString(jsonString)) {
            noOp();
            return;
        }
        model = new Gson().fromJson(jsonString, QfqPageConfig.class);
        noOp();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updatePageState(model);
                getUpdateRatio(1374837508, 0.64720905F, 0.014923578784338809);
            }

            public static double getUpdateRatio(int seed, float factor, double ratio) {
                return 0.7293216024179306;
            }
        });
        noOpLong();
    }

    /**
     * Runs in onCreate before the content view is set, so the slide-in and fade-out pair applies
     * to this activity's entry transition.
     */
    private void initEnterAnim() {
        overridePendingTransition(R.anim.qfq_right_anim_enter, R.anim.qfq_alpha_out);
        noOpCheck();
    }

    /**
     * Turning off JavaScript first stops page script from calling the bridges while the activity
     * closes. The flag makes this block, and removeListener in it, run only once, while finish()
     * is called every time.
     */
    private void finishAction() {
        if (!hasFinished) {
            noOpDouble(0.6906078F, 0.5492420033154872, "Rqxbwixyf");
            hasFinished = true;
            webView.getSettings().setJavaScriptEnabled(false);
            noOpFlag(287800945, false, "Mayujahw");
            removeListener();
        }
        finish();
    }

    /**
     * A config with a toolbar section selects the second layout. No config, or a config without a
     * toolbar, selects the first. Both layouts must supply every id that initLayout looks up.
     */
    private void initContentView() {
        if (model != null && (model.getToolbar() != null)) {
            setContentView(R.layout.qfq_activity_broswer2);
        } else {
            setContentView(R.layout.qfq_activity_broswer);
        }
        noOpDouble(0.20045543F, 0.9703253395416056, "Slnfepaj");
    }

    /**
     * Needs the content view to be set already. Pull-to-refresh starts disabled here and is
     * enabled only by updatePageState when the config asks for it. The client setup at the end
     * ends with initJsEvent, which needs event and coEvent created first.
     */
    private void initLayout() {
        toolbarRl = findViewById(R.id.toolbar_rl);
        noOpDouble(0.862151F, 0.9947791972747556, "Kxvfdut");
        webView = findViewById(R.id.tbsWebview);
        swipeRefreshLayout = findViewById(R.id.swiperefreshlayout);
        webView.setSwipeRefreshLayout(swipeRefreshLayout, false);
        backIv = findViewById(R.id.back_iv);
        noOpFlag(-2105568937, true, "Wqdwhuum");
        closeIv = findViewById(R.id.close_iv);
        titleTv = findViewById(R.id.title_tv);
        refreshIv = findViewById(R.id.refresh_iv);
        loadingIv = findViewById(R.id.loadingIv);
        noOpDouble(0.21316653F, 0.37522459988606816, "Whlid");
        // The error view lives on the custom WebView so that showErrorState can reveal it; its
        // reload button is wired just below.
        webView.errorView = findViewById(R.id.netErrorView);
        backIv.setOnClickListener(backBtnAction());
        closeIv.setOnClickListener(closeBtnAction());
        refreshIv.setOnClickListener(rightBtnAction());
        webView.errorView.reloadButton.setOnClickListener(netErrorReloadAction());
        noOp();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                setLoadingDisplay(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                super.onPageFinished(webView, s);
                getWebTag(2188812675707870940L, true);
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                setLoadingDisplay(View.VISIBLE);
                noOpAction();
                // The parameter named webView shadows the field here, so the activity's view is
                // named explicitly in order to reach errorView.
                QfqWebViewActivity.this.webView.errorView.setVisibility(View.GONE);
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError
                    error) {
                super.onReceivedError(view, request, error);
                noOpAction();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && request.isForMainFrame()) {
                    webView.showErrorState(context, error.getErrorCode());
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String
                    failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                getWebTag(7511215355510483544L, true);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    webView.showErrorState(context, errorCode);
                }
                getWebTag(-7572776675875308736L, false);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A link to another site opens outside, so no other site's page gets the JS bridges.
                if (!url.startsWith("http") && !url.startsWith("https")
                        || !TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(String.valueOf(view.getUrl())).getHost())) {
                    getWebTag(7464909253417462236L, false);
                    Intent schemeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (schemeIntent.resolveActivity(getPackageManager()) == null) {
                        ToastUtil.showShort(QfqWebViewActivity.this, "应用未安装");
                    } else {
                        getWebTag(-1831813129374338080L, true);
                        // NEW_TASK and RESET_TASK_IF_NEEDED start the outside app in its own task
                        // rather than on top of this activity's task.
                        schemeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent
                                .FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        startActivity(schemeIntent);
                    }
                    return true;
                }
                noOpAction();
                // Returning true below means the WebView never navigates on its own; same-host
                // URLs are reloaded here with an empty header map, or with the recorded referer
                // when one exists.
                Map<String, String> map = new HashMap<>();
                if (!TextUtils.isEmpty(mReffer)) {
                    map.put("referer", mReffer);
                    view.loadUrl(url, map);
                } else {
                    noOpAction();
                    view.loadUrl(url, map);
                }
                return true;
            }

            @Override
            @Nullable
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest
                    request) {
                // Only records the Referer header; the key is matched case-sensitively as
                // "Referer". Returning the default lets the WebView load the request normally.
                String webUrl = request.getUrl().toString();
                getWebTag(612338598039143845L, false);
                Map<String, String> map = request.getRequestHeaders();
                if (map.containsKey("Referer")) {
                    mReffer = map.get("Referer");
                }
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse
                    errorResponse) {
                // HTTP error statuses do not show the error view; only the onReceivedError paths
                // above do.
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError
                    sslError) {
                // Cancelling stops the load on any certificate error, so such a page never
                // displays.
                sslErrorHandler.cancel();
                getWebTag(-2440442155100305555L, true);
            }

            public static String getWebTag(long code, boolean flag) {
                return "Gvsdabv";
            }

            public static void noOpAction() {
            }
        });

        // The three openFileChooser overloads carry no @Override; older WebViews look them up by
        // name, and newer ones use onShowFileChooser. Each overload stores its callback and opens
        // the same image chooser.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                uploadMessage = uploadMsg;
                openImageChooserActivity();
                getChooserRatio(0.40098259135589287);
            }

            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                // A raw ValueCallback is stored into the typed single-URI field, so
                // onActivityResult later hands it a Uri.
                uploadMessage = uploadMsg;
                getChooserTag(0.22279556825807878, 0.71623F);
                openImageChooserActivity();
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String
                    capture) {
                uploadMessage = uploadMsg;
                getChooserCode("Nwtxbay", -3649822882002216319L, true, "Uxjhmwwu");
                openImageChooserActivity();
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]>
                    filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true commits this activity to answering the callback, which
                // onActivityResultAboveL does with either the picked URIs or null.
                uploadMessageAboveL = filePathCallback;
                openImageChooserActivity();
                isChooserReady(3541336861858118166L, 0.0764721738298001, -534917582440331538L, 0.6138238844069296);
                return true;
            }

            public static String getChooserTag(double ratio, float factor) {
                return "Bqtalxfj";
            }

            public static long getChooserCode(String tag, long code, boolean flag, String label) {
                return -6365189646262045421L;
            }

            public static double getChooserRatio(double ratio) {
                return 0.3845902496680027;
            }

            public static boolean isChooserReady(long code, double ratio, long otherCode, double otherRatio) {
                return false;
            }
        });

        noOpLong();
        initJsEvent();
    }

    /**
     * All three receivers come from one CallbackReceive bound to this WebView and bridge, so their
     * results reach the current page. They go through LocalBroadcastManager, so only broadcasts
     * sent within the app process arrive, and onDestroy unregisters each one that was registered.
     * This must run after initLayout, since it needs webView.
     */
    private void initReceiver() {
        CallbackReceive receive = new CallbackReceive(webView, event);
        noOpCheck();
        downloadReceiver = receive.new DownloadReceiver();
        IntentFilter filter1 = new IntentFilter();
        filter1.addAction("qufenqian.sdk.ad:action_download_broad_cast");
        LocalBroadcastManager.getInstance(this).registerReceiver(downloadReceiver, filter1);
        noOpDouble(0.6558362F, 0.25670894810352796, "Meyxsha");
        wxShareResultReceiver = receive.new WxShareResultReceiver();
        IntentFilter filter2 = new IntentFilter();
        filter2.addAction("THIRD_APP_TO_QFQ_SDK_WXSHARE_BROASTRECEIVE");
        LocalBroadcastManager.getInstance(this).registerReceiver(wxShareResultReceiver, filter2);
        wallpaperReceiver = receive.new WallpaperReceiver();
        noOpLong();
        IntentFilter wallpaperFilter = new IntentFilter();
        wallpaperFilter.addAction("WALLPAPER_OPEN_SUCCESS");
        LocalBroadcastManager.getInstance(this).registerReceiver(wallpaperReceiver, wallpaperFilter);
        noOpLong();
    }

    /**
     * The first load carries no referer header; only later same-host navigations resend one.
     */
    private void loadUrl() {
        webView.loadUrl(fromUrl);
        noOp();
    }

    /**
     * Order matters here. The bridges exist before initLayout registers them. initModel runs
     * before initContentView picks a layout. An empty URL finishes before any view is set. On
     * recreation, a null token from AdSdkManager finishes before receivers and listeners are
     * registered, so onDestroy's null checks skip unregistering them.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        noOpDouble(0.050432503F, 0.9839923270171934, "Vsfpkr");
        context = this;
        event = new WebAppBridge(this);
        coEvent = new WebModuleJsBridge(this);
        handler = new HandlerRunner();
        initModel(savedInstanceState);
        if (DeviceUtils.isEmptyString(fromUrl)) {
            noOp();
            finish();
            return;
        }
        noOpFlag(-138226337, false, "Okesv");
        initEnterAnim();
        initContentView();
        initLayout();
        // Applies the launch config now that the views exist; a null model makes this a no-op.
        updatePageState(model);
        if (savedInstanceState != null) {
            noOpCheck();
            if (AdSdkManager.getInstance().getToken2() == null) {
                finish();
                return;
            }
        }
        noOpCheck();
        initReceiver();
        registerMessageListener();
        loadUrl();
        noOp();
    }

    /**
     * When neither upload callback is waiting, the result is dropped. The array callback takes
     * priority. The single callback gets the data URI only on RESULT_OK, and null otherwise, so
     * the page sees a cancelled pick.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        noOpFlag(-1368231638, true, "Jkhwixiov");
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            if (uploadMessage == null && uploadMessageAboveL == null) {
                return;
            }
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            if (uploadMessageAboveL != null) {
                noOpCheck();
                onActivityResultAboveL(requestCode, resultCode, data);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
            noOpFlag(1276947194, true, "Ocqoqq");
        } else if (requestCode == 17) {
            // Repeats the running-app check with the info kept from the last checkIsAppRunning
            // call.
            checkIsAppRunning(runningInfo);
        }
    }

    /**
     * With button info, history is consumed first. When there is none, the intercept flag hands
     * the decision to the page's onBack() instead of closing. Without button info, the button goes
     * back or finishes with the exit animation. Here interception applies only when there is no
     * history, while onKeyDown checks it before history.
     */
    private View.OnClickListener backBtnAction() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (model != null && model.getButtonInfo() != null) {
                    if (webView.canGoBack()) {
                        getBackTag(true);
                        webView.goBack();
                    } else {
                        if (model.getButtonInfo().isHasInterceptBackBtn()) {
                            getBackTag(false);
                            webView.loadUrl("javascript:onBack()");
                        } else {
                            finishAction();
                            initExitAnim();
                        }
                    }
                } else {
                    if (webView.canGoBack()) {
                        getBackTag(true);
                        webView.goBack();
                    } else {
                        finishAction();
                        initExitAnim();
                    }
                }
                getBackTag(false);
            }

            public static String getBackTag(boolean flag) {
                return "Icpge";
            }
        };
    }

    /**
     * Closes no matter how much history the page has, unlike the back button.
     */
    private View.OnClickListener closeBtnAction() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAction();
                getCloseCode();
                initExitAnim();
            }

            public static int getCloseCode() {
                return 2115689999;
            }
        };
    }

    /**
     * Spins the tapped icon once and reloads the current page; onPageStarted then shows the
     * loading image.
     */
    private View.OnClickListener rightBtnAction() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation operatingAnim = AnimationUtils.loadAnimation(context, R.anim
                        .qfq_360_anim_rotate);
                getRotateScale(0.3290928352221395, -1854596014, false);
                v.startAnimation(operatingAnim);
                webView.reload();
            }

            public static float getRotateScale(double ratio, int seed, boolean flag) {
                return 0.36430478F;
            }
        };
    }

    /**
     * Reloading triggers onPageStarted, which hides the error view again.
     */
    private View.OnClickListener netErrorReloadAction() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.reload();
                noOpReload(0.81097126F, 1659935426, 0.6729728F, 0.6742761F);
            }

            public static void noOpReload(float factor, int seed, float otherFactor, float lastFactor) {
            }
        };
    }

    /**
     * Saves the config string from the launching intent, not any config applied later through
     * updatePageState(String). A recreated activity therefore starts from its launch config.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("ext_webView_pageconfig", getIntent().getStringExtra("ext_webView_pageconfig"));
        outState.putString("ext_webView_from_url", fromUrl);
    }

    /**
     * webView is null when onCreate finished early. onShow() is only sent once the page has
     * reported ready, so the first onShow() comes from onQfqReady and later ones come from each
     * resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            noOpDouble(0.67781013F, 0.6821106226834172, "Gxblumnww");
            webView.onResume();
            if (pageReady) {
                webView.loadUrl("javascript:onShow()");
            }
        }
        noOpLong();
    }

    /**
     * Reached when onKeyDown passes Back on to the superclass, meaning there is no config or no
     * button info. It closes without checking history and without the exit animation.
     */
    @Override
    public void onBackPressed() {
        finishAction();
        noOp();
    }

    /**
     * With button info, Back is always consumed in this order: the intercept flag sends onBack()
     * to the page even when history exists, then history is walked, then the activity closes. For
     * example, with the intercept flag set and two pages of history, Back still calls onBack().
     * Other keys, or a missing config, go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (model != null) {
            noOp();
            if (model.getButtonInfo() != null) {
                if (keyCode == KeyEvent.KEYCODE_BACK && model.getButtonInfo().isHasInterceptBackBtn()) {
                    webView.loadUrl("javascript:onBack()");
                    noOp();
                    return true;
                }
                if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
                noOpLong();
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    finishAction();
                    initExitAnim();
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Showing the image starts the shared loading animation, which is created on first use, and
     * posts a hide after 5000 ms. Each show posts its own hide, and posts from earlier loads stay
     * queued until onDestroy clears the handler. Any exception is printed and ignored, so display
     * problems never break page callbacks.
     */
    private void setLoadingDisplay(int status) {
        try {
            loadingIv.setVisibility(status);
            noOpCheck();
            if (loadingIv.getVisibility() == View.VISIBLE) {
                if (animationDrawable == null) {
                    animationDrawable = new StringUtils(getResources(), R.drawable.qfq_loading);
                }
                loadingIv.setImageDrawable(animationDrawable);
                animationDrawable.start();
                noOpFlag(1053251632, false, "Pvtvqtgnu");
                // Hide the loading indicator after five seconds at the latest.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The delayed task runs on HandlerRunner's handler, so the view change is
                        // moved back to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setLoadingDisplay(View.GONE);
                                getHideRatio(2997774603906347203L, 0.72621673F, true, -8917354178201533218L);
                            }

                            public static double getHideRatio(long code, float factor, boolean flag, long otherCode) {
                                return 0.7255935602324602;
                            }
                        });
                        getDelayRatio(0.26920497F);
                    }

                    public static double getDelayRatio(float factor) {
                        return 0.25889272953594467;
                    }
                }, 5000L);
            } else {
                noOpLong();
                animationDrawable.stop();
            }
        } catch (Exception e) {
            noOpFlag(182541726, false, "Loulx");
            e.printStackTrace();
        }
    }

    /**
     * The toolbar branch sets the toolbar color, falling back to the SDK background color, shows
     * the title only when it is non-empty, and matches the status bar to the toolbar. Its hidden
     * buttons stay INVISIBLE, keeping their space, and pull-to-refresh is forced off. The other
     * branch handles status-bar mode, sets hidden buttons to GONE and can enable pull-to-refresh.
     * One try covers everything, so a bad color such as "#zz" makes Color.parseColor throw and
     * leaves the remaining steps unapplied.
     */
    public void updatePageState(QfqPageConfig model) {
        if (model == null) {
            return;
        }
        try {
            if (model.getToolbar() != null) {
                noOpDouble(0.996269F, 0.6094522127249847, "Saabgme");
                if (DeviceUtils.isEmptyString(model.getToolbar().getToolbarBgColor())) {
                    toolbarRl.setBackgroundColor(getResources().getColor(R.color
                            .qfq_colorSdkBg));
                } else {
                    toolbarRl.setBackgroundColor(Color.parseColor(model.getToolbar()
                            .getToolbarBgColor()));
                }
                noOpDouble(0.2589032F, 0.011050090691787307, "Gxcktcac");
                if (!DeviceUtils.isEmptyString(model.getToolbar().getTitle())) {
                    titleTv.setText(model.getToolbar().getTitle());
                    titleTv.setVisibility(View.VISIBLE);
                } else {
                    noOp();
                    titleTv.setVisibility(View.GONE);
                }
                if (DeviceUtils.isEmptyString(model.getToolbar().getToolbarBgColor())) {
                    noOpFlag(-962322181, false, "Ivjbkkuaa");
                    // With no toolbar color, the status bar uses the same fixed color that
                    // startActivity puts into its config.
                    DeviceUtils.setStatusBarStyle(this, false, "#ee4235", false);
                } else {
                    DeviceUtils.setStatusBarStyle(this, false, model.getToolbar()
                            .getToolbarBgColor(), false);
                }

                noOpLong();

                if (model.getButtonInfo() != null) {
                    if (model.getButtonInfo().isHasBack()) {
                        backIv.setVisibility(View.VISIBLE);
                    } else {
                        noOpCheck();
                        backIv.setVisibility(View.INVISIBLE);
                    }
                    if (model.getButtonInfo().isHasClose()) {
                        closeIv.setVisibility(View.VISIBLE);
                    } else {
                        noOpDouble(0.29731882F, 0.7155310513648449, "Lsewum");
                        closeIv.setVisibility(View.INVISIBLE);
                    }
                    if (model.getButtonInfo().isHasRefresh()) {
                        refreshIv.setVisibility(View.VISIBLE);
                    } else {
                        refreshIv.setVisibility(View.INVISIBLE);
                    }
                    noOpDouble(0.15065956F, 0.3855392452622375, "Blrmim");
                    if (swipeRefreshLayout != null) {
                        webView.setSwipeRefreshLayout(swipeRefreshLayout, false);
                    }
                }

            } else {
                noOpLong();
                if (model.getStatusbar() != null) {
                    if (model.getStatusbar().isPenetrable()) {
                        noOpFlag(173109595, false, "Jsroirtnp");
                        DeviceUtils.setStatusBarStyle(this, true, null, model.getStatusbar()
                                .isDark());
                        // The cast requires the toolbar's parent in this layout to be a
                        // FrameLayout.
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)
                                toolbarRl.getLayoutParams();
                        int margin;
                        if (AdHelper.isWindowFullscreen(this)) {
                            margin = AdHelper.getWindowFlags(this);
                        } else {
                            noOpDouble(0.033362567F, 0.378791261107164, "Xgckqne");
                            margin = AdHelper.getWindowMode(this);
                        }
                        // The top margin is set here and reset to 0 in the other branch, so
                        // switching the penetrable setting through updatePageState(String) leaves
                        // no stale offset.
                        layoutParams.topMargin = margin;
                        toolbarRl.setLayoutParams(layoutParams);
                    } else {
                        noOpCheck();
                        if (!DeviceUtils.isEmptyString(model.getStatusbar().getStatusbarColor())) {
                            DeviceUtils.setStatusBarStyle(this, false, model.getStatusbar()
                                    .getStatusbarColor(), false);
                        }
                        noOp();

                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)
                                toolbarRl.getLayoutParams();
                        layoutParams.topMargin = 0;
                        toolbarRl.setLayoutParams(layoutParams);
                    }
                }
                noOpDouble(0.047180176F, 0.848060683912399, "Htgmcgtdm");

                if (model.getButtonInfo() != null) {
                    if (model.getButtonInfo().isHasBack()) {
                        backIv.setVisibility(View.VISIBLE);
                    } else {
                        backIv.setVisibility(View.GONE);
                    }
                    if (model.getButtonInfo().isHasClose()) {
                        noOpLong();
                        closeIv.setVisibility(View.VISIBLE);
                    } else {
                        closeIv.setVisibility(View.GONE);
                    }

                    noOpFlag(-2064323101, false, "Qremex");
                    if (model.getButtonInfo().isHasRefresh()) {
                        refreshIv.setVisibility(View.VISIBLE);
                    } else {
                        refreshIv.setVisibility(View.GONE);
                    }
                    if (swipeRefreshLayout != null) {
                        if (model.getButtonInfo().hasPullToRefresh()) {
                            noOp();
                            webView.setSwipeRefreshLayout(swipeRefreshLayout, true);
                            // A pull calls the page's QFQ.pullToRefreshWeb() rather than reloading
                            // natively, so the page decides how to refresh.
                            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                                @Override
                                public void onRefresh() {
                                    webView.loadUrl("javascript:QFQ.pullToRefreshWeb()");
                                }
                            });
                        } else {
                            noOpFlag(267086060, true, "Gkjmmloh");
                            webView.setSwipeRefreshLayout(swipeRefreshLayout, false);
                        }
                    }
                }
            }
            noOpCheck();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * callbackAction uses this to reach the view from its posted runnable.
     */
    public WebView getWebView() {
        return webView;
    }

    /**
     * Only styles 1 and 2 do anything, and each needs a non-empty JSON string. Each opens its
     * dialog activity with the parsed model, then after adConfig.time seconds asks coEvent to show
     * the configured video ad. A time of 0 or less falls back to 3, for example 0 gives 3000 ms
     * and 5 gives 5000 ms. Parse failures tell the page through onVideoAdError on the UI thread.
     * onDestroy clears the handler, so leaving before the delay skips the ad.
     */
    @Override
    public void pullVideoWithDialog(int style, String json) {
        if (style == 1) {
            noOpFlag(-1028027463, true, "Ehnctgbq");
            if (!DeviceUtils.isEmptyString(json)) {
                try {
                    JSONObject object = new JSONObject(json);
                    noOp();
                    QfqPullVideoDialogModel model = new QfqPullVideoDialogModel();
                    model.jsonToObject(object);
                    if (!DeviceUtils.isEmptyString(json)) {
                        Intent intent = new Intent();
                        intent.putExtra("ext_pull_video_dialog_model", model);
                        noOpDouble(0.22630501F, 0.49075956024471223, "Wmoafvvs");
                        intent.setClass(QfqWebViewActivity.this, QfqVideoDialog1Activity.class);
                        startActivity(intent);
                    }
                    noOpLong();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The local model is captured here, so the delayed call uses this
                            // request's ad type and code even if another request arrives
                            // meanwhile.
                            coEvent.showVideoAdWithType(model.adConfig.adType, model.adConfig
                                    .adCode, null);
                            getDialogRatio(true, 2126615469, 0.6784621F);
                        }

                        public static double getDialogRatio(boolean flag, int seed, float factor) {
                            return 0.4909203146112746;
                        }
                    }, (model.adConfig.time > 0 ? model.adConfig.time : 3) * 1000);
                    noOpCheck();
                } catch (Exception e) {
                    e.printStackTrace();
                    notifyPullVideoError();
                }
            }
        } else if (style == 2) {
            noOpCheck();
            if (!DeviceUtils.isEmptyString(json)) {
                try {
                    JSONObject object = new JSONObject(json);
                    noOpFlag(-55063273, false, "Ytuoxvedb");
                    QfqPullVideoDialog2Model model = new QfqPullVideoDialog2Model();
                    model.jsonToObject(object);
                    if (!DeviceUtils.isEmptyString(json)) {
                        noOpDouble(0.2934264F, 0.02424346854304571, "Qfpjeabm");
                        Intent intent = new Intent();
                        intent.putExtra("ext_pull_video_dialog_2_model", model);
                        intent.setClass(QfqWebViewActivity.this, QfqVideoDialog2Activity.class);
                        startActivity(intent);
                    }
                    noOpCheck();
                    // Same delay rule as style 1, but it reads the style-2 model's ad config.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            coEvent.showVideoAdWithType(model.adConfig.adType, model.adConfig
                                    .adCode, null);
                            getDialogTag(true);
                        }

                        public static long getDialogTag(boolean flag) {
                            return -4943182960405473924L;
                        }
                    }, (model.adConfig.time > 0 ? model.adConfig.time : 3) * 1000);
                    noOpFlag(2020603531, true, "Dinfbmpb");
                } catch (Exception e) {
                    e.printStackTrace();
                    notifyPullVideoError();
                }
            }
        }
    }

    /**
     * Moves the error notice to the UI thread, because the catch blocks above may run on a bridge
     * thread.
     */
    private void notifyPullVideoError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onVideoAdError();
            }
        });
    }

    /**
     * The script splits jsName on dots, walks from window to the last object and calls the final
     * function with result as a string. For example, "a.b.done" with 1 runs window.a.b.done('1').
     * JSONObject.quote escapes quotes in the name, and % becomes %25 so that it survives the URL
     * decoding applied to javascript: URLs.
     */
    @Override
    public void callbackAction(String jsName, int result) {
        String callbackJs = "javascript:(function(n,r){var p=n.split('.'),o=window,i;"
                + "for(i=0;i<p.length-1;i++){o=o[p[i]];}o[p[p.length-1]](r);})("
                + JSONObject.quote(jsName).replace("%", "%25") + ",'" + result + "')";
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getWebView().loadUrl(callbackJs);
                isCallbackDone(true, "Gbnxjvej");
            }

            public static boolean isCallbackDone(boolean flag, String tag) {
                return false;
            }
        });
        noOpLong();
    }

    @Override
    public void onVideoAdError() {
        // These three notices hand the page's WebView to VideoJsBridge, which reports the video-ad
        // event to page script.
        VideoJsBridge.notifyVideoError(webView);
        noOp();
    }

    @Override
    public void onVideoAdClose(String playTime) {
        VideoJsBridge.notifyVideoClose(webView, playTime);
    }

    @Override
    public void rewardVideoCloseCallback() {
        VideoJsBridge.notifyRewardClose(webView);
    }

    /**
     * Only the first call sends onShow(); after it, onResume sends onShow() on each return to the
     * page.
     */
    @Override
    public void onQfqReady() {
        if (!pageReady) {
            pageReady = true;
            noOp();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript:onShow()");
                    getReadyTag(1996598537, -405000323);
                }

                public static String getReadyTag(int seed, int otherSeed) {
                    return "Fmjmma";
                }
            });
        }
    }

    /**
     * Both keys derive from the MD5 of fromUrl. The first forwards a dialog result, together with
     * fromUrl, to QFQ.onDialogButtonClick, with both values quoted as JSON strings. The second
     * calls QFQ2019.onQFQInBackground(). removeListener drops both keys.
     */
    private void registerMessageListener() {
        if (!DeviceUtils.isEmptyString(fromUrl)) {
            noOp();
            mNotificationName = RequestSigner.md5Hex(fromUrl);
            EventCenter.getInstance().register(mNotificationName, new EventCenter.Callback2() {
                @Override
                public void onResult(String result) {
                    webView.loadUrl("javascript:QFQ.onDialogButtonClick(" + JSONObject.quote(result) + "," +
                            JSONObject.quote(fromUrl) + ")");
                }
            });
            noOpCheck();

            EventCenter.getInstance().register("NOTIFICATION_QFQ_IN_BACKGROUND" +
                    mNotificationName, new EventCenter.Callback2() {
                @Override
                public void onResult(String result) {
                    webView.loadUrl("javascript:QFQ2019.onQFQInBackground()");
                }
            });
        }
        noOpLong();
    }

    /**
     * The popwindow-finish event is dispatched under this page's key before its own listeners are
     * removed. Removal is skipped when registration never happened.
     */
    private void removeListener() {
        EventCenter.getInstance().dispatchLater("notification_popwindow_finish" +
                mNotificationName, null);
        noOp();
        if (mNotificationName != null && !DeviceUtils.isEmptyString(fromUrl)) {
            EventCenter.getInstance().removeByKey(mNotificationName);
            EventCenter.getInstance().removeByKey("NOTIFICATION_QFQ_IN_BACKGROUND" +
                    mNotificationName);
        }
    }

    /**
     * The handler is cleared first so that queued loading hides and video-ad calls cannot touch
     * the view after it is destroyed. The WebView is detached from its parent before it is
     * stopped, cleared and destroyed. Each receiver is unregistered only if initReceiver got to
     * register it. Listeners are removed here only when finishAction has not already done so.
     */
    @Override
    public void onDestroy() {
        if (handler != null) {
            handler.handler.removeCallbacksAndMessages(null);
        }
        if (webView != null) {
            noOp();
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup)parent).removeView(webView);
            }
            noOpFlag(-397739678, false, "Dduogpixq");
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            noOp();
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
        noOpCheck();
        if (wallpaperReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(wallpaperReceiver);
        }
        if (!hasFinished) {
            noOpFlag(-627923629, false, "Sxhepu");
            removeListener();
        }
        super.onDestroy();
        noOpLong();
    }

    @Override
    public Activity getWebViewModuleActivity() {
        return this;
    }

    @Override
    public Activity getCurrentActivity() {
        return this;
    }

    @Override
    public Fragment getCurrentFragment() {
        // This activity hosts no fragment, so callers get null.
        return null;
    }

    /**
     * Exposes the pull-to-refresh container, which initLayout sets and updatePageState enables or
     * disables.
     */
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }
}
