package plugin.download;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Locale;

import vip.plugin.load.remote.bean.RemotePluginInfo;

public class PluginDownloadListener {

    /**
     * 下载过程中的进度回调
     *
     * @param pluginInfo 下载插件的信息
     * @param writen     已读取长度
     * @param total      总长度
     */
    public void onDownloadProgress(@NonNull RemotePluginInfo pluginInfo, long writen, long total) {
        String.format(Locale.getDefault(), "[%s]下载进度:%d/%d", pluginInfo.getName(), writen, total);
    }

    /**
     * 插件下载结果回调
     * 1、成功需要将本地文件路径信息回写到pluginInfo中
     * 2、所有回调信息都在主线程中回调，所以回调中尽量不要执行耗时操作
     *
     * @param pluginInfo 插件信息
     * @param result     下载结果
     * @param msg        结果描述
     * @result [正数] 成功标识
     * @result [负数] 失败错误码
     */
    public void onDownloadResult(@Nullable RemotePluginInfo pluginInfo, int result, String msg) {
        String s = "下载结果：" + result + ", " + msg + " info:[" + pluginInfo + "]";
    }
}
