package com.lorrenia.quasato.bean.RequestBean;

import com.google.gson.annotations.SerializedName;

/** Reason of a report on a recording. */
public class ReportBean {
    @SerializedName("reason")
    public String reason;
    @SerializedName("type")
    public int type;
}
