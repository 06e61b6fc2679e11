/*
 * Participant entry that Gson reads from the user_id, index and type keys and that Android passes
 * between components as a Parcelable. The three-argument constructor normalises index and type.
 * writeToParcel and the Parcel constructor move the same three fields in the same order, and
 * CREATOR ties them together for unmarshalling.
 */
package com.lorrenia.livelib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class LiveParticipantBean implements Parcelable {

    /**
     * These are the only two values the three-argument constructor ever stores in type.
     */
    public static final String VIDEO_TYPE_FLAG = "video";
    public static final String AUDIO_TYPE_FLAG = "audio";

    @SerializedName("user_id")
    public String userID;
    @SerializedName("index")
    public int index;
    @SerializedName("type")
    public String type;

    @Override
    public String toString() {
        AppMethodBeat.i(125835);
        String aboutUserBean = "{user_id : " + userID + "; index : " + index + "; type : " + type + "}";
        AppMethodBeat.o(125835);
        return aboutUserBean;
    }

    /**
     * Android looks up this static CREATOR to rebuild instances; createFromParcel delegates to the
     * Parcel constructor.
     */
    public static final Creator<LiveParticipantBean> CREATOR = new Creator<LiveParticipantBean>() {
        @Override
        public LiveParticipantBean createFromParcel(Parcel source) {
            AppMethodBeat.i(125833);
            AppMethodBeat.i(125829);
            LiveParticipantBean participantBean = new LiveParticipantBean(source);
            AppMethodBeat.o(125829);
            AppMethodBeat.o(125833);
            return participantBean;
        }

        @Override
        public LiveParticipantBean[] newArray(int size) {
            AppMethodBeat.i(125831);
            LiveParticipantBean[] participantBeans = new LiveParticipantBean[size];
            AppMethodBeat.o(125831);
            return participantBeans;
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel stores no field names, so this write order (userID, index, type) must stay
        // identical to the reads in the Parcel constructor.
        AppMethodBeat.i(125834);
        dest.writeString(userID);
        dest.writeInt(index);
        dest.writeString(type);
        AppMethodBeat.o(125834);
    }

    /**
     * Gson uses this constructor and then fills the fields straight from JSON, with no normalising
     * of index or type.
     */
    public LiveParticipantBean() {}

    public LiveParticipantBean(String user_id, int index, boolean type_is_video) {
        AppMethodBeat.i(125830);
        this.userID = user_id;
        // Maps index 0 to 1 and every other value to 2, so passing 0 gives 1 and passing 5 gives
        // 2.
        this.index = (index == 0) ? 1 : 2;
        this.type = type_is_video ? VIDEO_TYPE_FLAG : AUDIO_TYPE_FLAG;
        AppMethodBeat.o(125830);
    }

    public LiveParticipantBean(Parcel in) {
        AppMethodBeat.i(125832);
        this.userID = in.readString();
        this.index = in.readInt();
        this.type = in.readString();
        AppMethodBeat.o(125832);
    }
}
