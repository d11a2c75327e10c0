/*
 * Loads remote images into views as bitmaps through the imaging request API, showing a placeholder
 * shape while loading. It skips the request when the hosting activity is already destroyed.
 */
package share.wechat;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import cn.talrolor.promotion.R;

import imaging.loader.api.ImageRequestBuilder;
import imaging.loader.api.ImageRequests;
import imaging.loader.api.request.ImageOptions;

public class ImageLoader {

    public static void loadImage(Context context, String url, ImageView imageView) {
        // Requests against a destroyed activity are dropped here. Any exception from building or
        // starting the request is only printed, so callers never see it.
        if (isActivityDestroyed(context)) return;
        try {
            ImageOptions requestOptions = new ImageOptions()
                    .placeholder(R.drawable.shape_default_img_bg)
                    .build();
            ImageRequestBuilder<Bitmap> requestBuilder = ImageRequests.with(context).asBitmap();
            requestBuilder.load(url);
            requestBuilder.apply(requestOptions);
            requestBuilder.into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 是否是界面已经被destroyed了
     */
    public static boolean isActivityDestroyed(Context context) {
        // A null context counts as destroyed. Before API 17 isDestroyed does not exist, so such
        // activities report false, as do contexts that are not activities.
        if (context == null) return true;
        if (context instanceof FragmentActivity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                return ((FragmentActivity) context).isDestroyed();
            }
        } else if (context instanceof Activity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                return ((Activity) context).isDestroyed();
            }
        }
        return false;
    }

    public static String sampleTag() {
        return "Ipapglk";
    }

    public static double sampleRatio() {
        return 0.005666641873024791;
    }
}
