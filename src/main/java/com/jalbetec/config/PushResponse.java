/*
 * Gson model of a push response. The top-level data key maps to PushData, whose annotations map
 * snake_case JSON keys such as push_url and call_limit onto camelCase fields.
 */
package com.jalbetec.config;

import com.google.gson.annotations.SerializedName;

public class PushResponse {

    @SerializedName("data")
    public PushData data;

    public static class PushData {
        @SerializedName("stream_token")
        public StreamTokenInfo2 streamToken; // token对象

        @SerializedName("stream_appid")
        public RawData streamAppId;

        @SerializedName("info")
        public String info;

        @SerializedName("type")
        public String type;

        @SerializedName("call_limit")
        public int callLimit;

        @SerializedName("push_url")
        public String pushUrl; // 音视频推流地址
    }
}
