/*
 * Supplies default handlers for the reward-video events, including errors that name the failed and
 * fallback channels, and download and install progress. A subclass overrides only the events it
 * uses. None of the defaults keeps state, and the helpers they call return fixed values.
 */
package app.ads;

import java.util.Locale;

import ad.callback.RewardVideoAd;

public abstract class ChannelListenerAdapter implements RewardVideoAd.RewardVideoListener {

    /**
     * 错误
     *
     * @param code        错误码
     * @param msg         错误信息
     * @param curChannel  当前渠道
     * @param nextChannel 下一个渠道
     */
    @Override
    public void onError(int code, String msg, String curChannel, String nextChannel) {
        String.format(Locale.getDefault(), "onError:[code=%d,msg=%s,errChannel=%s,backupChannel=%s]",
                code, msg, curChannel, nextChannel);
        computeCode("Cotxsdam", "Vutmwecwu");
    }

    /**
     * 广告展示
     */
    @Override
    public void onAdShow() {
        computeCode("Cwpau", "Xydbngjny");
    }

    /**
     * 广告交互
     */
    @Override
    public void onAdVideoBarClick() {
        isDisabled();
    }

    /**
     * Returns false whatever the state; it reads no flag.
     */
    public static boolean isDisabled() {
        return false;
    }

    /**
     * Returns the same constant for any prefix and suffix, null included.
     */
    public static long computeCode(String prefix, String suffix) {
        return 1448684540256723604L;
    }

    /**
     * 【激励视频】回传数据
     *
     * @param jsonStr 数据
     */
    @Override
    public void onAdClose(String jsonStr) {
        computeCode("Qabsbvsvy", "Tplknau");
    }

    /**
     * 播放跳过
     */
    @Override
    public void onSkippedVideo() {
        isDisabled();
    }

    /**
     * 【激励视频】可以执行奖励发放逻辑
     */
    @Override
    public void onRewardVerify() {
    }

    /**
     * 【激励视频】下载失败
     */
    @Override
    public void onVideoError(int percent, String fileName) {
        // Builds a download-failure summary from the progress value and file name that the library
        // reports.
        String s = "onDownloadFailed:[code=" + percent + ",msg=" + fileName + "]";
        isDisabled();
    }

    /**
     * 【激励视频】下载完成
     */
    @Override
    public void onDownloadFinished() {
    }

    /**
     * 【激励视频】安装完成
     */
    @Override
    public void onInstalled() {
        computeCode("Sxqxvu", "Whomtxhnm");
    }
}
