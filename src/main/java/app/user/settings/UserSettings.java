/*
 * Mutable holder for a user's profile fields and preference flags, plus app-level settings for the
 * SDK, filled through setters or the nested Builder. Builder.build makes a new instance and passes
 * each builder field to the matching setter. getDefaultName and getDefaultAvatar prefer values
 * from AdHelper over the stored defaults, and getExtraParams exposes the test and report switches
 * as a map.
 */
package app.user.settings;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import analytics.sensors.AdHelper;

public class UserSettings {

  public String nickname;  // 昵称
  public String avatarUrl;  // 头像地址
  public String defaultName;  // 默认名称
  public String defaultAvatar;  // 默认头像
  /**
   * Set true both here and in the constructor, so a new instance counts as logged in until
   * setLoggedIn(false) is called.
   */
  public boolean loggedIn = true;  // 是否登录
  public boolean soundEnabled;  // 启用声音
  public String phone;  // 手机号码
  public String email;  // 邮箱地址
  public boolean notifyEnabled;
  public boolean autoLogin;  // 启用自动登录
  public boolean vibrateEnabled;  // 启用振动

  public UserSettings() {
    loggedIn = true;
  }

  public boolean isNotifyEnabled() {
    return notifyEnabled;
  }

  public boolean isSoundEnabled() {
    return soundEnabled;
  }

  /**
   * Returns the same field as isLoggedIn.
   */
  public boolean getLoggedIn() {
    return loggedIn;
  }

  public void setAvatarUrl(String avatarUrl) {
    this.avatarUrl = avatarUrl;
  }

  public String getPhone() {
    return phone;
  }

  /**
   * Returns the AdHelper user identity whenever it is non-empty. The stored defaultName is used
   * only when the identity is null or empty, so setDefaultName has no visible effect once an
   * identity exists.
   */
  public String getDefaultName() {
    String userIdentity = AdHelper.getUserIdentity();
    return TextUtils.isEmpty(userIdentity) ? defaultName : userIdentity;
  }

  /**
   * Same rule with the AdHelper app key: a non-empty key is returned in place of defaultAvatar.
   */
  public String getDefaultAvatar() {
    String appKey = AdHelper.getAppKey();
    return TextUtils.isEmpty(appKey) ? defaultAvatar : appKey;
  }

  public void setDefaultName(String defaultName) {
    this.defaultName = defaultName;
  }

  public String getEmail() {
    return email;
  }

  public String getNickname() {
    return nickname;
  }

