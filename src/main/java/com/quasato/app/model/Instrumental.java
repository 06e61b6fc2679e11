/*
 * Holds two variants of a resource, plain and "_low", each with a URL, byte size and CRC32 value,
 * plus a version and a nested LoudnessParams. The data is parsed from JSON with Gson and passed
 * between Android components as a Parcelable. objectFromData builds an instance from a JSON
 * string, while writeToParcel and the Parcel constructor flatten and rebuild it. The class exposes
 * only getters, so values are fixed once Gson or a Parcel has filled them.
 */
package com.quasato.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class Instrumental implements Parcelable {
    /**
     * Assigned in the static block below; the framework uses it to rebuild instances through the
     * protected Parcel constructor.
     */
    public static final Parcelable.Creator<Instrumental> CREATOR;
    @SerializedName("bytesize")
    private long bytesize;
    @SerializedName("bytesize_low")
    private long bytesizeLow;
    @SerializedName("crc32")
    private long crc32;
    @SerializedName("crc32_low")
    private long crc32Low;
    @SerializedName("loudness_params")
    private LoudnessParams loudnessParams;
    @SerializedName("url")
    private String url;
    @SerializedName("url_low")
    private String urlLow;
    @SerializedName("version")
    private long version;

    public static Instrumental objectFromData(String str) {
        AppMethodBeat.i(79060);
        Instrumental instrumental = new Gson().fromJson(str, Instrumental.class);
        AppMethodBeat.o(79060);
        return instrumental;
    }

    public long getBytesize() {
        return this.bytesize;
    }

    public long getBytesizeLow() {
        return this.bytesizeLow;
    }

    public long getCrc32() {
        return this.crc32;
    }

    public long getCrc32Low() {
        return this.crc32Low;
    }

    public LoudnessParams getLoudnessParams() {
        return this.loudnessParams;
    }

    public String getUrl() {
        return this.url;
    }

    public String getUrlLow() {
        return this.urlLow;
    }

    public long getVersion() {
        return this.version;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        AppMethodBeat.i(79043);
        // The write order (two sizes, both URLs, both CRC32 values, the version, then the nested
        // object) must match the read order in the Parcel constructor exactly, because a Parcel
        // stores no field names.
        parcel.writeLong(this.bytesize);
        parcel.writeLong(this.bytesizeLow);
        parcel.writeString(this.url);
        parcel.writeString(this.urlLow);
        parcel.writeLong(this.crc32);
        parcel.writeLong(this.crc32Low);
        parcel.writeLong(this.version);
        // writeParcelable records the class name before the contents, and writes a null marker
        // when loudnessParams is null, so a missing value comes back as null.
        parcel.writeParcelable(this.loudnessParams, flags);
        AppMethodBeat.o(79043);
    }

    public Instrumental() {
    }

    protected Instrumental(Parcel parcel) {
        AppMethodBeat.i(79033);
        this.bytesize = parcel.readLong();
        this.bytesizeLow = parcel.readLong();
        this.url = parcel.readString();
        this.urlLow = parcel.readString();
        this.crc32 = parcel.readLong();
        this.crc32Low = parcel.readLong();
        this.version = parcel.readLong();
        // Passing the LoudnessParams class loader lets the Parcel find that class's CREATOR when
        // it rebuilds the nested object.
        this.loudnessParams = (LoudnessParams) parcel.readParcelable(LoudnessParams.class.getClassLoader());
        AppMethodBeat.o(79033);
    }

    static {
        AppMethodBeat.i(79065);
        CREATOR = new Creator<Instrumental>() {
            public Instrumental createFromParcel(Parcel parcel) {
                AppMethodBeat.i(79030);
                Instrumental instrumental = new Instrumental(parcel);
                AppMethodBeat.o(79030);
                return instrumental;
            }

            public Instrumental[] newArray(int size) {
                return new Instrumental[size];
            }
        };
        AppMethodBeat.o(79065);
    }
}
