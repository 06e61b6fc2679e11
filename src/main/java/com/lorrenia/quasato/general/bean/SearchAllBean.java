/*
 * Holds a combined search response, mapped by Gson and passable as a Parcelable. It carries
 * recommended artists and songs, a best match, lists of results per type, a server-given tab order
 * and display flags. The has… methods count a list as present only when it is non-null and
 * non-empty. The isShow…Tab methods combine those checks with a lookup of a RESULT_TYPE_* key in
 * orderList to decide which tabs appear. writeToParcel and the Parcel constructor must process
 * fields in the same order.
 */
package com.lorrenia.quasato.general.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.List;

public class SearchAllBean implements Parcelable {

    /**
     * Keys looked up in orderList: isShowTabTopic uses RESULT_TYPE_TOPIC, isShowPostTab uses
     * RESULT_TYPE_POSTS and isShowTagTab uses RESULT_TYPE_TAGS.
     */
    public final static String RESULT_TYPE_USERS = "users";
    public final static String RESULT_TYPE_SONG = "songs";
    public final static String RESULT_TYPE_ARTISTS = "artists";
    public final static String RESULT_TYPE_TAGS = "classification";
    public final static String RESULT_TYPE_TOPIC = "topics";
    public final static String RESULT_TYPE_POSTS = "posts";


    @SerializedName("activity_info")
    @Nullable
    public ActivityInfo activityInfo;//活动相关信息
    @Nullable
    @SerializedName("rec_artists")
    public List<SearchArtist> recArtists;
    @Nullable
    @SerializedName("rec_songs")
    public List<SearchSong> recSongs;
    @Nullable
    @SerializedName("best")
    public SearchBest best;
    /**
     * Matched against the RESULT_TYPE_* constants. The tag key is "classification", while the tag
     * list itself arrives under "classification_list".
     */
    @Nullable
    @SerializedName("order_list")
    public List<String> orderList;
    @Nullable
    @SerializedName("artists")
    public List<SearchArtist> artists;
    @Nullable
    @SerializedName("songs")
    public List<SearchSong> songs;
    @Nullable
    @SerializedName("users")
    public List<SearchUser> users;
    @Nullable
    @SerializedName("classification_list")
    public List<SearchTag> tags;
    @Nullable
    @SerializedName("topics")
    public List<TopicModel> topics;
    @SerializedName("show_guide")
    public boolean showGuide;
    @SerializedName("has_nv")
    public boolean showAdultCard;
    @SerializedName("activity_banner")
    @Nullable
    public SearchBannerBean activityBanner;


    public SearchAllBean() {

    }

    public boolean hasBest() {
        return best != null;
    }

    /**
     * A null list and an empty list both count as absent; every has… method below applies the same
     * rule to its own list.
     */
    public boolean hasRecSingers() {
        AppMethodBeat.i(79975);
        boolean hasRecSingers = recArtists != null && recArtists.size() > 0;
        AppMethodBeat.o(79975);
        return hasRecSingers;
    }

    public boolean hasRecSongs() {
        AppMethodBeat.i(79978);
        boolean hasRecSongs = recSongs != null && recSongs.size() > 0;
        AppMethodBeat.o(79978);
        return hasRecSongs;
    }

    public boolean hasSingers() {
        AppMethodBeat.i(79981);
        boolean hasSingers = artists != null && artists.size() > 0;
        AppMethodBeat.o(79981);
        return hasSingers;
    }

    public boolean hasSongs() {
        AppMethodBeat.i(79985);
        boolean hasSongs = songs != null && songs.size() > 0;
        AppMethodBeat.o(79985);
        return hasSongs;
    }

    public boolean hasUsers() {
        AppMethodBeat.i(79988);
        boolean hasUsers = users != null && users.size() > 0;
        AppMethodBeat.o(79988);
        return hasUsers;
    }

    public boolean hasTags() {
        AppMethodBeat.i(79991);
        boolean hasTags = tags != null && tags.size() > 0;
        AppMethodBeat.o(79991);
        return hasTags;
    }

    public boolean hasTopic() {
        AppMethodBeat.i(80000);
        boolean hasTopic = topics != null && topics.size() > 0;
        AppMethodBeat.o(80000);
        return hasTopic;
    }

