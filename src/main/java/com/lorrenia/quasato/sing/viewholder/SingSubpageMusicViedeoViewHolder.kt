/*
 * Reuses the shared small recording card holder: the base class binds the card first, then this
 * class hides the user name, play button, video label and close control. It shows a reason row
 * when the tweet has one and toggles an audio marker by media type. Since super.bindData runs
 * first, every change made here replaces what the base bind set.
 */
package com.lorrenia.quasato.sing.viewholder

import android.view.View
import android.widget.TextView
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.framework.utils.view.integerToDisplayString
import com.lorrenia.framework.view.AspectFrameLayout
import com.lorrenia.quasato.general.bean.RecordingBean
import com.lorrenia.quasato.trend.bean.TrendTweetMusicViewModel
import com.lorrenia.quasato.trend.viewholder.TrendBaseSmallRecordingCardViewHolder
import com.lorrenia.quasato.utils.TrackTypeChecker

class SingSubpageMusicViedeoViewHolder(
    view: View
) : TrendBaseSmallRecordingCardViewHolder(view) {
    private val rlReason: View by ViewFinder.bindView(this, R.id.a_t)
    private val tlReason: TextView by ViewFinder.bindView(this, R.id.dpx)
    private val ivAudio: View by ViewFinder.bindView(this, R.id.aww)

    override fun bindData(model: TrendTweetMusicViewModel) {
        super.bindData(model)
        mLytCoverInner.tag = AspectFrameLayout::class.java
        txtUserName.visibility = View.GONE
        ivRecordingPlay.visibility = View.GONE
        ivVideoLabel.visibility = View.GONE
        ivCloseForYou.visibility = View.GONE
        // A null tweetBean counts as no reason, so the row is hidden.
        if (model.tweetBean?.rReason.isNullOrEmpty()) {
            rlReason.visibility = View.GONE
        } else {
            tlReason.text = model.tweetBean?.rReason
            rlReason.visibility = View.VISIBLE
        }
        // The audio marker stays hidden unless the media type is known
        ivAudio.visibility = View.GONE
        model.theMusic?.recording?.media_type?.let {
            // For a known type, the marker is hidden for types TrackTypeChecker reports as video
            // collab or freestyle, and shown for all others.
            ivAudio.visibility = when {
                TrackTypeChecker.isVideoCollabOrFreestyle(it) -> {
                    View.GONE
                }
                else -> {
                    View.VISIBLE
                }
            }
        }
    }


    /**
     * Replaces the base implementation without calling it, and always makes the like count
     * visible.
     */
    override fun setRecordingGradeInfo(
        model: TrendTweetMusicViewModel,
        recordingBean: RecordingBean?,
        holder: TrendBaseSmallRecordingCardViewHolder
    ) {
        txtLikeNum.visibility = View.VISIBLE
        // A null isLiked is treated like false and picks the unliked heart.
        if (model.isLiked == true) {
            heartView.setImageResource(R.drawable.c5n)
        } else {
            heartView.setImageResource(R.drawable.c5o)
        }
        // A null like count leaves the text empty rather than showing 0.
        txtLikeNum.text = model.likeNum?.let { (it).integerToDisplayString() } ?: ""
    }
}
