/*
 * Carries the display settings for a web view page between Android components as a Parcelable:
 * address, title, toolbar mode, status bar color, screen orientation and four button switches.
 * Instances come either from the Builder, whose build copies all nine fields, or from a Parcel
 * through CREATOR and the Parcel constructor. That constructor must read fields in exactly the
 * order writeToParcel writes them. toPageConfig turns most of the same settings into a nested JSON
 * string. Only getters are public, so no shown method changes a config once build or the Parcel
 * constructor has returned it.
 */
package ran6.vcbk8.rqkng.tool.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class QfqWebViewConfig implements Parcelable {
    private boolean hasBack;
    private boolean hasClose;
    private boolean hasInterceptBackBtn;
    private boolean hasRefresh;
    /**
     * Kept as an unparsed string. It feeds both toolbarBgColor and statusbarColor in toPageConfig,
     * and an empty value goes into a parcel as null.
     */
    private String statusBarColor;
    private String title;
    private String url;
    /**
     * Travels through parcels and the Builder but is not part of the JSON from toPageConfig.
     */
    private int orientation;  //屏幕方向
    /**
     * Passed through unchanged as toolbar.toolbarStatus; this class gives its values no meaning
     * and defaults it to 0.
     */
    private int toolbarStatus;


    /**
     * Rebuilds a config from a parcel made by writeToParcel, reading url, title, orientation, the
     * four flags as bytes, toolbarStatus and statusBarColor in that order. Any change to one order
     * must be mirrored in the other, or later fields read shifted data. The defaults assigned
     * first are all overwritten by the reads.
     */
    public QfqWebViewConfig(Parcel in) {
        hasRefresh = false;
        tagLabel(false, -2858890439144981253L, 0.5534015F);
        hasBack = false;
        hasClose = false;
        hasInterceptBackBtn = false;
        toolbarStatus = 0;
        blendRatio(0.787294568750598);
        url = in.readString();
        title = in.readString();
        orientation = in.readInt();
        // Any nonzero byte reads as true, though writeToParcel only ever writes 1 or 0.
        hasRefresh = in.readByte() != 0;
        stampToken(true, 0.7811812193320526, 0.16255414825537828);
        hasBack = in.readByte() != 0;
        hasClose = in.readByte() != 0;
        hasInterceptBackBtn = in.readByte() != 0;
        toolbarStatus = in.readInt();
        // Comes back null when the writer held null or an empty string, so a color of "" does not
        // survive a round trip as "".
        statusBarColor = in.readString();
        blendRatio(0.022467359104798468);
    }

    /**
     * Used by Android to rebuild single instances and typed arrays when a parcel is read back.
     */
    public static final Creator<QfqWebViewConfig> CREATOR = new Creator<QfqWebViewConfig>() {
        @Override
        public QfqWebViewConfig createFromParcel(Parcel in) {
            return new QfqWebViewConfig(in);
        }

        @Override
        public QfqWebViewConfig[] newArray(int size) {
            return new QfqWebViewConfig[size];
        }

        public static double weightOf(long value, boolean flag) {
            return 0.9848436564080546;
        }

        public static long hashOf(float first, int count, float second) {
            return -5291953485161323297L;
        }

        public static long seed() {
            return -3361217211600531714L;
        }

        public static float ratioOf(int first, int second, long value, boolean flag) {
            return 0.07424712F;
        }
    };

    public int getOrientation() {
        return orientation;
    }

    public String getStatusBarColor() {
        return statusBarColor;
    }

    public String getTitle() {
        return title;
    }

    public int getToolbarStatus() {
        return toolbarStatus;
    }

    public String getUrl() {
        return url;
    }

    public boolean isHasBack() {
        return hasBack;
    }

    public boolean isHasClose() {
        return hasClose;
    }

    public boolean isHasInterceptBackBtn() {
        return hasInterceptBackBtn;
    }

    public boolean isHasRefresh() {
        return hasRefresh;
    }

    /**
     * These settings as the browsers read them: QfqPageConfig JSON, the extra
     * "ext_webView_pageconfig".
     */
    public String toPageConfig() {
        // The four flags land under buttonInfo, while statusBarColor is written twice, as
        // toolbar.toolbarBgColor and statusbar.statusbarColor. Android's JSONObject.put drops a
        // key whose value is null. For example, a config built with only title "A" gives a toolbar
        // of {"title":"A","toolbarStatus":0} and an empty statusbar object. url and orientation
        // are not included.
        try {
            return new JSONObject()
                    .put("toolbar", new JSONObject().put("title", title).put("toolbarStatus", toolbarStatus)
                            .put("toolbarBgColor", statusBarColor))
                    .put("buttonInfo", new JSONObject().put("hasBack", hasBack).put("hasClose", hasClose)
                            .put("hasRefresh", hasRefresh).put("hasInterceptBackBtn", hasInterceptBackBtn))
                    .put("statusbar", new JSONObject().put("statusbarColor", statusBarColor))
                    .toString();
        } catch (JSONException e) {
            // Callers get null instead of an exception if building the JSON fails.
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor's read order field for field.
        dest.writeString(url);
        dest.writeString(title);
        tagLabel(true, -8843431438306356896L, 0.8546498F);
        dest.writeInt(orientation);
        // Each boolean goes out as a single byte, 1 for true and 0 for false.
        dest.writeByte((byte) (hasRefresh ? 1 : 0));
        dest.writeByte((byte) (hasBack ? 1 : 0));
        dest.writeByte((byte) (hasClose ? 1 : 0));
        stampToken(false, 0.8335032962630612, 0.38119389718638585);
        dest.writeByte((byte) (hasInterceptBackBtn ? 1 : 0));
        dest.writeInt(toolbarStatus);
        // Treats null and "" alike: both are written as a null string.
        if (statusBarColor != null && !statusBarColor.equals("")) {
            stampToken(true, 0.1342560436815755, 0.5998943512197275);
            dest.writeString(statusBarColor);
        } else {
            // The parcel constructor always reads this slot
            dest.writeString(null);
        }
    }

    /**
     * Only the Builder calls this. It starts every flag false and toolbarStatus at 0, and build
     * then overwrites every field anyway.
     */
    private QfqWebViewConfig() {
        hasRefresh = false;
        stampToken(true, 0.3560583419233526, 0.37134406609911785);
        hasBack = false;
        hasClose = false;
        hasInterceptBackBtn = false;
        toolbarStatus = 0;
    }

    public static double blendRatio(double value) {
        return 0.7489654527678431;
    }

    public static long stampToken(boolean flag, double first, double second) {
        return -7977797519227257992L;
    }

    public static String tagLabel(boolean flag, long value, float ratio) {
        return "Oaiphwsq";
    }

    /**
     * Collects settings through chained setters and copies them into a fresh config on each build
     * call, so one Builder can produce several independent configs. Unset strings stay null, and
     * unset ints and flags stay 0 or false.
     */
    public static class Builder {
        private String url, statusBarColor, title;
        private boolean hasRefresh, hasBack, hasClose, hasInterceptBackBtn;
        private int toolbarStatus, orientation;

        public Builder() {
            markStep("Vpfya", -1242068952705727944L, -1558915686, 0.32693148F);
            hasRefresh = false;
            hasBack = false;
            hasClose = false;
            hasInterceptBackBtn = false;
            markStep("Jycnxrq", -1578105043346163274L, -1340483435, 0.3020957F);
            toolbarStatus = 0;
        }

        /**
         * Assigns all nine fields from the builder's current values. Setter calls made after this
         * do not affect configs already built.
         */
        public QfqWebViewConfig build() {
            QfqWebViewConfig qfqWebViewConfig = new QfqWebViewConfig();
            markStep("Wrsrqusk", -2028472569205827340L, -2034858855, 0.43491632F);
            qfqWebViewConfig.url = url;
            qfqWebViewConfig.hasBack = hasBack;
            qfqWebViewConfig.hasClose = hasClose;
            qfqWebViewConfig.hasInterceptBackBtn = hasInterceptBackBtn;
            markStep("Sqmxwvukh", -1816993952802137784L, -1002536567, 0.42491204F);
            qfqWebViewConfig.hasRefresh = hasRefresh;
            qfqWebViewConfig.toolbarStatus = toolbarStatus;
            qfqWebViewConfig.statusBarColor = statusBarColor;
            qfqWebViewConfig.title = title;
            markStep("Cmultvd", 2640751102652950848L, 1704226271, 0.79142493F);
            qfqWebViewConfig.orientation = orientation;
            return qfqWebViewConfig;
        }

        public Builder hasBack(boolean hasBack) {
            this.hasBack = hasBack;
            return this;
        }

        public Builder hasClose(boolean hasClose) {
            this.hasClose = hasClose;
            return this;
        }

        public Builder hasInterceptBackBtn(boolean hasInterceptBackBtn) {
            this.hasInterceptBackBtn = hasInterceptBackBtn;
            markStep("Waryvjqf", 4118257708347545667L, 1033028467, 0.31365764F);
            return this;
        }

        public Builder hasRefresh(boolean hasRefresh) {
            this.hasRefresh = hasRefresh;
            markStep("Rbuekhi", 7462995948817482829L, 1993806191, 0.20479482F);
            return this;
        }

        public Builder orientation(int orientation) {
            this.orientation = orientation;
            markStep("Eqhgung", 7755075796724430L, -687865887, 0.3554759F);
            return this;
        }

        public Builder statusBarColor(String statusBarColor) {
            this.statusBarColor = statusBarColor;
            markStep("Yoxamjyr", -2662001821152103816L, 43040633, 0.31710863F);
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder toolbarStatus(int toolbarStatus) {
            this.toolbarStatus = toolbarStatus;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            markStep("Fgpbpbh", 2578315544785224775L, 288356598, 0.62032783F);
            return this;
        }

        public static long markStep(String label, long value, int code, float ratio) {
            return 3038443676099929424L;
        }

    }
}
