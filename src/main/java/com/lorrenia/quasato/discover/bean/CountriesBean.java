/*
 * Gson and Parcelable model for a titled list of CountryBean entries. writeToParcel writes the
 * title and then the typed list. The protected Parcel constructor, reached through CREATOR, reads
 * them back in that order. toString prints both fields.
 */
package com.lorrenia.quasato.discover.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.List;

public class CountriesBean implements Parcelable {
    @SerializedName("title")
    public String title;
    @SerializedName("countries")
    public List<CountryBean> countries;

    /**
     * Reading must follow writeToParcel's order: title first, then the list through
     * CountryBean.CREATOR.
     */
    protected CountriesBean(Parcel in) {
        AppMethodBeat.i(57582);
        this.title = in.readString();
        this.countries = in.createTypedArrayList(CountryBean.CREATOR);
        AppMethodBeat.o(57582);
    }

    public static final Creator<CountriesBean> CREATOR = new Creator<CountriesBean>() {
        @Override
        public CountriesBean[] newArray(int size) {
            CountriesBean[] countriesBeans = new CountriesBean[size];
            return countriesBeans;
        }

        @Override
        public CountriesBean createFromParcel(Parcel source) {
            AppMethodBeat.i(57568);
            CountriesBean countriesBean = new CountriesBean(source);
            AppMethodBeat.o(57568);
            return countriesBean;
        }
    };

    /**
     * The list is printed through its own toString, so each entry appears in CountryBean's code
     * and name format.
     */
    @Override
    public String toString() {
        AppMethodBeat.i(57572);
        String text = "CountriesBean{" +
                "title='" + title + '\'' +
                ", countries=" + countries +
                '}';
        AppMethodBeat.o(57572);
        return text;
    }

    /**
     * No-argument constructor for Gson and for callers that set the public fields themselves.
     */
    public CountriesBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        AppMethodBeat.i(57578);
        // Each country is written with CountryBean's own writeToParcel, which the constructor's
        // createTypedArrayList undoes.
        dest.writeString(this.title);
        dest.writeTypedList(this.countries);
        AppMethodBeat.o(57578);
    }
}
