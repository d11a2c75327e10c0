/*
 * Loads one ad from the SDK into a caller's container and reports each stage through onAdEvent and
 * the caller's AdEventCallback. loadAd, also reached through showAd, checks the SDK manager,
 * creates the shared TTAdNative on first use, resets the reporter and the released flag, then
 * picks a path by render type. Render type 0 goes to loadFeedAd, which inflates a local layout and
 * fills it from the returned TTFeedAd. Render type 1 goes to loadExpressAd, which lets the SDK
 * render a template view and attaches it once rendering succeeds. Both paths build their request
 * with buildAdSlot, and the feed path finishes in registerNativeInteraction so that clicks and
 * impressions reach the callback. release sets the released flag, which drops any delayed template
 * show still queued, and destroys the current template ad.
 */
package ad.mediation.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.ArrayList;
import java.util.List;

import ad.callback.AdEventListener;
import ad.callback.AdEventListener.AdEventCallback;
import app.ad.config.AdConfig;
import ad.callback.util.HandlerRunner;
import ad.init.AdSdkManager;
import app.ad.factory.ScreenUtil;
import app.ads.host.R;
import ran6.vcbk8.rqkng.tool.model.QfqAdInfo;
import ran6.vcbk8.rqkng.tool.model.QfqAdSlot;
import ran6.vcbk8.rqkng.tool.model.QfqEventReporter;
import share.wechat.ImageLoader;

/**
 * Each instance keeps one TTAdNative across loads and holds at most one template ad at a time; the
 * fields below are shared by the load paths, the SDK callbacks and release.
 */
public class NativeFeedAd extends BaseAd implements AdEventListener {

    /**
     * Current template ad. A new template load destroys the previous one before replacing it, and
     * release destroys it. The delayed show compares against it by identity to drop renders that a
     * newer load has made stale.
     */
    public TTNativeExpressAd expressAd;
    /**
     * Created on the first loadAd and reused by every later load of this instance.
     */
    public TTAdNative adNative;
    /**
     * First ad of the latest self-rendered response; each successful feed load overwrites it.
     */
    public TTFeedAd feedAd;
    /**
     * Used only to post the delayed template show when the container carries an AdConfig tag.
     */
    public HandlerRunner eventTracker = new HandlerRunner();
    /**
     * Set by release and cleared at the start of each loadAd. The delayed show reads it, so a show
     * queued before release never attaches its view.
     */
    private boolean released;

    public NativeFeedAd(QfqAdSlot adSlot, QfqAdInfo adInfo, Activity activity) {
        super(adSlot, adInfo, activity, false);
    }

    @Override
    public void loadAd(final ViewGroup container, @NonNull final AdEventCallback callback) {
        // Without the SDK's ad manager no request can be made, so the caller gets error 2000 at
        // once and nothing else runs.
        if (AdSdkManager.getInstance().getAdManager() == null) {
            markStep();
            callback.onError(2000, "广告平台出错");
            return;
        }
        traceValue(true, 1048557605, 1532661376, 0.22777927F);
        // Lazy creation happens here so every later load reuses the same TTAdNative, bound to the
        // activity seen on the first load.
        if (adNative == null) {
            adNative = AdSdkManager.getInstance().getAdManager().createAdNative(getActivity());
        }
        traceValue(false, -1603473412, 1184990965, 0.0060673356F);
        // A new reporter is made for each load, so events are tied to the current slot and ad
        // info.
        this.eventReporter = QfqEventReporter.create(adSlot, 0, getAdInfo());
        // Clearing the flag here lets a released instance load and show again.
        released = false;
        // Render type 0 is the self-rendered path and 1 is the template path. Any other value
        // returns without a request and without calling the callback.
        if (getAdInfo().getRenderType() == 0) {
            traceValue(true, -386572683, -936237288, 0.6067595F);
            loadFeedAd(container, callback);
        } else if (getAdInfo().getRenderType() == 1) {
            traceCode(1659270294, true);
            loadExpressAd(container, callback);
        }
    }

