// Stand-in for the Egret native runtime's player interface (not served by any registry): only the
// callback type that native code registers for the game's external interfaces.
package org.egret.runtime.launcherInterface;

public interface INativePlayer {

    interface INativeInterface {
        void callback(String message);
    }
}
