/*
 * Gson-mapped photo block with a count from "photo_num" and an optional list of album photos from
 * "items".
 */
package com.lorrenia.quasato.trend.bean

import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.general.bean.UserAlbum

import java.util.ArrayList

class PhotosBean {

    @SerializedName("photo_num")
    var number = 0

    @SerializedName("items")
    var items: ArrayList<UserAlbum.UserAlbumPhoto?>? = null
}
