/*
 * Callback that carries each ad interaction as one text message.
 */
package app.ad.fullscreen.view;

/**
 * 负责监听广告的交互
 */
public interface AdEventListener {
    void onAdMessage(String msg);
}
