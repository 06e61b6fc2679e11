/*
 * Holds one search tag decoded by Gson from JSON and lets Android pass it between components as a
 * Parcelable. Besides the server fields it carries page, position and log index values set through
 * setters, plus a shown flag. writeToParcel and the Parcel constructor must write and read the
 * same fields in the same order. The shown flag is left out of the parcel, so a restored tag
 * starts unshown.
 */
package com.lorrenia.quasato.general.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.IntDef;

import com.google.gson.annotations.SerializedName;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SearchTag implements Parcelable {

    public static final int TAG_TYPE_UNKNOWN = 0;
    public static final int TAG_TYPE_SONG = 1;
    public static final int TAG_TYPE_IMAGE = 2;
    private static final String TAG_TYPE_STR_SONG = "song";
    private static final String TAG_TYPE_STR_IMAGE = "image";

    @TAG_TYPE
    public int getTagType() {
        AppMethodBeat.i(80069);
        // A null tagType matches neither constant here and falls through to the last branch.
        if (TextUtils.equals(tagType, TAG_TYPE_STR_IMAGE)) {
            AppMethodBeat.o(80069);
            return TAG_TYPE_IMAGE;
        } else if (TextUtils.equals(tagType, TAG_TYPE_STR_SONG)) {
            AppMethodBeat.o(80069);
            return TAG_TYPE_SONG;
        } else {
            // Anything other than "image" or "song", null included, is treated as a song, so
            // TAG_TYPE_UNKNOWN is never returned.
            AppMethodBeat.o(80069);
            return TAG_TYPE_SONG;
        }

    }

    /**
     * With SOURCE retention this only constrains, at lint time, which int values getTagType may
     * return; nothing of it remains at runtime.
     */
    @IntDef({TAG_TYPE_UNKNOWN, TAG_TYPE_IMAGE, TAG_TYPE_SONG})
    @Retention(RetentionPolicy.SOURCE)
    @interface TAG_TYPE {

    }

    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("song_count")
    public int songNum;
    @SerializedName("status")
    public int status;
    @SerializedName("cover_img")
    public String profileImage;

    @SerializedName("tag_type")
    public String tagType;
    @SerializedName("r_info")
    public String rInfo;
    private int mLogIndex;
    private int mPage;
    private int mPos;
    /**
     * Boxed, but only ever assigned false or a primitive, so isShow() can unbox it without meeting
     * null.
     */
    private Boolean isShow = false; // 是否已展现过

    public SearchTag(){}


    public int getLogIndex() {
        return mLogIndex;
    }

    public int getPage() {
        return mPage;
    }

    public int getPos() {
        return mPos;
    }

    public boolean isShow() {
        AppMethodBeat.i(80060);
        boolean result = isShow;
        AppMethodBeat.o(80060);
        return result;
    }

    public void setLogIndex(int index) {
        mLogIndex = index;
    }

    public void setPage(int page) {
        mPage = page;
    }

    public void setPos(int pos) {
        mPos = pos;
    }

    public void setShow(boolean show) {
        AppMethodBeat.i(80062);
        isShow = show;
        AppMethodBeat.o(80062);
    }

    @Override
    public String toString() {
        AppMethodBeat.i(80074);
        // rInfo, mLogIndex and the shown flag are not printed.
        String sb = "SearchTag{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", songNum=" + songNum +
                ", status=" + status +
                ", profileImage='" + profileImage + '\'' +
                ", tagType='" + tagType + '\'' +
                ", mPage=" + mPage +
                ", mPos=" + mPos +
                '}';
        AppMethodBeat.o(80074);
        return sb;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        AppMethodBeat.i(80080);
        // The field order here must match the reads in the Parcel constructor exactly, because a
        // Parcel has no keys and a swap silently shifts every later value.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.songNum);
        dest.writeInt(this.status);
        dest.writeString(this.profileImage);
        dest.writeInt(this.mPage);
        dest.writeInt(this.mPos);
        dest.writeString(this.tagType);
        dest.writeString(this.rInfo);
        dest.writeInt(this.mLogIndex);
        AppMethodBeat.o(80080);
    }

    protected SearchTag(Parcel in) {
        AppMethodBeat.i(80090);
        // The shown flag is not in the parcel, so it is reset rather than read.
        this.isShow = false;
        this.id = in.readString();
        this.name = in.readString();
        this.songNum = in.readInt();
        this.status = in.readInt();
        this.profileImage = in.readString();
        this.mPage = in.readInt();
        this.mPos = in.readInt();
        this.tagType = in.readString();
        this.rInfo = in.readString();
        this.mLogIndex = in.readInt();
        AppMethodBeat.o(80090);
    }

    public static final Parcelable.Creator<SearchTag> CREATOR = new Parcelable.Creator<SearchTag>() {
        public SearchTag createFromParcel(Parcel source) {
            AppMethodBeat.i(80052);
            SearchTag searchTag = new SearchTag(source);
            AppMethodBeat.o(80052);
            return searchTag;
        }

        public SearchTag[] newArray(int size) {
            return new SearchTag[size];
        }
    };
}
