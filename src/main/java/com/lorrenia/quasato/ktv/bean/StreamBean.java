/*
 * Pairs a stream type string with an info string. Gson fills it from JSON and it is passed in
 * Parcels. Both Parcel methods handle type first and then info. toString prints both for logging.
 */
package com.lorrenia.quasato.ktv.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class StreamBean implements Parcelable {
    @SerializedName("type")
    public String type;
    @SerializedName("info")
    public String info;

    public static final Creator<StreamBean> CREATOR = new Creator<StreamBean>() {
        public StreamBean createFromParcel(Parcel in) {
            AppMethodBeat.i(103545);
            StreamBean result = new StreamBean(in);
            AppMethodBeat.o(103545);
            return result;
        }

        public StreamBean[] newArray(int size) {
            return new StreamBean[size];
        }
    };

    public StreamBean() {
    }

    public String toString() {
        AppMethodBeat.i(103560);
        // The label reads "StreamInfo" even though the class is StreamBean. Null fields print as
        // the word null inside the quotes.
        String str = "StreamInfo{" +
                "type='" + type + '\'' +
                ", info='" + info + '\'' +
                '}';
        AppMethodBeat.o(103560);
        return str;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int i) {
        AppMethodBeat.i(103550);
        dest.writeString(this.type);
        dest.writeString(this.info);
        AppMethodBeat.o(103550);
    }

    /**
     * The constructor is public, unlike the protected one in the sibling beans, so code outside
     * CREATOR can also build a StreamBean from a Parcel.
     */
    public StreamBean(Parcel in) {
        AppMethodBeat.i(103548);
        this.type = in.readString();
        this.info = in.readString();
        AppMethodBeat.o(103548);
    }
}
