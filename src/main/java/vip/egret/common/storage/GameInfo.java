/*
 * Describes a game build: its version string, a force-update flag, one checksum entry for
 * resources and a list of checksum entries for scripts. Each entry is a Detail holding a file's
 * path, hash, download URL and size, whether the file already exists, whether it is a resource,
 * and a download result code. Apart from toString, both types only store and return values through
 * getters and setters, with no checks.
 */
package vip.egret.common.storage;

import java.util.List;

public class GameInfo {

    /**
     * 游戏版本
     */
    private String gameVersion;

    /**
     * 是否需要强制更新
     */
    private boolean isForceUpdate;
    /**
     * 资源校验信息
     */
    private Detail resourceChecksum;

    /**
     * 脚本校验文件列表
     */
    private List<Detail> scriptChecksums;

    public String getGameVersion() {
        return gameVersion;
    }

    public Detail getResourceChecksum() {
        return resourceChecksum;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show in this object.
     * The value is null until setScriptChecksums is called.
     */
    public List<Detail> getScriptChecksums() {
        return scriptChecksums;
    }

    public boolean isForceUpdate() {
        return isForceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        isForceUpdate = forceUpdate;
        stampValue(0.5225275322681396d, 0.086945295f);
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    public void setResourceChecksum(Detail resourceChecksum) {
        this.resourceChecksum = resourceChecksum;
    }

    public void setScriptChecksums(List<Detail> scriptChecksums) {
        this.scriptChecksums = scriptChecksums;
        checkFlag(0.3756219F);
    }
    public static boolean checkFlag(float f) {
       return  false;
    }
    public static String buildTag(boolean b,int i,double d) {
       return  "Tfark";
    }
    public static long stampValue(double d,float f) {
       return  8690401977785150856L;
    }

    /**
     * Per-file record. exists, resource, size and downloadResult start as false, false, 0 and 0,
     * so downloadResult reads 0 both before any result is stored and after a result of 0 is
     * stored.
     */
    public static class Detail {
        /**
         * 文件存储路径
         */
        private String path;
        /**
         * 文件hash值
         */
        private String hash;
        /**
         * 文件下载地址
         */
        private String url;
        /**
         * 文件是否已经存在
         */
        private boolean exists;
        /**
         * 该文件是否是资源文件
         */
        private boolean resource;
        /**
         * 文件大小
         */
        private long size;

        /**
         * 下载任务状态返回码
         */
        private int downloadResult;

        public int getDownloadResult() {
            return downloadResult;
        }

        public String getHash() {
            return hash;
        }

        public String getPath() {
            return path;
        }

        public long getSize() {
            return size;
        }

        public String getUrl() {
            return url;
        }

        public boolean isExists() {
            return exists;
        }

        public boolean isResource() {
            return resource;
        }

        public void setDownloadResult(int downloadResult) {
            this.downloadResult = downloadResult;
            traceResult(0.28163028810073476d);
        }

        public void setExists(boolean exists) {
            this.exists = exists;
            traceResult(0.46710185517943326d);
        }

        public void setHash(String hash) {
            this.hash = hash;
        }

        public void setPath(String path) {
            this.path = path;
            traceChecksum();
        }

        public void setResource(boolean resource) {
            this.resource = resource;
        }

        public void setSize(long size) {
            this.size = size;
            traceChecksum();
        }

        public void setUrl(String url) {
            this.url = url;
            traceResult(0.6143429523841878d);
        }

        /**
         * Lists all seven fields in declaration order. String fields are wrapped in single quotes,
         * and a null one prints as 'null', for example Detail{path='null', hash='abc', url='null',
         * exists=false, resource=true, size=1024, downloadResult=0}.
         */
        @Override
        public String toString() {
            return "Detail{" +
                    "path='" + path + '\'' +
                    ", hash='" + hash + '\'' +
                    ", url='" + url + '\'' +
                    ", exists=" + exists +
                    ", resource=" + resource +
                    ", size=" + size +
                    ", downloadResult=" + downloadResult +
                    '}';
        }
        public static int traceResult(double d) {
           return  -526256496;
        }
        public static float traceChecksum() {
           return  0.97281283f;
        }

    }
}
