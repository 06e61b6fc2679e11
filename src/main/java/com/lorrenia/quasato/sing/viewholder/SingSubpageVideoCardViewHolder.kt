/*
 * Binds the video post card for the sing subpage, first running the base trend card binding and
 * then adjusting it. The reason row shows only when the tweet's rReason is non-empty, and the
 * description, user name, video label and close views are always hidden. For video models, the
 * cover container's aspect ratio is height over width, with 1.404908 used when a size is missing,
 * not positive, or the call throws.
 */
package com.lorrenia.quasato.sing.viewholder

import android.view.View
import android.widget.TextView
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.trend.bean.TrendBaseTweetViewModel
import com.lorrenia.quasato.trend.bean.TrendTweetVideoViewModel
import com.lorrenia.quasato.trend.viewholder.TrendPopularPostBaseCardViewHolder

class SingSubpageVideoCardViewHolder(itemView: View) : TrendPopularPostBaseCardViewHolder(itemView) {

    private val rlReason: View by bindView(R.id.a_t)
    private val tlReason: TextView by bindView(R.id.dpx)

    override fun bindData(model: TrendBaseTweetViewModel) {
        super.bindData(model)
        if (!model.tweetBean?.rReason.isNullOrEmpty()) {
            tlReason.text = model.tweetBean?.rReason
            rlReason.visibility = View.VISIBLE
        } else {
            rlReason.visibility = View.GONE
        }

        tvDesc.visibility = View.GONE
        txtUserName.visibility = View.GONE
        ivVideoLabel.visibility = View.GONE
        ivCloseForYou.visibility = View.GONE

        // Non-video models leave the cover's aspect ratio as it already was.
        if (model is TrendTweetVideoViewModel) {
            val videoModel = model.video
            val coverWidth = videoModel?.coverWidth
            val coverHeight = videoModel?.coverHeight

            // Example: a cover 720 wide and 1280 high sets the ratio to 1280 / 720 ≈ 1.78.
            if (coverWidth != null && coverWidth > 0 && coverHeight != null && coverHeight > 0) {
                try {
                    mLytCoverInner.setAspectRatio(coverHeight / coverWidth.toFloat())
                } catch (e: Exception) {
                    mLytCoverInner.setAspectRatio(1.404908f)
                    e.printStackTrace()
                }
            } else {
                mLytCoverInner.setAspectRatio(1.404908f)
            }
        }
    }
}
