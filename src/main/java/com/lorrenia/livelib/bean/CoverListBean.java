package com.lorrenia.livelib.bean;

import com.google.gson.s.c;

public class CoverListBean {
    @c("container_type")
    public String containType;
    /**
     * The upload target sits under photo_upload_url; check coverBean for null before use.
     */
    @c("photo_upload_url")
    public CoverBean coverBean;

}
