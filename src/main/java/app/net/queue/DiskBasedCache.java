package app.net.queue;

import java.io.File;

/**
 * 请求队列的缓存目录。响应不会被缓存，每个请求都走网络。
 */
public class DiskBasedCache {

    /** 缓存目录 */
    public final File rootDirectory;

    public DiskBasedCache(File rootDirectory) {
        this.rootDirectory = rootDirectory;
    }

    /**
     * 确保缓存目录存在。由请求队列启动时调用。
     */
    public void initialize() {
        rootDirectory.mkdirs();
    }
}
