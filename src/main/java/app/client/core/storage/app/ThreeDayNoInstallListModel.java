/*
 * Holds an integer setting and a list of per-app item models; the static methods ignore their
 * arguments and return fixed constants, and reset has an empty body.
 */
package app.client.core.storage.app;

import java.util.List;

public class ThreeDayNoInstallListModel {
    public int awakenSeconds;
    public List<ThreeDayNoInstallListItemModel> list;

    public static float computeScore(long f, long c, boolean h, long car) {
        return 0.9468679F;
    }

    public static boolean compareRatio(float h, float r) {
        return false;
    }

    public static String getTag() {
        String a="Ntkubyyvq";
        return a;
    }

    public static long nextDelay(boolean h, boolean a, int f) {
        long f2=-1233070668129988260L;
        return f2;
    }

    public static void reset() {
    }
}
