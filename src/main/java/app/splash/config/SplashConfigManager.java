/*
 * Supplies the splash ABTestConfig from memory, then MMKV, then the network, and applies its
 * splash2 time as the splash manager's maximum timeout. requestConfig answers at once from an
 * unexpired cache; otherwise it queues the callback and starts a request unless one is already
 * running. On success the config is held and saved with a 12-hour expiry. On finish every queued
 * callback gets the config, or an empty one on failure, after which the queue is cleared and
 * loading reset.
 */
package app.splash.config;

import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import qfq.sdk.core.ab.ABTestConfig;
import app.feature.ads.splash.QfqSplashConfig;
import app.feature.ads.splash.QfqSplashManager;

import app.calendar.util.HttpRequest;
import app.home.ServerUrls;

import vip.qqf.common.utils.QfqStringUtil;

/**
 * 启动页请求配置信息并处理逻辑
 */
public class SplashConfigManager {

  // 等待配置结果的回调
  public static final List<ConfigCallback> pendingCallbacks = new ArrayList<>();
  public static boolean loading;

  public static void updateConfig(ABTestConfig config) {
    saveConfig(config);
  }

  public static void requestConfig(ConfigCallback callback) {
    // 先获取缓存的配置，若有则直接返回
    ABTestConfig cachedConfig = loadCachedConfig();
    if (cachedConfig != null) {
      if (callback != null) {
        callback.onConfig(cachedConfig);
      }
      return;
    }
    // 存储回调
    if (callback != null) {
      // A callback already queued is not added twice, so it gets one onConfig per request.
      if (pendingCallbacks.contains(callback)) {
        return;
      }
      pendingCallbacks.add(callback);
    }
    // 如果正在请求接口，就等待接口回调
    if (loading) {
      return;
    }
    // 开始请求接口
    loading = true;
    HttpRequest
        .of(ServerUrls.getWebserviceUrl(), "Home/PullUpAppConfigConfig")
        .execute(
            new HttpRequest.Callback2<ABTestConfig>(ABTestConfig.class) {
              @Override
              public void onSuccess(ABTestConfig config) {
                super.onSuccess(config);
                setConfig(config);
                updateConfig(getConfig());
              }

              @Override
              public void onFinish(boolean success) {
                super.onFinish(success);
                // The empty substitute is held in memory but never written to MMKV.
                if (getConfig() == null) {
                  setConfig(new ABTestConfig());
                }
                // 回调所有接口监听者
                for (ConfigCallback callback : (List<ConfigCallback>) getPendingCallbacks()) {
                  callback.onConfig(getConfig());
                }
                // 刷新启动页配置
                refreshSplashTimeout();
                // 清除回调
                getPendingCallbacks().clear();
                setLoading(false);
              }
            });
  }

  public static void refreshSplashTimeout() {
    applySplashTimeout();
  }

  public static List getPendingCallbacks() {
    return pendingCallbacks;
  }

  public static ABTestConfig setConfig(ABTestConfig config) {
    SplashConfigManager.config = config;
    return config;
  }

  public static boolean setLoading(boolean loading) {
    SplashConfigManager.loading = loading;
    return loading;
  }

  public static volatile ABTestConfig config;

  public static ABTestConfig getConfig() {
    return config;
  }

  /**
   * A held config takes priority over MMKV even when it has expired: MMKV is then not read and
   * null is returned. A config is served only while expiredAt is later than now, i.e. up to
   * 43,200,000 ms after saveConfig. A hit also reapplies the splash timeout.
   */
  public static synchronized ABTestConfig loadCachedConfig() {
    // 优先从内存缓存中获取
    ABTestConfig cachedConfig = config;
    if (cachedConfig == null) {
      // 从本地存储获取缓存的配置
      MMKV mmkv = MMKV.defaultMMKV();
      String json = mmkv.decodeString("PullUpAppConfigConfig");
      cachedConfig = QfqStringUtil.fromJson(json,
          ABTestConfig.class);
    }

    // 检查缓存是否过期
    if (cachedConfig != null
        && cachedConfig.getExpiredAt() > System.currentTimeMillis()) {
      config = cachedConfig;
      // 刷新启动页配置
      applySplashTimeout();
      return cachedConfig;
    }
    return null;
  }

  /**
   * Does nothing until a config is held. Creates the splash manager's config if it has none, and
   * converts seconds to milliseconds, e.g. a splash2 time of 5 gives 5000.
   */
  public static void applySplashTimeout() {
    // 刷新启动页配置
    if (getConfig() == null) {
      return;
    }
    // 通过Qfq库设置启动页配置
    QfqSplashConfig conifg = QfqSplashManager.getInstance().getConfig();
    if (conifg == null) {
      conifg = new QfqSplashConfig();
      QfqSplashManager.getInstance().config = conifg;
    }
    // 设置最大超时时间
    conifg.setMaxTimeout(getConfig().getSplash2Time() * 1000);
  }

  public static void saveConfig(ABTestConfig config) {
    if (config == null) {
      return;
    }
    // 设置过期时间为当前时间+12小时
    long expiredAt = System.currentTimeMillis() + TimeUnit.HOURS.toMillis(12);
    // The expiry goes on the held config, not the argument. requestConfig passes the same object,
    // so the saved JSON carries it.
    getConfig().setExpiredAt(expiredAt);
    // 存储到MMKV
    String json = QfqStringUtil.toJson(config);
    if (!TextUtils.isEmpty(json)) {
      MMKV.defaultMMKV().encode("PullUpAppConfigConfig", json);
    }
  }
}
