/*
 * Gson model of temporary storage credentials, plus a clock offset measured against the server.
 * setServerTime, or updateTime, stores the server time minus the local time in seconds.
 * getCurrentCorrectedTime then adds that offset to the local clock. Until one of them runs after
 * parsing, the offset keeps its initial value.
 */
package com.lorrenia.quasato.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

public class CosCredentialBean {
  /**
   * 临时会话 token
   */
  @SerializedName("session_token")
  public String sessionToken;
  /**
   * 临时授权 id
   */
  @SerializedName("tmp_secret_id")
  public String tmpSecretId;

  /**
   * 临时授权 key
   */
  @SerializedName("tmp_secret_key")
  public String tmpSecretKey;

  /**
   * 服务端返回的同步时间戳
   */
  @SerializedName("timestamp")
  public long signStartTime;

  /**
   * 过期时间
   */
  @SerializedName("expiredTime")
  public long expiredTime;

  /**
   * COS bucket
   */
  @SerializedName("bucket")
  public String bucket;

  /**
   * COS 地域
   */
  @SerializedName("region")
  public String region;

  /**
   * COS appid
   */
  @SerializedName("app_id")
  public String appId;

  @Keep
  private long diffTimeBetweenSystemAndServer;

  /**
   * The result is in seconds: if the server sent 1000 while the local clock read 990, the offset
   * is 10, and a later local reading of 995 gives 1005.
   */
  public long getCurrentCorrectedTime() {
    return ((long)(System.currentTimeMillis()/1000)) + diffTimeBetweenSystemAndServer;
  }

  public void setServerTime(long signStartTime) {
    // A zero or negative time is ignored, which leaves the earlier offset in place.
    if (signStartTime > 0) {
      this.diffTimeBetweenSystemAndServer = signStartTime - ((long) (System.currentTimeMillis() / 1000));
    }
  }

  @Override
  public String toString() {
    return "UploadMedia4CosBean{" +
            "sessionToken='" + sessionToken + '\'' +
            ", tmpSecretId='" + tmpSecretId + '\'' +
            ", tmpSecretKey='" + tmpSecretKey + '\'' +
            ", signStartTime='" + signStartTime + '\'' +
            ", expiredTime='" + expiredTime + '\'' +
            ", bucket='" + bucket + '\'' +
            ", region='" + region + '\'' +
            ", appId='" + appId + '\'' +
            ", diffTimeBetweenSystemAndServer='" + diffTimeBetweenSystemAndServer + '\'' +
            '}';
  }

  /**
   * Reads the parsed timestamp field, so call it after deserialization; Gson does not call
   * setServerTime on its own.
   */
  public void updateTime() {
    setServerTime(signStartTime);
  }
}
