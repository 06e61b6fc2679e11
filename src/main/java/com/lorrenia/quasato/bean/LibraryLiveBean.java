package com.lorrenia.quasato.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.lorrenia.quasato.general.bean.LiveKtvBean;

/**
 * The live rooms entry ("live", "svga", "top_lives", "no_live") of the sing library and the
 * moment feed's live_list card.
 */
@Keep
public class LibraryLiveBean extends LiveKtvBean {

    public LibraryLiveBean() {
    }

    protected LibraryLiveBean(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<LibraryLiveBean> CREATOR = new Parcelable.Creator<LibraryLiveBean>() {
        @Override
        public LibraryLiveBean createFromParcel(Parcel in) {
            return new LibraryLiveBean(in);
        }

        @Override
        public LibraryLiveBean[] newArray(int size) {
            return new LibraryLiveBean[size];
        }
    };
}