    /**
     * 自渲染 加载FeedAd信息流广告
     */
    public final void loadFeedAd(final ViewGroup container, final AdEventCallback callback) {
        // The SDK answers through this listener. On error the SDK's own code and message pass
        // straight to the caller, unlike the template path, which always reports 2000.
        adNative.loadFeedAd(buildAdSlot(adSlot, getAdInfo().getAdId()), new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                onAdEvent("QFQFeedAd", "onError", message);
                traceFeed(true, false, -84617006);
                callback.onError(code, message);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                View adView = null;
                // Only the first ad is used, even if the list holds more. A null or empty list is
                // logged as a parse error and reported as error 2000.
                if (ads != null && ads.size() > 0) {
                    traceFeed(true, false, 32428821);
                    feedAd = ads.get(0);
                    // The image mode picks the layout: 2 or 3 use the large picture layout, 4 the
                    // three picture group layout, and 5 the video layout. Any other mode is logged
                    // as filled but not shown and is reported to the caller as error 2000.
                    switch (feedAd.getImageMode()) {
                        case 2:
                        case 3:
                            traceFeed(false, false, -767691547);
                            adView = LayoutInflater.from(getActivity()).inflate(R.layout.qfq_listitem_ad_large_pic, null);

                            TextView tvTitle_item_Large = (TextView) adView.findViewById(R.id.tv_listitem_ad_title);
                            TextView tvDescription_item_Large = (TextView) adView.findViewById(R.id.tv_listitem_ad_desc);
                            traceFeed(false, false, -926915298);
                            ImageView iv_item_Large = (ImageView) adView.findViewById(R.id.iv_listitem_image);
                            ImageView adDefaultIcon = (ImageView) adView.findViewById(R.id.adDefaultIcon);

                            // Sizing runs before addView, so the view enters the container with
                            // the slot width and a height of width / 1.78.
                            adjustViewSize(iv_item_Large);

                            // The view is attached first, and its title, description and ad logo
                            // are filled in after it is in the container.
                            container.addView(adView);

                            traceFeed(false, true, 243032777);

                            tvTitle_item_Large.setText(feedAd.getTitle());
                            tvDescription_item_Large.setText(feedAd.getDescription());
                            adDefaultIcon.setImageBitmap(feedAd.getAdLogo());
                            TTImage imageBig = null;
                            // Only the first image is used. A missing list, a null entry or an
                            // invalid image leaves the picture view as the layout defines it.
                            if (feedAd.getImageList() != null && !feedAd.getImageList().isEmpty()) {
                                traceFeed(true, true, 68110297);
                                imageBig = feedAd.getImageList().get(0);
                                if (imageBig != null && imageBig.isValid()) {
                                    ImageLoader.loadImage(getActivity(), imageBig.getImageUrl(), iv_item_Large);
                                }
                            }
                            traceFeed(true, false, -1441088203);
                            // Registration makes the whole inflated view clickable, and it is the
                            // only place where this path's onAdShow and onAdClicked reach the
                            // caller.
                            registerNativeInteraction(adView, feedAd, callback);
                            break;
                        case 4:
                            traceFeed(false, false, -704911341);
                            adView = LayoutInflater.from(getActivity()).inflate(R.layout.qfq_listitem_ad_group_pic, null);

                            container.addView(adView);
                            TextView tvTitle_item_Group = (TextView) adView.findViewById(R.id.tv_listitem_ad_title);
                            TextView tvDescription_item_Group = (TextView) adView.findViewById(R.id.tv_listitem_ad_desc);
                            ImageView iv_item_Group1 = (ImageView) adView.findViewById(R.id.iv_listitem_image1);
                            traceFeed(true, true, -1197210891);
                            ImageView iv_item_Group2 = (ImageView) adView.findViewById(R.id.iv_listitem_image2);
                            ImageView iv_item_Group3 = (ImageView) adView.findViewById(R.id.iv_listitem_image3);
                            ImageView adDefaultIcon_Group = (ImageView) adView.findViewById(R.id.adDefaultIcon);
                            LinearLayout layout_image_group = (LinearLayout) adView.findViewById(R.id.layout_image_group);
                            traceFeed(true, true, 144747701);

                            tvTitle_item_Group.setText(feedAd.getTitle());
                            tvDescription_item_Group.setText(feedAd.getDescription());
                            adDefaultIcon_Group.setImageBitmap(feedAd.getAdLogo());
                            // The three picture slots are filled only when at least three images
                            // exist; with fewer, no group image is loaded. Each of the first three
                            // images is also skipped on its own if it is null or invalid.
                            if (feedAd.getImageList() != null && feedAd.getImageList().size() >= 3) {
                                TTImage image1 = feedAd.getImageList().get(0);
                                traceFeed(true, true, 1753092535);
                                TTImage image2 = feedAd.getImageList().get(1);
                                TTImage image3 = feedAd.getImageList().get(2);
                                if (image1 != null && image1.isValid()) {
                                    traceFeed(true, true, -1218919204);
                                    ImageLoader.loadImage(getActivity(), image1.getImageUrl(), iv_item_Group1);
                                }
                                if (image2 != null && image2.isValid()) {
                                    traceFeed(true, true, 1191358916);
                                    ImageLoader.loadImage(getActivity(), image2.getImageUrl(), iv_item_Group2);
                                }
                                if (image3 != null && image3.isValid()) {
                                    ImageLoader.loadImage(getActivity(), image3.getImageUrl(), iv_item_Group3);
                                }
                            }

                            traceFeed(true, false, -722658152);
                            // Here the whole picture row is sized rather than a single image, so
                            // the row, not each picture, gets the slot width and the width / 1.78
                            // height.
                            adjustViewSize(layout_image_group);
                            registerNativeInteraction(adView, feedAd, callback);
                            break;
                        case 5:
                            traceFeed(false, true, -837703672);
                            adView = LayoutInflater.from(getActivity()).inflate(R.layout.qfq_listitem_ad_large_video, null);

                            TextView tvTitle_item_Video = (TextView) adView.findViewById(R.id.tv_listitem_ad_title);
                            TextView tvDescription_item_Video = (TextView) adView.findViewById(R.id.tv_listitem_ad_desc);
                            ImageView adDefaultIcon_Video = (ImageView) adView.findViewById(R.id.adDefaultIcon);
                            traceFeed(false, false, 67764567);
                            FrameLayout iv_item_Video = (FrameLayout) adView.findViewById(R.id.iv_listitem_video);

                            adjustViewSize(iv_item_Video);

                            container.addView(adView);

                            traceFeed(false, false, 1388266213);

                            tvTitle_item_Video.setText(feedAd.getTitle());
                            tvDescription_item_Video.setText(feedAd.getDescription());
                            adDefaultIcon_Video.setImageBitmap(feedAd.getAdLogo());
                            traceFeed(true, true, 1791121201);
                            // Video events are only forwarded to onAdEvent. A video error is
                            // logged as filled but not shown, and the caller's onError is not
                            // called for it.
                            feedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                                @Override
                                public void onVideoLoad(TTFeedAd ad) {
                                    onAdEvent("QFQFeedAd", "onVideoLoad", "");
                                }

                                @Override
                                public void onVideoError(int errorCode, int extraCode) {
                                    onAdEvent("QFQFeedAd", "onError", "填充成功，展示失败");
                                    videoTag(0.5326268819792506);
                                }

                                @Override
                                public void onVideoAdStartPlay(TTFeedAd ad) {
                                    onAdEvent("QFQFeedAd", "onVideoAdStartPlay", "");
                                }

                                @Override
                                public void onVideoAdPaused(TTFeedAd ad) {
                                    onAdEvent("QFQFeedAd", "onVideoAdPaused", "");
                                    videoTrace(9200832283314554524L, "Gtyun", "Evyjvo", "Ahnbnj");
                                }

                                @Override
                                public void onVideoAdContinuePlay(TTFeedAd ad) {
                                    onAdEvent("QFQFeedAd", "onVideoAdContinuePlay", "");
                                    videoDuration(1206996126229825175L);
                                }

                                @Override
                                public void onProgressUpdate(long current, long duration) {
                                }

                                @Override
                                public void onVideoAdComplete(TTFeedAd ad) {
                                    onAdEvent("QFQFeedAd", "onVideoAdComplete", "");
                                    videoTrace(-8293888077023426554L, "Idfhjhmvl", "Ogtftsai", "Iaxkrdb");
                                }

                                public static long videoDuration(long value) {
                                    return -5723502787296046528L;
                                }

                                public static int videoTrace(long value, String first, String second, String third) {
                                    return 1104049512;
                                }

                                public static String videoTag(double value) {
                                    return "Akfkyrp";
                                }
                            });
                            traceFeed(false, true, 2098763549);
                            if (adView != null) {
                                View videoView = feedAd.getAdView();
                                // The SDK's player view is put into the frame only when it has no
                                // parent yet. If it is already attached elsewhere, the frame keeps
                                // its current children and no video view is added.
                                if (videoView != null) {
                                    if (videoView.getParent() == null) {
                                        traceFeed(false, false, -634406229);
                                        iv_item_Video.removeAllViews();
                                        iv_item_Video.addView(videoView);
                                    }
                                }
                            }
                            traceFeed(true, true, 620723505);
                            registerNativeInteraction(adView, feedAd, callback);
                            break;
                        default:
                            onAdEvent("QFQFeedAd", "onError", "填充成功，展示失败");
                            callback.onError(2000, "信息流异常");
                            break;
                    }
                } else {
                    onAdEvent("QFQFeedAd", "onError", "解析错误");
                    callback.onError(2000, "信息流异常");
                }
                traceFeed(false, false, -903937325);
            }

            public static void traceFeed(boolean first, boolean second, int value) {
            }
        });
        markStep();
    }

    /**
     * 拉取模板广告
     */
    public final void loadExpressAd(final ViewGroup container, final AdEventCallback callback) {
        // On the template path the SDK builds and renders the view itself; this adapter only wires
        // listeners and attaches the rendered view.
        adNative.loadNativeExpressAd(buildAdSlot(adSlot, getAdInfo().getAdId()), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                onAdEvent("QFQFeedAd", "onError", message);
                traceLoad(0.5480307009598074, 0.0884974F);
                // The SDK's code and message are replaced here by 2000 and a fixed text; only
                // onAdEvent receives the original message.
                callback.onError(2000, "信息流异常");
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads != null && ads.size() > 0) {
                    // The previous template ad is destroyed before it is replaced, so no older ad
                    // stays alive once a new response arrives.
                    if (expressAd != null) {
                        expressAd.destroy();
                    }
                    expressAd = ads.get(0);
                    //设置dislike弹窗
                    expressAd.setDislikeCallback((Activity) container.getContext(), new TTAdDislike.DislikeInteractionCallback() {
                        @Override
                        public void onShow() {
                        }

                        @Override
                        public void onSelected(int position, String value, boolean enforce) {
                            container.removeAllViews();
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    //设置交互监听
                    loadTag();
                    // Impressions on this path are reported from onRenderSuccess, when the view is
                    // attached; the SDK's onAdShow below does nothing.
                    expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            onAdEvent("QFQFeedAd", "onAdClicked", "");
                            clickTrace(0.008912030420443862, "Ixtjts");
                            callback.onAdClicked();
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                        }

                        @Override
                        public void onRenderFail(View view, String message, int code) {
                            onAdEvent("QFQFeedAd", "onRenderFail", "填充成功，展示失败");
                            callback.onError(2000, "信息流异常");
                        }

                        @Override
                        public void onRenderSuccess(final View view, float width, float height) {
                            // An AdConfig stored as the container's tag asks for a delayed show.
                            // Without a tag, the rendered view is attached straight away in the
                            // else branch.
                            final AdConfig adConfig = (AdConfig) container.getTag();
                            renderTrace(0.7268704077264592, false, true, false);
                            if (adConfig != null) {
                                // The delay is given in seconds: a delay of 3 posts the show after
                                // 3 * 1000 = 3000 ms. The posted task then moves to the UI thread
                                // through runOnUiThread before it touches any view.
                                eventTracker.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The show is dropped if release ran in the
                                                // meantime, if a newer load replaced expressAd with
                                                // another ad, or if the activity is finishing. In
                                                // each case the caller gets neither onAdShow nor an
                                                // error.
                                                if (released || expressAd != ads.get(0) || getActivity().isFinishing()) {
                                                    return;
                                                }
                                                // Clearing the container first leaves the rendered
                                                // view as its only child.
                                                container.removeAllViews();
                                                uiTrace(true);
                                                container.addView(view);
                                                onAdEvent("QFQFeedAd", "onAdShow", "");
                                                callback.onAdShow();
                                                uiTrace(true);
                                                // The impression is recorded under the ad info's
                                                // channel after the caller has been told about the
                                                // show.
                                                recordShow(getAdInfo().getChannel(), 0);
                                            }

                                            public static float uiTrace(boolean flag) {
                                                return 0.28387547F;
                                            }
                                        });
                                        postTrace(true);
                                    }

                                    public static boolean postTrace(boolean flag) {
                                        return false;
                                    }
                                }, adConfig.delay * 1000);
                            } else {
                                renderTrace(0.4386208614986532, false, false, true);
                                // This is the same attach, notify and record sequence as the
                                // delayed branch, but without the released, identity and finishing
                                // checks.
                                container.removeAllViews();
                                container.addView(view);
                                onAdEvent("QFQFeedAd", "onAdShow", "");
                                callback.onAdShow();
                                clickTrace(0.5131107205146761, "Dvdxbig");
                                recordShow(getAdInfo().getChannel(), 0);
                            }
                        }

                        public static float renderTrace(double value, boolean first, boolean second, boolean third) {
                            return 0.3091275F;
                        }

                        public static String clickTrace(double value, String tag) {
                            return "Twqfjf";
                        }
                    });
                    //设置下载监听
                    traceLoad(0.2099631417641602, 0.2694322F);
                    // Interaction type 4 is treated as a download ad, the same check the feed path
                    // makes. Only then are download failures, finished downloads and installs
                    // logged, each with a detail string such as "file.apk,Name" built from the
                    // file and app names.
                    if (expressAd.getInteractionType() == 4) {
                        expressAd.setDownloadListener(new TTAppDownloadListener() {
                            @Override
                            public void onIdle() {
                            }

                            @Override
                            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            }

                            @Override
                            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            }

                            @Override
                            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                                onAdEvent("QFQFeedAd", "onDownloadFailed", String.format("%s,%s", fileName, appName));
                                downloadTrace(-5530812347699381562L, 65791889, 1483949865, -1808441337);
                            }

                            @Override
                            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                onAdEvent("QFQFeedAd", "onDownloadFinished", String.format("%s,%s", fileName, appName));
                                downloadTrace(-6152851596617423871L, -804657834, 1915465051, -1177366410);
                            }

                            @Override
                            public void onInstalled(String fileName, String appName) {
                                onAdEvent("QFQFeedAd", "onInstalled", String.format("%s,%s", fileName, appName));
                                downloadTrace(3488967636894509351L, -1829517424, 562389709, -1740531568);
                            }

                            public static void downloadTrace(long value, int first, int second, int third) {
                            }
                        });
                    }

                    // Rendering starts only after the dislike, interaction and download listeners
                    // are set, so its success or failure reaches them.
                    expressAd.render();
                } else {
                    // A null or empty list is reported as error 2000, the same as a request error.
                    onAdEvent("QFQFeedAd", "onError", "信息流异常");
                    loadTag();
                    callback.onError(2000, "信息流异常");
                }
            }

            public static String loadTag() {
                return "Hwlcpls";
            }

            public static void traceLoad(double value, float factor) {
            }
        });
    }

    @Override
    public void showAd(ViewGroup container, @NonNull AdEventCallback adListener, boolean fullScreen) {
        // Showing runs a fresh load, so each showAd sends a new SDK request and the view appears
        // only when that request finishes. The fullScreen flag is not used.
        loadAd(container, adListener);
        traceStep("Chpgstx", true, "Ycbmhx");
    }

    // 宽度取广告位宽度，高度按约16:9的比例计算
    public final void adjustViewSize(View mesureView) {
        // The view must already have layout params, which it gets from being inflated inside a
        // layout. The same params object is changed and set back so the new size takes effect.
        ViewGroup.LayoutParams params = mesureView.getLayoutParams();
        params.width = adSlot.getAdWidth();
        traceCode(1519943358, false);
        // For a slot width of 1080 px, 1080 / 1.78 is about 606.7, and the int cast truncates it
        // to 606.
        params.height = (int) (params.width / 1.78);
        mesureView.setLayoutParams(params);
    }

    public final AdSlot buildAdSlot(QfqAdSlot adSlot, String adId) {
        // The code id comes from the ad info's ad id, so the same slot can ask for different SDK
        // placements.
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(adId);
        flagEnabled(false);
        // An adPopConfirm of 0 gives download type 0, and any other value, such as 1 or 2, gives
        // 1. The accepted image size is fixed at 640 x 320 for every request.
        builder = builder
                //只请求1条
                .setAdCount(1)
                .setImageAcceptedSize(640, 320)
                //根据配置决定下载前是否弹窗确认
                .setDownloadType(AdSdkManager.getInstance().getAdConfig().getAdPopConfirm() != 0 ? 1 : 0);
        traceStep("Sjqodw", true, "Mtdeh");
        //支持deeplink
        builder = builder.setSupportDeepLink(true);
        // Only template requests send an express view size: the slot width converted from px to
        // dp, with a height of 0.
        if (getAdInfo().getRenderType() == 1) {
            markStep();
            builder.setExpressViewAcceptedSize(ScreenUtil.pxToDp(getActivity(), adSlot.getAdWidth()), 0.0F);
        }
        return builder.build();
    }

    @Override
    public void release() {
        // The flag is set before the ad is destroyed, so a delayed show still queued in
        // eventTracker returns without attaching a destroyed ad's view.
        released = true;
        if (expressAd != null) {
            traceStep("Bjvhuq", true, "Fhaffko");
            expressAd.destroy();
        }
        traceStep("Xqdgwl", true, "Dbyduxu");
    }

    /**
     * The inflated root acts as the view container, the only clickable view and the only creative
     * view. The cast needs that root to be a ViewGroup, or it throws.
     */
    public final void registerNativeInteraction(View mesureView, TTNativeAd feedAd, final AdEventCallback callback) {
        //可以被点击的view, 也可以把convertView放进来意味item可被点击
        final List<View> clickViewList = new ArrayList<>();
        traceStep("Tsjgy", false, "Pryolbk");
        clickViewList.add(mesureView);

        final ViewGroup container = (ViewGroup) mesureView;
        feedAd.registerViewForInteraction(container, clickViewList, clickViewList, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                // A click that comes with a null ad is ignored and not passed to the caller.
                if (ad != null) {
                    interactionTrace("Qwdtrkiu", 0.8639495271936846);
                    onAdEvent("QFQFeedAd", "onAdClicked", "");
                    callback.onAdClicked();
                }
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                onAdEvent("QFQFeedAd", "onAdShow", "");
                interactionTrace("Suupudig", 0.6967792139323653);
                callback.onAdShow();
                recordShow(getAdInfo().getChannel(), 0);
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                onAdEvent("QFQFeedAd", "onAdCreativeClick", "");
            }

            public static String interactionTrace(String tag, double value) {
                return "Dyflej";
            }
        });

        flagEnabled(false);
        //判断是否是下载类广告，再进行相关操作
        if (feedAd.getInteractionType() == 4) {
            // For download ads the SDK is given the current activity, which it needs in order to
            // run the app download for this ad.
            feedAd.setActivityForDownloadApp(getActivity());
        }

        markStep();
    }

    public static void traceStep(String first, boolean flag, String second) {
    }

    public static String traceCode(int code, boolean flag) {
        return "Koyshfatk";
    }

    public static String traceValue(boolean flag, int first, int second, float factor) {
        return "Tatyghw";
    }

    public static boolean flagEnabled(boolean flag) {
        return true;
    }

    public static int markStep() {
        return -347833557;
    }

}
