package ad.mediation.adapter;

import android.app.Activity;

import ad.callback.AdProvider;
import analytics.sensors.AdHelper;
import ad.callback.util.EventCenter;
import app.ad.factory.DeviceUtils;
import app.ad.factory.RequestSigner;

import java.util.Random;

/***
 * AdSession: 单次广告展示会话封装
 *
 * 说明：
 * - 提供基于 token 的广告事件分发与展示流程；
 * - 通过 EventCenter 监听广告事件（close 等）并回调业务层；
 * - 负责触发广告加载（AdHelper.triggerAd）与资源清理。
 */
public class AdSession implements AdProvider {

    /** 关联的广告会话 token（随机生成的字符串） */
    public String token;
    public AdProvider.ProviderListener listener;
    public String cacheKey;

    /**
     * 释放会话资源：取消事件注册、重置 token、缓存键与监听
     */
    public final void release() {
        if (getCacheKey() != null)
            EventCenter.getInstance().scheduleRemove(getCacheKey());
        token = null;
        cacheKey = null;
        listener = null;
    }

    /**
     * 获取或生成当前会话的 token
     * @return token 字符串
     */
    public final String getToken() {
        if (token == null)
            token = generateToken(10);
        return token;
    }

    /**
     * 重置会话令牌与缓存键（不重新注册事件）
     */
    public final void reset() {
        token = null;
        cacheKey = null;
    }

    /**
     * 展示广告入口：重置状态→注册事件→触发加载展示
     * @param activity 展示所在的活动
     * @param adIndex 广告位标识
     * @param adScene 广告场景信息
     * @param listener 会话事件回调
     */
    @Override
    public void open(Activity activity, int adIndex, String adScene, AdProvider.ProviderListener listener) {
        // The old token and key are cleared first, so this show gets a new token and a new event
        // key.
        if (cacheKey != null)
            EventCenter.getInstance().scheduleRemove(cacheKey);
        reset();
        // The callback is registered before triggerAd, so it is in place under the key derived
        // from the same token when the ad starts.
        loadAd(listener);
        AdHelper.triggerAd(adIndex, getToken(), activity, adScene);
    }

    /**
     * 注册事件监听并绑定当前缓存键：
     * 当事件发生时，将内容转发给业务侧的 listener。
     */
    public final void loadAd(AdProvider.ProviderListener listener) {
        this.listener = listener;

        EventCenter.getInstance().register(getCacheKey(), new EventCenter.Callback2() {
            public void onResult(String event) {
                if (!DeviceUtils.isEmptyString(event)) {
                    // "close" and "inherit" both end the session through onDialogClose. Any other
                    // non-empty event goes to onDialogButtonClick with the current token.
                    if (event.equals("close") || event.equals("inherit")) {
                        // The listener is read each time because release() can set it to null.
                        if (peekListener(AdSession.this) != null)
                            peekListener(AdSession.this).onDialogClose();
                    } else {
                        if (peekListener(AdSession.this) != null)
                            peekListener(AdSession.this).onDialogButtonClick(peekToken(AdSession.this), event);
                    }
                }
            }
        });
    }

    public void destroy() {
        release();
    }

    /**
     * 生成指定长度的随机 token
     */
    public String generateToken(int length) {
        // There are 36 symbols, so a 10-character token has 36^10, about 3.7e15, possible values.
        String sources = "abcdefghijklmnopqrstuvwxyz0123456789";
        Random random = new Random();
        StringBuffer sbuffer = new StringBuffer();
        int sourceLong = sources.length();
        for(int i = 0; i < length; i++)
            sbuffer.append(sources.charAt(random.nextInt(sourceLong)));
        return sbuffer.toString();
    }

    /**
     * 当前会话的缓存键（由 token 生成），首次调用时生成
     */
    public String getCacheKey() {
        // The key is the pop-window finish prefix plus the MD5 hex of the token, the key the pop
        // window dispatches to; it changes whenever reset() or release() clears both.
        if (cacheKey == null)
            cacheKey = "notification_popwindow_finish" + RequestSigner.md5Hex(getToken());
        return cacheKey;
    }

    public static String peekToken(AdSession session) {
        return session.token;
    }

    public static AdProvider.ProviderListener peekListener(AdSession session) {
        return session.listener;
    }
}
