/*
 * Copies recording settings from a MyRecordings, or from explicit arguments, into public fields.
 * upload_content_length and recording_duration are boxed and stay null when their source is
 * missing. The multipart constructor adds the part flag and part count on top of the
 * single-recording copy.
 */
package com.lorrenia.quasato.bean;

import android.text.TextUtils;

import com.lorrenia.quasato.MyRecordings;

import java.io.File;

/**
 * 上传媒体文件请求的json
 */
public class MediaRequest {

  public String recording_id;
  public Long upload_content_length;
  public String privacy_status;
  public String description;
  public String resolution;
  public Integer camera_type;
  public Integer tone;
  public Integer beauty;
  public String video_filter;
  public String autotune;
  public String audio_effect;
  public Integer recording_duration;
  public boolean recording_multipart;
  public int recording_part_count;


  public MediaRequest(MyRecordings myRecordings) {
    recording_id = myRecordings.getRecordingId();
    // With a null or empty path the length stays null; for a file that does not exist, File.length
    // returns 0.
    if(!TextUtils.isEmpty(myRecordings.getRecordingPath())) {
      upload_content_length = new File(myRecordings.getRecordingPath()).length();
    }
    // Always public from this constructor, whatever the recording holds.
    privacy_status = "public";
    description = myRecordings.getPublishDesc();
    resolution = myRecordings.getResolution();
    camera_type = myRecordings.getCameraType();
    tone = myRecordings.getTone();
    beauty = myRecordings.getBeauty();
    video_filter = myRecordings.getVideoFilter();
    autotune = myRecordings.getAutoTune();
    audio_effect = myRecordings.getAudioEffect();
    if(myRecordings.getRecordingDuration() != null) {
      // Divided by 1000 and truncated, so 65432 becomes 65.
      recording_duration = (int) (myRecordings.getRecordingDuration() / 1000);
    }
  }

  public MediaRequest(MyRecordings myRecordings, boolean multipart, int recording_part_count) {
    this(myRecordings);
    // Runs after the full copy done by this(myRecordings); the single-argument constructor leaves
    // these fields at false and 0.
    this.recording_multipart = multipart;
    this.recording_part_count = recording_part_count;
  }

  /**
   * The primitive parameters are autoboxed, so every boxed field here is non-null, and the
   * multipart fields stay false and 0.
   */
  public MediaRequest(String recording_id, long upload_content_length, String privacy_status, String description, String resolution, int camera_type,
      int tone, int beauty, String video_filter, String autotune, String audio_effect, int recording_duration) {
    this.recording_id = recording_id;
    this.upload_content_length = upload_content_length;
    this.privacy_status = privacy_status;
    this.description = description;
    this.resolution = resolution;
    this.camera_type = camera_type;
    this.tone = tone;
    this.beauty = beauty;
    this.video_filter = video_filter;
    this.autotune = autotune;
    this.audio_effect = audio_effect;
    this.recording_duration = recording_duration;
  }
}
