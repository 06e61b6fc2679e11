/*
 * Carries the level, reward target and task id of a room task box request, and passes them between
 * components as a Parcelable.
 */
package com.lorrenia.quasato.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RoomTaskBoxRequestBean implements Parcelable {

    @SerializedName("level")
    public int level;
    @SerializedName("reward_object")
    public int rewardObject;
    @SerializedName("task_id")
    public int taskId;

    public RoomTaskBoxRequestBean() {
    }

    public RoomTaskBoxRequestBean(Parcel in) {
        taskId = in.readInt();
        level = in.readInt();
        rewardObject = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel order is taskId, level, rewardObject, not the declaration order; the Parcel
        // constructor reads the same three ints in that order, and changing either side alone
        // would silently shuffle the values.
        dest.writeInt(taskId);
        dest.writeInt(level);
        dest.writeInt(rewardObject);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RoomTaskBoxRequestBean> CREATOR = new Creator<RoomTaskBoxRequestBean>() {
        @Override
        public RoomTaskBoxRequestBean createFromParcel(Parcel in) {
            return new RoomTaskBoxRequestBean(in);
        }

        @Override
        public RoomTaskBoxRequestBean[] newArray(int size) {
            return new RoomTaskBoxRequestBean[size];
        }
    };
}
