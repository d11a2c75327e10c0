/*
 * Inflates one item layout per renderer instance and, for native-express ads, puts the ad's media
 * view into that layout's content area. createView hands back the same inflated view on every call
 * after the first, whatever context is passed, and renderAdView then fills whichever view it is
 * given.
 */
package app.ads.sdk.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

import com.example.app.R;

public class CustomNativeRenderer implements ATNativeAdRenderer<CustomNativeAd> {
    public View cachedView;

    public CustomNativeRenderer(Context context) {

    }

    @Override
    public View createView(Context context, int networkType) {
        if (cachedView == null) {
            cachedView = LayoutInflater.from(context).inflate(R.layout.qfq_topon_express_ad_item, null);
        }
        return cachedView;
    }

    @Override
    public void renderAdView(View view, CustomNativeAd nativeAd) {
        // Only express ads touch the content area: any earlier child is removed and the media view
        // is added at full width with wrapped height.
        FrameLayout contentImageArea = view.findViewById(R.id.native_ad_content_image_area);
        View mediaView = nativeAd.getAdMediaView(contentImageArea, contentImageArea.getWidth());
        if (nativeAd.isNativeExpress()) {
            contentImageArea.removeAllViews();
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            contentImageArea.addView(mediaView, layoutParams);
        }

    }
}
