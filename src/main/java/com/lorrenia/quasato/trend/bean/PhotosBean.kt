package com.lorrenia.quasato.trend.bean

import com.google.gson.s.c
import com.lorrenia.quasato.general.bean.UserAlbum

import java.util.ArrayList

class PhotosBean {

    @c("photo_num")
    var number = 0

    @c("items")
    var items: ArrayList<UserAlbum.UserAlbumPhoto?>? = null
}
