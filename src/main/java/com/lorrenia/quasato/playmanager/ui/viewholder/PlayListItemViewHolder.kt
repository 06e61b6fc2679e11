/*
 * Fills one play-list row from a PlayListItemViewModel: it loads a rounded cover, sets song and
 * user names, and shows a grade when one exists. It also marks the row matching the player's
 * current media with a highlight colour and a wave bar. Each bindData call sets every view it
 * touches and logs a show event.
 */
package com.lorrenia.quasato.playmanager.ui.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.horadrim.android.sargam.R
import com.lorrenia.common.view.MusicWaveBar
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.player.PlayerController
import com.lorrenia.quasato.player.playlist.PlayMode
import com.lorrenia.quasato.playmanager.ui.model.PlayListItemViewModel
import text.style.span.grade.GradeTextUtils

class PlayListItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val tvCover by bindView<ImageView>(R.id.az_)
    private val tvSongName by bindView<TextView>(R.id.dug)
    private val tvUserName by bindView<TextView>(R.id.dy8)
    private val tvGrade by bindView<TextView>(R.id.dhm)
    private val waveBar by bindView<MusicWaveBar>(R.id.c36)

    /**
     * Public, unlike the other views, so code outside the holder can reach it.
     */
    val ivMore by bindView<ImageView>(R.id.b4v)

    /**
     * Computed once per holder, converting 4dp to pixels for the cover transform.
     */
    private val coverCornerRadius: Int = DensityUtils.dpToPx(4f)

    /**
     * Logs the user, recording id, media type and row index; the recording id is null when the
     * item has no recording.
     */
    private fun logShow(model:PlayListItemViewModel){
        val map = ArrayMap<String,Any?>()
        map["user_id"] = model.mediaSrcEntity.userId
        map["sm_id"] = model.mediaSrcEntity.getRecordings()?.recording?.smId
        map["media_type"] = model.mediaSrcEntity.mediaType
        map["index"] = model.index
        AppEventLogger.getInstance().trackShow("player_list","recording",null,map)
    }

    fun bindData(model: PlayListItemViewModel) {
        // The same drawable serves as placeholder and error image, and dontAnimate avoids a fade
        // when a recycled row is rebound.
        GlideHelper.withView(itemView)
            .load(model.mediaSrcEntity.coverUrl).error(R.drawable.cn3).placeholder(R.drawable.cn3)
            .transform(RoundedCorners(coverCornerRadius))
            .dontAnimate()
            .into(tvCover)

        tvSongName.text = model.mediaSrcEntity.songName
        tvUserName.text = model.mediaSrcEntity.userName
        val grade = model.mediaSrcEntity.getRecordings()?.recording?.grade
        // Null or empty grades hide the view; otherwise the grade is formatted with a colour and a
        // size of 11.
        if (grade.isNullOrEmpty()) {
            tvGrade.visibility = View.GONE
        } else {
            tvGrade.visibility = View.VISIBLE
            val color = ResourceUtils.getColor(R.color.u3)
            tvGrade.text = GradeTextUtils.format(grade, color, 11)
        }
        // Highlight the item that is currently loaded in the player
        if (model.mediaSrcEntity.isSame(PlayMode.getCurrentMedia()?.mediaId ?: "")
            && (model.mediaSrcEntity.listType === PlayMode.getCurrentMedia()?.listType)) {
            tvSongName.setTextColor(ResourceUtils.getColor(R.color.jj))
            waveBar.visibility = View.VISIBLE

            // The bar stays visible for the current item and animates only while the player plays.
            if (PlayerController.get().isPlaying()) {
                waveBar.start()
            } else {
                waveBar.pause()
            }
        } else {
            // Non-current rows reset the colour and hide the bar, because a recycled holder keeps
            // whatever the previous binding set.
            tvSongName.setTextColor(ResourceUtils.getColor(R.color.a1l))
            waveBar.start()
            waveBar.visibility = View.GONE
        }
        // Runs on every bind, so a row scrolled back into view is logged again.
        logShow(model)
    }
}
