/*
 * Callback receiving a file detail's cumulative downloaded byte count and, once finished, its
 * result code.
 */
package app.download;

import vip.egret.common.storage.GameInfo;

public interface DownloadListener2 {

    void onProgress(GameInfo.Detail detail, long totalBytesRead);

    /**
     * @param result 下载结果码，512表示下载成功
     */
    void onResult(GameInfo.Detail detail, int result); //下载结果
}
