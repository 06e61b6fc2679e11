/*
 * Binds one trend feed model to a small recording card in a RecyclerView: the user's avatar and
 * name, the song title, the recording cover with play and video markers, the like state and the
 * hash labels. bindData is the entry point and calls the private binders in a fixed order. The
 * cover request keeps the last requested URL in mCoverUrl and reports to CoverPreloadManager by
 * that URL and the adapter position: it marks the cover as loading once a nonzero size is known,
 * and removes the entry when the load succeeds or fails. Subclasses can override the open methods
 * for binding, cover ratio, visibility and like info.
 */
package com.lorrenia.quasato.trend.viewholder

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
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
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.UrlUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.formatCount
import com.lorrenia.framework.utils.view.isValidForGlide
import com.lorrenia.framework.view.AspectFrameLayout
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.glidesdk.option.CoverWidthOption
import com.lorrenia.quasato.analytics.TrendLogHelper
import com.lorrenia.quasato.preload.CoverPreloadManager
import com.lorrenia.quasato.preload.PreloadSizeTarget
import com.lorrenia.quasato.general.bean.RecordingBean
import com.lorrenia.quasato.trend.bean.TrendTweetMusicViewModel
import com.lorrenia.quasato.utils.TrackTypeChecker
import io.reactivex.disposables.Disposable

