/*
 * Gson fills url, size and time from the JSON keys of the same names.
 */
package com.lorrenia.quasato.online.bean;

import com.google.gson.annotations.SerializedName;

public class SpeedConfigBean {
    @SerializedName("url")
    public String url;
    @SerializedName("size")
    public int size;
    @SerializedName("time")
    public int time;
}
