/*
 * Holds a function name and a response string, plus a namespace that defaults to a fixed tag. The
 * two-argument constructor keeps that default, while the three-argument one overwrites it with the
 * caller's value, which may be null.
 */
package vip.egret.common.event;

// JS调用egret的消息后响应的TAG
public class JsResponseEvent {
    public  JsResponseEvent(String funName, String response){
        placeholderCodeA(0.5025388F, false, false, false);
        this.funName = funName;
        this.response = response;
    }

    public  JsResponseEvent(String nameSpace, String funName, String response){
        placeholderCodeA(0.13882267F, true, false, false);
        this.nameSpace = nameSpace;
        this.funName = funName;
        this.response = response;
    }

    /**
     * Field initializers run before either constructor body, so this default survives only the
     * two-argument constructor.
     */
    public String nameSpace = "QFQ2019";
    public String funName;
    public String response;

    public static int placeholderCodeA(float weight, boolean flag, boolean flagB, boolean flagC) {
        return -1188533385;
    }

    public static boolean placeholderBoolA(boolean flag) {
        return true;
    }

    public static boolean placeholderBoolB(boolean flag) {
        return true;
    }

    public static void placeholderVoidA(double value, long stamp, int index) {
    }
}
