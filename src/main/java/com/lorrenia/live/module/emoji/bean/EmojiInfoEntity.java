/*
 * Holds one emoji's data. Gson fills it from the JSON keys named in @SerializedName, and it moves
 * between components as a Parcelable. writeToParcel and the Parcel constructor must handle the
 * fields in the same order: id, type, gold, icon, frame, imageSvga.
 */
package com.lorrenia.live.module.emoji.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.ArrayList;
import java.util.List;

public class EmojiInfoEntity implements Cloneable,Parcelable {
    public static final int TYPE_DYNAMIC = 1;
    public static final int TYPE_NORMAL = 2;
    @SerializedName("emoji_id")
    private int emoji_id;
    @SerializedName("type")
    private int type;
    @SerializedName("gold")
    private int gold;
    /**
     * icon and imageSvga default to empty strings; Gson keeps these when the JSON lacks the key,
     * since the class has a no-arg constructor.
     */
    @SerializedName("icon")
    private String icon = "";
    @SerializedName("frame")
    private List<Integer> frame;
    @SerializedName("image_s")
    private String imageSvga = "";

    /**
     * Required by Parcelable; rebuilds an entity through the protected Parcel constructor.
     */
    public static final Creator<EmojiInfoEntity> CREATOR = new Creator<EmojiInfoEntity>() {
        @Override
        public EmojiInfoEntity createFromParcel(Parcel in) {
            AppMethodBeat.i(70267);
            EmojiInfoEntity entity = new EmojiInfoEntity(in);
            AppMethodBeat.o(70267);
            return entity;
        }

        @Override
        public EmojiInfoEntity[] newArray(int size) {
            return new EmojiInfoEntity[size];
        }
    };

    @Override
    public Object clone() throws CloneNotSupportedException {
        AppMethodBeat.i(70291);
        Object copy = super.clone();
        AppMethodBeat.o(70291);
        return copy;
    }

    public int getEmojiId() {
        return emoji_id;
    }

    public List<Integer> getFrame() {
        return frame;
    }

    public int getGold() {
        return gold;
    }

    public String getIcon() {
        return icon;
    }

    public String getImageSvga() {
        return imageSvga;
    }

    public int getType() {
        return type;
    }

    public void setEmojiId(int emoji_id) {
        this.emoji_id = emoji_id;
    }

    public void setFrame(List<Integer> frame) {
        this.frame = frame;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setImageSvga(String imageSvga) {
        this.imageSvga = imageSvga;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        AppMethodBeat.i(70296);
        // This order is the parcel format; reordering or adding a field needs the same change in
        // the Parcel constructor.
        dest.writeInt(this.emoji_id);
        dest.writeInt(this.type);
        dest.writeInt(this.gold);
        dest.writeString(this.icon);
        dest.writeList(this.frame);
        dest.writeString(this.imageSvga);
        AppMethodBeat.o(70296);
    }

    public EmojiInfoEntity() {
    }

    protected EmojiInfoEntity(Parcel in) {
        AppMethodBeat.i(70301);
        this.emoji_id = in.readInt();
        this.type = in.readInt();
        this.gold = in.readInt();
        this.icon = in.readString();
        // readList fills a fresh list in place, so frame is never null after unparceling.
        this.frame = new ArrayList<Integer>();
        in.readList(this.frame, Integer.class.getClassLoader());
        this.imageSvga = in.readString();
        AppMethodBeat.o(70301);
    }
}
