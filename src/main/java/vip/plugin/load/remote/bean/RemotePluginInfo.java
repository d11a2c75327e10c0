/*
 * Plain data holder for one remote plugin: every field except path has only a getter, so those
 * values arrive only by filling the fields directly, as the Gson parse does. setPath is the one
 * mutator, and it records where the downloaded file lives.
 */
package vip.plugin.load.remote.bean;

/**
 * One entry of the remote plugin list, filled by Gson; path is set once the file is downloaded.
 */
public class RemotePluginInfo {
    private String name;
    private String url;
    private String md5;
    private int version;
    private String path;
    private boolean lazyInit;
    private boolean forceUpdate;
    private boolean uninstall;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getMd5() {
        return md5;
    }

    public int getVersion() {
        return version;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isLazyInit() {
        return lazyInit;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public boolean isUninstall() {
        return uninstall;
    }

    @Override
    public String toString() {
        // Short log label built from three fields, e.g. name "demo", version 3 and url "u" give
        // "demo-3 u".
        return name + "-" + version + " " + url;
    }
}
