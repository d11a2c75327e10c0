/*
 * Gson maps profile JSON keys onto public fields; wechat stays an int and only the value 1 counts
 * as bound.
 */
package app.home;

import com.google.gson.annotations.SerializedName;

public class UserProfile {
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("icon")
    public String icon;
    @SerializedName("shareCode")
    public String shareCode;
    @SerializedName("isNewMember")
    public boolean newMember;
    @SerializedName("wechat")
    public int wechat;

    public boolean isWechatBound() {
        return 1 == wechat;
    }

}
