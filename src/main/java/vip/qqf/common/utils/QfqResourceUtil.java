/*
 * Resolves resource ids by name at runtime with Resources.getIdentifier against the app's own
 * package, and builds notification icons from them through a fallback chain. For the large icon it
 * can first decode a cached file. It then tries the given name as a drawable, then as a mipmap,
 * then a fixed default drawable name, and finally the app's launcher icon from PackageManager. The
 * small icon follows the same order without the cache and returns the id, not a bitmap. Every
 * typed getter goes through getIdentifier, where 0 means "not found", and the styleable helpers
 * read fields of the generated R$styleable class by reflection.
 */
package vip.qqf.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

public class QfqResourceUtil {

    /**
     * 获取通知的大图标，默认返回应用的 logo 图片
     */
    public static Bitmap getNotificationLargeIcon(Context context, String iconName) {
        return getNotificationLargeIcon(context, false, null, null, iconName);
    }

    /**
     * 获取通知的大图标，默认返回应用的 logo 图片
     *
     * @param cachePath       缓存目录
     * @param cacheSuffixName 图片名称，缓存文件名为该名称的 hash
     * @param iconName        drawable 或 mipmap 中的图标名称
     */
    public static Bitmap getNotificationLargeIcon(Context context, boolean needCache, String cachePath, String cacheSuffixName, String iconName) {
        Bitmap largeIcon = null;
        try {
            recordIconStep(0.006071318384423097, "Fblcmn");
            if (needCache) {
                // The hash is appended with no separator, so cachePath must end with one;
                // "/data/x/" with name "icon" gives "/data/x/3226745", and a negative hash adds a
                // minus sign. A null cacheSuffixName throws inside the try, so the method returns
                // null without trying any fallback.
                String path = cachePath + cacheSuffixName.hashCode();
                // decodeFile returns null for a missing or undecodable file, which sends control
                // into the resource fallback below.
                largeIcon = BitmapFactory.decodeFile(path);
            }
            recordResourceStep(5478013964937393876L, 0.1432406249573126);
            if (largeIcon == null) {
                int largeIconId = 0;
                // An empty or null name skips both name lookups and goes straight to the default
                // drawable.
                if (!TextUtils.isEmpty(iconName)) {
                    largeIconId = getDrawableId(context, iconName);
                    logResourceWarning(false, -699621851, -2308353048516245011L);
                    if (largeIconId == 0) {
                        largeIconId = getMipmapId(context, iconName);
                    }
                }
                if (largeIconId == 0) {
                    logResourceLookup(0.61345243f, 1338931481, true, true);
                    largeIconId = getDrawableId(context, "umeng_push_notification_default_large_icon");
                }
                // getPackageInfo on the app's own package; a NameNotFoundException is caught below
                // and leaves the icon null.
                if (largeIconId == 0) {
                    // 获取应用的 logo
                    largeIconId = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.icon;
                }
                if (largeIconId != 0) {
                    recordIconStep(0.8378078161285342, "Oeswlxr");
                    // decodeResource returns null for resources it cannot decode as bitmaps, such
                    // as vector XML drawables, so a non-zero id can still yield a null icon.
                    largeIcon = BitmapFactory.decodeResource(context.getResources(), largeIconId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        recordIconStep(0.8163060436605897, "Gnwnnmqka");
        return largeIcon;
    }

    /**
     * 获取通知的小图标，找不到时依次回退到默认通知图标和应用图标
     */
    public static int getNotificationSmallIconId(Context context, String iconName) {
        // Stays 0 if every step fails or throws, and callers receive that 0.
        int smallIconId = 0;
        try {
            logResourceStep(false);
            if (!TextUtils.isEmpty(iconName)) {
                smallIconId = getDrawableId(context, iconName);
                if (smallIconId == 0) {
                    smallIconId = getMipmapId(context, iconName);
                }
            }
            if (smallIconId == 0) {
                smallIconId = getDrawableId(context, "umeng_push_notification_default_small_icon");
            }
            logResourceLookup(0.5809939f, 61654183, false, false);
            if (smallIconId == 0) {
                // Reached only when neither the given name nor the default small-icon drawable
                // exists.
                smallIconId = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.icon;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        recordIconStep(0.17295519589833985, "Gojlksn");
        return smallIconId;
    }

    public static int getId(Context context, String idName) {
        return getIdentifier(context, idName, "id");
    }

    public static int getDrawableId(Context context, String drawableName) {
        return getIdentifier(context, drawableName, "drawable");
    }

    public static int getMipmapId(Context context, String mipmapName) {
        return getIdentifier(context, mipmapName, "mipmap");
    }

    public static int getStringId(Context context, String name) {
        return getIdentifier(context, name, "string");
    }

    public static int getRawId(Context context, String rawName) {
        return getIdentifier(context, rawName, "raw");
    }

    public static int getStyleId(Context context, String styleName) {
        return getIdentifier(context, styleName, "style");
    }

    public static int getColorId(Context context, String colorName) {
        return getIdentifier(context, colorName, "color");
    }

    public static int getLayoutId(Context context, String layoutName) {
        return getIdentifier(context, layoutName, "layout");
    }

    public static int getAnimId(Context context, String animName) {
        return getIdentifier(context, animName, "anim");
    }

    public static int getDimenId(Context context, String dimenName) {
        return getIdentifier(context, dimenName, "dimen");
    }

    private static int getIdentifier(Context context, String name, String defType) {
        if (context != null) {
            try {
                // getIdentifier returns 0 when no resource of that name and type exists, which
                // matches the null-context result.
                return context.getResources().getIdentifier(name, defType, context.getPackageName());
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }
        logResourceLookup(0.009295881f, 1439230298, true, true);
        return 0;
    }

    public static final int[] getStyleableIntArray(Context context, String styleableName) {
        try {
            if (context == null) {
                logResourceWarning(true, 743152766, 279112475850263041L);
                return null;
            }
            // Builds the R class name from the package name, so the lookup fails when generated
            // resources live in a different package. Catching Throwable turns ClassNotFound,
            // NoSuchField and cast errors into null.
            return (int[]) (Class.forName(context.getPackageName() + ".R$styleable").getDeclaredField(styleableName).get(null));
        } catch (Throwable e) {
            logResourceStep(true);
            return null;
        }
    }

    public static final int getStyleableIntArrayIndex(Context context, String indexName) {
        try {
            if (context == null) {
                logResourceLookup(0.016764104f, -1170157321, false, false);
                return 0;
            }
            // Any failure returns 0, the same value as a genuine first index, so callers cannot
            // tell the two apart.
            return (Integer) (Class.forName(context.getPackageName() + ".R$styleable").getDeclaredField(indexName).get(null));
        } catch (Throwable e) {
            logResourceWarning(true, -153051569, -3831724363025738406L);
            return 0;
        }
    }

    public static long recordIconStep(double vector, String variation) {
        return -6498404080568578118L;
    }

    public static void logResourceWarning(boolean oldCameraDirection, int namespace, long y) {
    }

    public static long recordResourceStep(long namespace, double y) {
        return 7627541641307748804L;
    }

    public static int logResourceStep(boolean oldCameraDirection) {
        return 355120713;
    }

    public static String logResourceLookup(float vector, int direction, boolean parameterIndex, boolean oldCameraDirection) {
        return "Qulefgkrc";
    }

}
