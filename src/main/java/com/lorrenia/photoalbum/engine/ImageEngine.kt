package com.lorrenia.photoalbum.engine

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView

/**
 * Loads the album's thumbnails and full pictures into views.
 */
interface ImageEngine {

    fun loadThumbnail(context: Context, resize: Int, placeholder: Drawable?, imageView: ImageView, uri: Uri?)

    fun loadAnimatedThumbnail(context: Context, resize: Int, placeholder: Drawable?, imageView: ImageView, uri: Uri?)

    fun loadImage(context: Context, resizeX: Int, resizeY: Int, imageView: ImageView, uri: Uri?)
}
