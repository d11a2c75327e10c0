/*
 * Builds a user-center screen on top of a layout chosen by the subclass, with a menu list, task
 * tiles from the server and two kinds of ads. onCreateView fixes the order: inflate the layout,
 * read the ad settings from saved state or arguments, fill the menu, then load ads and tiles. The
 * menu comes from the subclass or, if that gives nothing, from UserCenter live data, and taps go
 * to a registered listener before the built-in routing. Two flags gate the feed and interaction
 * ads. Each flag is cleared when its ad is requested and set again by a delayed Handler callback
 * after its gap. onDestroyView cancels those callbacks and re-arms both flags.
 */
package com.velnelin.app.user;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.client.core.R;
import vallalin.client.sdk.ad.QfqAdLoaderUtil;
import app.client.core.settings.QfqSettingsActivity;
import app.reward.sdk.storage.ActionSettingModel;
import app.reward.sdk.storage.TabItemModel;

import ad.callback.AdDisplayer;
import analytics.sensors.AdCallback;
import analytics.sensors.AdHelper;
import analytics.sensors.ServiceLocator;

import app.home.ImageLoaderUtil;
import app.home.MenuItem;
import app.home.ServerUrls;
import app.home.UserCenter;
import app.update.UpdateCheckerProvider;
import app.calendar.util.PageRouter;

import vip.qqf.common.base.QfqBaseFragment;
import vip.qqf.common.utils.QfqStringUtil;

public abstract class BaseUserCenterFragment extends QfqBaseFragment {
    /**
     * The layout must contain a view with id recyclerView, because initRecycleView casts and uses
     * it without a null check.
     */
    public abstract int getContentLayoutId();

    /**
     * Together with the tap count, this drives the version-item tap chain in onItemClick.
     */
    private long lastVersionClickedTime = 0;//点击时间
    private long lastVersionClickedCount = 0;//点击次数
    private View contentView;
    private RecyclerView.Adapter<BaseViewHolder> adapter;
    /**
     * Replaced as a whole by updateList or initRecycleView rather than mutated, and read by the
     * adapter at bind time.
     */
    private List<MenuItem> list = new ArrayList<>();

    /**
     * These keys are shared by the fragment arguments, where the gaps are in seconds, and by saved
     * state, where they are already in milliseconds.
     */
    public static final String FEED_AD_CODE = "feedAdCode";//信息流广告代码
    public static final String INTERACTION_AD_CODE = "interationAdCode";//弹窗广告代码
    public static final String DIALOG_AD_GAP_SECOND = "dialogAdGapTime";//广告刷新间隔
    public static final String FEED_AD_GAP_SECOND = "feedAdGapTime";//广告刷新间隔

    private String feedAdCode, interactionAdCode;//广告代码
    private int feedAdGapTime = 0;// 广告显示间隔，单位毫秒
    /**
     * A value of -1 means no interaction ad is configured, and refreshDialogAdLogic treats any
     * negative value as "never re-arm".
     */
    private int dialogAdGapTime = 0;// 广告显示间隔，单位毫秒
    /**
     * True means the next loadQfqAdvert call may request that ad. The delayed resets set it back
     * to true.
     */
    private boolean feedAdShow = true;
    private boolean dialogAdShow = true;
    /**
     * Bound to the Looper of the thread that constructs the fragment, so the delayed flag resets
     * run on that thread.
     */
    private Handler timerHandler = new Handler();


    /**
     * Looks up views only inside the inflated layout, and returns null until onCreateView has run.
     */
    public View findViewById(int id) {
        if (contentView != null) {
            return contentView.findViewById(id);
        }
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This must run first, because every later step finds its views through contentView.
        contentView = inflater.inflate(getContentLayoutId(), container, false);
        // The ad settings must be filled in before loadQfqAdvert reads the codes and gaps.
        onCreateView(savedInstanceState);
        initRecycleView();
        toogleCheckedChannelView();
        loadQfqAdvert();

        loadOtherTabs();

        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops pending flag resets so they cannot run after the view is gone. The flags are
        // re-armed here instead, so a recreated view can load ads again.
        if (timerHandler != null) {
            timerHandler.removeCallbacksAndMessages(null);
        }
        feedAdShow = true;
        // A negative gap means no interaction ad, so that flag stays off.
        dialogAdShow = dialogAdGapTime >= 0;
    }


    public abstract void toogleCheckedChannelView();


