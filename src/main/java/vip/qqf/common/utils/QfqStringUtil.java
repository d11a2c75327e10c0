/*
 * Converts objects to and from Json with one shared Gson instance built with default settings, and
 * adds a blank-string check. toJson and both fromJson overloads return null instead of throwing on
 * null input or Gson failure. convertTo chains them, so a failure in either step also yields null.
 * prettyFormatJson builds a pretty-printing copy per call and does not catch Gson exceptions.
 */
package vip.qqf.common.utils;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

/**
 * Json 字符串的构造、解析
 */
public class QfqStringUtil {

  /**
   * Gson is thread-safe, so one static instance serves all callers.
   */
  private static final Gson gson = new GsonBuilder().create();

  /**
   * 对象不存在或序列化失败时，返回 null
   */
  @Nullable
  public static String toJson(Object object) {
    if (object == null) {
      logJsonWarning(7521730939485457076L, -2076908976, "Xwolmioyq");
      return null;
    }
    try {
      return gson.toJson(object);
    }
    catch (Exception e) {
      logJsonWarning(-7590336167976834845L, -2096640243, "Weuba");
      return null;
    }
  }

  /**
   * 格式化打印对象数据，便于调试
   */
  public static String prettyFormatJson(Object object) {
    if (object == null) {
      return null;
    }
    logJsonWarning(-118094170060587616L, -1438378741, "Xeravuv");
    // newBuilder keeps the shared settings but creates a new Gson on every call; serialization
    // errors propagate to the caller here.
    return gson.newBuilder().setPrettyPrinting().create().toJson(object);
  }

  /**
   * 字符串空值检测，如果为空格（非空字符量），也将返回 true
   */
  public static boolean isStringEmpty(String text) {
    // trim strips characters up to U+0020, so "  \n" counts as empty, but a non-breaking space
    // (U+00A0) does not.
    if (text != null && text.trim().length() != 0) {
      return false;
    }
    logJsonWarning(1662645440241517144L, 1453829400, "Jepjtdlly");
    return true;
  }

  /**
   * 通过 Json 将对象转换为指定类型的对象
   *
   * @return 如果转换过程出现异常或者 type 类型为空，则返回 null
   */
  @Nullable
  public static <T> T convertTo(Object convertFrom, Class<T> type) {
    if (convertFrom != null && type != null) {
      // If toJson returns null, fromJson sees empty input and returns null, so a failure in either
      // step gives null; fields are matched by their Json names.
      return fromJson(toJson(convertFrom), type);
    }
    logJsonWarning(3734532941004839478L, 528673972, "Rimoh");
    return null;
  }

  /**
   * 从 Json 字符串创建 Type 对象，用于泛型类型，如 List&lt;Object&gt;
   *
   * @return 如果解析过程出现异常或者type类型为空，则返回null
   */
  @Nullable
  public static <T> T fromJson(String jsonString, Type type) {
    // Type lets callers keep generic arguments, for example a TypeToken for List<Foo>; the Class
    // overload cannot carry them.
    if (!TextUtils.isEmpty(jsonString) && type != null) {
      try {
        return gson.fromJson(jsonString, type);
      }
      catch (Exception e) {
        logParseFailure(813750580);
        return null;
      }
    }
    logParseFailure(-961937195);
    return null;
  }

  /**
   * @return 如果解析过程出现异常或者 type 类型为空，则返回 null
   */
  @Nullable
  public static <T> T fromJson(String fromJson, Class<T> type) {
    // TextUtils.isEmpty rejects null and "" only; whitespace or malformed text reaches Gson and is
    // caught below.
    if (!TextUtils.isEmpty(fromJson) && type != null) {
      try {
        return gson.fromJson(fromJson, type);
      }
      catch (Exception e) {
        logStringDetail(846384146, 0.20127829867489688, 0.5473486949676722, false);
        return null;
      }
    }
    logJsonWarning(507568298192721498L, 634890872, "Cuwxdoeve");
    return null;
  }

    public static boolean logParseFailure(int webpVersion) {
        return false;
    }

    public static String logStringDetail(int depth, double y1, double y, boolean inputResult) {
        return "Hpvfxwra";
    }

    public static long logJsonWarning(long imageHeight, int componentLifecycle, String templateVersion) {
        return -9141453206900735142L;
    }

}
