/*
 * Holds one artist entry from a search response. Gson fills the annotated fields from their JSON
 * keys, while the remaining flags, page, position and log index carry no annotation and are read
 * and changed through the setters. The object moves between Android components as a Parcelable, so
 * writeToParcel and the Parcel constructor must stay in lockstep: each field is written and read
 * back in exactly the same order and with the same primitive width. HEADER and FOOTER are two
 * shared empty instances built with the no-argument constructor.
 */
package com.lorrenia.quasato.general.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.quasato.user.model.NobleUserModel;
import com.lorrenia.quasato.user.model.PortraitPendantInfo;
import com.lorrenia.quasato.user.model.UserNameColorModel;
import com.lorrenia.quasato.user.model.VerifiedInfoModel;

/**
 * 搜索结果页面的艺人
 */
public class SearchArtist implements Parcelable {

    /**
     * SearchArtist does not override equals, so HEADER and FOOTER are told apart from real results
     * and from each other only by identity (==).
     */
    public static final SearchArtist HEADER = new SearchArtist();
    public static final SearchArtist FOOTER = new SearchArtist();
    @SerializedName(value = "id")
    public String id;
    @SerializedName(value = "profile_image")
    public String profileImage;
    @SerializedName(value = "name")
    public String name;
    @SerializedName(value = "artist")
    public boolean isArtist;
    @SerializedName(value = "is_verified")
    public boolean isVerified;
    @SerializedName("v_info")
    @Nullable
    public VerifiedInfoModel verifiedInfoModel;
    /**
     * The false initializers on this flag and the next one hold when the JSON omits the key,
     * because Gson builds the object through the no-argument constructor and so runs the field
     * initializers.
     */
    @SerializedName(value = "is_noble")
    public boolean isNoble = false;
    @SerializedName(value = "is_noble_visiable")
    public boolean isNobleVisiable = false;
    @SerializedName(value = "noble_privilege")
    @Nullable
    public NobleUserModel nobleUserModel;
    @SerializedName(value = "name_high")
    @Nullable
    public UserNameColorModel userNameColorModel;
    @SerializedName(value = "portrait_pendant_info")
    @Nullable
    public PortraitPendantInfo portraitPendantInfo;
    @SerializedName("r_info")
    @Nullable
    public String rInfo;
    @SerializedName("song_num_sm")
    public int songNum;
    public boolean isShow;
    public boolean isBest = false;
    private boolean isRecommend = false;
    private boolean isWithSuggest = false;

    /**
     * Page, position and log index are plain ints exposed through the getters and setters below,
     * and all three are carried across the parcel.
     */
    private int mPage;
    private int mPos;
    private int logIndex;// 日志需要的内容

    /**
     * Reads fields in the exact order writeToParcel writes them: strings, booleans as one byte
     * each where any non-zero byte means true, nested Parcelables with their own class loader,
     * then the ints. A field added to one method must be added at the same position in the other,
     * or every later read shifts and yields wrong values.
     */
    protected SearchArtist(Parcel in) {
        id = in.readString();
        profileImage = in.readString();
        name = in.readString();
        isArtist = in.readByte() != 0;
        isVerified = in.readByte() != 0;
        // readParcelable returns null when null was written, so the @Nullable nested models stay
        // null after a round trip.
        verifiedInfoModel = in.readParcelable(VerifiedInfoModel.class.getClassLoader());
        isNoble = in.readByte() != 0;
        isNobleVisiable = in.readByte() != 0;
        nobleUserModel = in.readParcelable(NobleUserModel.class.getClassLoader());
        userNameColorModel = in.readParcelable(UserNameColorModel.class.getClassLoader());
        portraitPendantInfo = in.readParcelable(PortraitPendantInfo.class.getClassLoader());
        isRecommend = in.readByte() != 0;
        isWithSuggest = in.readByte() != 0;
        mPage = in.readInt();
        mPos = in.readInt();
        logIndex = in.readInt();
        // rInfo, songNum, isShow and isBest form the tail after the int block in both methods, and
        // that tail order must match as well.
        rInfo = in.readString();
        songNum = in.readInt();
        isShow = in.readByte() != 0;
        isBest = in.readByte() != 0;
    }

    public int getLogIndex() {
        return logIndex;
    }

    public void setLogIndex(int logIndex) {
        this.logIndex = logIndex;
    }

    public int getPage() {
        return mPage;
    }

    public void setPage(int page) {
        mPage = page;
    }

    public int getPos() {
        return mPos;
    }

    public void setPos(int pos) {
        mPos = pos;
    }

    public boolean isRecommend() {
        return isRecommend;
    }

    public void setRecommend(boolean recommend) {
        isRecommend = recommend;
    }

    public boolean isWithSuggest() {
        return isWithSuggest;
    }

    public void setWithSuggest(boolean withSuggest) {
        isWithSuggest = withSuggest;
    }

    @Override
    public String toString() {
        // Lists the identity, display and paging fields; rInfo, songNum, logIndex, isShow and
        // isBest are not printed.
        return "SearchArtist{" +
                "id='" + id + '\'' +
                ", profileImage='" + profileImage + '\'' +
                ", name='" + name + '\'' +
                ", isArtist=" + isArtist +
                ", isVerified=" + isVerified +
                ", verifiedInfoModel=" + verifiedInfoModel +
                ", isNoble=" + isNoble +
                ", isNobleVisiable=" + isNobleVisiable +
                ", nobleUserModel=" + nobleUserModel +
                ", userNameColorModel=" + userNameColorModel +
                ", portraitPendantInfo=" + portraitPendantInfo +
                ", isRecommend=" + isRecommend +
                ", isWithSuggest=" + isWithSuggest +
                ", mPage=" + mPage +
                ", mPos=" + mPos +
                '}';
    }

    public SearchArtist() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans are encoded as byte 1 or 0. For example, isArtist true writes 1, and the
        // constructor turns that non-zero byte back into true.
        dest.writeString(this.id);
        dest.writeString(this.profileImage);
        dest.writeString(this.name);
        dest.writeByte(this.isArtist ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isVerified ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.verifiedInfoModel, flags);
        dest.writeByte(this.isNoble ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isNobleVisiable ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.nobleUserModel, flags);
        dest.writeParcelable(this.userNameColorModel, flags);
        dest.writeParcelable(this.portraitPendantInfo, flags);
        dest.writeByte(this.isRecommend ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isWithSuggest ? (byte) 1 : (byte) 0);
        dest.writeInt(this.mPage);
        dest.writeInt(this.mPos);
        dest.writeInt(this.logIndex);
        dest.writeString(this.rInfo);
        dest.writeInt(this.songNum);
        dest.writeByte(this.isShow ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isBest ? (byte) 1 : (byte) 0);
    }

    /**
     * Android uses this to rebuild instances from a Parcel; newArray only allocates an array of
     * nulls.
     */
    public static final Parcelable.Creator<SearchArtist> CREATOR = new Parcelable.Creator<SearchArtist>() {
        @Override
        public SearchArtist createFromParcel(Parcel source) {
            return new SearchArtist(source);
        }

        @Override
        public SearchArtist[] newArray(int size) {
            return new SearchArtist[size];
        }
    };
}
