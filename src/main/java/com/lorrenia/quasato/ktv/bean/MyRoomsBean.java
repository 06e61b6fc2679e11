/*
 * Carries a user's room lists, grouped under four JSON keys into RoomListBean values, plus a
 * CreatableBean; Gson reads it from JSON, and it is passed on as a Parcelable. writeToParcel and
 * the Parcel constructor must handle the five fields in the same order, since Parcel data is read
 * back by position.
 */
package com.lorrenia.quasato.ktv.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MyRoomsBean implements Parcelable {

    @SerializedName("owner_room")
    public RoomListBean owners;
    @SerializedName("co_owner_room")
    public RoomListBean coOwners;
    @SerializedName("admin_room")
    public RoomListBean admins;
    @SerializedName("lead_room")
    public RoomListBean broads;
    @SerializedName("enable_create_room")
    public CreatableBean creatable;

    public MyRoomsBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each field may be null; writeParcelable records that, and readParcelable then returns
        // null.
        dest.writeParcelable(this.owners, flags);
        dest.writeParcelable(this.coOwners, flags);
        dest.writeParcelable(this.admins, flags);
        dest.writeParcelable(this.broads, flags);
        dest.writeParcelable(this.creatable, flags);
    }

    /**
     * Reads back in exactly the order writeToParcel wrote; swapping two RoomListBean lines would
     * silently swap those lists, because they share one type.
     */
    protected MyRoomsBean(Parcel in) {
        this.owners = in.readParcelable(RoomListBean.class.getClassLoader());
        this.coOwners = in.readParcelable(RoomListBean.class.getClassLoader());
        this.admins = in.readParcelable(RoomListBean.class.getClassLoader());
        this.broads = in.readParcelable(RoomListBean.class.getClassLoader());
        this.creatable = in.readParcelable(CreatableBean.class.getClassLoader());
    }

    public static final Creator<MyRoomsBean> CREATOR = new Creator<MyRoomsBean>() {
        @Override
        public MyRoomsBean createFromParcel(Parcel source) {
            return new MyRoomsBean(source);
        }

        @Override
        public MyRoomsBean[] newArray(int size) {
            return new MyRoomsBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
