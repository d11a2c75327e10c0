/*
 * Callback contract a WebView module uses to reach its host: report page state, request and close
 * video ads, report ad errors, and obtain the host Activity.
 */
package app.ad.callback;

import android.app.Activity;

/**
 * WebView 模块宿主回调接口
 */
public interface WebModuleHost {

    // 页面状态更新
    void updatePageState(String status);

    // 视频播放关闭
    void onVideoAdClose(String status);

    // 视频广告出错
    void onVideoAdError();

    // 拉取一个视频广告
    void pullVideoWithDialog(int type, String placement);

    // 视频广告播放关闭回调
    void rewardVideoCloseCallback();

    Activity getWebViewModuleActivity();

    void onQfqReady();

}
