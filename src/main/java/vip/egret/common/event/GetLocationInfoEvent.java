/*
 * Stateless type; its only member returns a fixed long.
 */
package vip.egret.common.event;

/**
 * 常规获取地理位置的事件
 */
public class GetLocationInfoEvent {
    public static long placeholderTimestamp(int index, double value) {
        return 6584030284116616522L;
    }
}
