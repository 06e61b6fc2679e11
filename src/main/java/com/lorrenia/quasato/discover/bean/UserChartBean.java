/*
 * Extends ChartBean with a list of users plus a country code and name, all parsed by Gson.
 * Parceling writes the superclass's fields first and the users list after them, and reading
 * follows the same order; CREATOR rebuilds instances through the Parcel constructor.
 */
package com.lorrenia.quasato.discover.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.user.model.UserModel;

import java.util.List;

public class UserChartBean extends ChartBean implements Parcelable {
    /**
     * When reading, Gson accepts this list under either "user_list" or "friend_list"; when
     * writing, it uses "user_list".
     */
    @SerializedName(alternate = {"friend_list"}, value = "user_list")
    public List<UserModel> users;
    @SerializedName("country_code")
    public String countryCode;
    @SerializedName("country_name")
    public String countryName;

    @Keep
    public UserChartBean() {
    }

    protected UserChartBean(Parcel in) {
        // super(in) has to run first, because the superclass's fields come before the list in the
        // Parcel.
        super(in);
        AppMethodBeat.i(57634);
        // A null list, written as -1, comes back null, and an empty list comes back empty.
        this.users = in.createTypedArrayList(UserModel.CREATOR);
        AppMethodBeat.o(57634);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        AppMethodBeat.i(57639);
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.users);
        AppMethodBeat.o(57639);
    }

    public static final Parcelable.Creator<UserChartBean> CREATOR = new Parcelable.Creator<UserChartBean>() {
        @Override
        public UserChartBean createFromParcel(Parcel source) {
            AppMethodBeat.i(57632);
            UserChartBean userChartBean = new UserChartBean(source);
            AppMethodBeat.o(57632);
            return userChartBean;
        }

        @Override
        public UserChartBean[] newArray(int size) {
            return new UserChartBean[size];
        }
    };
}
