package com.lorrenia.quasato.discover.bean;

import com.google.gson.s.c;
import com.lorrenia.quasato.general.bean.BannerBean;

import java.util.List;

/**
 * Plain holder with no Parcelable support, unlike the chart beans.
 */
public class ContestBean {

    @c("next")
    public String next;
    @c("items")
    public List<BannerBean> items;
}
