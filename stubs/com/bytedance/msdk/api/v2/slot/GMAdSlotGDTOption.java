// Stand-in for the GroMore mediation SDK's GDT slot options (not served by any registry): the
// defaults, as GMAdOptionUtil hands them out.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotGDTOption {
    public static class Builder {
        public GMAdSlotGDTOption build() {
            return new GMAdSlotGDTOption();
        }
    }
}
