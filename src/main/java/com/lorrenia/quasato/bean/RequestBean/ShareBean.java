package com.lorrenia.quasato.bean.RequestBean;

import com.google.gson.annotations.SerializedName;

/** Text shared together with a recording. */
public class ShareBean {
    @SerializedName("content")
    public String content;

    public ShareBean(String content) {
        this.content = content;
    }
}
