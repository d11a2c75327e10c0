/*
 * Type with no fields; its helpers return a constant or nothing.
 */
package vip.egret.common.event;

public class LoginEvent {
    public static int placeholderToken() {
        return 824546572;
    }

    public static void placeholderVoidB(boolean flag, String text, int index) {
    }

}
