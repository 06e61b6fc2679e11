/*
 * Describes a downloadable audio resource by byte size, URL and version, built by Gson from JSON
 * or restored from a Parcel; GetUserSongResponse uses it for the guide vocal and builds local file
 * names from its URL and version.
 */
package com.quasato.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class Guide implements Parcelable {

    @SerializedName("bytesize")
    private long bytesize;
    @SerializedName("url")
    private String url;
    @SerializedName("version")
    private long version;


    /**
     * Reads the fields in the same order that writeToParcel writes them (bytesize, url, version);
     * changing one order without the other misreads the data.
     */
    protected Guide(Parcel in) {
        bytesize = in.readLong();
        url = in.readString();
        version = in.readLong();
    }

    // 包含有版本号（version）、文件名(url)、字节流大小(bytesize)。

    public static Guide objectFromData(String str) {

        // Creates a new Gson on each call; malformed JSON makes Gson throw.
        return new Gson().fromJson(str, Guide.class);
    }

    public long getBytesize() {
        return bytesize;
    }


    public String getUrl() {
        return url;
    }

    public long getVersion() {
        return version;
    }


    public void setUrl(final String url) {
        this.url = url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(bytesize);
        dest.writeString(url);
        dest.writeLong(version);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Guide> CREATOR = new Creator<Guide>() {
        @Override
        public Guide createFromParcel(Parcel in) {
            return new Guide(in);
        }

        @Override
        public Guide[] newArray(int size) {
            return new Guide[size];
        }
    };
}
