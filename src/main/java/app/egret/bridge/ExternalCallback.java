/*
 * Adapts one named Egret external-interface channel; EgretGameHost creates one each for onState,
 * onError and onJSError, and callback formats incoming messages with that name.
 */
package app.egret.bridge;

import java.util.Locale;

import org.egret.runtime.launcherInterface.INativePlayer;

/**
 * 一个INativeInterface实现类
 */
public class ExternalCallback implements INativePlayer.INativeInterface {
    private String name;

    public ExternalCallback(String name) {
        this.name = name;
    }

    @Override
    public void callback(String message) {
        String log = String.format(Locale.getDefault(), "%s: [%s]", name, message);
    }
}
