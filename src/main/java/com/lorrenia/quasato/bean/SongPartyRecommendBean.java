/*
 * Wraps the LivePartyItem entries found under the data key; unlike the response beans beside it,
 * it does not extend BaseResponseBean.
 */
package com.lorrenia.quasato.bean;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.quasato.trend.bean.LivePartyItem;

import java.util.List;

/**
 * Description:推荐的 party 列表
 */
public class SongPartyRecommendBean {
    @SerializedName("data")
    public List<LivePartyItem> partyItemList;
}
