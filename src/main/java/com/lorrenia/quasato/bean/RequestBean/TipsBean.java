package com.lorrenia.quasato.bean.RequestBean;

import com.google.gson.annotations.SerializedName;

/** Tips text the server wants shown, with an optional link. */
public class TipsBean {
    @SerializedName("content")
    public String content;
    @SerializedName("url")
    public String url;
}
