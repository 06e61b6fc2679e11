package com.lorrenia.photoalbum

import android.net.Uri
import android.os.Bundle

/**
 * Reads the album's result Bundle, as PhotoAlbum does.
 */
object Matisse {

    @JvmStatic
    fun obtainResult(data: Bundle?): List<Uri> = PhotoAlbum.obtainResult(data)
}
