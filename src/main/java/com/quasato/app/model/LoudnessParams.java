/*
 * Holds one loudness value from the "loudness" JSON key and parcels it as a single double. The
 * setter swaps a fixed value in for zero. Values set by Gson or read from a Parcel skip that
 * setter, so a zero can still reach getLoudness.
 */
package com.quasato.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class LoudnessParams implements Parcelable {
    public static final Parcelable.Creator<LoudnessParams> CREATOR;
    @SerializedName("loudness")
    private double loudness;

    public double getLoudness() {
        return this.loudness;
    }

    /**
     * Only inputs equal to 0.0 are replaced, which includes -0.0. Negative, positive and NaN
     * inputs are stored exactly as given.
     */
    public void setLoudness(double loudness) {
        // A zero loudness is replaced by the default value
        if (loudness == 0.0d) {
            loudness = -14.569999694824219d;
        }
        this.loudness = loudness;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        AppMethodBeat.i(79072);
        parcel.writeDouble(this.loudness);
        AppMethodBeat.o(79072);
    }

    /**
     * The only constructor is protected and takes a Parcel, so code outside this package and its
     * subclasses gets instances from CREATOR or by deserialization.
     */
    protected LoudnessParams(Parcel parcel) {
        AppMethodBeat.i(79070);
        this.loudness = parcel.readDouble();
        AppMethodBeat.o(79070);
    }

    static {
        AppMethodBeat.i(79081);
        CREATOR = new Creator<LoudnessParams>() {
            public LoudnessParams createFromParcel(Parcel parcel) {
                AppMethodBeat.i(79066);
                LoudnessParams loudnessParams = new LoudnessParams(parcel);
                AppMethodBeat.o(79066);
                return loudnessParams;
            }

            public LoudnessParams[] newArray(int size) {
                return new LoudnessParams[size];
            }
        };
        AppMethodBeat.o(79081);
    }
}
