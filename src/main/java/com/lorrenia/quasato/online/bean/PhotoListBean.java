package com.lorrenia.quasato.online.bean;

import com.google.gson.s.c;

import java.util.List;

public class PhotoListBean {
    /**
     * Left null when the JSON key is absent.
     */
    @c("photo_upload_url")
    public List<PhotoBean> photos;
}
