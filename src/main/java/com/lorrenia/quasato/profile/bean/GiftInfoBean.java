package com.lorrenia.quasato.profile.bean;

import com.google.gson.s.c;

public class GiftInfoBean {
    @c("current_gold")
    public long currentGold;
    @c("send_gold")
    public long sendGold;
    /**
     * Filled from the JSON key receive_gold despite its field name.
     */
    @c("receive_gold")
    public long withdrawGold;
    @c("starlight")
    public long starlight;
    @c("formatted_send_gold")
    public String sendGoldStr;
    @c("formatted_starlight")
    public String starlightStr;
}
