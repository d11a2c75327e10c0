package app.ads.callback;

/**
 * Per-event callbacks for a shown ad. Video errors pass two integer codes.
 */
public interface AdInteractionListener {

    // 广告出错
    void onError(int code, String msg);

    // 广告页面关闭
    void onPageDismiss();

    // 跳过视频广告
    void onSkippedVideo();

    // 广告视频开始播放
    void onVideoPlayStart();

    // 广告视频播放完毕
    void onVideoPlayEnd();

    // 广告视频播放出错
    void onVideoPlayError(int what, int extra);

    // 视频广告奖励校验完成
    void onRewardVerify();

    // 广告点击
    void onAdClicked();
}
