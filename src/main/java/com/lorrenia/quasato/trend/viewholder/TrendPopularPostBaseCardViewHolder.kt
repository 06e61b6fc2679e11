/*
 * Binds one trend feed card: the user avatar and stage name, a cover image loaded through
 * GlideHelper into a PreloadSizeTarget, the like state and count, a type label and the description
 * text. bindData is the entry point. It sets the default aspect ratio, then runs the user, cover,
 * heart and info binders in that order. The cover path keeps mCoverUrl across binds so that a
 * recycled holder can skip reloading the same cover. It also reports to CoverPreloadManager: it
 * marks the URL as loading at this adapter position once the target reports a nonzero size, and
 * removes that entry when the load succeeds or fails.
 */
package com.lorrenia.quasato.trend.viewholder

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.SizeReadyCallback
import com.bumptech.glide.request.target.Target
import com.horadrim.android.sargam.R
import com.lorrenia.common.view.avatar.AvatarView
import com.lorrenia.framework.utils.UrlUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.integerToDisplayString
import com.lorrenia.framework.utils.view.isContextAlive
import com.lorrenia.framework.view.AspectFrameLayout
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.glidesdk.option.CoverWidthOption
import com.lorrenia.quasato.analytics.TrendLogHelper
import com.lorrenia.quasato.preload.CoverPreloadManager
import com.lorrenia.quasato.preload.PreloadSizeTarget
import com.lorrenia.quasato.trend.bean.TrendBaseTweetViewModel
import com.lorrenia.quasato.trend.bean.TrendTweetImageViewModel
import com.lorrenia.quasato.trend.bean.TrendTweetMusicViewModel
import com.lorrenia.quasato.trend.bean.TrendTweetVideoViewModel

import io.reactivex.disposables.Disposable

