/*
 * A base effect parameter that carries only an integer type tag. Gson stores the tag under the
 * ae_param_type key, and every subclass writes it first into a Parcel before adding its own
 * fields.
 */
package com.jalbetec.audio.effect;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class MSAEParam implements Serializable, Parcelable {

    public static final String AE_PARAM_TYPE = "ae_param_type";

    @SerializedName(AE_PARAM_TYPE)
    @Keep
    int aeParamType;

    /**
     * Every subclass constructor runs this first and then overwrites the 4 with its own tag.
     */
    public MSAEParam() {
        this.aeParamType = 4;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(aeParamType);
    }

    protected MSAEParam(Parcel in) {
        aeParamType = 4;
        this.aeParamType = in.readInt();
    }

    /**
     * This rebuilds only a base object, so a subclass needs its own CREATOR to recover its extra
     * fields.
     */
    public static final Parcelable.Creator<MSAEParam> CREATOR = new Parcelable.Creator<MSAEParam>() {
        @Override
        public MSAEParam createFromParcel(Parcel source) {
            return new MSAEParam(source);
        }

        @Override
        public MSAEParam[] newArray(int size) {
            return new MSAEParam[size];
        }
    };
}
