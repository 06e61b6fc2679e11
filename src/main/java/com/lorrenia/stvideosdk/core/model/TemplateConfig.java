/*
 * Gson model of a template JSON document: a version, one template section with size, frame rate
 * and placeholder slots, and a list of materials. Gson skips the transient fields, which hold
 * runtime state only.
 */
package com.lorrenia.stvideosdk.core.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TemplateConfig {
  @SerializedName("version")
  public float version;
  @SerializedName("template")
  public TemplateInfo template;
  @SerializedName("material")
  public List<MaterialInfo> materials;
  /** Set while the template is applied by a renderer; not part of the JSON. */
  public transient boolean enabled;


  /**
   * Maps the "template" object. SerializedName connects snake_case keys such as target_framerate
   * to camelCase fields, so renaming a Java field does not change the JSON key it reads.
   */
  public static class TemplateInfo {
    @SerializedName("height")
    public int height;
    @SerializedName("width")
    public int width;
    @SerializedName("material_from")
    public String materialFrom;
    @SerializedName("target_framerate")
    public int targetFramerate;
    @SerializedName("render_depth")
    public int renderDepth;
    @SerializedName("type")
    public String type;
    @SerializedName("path")
    public String path;
    @SerializedName("duration")
    public int duration;
    @SerializedName("placeholders")
    public List<PlaceholderInfo> placeholders;
  }

  public static class PlaceholderInfo {
    @SerializedName("y")
    public int y;
    @SerializedName("x")
    public int x;
    @SerializedName("width")
    public int width;
    @SerializedName("height")
    public int height;
    @SerializedName("render_depth")
    public int renderDepth;
    @SerializedName("type")
    public String type;
    @SerializedName("number")
    public int number;
    @SerializedName("track_info")
    public String trackInfo;
    @SerializedName("is_user_position")
    public boolean isUserPosition;
  }

  /**
   * Gson builds this class through its implicit no-argument constructor, so the initializers below
   * still apply when a key is absent: scale_type 1, start_time 0, end_time -1, and need_loop and
   * need_decrypt false.
   */
  public static class MaterialInfo {
    @SerializedName("placeholder_number")
    public int placeholderNumber;
    @SerializedName("path")
    public String path;
    @SerializedName("width")
    public int width;
    @SerializedName("height")
    public int height;
    @SerializedName("loudness")
    public double loudness;
    @SerializedName("scale_type")
    public int scaleType = 1;
    @SerializedName("start_time")
    public int startTime = 0;
    @SerializedName("end_time")
    public int endTime = -1;
    @SerializedName("need_loop")
    public boolean needLoop = false;
    @SerializedName("need_decrypt")
    public boolean needDecrypt = false;
  }

  /**
   * Neither field is read from or written to JSON; loaded starts false on every new instance,
   * including the ones Gson creates.
   */
  public transient String localPath;
  public transient boolean loaded = false;
}
