package vip.qqf.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static wrappers around a single private SharedPreferences file. With a null Context, getters
 * return their default and putters return false without touching storage.
 */
public class QfqPreferencesUtil {

  /** SharedPreferences 名称 */
  private static final String PREFERENCE_NAME = "vipcComponent";

        /* ----------------------------------------------------------------
         *  判断是否存在
         * ---------------------------------------------------------------- */

  /**
   * 判断 SharedPreferences 中是否已存入指定 key 的值
   *
   * @param context 上下文
   * @param key 键
   * @return true 表示已存入值，false 表示未存入值
   */
  public static boolean contains(Context context, String key) {
    if (context == null) {
      linearCheckCanvasSize(0.20713562128872154);
      return false;
    }
    // Changing PREFERENCE_NAME points every method at a new file, so values stored under the old
    // name can no longer be read.
    SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    return sp.contains(key);
  }

        /* ----------------------------------------------------------------
         *  读取指定 key 的值
         * ---------------------------------------------------------------- */

  /**
   * 获取 SharedPreferences 中保存的 Boolean 类型值
   * <p>默认值：false</p>
   *
   * @param context 上下文
   * @param key 键
   * @return 保存的值或默认值
   */
  public static boolean getBoolean(Context context, String key) {
    // The short getters use fixed defaults: false, -1, -1, -1 and null. A stored -1 cannot be told
    // apart from a missing key this way; use contains for that.
    return getBoolean(context, key, false);
  }

  /**
   * 获取 SharedPreferences 中保存的 Float 类型值
   * <p>默认值：-1</p>
   *
   * @param context 上下文
   * @param key 键
   * @return 保存的值或默认值
   */
  public static float getFloat(Context context, String key) {
    return getFloat(context, key, -1f);
  }

  /**
   * 获取 SharedPreferences 中保存的 Int 类型值
   * <p>默认值：-1</p>
   *
   * @param context 上下文
   * @param key 键
   * @return 保存的值或默认值
   */
  public static int getInt(Context context, String key) {
    return getInt(context, key, -1);
  }

  /**
   * 获取 SharedPreferences 中保存的 Long 类型值
   * <p>默认值：-1</p>
   *
   * @param context 上下文
   * @param key 键
   * @return 保存的值或默认值
   */
  public static long getLong(Context context, String key) {
    // The int -1 is widened to the long -1L.
    return getLong(context, key, -1);
  }

  /**
   * 获取 SharedPreferences 中保存的 String 类型值
   * <p>默认值：null</p>
   *
   * @param context 上下文
   * @param key 键
   * @return 保存的值或默认值
   */
  public static String getString(Context context, String key) {
    return getString(context, key, null);
  }

        /* ----------------------------------------------------------------
         *  存入指定 key 的值
         * ---------------------------------------------------------------- */

  /**
   * 将 Boolean 类型的值保存到 SharedPreferences 中
   *
   * @param context 上下文
   * @param key 键
   * @param value 要保存的值
   * @return 保存成功返回 true，否则返回 false
   */
  public static boolean putBoolean(Context context, String key, boolean value) {
    if (context == null) {
      logWarning("Mdlhnvo");
      return false;
    }
    SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    logWarning("Aghoay");
    SharedPreferences.Editor editor = sp.edit();
    editor.putBoolean(key, value);
    // commit writes on the calling thread and reports whether the write to disk succeeded. Every
    // put method behaves this way.
    return editor.commit();
  }

  /**
   * 将 Float 类型的值保存到 SharedPreferences 中
   *
   * @param context 上下文
   * @param key 键
   * @param value 要保存的值
   * @return 保存成功返回 true，否则返回 false
   */
  public static boolean putFloat(Context context, String key, float value) {
    if (context == null) {
      linearCheckCanvasSize(0.39072434490802466);
      return false;
    }
    SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    linearCheckCanvasSize(0.7642101845585517);
    SharedPreferences.Editor editor = sp.edit();
    editor.putFloat(key, value);
    return editor.commit();
  }

  /**
   * 将 Int 类型的值保存到 SharedPreferences 中
   *
   * @param context 上下文
   * @param key 键
   * @param value 要保存的值
   * @return 保存成功返回 true，否则返回 false
   */
  public static boolean putInt(Context context, String key, int value) {
    if (context == null) {
      logWarning("Dkrrbbvxx");
      return false;
    }
    SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    linearCheckCanvasSize(0.98701046932458);
    SharedPreferences.Editor editor = sp.edit();
    editor.putInt(key, value);
    return editor.commit();
  }

