/*
 * Gson model carrying a single recording id under recording_id.
 */
package com.lorrenia.quasato.bean;

import com.google.gson.annotations.SerializedName;

public class FavoriteBean {

  @SerializedName("recording_id")
  public String recordingId;
}
