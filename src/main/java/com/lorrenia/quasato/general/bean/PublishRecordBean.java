/*
 * Carries the data for publishing a recording: song and artist text, the local database id and
 * server id of the recording, cover, message, type and media type. It also holds optional fields
 * about the original recording when the recording is a chorus. Callers build it with one of the
 * public constructors or by setting the public fields, and pass it between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must keep the same field order.
 * getStartRecordingUserAvatar and isSupportAddPlayList read the fields to pick the original
 * singer's avatar and to decide playlist support.
 */
package com.lorrenia.quasato.general.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.lorrenia.quasato.user.model.BaseUserModel;
import com.lorrenia.quasato.user.model.UserModel;

public class PublishRecordBean implements Parcelable {

    public String songName;
    public String artist;

    @Nullable
    public UserModel userStartRecording; // 合唱时 原唱的数据

    @Nullable
    public String startRecordingId;
    @Nullable
    public String startRecordingCover;
    @Nullable
    public String startRecordingUserAvatar;

    public long recordingDbId;
    public String recordingId;
    public String coverImage;
    public String message;
    public String type;
    public String songId;
    public String mediaType;
    public String duration;
    public String score;

    /**
     * Starts at -1 and keeps that value unless a caller assigns it or it is read back from a
     * parcel.
     */
    public long tagId = -1;

    /**
     * Fills only the recording fields; songName, artist, the start-recording fields, duration and
     * score stay null and tagId stays -1.
     */
    public PublishRecordBean(long recordingDbId, String id, String coveImage, String message, String type, String musicId, String mediaType) {
        this.recordingDbId = recordingDbId;
        this.recordingId = id;
        this.coverImage = coveImage;
        this.message = message;
        this.type = type;
        this.songId = musicId;
        this.mediaType = mediaType;
    }

    public PublishRecordBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the attached start user's avatar when both the user and its avatar are non-null,
     * otherwise the stored startRecordingUserAvatar string, which may itself be null.
     */
    @Nullable
    public String getStartRecordingUserAvatar() {
        BaseUserModel startUser = userStartRecording;
        if (startUser != null && startUser.avatar != null) {
            return startUser.avatar;
        }
        return startRecordingUserAvatar;
    }

    /**
     * True only for exactly "audio", "audio_collab_join" or "audio_freestyle"; mediaType is
     * dereferenced directly, so it must be non-null before this is called.
     */
    public boolean isSupportAddPlayList() {
        return mediaType.equals("audio")
                || mediaType.equals("audio_collab_join")
                || mediaType.equals("audio_freestyle");
    }

    @Override
    public String toString() {
        // The entry labelled id shows recordingDbId, the local database id, not recordingId.
        return "PublishRecordBean{" +
                "id=" + recordingDbId +
                ", recordingId='" + recordingId + '\'' +
                ", coveImage='" + coverImage + '\'' +
                ", message='" + message + '\'' +
                ", type='" + type + '\'' +
                ", songId='" + songId + '\'' +
                ", songName='" + songName + '\'' +
                ", artist='" + artist + '\'' +
                ", mediaType='" + mediaType + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the parcel layout, and the Parcel constructor reads the
        // same fields in the same order, so adding or moving a field means changing both places
        // together.
        dest.writeLong(this.recordingDbId);
        dest.writeString(this.recordingId);
        dest.writeString(this.coverImage);
        dest.writeString(this.message);
        dest.writeString(this.type);
        dest.writeString(this.songId);
        dest.writeString(this.songName);
        dest.writeString(this.artist);
        dest.writeString(this.mediaType);
        dest.writeLong(this.tagId);
        dest.writeParcelable(this.userStartRecording, flags);
        dest.writeString(this.startRecordingId);
        dest.writeString(this.startRecordingCover);
        dest.writeString(this.startRecordingUserAvatar);
    }

    protected PublishRecordBean(Parcel in) {
        this.recordingDbId = in.readLong();
        this.recordingId = in.readString();
        this.coverImage = in.readString();
        this.message = in.readString();
        this.type = in.readString();
        this.songId = in.readString();
        this.songName = in.readString();
        this.artist = in.readString();
        this.mediaType = in.readString();
        this.tagId = in.readLong();
        // Uses the UserModel class loader so the nested parcelable can be rebuilt; a null written
        // for userStartRecording comes back as null.
        this.userStartRecording = in.readParcelable(UserModel.class.getClassLoader());
        this.startRecordingId = in.readString();
        this.startRecordingCover = in.readString();
        this.startRecordingUserAvatar = in.readString();
    }

    public static final Creator<PublishRecordBean> CREATOR = new Creator<PublishRecordBean>() {
        @Override
        public PublishRecordBean createFromParcel(Parcel source) {
            return new PublishRecordBean(source);
        }

        @Override
        public PublishRecordBean[] newArray(int size) {
            return new PublishRecordBean[size];
        }
    };
}
