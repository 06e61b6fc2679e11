/*
 * Gson model of the response to creating a recording. It holds the user, the song, an upload URL
 * string and two wrapper objects, each pairing a payload with a container_type string. The nested
 * static classes mirror the nested JSON objects key by key, and nothing here checks or changes the
 * values.
 */
package com.lorrenia.quasato.bean;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.quasato.user.model.UserModel;

public class CreateARecordingBean {

  @SerializedName("user")
  public UserModel user;
  @SerializedName("song")
  public SongBean song;
  @SerializedName("record")
  public RecordWrapBean recordWrapBean;
  @SerializedName("reward")
  public RewardWrapBean rewardWrapBean;
  /**
   * Read from self_upload_url; it stays null when the key is absent.
   */
  @SerializedName("self_upload_url")
  public String selfUploadUrl;


  public static class SongBean {
    @SerializedName("id")
    public String id;
    @SerializedName("title")
    public String title;
    @SerializedName("artist")
    public String artist;
    @SerializedName("instrumental")
    public String instrumental;
    @SerializedName("cover_image")
    public String coverImage;
    @SerializedName("lyric_url")
    public String lyricUrl;
    /**
     * totalTime and tokenPrice are plain ints, so an absent key leaves 0 rather than null.
     */
    @SerializedName("total_time")
    public int totalTime;
    @SerializedName("token_price")
    public int tokenPrice;
    /**
     * Stays false when the is_vip key is missing.
     */
    @SerializedName("is_vip")
    public boolean isVip;
  }

  /**
   * Wraps the recording object, and containerType holds the container_type text that comes with
   * it, which is recording in the sample.
   */
  public static class RecordWrapBean {
    /**
     * container_type : recording
     */

    @SerializedName("recording")
    public RecordingBean recording;
    @SerializedName("container_type")
    public String containerType;
  }

  /**
   * Has the same wrapper shape as RecordWrapBean, but around a reward payload read from the reward
   * key.
   */
  public static class RewardWrapBean {
    /**
     * reward : {"token_reward":5}
     * container_type : reward
     */

    @SerializedName("reward")
    public RewardBean rewardBean;
    @SerializedName("container_type")
    public String containerType;
  }

  public static class RecordingBean {
    @SerializedName("id")
    public String id;
    @SerializedName("recording_desc")
    public String recordingDesc;
    @SerializedName("media_type")
    public String mediaType;
    @SerializedName("publish_time")
    public String publishTime;
    @SerializedName("media_url")
    public String mediaUrl;
    @SerializedName("is_public")
    public boolean isPublic;
    @SerializedName("cover_image")
    public String coverImage;
    @SerializedName("likes")
    public int likes;
    @SerializedName("shares")
    public int shares;
    @SerializedName("views")
    public int views;
    @SerializedName("has_liked")
    public boolean hasLiked;
    @SerializedName("web_url")
    public String webUrl;
    /**
     * Marked Nullable, so callers must handle a missing sm_id.
     */
    @SerializedName("sm_id")
    @Nullable
    public String smId;
  }

  /**
   * Only the token_reward integer is mapped; in the sample it is 5.
   */
  public static class RewardBean {
    /**
     * token_reward : 5
     */

    @SerializedName("token_reward")
    public int tokenReward;
  }
}
