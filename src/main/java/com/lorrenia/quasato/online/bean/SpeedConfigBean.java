package com.lorrenia.quasato.online.bean;

import com.google.gson.s.c;

/**
 * Gson maps url, size and time from keys of the same names. Missing numeric keys leave size and
 * time at 0.
 */
public class SpeedConfigBean {
    @c("url")
    public String url;
    @c("size")
    public int size;
    @c("time")
    public int time;
}
