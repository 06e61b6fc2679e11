/*
 * Data holder for a new-user guide section. Gson fills it from the keys named by SerializedName,
 * and it travels between components as a Parcelable. Its parcel form is the tweet list followed by
 * title, subtitle and link URL, written by writeToParcel and read back in the same order by the
 * Parcel constructor that CREATOR calls.
 */
package com.lorrenia.quasato.guide.newuser.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.tweet.model.TweetContainerBean;

import java.util.List;

/**
 * 新注册用户元数据-歌声之美
 */

public class GuideVideoBean implements Parcelable {

    /**
     * tweetContainerBeans : tweets list,single column,列出几个tweet
     */
    @SerializedName("sm_list")
    public List<TweetContainerBean> tweetContainerBeans;
    /**
     * title : title
     */
    @SerializedName("title")
    public String title;
    /**
     * subtitle : sub title
     */
    @SerializedName("subtitle")
    public String subTitle;
    /**
     * linkUrl : the scheme used to jump
     */
    @SerializedName("seemore_deeplink")
    public String linkUrl;

    /**
     * No-argument constructor, which Gson uses when one is present.
     */
    public GuideVideoBean() {
    }

    protected GuideVideoBean(Parcel in) {
        AppMethodBeat.i(58645);
        // Reads must match the write order in writeToParcel. A null list written by writeTypedList
        // comes back as null here.
        tweetContainerBeans = in.createTypedArrayList(TweetContainerBean.CREATOR);
        title = in.readString();
        subTitle = in.readString();
        linkUrl = in.readString();
        AppMethodBeat.o(58645);
    }

    public static final Creator<GuideVideoBean> CREATOR = new Creator<GuideVideoBean>() {
        @Override
        public GuideVideoBean createFromParcel(Parcel in) {
            AppMethodBeat.i(58621);
            GuideVideoBean guideVideoBean = new GuideVideoBean(in);
            AppMethodBeat.o(58621);
            return guideVideoBean;
        }

        @Override
        public GuideVideoBean[] newArray(int size) {
            AppMethodBeat.i(58627);
            GuideVideoBean[] guideVideoBeens = new GuideVideoBean[size];
            AppMethodBeat.o(58627);
            return guideVideoBeens;
        }
    };

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        AppMethodBeat.i(58637);
        // Changing this order, or adding a field, requires the same change in the Parcel
        // constructor.
        dest.writeTypedList(tweetContainerBeans);
        dest.writeString(title);
        dest.writeString(subTitle);
        dest.writeString(linkUrl);
        AppMethodBeat.o(58637);
    }
}
