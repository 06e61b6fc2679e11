/*
 * Holds a single speed value, defaulting to 1.0, as an effect parameter with type tag 2. The value
 * goes to JSON through Gson under speedValue, or into a Parcel right after the base type tag.
 */
package com.jalbetec.audio.effect;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * 变速
 */
@Keep
public class MSAESpeedShiftParam extends MSAEParam implements Parcelable {

    /**
     * The initializer supplies 1.0 for the no-argument constructor and for Gson objects whose JSON
     * has no speedValue key.
     */
    @SerializedName("speedValue")
    private float speedValue = 1.0f;

    /**
     * Field initializers run before this body, so the given value replaces the 1.0 default. The
     * value is stored as given, with no range check.
     */
    public MSAESpeedShiftParam(float speedValue) {
        this.speedValue = speedValue;
        this.aeParamType = 2;
    }

    public MSAESpeedShiftParam() {
        this.aeParamType = 2;
    }

    @Keep
    public float getSpeedValue() {
        return speedValue;
    }

    @Keep
    public void setSpeedValue(float speedValue) {
        this.speedValue = speedValue;
    }

    @Override
    public String toString() {
        return "AESpeedShiftParam{" +
                "speedValue=" + speedValue +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The type int is written before the float, which matches the read order in the Parcel
        // constructor.
        super.writeToParcel(dest, flags);
        dest.writeFloat(this.speedValue);
    }

    protected MSAESpeedShiftParam(Parcel in) {
        super(in);
        this.speedValue = in.readFloat();
    }

    public static final Parcelable.Creator<MSAESpeedShiftParam> CREATOR = new Parcelable.Creator<MSAESpeedShiftParam>() {
        @Override
        public MSAESpeedShiftParam createFromParcel(Parcel source) {
            return new MSAESpeedShiftParam(source);
        }

        @Override
        public MSAESpeedShiftParam[] newArray(int size) {
            return new MSAESpeedShiftParam[size];
        }
    };
}
