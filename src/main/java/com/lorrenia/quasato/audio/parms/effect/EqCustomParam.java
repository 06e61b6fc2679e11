/*
 * Holds NUM (10) float values as one custom equalizer setting and sets aeParamType to 4. New
 * instances start with all zeros. setParams copies values into the array this object owns, and
 * getParams returns that same array. In a Parcel the base int tag is followed by the float array
 * and its length.
 */
package com.lorrenia.quasato.audio.parms.effect;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * 均衡器 定制参数
 */
@Keep
public class EqCustomParam extends AEParam implements Parcelable {
    private static final int NUM = 10;
    @SerializedName(value = "mParams")
    private float[] mParams;

    public EqCustomParam() {
        AppMethodBeat.i(99223);
        mParams = new float[NUM];
        for (int i = 0; i < NUM; i++) {
            mParams[i] = 0.0f;
        }
        // 4 is also the base default, so this line only makes the value explicit.
        aeParamType = 4;

        AppMethodBeat.o(99223);
    }

    @Keep
    public float[] getParams() {
        return mParams;
    }

    @Keep
    public float[] setParams(float[] params) {
        for (int i = 0; i < NUM; i++) {
            mParams[i] = params[i];
        }
        return mParams;
    }

    @Override
    public String toString() {
        AppMethodBeat.i(99233);
        StringBuilder sb = new StringBuilder();
        // With all zeros the output is EqCustomParam{0.0,0.0,...,0.0}.
        for (int i = 0; i < NUM; i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append(mParams[i]);

        }
        String str= "EqCustomParam{" +
                sb.toString() +
                '}';
        AppMethodBeat.o(99233);
        return str;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        AppMethodBeat.i(99229);
        super.writeToParcel(dest, flags);
        dest.writeFloatArray(this.mParams);
        AppMethodBeat.o(99229);
    }

    protected EqCustomParam(Parcel in) {
        super(in);
        AppMethodBeat.i(99226);
        // The array length comes from the Parcel, not from NUM.
        this.mParams = in.createFloatArray();
        AppMethodBeat.o(99226);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EqCustomParam> CREATOR = new Creator<EqCustomParam>() {
        @Override
        public EqCustomParam createFromParcel(Parcel source) {
            AppMethodBeat.i(99224);
            EqCustomParam param = new EqCustomParam(source);
            AppMethodBeat.o(99224);
            return param;
        }

        @Override
        public EqCustomParam[] newArray(int size) {
            return new EqCustomParam[size];
        }
    };
}
