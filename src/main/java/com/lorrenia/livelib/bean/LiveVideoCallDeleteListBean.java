/*
 * Model holding a list of user ids and a live id, read by Gson from user_ids and live_id and
 * passed between Android components as a Parcelable. Only deleteIdList crosses the Parcel:
 * writeToParcel writes it and the Parcel constructor reads it back, so liveId on a rebuilt copy is
 * its default 0.
 */
package com.lorrenia.livelib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.List;

public class LiveVideoCallDeleteListBean implements Parcelable {

    @SerializedName("user_ids")
    public List<String> deleteIdList;
    @SerializedName("live_id")
    public long liveId;

    /**
     * Android uses this CREATOR to rebuild instances through the protected Parcel constructor.
     */
    public static final Creator<LiveVideoCallDeleteListBean> CREATOR = new Creator<LiveVideoCallDeleteListBean>() {
        @Override
        public LiveVideoCallDeleteListBean createFromParcel(Parcel in) {
            AppMethodBeat.i(125841);
            AppMethodBeat.i(125837);
            LiveVideoCallDeleteListBean callDeleteListBean = new LiveVideoCallDeleteListBean(in);
            AppMethodBeat.o(125837);
            AppMethodBeat.o(125841);
            return callDeleteListBean;
        }

        @Override
        public LiveVideoCallDeleteListBean[] newArray(int size) {
            AppMethodBeat.i(125839);
            LiveVideoCallDeleteListBean[] callDeleteListBeans = new LiveVideoCallDeleteListBean[size];
            AppMethodBeat.o(125839);
            return callDeleteListBeans;
        }
    };

    /**
     * Sets only the id list; liveId stays 0 until assigned.
     */
    public LiveVideoCallDeleteListBean(List<String> deleteIdList) {
        this.deleteIdList = deleteIdList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        AppMethodBeat.i(125842);
        // writeStringList also records a null list, and createStringArrayList turns that back into
        // null, so a null list survives the round trip as null rather than empty.
        dest.writeStringList(this.deleteIdList);
        AppMethodBeat.o(125842);
    }

    protected LiveVideoCallDeleteListBean(Parcel in) {
        AppMethodBeat.i(125838);
        this.deleteIdList = in.createStringArrayList();
        AppMethodBeat.o(125838);
    }
}