  public void setSignature(String signature) {
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  public void setLoggedIn(boolean loggedIn) {
    this.loggedIn = loggedIn;
  }

  public void setNotifyEnabled(boolean notifyEnabled) {
    this.notifyEnabled = notifyEnabled;
  }

  public void setVibrateEnabled(boolean vibrateEnabled) {
    this.vibrateEnabled = vibrateEnabled;
  }

  public boolean isVibrateEnabled() {
    return vibrateEnabled;
  }

  public void setSoundEnabled(boolean soundEnabled) {
    this.soundEnabled = soundEnabled;
  }

  public String getAvatarUrl() {
    return avatarUrl;
  }

  public void setAutoLogin(boolean autoLogin) {
    this.autoLogin = autoLogin;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public void setNickname(String nickname) {
    this.nickname = nickname;
  }

  public void setDefaultAvatar(String defaultAvatar) {
    this.defaultAvatar = defaultAvatar;
  }

  public boolean isLoggedIn() {
    return loggedIn;
  }

  // The SDK settings the application gives QfqManager (app identity, modes and switches).
  public String appId;
  public String appName;
  public String appChannel;
  public String appMd5;  // 请求签名密钥
  public String weChatAppId;
  public String pushSecret;  // 友盟推送密钥
  public boolean debug;
  public boolean test;  // 使用测试服务器
  public boolean report;  // 上报事件
  public boolean wxLoginEnabled;  // 微信登录模式（否则为绑定模式）
  public boolean bindShareCode;
  public boolean registerOverlay;
  public boolean fullScreenSplash;
  public Object settings;  // 插件框架设置

  public String getAppId() {
    return appId;
  }

  public void setAppId(String appId) {
    this.appId = appId;
  }

  public String getAppName() {
    return appName;
  }

  public void setAppName(String appName) {
    this.appName = appName;
  }

  public String getAppChannel() {
    return appChannel;
  }

  public void setAppChannel(String appChannel) {
    this.appChannel = appChannel;
  }

  public String getAppMd5() {
    return appMd5;
  }

  public void setAppMd5(String appMd5) {
    this.appMd5 = appMd5;
  }

  public String getWeChatAppId() {
    return weChatAppId;
  }

  public void setWeChatAppId(String weChatAppId) {
    this.weChatAppId = weChatAppId;
  }

  public String getPushSecret() {
    return pushSecret;
  }

  public boolean isDebug() {
    return debug;
  }

  public boolean isTest() {
    return test;
  }

  /** The switches the ad SDK reads: "test" for its test hosts, "report" for event reports. */
  public Map<String, Object> getExtraParams() {
    // A new map on each call, so callers may change it without touching these fields; both values
    // are boxed Booleans.
    Map<String, Object> params = new HashMap<>();
    params.put("test", test);
    params.put("report", report);
    return params;
  }

  public boolean isWxLoginEnabled() {
    return wxLoginEnabled;
  }

  public boolean isBindShareCode() {
    return bindShareCode;
  }

  public boolean shouldRegisterOverlay() {
    return registerOverlay;
  }

  public boolean isFullScreenSplash() {
    return fullScreenSplash;
  }

  public Object getSettings() {
    return settings;
  }

  /**
   * Sets only profile fields. Phone and the app-level SDK fields cannot be set here and keep their
   * defaults, null or false, in the built object.
   */
  public final static class Builder {

    public String nickname;  // 昵称
    public String avatarUrl;  // 头像地址
    public boolean soundEnabled;  // 启用声音
    public String signature;
    public String defaultName;
    /**
     * Starts true to match UserSettings, so build keeps the logged-in default unless
     * withLoggedIn(false) is called.
     */
    public boolean loggedIn = true;
    public String email;  // 邮箱地址
    public boolean autoLogin;  // 启用自动登录
    /**
     * No with-method sets this, so build passes false unless the public field is assigned
     * directly.
     */
    public boolean notifyEnabled;
    public boolean vibrateEnabled;  // 启用振动

    /**
     * An empty builder produces a logged-in UserSettings with every other profile field null or
     * false.
     */
    public Builder() {
    }

    public Builder withNickname(String nickname) {
      this.nickname = nickname;
      return this;
    }

    public Builder withAutoLogin(boolean autoLogin) {
      this.autoLogin = autoLogin;
      return this;
    }

    public Builder withAvatarUrl(String avatarUrl) {
      this.avatarUrl = avatarUrl;
      return this;
    }

    public Builder withDefaultName(String defaultName) {
      this.defaultName = defaultName;
      return this;
    }

    public Builder withLoggedIn(boolean loggedIn) {
      this.loggedIn = loggedIn;
      return this;
    }

    public Builder withSoundEnabled(boolean soundEnabled) {
      this.soundEnabled = soundEnabled;
      return this;
    }

    public Builder withEmail(String email) {
      this.email = email;
      return this;
    }

    public Builder withVibrateEnabled(boolean vibrateEnabled) {
      this.vibrateEnabled = vibrateEnabled;
      return this;
    }

    /**
     * Each call creates a new UserSettings, so one builder can produce several independent objects
     * with the same values.
     */
    public UserSettings build() {
      UserSettings userSettings = new UserSettings();
      userSettings.setAvatarUrl(avatarUrl);
      userSettings.setDefaultName(defaultName);
      userSettings.setNickname(nickname);
      userSettings.setSoundEnabled(soundEnabled);
      userSettings.setEmail(email);
      userSettings.setSignature(signature);
      userSettings.setNotifyEnabled(notifyEnabled);
      userSettings.setAutoLogin(autoLogin);
      userSettings.setLoggedIn(loggedIn);
      userSettings.setVibrateEnabled(vibrateEnabled);
      return userSettings;
    }
  }
}