    public boolean hasOrderList() {
        AppMethodBeat.i(79997);
        boolean hasOrderList = orderList != null && orderList.size() > 0;
        AppMethodBeat.o(79997);
        return hasOrderList;
    }

    /**
     * True when either recommended artists or recommended songs are non-empty; the direct result
     * lists play no part.
     */
    public boolean isRecResult() {
        AppMethodBeat.i(79970);
        boolean isRecResult = hasRecSingers() || hasRecSongs();
        AppMethodBeat.o(79970);
        return isRecResult;
    }

    /**
     * The topic and post tabs depend only on orderList.
     */
    public boolean isShowTabTopic() {
        AppMethodBeat.i(80012);
        boolean isShowTabTopic = hasOrderList() && orderList.contains(RESULT_TYPE_TOPIC);
        AppMethodBeat.o(80012);
        return isShowTabTopic;
    }

    public boolean isShowPostTab() {
        AppMethodBeat.i(80015);
        boolean isShowPostTab = hasOrderList() && orderList.contains(RESULT_TYPE_POSTS);
        AppMethodBeat.o(80015);
        return isShowPostTab;
    }

    /**
     * The tag tab also needs a non-empty tags list. Example: with orderList ["songs",
     * "classification"], an empty tags list shows no tag tab, while one tag shows it.
     */
    public boolean isShowTagTab() {
        AppMethodBeat.i(80018);
        boolean isShowTagTab = hasTags() && hasOrderList() && orderList.contains(RESULT_TYPE_TAGS);
        AppMethodBeat.o(80018);
        return isShowTagTab;
    }

    /**
     * Lists go through writeTypedList so the constructor can rebuild them with each element type's
     * CREATOR. The order here must match the Parcel constructor field by field.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        AppMethodBeat.i(80004);
        parcel.writeTypedList(recArtists);
        parcel.writeTypedList(recSongs);
        parcel.writeParcelable(best, i);
        parcel.writeStringList(orderList);
        parcel.writeTypedList(artists);
        parcel.writeTypedList(songs);
        parcel.writeTypedList(users);
        parcel.writeTypedList(tags);
        parcel.writeTypedList(topics);
        // The boolean is written as a single byte, 1 or 0, and the constructor reads any non-zero
        // byte back as true.
        parcel.writeByte(this.showGuide ? (byte) 1 : (byte) 0);
        parcel.writeParcelable(activityBanner, i);
        AppMethodBeat.o(80004);
    }

    /**
     * Reads the values back in writeToParcel's order; a typed list that was written as null comes
     * back as null.
     */
    protected SearchAllBean(Parcel in) {
        AppMethodBeat.i(80010);
        this.recArtists = in.createTypedArrayList(SearchArtist.CREATOR);
        this.recSongs = in.createTypedArrayList(SearchSong.CREATOR);
        this.best = in.readParcelable(SearchBest.class.getClassLoader());
        this.orderList = in.createStringArrayList();
        this.artists = in.createTypedArrayList(SearchArtist.CREATOR);
        this.songs = in.createTypedArrayList(SearchSong.CREATOR);
        this.users = in.createTypedArrayList(SearchUser.CREATOR);
        this.tags = in.createTypedArrayList(SearchTag.CREATOR);
        this.topics = in.createTypedArrayList(TopicModel.CREATOR);
        this.showGuide = in.readByte() != 0;
        this.activityBanner = in.readParcelable(SearchBannerBean.class.getClassLoader());
        AppMethodBeat.o(80010);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * createFromParcel delegates to the Parcel constructor, and newArray returns an array of the
     * given size with every slot null.
     */
    public static final Parcelable.Creator<SearchAllBean> CREATOR = new Parcelable.Creator<SearchAllBean>() {
        @Override
        public SearchAllBean createFromParcel(Parcel source) {
            AppMethodBeat.i(79974);
            SearchAllBean item = new SearchAllBean(source);
            AppMethodBeat.o(79974);
            return item;
        }

        @Override
        public SearchAllBean[] newArray(int size) {
            AppMethodBeat.i(79971);
            SearchAllBean[] array = new SearchAllBean[size];
            AppMethodBeat.o(79971);
            return array;
        }
    };
}
