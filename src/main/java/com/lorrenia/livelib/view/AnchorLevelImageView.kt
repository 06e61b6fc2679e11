/*
 * Shows an anchor level icon loaded by Glide and hides the view when there is nothing to show. A
 * generation counter ties each async load to the call that started it, so only the newest call may
 * change the view.
 */
package com.lorrenia.livelib.view

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.user.model.AnchorLevelModel
import android.content.Context

/**
 * 主播等级控件
 */
class AnchorLevelImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Incremented by every setLiveLevelInfo call. A load compares its captured value with this one
     * to tell whether it is stale.
     */
    private var loadGeneration = 0

    fun setLiveLevelInfo(model: AnchorLevelModel?) {
        // The counter is bumped before the hide check, so a hide also cancels the effect of any
        // load still in flight.
        val generation = ++loadGeneration
        // Null model, an empty URL, or anchor level turned off all hide the view.
        if (model == null || TextUtils.isEmpty(model.levelIconUrl) || !model.isOpenAnchorLevel) {
            visibility = View.GONE
            return
        }

        GlideHelper.withContext(context)
                .asBitmap()
                .load(model.levelIconUrl)
                .into(object : SimpleTarget<Bitmap>() {
                    private fun showLevelIcon(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        visibility = View.VISIBLE
                        setImageDrawable(BitmapDrawable(resources, resource))
                    }

                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        // Example: call A captures 1 and call B captures 2. When A's bitmap
                        // arrives, loadGeneration is 2, so A is ignored.
                        if (generation != loadGeneration) return
                        showLevelIcon(resource, transition)
                    }
                })
    }
}
