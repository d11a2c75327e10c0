// Stand-in for the Kuaishou SDK's ad description (not served by any registry): only the base info's
// package size, which tells a download ad (size > 0) from others.
package com.kwad.sdk.core.response.model;

import org.json.JSONObject;

public class AdInfo {
    public AdBaseInfo adBaseInfo = new AdBaseInfo();

    public void parseJson(JSONObject json) {
        JSONObject base = json.optJSONObject("adBaseInfo");
        if (base != null) {
            adBaseInfo.packageSize = base.optLong("packageSize");
        }
    }

    public static class AdBaseInfo {
        public long packageSize;
    }
}
