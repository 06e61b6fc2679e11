package com.lorrenia.quasato.bean.RequestBean;

import com.google.gson.s.c;

public class UpdateRecordingDescRequest {

    @c("description")
    public String description;

    /**
     * Boxed, so latitude and longitude default to null rather than 0.
     */
    @c("latitude")
    public Double latitude;
    @c("longitude")
    public Double longitude;
    @c("city")
    public String location;

    @c("sm_id")
    public String smId;
}
