/*
 * Holds one party ranking as Gson reads it: a tip, a description, a callback, a score type and the
 * ranked users, each with user info, score text, room, position and role list. The outer list and
 * each RankUserBean also travel through a Parcel, where the list is written with writeTypedList
 * and rebuilt with RankUserBean.CREATOR. FirstRankUserBean reuses RankUserBean's parcel reading
 * unchanged, while RankAboutBean and MultiRankUserBean are plain holders without parceling.
 */
package com.lorrenia.quasato.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.quasato.user.model.UserModel;
import com.lorrenia.quasato.user.model.UserRoomModel;

import java.util.ArrayList;
import java.util.List;

public class PartyRankingList implements Parcelable {

    @SerializedName("tips")
    public String tips;

    @SerializedName("user_list")
    public List<RankUserBean> userList;

    @SerializedName("ranking_type")
    public int scoreType;

    @SerializedName("description")
    public String description;

    @SerializedName("callback")
    public String callback;

    /**
     * Read order mirrors writeToParcel: the typed list first, then callback, description and tips;
     * reordering either side would hand each string to the wrong field.
     */
    protected PartyRankingList(Parcel in) {
        this.userList = in.createTypedArrayList(RankUserBean.CREATOR);
        this.callback = in.readString();
        this.description = in.readString();
        this.tips = in.readString();
    }

    @Override
    public String toString() {
        // Only userList and callback appear in the text.
        return "PartyRankingList{" +
                "userList=" + userList +
                ", callback='" + callback + '\'' +
                '}';
    }

    public static class RankUserBean implements Parcelable {

        @SerializedName("user_info")
        public PartyRankingUserModel userInfo;

        @SerializedName("rank_score")
        public String rankScore;

        @SerializedName("room")
        public UserRoomModel userRoomModel;

        @SerializedName("rank")
        public int rank;

        @SerializedName("role_info")
        public ArrayList<Integer> roles;

        /**
         * Protected, so code outside this package and its subclasses builds instances only through
         * CREATOR or through FirstRankUserBean.
         */
        protected RankUserBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes userInfo, rankScore, userRoomModel and rank in that order; the Parcel constructor
         * below reads them back in the same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(userInfo, flags);
            dest.writeString(rankScore);
            dest.writeParcelable(userRoomModel, flags);
            dest.writeInt(rank);
        }

        protected RankUserBean(Parcel in) {
            userInfo = in.readParcelable(UserModel.class.getClassLoader());
            rankScore = in.readString();
            userRoomModel = in.readParcelable(UserRoomModel.class.getClassLoader());
            rank = in.readInt();
        }

        public static final Creator<RankUserBean> CREATOR = new Creator<RankUserBean>() {
            @Override
            public RankUserBean createFromParcel(Parcel source) {
                return new RankUserBean(source);
            }

            @Override
            public RankUserBean[] newArray(int size) {
                return new RankUserBean[size];
            }
        };
    }

    public static class FirstRankUserBean extends RankUserBean {
        /**
         * Adds no fields; its public constructor lets callers outside the package create an empty
         * entry, and the Parcel constructor delegates all reading to RankUserBean.
         */
        public FirstRankUserBean() {
        }

        protected FirstRankUserBean(Parcel in) {
            super(in);
        }
    }

    public static class RankAboutBean {
        public String page;
        public String title;
        public String content;
        public String guideStr;
    }

    public static class MultiRankUserBean {
        public List<PartyRankingList.RankUserBean> datas;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null userList is written as a length of -1 and comes back as null from
        // createTypedArrayList.
        dest.writeTypedList(this.userList);
        dest.writeString(this.callback);
        dest.writeString(description);
        dest.writeString(tips);
    }

    public static final Creator<PartyRankingList> CREATOR = new Creator<PartyRankingList>() {
        @Override
        public PartyRankingList createFromParcel(Parcel source) {
            return new PartyRankingList(source);
        }

        @Override
        public PartyRankingList[] newArray(int size) {
            return new PartyRankingList[size];
        }
    };
}