open class TrendPopularPostBaseCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var mCoverUrl: String = ""
    var logShowTimeDown: Disposable? = null
    val imgUserIcon: AvatarView by bindView(R.id.as0)
    val txtUserName: TextView by bindView(R.id.e7o)
    val ivCover: ImageView by bindView(R.id.aoa)
    val heartView: ImageView by bindView(R.id.ajl)
    val txtLikeNum: TextView by bindView(R.id.dkc)
    val ivCloseForYou: View by bindView(R.id.vr)
    val tvDesc: TextView by bindView(R.id.dea)
    val ivVideoLabel: ImageView by bindView(R.id.b_3)
    val mLytCoverInner: AspectFrameLayout by bindView(R.id.bvv)
    private val coverTarget by lazy {
        PreloadSizeTarget(ivCover)
    }

    open fun bindData(model: TrendBaseTweetViewModel) {
        // The ratio is reset on every bind, so a subclass that overrides it after super.bindData
        // starts each bind from this default.
        mLytCoverInner.setAspectRatio(1.404908f)
        bindUserInfo(this, model)
        bindCover(this, model)
        bindHeart(model)
        bindInfo(model)
        // This content description is the same fixed string for every card, whatever the model.
        itemView.contentDescription = "popular_content_item"
    }

    private fun bindUserInfo(holder: TrendPopularPostBaseCardViewHolder?, model: TrendBaseTweetViewModel?) {
        // A model with no user returns without touching the avatar or the name views.
        val user = model?.user ?: return
        holder?.imgUserIcon?.setAvatarUrl(user.avatar)
        txtUserName.text = user.stageName
    }

    private fun bindCover(holder: TrendPopularPostBaseCardViewHolder?, model: TrendBaseTweetViewModel?) {
        holder ?: return
        model ?: return
        // Only video and image models supply a cover URL. Every other model, and a null URL, goes
        // to the run block, which shows the cny drawable and clears mCoverUrl so that the next
        // bind with a URL loads again.
        val coverUrl = when {
            model is TrendTweetVideoViewModel -> model.video?.coverUrl
            model is TrendTweetImageViewModel -> model.images?.firstOrNull()?.url
            else -> null
        } ?: run {
            this.mCoverUrl = ""
            ivCover.setImageResource(R.drawable.cny)
            return
        }
        // Skips reloading when a recycled holder is rebound to the same cover. mCoverUrl starts
        // empty, so the first bind always loads. A model with no cover URL returns earlier after
        // showing the placeholder and clearing mCoverUrl.
        if (this.mCoverUrl == coverUrl && this.mCoverUrl.isNotEmpty())
            return
        this.mCoverUrl = coverUrl

        // The width and height come from the same source as the URL. A null value falls back to
        // 100 when it is set on the target below.
        val coverWidth = when {
            model is TrendTweetVideoViewModel -> model.video?.width
            model is TrendTweetImageViewModel -> model.images?.firstOrNull()?.width
            model is TrendTweetMusicViewModel -> model.music?.recordings?.recording?.recordingCoverWidth
            else -> null
        }
        val coverHeight = when {
            model is TrendTweetVideoViewModel -> model.video?.height
            model is TrendTweetImageViewModel -> model.images?.firstOrNull()?.height
            model is TrendTweetMusicViewModel -> model.music?.recordings?.recording?.recordingCoverHeight
            else -> null
        }

        // mCoverUrl has already been updated before this check. If the context is not alive, no
        // request is made, and a later bind with the same URL will skip the load.
        if (!ivCover.context.isContextAlive) {
            return
        }
        try {
            // This computed width is attached to the request as CoverWidthOption.urlWidthOption.
            var dynamicSize = CoverWidthOption.calculateWidth(ivCover.context, 2)
            // Set once the cover has been delivered, so the size callback no longer marks it as loading
            var success = false
            val glideUrl = GlideUrl(mCoverUrl)
            coverTarget.setWidth(coverWidth ?: 100)
            coverTarget.setHeight(coverHeight ?: 100)

            GlideHelper
                    .withContext(ivCover.context)
                    .asDrawable()
                    .run {
                        // HTTP URLs are wrapped in GlideUrl. Any other string is passed to withUrl
                        // unchanged.
                        if (UrlUtils.isHttpUrl(mCoverUrl)) {
                            withModel(glideUrl)
                        } else {
                            withUrl(mCoverUrl)
                        }
                    }
                    .withPriority(Priority.IMMEDIATE)
                    .withOption(CoverWidthOption.urlWidthOption, dynamicSize)
                    .let {
                        // The R.anim.bi transition is added only above LOLLIPOP_MR1 (API 22). On
                        // older devices the builder is passed on without a transition.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                            it.withTransitionOptions(GenericTransitionOptions.with(R.anim.bi))
                        } else {
                            it
                        }
                    }
                    .withErrorResource(R.drawable.cny)
                    .withPlaceholderResource(R.drawable.cny)
                    .withListener(object : RequestListener<Drawable> {
                        // The failure is logged with the first cause, if there is one. Returning
                        // false lets Glide still deliver the cny error drawable to the target.
                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                            TrendLogHelper.logFeedCoverFailed(mCoverUrl, e?.causes?.firstOrNull(), "show")
                            CoverPreloadManager.instance.remove(mCoverUrl, adapterPosition)
                            return false
                        }

                        // Returning false lets Glide still hand the drawable to coverTarget.
                        // Setting success keeps a later size callback from marking this URL as
                        // loading.
                        override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                            success = true
                            CoverPreloadManager.instance.remove(mCoverUrl, adapterPosition)
                            return false
                        }
                    })
                    .into(coverTarget)
            // This asks the target for its size. The callback ignores a zero width or height, and
            // also ignores a load that has already succeeded. Otherwise it marks mCoverUrl as
            // loading at this position. For example, if onResourceReady has already run, nothing
            // is marked.
            coverTarget.getSize(object : SizeReadyCallback {
                override fun onSizeReady(width: Int, height: Int) {
                    if (width == 0 || height == 0) {
                        return
                    }
                    if (success) {
                        return
                    }
                    CoverPreloadManager.instance.markLoading(mCoverUrl, adapterPosition)
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * 绑定点赞等信息
     *
     * @param model 数据
     */
    private fun bindHeart(model: TrendBaseTweetViewModel) {
        txtLikeNum.visibility = View.VISIBLE
        // isLiked is nullable, and null is treated as not liked.
        if (model.isLiked == true) {
            heartView.setImageResource(R.drawable.c5n)
        } else {
            heartView.setImageResource(R.drawable.c5o)
        }
        // A null likeNum shows empty text. Otherwise integerToDisplayString formats the count.
        txtLikeNum.text = model.likeNum?.integerToDisplayString() ?: ""
    }

    @SuppressLint("SetTextI18n")
    private fun bindInfo(model: TrendBaseTweetViewModel) {
        // Models that are neither video nor image show no label image.
        if (model is TrendTweetVideoViewModel) {
            ivVideoLabel.setImageResource(R.drawable.cnx)
        } else if (model is TrendTweetImageViewModel) {
            ivVideoLabel.setImageResource(R.drawable.cnw)
        } else {
            ivVideoLabel.setImageDrawable(null)
        }
        // A null textLayout or text sets null text, which clears the previous card's description.
        tvDesc.text = model.textLayout?.text?.toString()
    }

}
