/*
 * Gson response model holding two Artist lists, read from the artist_list and hot_artists keys.
 */
package com.lorrenia.quasato.bean;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.framework.network.model.BaseResponseBean;

import java.util.List;

public class ArtistList extends BaseResponseBean {
  @SerializedName("artist_list")
  public List<Artist> artistList;
  @SerializedName("hot_artists")
  public List<Artist> hotArtistList;
}
