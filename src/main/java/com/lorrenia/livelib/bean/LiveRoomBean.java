package com.lorrenia.livelib.bean;

import com.google.gson.s.c;
import com.lorrenia.framework.network.model.BaseResponseBean;
import com.lorrenia.quasato.live.model.LiveModel;

public class LiveRoomBean extends BaseResponseBean {

    @c("data")
    public LiveData data;
    @c("dm_error")
    public int dm_error;
    @c("error_msg")
    public String error_msg;

    /**
     * True when data and live are both present. The live model itself is not inspected.
     */
    public boolean isNoNullDatas() {
        return data != null && data.live != null;
    }

    public static class LiveData {
        @c("live")
        public LiveModel live;
    }
}
