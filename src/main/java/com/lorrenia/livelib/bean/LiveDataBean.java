package com.lorrenia.livelib.bean;

import com.google.gson.s.c;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.network.model.BaseResponseBean;
import com.lorrenia.quasato.general.bean.BannerBean;
import com.lorrenia.quasato.live.model.LiveModel;

import java.util.List;

public class LiveDataBean extends BaseResponseBean {
    @c("data")
    public LiveData data;
    @c("dm_error")
    public int dm_error;
    @c("error_msg")
    public String error_msg;

    /**
     * True only when data and lives are both present and lives has at least one room. The closed
     * and living lists are not checked.
     */
    public boolean isNoNullDatas() {
        AppMethodBeat.i(125827);
        boolean z = (this.data == null || this.data.lives == null || this.data.lives.isEmpty()) ? false : true;
        AppMethodBeat.o(125827);
        return z;
    }

    public static class BannerData {
        @c("banner_list")
        public List<BannerBean> banners;
        @c("feed_pos")
        public int feedPos;
    }

    public static class ClosedHistoryLiveModel {
        @c("cover_img")
        public String coverImg;
        @c("cover_level")
        public String coverLevel;
        @c("room_owner_name")
        public String name;
        @c("room_owner_id")
        public String roomOwnerId;
    }

    public static class EntranceInfo {
        @c("message")
        public String message;
        /**
         * Starts at 1, so the entrance shows unless the response sets another value.
         */
        @c("show_entrance")
        public int show_entrance = 1;
    }

    public static class LiveData {
        @c("banner")
        public BannerData bannerData;
        @c("callback")
        public String call_back;
        @c("closed_list")
        public List<ClosedHistoryLiveModel> closedList;
        @c("config")
        public LiveConfigBean configBean;
        @c("country")
        public LiveFeedCountry country;
        @c("have_next_page")
        public boolean haveNextPage;
        /**
         * "room_list" is listed beside "lives" for this field. isNoNullDatas looks at this list
         * only.
         */
        @c(alternate = {"room_list"}, value = "lives")
        public List<LiveModel> lives;
        @c("living_list")
        public List<LiveModel> livingList;
    }
}
