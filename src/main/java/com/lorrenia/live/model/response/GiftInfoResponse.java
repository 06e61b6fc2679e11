package com.lorrenia.live.model.response;

import com.google.gson.s.c;
import com.lorrenia.live.model.GiftInfoModel;

import java.util.HashMap;
import java.util.List;

public class GiftInfoResponse extends BaseResponse {

    @c("data")
    public DataBean data;

    /**
     * Every field starts null and nothing here sets defaults, so check data and each list before
     * use.
     */
    public static class DataBean {

        @c("gifts")
        public List<GiftInfoModel> gifts;

        @c("allgifts")
        public List<GiftInfoModel> allgifts;

        @c("vip9_gifts")
        public List<GiftInfoModel> vipGifts;

        @c("intimacy_gifts")
        public List<GiftInfoModel> intimacyGifts;

        @c("image_url")
        public String baseUrl;

        @c("title_config")
        public HashMap<String, String> giftNameShowConfig;

    }

}
