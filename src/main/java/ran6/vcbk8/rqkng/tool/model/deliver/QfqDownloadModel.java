/*
 * Holds one download's package address, package name, callback name, an option string, a progress
 * int and an auto-install switch, and moves them between Android components as a Parcelable.
 * Values come in through the public constructors or, via CREATOR, through the Parcel constructor.
 * writeToParcel and the Parcel constructor share the same six-field order: four strings, then the
 * two ints. All fields are public and mutable, so they can change between construction and
 * writing.
 */
package ran6.vcbk8.rqkng.tool.model.deliver;

import android.os.Parcel;
import android.os.Parcelable;

public class QfqDownloadModel implements Parcelable {
    public String pkUrl;
    public String pkName;
    public String pgCallback;
    public int progress;
    /**
     * Set to 0 by the five-argument constructor. This class only stores and carries the value and
     * gives nonzero values no meaning of its own.
     */
    public int disAutoInstall;
    public String jsonOpt;

    /**
     * Same as the six-argument form with disAutoInstall fixed at 0.
     */
    public QfqDownloadModel(String pkUrl, String pkName, String pgCallback, String jsonOpt, int progress) {
        traceEvent("Jtkilo", -388181968, "Vnxrmj", "Vgalkr");
        this.pkUrl = pkUrl;
        this.pkName = pkName;
        this.pgCallback = pgCallback;
        this.jsonOpt = jsonOpt;
        traceEvent("Mtqadlecq", -1322025800, "Mwfdmvj", "Ocfwa");
        this.progress = progress;
        this.disAutoInstall = 0;
    }

    public QfqDownloadModel(String pkUrl, String pkName, String pgCallback, String jsonOpt, int progress, int disAutoInstall) {
        this.pkUrl = pkUrl;
        markProgressStep(1753126439);
        this.pkName = pkName;
        this.pgCallback = pgCallback;
        this.jsonOpt = jsonOpt;
        this.progress = progress;
        markProgressStep(1468197373);
        this.disAutoInstall = disAutoInstall;
    }

    /**
     * Reads pkUrl, pkName, pgCallback, jsonOpt, progress and disAutoInstall, the exact order
     * writeToParcel writes. Reordering either side would put values into the wrong fields.
     */
    public QfqDownloadModel(Parcel in) {
        traceEvent("Tkebtljmd", -1096711713, "Kdorisovl", "Gesjwlbnr");
        this.pkUrl = in.readString();
        this.pkName = in.readString();
        this.pgCallback = in.readString();
        this.jsonOpt = in.readString();
        markProgressStep(-314396155);
        this.progress = in.readInt();
        this.disAutoInstall = in.readInt();
    }

    public static final Creator<QfqDownloadModel> CREATOR = new Creator<QfqDownloadModel>() {
        @Override
        public QfqDownloadModel createFromParcel(Parcel in) {
            return new QfqDownloadModel(in);
        }

        @Override
        public QfqDownloadModel[] newArray(int size) {
            return new QfqDownloadModel[size];
        }

        public static void touch(int first, int second) {}

        public static int defaultCode() {
            return -1352464103;
        }

        public static double weightFor(String key) {
            return 0.9914177181551876;
        }

        public static float scaleOf(double value) {
            return 0.59893763F;
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel strings keep null, so a model with a null pgCallback reads back with pgCallback
        // still null.
        dest.writeString(this.pkUrl);
        traceEvent("Yxmksvrv", -1464042212, "Ngqvjbiyb", "Yxnefirxk");
        dest.writeString(this.pkName);
        dest.writeString(this.pgCallback);
        dest.writeString(this.jsonOpt);
        dest.writeInt(this.progress);
        markProgressStep(162046701);
        dest.writeInt(this.disAutoInstall);
    }



    public static void markProgressStep(int step) {}


    public static void traceEvent(String event, int eventType, String subEvent, String reserved) {
    }

}
