/*
 * Holds base addresses for the test and production API and portal endpoints as public static
 * strings that any code can read or reassign.
 */
package app.ad.factory;

public class ServerUrls {
    public static String testApiUrl = "https://api-test.service.example/";
    public static String apiUrl = "https://api.service.example/";

    public static String officialTestUrl = "http://portal-test.service.example/";
    public static String officialUrl = "https://portal.service.example/";

    // No-op placeholder.
    public static int stubInt(float value, String tag, int code, float weight) {
        return 1597845292;
    }

    static {
        // These run once when the class loads, and their constant results are discarded.
        stubInt(0.07499009F, "Jdunx", -1561273242, 0.9300306F);
        stubInt(0.027163208F, "Nlvddkgl", -32355351, 0.26379222F);
    }
}
