/*
 * Binds a recording video card. bindData runs the base binding, then setCoverLayout sizes the
 * CardView from the screen width and the recording's shape. It then loads the cover with a
 * placeholder and an animated transition. The Glide request is made only while the image view's
 * context is alive, and any exception it throws is printed rather than passed on.
 */
package com.lorrenia.quasato.trend.viewholder

import android.view.View
import android.widget.ImageView
import androidx.cardview.widget.CardView
import com.bumptech.glide.GenericTransitionOptions
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.isContextAlive
import com.lorrenia.glidesdk.GlideApp
import com.lorrenia.quasato.general.bean.RecordingBean
import com.lorrenia.quasato.trend.bean.TrendTweetMusicViewModel

class TrendTweetRecordingVideoSocialViewHolder(itemView: View, hide: Boolean, pageName: String?) : TrendTweetRecordingSocialViewHolder(itemView, hide, pageName) {

    val cvCover: CardView by bindView(R.id.a0j)

    val ivRecordingCover: ImageView by bindView(R.id.azs)

    public override fun bindData(model: TrendTweetMusicViewModel) {
        super.bindData(model)
        val recordingBean = model.tweetBean?.recoding?.recording
        setCoverLayout(this, recordingBean)
    }

    fun setCoverLayout(holder: TrendTweetRecordingVideoSocialViewHolder, recordingBean: RecordingBean?) {
        // 宽度取屏幕宽度的 13/24，高度按录音宽高比计算，比例过窄时按 5:7
        val width = (DisplayUtils.getScreenWidth() * 13.0f / 24.0f)
        holder.cvCover.layoutParams.width = width.toInt()
        val originWidth = (recordingBean?.recordingWidth?.toFloat() ?: 0f)
        val originHeight = (recordingBean?.recordingHeight?.toFloat() ?: 0f)
        var height: Float
        // Example on a 1080 px screen, where the width is 585: a 1280x720 recording has a ratio of
        // 1.78, so the height is 585*720/1280 = 329. A 720x1280 recording has a ratio of 0.5625,
        // below the threshold, so it falls back to 585/5*7 = 819, as does a missing size.
        if (originWidth > 0 && originHeight > 0 && originWidth / originHeight > 0.71428573f) {
            height = width * originHeight / originWidth
        } else {
            height = width / 5.0f * 7.0f
        }
        holder.cvCover.layoutParams.height = height.toInt()
        val cover = recordingBean?.cover_image

        // 确保 context is valid
        val context = ivRecordingCover.context
        // Starting a Glide load for a destroyed activity throws, hence both this check and the
        // catch below.
        if (context.isContextAlive) {
            try {
                GlideApp.with(context).load(cover)
                        .placeholder(R.drawable.a5c)
                        .error(R.drawable.a5c)
                        .transition(GenericTransitionOptions.with(R.anim.bi))
                        .into(ivRecordingCover)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
