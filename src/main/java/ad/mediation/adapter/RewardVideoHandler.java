/*
 * Shows a pull dialog activity built from JSON data, then after a delay plays a reward or
 * full-screen video ad chosen by the dialog's config, reporting close or error to one stored
 * listener. show checks the input, replaces the Handler and calls showPullDialog, which starts the
 * dialog and schedules showVideoByType. showVideoByType cancels the Handler and sends type 4 to
 * loadFullScreenTask and type 5 to showFullScreenVideo. loadFullScreenTask falls back to
 * loadRewardVideo when its cached ad reports an error. dismiss drops the listener and cancels any
 * scheduled video.
 */
package ad.mediation.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

import ad.callback.AdManager;
import ad.callback.FullScreenAd;
import ad.callback.RewardAdController;
import ad.callback.RewardVideoAd;
import ad.init.AdSdkManager;
import app.ad.factory.DeviceUtils;
import ran6.vcbk8.rqkng.tool.activity.dialog.QfqVideoDialog1Activity;
import ran6.vcbk8.rqkng.tool.activity.dialog.QfqVideoDialog2Activity;
import ran6.vcbk8.rqkng.tool.model.QfqAdSlot;
import ran6.vcbk8.rqkng.tool.model.deliver.QfqPullVideoDialog2Model;
import ran6.vcbk8.rqkng.tool.model.deliver.QfqPullVideoDialogModel;

public class RewardVideoHandler implements RewardAdController {
    /**
     * Set by show and read by every later callback; it is the only route for close and error
     * reports after show returns.
     */
    public RewardAdController.RewardAdListener listener;
    /**
     * Created in show and used by showPullDialog to delay the video. showVideoByType and dismiss
     * both cancel it and set it to null.
     */
    public Handler handler;

    @Override
    public void show(Activity activity, int dataType, String data, RewardAdController.RewardAdListener listener) {
        // Type 1 is accepted even when data is empty. Type 2 needs non-empty data. Any other type
        // is rejected, and the error goes to the listener passed in.
        if (dataType != 1 && (dataType != 2 || DeviceUtils.isEmptyString(data))) {
            if (listener != null) {
                listener.onDialogError("参数出错");
            }
            return;
        }
        this.listener = listener;
        // Cancels a video still scheduled by an earlier show, so a repeated show leaves only one
        // pending video.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = new Handler();
        showPullDialog(activity, dataType,  data);
    }

