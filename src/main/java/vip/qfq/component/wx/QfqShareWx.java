package vip.qfq.component.wx;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;

import wxshare.WeChatShare;

/**
 * WeChat picture share of the web pages (WebAppBridge.share reaches it by reflection): fetches the
 * picture at imgUrl off the UI thread and sends it through WeChatShare, scene 100 to a chat and 200
 * to Moments.
 */
public class QfqShareWx {

    public void shareWeixin(final Context context, final int scene, final String imgUrl) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(imgUrl).openStream()) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap != null) {
                        WeChatShare.getInstance().shareImage(context, bitmap, scene);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
