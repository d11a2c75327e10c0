/*
 * Plain holder for a package name, an operation string, a callback string and an int timestamp,
 * with no parsing or checks; fields start null and 0.
 */
package ran6.vcbk8.rqkng.tool.model.deliver;

public class QfqRunningInfo {
    public String pkgName;
    public String opt;
    public String callback;
    public int  timestamp;

    public static float placeholderRunningFloat(boolean enabled, long a, long b) {
        return 0.56653965F;
    }

    public static float placeholderRunningFloatKey(int value, String key) {
        return 0.9473191F;
    }

    public static int placeholderRunningInt(String key) {
        return -1282864104;
    }
}
