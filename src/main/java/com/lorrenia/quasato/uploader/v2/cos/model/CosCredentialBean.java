/*
 * Holds temporary storage credentials and a bucket location that Gson fills from JSON. It also
 * keeps an offset in seconds between the device clock and a server timestamp. updateTime or
 * setServerTime records that offset, and getCurrentCorrectedTime then applies it to the device
 * clock.
 */
package com.lorrenia.quasato.uploader.v2.cos.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class CosCredentialBean {

    public static final int CREDENTIAL_FAULT_TOLERANT_TIME = 11 * 60;

    @SerializedName("session_token")
    public String sessionToken;

    @SerializedName("tmp_secret_id")
    public String tmpSecretId;

    @SerializedName("tmp_secret_key")
    public String tmpSecretKey;

    @SerializedName("timestamp")
    public long signStartTime;

    @SerializedName("expiredTime")
    public long expiredTime;

    @SerializedName("bucket")
    public String bucket;

    @SerializedName("region")
    public String region;

    @SerializedName("app_id")
    public String appId;

    /**
     * Server time minus device time, in whole seconds. It stays 0 until setServerTime receives a
     * positive value.
     */
    @Keep
    private long diffTimeBetweenSystemAndServer;

    /**
     * Treats the parsed timestamp as server time, so call this after the JSON is parsed. A missing
     * or zero timestamp leaves the offset as it was.
     */
    public void updateTime() {
        AppMethodBeat.i(84575);
        setServerTime(signStartTime);
        AppMethodBeat.o(84575);
    }

    /**
     * Example: with an offset of 10 and a device time of 995 seconds, the result is 1005.
     */
    public long getCurrentCorrectedTime() {
        AppMethodBeat.i(84579);
        long now = System.currentTimeMillis() / 1000;
        long corrected = now + diffTimeBetweenSystemAndServer;
        AppMethodBeat.o(84579);
        return corrected;
    }

    /**
     * The argument is taken as server epoch seconds and compared with device seconds, with
     * milliseconds truncated. Server 1000 against device 990 stores 10.
     */
    public void setServerTime(long localTime) {
        AppMethodBeat.i(84578);
        if (localTime > 0) {
            long now = System.currentTimeMillis() / 1000;
            diffTimeBetweenSystemAndServer = localTime - now;
        }
        AppMethodBeat.o(84578);
    }

    @Override
    public String toString() {
        AppMethodBeat.i(84581);
        String s = "UploadMedia4CosBean{"
                + "sessionToken='" + sessionToken + '\''
                + ", tmpSecretId='" + tmpSecretId + '\''
                + ", tmpSecretKey='" + tmpSecretKey + '\''
                + ", signStartTime='" + signStartTime + '\''
                + ", expiredTime='" + expiredTime + '\''
                + ", bucket='" + bucket + '\''
                + ", region='" + region + '\''
                + ", appId='" + appId + '\''
                + ", diffTimeBetweenSystemAndServer='" + diffTimeBetweenSystemAndServer + '\''
                + '}';
        AppMethodBeat.o(84581);
        return s;
    }
}
