/*
 * Resource-package task: after download, the archive replaces the cache's "resource" folder, and
 * the result is checked by hashing that folder.
 */
package app.download;

import java.io.File;
import java.io.IOException;

import okhttp3.OkHttpClient;

import app.util.ZipUtil;

import vip.egret.common.storage.GameInfo;

/**
 * 资源下载任务
 */
public class ResourceDownloadTask extends DownloadTask {
    public final static String TAG2 = ResourceDownloadTask.class.getSimpleName();

    public ResourceDownloadTask(OkHttpClient client, GameInfo.Detail detail, DownloadListener2 listener) {
        super(client, detail, listener);
    }

    /**
     * 清空resource目录后将下载的压缩包解压到所在目录，并删除压缩包
     */
    @Override
    public boolean verify(File file) {
        try {
            // The old folder is cleared first so files dropped from the new package do not survive
            // the unzip. An IOException from clearing or unzipping returns false, which reports
            // 1026.
            ZipUtil.deleteRecursively(file.getParent() + "/resource");
            ZipUtil.unzip(file.getAbsolutePath(), file.getParent());
            file.delete();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            String errMsg = "解压失败：" + e.getMessage();
            return false;
        }
    }

    @Override
    public String computeHash(File file) {
        return ResourceHasher.hashResourceDir(file);
    }
}
