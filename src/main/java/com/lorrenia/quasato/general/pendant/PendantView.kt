/*
 * Loads a pendant image from a model's URL into this ImageView through Glide and shows it when the
 * bitmap arrives. Each call to loadResourse captures a fresh token, and both callbacks ignore
 * results whose token is no longer the latest. A failed load calls loadResourse again until the
 * retry count reaches its limit. The animation methods do nothing here.
 */
package com.lorrenia.quasato.general.pendant

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.lorrenia.framework.App
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.live.model.PendantInfoModel

/**
 * PendantView
 * 头像挂件
 */

class PendantView constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ImageView(context, attrs, defStyleAttr), PendantItemView {

    /**
     * Counts retries made so far. onLoadFailed retries only while this is below maxRetryCount, so
     * counts 0 and 1 retry and 2 stops.
     */
    var mCrtRetryCount = 0
    val maxRetryCount = 2

    /**
     * Incremented on every load. Callbacks compare their captured copy against it, so only the
     * newest request can change the view.
     */
    private var mLoadToken = 0

    override fun playAnimation() {

    }

    override fun resumeAnimation() {

    }

    override fun pauseAnimation() {

    }

    override fun loadResourse(pendantInfoModel: PendantInfoModel) {
        val token = ++mLoadToken
        try {
            GlideHelper.withContext(App.INSTANCE).asBitmap().load(pendantInfoModel.image_url).into<SimpleTarget<Bitmap>>(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // A stale result returns here without touching the scale type, bitmap or
                    // visibility.
                    if (token != mLoadToken) return
                    scaleType = ImageView.ScaleType.FIT_CENTER
                    setImageBitmap(resource)
                    visibility = View.VISIBLE
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    if (token != mLoadToken) return
                    // 当图片加载失败重试
                    if (mCrtRetryCount < maxRetryCount) {
                        mCrtRetryCount ++
                        mCrtRetryCount
                        // The retry runs through loadResourse, which takes a new token, so this
                        // failed request's callbacks become stale.
                        loadResourse(pendantInfoModel)
                    }
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
            // After an OutOfMemoryError, the trace is printed and a collection is requested. No
            // retry follows.
            System.gc()
        }
    }
}
