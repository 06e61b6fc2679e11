/*
 * Parcelable chart of PictureItemBean entries that adds a subtitle to the fields inherited from
 * ChartEntity. writeToParcel flattens everything in one pass, and the Parcel constructor, reached
 * through CREATOR, rebuilds an instance by reading the same sequence.
 */
package com.lorrenia.quasato.discover.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.discover.bean.PictureItemBean;

/**
 * The parcel layout is the six inherited strings, the typed list, then the subtitle. Both writeToParcel
 * and the Parcel constructor must keep to it.
 */
public class PictureChartEntity extends ChartEntity<PictureItemBean> {
    /**
     * Written after the list, so reading it correctly depends on the list having been read in full
     * first.
     */
    public String subtitle;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        AppMethodBeat.i(57693);
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.icon);
        dest.writeString(this.url);
        // The list's element count is written ahead of its items, which tells createTypedArrayList
        // how many PictureItemBean to read before reaching the subtitle.
        dest.writeTypedList(this.list);
        dest.writeString(this.subtitle);
        AppMethodBeat.o(57693);
    }

    public PictureChartEntity() {
    }

    protected PictureChartEntity(Parcel in) {
        AppMethodBeat.i(57690);
        this.id = in.readString();
        this.name = in.readString();
        this.title = in.readString();
        this.description = in.readString();
        this.icon = in.readString();
        this.url = in.readString();
        // Returns null if a null list was written; the subtitle read below still lines up because
        // the null marker takes the list's place.
        this.list = in.createTypedArrayList(PictureItemBean.CREATOR);
        this.subtitle = in.readString();
        AppMethodBeat.o(57690);
    }

    public static final Parcelable.Creator<PictureChartEntity> CREATOR = new Parcelable.Creator<PictureChartEntity>() {
        @Override
        public PictureChartEntity createFromParcel(Parcel source) {
            AppMethodBeat.i(57683);
            PictureChartEntity localPictureChartEntity = new PictureChartEntity(source);
            AppMethodBeat.o(57683);
            return localPictureChartEntity;
        }

        @Override
        public PictureChartEntity[] newArray(int size) {
            return new PictureChartEntity[size];
        }
    };
}
