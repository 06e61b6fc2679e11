/*
 * Holds a picture and the user who posted it, read by Gson from the "image" and "user" keys, and
 * carries both across Android Parcels. The Parcel constructor and writeToParcel must handle the
 * fields in the same order, image then user, and CREATOR rebuilds instances through that
 * constructor.
 */
package com.lorrenia.quasato.discover.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.general.bean.PictureModel;
import com.lorrenia.quasato.user.model.UserModel;

public class PictureItemBean implements Parcelable {
    @SerializedName("image")
    public PictureModel image;
    @SerializedName("user")
    public UserModel user;

    /**
     * Reads in the exact order writeToParcel writes, so swapping the two reads would misread the
     * stream. Each nested object is loaded with its own class's loader.
     */
    protected PictureItemBean(Parcel in) {
        // The AppMethodBeat.i and o calls bracket the body with matching ids for tracing and must
        // stay paired on every exit path.
        AppMethodBeat.i(57650);
        this.image = in.readParcelable(PictureModel.class.getClassLoader());
        this.user = in.readParcelable(UserModel.class.getClassLoader());
        AppMethodBeat.o(57650);
    }

    public PictureItemBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        AppMethodBeat.i(57651);
        dest.writeParcelable(image, flags);
        dest.writeParcelable(user, flags);
        AppMethodBeat.o(57651);
    }

    public static final Parcelable.Creator<PictureItemBean> CREATOR = new Parcelable.Creator<PictureItemBean>() {
        @Override
        public PictureItemBean createFromParcel(Parcel source) {
            AppMethodBeat.i(57649);
            PictureItemBean pictureItemBean = new PictureItemBean(source);
            AppMethodBeat.o(57649);
            return pictureItemBean;
        }

        @Override
        public PictureItemBean[] newArray(int size) {
            return new PictureItemBean[size];
        }
    };
}
