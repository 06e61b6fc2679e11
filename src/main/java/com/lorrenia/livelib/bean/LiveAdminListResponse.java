/*
 * Gson response model that extends BaseResponse and nests the admin user list under data, so
 * callers read data.admin only after checking data for null.
 */
package com.lorrenia.livelib.bean;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.live.model.response.BaseResponse;
import com.lorrenia.quasato.user.model.BaseUserModel;

import java.util.List;

public class LiveAdminListResponse extends BaseResponse {

    @SerializedName("data")
    public DataBean data;

    public static class DataBean {
        @SerializedName("admin")
        public List<BaseUserModel> admin;
    }

}
