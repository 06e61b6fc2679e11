/*
 * Gson model for a feed page. Its data object carries room lists, a banner block, closed-room
 * history, config, country and a paging flag, and dm_error and error_msg sit beside the
 * BaseResponseBean base. Callers use isNoNullDatas to decide whether the page has rooms before
 * reading data.lives.
 */
package com.lorrenia.livelib.bean;

import com.google.gson.annotations.SerializedName;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.network.model.BaseResponseBean;
import com.lorrenia.quasato.general.bean.BannerBean;
import com.lorrenia.quasato.live.model.LiveModel;

import java.util.List;

public class LiveDataBean extends BaseResponseBean {
    @SerializedName("data")
    public LiveData data;
    @SerializedName("dm_error")
    public int dm_error;
    @SerializedName("error_msg")
    public String error_msg;

    /**
     * True only when data and data.lives exist and the list has at least one entry. A page whose
     * rooms are only in livingList or closedList still yields false.
     */
    public boolean isNoNullDatas() {
        AppMethodBeat.i(125827);
        boolean hasLives = (this.data == null || this.data.lives == null || this.data.lives.isEmpty()) ? false : true;
        AppMethodBeat.o(125827);
        return hasLives;
    }

    public static class BannerData {
        @SerializedName("banner_list")
        public List<BannerBean> banners;
        @SerializedName("feed_pos")
        public int feedPos;
    }

    public static class ClosedHistoryLiveModel {
        @SerializedName("cover_img")
        public String coverImg;
        @SerializedName("cover_level")
        public String coverLevel;
        @SerializedName("room_owner_name")
        public String name;
        @SerializedName("room_owner_id")
        public String roomOwnerId;
    }

    public static class EntranceInfo {
        @SerializedName("message")
        public String message;
        /**
         * The class has an implicit no-arg constructor, so Gson keeps this initializer and a
         * missing show_entrance key reads as 1.
         */
        @SerializedName("show_entrance")
        public int show_entrance = 1;
    }

    public static class LiveData {
        @SerializedName("banner")
        public BannerData bannerData;
        @SerializedName("callback")
        public String call_back;
        @SerializedName("closed_list")
        public List<ClosedHistoryLiveModel> closedList;
        @SerializedName("config")
        public LiveConfigBean configBean;
        @SerializedName("country")
        public LiveFeedCountry country;
        @SerializedName("have_next_page")
        public boolean haveNextPage;
        /**
         * Parsing fills this from either a lives or a room_list key, and serialization writes it
         * as lives.
         */
        @SerializedName(alternate = {"room_list"}, value = "lives")
        public List<LiveModel> lives;
        @SerializedName("living_list")
        public List<LiveModel> livingList;
    }
}
