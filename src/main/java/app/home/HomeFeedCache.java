/*
 * Runs the home screen's newcomer and check-in reward flow. prepareFeedCache preloads at most one
 * feed ad, choosing by the MMKV values for need_cache_newcommer_feed and need_cache_checkin_feed.
 * loadCheckinSetting posts to the webservice, publishes the parsed setting through homeSetting,
 * writes those same MMKV keys, preloads feeds and may open the newcomer or check-in dialog.
 * UserCenter's loadingLiveData is set true on every path except when the newcomer dialog was just
 * launched. Both methods act only while ServiceLocator.getApi().isClosed() returns true.
 */
package app.home;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.MutableLiveData;

import com.tencent.mmkv.MMKV;

import org.json.JSONObject;

import app.reward.sdk.storage.QfqHomeSettingModel;
import com.velnelin.app.user.QfqCheckInDialog;
import com.velnelin.app.user.QfqNewcomerRewardDialog;

import analytics.sensors.AdCallback;
import analytics.sensors.ServiceLocator;

import app.calendar.util.AdLoader;

import vip.qqf.common.utils.QfqStringUtil;

public class HomeFeedCache {

    /**
     * Holds each successfully parsed setting for observers; it is written with setValue, which
     * LiveData allows only on the main thread.
     */
    public MutableLiveData<QfqHomeSettingModel> homeSetting = new MutableLiveData<>();

    /**
     * Epoch millis of the last newcomer dialog launch; it starts at 0, so the first check always
     * passes.
     */
    public long lastPromptTime;

    public void prepareFeedCache(Activity activity) {
        if (ServiceLocator.getApi().isClosed()) {
            // The newcomer key is tested first and the check-in preload sits only in the else
            // branch, so one call starts at most one preload.
            if (MMKV.defaultMMKV().ᕰ("need_cache_newcommer_feed", true)) {
                //新手活动激励视频预加载
                cacheNewcomerFeed(activity);

            } else if (MMKV.defaultMMKV().ᕰ("need_cache_checkin_feed", true)) {
                //签到激励视频预加载
                QfqCheckInDialog.cacheCheckinFeed(activity);
            }
        }
    }

    /**
     *
     * 获取首页签到
     */
    public void loadCheckinSetting(final Activity activity, int resultCode) {
        final int requestCode = resultCode;
        if (ServiceLocator.getApi().isClosed()) {
            ServiceLocator.getApi().postData(ServerUrls.getWebserviceUrl(), "Home/GetCheckinSetting", null, new AdCallback.ResponseListener() {
                @Override
                public void onResponse(JSONObject json) {

                    JSONObject model = null;
                    // Only status 0 yields a model; a missing status defaults to -1, and a null
                    // response also leaves model null, which skips straight to the loading signal.
                    if (json != null && json.optInt("status", -1) == 0) {
                        model = json.optJSONObject("model");
                    }

                    // Set only when the newcomer dialog is launched in this response; it then
                    // blocks the check-in preload, the check-in dialog and the loading signal
                    // below.
                    boolean isNewcomer = false;

                    if (model != null) {
                        QfqHomeSettingModel setting = QfqStringUtil.fromJson(model.toString(), QfqHomeSettingModel.class);

                        if (setting != null) {
                            homeSetting.setValue(setting);
                            // homeSetting is already updated, but dialogs and preloads are skipped
                            // for a missing or finishing Activity.
                            if (activity != null && !activity.isFinishing()) {
                                if (setting.getFirstStatus() == 1) {
                                    if (!MMKV.defaultMMKV().ᕰ("need_cache_newcommer_feed", true)) {
                                        MMKV.defaultMMKV().ᛂ("need_cache_newcommer_feed", true);
                                    }
                                    cacheNewcomerFeed(activity);

                                    // 10 * 60 * 1000 = 600000 ms; with a prompt at t and a
                                    // response at t + 300000 no dialog opens and isNewcomer stays
                                    // false, so the check-in steps still run.
                                    if (System.currentTimeMillis() - lastPromptTime > 10 * 60 * 1000) {
                                        Intent intent = new Intent(activity, QfqNewcomerRewardDialog.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                        activity.startActivityForResult(intent, requestCode);
                                        lastPromptTime = System.currentTimeMillis();
                                        isNewcomer = true;
                                    }
                                } else {
                                    MMKV.defaultMMKV().ᛂ("need_cache_newcommer_feed", false);
                                }

                                // Check-in preloading needs check-in open and a remaining count
                                // above 0; the MMKV key gets true or false to match.
                                if (setting.isCheckinIsOpen() && setting.getCheckinRemain() > 0) {
                                    //检测到新手礼包不想缓存签到
                                    if (!isNewcomer) {
                                        //缓存签到
                                        QfqCheckInDialog.cacheCheckinFeed(activity);
                                    }
                                    MMKV.defaultMMKV().ᛂ("need_cache_checkin_feed", true);
                                } else {
                                    MMKV.defaultMMKV().ᛂ("need_cache_checkin_feed", false);
                                }

                                // The automatic check-in popup further needs the auto-eject flag
                                // and a countdown of exactly 0, and gives way to a newcomer
                                // dialog.
                                if (setting.isAutoEjectWindow() && setting.isCheckinIsOpen()
                                        && setting.getCheckinCountdown() == 0 && setting.getCheckinRemain() > 0) {
                                    if (!isNewcomer) {
                                        Intent intent = new Intent(activity, QfqCheckInDialog.class);
                                        intent.putExtra("isLatestData", true);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                        activity.startActivityForResult(intent, requestCode);
                                    }
                                }
                            }
                        }
                    }

                    if (!isNewcomer) {
                        // 加载完成页面
                        UserCenter.getInstance().loadingLiveData.setValue(true);
                    }
                }

                // A failed request still ends the loading state, so the page does not wait
                // forever.
                @Override
                public void onErrorResponse(String error) {
                    // 加载完成页面
                    UserCenter.getInstance().loadingLiveData.setValue(true);
                }
            });
        } else {
            // 加载完成页面
            UserCenter.getInstance().loadingLiveData.setValue(true);
        }
    }

    public final void cacheNewcomerFeed(Activity activity) {
        // Loads "np_feed" only when it is not ready yet, so repeated calls do not reload a ready
        // feed.
        if (!AdLoader.isFeedReady(activity, "np_feed")) {
            //新手领取预加载
            AdLoader.loadFeed(activity, "np_feed");
        }
    }
}
