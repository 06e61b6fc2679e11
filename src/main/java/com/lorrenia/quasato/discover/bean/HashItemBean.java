/*
 * Gson and Parcelable model of one hashtag entry: a name, a post count and a URL. HashtagBean
 * parcels lists of these through CREATOR, which builds each entry with the public Parcel
 * constructor.
 */
package com.lorrenia.quasato.discover.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class HashItemBean implements Parcelable {
    @SerializedName("name")
    public String name;
    /**
     * Post count from posts_num. It is an int, so it stays 0 when the key is absent.
     */
    @SerializedName("posts_num")
    public int posts;
    @SerializedName("url")
    public String url;

    /**
     * Reads in parcel order rather than declaration order: name, url, then posts, matching
     * writeToParcel exactly.
     */
    public HashItemBean(Parcel in) {
        AppMethodBeat.i(57636);
        this.name = in.readString();
        this.url = in.readString();
        this.posts = in.readInt();
        AppMethodBeat.o(57636);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        AppMethodBeat.i(57640);
        // Changing this order requires the same change in the Parcel constructor, or url and posts
        // would be read as the wrong values.
        dest.writeString(this.name);
        dest.writeString(this.url);
        dest.writeInt(this.posts);
        AppMethodBeat.o(57640);
    }

    public static final Creator<HashItemBean> CREATOR = new Creator<HashItemBean>() {
        @Override
        public HashItemBean[] newArray(int size) {
            HashItemBean[] hashItemBeans = new HashItemBean[size];
            return hashItemBeans;
        }

        @Override
        public HashItemBean createFromParcel(Parcel source) {
            AppMethodBeat.i(57635);
            HashItemBean hashItemBean = new HashItemBean(source);
            AppMethodBeat.o(57635);
            return hashItemBean;
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
