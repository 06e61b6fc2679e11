/*
 * Supplies Glide with a CoverModelLoader bound to the context given at registration.
 */
package com.lorrenia.glidesdk.cover

import android.content.Context
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import java.io.InputStream

class CoverModelLoaderFactory(context: Context): ModelLoaderFactory<CoverModel, InputStream> {

    private val context = context

    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<CoverModel, InputStream> {
        // Each build returns a new loader sharing the same context.
        return CoverModelLoader(context)
    }

    override fun teardown() {

    }
}