    /**
     * 显示弹窗视频
     */
    public void showPullDialog(Activity activity, int dataType, String data) {
        if (dataType == 1) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                QfqPullVideoDialogModel model = new QfqPullVideoDialogModel();
                model.jsonToObject(jsonObject);
                Intent dialogIntent = new Intent();
                dialogIntent.putExtra("ext_pull_video_dialog_model", model);
                dialogIntent.setClass(activity, QfqVideoDialog1Activity.class);
                activity.startActivity(dialogIntent);
                // A time of zero or less falls back to 3 seconds. For example, time 5 posts the
                // video after 5000 ms, and time 0 after 3000 ms.
                int delayTime = model.adConfig.time > 0 ? model.adConfig.time : 3; // 默认给3秒
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Passes extra as null, so the slot built later gets empty action and task
                        // ids.
                        showVideoByType(activity,  model.adConfig.adType, model.adConfig.adCode, null);
                    }
                }, delayTime * 1000);
            } catch (Exception e) {
                // If the JSON is malformed or the dialog fails to start, nothing is scheduled and
                // the listener gets an error.
                if (listener != null) {
                    listener.onDialogError("参数出错");
                }
                return;
            }
        } else if (dataType == 2) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                QfqPullVideoDialog2Model model = new QfqPullVideoDialog2Model();
                model.jsonToObject(jsonObject);
                Intent dialogIntent = new Intent();
                dialogIntent.putExtra("ext_pull_video_dialog_2_model", model);
                dialogIntent.setClass(activity, QfqVideoDialog2Activity.class);
                activity.startActivity(dialogIntent);
                // Same delay rule as type 1: a non-positive time becomes 3 seconds, and the value
                // is multiplied by 1000 for milliseconds.
                int delayTime = model.adConfig.time > 0 ? model.adConfig.time : 3; // 默认给3秒
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showVideoByType(activity,  model.adConfig.adType, model.adConfig.adCode, null);
                    }
                }, delayTime * 1000);
            } catch (Exception e) {
                if (listener != null) {
                    listener.onDialogError("参数出错");
                }
                return;
            }
        }
    }

    /**
     * When run from the delayed task, this clears the Handler first. A direct call also cancels
     * the pending task, so the video is not started twice.
     */
    public final void showVideoByType(Activity activity,  int adType, String adCode, String extra) {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // With ads turned off, the flow ends as a normal close rather than an error.
        if (!DeviceUtils.isAdTurnOn()) {
            if (this.listener != null) {
                this.listener.onDialogClose();
            }
            return;
        }
        // Type 4 goes to the reward video path and type 5 to the full-screen path. For any other
        // type, nothing is shown and the listener gets an error.
        if (adType == 4) {
            loadFullScreenTask(activity, adCode, extra);
        } else if (adType == 5) {
            showFullScreenVideo(activity, adCode, extra);
        } else if (this.listener != null) {
            this.listener.onDialogError("参数出错");
        }
    }

    /**
     * 显示全屏视频
     */
    public final void showFullScreenVideo(Activity activity, String adCode, String extra) {
        String actionId = "";
        String taskId = "";
        // Missing or malformed extra leaves both ids empty; a parse failure is only printed.
        if (!DeviceUtils.isEmptyString(extra)) {
            try {
                JSONObject jsonObject = new JSONObject(extra);
                actionId = jsonObject.optString("actionId");
                taskId = jsonObject.optString("taskId");
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
        }
        // The slot has a fixed accepted size of 1080 by 1920 and the user id from AdSdkManager.
        QfqAdSlot adSlot = new QfqAdSlot.Builder().adCode(adCode)
                .adViewAcceptedSize(1080, 1920)
                .userId(AdSdkManager.getInstance().getUserId())
                .actionId(actionId)
                .taskId(taskId)
                .build();
        // A null result ends the flow with an error, and no callback is attached.
        FullScreenAd fullScreenAd = AdManager.getInstance().createInterstitial(adSlot, activity);
        if (fullScreenAd == null) {
            if (this.listener != null) {
                this.listener.onDialogError("全屏视频加载失败");
            }
            return;
        }
        // Only close and error reach the listener; show, bar click and skip are ignored.
        fullScreenAd.show(new FullScreenAd.FullScreenAdCallback() {
            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdVideoBarClick() {
            }

            @Override
            public void onSkippedVideo() {
            }

            @Override
            public void onAdClose(String reason) {
                if (listener != null) {
                    listener.onDialogClose();
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (listener != null) {
                    listener.onDialogError("全屏视频加载失败");
                }
            }
        });
    }

    /**
     * 显示激励视频
     */
    public final void loadRewardVideo(Activity activity, QfqAdSlot adSlot, String adCode, String extra) {
        // This is the fallback path. Its error is final and goes to the listener, with no further
        // retry.
        RewardVideoAd rewardVideoAd =  AdManager.getInstance().loadRewardVideo(adSlot, adCode, extra, activity);
        if (rewardVideoAd == null) {
            if (this.listener != null) {
                this.listener.onDialogError("激励视频加载失败");
            }
            return;
        }
        // Of the listener's callbacks, only close and load error are forwarded; reward
        // verification and the other events are ignored.
        rewardVideoAd.setListener(new RewardVideoAd.RewardVideoListener() {
            @Override
            public void onAdShow() {
                // 展示成功
            }

            @Override
            public void onAdVideoBarClick() {
                // 广告被点击
            }

            @Override
            public void onSkippedVideo() {
                // 跳过
            }

            @Override
            public void onRewardVerify() {
                // 激励验证
            }

            @Override
            public void onAdClose(String reason) {
                // 完成，关闭
                if (listener != null) {
                    listener.onDialogClose();
                }
            }

            @Override
            public void onError(int code, String message, String adCode, String extra) {
                if (listener != null) {
                    listener.onDialogError("激励视频加载失败");
                }
            }

            @Override
            public void onVideoError(int code, String message) {
                // 播放出错
            }

            @Override
            public void onDownloadFinished() {
                // 下载完成
            }

            @Override
            public void onInstalled() {
                // 安装完成
            }
        });
    }


    /**
     * 按任务参数加载激励视频，出错时改用 loadRewardVideo 重新加载
     */
    public final void loadFullScreenTask(Activity activity, String adCode, String extra) {
        String actionId = "";
        String taskId = "";
        // Same extra parsing as showFullScreenVideo: missing or malformed JSON gives empty action
        // and task ids.
        if (!DeviceUtils.isEmptyString(extra)) {
            try {
                JSONObject jsonObject = new JSONObject(extra);
                actionId = jsonObject.optString("actionId");
                taskId = jsonObject.optString("taskId");
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
        }
        QfqAdSlot adSlot = new QfqAdSlot.Builder().adCode(adCode)
                .adViewAcceptedSize(1080, 1920)
                .userId(AdSdkManager.getInstance().getUserId())
                .actionId(actionId)
                .taskId(taskId)
                .build();
        // Asks AdManager for a cached reward ad built from this slot; null is reported as a reward
        // video load failure.
        RewardVideoAd rewardVideoAd =  AdManager.getInstance().createCachedAd(adSlot, activity);
        if (rewardVideoAd == null) {
            if (this.listener != null) {
                this.listener.onDialogError("激励视频加载失败");
            }
            return;
        }
        rewardVideoAd.setListener(new RewardVideoAd.RewardVideoListener() {
            @Override
            public void onAdShow() {
                // 展示成功
            }

            @Override
            public void onAdVideoBarClick() {
                // 广告被点击
            }

            @Override
            public void onSkippedVideo() {
                // 跳过
            }

            @Override
            public void onRewardVerify() {
                // 激励验证
            }

            @Override
            public void onAdClose(String reason) {
                // 完成，关闭
                if (listener != null) {
                    listener.onDialogClose();
                }
            }

            @Override
            public void onError(int code, String message, String adCode, String extra) {
                // Reuses the same slot for the fallback load. The adCode and extra passed here are
                // the values from the error callback, not this method's parameters.
                loadRewardVideo(activity, adSlot, adCode, extra);
            }

            @Override
            public void onVideoError(int code, String message) {
                // 播放出错
            }

            @Override
            public void onDownloadFinished() {
                // 下载完成
            }

            @Override
            public void onInstalled() {
                // 安装完成
            }
        });
    }

    @Override
    public void dismiss() {
        // After dismiss, every callback path finds a null listener and reports nothing.
        if (this.listener != null) {
            this.listener = null;
        }
        // Cancels a video still waiting on its delay, so nothing starts after dismiss.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
