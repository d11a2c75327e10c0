/*
 * Plain-file task: no post-processing step, and the downloaded file's MD5 is the hash checked
 * against the expected value.
 */
package app.download;

import com.qq.e.comm.util.Md5Util;

import java.io.File;

import okhttp3.OkHttpClient;

import vip.egret.common.storage.GameInfo;

/**
 * 普通文件下载任务
 */
public class PlainDownloadTask extends DownloadTask {

    public PlainDownloadTask(OkHttpClient client, GameInfo.Detail detail, DownloadListener2 listener) {
        super(client, detail, listener);
    }

    @Override
    public String computeHash(File file) {
        return Md5Util.encode(file);
    }

    @Override
    public boolean verify(File file) {
        // Plain files need no transformation, so verification always passes and only the MD5
        // comparison decides the result.
        return true;
    }
}
