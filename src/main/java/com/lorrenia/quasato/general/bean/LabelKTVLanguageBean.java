/*
 * Pairs a display title with a language value and moves them through a Parcel as two strings,
 * title first and then language, in the same order both ways.
 */
package com.lorrenia.quasato.general.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LabelKTVLanguageBean implements Parcelable {

    public String title;
    public String language;

    /**
     * Leaves both fields null until they are set.
     */
    public LabelKTVLanguageBean() {
    }

    public LabelKTVLanguageBean(String title, String language) {
        this.title = title;
        this.language = language;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.language);
    }

    /**
     * Reads in writeToParcel's order; swapping the two reads would silently exchange title and
     * language.
     */
    protected LabelKTVLanguageBean(Parcel in) {
        this.title = in.readString();
        this.language = in.readString();
    }

    public static final Creator<LabelKTVLanguageBean> CREATOR = new Creator<LabelKTVLanguageBean>() {
        @Override
        public LabelKTVLanguageBean createFromParcel(Parcel source) {
            return new LabelKTVLanguageBean(source);
        }

        @Override
        public LabelKTVLanguageBean[] newArray(int size) {
            return new LabelKTVLanguageBean[size];
        }
    };
}
