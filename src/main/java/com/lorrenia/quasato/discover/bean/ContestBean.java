/*
 * Gson model for a page of contest banners, holding the BannerBean items and a next value from the
 * JSON.
 */
package com.lorrenia.quasato.discover.bean;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.quasato.general.bean.BannerBean;

import java.util.List;

public class ContestBean {

    @SerializedName("next")
    public String next;
    @SerializedName("items")
    public List<BannerBean> items;
}