    @Override
    public void onFragmentVisible(boolean visible) {
        super.onFragmentVisible(visible);
        if (visible) {
            // The call repeats each time the fragment becomes visible, and the two flags decide
            // whether anything is actually requested.
            loadQfqAdvert();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // The values saved here are already converted to milliseconds, so the restore branch uses
        // them as they are.
        outState.putInt(FEED_AD_GAP_SECOND, feedAdGapTime);
        outState.putInt(DIALOG_AD_GAP_SECOND, dialogAdGapTime);
        outState.putString(FEED_AD_CODE, feedAdCode);
        outState.putString(INTERACTION_AD_CODE, interactionAdCode);
        super.onSaveInstanceState(outState);
    }

    public void onCreateView(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Restored values skip the 60-second floor and the ×1000 step, because they were saved
            // after conversion.
            feedAdGapTime = savedInstanceState.getInt(FEED_AD_GAP_SECOND);
            dialogAdGapTime = savedInstanceState.getInt(DIALOG_AD_GAP_SECOND);
            dialogAdShow = dialogAdGapTime != -1; // -1 表示不配弹窗广告
            feedAdCode = savedInstanceState.getString(FEED_AD_CODE);
            interactionAdCode = savedInstanceState.getString(INTERACTION_AD_CODE);
        } else {
            Bundle arg = getArguments();
            if (arg != null) {
                int tmp = arg.getInt(FEED_AD_GAP_SECOND);
                // The argument is in seconds with a floor of 60. For example, 30 gives 60000 ms,
                // 120 gives 120000 ms, and a missing key reads as 0, which gives 60000 ms.
                feedAdGapTime = Math.max(tmp, 60) * 1000;
                // A missing key yields -1, which disables the interaction ad.
                dialogAdGapTime = arg.getInt(DIALOG_AD_GAP_SECOND, -1);
                feedAdCode = arg.getString(FEED_AD_CODE);
                interactionAdCode = arg.getString(INTERACTION_AD_CODE);
                // Only exactly -1 disables the ad. For example, -5 becomes max(-5, 60) × 1000 =
                // 60000 ms, and 10 also becomes 60000 ms.
                if (dialogAdGapTime != -1) { // -1 表示不配弹窗广告
                    dialogAdGapTime = Math.max(dialogAdGapTime, 60) * 1000;
                } else {
                    dialogAdShow = false;
                }
            } else {
                // Without arguments, both ads are enabled with one-minute gaps and fixed ad codes.
                feedAdGapTime = 60 * 1000;
                dialogAdGapTime = 60 * 1000;
                feedAdCode = "usercenter_feed";
                interactionAdCode = "usercenter_interaction";
            }
        }
    }

