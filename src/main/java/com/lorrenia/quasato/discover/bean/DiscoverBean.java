/*
 * Gson model for one discover container: a title, a container type, an action link and text, a
 * callback and a subtitle. It also has content fields for banners, hashtags, labels, recording,
 * collaboration, popular and picture charts, share channels and four user charts. As a Parcelable
 * it writes banners, labels, recordingChart, shareRecordingBean, userChart and friendChart in a
 * fixed order, which the protected Parcel constructor reads back. CREATOR builds instances through
 * that constructor.
 */
package com.lorrenia.quasato.discover.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.general.bean.BannerBean;
import com.lorrenia.quasato.general.bean.LabelBean;

import java.util.List;

public class DiscoverBean implements Parcelable {
    @SerializedName("container_title")
    public String containerTitle;
    /**
     * Gson converts the container_type JSON value into a ContainerType.
     */
    @SerializedName("container_type")
    public ContainerType containerType;
    @SerializedName("action_url")
    public String actionUrl;
    @SerializedName("action_text")
    public String actionText;
    @SerializedName("callback")
    public String callback;

    /**
     * The JSON key is container_title_sub, but the value is stored in currentProvince.
     */
    @SerializedName("container_title_sub")
    public String currentProvince;

    @SerializedName("banner_list")
    public List<BannerBean> banners;

    @SerializedName("hashtag_list")
    public HashtagBean hashtags;

    @SerializedName("label_list")
    public List<LabelBean> labels;

    /**
     * recording_chart and popular_list share the WorkChartBean type.
     */
    @SerializedName("recording_chart")
    public WorkChartBean recordingChart;

    @SerializedName("collab_recording_chart")
    public CollabChartBean collabChart;

    @SerializedName("popular_list")
    public WorkChartBean popularBean;

    /**
     * The image_list key here holds a whole PictureChart, which has its own nested image_list.
     */
    @SerializedName("image_list")
    public PictureChart pictureChart;



    @SerializedName("share_channel_list")
    public ShareRecordingBean shareRecordingBean;

    /**
     * Four charts, user, friend, starlight and wealth, share the UserChartBean type.
     */
    @SerializedName("user_chart")
    public UserChartBean userChart;
    @SerializedName("friend_chart")
    public UserChartBean friendChart;
    @SerializedName("user_starlight_chart")
    public UserChartBean starlightChart;
    @SerializedName("user_wealth_chart")
    public UserChartBean wealthChart;


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        AppMethodBeat.i(57575);
        // This sequence is the parcel layout: banners, labels, recordingChart, shareRecordingBean,
        // userChart, friendChart. The Parcel constructor reads exactly this sequence.
        dest.writeTypedList(this.banners);
        dest.writeTypedList(this.labels);
        // writeParcelable records each object's class name before its data, so the reader can
        // locate the matching CREATOR.
        dest.writeParcelable(this.recordingChart, flags);
        dest.writeParcelable(this.shareRecordingBean, flags);
        dest.writeParcelable(this.userChart, flags);
        dest.writeParcelable(this.friendChart, flags);
        AppMethodBeat.o(57575);
    }

    @Keep
    public DiscoverBean() {
    }

    protected DiscoverBean(Parcel in) {
        AppMethodBeat.i(57571);
        this.banners = in.createTypedArrayList(BannerBean.CREATOR);
        this.labels = in.createTypedArrayList(LabelBean.CREATOR);
        // This class loader resolves the class names that writeParcelable stored for the four
        // nested beans.
        ClassLoader cl = this.getClass().getClassLoader();
        this.recordingChart = in.readParcelable(cl);
        this.shareRecordingBean = in.readParcelable(cl);
        this.userChart = in.readParcelable(cl);
        this.friendChart = in.readParcelable(cl);
        AppMethodBeat.o(57571);
    }

    public static final Parcelable.Creator<DiscoverBean> CREATOR = new Parcelable.Creator<DiscoverBean>() {
        @Override
        public DiscoverBean[] newArray(int size) {
            DiscoverBean[] discoverBeans = new DiscoverBean[size];
            return discoverBeans;
        }

        @Override
        public DiscoverBean createFromParcel(Parcel source) {
            AppMethodBeat.i(57552);
            DiscoverBean discoverBean = new DiscoverBean(source);
            AppMethodBeat.o(57552);
            return discoverBean;
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
