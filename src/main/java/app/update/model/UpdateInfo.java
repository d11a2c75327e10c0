/*
 * Serializable update description holding a must flag, version, content text, apk value and ignore
 * flag. UpdateResult fills it from the server's model object. Each setter stores its value and
 * then calls a helper that returns a fixed result and changes no state.
 */
package app.update.model;

import java.io.Serializable;

public class UpdateInfo implements Serializable {

    /**
     * Read with optInt by UpdateResult, so it is 0 when the key is absent.
     */
    private int must;

    private String version;

    private String content;

    private String apk;

    private int ignore;

    /**
     * Returns a fixed value whatever its arguments; the setters discard it.
     */
    public static float calibrate(float p, long h, double l) {
        return 0.08033377F;
    }

    /**
     * Always returns true; callers ignore the result.
     */
    public static boolean recordChange(String flag) {
        return true;
    }

    public int getMust() {
        return must;
    }

    public void setMust(int must) {
        this.must = must;
        recordChange("Bvydvs");
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
        recordChange("Xojcwv");
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
        calibrate(0.59621346F, -5312843861096801237L, 0.019008621751003263);
    }

    public String getApk() {
        return apk;
    }

    public void setApk(String apk) {
        this.apk = apk;
        calibrate(0.8990629F, 7954100614111608268L, 0.07151620267258907);
    }

    public int getIgnore() {
        return ignore;
    }

    public void setIgnore(int ignore) {
        this.ignore = ignore;
        recordChange("Vqtff");
    }
}
