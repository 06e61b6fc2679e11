/*
 * Card that shows a YouTube video's cover, title and duration. The constructor inflates the layout
 * and caches the three child views once, and bindVideo fills them from a single PartyYouTubeBean,
 * so the card can be rebound to another video. Each body is bracketed by matching AppMethodBeat.i
 * and AppMethodBeat.o calls that share one id.
 */
package com.lorrenia.ktvlib.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.ktvlib.R
import com.lorrenia.quasato.ktv.bean.PartyYouTubeBean
import com.lorrenia.webpage.youtube.util.YouTubeTimeUtils

/**
 * YouTube的Video卡片
 */
class YouTubeVideoView @JvmOverloads constructor(context: Context, attr: AttributeSet? = null) : FrameLayout(context, attr) {
    private val coverImage: ImageView
    private val titleView: TextView
    private val timeView: TextView
    init {
        AppMethodBeat.i(156473)
        inflate(context, R.layout.view_youtube_video, this)
        coverImage = findViewById(R.id.iv_video_cover)
        titleView = findViewById(R.id.tv_video_title)
        timeView = findViewById(R.id.tv_video_time)
        AppMethodBeat.o(156473)
    }

    fun bindVideo(data: PartyYouTubeBean) {
        AppMethodBeat.i(156471)
        titleView.text = data.title
        // The duration label is shown only for a positive value, formatted by YouTubeTimeUtils;
        // zero or a negative value hides it, so a rebound card does not keep an old time.
        if (data.duration > 0) {
            timeView.visibility = View.VISIBLE
            timeView.text = YouTubeTimeUtils.formatDuration(data.duration)
        } else {
            timeView.visibility = View.GONE
        }
        // The cover loads without a fade and is cropped to 6 dp rounded corners. The placeholder
        // colour is shown both while loading and on error.
        GlideHelper.withContext(context).loadString(data.thumbnail?.url)
            .withNoFade()
            .withBitmapTransform(RoundedCorners(DensityUtils.dpToPx(6f)))
            .withErrorResource(R.color.video_cover_placeholder)
            .withPlaceholderResource(R.color.video_cover_placeholder)
            .into(coverImage)
        AppMethodBeat.o(156471)
    }

}
