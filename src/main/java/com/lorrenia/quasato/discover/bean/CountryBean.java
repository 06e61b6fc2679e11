/*
 * Gson and Parcelable model of one country as a code and a name. CountriesBean holds these in its
 * countries list and parcels them through CountryBean.CREATOR.
 */
package com.lorrenia.quasato.discover.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class CountryBean implements Parcelable {
    @SerializedName("code")
    public String code;
    @SerializedName("name")
    public String name;

    public CountryBean() {}

    /**
     * Reads code and then name, mirroring writeToParcel.
     */
    protected CountryBean(Parcel in) {
        AppMethodBeat.i(57593);
        this.code = in.readString();
        this.name = in.readString();
        AppMethodBeat.o(57593);
    }

    public static final Creator<CountryBean> CREATOR = new Creator<CountryBean>() {
        @Override
        public CountryBean[] newArray(int size) {
            CountryBean[] countryBeans = new CountryBean[size];
            return countryBeans;
        }

        @Override
        public CountryBean createFromParcel(Parcel source) {
            AppMethodBeat.i(57570);
            CountryBean countryBean = new CountryBean(source);
            AppMethodBeat.o(57570);
            return countryBean;
        }
    };

    /**
     * For code US and name Peru-style values such as code PE and name Peru, this yields
     * CountryBean{code='PE', name='Peru'}.
     */
    @Override
    public String toString() {
        AppMethodBeat.i(57584);
        String text = "CountryBean{" +
                "code='" + code + '\'' +
                ", name='" + name + '\'' +
                '}';
        AppMethodBeat.o(57584);
        return text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        AppMethodBeat.i(57588);
        // Code first and name second. The Parcel constructor depends on this order.
        dest.writeString(this.code);
        dest.writeString(this.name);
        AppMethodBeat.o(57588);
    }
}
