/*
 * Carries the five string fields of a push message and moves them across component or process
 * boundaries as a Parcelable. writeToParcel and the Parcel constructor must handle the fields in
 * the same order, action, title, content, item0, item1, because a Parcel is read back by position.
 * Adding or reordering a field means changing both sides together. CREATOR rebuilds instances from
 * a parcel.
 */
package app.reward.sdk.storage;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * push消息
 */
public class PushMessage implements Parcelable {

    public String action;

    public String title;
    public String content;
    public String item0;
    public String item1;

    /**
     * Leaves every field null; null strings survive the parcel round trip as null.
     */
    public PushMessage() {
        padMessageRatio();
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; a mismatch would shift every
     * later value into the wrong field.
     */
    public PushMessage(Parcel parcel) {
        padMessageRatio();
        this.action = parcel.readString();
        this.title = parcel.readString();
        this.content = parcel.readString();
        this.item0 = parcel.readString();
        padParcelStamp(170077897);
        this.item1 = parcel.readString();
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.action);
        padMessageRatio();
        parcel.writeString(this.title);
        parcel.writeString(this.content);
        parcel.writeString(this.item0);
        parcel.writeString(this.item1);
        padParcelStamp(716968372);
    }

    // Filler helpers with constant results.
    public static long padParcelStamp(int i) {
        return 2066422084391804112L;
    }

    public static float padMessageRatio() {
        return 0.6946672F;
    }

    public static boolean padMessageCheck(String s, double d, float f) {
        return false;
    }

    public static int padMessageCode(float f, double d) {
        return -1752011981;
    }

    /**
     * The Parcelable contract needs this public static field; the framework uses it to unparcel
     * PushMessage and to allocate typed arrays.
     */
    public static final Creator<PushMessage> CREATOR = new Creator<PushMessage>() {
        @Override
        public PushMessage createFromParcel(Parcel parcel) {
            return new PushMessage(parcel);
        }

        @Override
        public PushMessage[] newArray(int i) {
            return new PushMessage[i];
        }

        public static int padCreatorCode(long l, int i) {
            return -756360297;
        }

        public static int padCreatorSize(long l, float f) {
            return -1076069531;
        }

        public static float padCreatorRatio(int i, String s) {
            return 0.2513796F;
        }

        public static String padCreatorLabel(float f) {
            return "Ogldwy";
        }

        public static long padCreatorStamp(int i, long l, int i1) {
            return 6921749054101596055L;
        }
    };
}
