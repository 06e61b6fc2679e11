/*
 * Holds ten float values as an effect parameter with tag 4, the same tag the base constructor
 * sets. The no-argument constructor fills each entry with zero, and setParams copies new values
 * into that same array. The Parcel form stores the array after the base type tag.
 */
package com.jalbetec.audio.effect;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class MSEqCustomParam extends MSAEParam implements Parcelable {

    private static final int NUM = 10;

    @SerializedName("mParams")
    private float []mParams;

    public MSEqCustomParam() {
        mParams = new float[NUM];
        for (int i=0; i<NUM; i++)
            mParams[i] = 0;
        this.aeParamType = 4;
    }

    @Keep
    public float[] getParams() {
        return this.mParams;
    }

    /**
     * Copies the first ten entries into the existing array and returns that same array. A shorter
     * input throws ArrayIndexOutOfBoundsException, and any entries past ten are ignored.
     */
    @Keep
    public float[] setParams(float []params) {
        for (int i=0; i<NUM; i++)
            mParams[i] = params[i];
        return mParams;
    }

    @Override
    public String toString() {
        String strParams = "";
        for (int i=0; i<NUM; i++) {
            if (i > 0)
                strParams += ",";
            strParams += mParams[i];
        }
        return "EqCustomParam{"+strParams+"}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeFloatArray(this.mParams);
    }

    protected MSEqCustomParam(Parcel in) {
        super(in);
        // createFloatArray reads the length-prefixed array that writeFloatArray wrote, so its
        // length follows what was written rather than NUM.
        this.mParams = in.createFloatArray();
    }

    public static final Parcelable.Creator<MSEqCustomParam> CREATOR = new Parcelable.Creator<MSEqCustomParam>() {
        @Override
        public MSEqCustomParam createFromParcel(Parcel source) {
            return new MSEqCustomParam(source);
        }

        @Override
        public MSEqCustomParam[] newArray(int size) {
            return new MSEqCustomParam[size];
        }
    };
}
