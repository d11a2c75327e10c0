/*
 * Passes a url and a target ImageView into the call chain started by u1570_2.㱹(context), but only
 * when isActivityDestroyed reports the context usable. Both load methods create an options object
 * with R.drawable.shape_default_img_bg, attach it to the object built for the url, and then hand
 * it the ImageView. Any exception is printed and swallowed, so callers never see a failure.
 */
package app.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import qfq.sdk.core.R;

import u3855.u3855.u184a.u1570_2;
import u3855.u3855.u184a.u3737.u3855_2;
import u3855.u3855.u184a.u3c88.u3c88.u1229_2;

/**
 * 图片加载工具类
 * 提供统一的图片加载方法
 */
public class ImageLoaderUtil {

  /**
   * 加载图片到ImageView
   *
   * @param context   上下文
   * @param url       图片URL
   * @param imageView 目标ImageView
   */
  public static void loadImage(Context context, String url, ImageView imageView) {
    // 检查context是否有效
    if (isActivityDestroyed(context)) {
      return;
    }
    try {
      u3855_2 imageOptions = new u3855_2()
          .㣆(R.drawable.shape_default_img_bg);
      // Only loadImage makes these two extra option calls; loadImageSimple is otherwise the same
      // chain.
      imageOptions.Ŧ(true).ɘ(u1229_2.㦛);
      u3855.u3855.u184a.u1229_2<Drawable> load =
          u1570_2.㱹(context).㐥(url);
      load.ᡊ(imageOptions);
      // 加载图片
      load.Κ(imageView);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void loadImageSimple(Context context, String url, ImageView imageView) {
    if (isActivityDestroyed(context)) {
      return;
    }
    try {
      u3855_2 imageOptions = new u3855_2()
          .㣆(R.drawable.shape_default_img_bg);
      u3855.u3855.u184a.u1229_2<Drawable> load =
          u1570_2.㱹(context).㐥(url);
      load.ᡊ(imageOptions);
      load.Κ(imageView);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 检查Activity是否已销毁
   *
   * @param context 上下文
   * @return true如果Activity已销毁，false otherwise
   */
  public static boolean isActivityDestroyed(Context context) {
    if (context == null) {
      return true;
    }

    // isDestroyed exists only from API 17, so this method reports false on older devices and for
    // non-activity contexts such as the application context.
    if (context instanceof FragmentActivity) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        return ((FragmentActivity) context).isDestroyed();
      }
    } else if (context instanceof android.app.Activity) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        return ((android.app.Activity) context).isDestroyed();
      }
    }

    return false;
  }
}
