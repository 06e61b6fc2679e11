/*
 * Base class for effect parameters; it owns the integer tag aeParamType, which Gson stores under
 * "ae_param_type". It also starts the Parcel layout: each subclass calls super.writeToParcel and
 * super(in) before handling its own fields, and sets its own tag value in its constructors.
 */
package com.lorrenia.quasato.audio.parms.effect;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.Serializable;

/**
 * 特效参数 基类
 */
@Keep
public class AEParam implements Serializable, Parcelable {
    public static final String AE_PARAM_TYPE = "ae_param_type";

    /**
     * Package-private so subclasses in this package can assign it; a plain AEParam keeps 4.
     */
    @SerializedName(value = AE_PARAM_TYPE)
    @Keep
    int aeParamType = 4;

    public AEParam() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        AppMethodBeat.i(99200);
        dest.writeInt(this.aeParamType);
        AppMethodBeat.o(99200);
    }

    /**
     * Reads exactly one int; each subclass reads its own fields from the position right after it.
     */
    protected AEParam(Parcel in) {
        AppMethodBeat.i(99199);
        this.aeParamType = in.readInt();
        AppMethodBeat.o(99199);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AEParam> CREATOR = new Creator<AEParam>() {
        @Override
        public AEParam createFromParcel(Parcel source) {
            AppMethodBeat.i(99194);
            AEParam param = new AEParam(source);
            AppMethodBeat.o(99194);
            return param;
        }

        @Override
        public AEParam[] newArray(int size) {
            return new AEParam[size];
        }
    };
}
