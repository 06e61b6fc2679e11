/*
 * Holds hashtag maps keyed by tag name: hashtagMap keeps the raw values and hashtagMapLocal keeps
 * markup strings. HashTagsSerializer sets both, and it can do so because the fields are
 * package-private and it is in the same package.
 */
package com.lorrenia.quasato.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

public class HashTagsBean implements Parcelable {
  Map<String, String> hashtagMap;
  Map<String, String> hashtagMapLocal;

  @Override
  public String toString() {
    // Returns "" rather than "null" when the serializer never created the map, for example when
    // the JSON was not an object.
    if (hashtagMap == null) {
      return "";
    }
    return hashtagMap.toString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {

  }

  public HashTagsBean() {
  }

  protected HashTagsBean(Parcel in) {
  }

  public static final Creator<HashTagsBean> CREATOR = new Creator<HashTagsBean>() {
    @Override
    public HashTagsBean createFromParcel(Parcel source) {
      return new HashTagsBean(source);
    }

    @Override
    public HashTagsBean[] newArray(int size) {
      return new HashTagsBean[size];
    }
  };
}
