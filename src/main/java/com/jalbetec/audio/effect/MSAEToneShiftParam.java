/*
 * Holds an integer tone shift with a minimum and maximum bound, defaulting to 0, -12 and 12, as an
 * effect parameter with type tag 3. Gson maps the fields by their serialized keys. The Parcel form
 * writes the base type tag and then the shift, min and max in that order. The shift and the bounds
 * are stored independently, and no setter compares one against another.
 */
package com.jalbetec.audio.effect;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * 变声
 */
@Keep
public class MSAEToneShiftParam extends MSAEParam implements Parcelable {

    /**
     * Only the zero shift default is public, so code outside the class can see it, while the bound
     * defaults stay private.
     */
    public static final int DEFAULT_SHIFT = 0;
    private static final int DEFAULT_MAX_SHIFT = 12;
    private static final int DEFAULT_MIN_SHIFT = -12;

    @SerializedName("mToneShift")
    private int mToneShift = DEFAULT_SHIFT;
    @SerializedName("minShift")
    private int minShift = DEFAULT_MIN_SHIFT;
    @SerializedName("maxShift")
    private int maxShift = DEFAULT_MAX_SHIFT;

    /**
     * The shift is stored as given, even outside minShift..maxShift, and both bounds keep their
     * -12 and 12 defaults.
     */
    public MSAEToneShiftParam(int toneShift) {
        this.mToneShift = toneShift;
        this.aeParamType = 3;
    }

    public MSAEToneShiftParam() {
        this.aeParamType = 3;
    }

    public int getMaxShift() {
        return maxShift;
    }

    public int getMinShift() {
        return minShift;
    }

    @Keep
    public int getToneShift() {
        return mToneShift;
    }

    @Keep
    public void setMaxShift(int maxShift) {
        this.maxShift = maxShift;
    }

    @Keep
    public void setMinShift(int minShift) {
        this.minShift = minShift;
    }

    public void setToneShift(int toneShift) {
        mToneShift = toneShift;
    }

    @Override
    public String toString() {
        return "AEToneShiftParam{" +
                "mToneShift=" + mToneShift +
                ", minShift=" + minShift +
                ", maxShift=" + maxShift +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.mToneShift);
        dest.writeInt(this.minShift);
        dest.writeInt(this.maxShift);
    }

    /**
     * The defaults assigned first are replaced by the three ints read next. Those must arrive in
     * the shift, min, max order that writeToParcel uses.
     */
    protected MSAEToneShiftParam(Parcel in) {
        super(in);
        this.mToneShift = DEFAULT_SHIFT;
        this.minShift = DEFAULT_MIN_SHIFT;
        this.maxShift = DEFAULT_MAX_SHIFT;
        this.mToneShift = in.readInt();
        this.minShift = in.readInt();
        this.maxShift = in.readInt();
    }

    public static final Parcelable.Creator<MSAEToneShiftParam> CREATOR = new Parcelable.Creator<MSAEToneShiftParam>() {
        @Override
        public MSAEToneShiftParam createFromParcel(Parcel source) {
            return new MSAEToneShiftParam(source);
        }

        @Override
        public MSAEToneShiftParam[] newArray(int size) {
            return new MSAEToneShiftParam[size];
        }
    };
}
