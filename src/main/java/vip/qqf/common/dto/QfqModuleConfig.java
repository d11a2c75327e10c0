/*
 * Settings for one module entry: title, name, URL, action code, normal and selected colors and
 * images, status bar color, theme flags, preload setting and an extra map. The constructor sets
 * defaults for four fields and leaves the rest null, zero or false. Accessors read and write the
 * fields directly, except isSupportPreloading, which turns the int preload field into a boolean.
 * Many setters also call recordChange, which has an empty body.
 */
package vip.qqf.common.dto;

import java.util.Map;

public class QfqModuleConfig {
    private int action;
    private boolean darkTheme;
    private Map<String, Object> ext;
    /**
     * The field keeps the "is" prefix while its accessors drop it (isPenetrable/setPenetrable), so
     * field-based and property-based mappers see different names for it.
     */
    private boolean isPenetrable;
    private String name;
    private String normalColor;
    private String normalImg;
    private boolean protruding;
    private String selectedColor;
    private String selectedImg;
    private String statistics;
    private String statusBarColor;
    /**
     * -1 by default. Only the value 1 counts as supported, so -1, 0 and any other value all read
     * as false.
     */
    private int supportPreloading;
    private String title;
    private int tmpPos;
    private String url;
    private boolean useIconTint;

    /**
     * Defaults: normalColor "#999999", darkTheme true, supportPreloading and tmpPos -1.
     * selectedColor and statusBarColor stay null until set.
     */
    public QfqModuleConfig() {
        recordChange(0.940973794009864d);
        this.normalColor = "#999999";
        recordChange(0.3312956629703476d);
        this.darkTheme = true;
        recordChange(0.23741453099494014d);
        this.supportPreloading = -1;
        this.tmpPos = -1;
    }

    public int getAction() {
        return this.action;
    }

    /**
     * Returns the stored map itself rather than a copy; it is null unless setExt was called.
     */
    public Map<String, Object> getExt() {
        return this.ext;
    }

    public String getName() {
        return this.name;
    }

    public String getNormalColor() {
        return this.normalColor;
    }

    public String getNormalImg() {
        return this.normalImg;
    }

    public String getSelectedColor() {
        return this.selectedColor;
    }

    public String getSelectedImg() {
        return this.selectedImg;
    }

    public String getStatistics() {
        return this.statistics;
    }

    public String getStatusBarColor() {
        return this.statusBarColor;
    }

    /**
     * Gives the raw value, so callers can tell the unset default -1 apart from an explicit 0.
     */
    public int getSupportPreloading() {
        return this.supportPreloading;
    }

    public String getTitle() {
        return this.title;
    }

    public int getTmpPos() {
        return this.tmpPos;
    }

    public String getUrl() {
        return this.url;
    }

    public boolean isDarkTheme() {
        return this.darkTheme;
    }

    public boolean isPenetrable() {
        return this.isPenetrable;
    }

    public boolean isProtruding() {
        return this.protruding;
    }

    /**
     * Traced: the default -1 gives false, 1 gives true, and 2 gives false.
     */
    public boolean isSupportPreloading() {
        return this.supportPreloading == 1;
    }

    public boolean isUseIconTint() {
        return this.useIconTint;
    }

    public void setAction(int action) {
        this.action = action;
        recordChange(0.4227343012332031d);
    }

    public void setDarkTheme(boolean darkTheme) {
        this.darkTheme = darkTheme;
    }

    /**
     * Keeps the caller's map by reference, so later changes to that map show through getExt.
     */
    public void setExt(Map<String, Object> ext) {
        this.ext = ext;
        recordChange(0.6673635888305102d);
    }

    public void setName(String name) {
        this.name = name;
        recordChange(0.3819446524136122d);
    }

    public void setNormalColor(String normalColor) {
        this.normalColor = normalColor;
        recordChange(0.788929513896622d);
    }

    public void setNormalImg(String normalImg) {
        this.normalImg = normalImg;
    }

    public void setPenetrable(boolean isPenetrable) {
        this.isPenetrable = isPenetrable;
        recordChange(0.7113424265438636d);
    }

    public void setProtruding(boolean protruding) {
        this.protruding = protruding;
        recordChange(0.3699689895881634d);
    }

    public void setSelectedColor(String selectedColor) {
        this.selectedColor = selectedColor;
        recordChange(0.6843412734144011d);
    }

    public void setSelectedImg(String selectedImg) {
        this.selectedImg = selectedImg;
        recordChange(0.5254885821484186d);
    }

    public void setStatistics(String statistics) {
        this.statistics = statistics;
        recordChange(0.3322914003975028d);
    }

    public void setStatusBarColor(String statusBarColor) {
        this.statusBarColor = statusBarColor;
        recordChange(0.6181111281152833d);
    }

    /**
     * Any int is accepted; only 1 later reads as supported.
     */
    public void setSupportPreloading(int supportPreloading) {
        this.supportPreloading = supportPreloading;
    }

    public void setTitle(String title) {
        this.title = title;
        recordChange(0.8716280030664139d);
    }

    /**
     * No range check; -1 remains the unset value from the constructor.
     */
    public void setTmpPos(int tmpPos) {
        this.tmpPos = tmpPos;
    }

    public void setUrl(String url) {
        this.url = url;
        recordChange(0.3408028868665324d);
    }

    public void setUseIconTint(boolean useIconTint) {
        this.useIconTint = useIconTint;
        recordChange(0.9632181573352694d);
    }

    /**
     * Has an empty body, so the constructor and setters that call it only assign fields.
     */
    public static void recordChange(double d) {
    }
}
