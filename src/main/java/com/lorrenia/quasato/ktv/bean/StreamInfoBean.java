/*
 * Describes a media stream by its SDK type, an info string and a region. Gson fills it from JSON,
 * and it travels between components as a Parcelable. writeToParcel and the Parcel constructor must
 * handle type, info and region in that exact order. Adding a field means changing both methods at
 * the same position, or the reads shift onto the wrong values.
 */
package com.lorrenia.quasato.ktv.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class StreamInfoBean implements Parcelable {
    @SerializedName("type")
    public String type;
    @SerializedName("info")
    public String info;
    @SerializedName("region")
    public String region;
    /**
     * Fixed SDK type tags, all of type String. Comparing them with equals is case-sensitive, so
     * "3T" does not match "3t".
     */
    public static final String SDK_TYPE_KAXROOM = "kaxroom";
    public static final String SDK_TYPE_PSIROOM = "psiroom";
    public static final String SDK_TYPE_3T = "3T";
    public static final String SDK_TYPE_ZORRO = "zorro";
    public static final String SDK_TYPE_AGORA = "agora";

    public static final Creator<StreamInfoBean> CREATOR = new Creator<StreamInfoBean>() {
        public StreamInfoBean createFromParcel(Parcel in) {
            AppMethodBeat.i(103547);
            StreamInfoBean result = new StreamInfoBean(in);
            AppMethodBeat.o(103547);
            return result;
        }

        public StreamInfoBean[] newArray(int size) {
            return new StreamInfoBean[size];
        }
    };

    public StreamInfoBean() {
    }

    public String toString() {
        AppMethodBeat.i(103562);
        // Prints all three fields in single quotes. A null field appears as 'null', not as an
        // empty string.
        String str = "StreamInfo{" +
                "type='" + type + '\'' +
                ", info='" + info + '\'' +
                ", region='" + region + '\'' +
                '}';
        AppMethodBeat.o(103562);
        return str;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int i) {
        AppMethodBeat.i(103558);
        dest.writeString(this.type);
        dest.writeString(this.info);
        // Region is written last, so the constructor reads it last.
        dest.writeString(this.region);
        AppMethodBeat.o(103558);
    }

    /**
     * The constructor is public, so it can also be called directly with a Parcel that holds three
     * strings in the order written by writeToParcel.
     */
    public StreamInfoBean(Parcel in) {
        AppMethodBeat.i(103552);
        this.type = in.readString();
        this.info = in.readString();
        this.region = in.readString();
        AppMethodBeat.o(103552);
    }
}
