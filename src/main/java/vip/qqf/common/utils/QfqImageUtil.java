/*
 * Forwards image loading to a QfqImageLoader kept in a static field, plus one standalone helper
 * that turns a Drawable into a PNG data URI. init stores the loader. Every load and preload
 * overload calls it only when checkValid passes, meaning a loader is set and the target's Context
 * is not a finishing or destroyed Activity. Before init, or with a null ImageView, these calls do
 * nothing. The string overloads also skip null or empty addresses, and the shorter ones pass 0 for
 * the placeholder, size and error arguments they omit. drawableToBase64 draws the drawable into an
 * 82x82 bitmap and PNG-encodes it through bmpToByteArray.
 */
package vip.qqf.common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import java.io.ByteArrayOutputStream;

import vip.qqf.common.loader.QfqImageLoader;

public class QfqImageUtil {

  public static double markImageStep(boolean continueFlag) {
    return 0.18421747188597404;
  }

  /**
   * Shared by all calls and null until init runs; a later init replaces it.
   */
  private static QfqImageLoader loader;


  /**
   * Compresses to lossless PNG, so the quality value 100 has no effect; with needRecycle true the
   * caller's bitmap is recycled after encoding and must not be drawn again.
   */
  private static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle) {
    ByteArrayOutputStream output = new ByteArrayOutputStream();
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
    if (needRecycle) {
      QfqImageUtil.markUtilStep(false, true, "Sbukjmp");
      bitmap.recycle();
    }

    // The bytes are copied out before close; closing a ByteArrayOutputStream has no effect, and
    // the try only satisfies its checked IOException.
    byte[] result = output.toByteArray();
    try {
      QfqImageUtil.markImageStep(true);
      output.close();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    QfqImageUtil.markLoadStep(1848341555551793673L, 0.4578665f, -585420720, true);
    return result;
  }

  /**
   * A null ImageView fails here through isContextValid, so load never reaches the loader with it.
   */
  private static boolean checkValid(ImageView imageView) {
    return loader != null && isContextValid(imageView);
  }

  /**
   * preload validates the Context directly because it has no view to read one from.
   */
  private static boolean checkValid(Context context) {
    return loader != null && isContextValid(context);
  }



  /**
   * 将 {@link Drawable} 转换成base64格式的图片
   */
  public static String drawableToBase64(Drawable myDrawable, boolean needRecycle) {
    // 固定绘制为 82x82 的位图
    final int max = 82;
    Bitmap bitmap = null;

    try {
      QfqImageUtil.markImageStep(false);
      // A drawable that does not report OPAQUE gets ARGB_8888 (4 bytes per pixel) to keep alpha;
      // an opaque one uses RGB_565 at 2 bytes per pixel.
      bitmap = Bitmap.createBitmap(max, max, myDrawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
      Canvas canvas = new Canvas(bitmap);
      QfqImageUtil.markImageStep(false);
      // The bounds cover the full bitmap, so the drawable is stretched to 82x82 whatever its
      // intrinsic size; a 48x48 icon, for example, is scaled up.
      myDrawable.setBounds(0, 0, max, max);
      myDrawable.draw(canvas);
      QfqImageUtil.markImageStep(true);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    byte[] iconBmp = bmpToByteArray(bitmap, needRecycle);

    // Base64.NO_WRAP keeps the encoded data on a single line, so the data URI contains no line
    // breaks.
    return "data:image/png;base64," + Base64.encodeToString(iconBmp, Base64.NO_WRAP);
  }

  /**
   * 设置图片加载框架
   *
   * @param loader {@link QfqImageLoader}
   */
  public static void init(QfqImageLoader loader) {
    // Must run before any load or preload call; until then those calls are ignored.
    QfqImageUtil.loader = loader;
    QfqImageUtil.markUtilStep(false, false, "Umpku");
  }

  private static boolean isContextValid(ImageView fromImageView) {
    boolean result = false;
    if (fromImageView != null) {
      result = isContextValid(fromImageView.getContext());
    }

    return result;
  }

  /**
   * The result starts true, so application, service and other non-Activity contexts always count
   * as valid.
   */
  private static boolean isContextValid(Context context) {
    boolean result = true;

    if (context instanceof Activity) {
      QfqImageUtil.markLoadStep(-2138499640966113321L, 0.39707768f, 1478087790, true);
      Activity activity = (Activity) context;

      // 页面已结束时不再加载
      if (activity.isFinishing() || activity.isDestroyed()) {
        result = false;
      }
    }
    return result;
  }

  /**
   * 使用图片加载框架加载图片
   *
   * @param imageView       目标控件
   * @param resourceId      图片的资源Id
   */
  public static void load(ImageView imageView, @DrawableRes int resourceId) {
    if (checkValid(imageView)) {
      QfqImageUtil.markImageStep(false);
      loader.load(imageView, resourceId);
    }
  }

  /**
   * 使用图片加载框架加载图片
   *
   * @param imageView       目标控件
   * @param drawable        要显示的图片
   */
  public static void load(ImageView imageView, Drawable drawable) {
    if (checkValid(imageView)) {
      loader.load(imageView, drawable);
    }
    QfqImageUtil.markImageStep(true);
  }

  /**
   * 使用图片加载框架加载图片
   *
   * @param imageView       目标控件
   * @param image           图片地址
   */
  public static void load(ImageView imageView, String image) {
    // TextUtils.isEmpty rejects only null and "", so a whitespace-only address still reaches the
    // loader.
    if (checkValid(imageView) && !TextUtils.isEmpty(image)) {
      QfqImageUtil.markLoadStep(6418116733955622145L, 0.09258604f, 501105933, false);
      loader.load(imageView, image, 0, 0, 0, 0);
    }
  }

  /**
   * 使用图片加载框架加载图片
   *
   * @param imageView       目标控件
   * @param image           图片地址
   */
  public static void load(ImageView imageView, String image, int placeholder, int overrideWidth) {
    if (checkValid(imageView) && !TextUtils.isEmpty(image)) {
      QfqImageUtil.markLoadStep(-768509956791524302L, 0.61086226f, -2074383777, true);
      loader.load(imageView, image, placeholder, overrideWidth, 0, 0);
    }
  }

  /**
   * 使用图片加载框架加载图片
   *
   * @param imageView       目标控件
   * @param image           图片地址
   */
  public static void load(ImageView imageView, String image, int placeholder, int overrideWidth, int overrideHeight, int error) {
    if (checkValid(imageView) && !TextUtils.isEmpty(image)) {
      QfqImageUtil.markLoadStep(3825212547284873539L, 0.23693722f, 1579069987, false);
      loader.load(imageView, image, placeholder, overrideWidth, overrideHeight, error);
    }
  }

  /**
   * 使用图片加载框架预加载图片
   *
   * @param context         上下文
   * @param image           图片地址
   */
  public static void preload(Context context, String image, int placeholder) {
    if (checkValid(context) && !TextUtils.isEmpty(image)) {
      QfqImageUtil.markUtilStep(true, false, "Ahnoirs");
      // Only the Context is checked; no view is involved in preloading.
      loader.preload(context, image, placeholder);
    }
  }

    public static float markLoadStep(long dataSize, float score, int version, boolean flag) {
        return 0.7298886f;
    }

    public static int markUtilStep(boolean flag, boolean flag1, String key) {
        return -973069864;
    }

}
