/*
 * Gson model of a stream token with scenario, token, app id and expiry. toString labels its output
 * StreamTokenInfo and prints all four values.
 */
package com.jalbetec.config;

import com.google.gson.annotations.SerializedName;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class StreamTokenInfo2 {
    @SerializedName("scenario")
    public String scenario;

   @SerializedName("token")
    public String token;

   @SerializedName("appid")
    public String appid;

   /**
    * Mapped from the JSON expires key as an int; when the key is absent the field stays 0.
    */
   @SerializedName("expires")
    public int expires;

    @Override
    public String toString() {
        AppMethodBeat.i(25223);
        String text = "StreamTokenInfo{" +
                "scenario=" + scenario +
                ", token=" + token +
                ", appid=" + appid +
                ", expires=" + expires +
                '}';
        AppMethodBeat.o(25223);
        return text;
    }
}
