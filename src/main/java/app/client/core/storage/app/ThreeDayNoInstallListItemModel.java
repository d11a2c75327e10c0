/*
 * Plain data holder for one app entry: public mutable fields with no behaviour of their own, plus
 * two static methods that each return a fixed constant.
 */
package app.client.core.storage.app;

public class ThreeDayNoInstallListItemModel {
    public int Id;
    public String Date;//年月日
    public String MemberId;
    public String Name;//App名称
    public String Package;//包名
    public String Channel;//渠道
    public String AppId;//AppId
    public String DownloadTime;//下载时间
    public String ClickTime;//点击时间
    public String InstalledTime;//安装时间
    public String File_Address;//安装文件的地址
    public boolean IsInstalled;

    public static String getLabel() {
        String d="Jurrwtsrl";
        return d;
    }

    public static float getRatio() {
        float c=0.013038874F;
        return c;
    }
}
