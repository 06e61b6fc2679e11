/*
 * Tells Glide which cover pairs it can load and how to key and fetch them.
 */
package com.lorrenia.glidesdk.cover

import android.content.Context
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.signature.ObjectKey
import java.io.InputStream

class CoverModelLoader(context: Context): ModelLoader<CoverModel, InputStream> {

    private val context = context

    override fun buildLoadData(model: CoverModel, width: Int, height: Int, options: Options): ModelLoader.LoadData<InputStream>? {
        // The NUL separator keeps pairs like ("ab", "c") and ("a", "bc") under different cache
        // keys.
        return ModelLoader.LoadData(ObjectKey("${model.firstCoverPath}\u0000${model.secondCoverPath}"), CoverFetcher(context, model, width, height))
    }

    override fun handles(model: CoverModel): Boolean {
        // Pairs missing either path are left to other loaders.
        return !model.firstCoverPath.isNullOrEmpty() && !model.secondCoverPath.isNullOrEmpty()
    }
}
