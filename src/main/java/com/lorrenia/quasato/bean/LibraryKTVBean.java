package com.lorrenia.quasato.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.lorrenia.quasato.general.bean.LiveKtvBean;

/**
 * The KTV parties entry ("parties", "ktv_svga") of the sing library and the
 * moment feed's ktv_list card.
 */
@Keep
public class LibraryKTVBean extends LiveKtvBean {

    public LibraryKTVBean() {
    }

    protected LibraryKTVBean(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<LibraryKTVBean> CREATOR = new Parcelable.Creator<LibraryKTVBean>() {
        @Override
        public LibraryKTVBean createFromParcel(Parcel in) {
            return new LibraryKTVBean(in);
        }

        @Override
        public LibraryKTVBean[] newArray(int size) {
            return new LibraryKTVBean[size];
        }
    };
}
