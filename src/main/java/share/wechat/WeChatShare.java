/*
 * Shares a title and text through the WeChat open SDK, as a web page when a URL is given and as
 * plain text otherwise. It can first copy a share text to the clipboard. share builds the media
 * message and attaches a 150×150 PNG thumbnail, then hands the message to sendMessage. The
 * thumbnail is downloaded on a new thread when a thumbnail URL is given, and is otherwise taken
 * from the launcher icon. sendMessage adds a timestamped transaction and a target scene, then
 * sends the request through the API object from WeChatAuth.
 */
package share.wechat;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import cn.talrolor.promotion.R;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

import wxshare.WeChatAuth;
import app.calendar.util.ToastUtil;

import app.calendar.util.AndroidUtils;
import vip.qufenqian.crayfish.application.MyApplication;

public class WeChatShare {

    public static WeChatShare instance;

    /**
     * Lazily creates the shared instance and checks again under the class lock, so two racing
     * threads create only one.
     */
    public static WeChatShare getInstance() {
        if (instance == null) {
            synchronized (WeChatShare.class) {
                if (instance == null)
                    instance = new WeChatShare();
            }
        }
        return instance;
    }

    /**
     * A non-empty shareCode wins and yields a fixed greeting text that contains it. Otherwise a
     * title is wrapped in 【】 before the information, so title A and information B give 【A】B. With
     * both empty, the information is returned unchanged.
     */
    public static String buildShareText(String title, String information, String shareCode) {
        String text = information;
        if (!TextUtils.isEmpty(shareCode)) {
            text =  "[红包]【拜年红包】点击【" + shareCode +"】\n" + "🎉鼠年春节到，给您拜年啦，送上拜年红包！\n" + "💎一元可立即提现到微信";
        } else if (!TextUtils.isEmpty(title)) {
            text = "【" + title + "】" + information;
        }
        return text;
    }

    public String getAppId() {
        return MyApplication.emptyText;
    }

    public void share(Context context, int scene, String title, String information, String url, String thumbnail) {
        if (AndroidUtils.isDevPreview()) {
            // The URL is passed as the share code, so any non-empty URL yields the fixed greeting
            // text.
            String text = buildShareText(title, information, url);
            if (TextUtils.isEmpty(text)) return;
            if (Build.VERSION.SDK_INT >= 11) {
                ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建普通字符型ClipData
                ClipData clipData = ClipData.newPlainText(null, text);
                // 将ClipData内容放到系统剪贴板里。
                clipboardManager.setPrimaryClip(clipData);
            } else {
                ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setText(text);
            }
            ToastUtil.showShort(context, "复制成功");
        }
        WXMediaMessage wxMediaMessage;
        String type;
        if (!TextUtils.isEmpty(url)) {
            WXWebpageObject wxWebpageObject = new WXWebpageObject(url);
            wxMediaMessage = new WXMediaMessage(wxWebpageObject);
            type = "webpage";
        } else {
            wxMediaMessage = new WXMediaMessage();
            WXTextObject wxTextObject = new WXTextObject(information);
            wxMediaMessage.mediaObject = wxTextObject;
            type = "text";
        }
        wxMediaMessage.title = title;
        wxMediaMessage.description = information;
        if (!TextUtils.isEmpty(thumbnail)) {
            // The download runs off the calling thread. The message and context are captured, so
            // sending happens later on that new thread.
            new Thread(() -> {
                downloadThumbAndSend(thumbnail, context, wxMediaMessage, scene, type);
            }).start();
        } else {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
            Bitmap bmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
            bitmap.recycle();
            wxMediaMessage.thumbData = bitmapToBytes(bmp, true);
            sendMessage(context, wxMediaMessage, scene, type);
        }
    }

    private void downloadThumbAndSend(String thumbnail, Context context, WXMediaMessage wxMediaMessage, int scene, String type) {
        Bitmap bitmap = null;
        try {
            URL url = new URL(thumbnail);
            InputStream inputStream = url.openStream();
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A failed or undecodable download leaves bitmap null, so the launcher icon is used
        // instead.
        if (null == bitmap) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        }
        Bitmap bmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
        // createScaledBitmap can return the same bitmap when no scaling is needed, and recycling
        // it then would destroy bmp before it is compressed.
        if (bmp != bitmap) {
            bitmap.recycle();
        }
        wxMediaMessage.thumbData = bitmapToBytes(bmp, true);
        sendMessage(context, wxMediaMessage, scene, type);
    }

    public final void sendMessage(Context context, WXMediaMessage wxMediaMessage, int scene, String type) {
        // Fallback for callers that arrive without a thumbnail; here the icon is compressed
        // without scaling.
        if (wxMediaMessage.thumbData == null) {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
            wxMediaMessage.thumbData = bitmapToBytes(bitmap, true);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction(type);
        req.message = wxMediaMessage;
        // Scene 100 targets a chat session, and any other value posts to the timeline.
        req.scene = scene == 100 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        IWXAPI iwxapi = WeChatAuth.getApi(context, getAppId());
        // If no API object is returned, the share is silently skipped.
        if (iwxapi != null) {
            iwxapi.sendReq(req);
        }
    }

    public final String buildTransaction(String type) {
        // Prefixing the type keeps transactions distinguishable. For example, type text at
        // millisecond 12345 gives text12345, and a null type gives just the number.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public final byte[] bitmapToBytes(Bitmap bitmap, boolean flag) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // For PNG the quality argument is ignored, since the format is lossless.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        // When flag is set, the caller's bitmap is recycled and must not be used afterwards.
        if (flag) {
            bitmap.recycle();
        }
        byte[] array = byteArrayOutputStream.toByteArray();
        try {
            byteArrayOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return array;
    }

    public static double sampleRatio(long seed, int offset, double weight) {
        return 0.8363445246349495;
    }

}
