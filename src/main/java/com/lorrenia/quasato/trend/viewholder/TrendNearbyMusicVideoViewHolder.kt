/*
 * A small recording card for nearby content that shows no grade info. When the base class hides or
 * shows the music view, only the cover, the play icon and the song name change visibility.
 */
package com.lorrenia.quasato.trend.viewholder

import android.view.View

import com.lorrenia.quasato.general.bean.RecordingBean
import com.lorrenia.quasato.trend.bean.TrendTweetMusicViewModel

class TrendNearbyMusicVideoViewHolder(itemView: View) : TrendBaseSmallRecordingCardViewHolder(itemView) {

    override fun setRecordingGradeInfo(model: TrendTweetMusicViewModel, recordingBean: RecordingBean?, holder: TrendBaseSmallRecordingCardViewHolder) {
        // Do nothing.
    }

    override fun setMusicViewVisibility(holder: TrendBaseSmallRecordingCardViewHolder?, visibility: Int) {
        holder?.apply {
            ivRecordingCover.visibility = visibility
            ivRecordingPlay.visibility = visibility
            txtSongName.visibility = visibility
        }
    }
}
