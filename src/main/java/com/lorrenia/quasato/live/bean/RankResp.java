package com.lorrenia.quasato.live.bean;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.quasato.user.model.UserModel;

import java.util.List;

/**
 * One page of a user ranking (starlight or wealth): the users in rank order.
 */
public class RankResp {
    @SerializedName("chart")
    private Chart chart;

    public Chart getChart() {
        return chart;
    }

    public static class Chart {
        @SerializedName("user_list")
        public List<UserModel> userList;
    }
}
