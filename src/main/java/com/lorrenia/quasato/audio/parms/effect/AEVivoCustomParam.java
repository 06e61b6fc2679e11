/*
 * Holds a fixed block of 18 int parameters. It sets no tag of its own, so aeParamType keeps the
 * base value of 4. In a Parcel the base int tag is followed by writeIntArray, which writes the
 * length and then the elements.
 */
package com.lorrenia.quasato.audio.parms.effect;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class AEVivoCustomParam extends AEParam implements Parcelable {
    @SerializedName(value = "mParams")
    private int[] mParams;

    public AEVivoCustomParam() {
        AppMethodBeat.i(99216);
        // Every entry starts at 0, so a new instance prints eighteen zeros.
        mParams = new int[18];
        for (int i = 0; i < 18; i++) {
            mParams[i] = 0;
        }
        AppMethodBeat.o(99216);
    }

    @Keep
    public int[] getParams() {
        return mParams;
    }

    @Keep
    public int[] setParams(int[] params) {
        for (int i = 0; i < 18; i++) {
            mParams[i] = params[i];
        }
        return mParams;
    }

    @Override
    public String toString() {
        AppMethodBeat.i(99227);
        // Joins the entries with commas and no spaces, for example AEVivoCustomParam{0,0,...,0}.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 18; i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append(mParams[i]);
        }
        String str= "AEVivoCustomParam{" +
                sb.toString() +
                '}';
        AppMethodBeat.o(99227);
        return str;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        AppMethodBeat.i(99222);
        super.writeToParcel(dest, flags);
        dest.writeIntArray(this.mParams);
        AppMethodBeat.o(99222);
    }

    protected AEVivoCustomParam(Parcel in) {
        super(in);
        AppMethodBeat.i(99221);
        // createIntArray builds an array of whatever length was written, so its size comes from
        // the Parcel and not from the constant 18.
        this.mParams = in.createIntArray();
        AppMethodBeat.o(99221);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AEVivoCustomParam> CREATOR = new Creator<AEVivoCustomParam>() {
        @Override
        public AEVivoCustomParam createFromParcel(Parcel source) {
            AppMethodBeat.i(99215);
            AEVivoCustomParam param = new AEVivoCustomParam(source);
            AppMethodBeat.o(99215);
            return param;
        }

        @Override
        public AEVivoCustomParam[] newArray(int size) {
            return new AEVivoCustomParam[size];
        }
    };
}
