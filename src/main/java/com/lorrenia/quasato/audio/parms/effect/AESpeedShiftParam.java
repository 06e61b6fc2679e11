/*
 * Holds one speed factor and sets aeParamType to 2; the factor starts at 1.0f for new instances
 * and for JSON that lacks the key. In a Parcel it comes after the base int tag as one float.
 */
package com.lorrenia.quasato.audio.parms.effect;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * 变速参数
 */
@Keep
public class AESpeedShiftParam extends AEParam implements Parcelable {
    @SerializedName(value = "speedValue")
    private float speedValue = 1.0f;

    public AESpeedShiftParam() {
        aeParamType = 2;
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
        AppMethodBeat.i(99217);
        String str= "AESpeedShiftParam{" +
                "speedValue=" + speedValue +
                '}';
        AppMethodBeat.o(99217);
        return str;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        AppMethodBeat.i(99211);
        // Writes the tag first and the speed second, the order the Parcel constructor reads them.
        super.writeToParcel(dest, flags);
        dest.writeFloat(this.speedValue);
        AppMethodBeat.o(99211);
    }

    /**
     * Does not call the no-argument constructor, so it sets the tag itself; without that line the
     * tag would stay 4.
     */
    public AESpeedShiftParam(float speedValue) {
        this.speedValue = speedValue;
        aeParamType = 2;
    }

    /**
     * super(in) reads the tag, then one float is read; the order must match writeToParcel.
     */
    protected AESpeedShiftParam(Parcel in) {
        super(in);
        AppMethodBeat.i(99209);
        this.speedValue = in.readFloat();
        AppMethodBeat.o(99209);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<AESpeedShiftParam> CREATOR = new Parcelable.Creator<AESpeedShiftParam>() {
        @Override
        public AESpeedShiftParam createFromParcel(Parcel source) {
            AppMethodBeat.i(99201);
            AESpeedShiftParam param = new AESpeedShiftParam(source);
            AppMethodBeat.o(99201);
            return param;
        }

        @Override
        public AESpeedShiftParam[] newArray(int size) {
            return new AESpeedShiftParam[size];
        }
    };
}
