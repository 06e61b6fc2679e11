/*
 * Shows the first video of a VideoAttachment in the composer as a thumbnail, together with either
 * its duration or its background music name. bind or setVideoItem stores the item, sizes the
 * frames from the item's dimensions and loads the image with Glide. A null item hides the view
 * instead. onCreate starts the view hidden and routes delete and video clicks to a
 * VideoInteraction, which also hears when an item is set or the view is hidden.
 */
package com.lorrenia.quasato.lofter.composer.video

import android.content.Context
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.ServerClock
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.view.AspectFrameLayout
import com.lorrenia.quasato.lofter.composer.base.ComposerView
import com.lorrenia.quasato.trend.util.setRatioByDevice

class VideoAttachmentView : RelativeLayout, ComposerView<VideoAttachment> {

    /**
     * Outer and inner aspect frames that applySize sizes together.
     */
    val lytOuter: AspectFrameLayout by bindView(R.id.bwp)
    val lytInner: AspectFrameLayout by bindView(R.id.bvv)
    val ivVideo: ImageView by bindView(R.id.b_3)
    val tvDuration: TextView by bindView(R.id.dyh)
    val ivDelete: ImageView by bindView(R.id.b02)
    val ivIcVideo: ImageView by bindView(R.id.b2m)
    val tvBgmName: TextView by bindView(R.id.dau)

    /**
     * Last item given to setVideoItem and passed to onVideoClicked; it becomes null after
     * setVideoItem(null).
     */
    private var videoItem: VideoAttachment.Item? = null

    val type: Int
        get() = 4

    /**
     * Optional listener; every callback is skipped while it is null.
     */
    var interaction: VideoInteraction? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * The other two constructors end up here, and the layout is inflated into this view, so the
     * bound child views exist once construction finishes.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        AppMethodBeat.i(37848)
        LayoutInflater.from(context).inflate(R.layout.al8, this, true)
        AppMethodBeat.o(37848)
    }

    /**
     * Non-positive dimensions fall back to 480 by 270, so an item that keeps the default -1 size
     * still gets a 16:9 ratio for setRatioByDevice.
     */
    private fun applySize(width: Int, height: Int) {
        AppMethodBeat.i(37838)
        setRatioByDevice(
            if (width > 0) width else 480,
            if (height > 0) height else 270,
            lytOuter,
            lytInner
        )
        AppMethodBeat.o(37838)
    }

    /**
     * Only the first item is shown; an empty list gives setVideoItem(null), which hides the view.
     */
    override fun bind(attachment: VideoAttachment) {
        AppMethodBeat.i(37834)
        val firstVideo = attachment?.items?.getOrNull(0)
        setVideoItem(firstVideo)
        AppMethodBeat.o(37834)
    }

    fun hide() {
        AppMethodBeat.i(37839)
        visibility = View.GONE
        interaction?.onHidden()
        AppMethodBeat.o(37839)
    }

    /**
     * The listeners read videoItem and interaction at click time, so they report whatever was set
     * last.
     */
    override fun onCreate() {
        AppMethodBeat.i(37833)
        visibility = View.GONE
        ivDelete.setOnClickListener {
            AppMethodBeat.i(37821)
            interaction?.onDeleteClicked()
            AppMethodBeat.o(37821)
        }
        ivVideo.setOnClickListener {
            AppMethodBeat.i(37829)
            interaction?.onVideoClicked(videoItem)
            AppMethodBeat.o(37829)
        }
        AppMethodBeat.o(37833)
    }

    fun setVideoItem(firstVideo: VideoAttachment.Item?) {
        AppMethodBeat.i(37837)
        videoItem = firstVideo
        if (firstVideo == null) {
            hide()
        } else {
            applySize(firstVideo.videoWidth, firstVideo.videoHeight)
            visibility = View.VISIBLE
            // Without a music name the video icon and duration are shown; with one, only the music
            // name is shown.
            if (firstVideo.bgmName.isNullOrEmpty()) {
                ivIcVideo.visibility = View.VISIBLE
                tvDuration.visibility = View.VISIBLE
                tvBgmName.visibility = View.GONE
                // formatElapsedTime renders seconds as MM:SS, or as H:MM:SS from one hour up, so
                // 75 seconds shows as 01:15.
                tvDuration.text = DateUtils.formatElapsedTime(
                    ServerClock.millisToSeconds(firstVideo.videoDurationInMillis)
                )
            } else {
                ivIcVideo.visibility = View.GONE
                tvDuration.visibility = View.GONE
                tvBgmName.visibility = View.VISIBLE
                tvBgmName.text = firstVideo.bgmName
            }
            // A missing or blank cover falls back to decoding frame 0 of the video file itself.
            if (!firstVideo.coverPath.isNullOrBlank()) {
                Glide.with(this)
                    .load(firstVideo.coverPath)
                    .into(ivVideo)
            } else {
                // No cover: show the video's first frame
                Glide.with(this)
                    .load(firstVideo.videoPath)
                    .apply(RequestOptions().frame(0L))
                    .into(ivVideo)
            }
            // Fires only after the view is visible and filled in; a null item reports onHidden
            // through hide instead.
            interaction?.onVideoItemSet()
        }
        AppMethodBeat.o(37837)
    }

    /**
     * Callbacks for whoever hosts this view; VideoComposerAttachment hands one in when it creates
     * the view.
     */
    interface VideoInteraction {

        fun onVideoItemSet()
        fun onVideoClicked(item: VideoAttachment.Item?)
        fun onDeleteClicked()
        fun onHidden()
    }
}
