/*
 * Request model whose ten fields are all set through the one constructor. When Gson serializes it,
 * only isRefuse3dGift is renamed, to is_refuse_3d_gift. The rest keep their field names as keys,
 * including outputWidth and outputHeight in camel case.
 */
package com.lorrenia.livelib.bean;

import com.google.gson.annotations.SerializedName;

public class LiveStartRequest {
    public long live_id;
    public String name;
    public String city;
    public double lat;
    public double lon;
    public String ip;
    public int category_id;
    public int outputWidth;
    public int outputHeight;
    /**
     * An int rather than a boolean, so the JSON carries a number.
     */
    @SerializedName("is_refuse_3d_gift")
    public int isRefuse3dGift;

    public LiveStartRequest(long live_id, String name, String city, double lat, double lon, String ip, int category_id, int outputWidth, int outputHeight, int isRefuse3dGift) {
        this.live_id = live_id;
        this.name = name;
        this.city = city;
        this.lat = lat;
        this.lon = lon;
        this.ip = ip;
        this.category_id = category_id;
        this.outputWidth = outputWidth;
        this.outputHeight = outputHeight;
        this.isRefuse3dGift = isRefuse3dGift;
    }
}
