/*
 * Renders one song entry in a RecyclerView list: the song name, the owner's avatar, top and delete
 * buttons, and a wave bar that reflects the entry's status. d inflates the row into a ViewHolder.
 * g does a full bind through bindSongInfo, while h passes payload updates to bindPayload, which
 * can redraw only the status views. Clicks and the manage-privilege check are delegated to the
 * SongActionListener given to the constructor. resetViews must run before updateWaveStatus,
 * because the status branches only show views or tint text and rely on the reset to have hidden
 * them first.
 */
package com.lorrenia.ktvlib.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quavarex.lego.LegoComponent
import com.lorrenia.common.view.MusicWaveBar
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.setChangeAlphaWhenPressed
import com.lorrenia.framework.utils.view.setTextColorID
import com.lorrenia.glidesdk.GlideApp
import com.lorrenia.ktvlib.R
import com.lorrenia.quasato.online.smgateway.bean.MultiPlayerSongInfo
import com.lorrenia.quasato.online.smgateway.bean.UserInfo
import com.lorrenia.quasato.user.UserManager2

class MultiPlayerSongInfoComponent(val callback: SongActionListener) :
    LegoComponent<MultiPlayerSongInfoComponent.ViewHolder, MultiPlayerSongInfo>() {

    /**
     * Read once, when the component is built; it is null when there is no current id or the id is
     * not numeric, and a null here compares equal to a missing owner uid in
     * updateDeleteVisibility.
     */
    private val currentUserId = UserManager2.getCurrentUserId()?.toLongOrNull()

    override fun d(parent: ViewGroup): ViewHolder {
        return createViewHolder(parent)
    }

    override fun g(holder: ViewHolder, item: MultiPlayerSongInfo) {
        bindSongInfo(holder, item)
    }

    override fun h(
        holder: ViewHolder,
        item: MultiPlayerSongInfo,
        payloads: MutableList<Any>?
    ) {
        bindPayload(holder, item, payloads)
    }

    private fun createViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.V1, parent, false)
        )
    }

    private fun bindSongInfo(holder: ViewHolder, songInfo: MultiPlayerSongInfo) {
        holder.tvSongName.text = songInfo.songName
        // Listeners are set again on every bind, so a recycled holder reports the item it shows
        // now rather than an earlier one.
        holder.ivDelete.setOnClickListener {
            callback.onDeleteSongClick(songInfo)
        }
        holder.ivTop.setOnClickListener {
            callback.onTopSongClick(songInfo)
        }
        holder.itemView.setOnClickListener {
            callback.onSongInfoClick(songInfo)
        }
        holder.ivDelete.setChangeAlphaWhenPressed()
        holder.ivTop.setChangeAlphaWhenPressed()
        // When profile_image is null or empty, the URL is derived from the owner's uid; if owner
        // itself is null, imageUrl stays null.
        var imageUrl = songInfo.owner?.profile_image
        if (imageUrl.isNullOrEmpty()) {
            imageUrl = songInfo.owner?.uid?.let { UserInfo.getUserProfileByUID(it) }
        }
        // Loading into ivUserAvatar replaces any earlier Glide request on that view, so a recycled
        // row does not show a stale avatar.
        GlideApp.with(holder.itemView)
            .load(imageUrl)
            .placeholder(R.drawable.B2)
            .into(holder.ivUserAvatar)
        resetViews(holder)
        updateWaveStatus(holder, songInfo)
        updateDeleteVisibility(holder, songInfo)
    }

    private fun bindPayload(
        holder: ViewHolder,
        songInfo: MultiPlayerSongInfo,
        payloads: MutableList<Any>?
    ) {
        // With no payloads the call goes to the superclass's h; otherwise only the first payload
        // is checked, and payloads of any other type change nothing.
        if (payloads.isNullOrEmpty()) {
            super.h(holder, songInfo, payloads)
        } else {
            val payload = payloads[0]
            if (payload is WaveRefreshPayload) {
                resetViews(holder)
                // The name text, avatar, listeners and delete button keep their earlier binding on
                // this path.
                updateWaveStatus(holder, songInfo)
            }
        }
    }

    private fun updateWaveStatus(holder: ViewHolder, songInfo: MultiPlayerSongInfo) {
        // For example, status 2 starts the animation, shows the wave container and tints the name
        // with color C; status 1 shows ivTop only when the listener grants privilege. Any value
        // outside 1 to 4 just stops the animation and hides the container.
        when (songInfo.status) {
            1 -> {
                holder.musicWaveBar.stopAnimation()
                holder.vWaveBarContainer.visibility = View.GONE
                if (callback.hasMultiPlayerManagePrivilege()) {
                    holder.ivTop.visibility = View.VISIBLE
                }
            }
            2 -> {
                holder.musicWaveBar.startAnimation()
                holder.vWaveBarContainer.visibility = View.VISIBLE
                holder.tvSongName.setTextColorID(R.color.C)
            }
            3 -> {
                holder.musicWaveBar.pauseAnimation()
                holder.vWaveBarContainer.visibility = View.VISIBLE
                holder.tvSongName.setTextColorID(R.color.C)
            }
            4 -> {
                holder.ivNextPlay.visibility = View.VISIBLE
                holder.musicWaveBar.stopAnimation()
                holder.vWaveBarContainer.visibility = View.GONE
                holder.ivNextPlay.visibility = View.VISIBLE
            }
            else -> {
                holder.musicWaveBar.stopAnimation()
                holder.vWaveBarContainer.visibility = View.GONE
            }
        }
    }

    private fun updateDeleteVisibility(holder: ViewHolder, songInfo: MultiPlayerSongInfo) {
        // For example, a current id of 42 and an owner uid of 42 make delete visible even without
        // privilege.
        if (callback.hasMultiPlayerManagePrivilege() || currentUserId == songInfo.owner?.uid) {
            holder.ivDelete.visibility = View.VISIBLE
        } else {
            holder.ivDelete.visibility = View.GONE
        }
    }

    /**
     * Baseline state that the status branches build on: top and next-play hidden, name in the
     * default color.
     */
    private fun resetViews(holder: ViewHolder) {
        holder.ivTop.visibility = View.GONE
        holder.ivNextPlay.visibility = View.GONE
        holder.tvSongName.setTextColorID(R.color.ktv_B)
    }

    /**
     * Each view is looked up by id through the bindView delegate on first access.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val ivUserAvatar: ImageView by bindView(R.id.S6)
        val tvSongName: TextView by bindView(R.id.Xg)
        val musicWaveBar: MusicWaveBar by bindView(R.id.Ra)
        val vWaveBarContainer: View by bindView(R.id.Yj)
        val ivTop: View by bindView(R.id.M6)
        val ivNextPlay: View by bindView(R.id.L6)
        val ivDelete: View by bindView(R.id.K6)
        val vSongInfoContainer: View by bindView(R.id.Ie)
    }

    /**
     * hasMultiPlayerManagePrivilege is asked again on each bind and each wave refresh, so changes
     * in privilege show up on the next bind.
     */
    interface SongActionListener {

        fun onTopSongClick(songInfo: MultiPlayerSongInfo)
        fun onDeleteSongClick(songInfo: MultiPlayerSongInfo)
        fun onSongInfoClick(songInfo: MultiPlayerSongInfo)
        fun hasMultiPlayerManagePrivilege(): Boolean
    }

    // Partial-update payload: only the play state views are refreshed.
    class WaveRefreshPayload(status: Int)
}
