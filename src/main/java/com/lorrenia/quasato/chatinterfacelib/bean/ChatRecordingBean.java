/*
 * Describes a shared recording with its user fields, URLs, song name, share text and ids. All
 * fields are public and are filled directly after the no-argument constructor. writeToParcel and
 * the Parcel constructor move the twelve fields in one fixed sequence, and CREATOR relies on that
 * sequence to rebuild the object.
 */
package com.lorrenia.quasato.chatinterfacelib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.user.model.VerifiedInfoModel;

public class ChatRecordingBean implements Parcelable {

    public String userId;
    public String avatar;
    public String stageName;
    public boolean isVerified;
    public VerifiedInfoModel verifiedInfoModel;
    public String recordingUrl;
    public String coverUrl;
    public String songName;
    public String shareDesc;
    public String recordingId;
    /**
     * Stored and parcelled as a plain int, and no range is checked here.
     */
    public int recordingType;
    public String pictureId;


    public ChatRecordingBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        AppMethodBeat.i(103235);
        dest.writeString(this.userId);
        dest.writeString(this.avatar);
        dest.writeString(this.stageName);
        // The boolean travels as an int 1 or 0, and the reader treats only 1 as true, so both
        // sides must keep this encoding in step.
        dest.writeInt(this.isVerified ? 1 : 0);
        dest.writeParcelable(this.verifiedInfoModel, flags);
        dest.writeString(this.recordingUrl);
        dest.writeString(this.coverUrl);
        dest.writeString(this.songName);
        dest.writeString(this.shareDesc);
        dest.writeString(this.recordingId);
        // recordingType and pictureId come last, so a new field must go in the same position in
        // both this method and the Parcel constructor.
        dest.writeInt(this.recordingType);
        dest.writeString(this.pictureId);
        AppMethodBeat.o(103235);
    }

    protected ChatRecordingBean(Parcel in) {
        AppMethodBeat.i(103239);
        this.userId = in.readString();
        this.avatar = in.readString();
        this.stageName = in.readString();
        this.isVerified = in.readInt() == 1;
        // A null verifiedInfoModel is written as a null marker and read back as null.
        this.verifiedInfoModel = in.readParcelable(VerifiedInfoModel.class.getClassLoader());
        this.recordingUrl = in.readString();
        this.coverUrl = in.readString();
        this.songName = in.readString();
        this.shareDesc = in.readString();
        this.recordingId = in.readString();
        this.recordingType = in.readInt();
        this.pictureId = in.readString();
        AppMethodBeat.o(103239);
    }

    public static final Creator<ChatRecordingBean> CREATOR = new Creator<ChatRecordingBean>() {
        @Override
        public ChatRecordingBean createFromParcel(Parcel source) {
            AppMethodBeat.i(103226);
            ChatRecordingBean bean = new ChatRecordingBean(source);
            AppMethodBeat.o(103226);
            return bean;
        }

        @Override
        public ChatRecordingBean[] newArray(int size) {
            return new ChatRecordingBean[size];
        }
    };
}
