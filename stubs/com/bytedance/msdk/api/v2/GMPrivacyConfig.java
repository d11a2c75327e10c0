// Stand-in for the GroMore mediation SDK's privacy config (not served by any registry): the app
// overrides it; by default no OAID is supplied.
package com.bytedance.msdk.api.v2;

public abstract class GMPrivacyConfig {
    public String getDevOaid() {
        return null;
    }
}
