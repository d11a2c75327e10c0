// Stand-in for the GroMore mediation SDK's Baidu slot options (not served by any registry): the
// defaults, as GMAdOptionUtil hands them out.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotBaiduOption {
    public static class Builder {
        public GMAdSlotBaiduOption build() {
            return new GMAdSlotBaiduOption();
        }
    }
}
