/*
 * Holds a version string and a nested group of six long limits: two permanence values and four
 * tier thresholds. The data is read from JSON through @SerializedName and passed between Android
 * components as Parcelables. Threshold writes its version and then hands off to ThresholdsBean,
 * which writes its own six longs, and each class's Parcel constructor reads back in the same
 * order. Fields are public, so callers may read and change them directly; only version has a
 * getter.
 */
package com.quasato.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class Threshold implements Parcelable {
    public static final Parcelable.Creator<Threshold> CREATOR;
    @SerializedName("thresholds")
    public ThresholdsBean thresholds;
    @SerializedName("version")
    public String version;

    /**
     * Has its own CREATOR, so Threshold can store it with writeParcelable and rebuild it with
     * readParcelable.
     */
    public static class ThresholdsBean implements Parcelable {
        public static final Parcelable.Creator<ThresholdsBean> CREATOR;
        @SerializedName("all_permanence")
        public long allPermanence;
        @SerializedName("note_permanence")
        public long notePermanence;
        @SerializedName("tier_four_threshold")
        public long tierFourThreshold;
        @SerializedName("tier_one_threshold")
        public long tierOneThreshold;
        @SerializedName("tier_three_threshold")
        public long tierThreeThreshold;
        @SerializedName("tier_two_threshold")
        public long tierTwoThreshold;

        public int describeContents() {
            return 0;
        }

        public void writeToParcel(Parcel parcel, int flags) {
            AppMethodBeat.i(79098);
            // The order is notePermanence, allPermanence, then tiers one to four, which differs
            // from the declaration order. The Parcel constructor below reads the same sequence;
            // because all six are longs, a mismatch would silently swap values instead of failing.
            parcel.writeLong(this.notePermanence);
            parcel.writeLong(this.allPermanence);
            parcel.writeLong(this.tierOneThreshold);
            parcel.writeLong(this.tierTwoThreshold);
            parcel.writeLong(this.tierThreeThreshold);
            parcel.writeLong(this.tierFourThreshold);
            AppMethodBeat.o(79098);
        }

        public ThresholdsBean() {
        }

        protected ThresholdsBean(Parcel parcel) {
            AppMethodBeat.i(79107);
            this.notePermanence = parcel.readLong();
            this.allPermanence = parcel.readLong();
            this.tierOneThreshold = parcel.readLong();
            this.tierTwoThreshold = parcel.readLong();
            this.tierThreeThreshold = parcel.readLong();
            this.tierFourThreshold = parcel.readLong();
            AppMethodBeat.o(79107);
        }

        static {
            AppMethodBeat.i(79110);
            CREATOR = new Creator<ThresholdsBean>() {
                public ThresholdsBean createFromParcel(Parcel parcel) {
                    AppMethodBeat.i(79090);
                    ThresholdsBean thresholdsBean = new ThresholdsBean(parcel);
                    AppMethodBeat.o(79090);
                    return thresholdsBean;
                }

                public ThresholdsBean[] newArray(int size) {
                    return new ThresholdsBean[size];
                }
            };
            AppMethodBeat.o(79110);
        }
    }

    public String getVersion() {
        return this.version;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        AppMethodBeat.i(79101);
        parcel.writeString(this.version);
        // A null thresholds is written as a null marker and read back as null.
        parcel.writeParcelable(this.thresholds, flags);
        AppMethodBeat.o(79101);
    }

    public Threshold() {
    }

    protected Threshold(Parcel parcel) {
        AppMethodBeat.i(79106);
        this.version = parcel.readString();
        // The nested class's loader lets readParcelable locate the CREATOR of ThresholdsBean.
        this.thresholds = (ThresholdsBean) parcel.readParcelable(ThresholdsBean.class.getClassLoader());
        AppMethodBeat.o(79106);
    }

    static {
        AppMethodBeat.i(79109);
        CREATOR = new Creator<Threshold>() {
            public Threshold createFromParcel(Parcel parcel) {
                AppMethodBeat.i(79084);
                Threshold threshold = new Threshold(parcel);
                AppMethodBeat.o(79084);
                return threshold;
            }

            public Threshold[] newArray(int size) {
                return new Threshold[size];
            }
        };
        AppMethodBeat.o(79109);
    }
}
