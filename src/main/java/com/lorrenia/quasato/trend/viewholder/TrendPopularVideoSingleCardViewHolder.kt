/*
 * Binds a popular-feed card that shows one large cover and a like count. bindData first sizes the
 * content frame from the screen width and sets the inner cover frame to a 5:6.65 ratio, then hands
 * off to bindCover. bindCover picks a cover URL by model subtype, loads it with Glide into the
 * inherited ivCover, and shows or hides the like row. ivCover, txtLikeNum and mLytCoverInner come
 * from TrendPopularPostBaseCardViewHolder.
 */
package com.lorrenia.quasato.trend.viewholder

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.bumptech.glide.GenericTransitionOptions
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.integerToDisplayString
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.common.CommonUtils
import com.lorrenia.quasato.trend.bean.TrendBaseTweetViewModel
import com.lorrenia.quasato.trend.bean.TrendTweetImageViewModel
import com.lorrenia.quasato.trend.bean.TrendTweetVideoViewModel

/**
 * 流行-视频 大图
 */
class TrendPopularVideoSingleCardViewHolder(itemView: View) : TrendPopularPostBaseCardViewHolder(itemView) {

    val contentView: FrameLayout by bindView(R.id.bdv)
    val llLike: View by bindView(R.id.bqn)

    /**
     * Only called with this holder, so the holder's ivCover and txtLikeNum and this class's llLike
     * all belong to the same item view.
     */
    private fun bindCover(holder: TrendPopularPostBaseCardViewHolder?, model: TrendBaseTweetViewModel?) {
        if (holder == null || model == null) return

        val cover = when (model) {
            is TrendTweetVideoViewModel -> {
                model.video?.coverUrl
            }
            is TrendTweetImageViewModel -> {
                model.images?.firstOrNull()?.url
            }
            else -> {
                null
            }
        }
        // The same drawable serves as placeholder and error image, so a model with no cover URL or
        // a failed load both leave that drawable shown.
        GlideHelper.withContext(CommonUtils.getAppContext()).load(cover).transition(GenericTransitionOptions.with(R.anim.bi)).placeholder(R.drawable.cny).error(R.drawable.cny).into(holder.ivCover)

        // A null or non-positive likeNum hides the row; the text is set only when the count is
        // positive, so a hidden row may keep an earlier count.
        model.likeNum?.let { likeNum ->
            if (likeNum > 0) {
                llLike.visibility = View.VISIBLE
                holder.txtLikeNum.text = model.likeNum?.integerToDisplayString() ?: ""
            } else {
                llLike.visibility = View.GONE
            }
        } ?: run {
            llLike.visibility = View.GONE
        }
    }

    override fun bindData(model: TrendBaseTweetViewModel) {
        var imageWidth: Float
        var imageHeight: Float
        // Three columns with four 7dp gaps. For example, a 1080px screen where dpToPx(7) gives 21
        // yields (1080 - 84) / 3 = 332.
        imageWidth = (DisplayUtils.getScreenWidth() - ResourceUtils.dpToPx(7) * 4f).div(3f)
        // Height is width scaled by 6.65/5, so 332 becomes 441.56.
        imageHeight = imageWidth.div(5f).times(6.65f)

        var contentHeight: Float
        contentHeight = imageHeight

        (contentView.layoutParams as? LinearLayout.LayoutParams)?.let {
            // The toInt() conversion truncates, so 441.56 gives a 441px frame.
            it.height = contentHeight.toInt()
            contentView.layoutParams = it
        } ?: run {
            // Fallback when the parent params are not LinearLayout ones: the WRAP_CONTENT height
            // is replaced right away.
            val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            lp.height = contentHeight.toInt()
            contentView.layoutParams = lp
        }

        // width : height = 5 : 6.65
        val contentAspectRatio = 0.7518797f
        // 0.7518797 equals 5 / 6.65, matching the height scaling above.
        mLytCoverInner.aspectRatio = contentAspectRatio
        bindCover(this, model)
        // Every item of this type gets the same fixed content description.
        itemView.contentDescription = "popular_content_item"
    }
}
