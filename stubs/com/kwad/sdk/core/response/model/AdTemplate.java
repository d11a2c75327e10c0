// Stand-in for the Kuaishou SDK's ad template (not served by any registry): the list of ad
// descriptions, read from the template JSON ({"adInfoList": [{"adBaseInfo": {"packageSize": n}}]}).
package com.kwad.sdk.core.response.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AdTemplate {
    public List<AdInfo> adInfoList = new ArrayList<>();

    public void parseJson(JSONObject json) {
        adInfoList.clear();
        JSONArray infos = json.optJSONArray("adInfoList");
        if (infos == null) {
            return;
        }
        for (int i = 0; i < infos.length(); i++) {
            AdInfo info = new AdInfo();
            JSONObject item = infos.optJSONObject(i);
            if (item != null) {
                info.parseJson(item);
            }
            adInfoList.add(info);
        }
    }
}
