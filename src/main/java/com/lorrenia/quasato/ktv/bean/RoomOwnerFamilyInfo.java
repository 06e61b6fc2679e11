/*
 * Holds the room owner's family data: whether the family entrance is shown and the family id. Gson
 * fills it from JSON. Parceling writes the flag and then the id, and the constructor must read
 * them in that same order.
 */
package com.lorrenia.quasato.ktv.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * What: 房主家族信息
 */

public class RoomOwnerFamilyInfo implements Parcelable {

    /**
     * The family_entrance flag does not travel as a boolean in a Parcel; it is sent as a single
     * byte.
     */
    @SerializedName("family_entrance")
    public boolean familyEntrance;
    @SerializedName("family_id")
    public int familyId;

    public static final Creator<RoomOwnerFamilyInfo> CREATOR = new Creator<RoomOwnerFamilyInfo>() {
        public RoomOwnerFamilyInfo createFromParcel(Parcel in) {
            AppMethodBeat.i(103530);
            RoomOwnerFamilyInfo result = new RoomOwnerFamilyInfo(in);
            AppMethodBeat.o(103530);
            return result;
        }

        public RoomOwnerFamilyInfo[] newArray(int size) {
            return new RoomOwnerFamilyInfo[size];
        }
    };

    protected RoomOwnerFamilyInfo(Parcel in) {
        AppMethodBeat.i(103532);
        // Any non-zero byte reads as true. This matches writeToParcel, which writes 1 for true and
        // 0 for false.
        this.familyEntrance = in.readByte() != 0;
        this.familyId = in.readInt();
        AppMethodBeat.o(103532);
    }

    public void writeToParcel(Parcel dest, int i) {
        AppMethodBeat.i(103535);
        dest.writeByte(this.familyEntrance ? (byte) 1 : 0);
        dest.writeInt(this.familyId);
        AppMethodBeat.o(103535);
    }

    public int describeContents() {
        return 0;
    }
}