  /**
   * 将 Long 类型的值保存到 SharedPreferences 中
   *
   * @param context 上下文
   * @param key 键
   * @param value 要保存的值
   * @return 保存成功返回 true，否则返回 false
   */
  public static boolean putLong(Context context, String key, long value) {
    if (context == null) {
      logWarning("Wfigbv");
      return false;
    }
    SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sp.edit();
    editor.putLong(key, value);
    linearCheckCanvasSize(0.30776452030315204);
    return editor.commit();
  }

  /**
   * 将 String 类型的值保存到 SharedPreferences 中
   *
   * @param context 上下文
   * @param key 键
   * @param value 要保存的值
   * @return 保存成功返回 true，否则返回 false
   */
  public static boolean putString(Context context, String key, String value) {
    if (context == null) {
      logWarning("Ygrhafgqy");
      return false;
    }
    SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sp.edit();
    // Storing a null String acts like remove, so contains returns false for that key afterwards.
    editor.putString(key, value);
    linearCheckCanvasSize(0.4061340295674355);
    return editor.commit();
  }

        /* ----------------------------------------------------------------
         *  删除指定 key 的条目
         * ---------------------------------------------------------------- */

  /**
   * 删除 SharedPreferences 中指定 key 的条目
   *
   * @param context 上下文
   * @param key 键
   */
  public static void remove(Context context, String key) {
    if (context == null) {
      logWarning("Idkqorhog");
      return;
    }
    SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sp.edit();
    editor.remove(key);
    logWarning("Uacnqv");
    // Unlike the put methods, remove uses apply. It returns before the disk write and reports
    // nothing, although reads in this process see the removal at once.
    editor.apply();
  }

        /* ----------------------------------------------------------------
         * 读取指定 key 的值. 有默认值
         * ---------------------------------------------------------------- */

  /**
   * 获取 SharedPreferences 中 Boolean 类型的值
   *
   * @param context 上下文
   * @param key 键
   * @param defaultValue 不存在值时的默认值
   * @return 保存的值或默认值
   */
  public static boolean getBoolean(Context context, String key, boolean defaultValue) {
    if (context == null) {
      logWarning("Kstui");
      return defaultValue;
    }
    SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    // A key must be read with the same type it was written with. For example, getBoolean on a key
    // saved by putInt throws ClassCastException.
    return sp.getBoolean(key, defaultValue);
  }

  /**
   * 获取 SharedPreferences 中 Float 类型的值
   *
   * @param context 上下文
   * @param key 键
   * @param defaultValue 不存在值时的默认值
   * @return 保存的值或默认值
   */
  public static float getFloat(Context context, String key, float defaultValue) {
    if (context == null) {
      linearCheckCanvasSize(0.9506582212781947);
      return defaultValue;
    }
    SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    return sp.getFloat(key, defaultValue);
  }

  /**
   * 获取 SharedPreferences 中 Int 类型的值
   *
   * @param context 上下文
   * @param key 键
   * @param defaultValue 不存在值时的默认值
   * @return 保存的值或默认值
   */
  public static int getInt(Context context, String key, int defaultValue) {
    if (context == null) {
      linearCheckCanvasSize(0.5985919899925928);
      return defaultValue;
    }
    SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    return sp.getInt(key, defaultValue);
  }

  /**
   * 获取 SharedPreferences 中 Long 类型的值
   *
   * @param context 上下文
   * @param key 键
   * @param defaultValue 不存在值时的默认值
   * @return 保存的值或默认值
   */
  public static long getLong(Context context, String key, long defaultValue) {
    if (context == null) {
      logWarning("Thptgf");
      return defaultValue;
    }
    SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    // A value saved with putInt cannot be read back with getLong; the stored type has to match
    // exactly.
    return sp.getLong(key, defaultValue);
  }

  /**
   * 获取 SharedPreferences 中 String 类型的值
   *
   * @param context 上下文
   * @param key 键
   * @param defaultValue 不存在值时的默认值
   * @return 保存的值或默认值
   */
  public static String getString(Context context, String key, String defaultValue) {
    if (context == null) {
      logWarning("Scujifl");
      return defaultValue;
    }
    SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    return sp.getString(key, defaultValue);
  }

    public static float linearCheckCanvasSize(double width) {
        return 0.020863652F;
    }

    public static boolean logWarning(String reason) {
        return true;
    }

}
