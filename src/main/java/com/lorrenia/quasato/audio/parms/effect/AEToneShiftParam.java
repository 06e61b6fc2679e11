/*
 * Holds a tone shift and its allowed bounds, and sets aeParamType to 3; the shift starts at 0 and
 * the bounds at -12 and 12. The setters store values without clamping them, so nothing here keeps
 * mToneShift between minShift and maxShift, and setting 15 reads back 15. In a Parcel the base int
 * tag is followed by the shift, the minimum and the maximum as ints.
 */
package com.lorrenia.quasato.audio.parms.effect;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * 升降调参数
 */
@Keep
public class AEToneShiftParam extends AEParam implements Parcelable {
    public static final int DEFAULT_SHIFT = 0;
    private static final int DEFAULT_MIN_SHIFT = -12;
    private static final int DEFAULT_MAX_SHIFT = 12;

    /**
     * The JSON key is the annotated name, so renaming the field leaves stored JSON unchanged.
     */
    @SerializedName(value = "mToneShift")
    private int mToneShift = DEFAULT_SHIFT;

    @SerializedName(value = "minShift")
    private int minShift = DEFAULT_MIN_SHIFT;

    @SerializedName(value = "maxShift")
    private int maxShift = DEFAULT_MAX_SHIFT;

    public AEToneShiftParam() {
        aeParamType = 3;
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
        AppMethodBeat.i(99225);
        String str= "AEToneShiftParam{" +
                "mToneShift=" + mToneShift +
                ", minShift=" + minShift +
                ", maxShift=" + maxShift +
                '}';
        AppMethodBeat.o(99225);
        return str;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        AppMethodBeat.i(99214);
        // Writes four ints in total: the tag, the shift, the minimum and the maximum.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.mToneShift);
        dest.writeInt(this.minShift);
        dest.writeInt(this.maxShift);
        AppMethodBeat.o(99214);
    }

    /**
     * Does not call the no-argument constructor, so it sets the tag itself; minShift and maxShift
     * still get their field defaults of -12 and 12.
     */
    public AEToneShiftParam(int toneShift) {
        mToneShift = toneShift;
        aeParamType = 3;
    }

    /**
     * All three fields are ints, so reading them out of order would not fail but would mix up the
     * shift and its bounds.
     */
    protected AEToneShiftParam(Parcel in) {
        super(in);
        AppMethodBeat.i(99213);
        this.mToneShift = in.readInt();
        this.minShift = in.readInt();
        this.maxShift = in.readInt();
        AppMethodBeat.o(99213);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AEToneShiftParam> CREATOR = new Creator<AEToneShiftParam>() {
        @Override
        public AEToneShiftParam createFromParcel(Parcel source) {
            AppMethodBeat.i(99207);
            AEToneShiftParam param = new AEToneShiftParam(source);
            AppMethodBeat.o(99207);
            return param;
        }

        @Override
        public AEToneShiftParam[] newArray(int size) {
            return new AEToneShiftParam[size];
        }
    };
}
