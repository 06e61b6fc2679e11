/*
 * Holds a list of room entries and a callback string. Gson fills it from JSON by the
 * SerializedName keys, and it moves between Android components as a Parcelable. writeToParcel and
 * the Parcel constructor must handle rooms first and callback second.
 */
package com.lorrenia.quasato.ktv.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.List;

public class RoomListBean implements Parcelable {
    @SerializedName("rooms")
    public List<RoomBean> rooms;
    @SerializedName("callback")
    public String callback;

    /**
     * Rebuilds each instance through the protected Parcel constructor. The AppMethodBeat i and o
     * calls share one id and mark method entry and exit for Matrix tracing.
     */
    public static final Creator<RoomListBean> CREATOR = new Creator<RoomListBean>() {
        public RoomListBean createFromParcel(Parcel in) {
            AppMethodBeat.i(103528);
            RoomListBean result = new RoomListBean(in);
            AppMethodBeat.o(103528);
            return result;
        }

        public RoomListBean[] newArray(int size) {
            return new RoomListBean[size];
        }
    };

    public RoomListBean() {
    }

    public void writeToParcel(Parcel dest, int i) {
        AppMethodBeat.i(103534);
        // A null rooms list is written as a null marker, so createTypedArrayList gives back null
        // rather than an empty list.
        dest.writeTypedList(this.rooms);
        dest.writeString(this.callback);
        AppMethodBeat.o(103534);
    }

    public int describeContents() {
        return 0;
    }

    protected RoomListBean(Parcel in) {
        AppMethodBeat.i(103529);
        // Each element is rebuilt by RoomBean.CREATOR, so RoomBean must write itself with the
        // matching typed-list format.
        this.rooms = in.createTypedArrayList(RoomBean.CREATOR);
        this.callback = in.readString();
        AppMethodBeat.o(103529);
    }
}