    private void initRecycleView() {
        UserCenter userCenter = UserCenter.getInstance();

        final RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The adapter reads the field list on every call, so swapping the field and calling
        // notifyDataSetChanged is enough to show new items.
        adapter = new RecyclerView.Adapter<BaseViewHolder>() {
            @NonNull
            @Override
            public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_usercenter_setting_item, parent, false));
                return holder;
            }

            @Override
            public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
                MenuItem item = list.get(position);

                TextView infoTv = holder.getView(R.id.infoTv);
                infoTv.setText(item.title);
                Drawable drawable = getResources().getDrawable(item.iconRes);
                // 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                infoTv.setCompoundDrawables(drawable, null, null, null);
                // The arrow icon shows only when there is no subtitle. When a subtitle is present,
                // its text takes the arrow's place.
                holder.getView(R.id.moreIv).setVisibility(TextUtils.isEmpty(item.subtitle) ? View.VISIBLE : View.GONE);
                holder.setText(R.id.moreTv, TextUtils.isEmpty(item.subtitle) ? "" : item.subtitle);

                // The click listener captures the item and position at bind time. A list swap
                // rebinds every row, so the captured values stay in step with the data.
                holder.itemView.setOnClickListener(v -> onItemClick(userCenter, position, item, v));
            }

            @Override
            public int getItemCount() {
                return list.size();
            }

            private void onItemClick(UserCenter userCenter, int position, MenuItem item, View v) {
                UserCenter.MenuClickListener menuClickListener = userCenter.getMenuListener();
                // A registered listener that returns true consumes the tap, and the built-in
                // routing below is skipped.
                if (menuClickListener != null && menuClickListener.onMenuClick(position, item)) {
                    return;
                }
                // item.key must be non-null, because a switch on a null String throws
                // NullPointerException.
                switch (item.key) {
                    case "settings":
                        Intent intent = new Intent(getContext(), QfqSettingsActivity.class);
                        startActivity(intent);
                        break;
                    case "beanDetail":
                    case "withdraw": {
                        PageRouter.openCashoutList(getActivity());
                        break;
                    }
                    case "person": {
                        PageRouter.openMemberProfile(getActivity());
                        break;
                    }
                    case "version":
                        // A tap more than 800 ms after the previous one starts a new chain at
                        // count 1 and runs the update check. Each quicker tap adds one, and the
                        // seventh opens the debug page and resets the count. Example: one tap,
                        // then six more each under 800 ms apart, gives one update check and then
                        // the debug page.
                        if (System.currentTimeMillis() - lastVersionClickedTime > 800) {
                            lastVersionClickedCount = 1;
                            UpdateCheckerProvider.getInstance().checkUpdate(getActivity(), true);
                        } else {
                            lastVersionClickedCount++;
                            if (lastVersionClickedCount == 7) {
                                lastVersionClickedCount = 0;
                                PageRouter.openDebugPage(getActivity());
                            }
                        }
                        // This is updated on every tap, so the 800 ms window is measured from the
                        // previous tap, not from the first one.
                        lastVersionClickedTime = System.currentTimeMillis();
                        break;
                    case "feedback": {
                        PageRouter.openFeedback(getActivity());
                        break;
                    }
                    case "agreement": {
                        PageRouter.openProtocol(getActivity());
                        break;
                    }
                    case "privacy": {
                        PageRouter.openPrivacyPolicy(getActivity());
                        break;
                    }
                    default:
                        // Any key not handled above is passed to the subclass hook.
                        onItemListClicked(item.key);
                        break;
                }
            }
        };
        recyclerView.setAdapter(adapter);

        ArrayList<MenuItem> items = getItemList();
        // A non-empty list from the subclass wins. Otherwise the menu is built and observed with
        // the view lifecycle owner, so the observer stops when the view is destroyed.
        if (items == null || items.isEmpty()) {
            userCenter.buildMenu(getContext());
            userCenter.getMenuItemsLiveData().observe(getViewLifecycleOwner(), this::updateList);
        } else {
            list = items;
            adapter.notifyDataSetChanged();
        }
    }

    private void updateList(List<MenuItem> items) {
        // A null emission is ignored and the current menu stays.
        if (items == null) {
            return;
        }
        list = items;
        adapter.notifyDataSetChanged();
    }


    public abstract ArrayList<MenuItem> getItemList();

    /**
     * Subclasses override this to handle menu keys that the built-in switch does not know; the
     * default does nothing.
     */
    public void onItemListClicked(String key) {

    }


    private void recommend2Summary0602(String statisticsid, String eventName) {
        // Sends a statistic event for a tapped task tile. An empty id skips the request, and both
        // server callbacks ignore the result.
        if (TextUtils.isEmpty(statisticsid)) return;
        JSONObject object = new JSONObject();
        try {
            object.put("statisticid", statisticsid);
            object.put("eventName", eventName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ServiceLocator.getApi().postData(ServerUrls.getNbBaseUrl(), "home/Recommend2Summary0602", object, new AdCallback.ResponseListener() {
            @Override
            public void onResponse(JSONObject object) {

            }

            @Override
            public void onErrorResponse(String msg) {

            }
        });
    }

    //userCenter任务
    private void loadOtherTabs() {
        //没登陆，不显示
        if (!ServiceLocator.getApi().isLoggedIn()) {
            // When nobody is logged in, no request is made and the task panel keeps its layout
            // contents.
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("flags", "usercenter");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ServiceLocator.getApi().postData(ServerUrls.getNbBaseUrl(), "v1/OtherTabs", object, new AdCallback.ResponseListener() {
            @Override
            public void onResponse(JSONObject object) {
                try {
                    JSONObject tabs = null;
                    if (object != null) {
                        // If "model" is absent, the chained call throws, and the outer catch
                        // leaves the panel as it was.
                        tabs = object.optJSONObject("model").optJSONObject("tabs");
                    }
                    if (tabs != null && tabs.has("usercenter")) {
                        ArrayList<TabItemModel> list = QfqStringUtil.fromJson(tabs.opt("usercenter").toString(), new TypeToken<ArrayList<TabItemModel>>() {
                        }.getType());
                        if (list != null && !list.isEmpty()) {
                            LinearLayout taskPnl = (LinearLayout) findViewById(R.id.taskPnl);
                            // Old tiles are cleared only when a non-empty list arrives, so an
                            // empty or failed response keeps the previous tiles.
                            taskPnl.removeAllViews();
                            for (TabItemModel model : list) {
                                // At most two tiles are shown. Skipped entries do not count toward
                                // the limit, so later entries can take their place.
                                if (taskPnl.getChildCount() >= 2) {
                                    break;
                                }
                                int action = model.action;
                                String icon = model.icon, title = model.title, desc = model.desc;
                                // Action 4 is a download entry, and it is hidden when its package
                                // is already installed.
                                if (action == 4 && model.actionSetting != null && AdHelper.isAppInstalled(getActivity(), model.actionSetting.packageName, "{}")) {//应用已安装
                                    continue;
                                }
                                View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_usercenter_task_item, null);
                                ((TextView) view.findViewById(R.id.titleTv)).setText(title);
                                ((TextView) view.findViewById(R.id.descTv)).setText(desc);
                                ((TextView) view.findViewById(R.id.moreTv)).setText(action == 4 ? "下载领取" : "立即查看");
                                ImageLoaderUtil.loadImageSimple(getActivity(), icon, view.findViewById(R.id.imageIv));
                                //上报
                                view.setOnClickListener(v -> onTaskItemClick(model, action, v));
                                taskPnl.addView(view);
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            private void onTaskItemClick(TabItemModel model, int action, View v) {
                ActionSettingModel actionSetting = model.actionSetting;
                // Without an action setting the tap does nothing, not even the statistic report.
                if (actionSetting == null) return;
                // Only actions 7, 6 and 4 open something. Any other action is only reported.
                switch (action) {
                    case 7: { //跳外链
                        AdHelper.showAdType(1, actionSetting.url, null, getActivity());
                        break;
                    }
                    case 6: {
                        PageRouter.openWebPageWithTitle(getActivity(), model.actionSetting.url, model.title);
                        break;
                    }
                    case 4: { //下载安装
                        AdHelper.openAdLink(getActivity(), actionSetting.url, actionSetting.name, "", "{}");
                        break;
                    }
                }
                // The report id is the tile id prefixed with "usercenter_", for example id 12
                // gives "usercenter_12".
                recommend2Summary0602("usercenter_" + model.id, "");
            }

            @Override
            public void onErrorResponse(String msg) {

            }
        });

    }

    private void loadQfqAdvert() {
        try {
            // The early return covers calls from onFragmentVisible that arrive before the view
            // exists or after the fragment is detached.
            if (!isAdded() || contentView == null || findViewById(R.id.advertIv) == null) {
                return;
            }
            // 未登录不展示广告
            if (!ServiceLocator.getApi().isLoggedIn()) {
                return;
            }
            if (feedAdShow) {
                FrameLayout container = (FrameLayout) findViewById(R.id.advertIv);
                container.setVisibility(View.VISIBLE);
                QfqAdLoaderUtil.loadFeedAdDefault(getActivity(), container, feedAdCode, null);
                // This clears feedAdShow, so further visibility changes do not reload the feed ad
                // until the gap has passed.
                refreshFeedAdLogic();
            }

            // The interaction ad needs the base class's visible flag as well as an armed
            // dialogAdShow.
            if (!isVisible || !dialogAdShow) {
                return;
            }
            // The flag is cleared before the request, so repeated visibility calls during loading
            // do not start a second one. It is re-armed only after onError or onDismiss has waited
            // out the gap, or in onDestroyView.
            dialogAdShow = false;
            QfqAdLoaderUtil.loadInteractionAd(getActivity(), 2, interactionAdCode, false, new AdDisplayer.AdEventListener() {
                @Override
                public void onAdShow() {

                }

                @Override
                public void onError(int errorCode, String msg) {
                    refreshDialogAdLogic();
                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onDismiss() {
                    refreshDialogAdLogic();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshFeedAdLogic() {
        feedAdShow = false;
        // Example: with a gap of 60000 ms, the feed ad may load again one minute after it was
        // shown. If the view is destroyed first, the callback is dropped and onDestroyView sets
        // the flag directly.
        timerHandler.postDelayed(() -> resetFeedAdShow(), feedAdGapTime);
    }

    private void refreshDialogAdLogic() {
        int gap = dialogAdGapTime;
        //负数
        if (gap < 0) return;
        dialogAdShow = false;
        timerHandler.postDelayed(() -> resetDialogAdShow(), gap);
    }

    private void resetFeedAdShow() {
        feedAdShow = true;
    }

    private void resetDialogAdShow() {
        dialogAdShow = true;
    }

    public static void traceStep(long l, int i) {
    }

    public static double traceRatio(double d, int i, long l, double d1) {
        return 0.1192038142405426;
    }

    public static int traceCode(int i) {
        return 2101678648;
    }

    public static float traceLabel(String s, float f) {
        return 0.007416129F;
    }
}
