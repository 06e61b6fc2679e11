/*
 * Renders one row of a multi-person song request list in a RecyclerView: d inflates the row and
 * wraps it in ViewHolder, and g casts the item to Model and fills that holder through bindHolder.
 * bindHolder derives several parts of the row: the seat label, avatar, names, progress ring and
 * singing wave. For founder, co-founder or admin viewers it also sets up the select and delete
 * buttons, whose clicks pass the row id to Interaction. Model can be built straight from a
 * SeatSongItem.
 */
package com.lorrenia.ktvlib.component

import com.lorrenia.quasato.online.announcement.setUserAvatar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.lorrenia.common.view.MusicWaveBar
import com.lorrenia.common.view.avatar.BadgeAvatarView
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.fragment.UserInfoAdvanceFragment
import com.lorrenia.quasato.general.view.RoundProgressBar
import com.lorrenia.quasato.online.cache.UserInfoCache
import com.lorrenia.quasato.online.smgateway.bean.multichat.SeatItem
import com.lorrenia.quasato.online.smgateway.bean.multichat.SeatSongItem

/**
 * 多人点歌条目
 *
 * @param granted 身份判断
 * @param interaction 操作事件
 */
class MultiVoiceSingComponent(private val granted: UserInfoAdvanceFragment.UserInfoActionListener, private val interaction: Interaction) : LegoComponent<RecyclerView.ViewHolder, Any>() {

    override fun d(group: ViewGroup): RecyclerView.ViewHolder {
        return createHolder(group)
    }

    /**
     * Throws ClassCastException if the holder was not made by createHolder or the item is not a
     * Model.
     */
    override fun g(holder: RecyclerView.ViewHolder, o: Any) {
        bindHolder(holder as ViewHolder, o as Model)
    }

    fun createHolder(parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.c2, parent, false)
        return ViewHolder(view)
    }

    fun bindHolder(holder: ViewHolder, model: Model) {
        val index = SeatItem.id2Index(model.seatId)
        // Seat index 0 gets a fixed string, and any other index is formatted into R.string.A9.
        if (index == 0) {
            holder.txtIndex.text = ResourceUtils.getString(R.string.H8)
        } else {
            holder.txtIndex.text = ResourceUtils.formatString(R.string.A9, index)
        }
        val info = UserInfoCache.getInstance().getOrCreateUserInfo(model.userId, model.userName)
        holder.avtAvatar.setUserAvatar(info)
        holder.txtUsername.text = model.userName
        holder.txtSongname.text = model.songName
        // Progress -1 and anything 100 or above hide the ring, while other values show it,
        // including negatives other than -1. The second argument of updateProgress is true only
        // when the ring already shows a nonzero value below the new one: ring at 30 and model at
        // 60 gives true, ring at 0 or 80 gives false.
        if (model.progress == -1) {
            holder.rpbProgress.visibility = View.GONE
        } else if (model.progress < 100) {
            holder.rpbProgress.visibility = View.VISIBLE
            holder.rpbProgress.updateProgress(model.progress, holder.rpbProgress.progress != 0 && holder.rpbProgress.progress < model.progress)
        } else {
            holder.rpbProgress.visibility = View.GONE
        }
        // Both branches run on every bind, so a recycled holder never keeps the previous row's
        // wave state.
        if (model.singing) {
            holder.csmSinging.startWave()
        } else {
            holder.csmSinging.stopWave()
        }
        if (granted.isFounder() || granted.isCoFounder() || granted.isAdmin()) {
            holder.rpbProgress.setBackgroundResource(R.drawable.ktv_C)
            // Select and delete appear only for a row that is not singing and whose progress is
            // exactly -1 or 100. Progress 120 hides the ring but still hides the buttons.
            if ((model.progress == -1 || model.progress == 100) && !model.singing) {
                holder.imbSelect.visibility = View.VISIBLE
                holder.imbDelete.visibility = View.VISIBLE
            } else {
                holder.imbSelect.visibility = View.GONE
                holder.imbDelete.visibility = View.GONE
            }
            // Listeners are set even when the buttons are hidden, and they capture model.id, which
            // is the singId when the Model was built from SeatSongItem.
            holder.imbSelect.setOnClickListener { interaction.onSelectClick(model.id) }
            holder.imbDelete.setOnClickListener { interaction.onDeleteClick(model.id) }
        } else {
            holder.rpbProgress.background = null
            holder.imbSelect.visibility = View.GONE
            holder.imbDelete.visibility = View.GONE
        }
    }

    /**
     * progress and singing are var, so the same Model can be changed and bound again.
     */
    data class Model(
        val id: Int,
        val seatId: Int,
        val userId: Long,
        val userName: String?,
        val songName: String,
        var progress: Int,
        var singing: Boolean
    ) {
        /**
         * A null song name becomes an empty string. Singing is true only for status 2.
         */
        constructor(item: SeatSongItem, progress: Int) : this(
            item.singId,
            item.seatId,
            item.userId,
            item.userName,
            item.songName ?: "",
            progress,
            item.status == 2
        )
    }

    /**
     * 已点列表相关事件
     */
    interface Interaction {

        fun onSelectClick(singId: Int)

        /**
         * 删除
         */
        fun onDeleteClick(singId: Int)
    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val txtIndex by bindView<TextView>(R.id.Vh)
        val avtAvatar by bindView<BadgeAvatarView>(R.id.u)
        val txtUsername by bindView<TextView>(R.id.ej)
        val txtSongname by bindView<TextView>(R.id.Ri)
        val rpbProgress by bindView<RoundProgressBar>(R.id.Xd)
        val csmSinging by bindView<MusicWaveBar>(R.id.E1)
        val imbSelect by bindView<ImageButton>(R.id.h4)
        val imbDelete by bindView<ImageButton>(R.id.Y3)
    }
}
