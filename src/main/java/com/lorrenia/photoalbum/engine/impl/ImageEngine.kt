package com.lorrenia.photoalbum.engine.impl

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/**
 * Glide-backed image engine: square centre-cropped thumbnails (a GIF shows its first frame) and
 * pictures fitted into the view.
 */
open class ImageEngine : com.lorrenia.photoalbum.engine.ImageEngine {

    override fun loadThumbnail(context: Context, resize: Int, placeholder: Drawable?, imageView: ImageView, uri: Uri?) {
        val options = RequestOptions().centerCrop().placeholder(placeholder)
        if (resize > 0) options.override(resize, resize)
        Glide.with(context).asBitmap().load(uri).apply(options).into(imageView)
    }

    override fun loadAnimatedThumbnail(context: Context, resize: Int, placeholder: Drawable?, imageView: ImageView, uri: Uri?) {
        loadThumbnail(context, resize, placeholder, imageView, uri)
    }

    override fun loadImage(context: Context, resizeX: Int, resizeY: Int, imageView: ImageView, uri: Uri?) {
        val options = RequestOptions().fitCenter()
        if (resizeX > 0 && resizeY > 0) options.override(resizeX, resizeY)
        Glide.with(context).load(uri).apply(options).into(imageView)
    }
}
