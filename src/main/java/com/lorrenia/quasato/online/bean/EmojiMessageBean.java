/*
 * Holds one emoji message: which emoji, which picture index and seat it belongs to, who sent it,
 * and whether it has already been played. Gson fills the three annotated ints from JSON keys, and
 * the sender name and played flag are set through setters. The Parcelable half writes and reads
 * these five fields in one fixed order, so writeToParcel and the Parcel constructor must change
 * together.
 */
package com.lorrenia.quasato.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class EmojiMessageBean extends MessageBaseBean implements Cloneable, Parcelable {

    @SerializedName("picIndex")
    private int picIndex;
    @SerializedName("seatId")
    private int seatId;
    @SerializedName("emojiId")
    private int emojiId;
    private String fromUserName;
    /**
     * Starts false; only setPlayed(true) or a parcel carrying a nonzero byte makes it true.
     */
    private boolean isPlayed = false;


    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public int getEmojiId() {
        return emojiId;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public int getPicIndex() {
        return picIndex;
    }

    public int getSeatId() {
        return seatId;
    }

    public boolean isPlayed() {
        return isPlayed;
    }

    public void setEmojiId(int emojiId) {
        this.emojiId = emojiId;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public void setPicIndex(int picIndex) {
        this.picIndex = picIndex;
    }

    public void setPlayed(boolean played) {
        isPlayed = played;
    }

    public void setSeatId(int seatId) {
        this.seatId = seatId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.picIndex);
        dest.writeInt(this.seatId);
        dest.writeInt(this.emojiId);
        dest.writeString(this.fromUserName);
        // The flag is sent as one byte, 1 or 0; the reader treats any nonzero byte as true.
        dest.writeByte(this.isPlayed ? (byte) 1 : (byte) 0);
    }

    public EmojiMessageBean() {
    }

    /**
     * Reads picIndex, seatId, emojiId, fromUserName and isPlayed in the order writeToParcel wrote
     * them; a mismatch would shift every later value into the wrong field.
     */
    protected EmojiMessageBean(Parcel in) {
        this.picIndex = in.readInt();
        this.seatId = in.readInt();
        this.emojiId = in.readInt();
        this.fromUserName = in.readString();
        this.isPlayed = in.readByte() != 0;
    }

    public static final Creator<EmojiMessageBean> CREATOR = new Creator<EmojiMessageBean>() {
        @Override
        public EmojiMessageBean createFromParcel(Parcel source) {
            return new EmojiMessageBean(source);
        }

        @Override
        public EmojiMessageBean[] newArray(int size) {
            return new EmojiMessageBean[size];
        }
    };
}
