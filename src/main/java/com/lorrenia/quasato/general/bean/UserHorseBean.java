/*
 * Wraps two horse records read from the JSON keys user_horse and horse, each a UserHorseData.
 * UserHorseData fields have no SerializedName, so they map to JSON keys spelled exactly like the
 * field names. The records can be parcelled, but only six of their eight strings travel.
 */
package com.lorrenia.quasato.general.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserHorseBean {

    @SerializedName(value = "user_horse")
    public UserHorseData user_horse;
    @SerializedName(value = "horse")
    public UserHorseData horse;

    public static class UserHorseData implements Parcelable {

        public String id;
        public String user_id;
        public String horse_id;
        public String is_used;
        public String start_time;
        public String end_time;
        /**
         * nick and portrait are not written to the parcel, so both are null after a round trip.
         */
        public String nick;
        public String portrait;

        /**
         * Reads the six strings in the same order writeToParcel writes them. Changing one side's
         * order without the other shifts every later field.
         */
        protected UserHorseData(Parcel in) {
            id = in.readString();
            user_id = in.readString();
            horse_id = in.readString();
            is_used = in.readString();
            start_time = in.readString();
            end_time = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(user_id);
            dest.writeString(horse_id);
            dest.writeString(is_used);
            dest.writeString(start_time);
            dest.writeString(end_time);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<UserHorseData> CREATOR = new Creator<UserHorseData>() {
            @Override
            public UserHorseData createFromParcel(Parcel in) {
                return new UserHorseData(in);
            }

            @Override
            public UserHorseData[] newArray(int size) {
                return new UserHorseData[size];
            }
        };
    }
}
