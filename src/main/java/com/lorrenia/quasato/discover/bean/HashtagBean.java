/*
 * A chart of hashtags: the ChartBean rule fields plus a list of HashItemBean entries from the
 * hashtag_list key. DiscoverBean stores it in its hashtags field. Parceling writes the base
 * strings and then the list. The protected Parcel constructor, reached through CREATOR, reads them
 * back in that order.
 */
package com.lorrenia.quasato.discover.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.List;

public class HashtagBean extends ChartBean {



    /**
     * The same hashtag_list key in DiscoverBean holds this whole object, so the list sits one
     * level deeper in the JSON.
     */
    @SerializedName("hashtag_list")
    public List<HashItemBean> hashtags;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        AppMethodBeat.i(57598);
        // Base strings first, because the Parcel constructor runs super(in) before it reads the
        // list.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.hashtags);
        AppMethodBeat.o(57598);
    }

    @Keep
    public HashtagBean() {
    }

    protected HashtagBean(Parcel in) {
        super(in);
        AppMethodBeat.i(57592);
        // Each entry is rebuilt with HashItemBean.CREATOR. A list written as null comes back as
        // null.
        this.hashtags = in.createTypedArrayList(HashItemBean.CREATOR);
        AppMethodBeat.o(57592);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<HashtagBean> CREATOR = new Parcelable.Creator<HashtagBean>() {
        @Override
        public HashtagBean[] newArray(int size) {
            HashtagBean[] hashtagBeans = new HashtagBean[size];
            return hashtagBeans;
        }

        @Override
        public HashtagBean createFromParcel(Parcel source) {
            AppMethodBeat.i(57587);
            HashtagBean hashtagBean = new HashtagBean(source);
            AppMethodBeat.o(57587);
            return hashtagBean;
        }
    };
}
