package com.lorrenia.livelib.bean;

import com.google.gson.s.c;

/**
 * Upload target for one cover photo, reached through CoverListBean.coverBean.
 */
public class CoverBean {
    @c("user_id")
    public long uId;
    @c("upload_url")
    public String upLoadUrl;
    @c("cache_control")
    public String cacheControl;
}
