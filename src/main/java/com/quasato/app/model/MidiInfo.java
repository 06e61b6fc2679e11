/*
 * Holds a URL, byte size and version read from JSON via @SerializedName, and passes them between
 * Android components as a Parcelable. Only getters are exposed, so the values are fixed once Gson
 * or the Parcel constructor has filled them.
 */
package com.quasato.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class MidiInfo implements Parcelable {
    public static final Parcelable.Creator<MidiInfo> CREATOR;
    @SerializedName("bytesize")
    private long bytesize;
    @SerializedName("url")
    private String url;
    @SerializedName("version")
    private long version;

    public int describeContents() {
        return 0;
    }

    public long getBytesize() {
        return this.bytesize;
    }

    public String getUrl() {
        return this.url;
    }

    public long getVersion() {
        return this.version;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        AppMethodBeat.i(79080);
        // The order here is url, bytesize, version, which differs from the field order. The Parcel
        // constructor reads the same sequence, so the two must change together or the string and
        // longs are misread.
        parcel.writeString(this.url);
        parcel.writeLong(this.bytesize);
        parcel.writeLong(this.version);
        AppMethodBeat.o(79080);
    }

    /**
     * Protected and the only constructor, so instances come from CREATOR or from deserialization.
     */
    protected MidiInfo(Parcel parcel) {
        AppMethodBeat.i(79085);
        this.url = parcel.readString();
        this.bytesize = parcel.readLong();
        this.version = parcel.readLong();
        AppMethodBeat.o(79085);
    }

    static {
        AppMethodBeat.i(79088);
        CREATOR = new Creator<MidiInfo>() {
            public MidiInfo createFromParcel(Parcel parcel) {
                AppMethodBeat.i(79071);
                MidiInfo midiInfo = new MidiInfo(parcel);
                AppMethodBeat.o(79071);
                return midiInfo;
            }

            public MidiInfo[] newArray(int size) {
                return new MidiInfo[size];
            }
        };
        AppMethodBeat.o(79088);
    }
}
