package com.lorrenia.livelib.bean;

import com.google.gson.s.c;
import com.lorrenia.live.model.response.BaseResponse;
import com.lorrenia.quasato.user.model.BaseUserModel;

import java.util.List;

public class LiveAdminListResponse extends BaseResponse {

    @c("data")
    public DataBean data;

    /**
     * The admin list can be absent as well as data, so check both for null.
     */
    public static class DataBean {
        @c("admin")
        public List<BaseUserModel> admin;
    }

}
