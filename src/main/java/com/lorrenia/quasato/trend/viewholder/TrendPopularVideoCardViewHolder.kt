/*
 * Binds video cards. After the base binding, it replaces the cover aspect ratio with the video's
 * coverHeight divided by coverWidth when both are positive.
 */
package com.lorrenia.quasato.trend.viewholder

import android.view.View

import com.lorrenia.quasato.trend.bean.TrendBaseTweetViewModel
import com.lorrenia.quasato.trend.bean.TrendTweetVideoViewModel

class TrendPopularVideoCardViewHolder(itemView: View) : TrendPopularPostBaseCardViewHolder(itemView)  {

    override fun bindData(model: TrendBaseTweetViewModel) {
        super.bindData(model)
        // Non-video models keep the ratio set by the base bindData.
        if (model is TrendTweetVideoViewModel) {
            model.video?.let {
                // For example, coverWidth 720 and coverHeight 1280 give 1280 / 720 ≈ 1.778. A null
                // or non-positive dimension, or a null video, gets 1.404908f.
                if (it.coverWidth != null && it.coverWidth!! > 0
                        && it.coverHeight != null && it.coverHeight!! > 0) {
                    try {
                        val aspectRatio: Float = (it.coverHeight!!.toFloat() / it.coverWidth!!.toFloat())
                        mLytCoverInner.setAspectRatio(aspectRatio)
                    } catch (e: Exception) {
                        mLytCoverInner.setAspectRatio(1.404908f)
                        e.printStackTrace()
                    }
                } else {
                    mLytCoverInner.setAspectRatio(1.404908f)
                }
            } ?: mLytCoverInner.setAspectRatio(1.404908f)
        }
    }

}
