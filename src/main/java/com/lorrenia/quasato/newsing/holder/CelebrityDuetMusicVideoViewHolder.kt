/*
 * Binds a small recording card for a duet-with-celebrity list. After base binding, it shows the
 * duet button only for collab-invite recordings and the play icon only for other recordings. The
 * close icon follows the model's flag, and the cover uses a fixed aspect ratio.
 */
package com.lorrenia.quasato.newsing.holder

import android.view.View
import android.widget.TextView
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.view.lazyViewFinder
import com.lorrenia.quasato.cache.RecordingDispatcher
import com.lorrenia.quasato.trend.bean.TrendTweetMusicViewModel
import com.lorrenia.quasato.trend.viewholder.TrendBaseSmallRecordingCardViewHolder

class CelebrityDuetMusicVideoViewHolder(itemView: View) : TrendBaseSmallRecordingCardViewHolder(itemView) {
    val tvDuet: TextView by lazyViewFinder(R.id.dfb)


    override fun bindData(model: TrendTweetMusicViewModel) {
        super.bindData(model)

        tvDuet.setOnClickListener {
            val ctx = tvDuet.context

            // adapterPosition is read at click time, not bind time.
            RecordingDispatcher.startRecording(ctx, model.theMusic?.recordings, adapterPosition, DuetCelebrityPageLog())
        }


        ivCloseForYou.visibility = if (model.isSupportCardClose) View.VISIBLE else View.GONE
        val music = model.music
        val recording = music?.recording
        tvDuet.visibility = if (recording != null && recording.isCollabInvite()) View.VISIBLE else View.GONE

        // A card with no music or recording shows neither the duet button nor the play icon.
        ivRecordingPlay.visibility = if (music != null && recording != null && !recording.isCollabInvite()) View.VISIBLE else View.GONE
    }

    override fun setCoverRatio(model: TrendTweetMusicViewModel) {
        // Ignores the model, so every card gets the same ratio.
        mLytCoverInner.setAspectRatio(1.5882353F)
    }
}
