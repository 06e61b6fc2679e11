/*
 * Holds the media settings of a recording (video flag, voiceFactorIndex, voice and music volumes,
 * musicSemiTone) and carries them between Android components as a Parcelable. writeToParcel and
 * the Parcel constructor must handle the five fields in the same order and with the same types,
 * because a Parcel stores no field names.
 */
package com.lorrenia.quasato.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Desc 录音媒体参数保存
 */
public class RecordingSaveMediaBean implements Parcelable {
    /**
     * The public no-arg constructor leaves every field at its default: false, 0 and 0.0f.
     */
    public RecordingSaveMediaBean() {
    }

    private boolean isVideo;
    private int voiceFactorIndex;
    private float voiceVolume;
    private float musicVolume;
    private int musicSemiTone;

    public int getMusicSemiTone() {
        return musicSemiTone;
    }

    public float getMusicVolume() {
        return musicVolume;
    }

    public int getVoiceFactorIndex() {
        return voiceFactorIndex;
    }

    public float getVoiceVolume() {
        return voiceVolume;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setMusicSemiTone(int musicSemiTone) {
        this.musicSemiTone = musicSemiTone;
    }

    public void setMusicVolume(float musicVolume) {
        this.musicVolume = musicVolume;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    public void setVoiceFactorIndex(int voiceFactorIndex) {
        this.voiceFactorIndex = voiceFactorIndex;
    }

    public void setVoiceVolume(float voiceVolume) {
        this.voiceVolume = voiceVolume;
    }

    @Override
    public String toString() {
        return "RecordingSaveMediaBean{" +
                "isVideo=" + isVideo +
                ", voiceFactorIndex=" + voiceFactorIndex +
                ", voiceVolume=" + voiceVolume +
                ", musicVolume=" + musicVolume +
                ", musicSemiTone=" + musicSemiTone +
                '}';
    }

    /**
     * Used by Android to rebuild single instances and arrays from a Parcel; createFromParcel
     * delegates to the protected constructor.
     */
    public static final Creator<RecordingSaveMediaBean> CREATOR = new Creator<RecordingSaveMediaBean>() {
        @Override
        public RecordingSaveMediaBean createFromParcel(Parcel in) {
            return new RecordingSaveMediaBean(in);
        }

        @Override
        public RecordingSaveMediaBean[] newArray(int size) {
            return new RecordingSaveMediaBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The flag is written as byte 1 or 0, and the reader treats any nonzero byte as true.
        parcel.writeByte(this.isVideo ? (byte) 1 : (byte) 0);
        parcel.writeInt(this.voiceFactorIndex);
        parcel.writeFloat(this.voiceVolume);
        parcel.writeFloat(this.musicVolume);
        parcel.writeInt(this.musicSemiTone);
    }

    protected RecordingSaveMediaBean(Parcel in) {
        // Reads in the exact write order: byte, int, float, float, int. Adding a field means
        // changing both methods at the same position.
        this.isVideo = in.readByte() != 0;
        this.voiceFactorIndex = in.readInt();
        this.voiceVolume = in.readFloat();
        this.musicVolume = in.readFloat();
        this.musicSemiTone = in.readInt();
    }
}
