/*
 * Describes a multipart upload by recording id, upload id, a type code and a list of parts, each
 * part pairing an etag with a part number. The fields are private and are set through setters
 * after the no-arg constructor.
 */
package com.lorrenia.quasato.bean;

import com.lorrenia.quasato.publish.text.PublishTextSource;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MuiltiPartFileUploadRequest {
  private String recording_id;
  private String upload_id;
  private int type; // 1 ：录像，0 ：录音
  private List<PartsEntity> parts;

  /**
   * Returns null, not an empty map, for null or empty input; otherwise it returns a TreeMap copy
   * ordered by String.compareTo, so {"b":1,"a":2} iterates a, then b.
   */
  private Map<String, Object> sortByKey(Map<String, Object> map) {
    if (map == null || map.isEmpty()) {
      return null;
    }
    Map<String, Object> sortMap = new TreeMap<String, Object>(new Comparator<String>() {
      public int compare(String key1, String key2) {
        return (key1).compareTo(key2);
      }
    });
    sortMap.putAll(map);
    return sortMap;
  }


  /**
   * Values for type, matching the note on that field.
   */
  public static final int TYPE_VOICE = 0;
  public static final int TYPE_RECORD = 1;

  public List<PartsEntity> getParts() {
    return parts;
  }

  public String getRecording_id() {
    return recording_id;
  }

  public int getType() {
    return type;
  }

  public String getUpload_id() {
    return upload_id;
  }

  public void setParts(List<PartsEntity> parts) {
    this.parts = parts;
  }

  public void setRecording_id(String recording_id) {
    this.recording_id = recording_id;
  }

  public void setType(int type) {
    this.type = type;
  }

  public void setUpload_id(String upload_id) {
    this.upload_id = upload_id;
  }


  /**
   * One uploaded part; part_number is a plain int, so a PartsEntity made with the no-arg
   * constructor holds 0 until setPart_number is called.
   */
  public static class PartsEntity {
    private String etag;

    public String getEtag() {
      return etag;
    }

    public int getPart_number() {
      return part_number;
    }

    public void setEtag(String etag) {
      this.etag = etag;
    }

    public void setPart_number(int part_number) {
      this.part_number = part_number;
    }

    private int part_number;

    public PartsEntity() {

    }

    public PartsEntity( String etag, int part_number) {
      this.etag = etag;
      this.part_number = part_number;
    }
  }

  public MuiltiPartFileUploadRequest(PublishTextSource publishTextSource, int recording_id) {
    publishTextSource.getText();
    throw null;
  }
  public MuiltiPartFileUploadRequest() {

  }
}
