// Stand-in for the GroMore mediation SDK's config callback (not served by any registry).
package com.bytedance.msdk.api.v2;

public interface GMSettingConfigCallback {
    void configLoad();
}
