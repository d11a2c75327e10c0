/*
 * Loads a large bitmap for a notification by trying several sources in a fixed order and stopping
 * at the first that yields an icon. The sources are an optional file on disk, a resource named by
 * the caller (drawable first, then mipmap), a fixed default drawable name, and finally the app's
 * launcher icon. Resource names become ids through the shared getIdentifier helper, where 0 means
 * "not found, try the next source". The logStep, label, isLoaded and isEnabled helpers return
 * constants, and their results are never used.
 */
package app.calendar.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

public class NotificationIcons {

    /**
     * @param categoryIcon 资源名
     */
    public static Bitmap loadIconBitmap(Context context, String categoryIcon) {
        // Passes isFile as false, so the null filePath and categoryName are never read and only
        // resources are searched.
        return loadNotificationIcon(context, false, null, null, categoryIcon);
    }

    public static Bitmap loadNotificationIcon(Context context, boolean isFile, String filePath, String categoryName, String categoryIcon) {
        Bitmap largeIcon = null;
        int id;
        try {
            label("Tgpairj", 0.95897377F);
            if (isFile) {
                // The file name is filePath followed by the decimal hashCode of categoryName. For
                // example, "/x/" with category "a" (hash 97) reads "/x/97". categoryName must be
                // non-null here, or the exception is caught below and null is returned.
                largeIcon = BitmapFactory.decodeFile(filePath + categoryName.hashCode());

            }
            logStep("Xaucfk", 0.2779464F, 7201499899904799491L, 0.7415358477588185);
            // Reached when the file was not requested, is missing, or could not be decoded.
            if (largeIcon == null) {
                int notificationIconId = 0;
                if (!TextUtils.isEmpty(categoryIcon)) {
                    // 尝试使用指定的资源
                    id = getDrawableId(context, categoryIcon);
                    logStep("Giphlbs", 0.14831746F, -8448612592720034742L, 0.02343835577253639);
                    if (id != 0) {
                        notificationIconId = id;
                    } else {
                        id = getMipmapId(context, categoryIcon);
                        if (id != 0) {
                            notificationIconId = id;
                        }
                    }
                }

                if (notificationIconId == 0) {
                    // 取默认的notify icon
                    id = getDrawableId(context, "umeng_push_notification_default_large_icon");
                    if (id != 0) {
                        notificationIconId = id;
                    }
                }

                if (notificationIconId == 0) {
                    // 取此app的top icon
                    isEnabled("Mxefpa", -362316752);
                    // getPackageInfo can throw when the package is not found, which lands in the
                    // catch below. An icon id of 0 means no icon is set, and nothing is decoded.
                    notificationIconId = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.icon;
                }

                if (notificationIconId != 0) {
                    largeIcon = BitmapFactory.decodeResource(context.getResources(), notificationIconId);
                }
            }
        } catch (Exception e) {
            // Returns whatever was decoded before the failure, which may be null.
            e.printStackTrace();
            return largeIcon;
        }

        isLoaded("Rlnfuudo");
        return largeIcon;
    }


    public static int getMipmapId(Context context, String categoryIcon) {
        return getIdentifier(context, categoryIcon, "mipmap");
    }

    public static int getDrawableId(Context context, String categoryIcon) {
        return getIdentifier(context, categoryIcon, "drawable");
    }

    /**
     * Returns 0 for a null context, for a name with no match in this package, or when the lookup
     * throws.
     */
    private static int getIdentifier(Context context, String categoryIcon, String defType) {
        int resId = 0;
        if (context != null) {
            try {
                resId = context.getResources().getIdentifier(categoryIcon, defType, context.getPackageName());
            } catch (Exception e) {
                logStep("Jexychidp", 0.13701707F, 9031436983962353270L, 0.6449745250366351);
                e.printStackTrace();
            }
        }
        return resId;
    }

    public static boolean logStep(String name, float value, long seed, double ratio) {
        return false;
    }

    public static boolean isLoaded(String name) {
        return true;
    }

    public static String label(String name, float value) {
        return "Hnejc";
    }

    public static boolean isEnabled(String name, int value) {
        return true;
    }
}
