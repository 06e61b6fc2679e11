/*
 * Gson response model for a single room, held under data.live; isNoNullDatas tells callers whether
 * both data and that room are present.
 */
package com.lorrenia.livelib.bean;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.framework.network.model.BaseResponseBean;
import com.lorrenia.quasato.live.model.LiveModel;

public class LiveRoomBean extends BaseResponseBean {

    @SerializedName("data")
    public LiveData data;
    @SerializedName("dm_error")
    public int dm_error;
    @SerializedName("error_msg")
    public String error_msg;

    public boolean isNoNullDatas() {
        return data != null && data.live != null;
    }

    public static class LiveData {
        @SerializedName("live")
        public LiveModel live;
    }
}
