/*
 * A chart of pictures: ChartBean's rule fields plus a list of PictureItemBean entries, which
 * DiscoverBean holds as pictureChart. Parceling writes the base strings and then the typed list.
 * CREATOR rebuilds an instance through the protected Parcel constructor, which reads in that same
 * order.
 */
package com.lorrenia.quasato.discover.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.List;

public class PictureChart extends ChartBean implements Parcelable {

    /**
     * DiscoverBean uses the same image_list key for pictureChart, so in the JSON this list sits at
     * image_list inside image_list.
     */
    @SerializedName("image_list")
    public List<PictureItemBean> pictures;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        AppMethodBeat.i(57614);
        // Base fields go first because the Parcel constructor calls super(in) before it reads the
        // list.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.pictures);
        AppMethodBeat.o(57614);
    }

    @Keep
    public PictureChart() {
    }

    protected PictureChart(Parcel in) {
        super(in);
        AppMethodBeat.i(57608);
        // Each picture is rebuilt with PictureItemBean.CREATOR, in the order writeTypedList wrote
        // them.
        this.pictures = in.createTypedArrayList(PictureItemBean.CREATOR);
        AppMethodBeat.o(57608);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PictureChart> CREATOR = new Creator<PictureChart>() {
        @Override
        public PictureChart[] newArray(int size) {
            PictureChart[] pictureChartArray = new PictureChart[size];
            return pictureChartArray;
        }

        @Override
        public PictureChart createFromParcel(Parcel source) {
            AppMethodBeat.i(57604);
            PictureChart pictureChart = new PictureChart(source);
            AppMethodBeat.o(57604);
            return pictureChart;
        }
    };
}
