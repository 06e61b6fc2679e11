package com.lorrenia.livelib.bean;

import com.google.gson.s.c;

/**
 * Result of a finished cover upload; userId is a long here.
 */
public class CoverSuccessBean {

    @c("user_id")
    public long userId;
    @c("cloud_url")
    public String cloudUrl;

}
