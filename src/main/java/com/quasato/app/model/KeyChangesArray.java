/*
 * Holds one entry of key, scale and time, read from JSON by Gson through @SerializedName and
 * carried between Android components as a Parcelable. With no setters, values come only from Gson
 * or from a Parcel. writeToParcel and the Parcel constructor must keep the same order: two
 * strings, then a double.
 */
package com.quasato.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class KeyChangesArray implements Parcelable {
    public static final Parcelable.Creator<KeyChangesArray> CREATOR;
    @SerializedName("key")
    private String key;
    @SerializedName("scale")
    private String scale;
    /**
     * Stays 0.0 when the JSON has no "time" key.
     */
    @SerializedName("time")
    private double time;

    public String getKey() {
        return this.key;
    }

    public String getScale() {
        return this.scale;
    }

    public double getTime() {
        return this.time;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        AppMethodBeat.i(79054);
        // Either string may be null; writeString records the null and readString returns it.
        parcel.writeString(this.key);
        parcel.writeString(this.scale);
        parcel.writeDouble(this.time);
        AppMethodBeat.o(79054);
    }

    public KeyChangesArray() {
    }

    protected KeyChangesArray(Parcel parcel) {
        AppMethodBeat.i(79059);
        this.key = parcel.readString();
        this.scale = parcel.readString();
        this.time = parcel.readDouble();
        AppMethodBeat.o(79059);
    }

    static {
        AppMethodBeat.i(79064);
        CREATOR = new Creator<KeyChangesArray>() {
            public KeyChangesArray createFromParcel(Parcel parcel) {
                AppMethodBeat.i(79045);
                KeyChangesArray keyChangesArray = new KeyChangesArray(parcel);
                AppMethodBeat.o(79045);
                return keyChangesArray;
            }

            public KeyChangesArray[] newArray(int size) {
                return new KeyChangesArray[size];
            }
        };
        AppMethodBeat.o(79064);
    }
}
