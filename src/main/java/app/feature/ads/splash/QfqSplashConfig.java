/*
 * Holds the settings that shape splash-ad behaviour: tip strings, a load timeout, a caching
 * switch, the background-timeout switch and limit, and a SplashWhitelist rule.
 * QfqSplashManager.loadConfig obtains one from JSON stored in preferences, from the caller, or
 * from the no-argument constructor. The manager then reads the timeout, cache flag,
 * background-timeout switch and max background time from it while loading and relaunching
 * splashes.
 */
package app.feature.ads.splash;

import host.callback.SplashWhitelist;

public class QfqSplashConfig {
    //开屏等待逻辑部分begin
    //-----------------------------------------------
    /**
     * 弹出开屏的判定规则
     */
    private SplashWhitelist intercept;
    //loading开屏广告的提示信息
    private String loadSplashTips;
    //重新加载开屏广告的提示信息
    private String reloadSplashTips;
    //开屏广告加载失败的提示信息
    private String loadSplashErrorTips;
    //等待广告加载超时时间
    private long loadSplashTimeout;
    //开屏广告缓存机制是否生效,默认开
    private boolean shouldCache;
    //是否必须同意服务协议才能展示广告
    private boolean mustAgreeProtocol;
    //是否支持在后台停留超时后重新展示开屏
    private boolean supportTimeoutStarted;
    //后台停留的最大时长（毫秒），超过后重新展示开屏
    private long maxTimeout;

    /**
     * Both constructors set the same defaults: caching, protocol agreement and background-timeout
     * support all on, and a 30000 ms background limit. loadSplashTimeout stays 0, which the
     * manager replaces with 15000 ms when it loads a splash.
     */
    public QfqSplashConfig() {
        shouldCache = true;
        mustAgreeProtocol = true;
        supportTimeoutStarted = true;
        maxTimeout = 30 * 1000;
    }

    /**
     * Also fills in the three tip strings. The whitelist rule and the load timeout keep their zero
     * defaults here, so callers who need them must use the setters.
     */
    public QfqSplashConfig(String loadSplashTips, String reloadSplashTips,
                           String loadSplashErrorTips) {
        shouldCache = true;
        mustAgreeProtocol = true;
        supportTimeoutStarted = true;
        maxTimeout = 30 * 1000;
        this.loadSplashTips = loadSplashTips;
        this.reloadSplashTips = reloadSplashTips;
        this.loadSplashErrorTips = loadSplashErrorTips;
    }

    public SplashWhitelist getIntercept() {
        return intercept;
    }

    public void setIntercept(SplashWhitelist intercept) {
        this.intercept = intercept;
    }

    public String getLoadSplashErrorTips() {
        return loadSplashErrorTips;
    }

    public void setLoadSplashErrorTips(String loadSplashErrorTips) {
        this.loadSplashErrorTips = loadSplashErrorTips;
    }

    public long getLoadSplashTimeout() {
        return loadSplashTimeout;
    }

    /**
     * Any value of 0 or less makes QfqSplashManager.loadSplashWithBackup fall back to 15000 ms.
     */
    public void setLoadSplashTimeout(long loadSplashTimeout) {
        this.loadSplashTimeout = loadSplashTimeout;
    }

    public String getLoadSplashTips() {
        return loadSplashTips;
    }

    public void setLoadSplashTips(String loadSplashTips) {
        this.loadSplashTips = loadSplashTips;
    }

    public long getMaxTimeout() {
        return maxTimeout;
    }

    /**
     * Compared in milliseconds against the time spent in background, and it must be strictly
     * exceeded: with the default, exactly 30000 ms elapsed does not relaunch the splash, while
     * 30001 ms does.
     */
    public void setMaxTimeout(long maxTimeout) {
        this.maxTimeout = maxTimeout;
    }

    public String getReloadSplashTips() {
        return reloadSplashTips;
    }

    public void setReloadSplashTips(String reloadSplashTips) {
        this.reloadSplashTips = reloadSplashTips;
    }

    public boolean isShouldCache() {
        return shouldCache;
    }

    public void setShouldCache(boolean shouldCache) {
        this.shouldCache = shouldCache;
    }

    public boolean isMustAgreeProtocol() {
        return mustAgreeProtocol;
    }

    public void setMustAgreeProtocol(boolean mustAgreeProtocol) {
        this.mustAgreeProtocol = mustAgreeProtocol;
    }

    public boolean isSupportTimeoutStarted() {
        return supportTimeoutStarted;
    }

    public void setSupportTimeoutStarted(boolean supportTimeoutStarted) {
        this.supportTimeoutStarted = supportTimeoutStarted;
    }

    //-----------------------------------------------
    //开屏逻辑部分end

}
