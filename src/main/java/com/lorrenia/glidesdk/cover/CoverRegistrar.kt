/*
 * Registers the cover loader so Glide can turn a CoverModel into an InputStream, which its stream
 * decoders then turn into an image.
 */
package com.lorrenia.glidesdk.cover

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.module.LibraryGlideModule
import java.io.InputStream

class CoverRegistrar : LibraryGlideModule() {

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        registry.append(CoverModel::class.java, InputStream::class.java, CoverModelLoaderFactory(context))
    }
}
