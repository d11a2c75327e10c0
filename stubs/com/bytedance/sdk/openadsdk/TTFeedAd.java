// Stand-in for the Pangle (CSJ) SDK's feed ad (not served by any registry): a large-image ad whose
// texts are built from the slot id; it has no image URLs (nothing can be fetched here), a small solid
// logo, and a plain view for its media.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class TTFeedAd extends TTNativeAd {
    public interface VideoAdListener {
        void onVideoLoad(TTFeedAd ad);

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay(TTFeedAd ad);

        void onVideoAdPaused(TTFeedAd ad);

        void onVideoAdContinuePlay(TTFeedAd ad);

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete(TTFeedAd ad);
    }

    /** Image mode of a large-image ad. */
    private static final int IMAGE_MODE_LARGE = 3;

    private VideoAdListener videoAdListener;
    private View adView;

    TTFeedAd(Context context, AdSlot slot) {
        super(context, slot);
    }

    public int getImageMode() {
        return IMAGE_MODE_LARGE;
    }

    public String getTitle() {
        return "Ad " + slot.getCodeId();
    }

    public String getDescription() {
        return "Ad for slot " + slot.getCodeId();
    }

    public Bitmap getAdLogo() {
        Bitmap logo = Bitmap.createBitmap(24, 12, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.GRAY);
        return logo;
    }

    public List<TTImage> getImageList() {
        return new ArrayList<>();
    }

    public void setVideoAdListener(VideoAdListener listener) {
        videoAdListener = listener;
    }

    /** The same view on every call. */
    public View getAdView() {
        if (adView == null) {
            adView = AdViews.create(context, slot.getCodeId(), slot.getImgAcceptedWidth(), slot.getImgAcceptedHeight());
        }
        return adView;
    }
}
