/*
 * Carries the single best-matching search result, where the type string names which one of four
 * nested results is meaningful. Callers ask the hasType methods rather than reading the fields
 * directly, since each method checks both the type value and that the matching object is present.
 * The object is Parcelable, and writeToParcel and the Parcel constructor share one field order.
 */
package com.lorrenia.quasato.general.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

/**
 * 搜索结果中最匹配的部分
 */
public class SearchBest implements Parcelable {
    /**
     * These strings are compared case-sensitively against type, so a type of "Song" matches none
     * of them.
     */
    private static final String BEST_TYPE_SONG = "song";
    private static final String BEST_TYPE_ARTISTS = "artist";
    private static final String BEST_TYPE_USERS = "user";
    private static final String BEST_TYPE_TAGS = "classification";

    /**
     * 搜索深度匹配得分
     */
    @SerializedName("score")
    public int score;

    /**
     * 搜索深度匹配类型，包含分类、歌曲、用户、歌手4种类型。
     *
     * @value classification, song, user, artist
     */
    @SerializedName("type")
    public String type;

    /**
     * 搜索深度匹配分类的结果
     * <p>
     * {@link #type} == {@linkplain #BEST_TYPE_TAGS}
     * </p>
     */
    @SerializedName(value = "classification")
    @Nullable
    public SearchTag tag;

    /**
     * 搜索深度匹配歌手的结果
     * <p>
     * {@link #type} == {@linkplain #BEST_TYPE_ARTISTS}
     * </p>
     */
    @SerializedName("artist")
    @Nullable
    public SearchArtist artist;

    /**
     * 搜索深度匹配用户的结果
     * <p>
     * {@link #type} == {@linkplain #BEST_TYPE_USERS}
     * </p>
     */
    @SerializedName("user")
    @Nullable
    public SearchUser user;

    /**
     * 搜索深度匹配歌曲的结果
     * <p>
     * {@link #type} == {@linkplain #BEST_TYPE_SONG}
     * </p>
     */
    @SerializedName("song")
    @Nullable
    public SearchSong song;

    /**
     * 匹配结果的提示内容
     */
    @SerializedName("tips")
    @Nullable
    public String tips;

    public boolean hasTypeTag() {
        // Calling equals on the constant makes a null type yield false instead of throwing. A type
        // of "classification" with tag null also yields false.
        return BEST_TYPE_TAGS.equals(type) && tag != null;
    }

    public boolean hasTypeSong() {
        return BEST_TYPE_SONG.equals(type) && song != null;
    }

    public boolean hasTypeArtist() {
        return BEST_TYPE_ARTISTS.equals(type) && artist != null;
    }

    public boolean hasTypeUser() {
        return BEST_TYPE_USERS.equals(type) && user != null;
    }

    public SearchBest() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.score);
        dest.writeString(this.type);
        // The nested results are written in the order song, artist, user, tag, which differs from
        // their declaration order. The constructor reads them in this same order, and that match
        // is what matters.
        dest.writeParcelable(this.song, flags);
        dest.writeParcelable(this.artist, flags);
        dest.writeParcelable(this.user, flags);
        dest.writeParcelable(this.tag, flags);
        dest.writeString(this.tips);
    }

    protected SearchBest(Parcel in) {
        // Must mirror writeToParcel field by field; a nested result written as null reads back as
        // null.
        this.score = in.readInt();
        this.type = in.readString();
        this.song = in.readParcelable(SearchSong.class.getClassLoader());
        this.artist = in.readParcelable(SearchArtist.class.getClassLoader());
        this.user = in.readParcelable(SearchUser.class.getClassLoader());
        this.tag = in.readParcelable(SearchTag.class.getClassLoader());
        this.tips = in.readString();
    }

    public static final Parcelable.Creator<SearchBest> CREATOR = new Parcelable.Creator<SearchBest>() {
        @Override
        public SearchBest createFromParcel(Parcel source) {
            return new SearchBest(source);
        }

        @Override
        public SearchBest[] newArray(int size) {
            return new SearchBest[size];
        }
    };
}
