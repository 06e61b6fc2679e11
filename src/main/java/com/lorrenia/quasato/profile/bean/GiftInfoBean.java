/*
 * Holds a user's gold and starlight totals as parsed by Gson, with raw counts as longs and
 * preformatted display strings beside them.
 */
package com.lorrenia.quasato.profile.bean;

import com.google.gson.annotations.SerializedName;

public class GiftInfoBean {
    @SerializedName("current_gold")
    public long currentGold;
    @SerializedName("send_gold")
    public long sendGold;
    @SerializedName("receive_gold")
    public long withdrawGold;
    @SerializedName("starlight")
    public long starlight;
    @SerializedName("formatted_send_gold")
    public String sendGoldStr;
    @SerializedName("formatted_starlight")
    public String starlightStr;
}
