/*
 * Works out which game files must be downloaded by checking the local cache against the expected
 * hashes, and hands that list to a ScanCallback. run splits the details into plain files and
 * resource packages. collectMissing walks the cache directory through scanFiles, which deletes
 * mismatched or unlisted files and flags each listed file it finds via setExists. collectMissing
 * then adds every detail that was never flagged, so scanFiles must run before that check. The
 * resource package is checked as one unit by comparing a hash of the whole "resource" folder.
 */
package app.download;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.util.Md5Util;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.ZipUtil;

import vip.egret.common.EgretConfigure;
import vip.egret.common.storage.GameInfo;

/**
 * 下载扫描器，扫描本地已下载的文件并汇总未下载成功的列表返回。
 */
public class DownloadScanner implements Runnable {

    public final static String TAG = DownloadScanner.class.getSimpleName();
    public List<GameInfo.Detail> details;
    public ScanCallback callback;

    public DownloadScanner(List<GameInfo.Detail> details, ScanCallback callback) {
        this.details = details;
        this.callback = callback;
    }

    @Override
    public void run() {
        // 将文件分类，多文件和资源文件需要区分对待
        List<GameInfo.Detail> normal = new ArrayList<>();
        List<GameInfo.Detail> resource = new ArrayList<>();

        for (GameInfo.Detail detail : details) {
            if (detail.isResource()) {
                resource.add(detail);
            } else {
                normal.add(detail);
            }
        }

        List<GameInfo.Detail> downloadList = new ArrayList<>();
        boolean success = true;

        // 普通资源扫描判断是否需要下载
        List<GameInfo.Detail> missed = collectMissing(normal);
        // A null list means the cache directory could not be created; the scan is reported as
        // failed, but the resource check still runs and its result is still delivered.
        if (missed == null) {
            success = false;
        } else {
            downloadList.addAll(missed);
        }

        // 资源文件由于是单个文件，只需要判断文件Md5是否正确即可
        List<GameInfo.Detail> validResource = pickChangedResource(resource);
        downloadList.addAll(validResource);

        // 数据回调
        callback.onScanned(success, downloadList);
    }


    /**
     * 筛选出哪些下载过的文件有效、缺失的部分需要进行下载
     *
     * @param list 普通文件列表
     */
    public final List<GameInfo.Detail> collectMissing(List<GameInfo.Detail> list) {
        File dir = UpdateManager.getInstance().getCacheDir();

        Map<String, GameInfo.Detail> fileInfoMap = new HashMap<>();
        for (GameInfo.Detail detail : list) {
            if (!detail.isResource()) {
                fileInfoMap.put(dir.getAbsolutePath() + detail.getPath(), detail);
            }
        }

        // When the directory is first created it is seeded from the "game" assets before scanning,
        // so bundled files count as present if their hashes match.
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                return null;
            }
            // 新建缓存目录后拷贝assets中的game内容
            Context context = EgretConfigure.application.getApplicationContext();
            ZipUtil.copyAssets(context, "game", UpdateManager.getInstance().getCacheDir().getAbsolutePath());
        }

        List<GameInfo.Detail> ret = new ArrayList<>(scanFiles(fileInfoMap, dir));

        for (Map.Entry<String, GameInfo.Detail> entry : fileInfoMap.entrySet()) {
            GameInfo.Detail detail = entry.getValue();

            // Mismatched files are already in ret and are also flagged as existing, so this adds
            // only listed files that were never found on disk.
            if (!detail.isExists() && !ret.contains(detail)) {
                ret.add(entry.getValue());
            }
        }

        return ret;
    }

    /**
     * 筛选由于更新而需要再下载的资源
     */
    public final List<GameInfo.Detail> pickChangedResource(List<GameInfo.Detail> resourceDetail) {
        if (!resourceDetail.isEmpty()) {
            //对resource目录计算md5进行校验
            File resourceDir = new File(UpdateManager.getInstance().getCacheDir(), "resource");
            String folderHash = ResourceHasher.hashResourceDir(resourceDir);
            // An empty folder hash, for example when nothing can be hashed, is treated like a
            // mismatch and forces a re-download.
            if (TextUtils.isEmpty(folderHash) || !folderHash.equals(resourceDetail.get(0).getHash())) { //资源发生变化，需要重新下载
                return Collections.singletonList(resourceDetail.get(0));
            }
        }
        return Collections.emptyList();
    }


    /**
     * 递归查询目录下的文件
     *
     * @param detailMap 该游戏所有文件列表，以文件绝对路径为键
     * @param dir       查找的目录
     */
    public final List<GameInfo.Detail> scanFiles(Map<String, GameInfo.Detail> detailMap, File dir) {
        List<GameInfo.Detail> errorDetails = new ArrayList<>();
        if (dir == null || !dir.exists()) {
            return errorDetails;
        }

        if (ZipUtil.isDirectoryFile(dir)) { //需要先判断是文件还是文件夹
            File[] files = dir.listFiles();
            if (files == null || files.length == 0) {
                return errorDetails;
            }
            for (File file : files) {
                if (ZipUtil.isDirectoryFile(file)) { //递归操作
                    //resource目录作为独立资源包单独校验，这里跳过
                    if (!file.getAbsolutePath().equals(new File(UpdateManager.getInstance().getCacheDir(), "resource").getAbsolutePath())) {
                        List<GameInfo.Detail> details = scanFiles(detailMap, file);
                        if (!details.isEmpty()) {
                            errorDetails.addAll(details);
                        }
                    }
                } else { //对于单个文件校验其Md5值
                    GameInfo.Detail detail = detailMap.get(file.getAbsolutePath());
                    // A file is removed when it is not in the map or its MD5 differs from the
                    // expected hash, so it is fetched fresh instead of being reused.
                    if (detail == null || !TextUtils.equals(Md5Util.encode(file), detail.getHash())) {
                        if (file.delete()) {
                            String msg = "文件已删除:" + file.getAbsolutePath();
                        } else {
                            String msg = "文件删除失败:" + file.getAbsolutePath();
                        }
                        if (detail != null) {
                            errorDetails.add(detail);
                        }
                    }
                    // Flagged even on a hash mismatch, so collectMissing does not add the same
                    // detail a second time.
                    if (detail != null) {
                        detail.setExists(true);
                    }
                }
            }

        }
        return errorDetails;
    }

    /**
     * 扫描完成回调
     */
    public interface ScanCallback {
        void onScanned(boolean success, List<GameInfo.Detail> downloadList);
    }
}
