/*
 * Carries two Gson-mapped integers, cutsing_time and cutsing_limit, usually set together through
 * the two-argument constructor.
 */
package com.lorrenia.quasato.general.bean;

import com.google.gson.annotations.SerializedName;

public class UserCutSingBean {

    @SerializedName("cutsing_time")
    public int cutSingTime;
    @SerializedName("cutsing_limit")
    public int cutSingLimit;

    public UserCutSingBean(int cutSingTime, int cutSingLimit) {
        this.cutSingTime = cutSingTime;
        this.cutSingLimit = cutSingLimit;
    }
}
