/*
 * Shows a pendant as a looping Lottie animation read from files on disk. loadResourse builds the
 * pendant's folder path, lists its .json files with JsonFileFilter, and when any exist makes the
 * view visible and reads the first one through JsonFileReader. The emitted json is applied with an
 * image delegate that decodes assets from the folder's images subfolder, scaled to each asset's
 * size.
 */
package com.lorrenia.quasato.general.pendant

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.lorrenia.framework.utils.BitmapUtils2
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.live.model.PendantInfoModel
import com.lorrenia.live.pendant.PendantFiles
import io.reactivex.Observable
import java.io.File

class LottiePendantView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LottieAnimationView(context, attrs, defStyleAttr), PendantItemView {

    /**
     * Returns null when the folder is missing or unreadable, as listFiles does.
     */
    private fun getJsonFiles(jsonFiles: File): Array<File>? = jsonFiles.listFiles(JsonFileFilter.JSON_FILTER)

    override fun loadResourse(pendantInfoModel: PendantInfoModel) {
        //load pendant resource
        val resourceDir = PendantFiles.pendantDir + pendantInfoModel.resourceFileName + "/"
        val jsonFiles = getJsonFiles(File(resourceDir))
        // Covers both null and empty listings; otherwise the view's visibility is left unchanged.
        if (jsonFiles?.isNotEmpty() == true) {
            visibility = View.VISIBLE
            Observable.create(JsonFileReader(jsonFiles))
                .compose<String>(CacheTransformers.defaultTransformer())
                .subscribe({ json ->
                    // images referenced by the animation live in the "images/" folder next to the json
                    setImageAssetDelegate { asset ->
                        BitmapUtils2.decodeFileScaled(resourceDir + "images/" + asset.fileName, asset.width, asset.height)
                    }
                    setAnimationFromJson(json)
                    repeatCount = ValueAnimator.INFINITE
                }, { })
        }
    }
}
