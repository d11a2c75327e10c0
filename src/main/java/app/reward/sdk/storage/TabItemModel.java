/*
 * Describes one tab bar entry: id, title texts, icon, an integer action code and an
 * ActionSettingModel with that action's settings.
 */
package app.reward.sdk.storage;

/**
 * tabbar model
 */
public class TabItemModel {

    public int id;
    public String title;
    public String subtitle;
    public String icon;
    public String desc;
    public int action;
    public ActionSettingModel actionSetting;

    // Filler helper without effect.
    public static void padTabNote(String s, float f, boolean z, double d) {
    }
}
