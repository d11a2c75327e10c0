// Stand-in for TopOn's ATAdInfo (not served by any registry): what a callback reports about the ad
// it concerns, built from the placement id. Network firm 0 means no mediated network behind it.
package com.anythink.core.api;

public class ATAdInfo {
    private final String placementId;

    public ATAdInfo(String placementId) {
        this.placementId = placementId;
    }

    public int getNetworkFirmId() {
        return 0;
    }

    public String getNetworkPlacementId() {
        return placementId;
    }

    public double getEcpm() {
        return 0;
    }

    @Override
    public String toString() {
        return "ATAdInfo{placementId=" + placementId + ", networkFirmId=0, ecpm=0.0}";
    }
}