@SuppressLint("CheckResult")
open class TrendBaseSmallRecordingCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val imgUserIcon by bindView<AvatarView>(R.id.as0)

    val ivCloseForYou by bindView<View>(R.id.vr)

    val originParent by bindView<View>(R.id.bdv)

    val musicParent by bindView<View>(R.id.bd0)

    val txtSongName by bindView<TextView>(R.id.e6_)

    val txtUserName by bindView<TextView>(R.id.e7o)

    val ivRecordingCover by bindView<ImageView>(R.id.aqh)

    val ivRecordingPlay by bindView<ImageView>(R.id.aqj)

    val heartView by bindView<ImageView>(R.id.ajl)

    val txtLikeNum by bindView<TextView>(R.id.dkc)

    val ivVideoLabel by bindView<View>(R.id.b_3)

    val mLytCoverInner by bindView<AspectFrameLayout>(R.id.bvv)

    val mLytLabels by bindView<LinearLayout>(R.id.bvk)


    var logShowTimeDown: Disposable? = null
    var mCoverUrl = ""
    /**
     * One size target is reused for every cover request of this holder; its width and height are
     * reset from the recording before each load.
     */
    private val coverTarget = PreloadSizeTarget(ivRecordingCover)


    /**
     * A null holder or model returns with no views changed. The ratio is set before the recording
     * check, so a card with no recording still gets a ratio.
     */
    private fun bindRecordingInfo(holder: TrendBaseSmallRecordingCardViewHolder?, model: TrendTweetMusicViewModel?) {
        holder ?: return
        model ?: return

        setCoverRatio(model)
        val recordingBean = model.theMusic?.recording
        if (recordingBean != null) {
            holder.originParent.visibility = View.VISIBLE
            setMusicViewVisibility(holder, View.VISIBLE)
            // The recording is read again from the model here, so the calls below keep their
            // null-safe access.
            model.theMusic?.recording.let { recording ->
                loadRecordingCover(holder, recording)
                // The video label stays hidden unless the media type is known.
                holder.ivVideoLabel.visibility = View.GONE
                recording?.media_type?.let {
                    holder.ivVideoLabel.visibility = if (TrackTypeChecker.isVideo(it)) View.VISIBLE else View.GONE
                }
                // Like state and count are bound through an open method, so subclasses can replace
                // this step.
                setRecordingGradeInfo(model, recording, holder)
                bindPlayStateButton(holder, recording?.id, recording?.is_public)
            }
        } else {
            setMusicViewVisibility(holder, View.GONE)
            holder.originParent.visibility = View.GONE
        }
    }

    /**
     * A null or empty title makes the view INVISIBLE, which keeps its space in the layout, and
     * clears the text so a recycled holder shows no stale title.
     */
    private fun bindSongInfo(holder: TrendBaseSmallRecordingCardViewHolder?, model: TrendTweetMusicViewModel?) {
        holder ?: return
        model ?: return

        val songName = model.theMusic?.song?.title
        if (TextUtils.isEmpty(songName)) {
            holder.txtSongName.visibility = View.INVISIBLE
            holder.txtSongName.text = ""
        } else {
            holder.txtSongName.visibility = View.VISIBLE
            holder.txtSongName.text = songName
        }
    }

    /**
     * A null model or user leaves the avatar and name from the previous bind in place.
     */
    private fun bindUserInfo(holder: TrendBaseSmallRecordingCardViewHolder?, model: TrendTweetMusicViewModel?) {
        val user = model?.user
        if (user != null) {
            holder?.imgUserIcon?.setAvatarUrl(user.avatar)
            txtUserName.text = user.stageName
        }
    }

    private fun loadRecordingCover(holder: TrendBaseSmallRecordingCardViewHolder?, recordingBean: RecordingBean?) {
        if (recordingBean == null) return

        // Rebinding the same non-empty URL skips a new Glide request; an empty URL never matches
        // here, so it always goes on to a request.
        if (mCoverUrl == recordingBean.cover_image && mCoverUrl.isNotEmpty()) {
            return
        }

        val targetWidth = recordingBean.recordingCoverWidth
        val targetHeight = recordingBean.recordingCoverHeight


        // A null cover URL is stored as an empty string, and the URL is stored before the context
        // check below.
        mCoverUrl = recordingBean.cover_image ?: ""

        val context = ivRecordingCover.context
        if (!context.isValidForGlide()) {
            return
        }
        try {
            var loaded = false

            // The computed width is passed to the request through CoverWidthOption.urlWidthOption.
            val size = CoverWidthOption.calculateWidth(ivRecordingCover.context, 2)
            val glideUrl = GlideUrl(mCoverUrl)
            coverTarget.setWidth(targetWidth)
            coverTarget.setHeight(targetHeight)
            val ad = GlideHelper.withContext(context).asDrawable()
                    .run {
                        // HTTP URLs are wrapped in a GlideUrl; any other string is passed as a
                        // plain URL.
                        if (UrlUtils.isHttpUrl(mCoverUrl)) {
                            withModel(glideUrl)
                        } else {
                            withUrl(mCoverUrl)
                        }
                    }
                    .withPriority(Priority.IMMEDIATE)
                    .withOption(CoverWidthOption.urlWidthOption, size)
            // The transition animation is added only on API levels above 22.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                ad.withTransitionOptions(GenericTransitionOptions.with(R.anim.bi))
            }
            // The same drawable serves as placeholder and error image, so a failed load looks like
            // one still in progress.
            val target = ad.withErrorResource(R.drawable.cny)
                    .withPlaceholderResource(R.drawable.cny)
                    .withListener(object : RequestListener<Drawable> {
                        override fun onResourceReady(resource: Drawable, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                            loaded = true

                            // Returning false lets Glide go on to put the drawable into the
                            // target.
                            CoverPreloadManager.instance.remove(mCoverUrl, adapterPosition)

                            return false
                        }


                        // A failed load is logged with its first root cause, if there is one, and
                        // then cleared from the preload manager, the same as a success.
                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                            TrendLogHelper.logFeedCoverFailed(mCoverUrl, e?.rootCauses?.firstOrNull(), "show")
                            CoverPreloadManager.instance.remove(mCoverUrl, adapterPosition)

                            return false
                        }

                    })
                    .into(coverTarget) as PreloadSizeTarget

            // The size callback ignores a zero width or height. If the image arrived first, for
            // example from memory cache, loaded is already true and no loading mark is left behind
            // for it.
            target.getSize(object : SizeReadyCallback {
                override fun onSizeReady(width: Int, height: Int) {
                    if (width == 0 || height == 0) return

                    if (!loaded) CoverPreloadManager.instance.markLoading(mCoverUrl, adapterPosition)
                }

            })
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * The play icon is set to the same drawable for every recording.
     */
    private fun bindPlayStateButton(holder: TrendBaseSmallRecordingCardViewHolder, recordingId: String?, isPublic: Boolean?) {
        holder.ivRecordingPlay.setImageResource(R.drawable.bxi)
    }

    /**
     * The labels row starts hidden; it stays hidden when the holder or the label list is null, and
     * an empty list shows an empty row.
     */
    private fun bindHashLabelsInfo(holder: TrendBaseSmallRecordingCardViewHolder?, model: TrendTweetMusicViewModel?) {
        holder?.mLytLabels?.visibility = View.GONE
        if (holder == null) return
        if (model?.hashLabels == null) return
        holder.mLytLabels.visibility = View.VISIBLE
        // Old label views are removed, so a recycled holder does not add labels on top of the
        // previous ones.
        if (holder.mLytLabels.childCount > 0) {
            holder.mLytLabels.removeAllViews()
        }
        // One LayoutParams object with a 7dp start margin is shared by every label view.
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        model.hashLabels?.forEachIndexed { index, s ->
            // an empty label is skipped; later labels are still added
            if (s.isEmpty()) return@forEachIndexed
            val view: View = LayoutInflater.from(holder.mLytLabels.context).inflate(R.layout.a8i, holder.mLytLabels, false)
            val textLable: TextView = view.findViewById(R.id.e2a)
            textLable.text = ResourceUtils.formatText(s)
            // Backgrounds alternate by list index, and skipped empty labels still use up an index:
            // for ["a", "", "b"], "a" gets ju and "b" gets ju as well, because "b" sits at index
            // 2.
            view.background =
                    if (index % 2 == 0) {
                        ResourceUtils.getDrawable(R.drawable.ju)
                    } else {
                        ResourceUtils.getDrawable(R.drawable.jv)
                    }

            params.marginStart = ResourceUtils.dp2px(7f)
            holder.mLytLabels.addView(view, params)
        }


    }

    open fun bindData(model: TrendTweetMusicViewModel) {
        bindUserInfo(this, model)
        bindSongInfo(this, model)
        bindRecordingInfo(this, model)
        bindHashLabelsInfo(this, model)
        // Every card gets the same fixed content description, whatever its data.
        itemView.contentDescription = "popular_content_item"
    }

    /**
     * 根据录音封面的宽高设置封面比例，默认 1:1
     */
    open fun setCoverRatio(model: TrendTweetMusicViewModel) {
        // The ratio is height divided by width, e.g. a 300x450 cover gives 1.5. A missing
        // recording or a nonpositive width or height keeps 1:1. It reads tweetBean's recording,
        // while bindRecordingInfo reads theMusic's recording.
        val recording = model.tweetBean?.recoding?.recording
        var heightToWidthRatio = 1f
        if (recording != null && recording.recordingCoverWidth > 0 && recording.recordingCoverHeight > 0) {
            heightToWidthRatio = recording.recordingCoverHeight.toFloat() / recording.recordingCoverWidth
        }
        mLytCoverInner.setAspectRatio(heightToWidthRatio)
    }

    /**
     * 设置播放模块的显示与否
     */
    open fun setMusicViewVisibility(holder: TrendBaseSmallRecordingCardViewHolder?, visibility: Int) {
        // A null holder changes nothing; the like views and the labels row are not part of this
        // group.
        if (holder != null) {
            holder.ivRecordingCover.visibility = visibility
            holder.ivRecordingPlay.visibility = visibility
            holder.txtSongName.visibility = visibility

            holder.imgUserIcon.visibility = visibility
            holder.ivCloseForYou.visibility = visibility
        }
    }


    /**
     * 绑定 recording的点赞状态和点赞数，子类可根据业务场景重写此方法
     */
    open fun setRecordingGradeInfo(model: TrendTweetMusicViewModel, recordingBean: RecordingBean?, holder: TrendBaseSmallRecordingCardViewHolder) {
        // isLiked counts as liked only when it is true, so null shows the unliked heart. A null
        // likeNum shows empty text, and this holder's own views are used, not the holder argument.
        txtLikeNum.visibility = View.VISIBLE
        if (model.isLiked == true) {
            heartView.setImageResource(R.drawable.c5n)
        } else {
            heartView.setImageResource(R.drawable.c5m)
        }
        txtLikeNum.text = model.likeNum?.formatCount() ?: ""

    }


}
