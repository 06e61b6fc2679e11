/*
 * Maps a gift list reply whose data object carries several gift lists, an image base URL and a
 * title map. @SerializedName ties each JSON key to its Java field.
 */
package com.lorrenia.live.model.response;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.live.model.GiftInfoModel;

import java.util.HashMap;
import java.util.List;

public class GiftInfoResponse extends BaseResponse {

    @SerializedName("data")
    public DataBean data;

    public static class DataBean {

        @SerializedName("gifts")
        public List<GiftInfoModel> gifts;

        @SerializedName("allgifts")
        public List<GiftInfoModel> allgifts;

        /**
         * The JSON key vip9_gifts arrives here as vipGifts; the annotation, not the field name,
         * decides which key fills this field.
         */
        @SerializedName("vip9_gifts")
        public List<GiftInfoModel> vipGifts;

        @SerializedName("intimacy_gifts")
        public List<GiftInfoModel> intimacyGifts;

        @SerializedName("image_url")
        public String baseUrl;

        @SerializedName("title_config")
        public HashMap<String, String> giftNameShowConfig;

    }

}
