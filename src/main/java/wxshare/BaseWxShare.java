package wxshare;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

import com.evrizo.adsdk.sdk.QfqManager;

import app.calendar.util.AndroidUtils;
import app.calendar.util.ToastUtil;
import app.calendar.util.NotificationIcons;

public abstract class BaseWxShare {
    public BaseWxShare() {
    }

    public static String buildShareText(String str, String str2, String str3) {
        if (!TextUtils.isEmpty(str3)) {
            str2 = "[红包]【拜年红包】点击【" + str3 + "】\n🎉鼠年春节到，给您拜年啦，送上拜年红包！\n💎一元可立即提现到微信";
        } else if (!TextUtils.isEmpty(str)) {
            str2 = "【" + str + "】" + str2;
        }
        return str2;
    }

    private void loadThumbAndSend(String str, final WXMediaMessage wXMediaMessage, final Context context, final String str2, final int i, final String str3) {
        Bitmap bitmapDecodeStream = null;
        try {
            InputStream inputStreamOpenStream = new URL(str).openStream();
            bitmapDecodeStream = BitmapFactory.decodeStream(inputStreamOpenStream);
            inputStreamOpenStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bitmapDecodeStream == null) {
            wXMediaMessage.thumbData = defaultThumb(context);
        } else {
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmapDecodeStream, 150, 150, true);
            if (scaledBitmap != bitmapDecodeStream) {
                bitmapDecodeStream.recycle();
            }
            wXMediaMessage.thumbData = bitmapToBytes(scaledBitmap, true);
        }
        sendMessage(context, str2, wXMediaMessage, i, str3);
    }

    public final String generateTransaction(String str) {
        if (str == null) {
            return String.valueOf(System.currentTimeMillis());
        }
        return str + System.currentTimeMillis();
    }

    public final void sendMessage(Context context, String str, WXMediaMessage wXMediaMessage, int i, String str2) {
        if (wXMediaMessage.thumbData == null) {
            wXMediaMessage.thumbData = defaultThumb(context);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = generateTransaction(str2);
        req.message = wXMediaMessage;
        req.scene = i == 100 ? 0 : 1;
        IWXAPI api = WeChatAuth.getApi(context, str);
        if (api != null) {
            api.sendReq(req);
        }
    }

    public final byte[] defaultThumb(Context context) {
        int drawableId = NotificationIcons.getDrawableId(context, "ic_launcher");
        int mipmapId = drawableId == 0 ? NotificationIcons.getMipmapId(context, "ic_launcher") : drawableId;
        Bitmap bitmapDecodeResource = BitmapFactory.decodeResource(context.getResources(), mipmapId);
        if (bitmapDecodeResource == null) {
            return null;
        }
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmapDecodeResource, 150, 150, true);
        bitmapDecodeResource.recycle();
        return bitmapToBytes(scaledBitmap, true);
    }

    public byte[] bitmapToBytes(Bitmap bitmap, boolean recycleBitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        if (recycleBitmap) {
            bitmap.recycle();
        }
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        try {
            byteArrayOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return byteArray;
    }

    public void shareToWeChat(Context context, String appId, int scene, String title, String desc, String targetUrl, String thumbUrl) {
        String type;
        WXMediaMessage message;
        // Android Q及以上先把分享文案复制到剪贴板
        if (AndroidUtils.isDevPreview()) {
            String shareText = buildShareText(title, desc, targetUrl);
            if (TextUtils.isEmpty(shareText)) {
                return;
            }
            if (Build.VERSION.SDK_INT >= 11) {
                ((ClipboardManager) context.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText(null, shareText));
            } else {
                ((ClipboardManager) context.getSystemService("clipboard")).setText(shareText);
            }
            ToastUtil.showShort(context, "复制成功");
        }
        if (!TextUtils.isEmpty(targetUrl)) {
            message = new WXMediaMessage(new WXWebpageObject(targetUrl));
            type = "webpage";
        } else {
            message = new WXMediaMessage();
            message.mediaObject = new WXTextObject(desc);
            type = "text";
        }
        message.title = title;
        message.description = desc;
        // 类型同时作为transaction的前缀
        final String finalType = type;
        if (!TextUtils.isEmpty(thumbUrl)) {
            final WXMediaMessage final_message = message;
            final Context final_context = context;
            final String final_appId = appId;
            final int final_scene = scene;
            final String final_thumbUrl = thumbUrl;
            new Thread(() -> loadThumbAndSend(final_thumbUrl, final_message, final_context, final_appId, final_scene, finalType)).start();
        } else {
            message.thumbData = defaultThumb(context);
            sendMessage(context, appId, message, scene, finalType);
        }
    }

    public void shareImage(Context context, Bitmap imgBmp, int scene) {
        WXImageObject wXImageObject = new WXImageObject(imgBmp);
        WXMediaMessage wXMediaMessage = new WXMediaMessage();
        wXMediaMessage.mediaObject = wXImageObject;
        wXMediaMessage.thumbData = bitmapToBytes(Bitmap.createScaledBitmap(imgBmp, 150, 150, true), true);
        if (!imgBmp.isRecycled()) {
            imgBmp.recycle();
        }
        sendMessage(context, QfqManager.getInstance().getWeChatAppId(context), wXMediaMessage, scene, "imgshareappdata");
    }
}
