/*
 * Request body with a description and an optional position. The boxed coordinates may be null, and
 * location is sent under the key city.
 */
package com.lorrenia.quasato.bean.RequestBean;

import com.google.gson.annotations.SerializedName;

public class UpdateRecordingDescRequest {

    @SerializedName("description")
    public String description;

    @SerializedName("latitude")
    public Double latitude;
    @SerializedName("longitude")
    public Double longitude;
    @SerializedName("city")
    public String location;

    @SerializedName("sm_id")
    public String smId;
}
