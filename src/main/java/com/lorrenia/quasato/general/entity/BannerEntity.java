/*
 * Carries a list of BannerBean items across an Android Parcel. writeToParcel and the protected
 * Parcel constructor form a matched pair, and CREATOR is how the platform reaches that
 * constructor.
 */
package com.lorrenia.quasato.general.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.general.bean.BannerBean;

public class BannerEntity extends SubListEntity<BannerBean> {

    public BannerEntity()
    {

    }
    /**
     * Zero flags no file descriptors in the parcelled content.
     */
    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        AppMethodBeat.i(80560);
        dest.writeTypedList(this.list);
        AppMethodBeat.o(80560);
    }

    /**
     * BannerBean.CREATOR rebuilds each element, so this element type must stay the same as the one
     * written in writeToParcel.
     */
    protected BannerEntity(Parcel in) {
        AppMethodBeat.i(80554);
        this.list = in.createTypedArrayList(BannerBean.CREATOR);
        AppMethodBeat.o(80554);
    }

    public static final Parcelable.Creator<BannerEntity> CREATOR = new Parcelable.Creator<BannerEntity>() {
        @Override public BannerEntity createFromParcel(Parcel source) {
            AppMethodBeat.i(80553);
            BannerEntity icBanner = new BannerEntity(source);
            AppMethodBeat.o(80553);
            return icBanner;
        }

        @Override public BannerEntity[] newArray(int size) {
            return new BannerEntity[size];
        }
    };
}
