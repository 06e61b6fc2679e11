package com.lorrenia.quasato.online.bean;

import com.google.gson.s.c;

public class PhotoBean {
    /**
     * Each field is filled from the JSON key named in its annotation.
     */
    @c("photo_id")
    public long id;
    @c("upload_url")
    public String uploadUrl;
    @c("cloud_url")
    public String cloudUrl;
}
