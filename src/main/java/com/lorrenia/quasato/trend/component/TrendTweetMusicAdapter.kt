/*
 * Renders a playlist as a music-post card. bindMusic sets text, counts, colors and visibility,
 * then wires clicks. Some clicks open the playlist detail or profile screen directly; like, share
 * and comment go to the optional MusicActionListener. The like click only animates the heart from
 * the model's current isLike and leaves any state change to the listener. bindItem routes to
 * bindPayload, which is empty, so all display work happens in g.
 */
package com.lorrenia.quasato.trend.component

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.lorrenia.common.view.recyclerview.trace.TraceBindComponent
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.framework.utils.view.integerToDisplayString
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil
import com.lorrenia.quasato.playlist.PlayListDetailActivity
import com.lorrenia.quasato.playlist.model.PlayListDetailModel
import com.lorrenia.quasato.trend.bean.TrendTweetMusicAudioViewModel
import com.lorrenia.quasato.trend.viewholder.TrendTweetMusicViewHolder
import com.lorrenia.quasato.view.animView.HeartView

class TrendTweetMusicAdapter(val actionListener: MusicActionListener?) : TraceBindComponent<RecyclerView.ViewHolder, TrendTweetMusicAdapter.TrendPlayListViewModel>() {

    /**
     * Wraps a PlayListDetailModel in the audio view-model type so the shared tweet music holder
     * can bind it. model.user, read for comments, comes from that parent type.
     */
    class TrendPlayListViewModel(val playList: PlayListDetailModel) : TrendTweetMusicAudioViewModel()


    interface MusicActionListener {
        fun onLikeClick(adapter: TrendTweetMusicAdapter, holder: TrendTweetMusicViewHolder, model: TrendPlayListViewModel)
        fun onShareClick(playList: PlayListDetailModel)
        fun onCommentClick(playListId: Long, userId: String?)
    }

    override fun d(parent: ViewGroup): RecyclerView.ViewHolder {
        return createMusicHolder(parent)
    }

    override fun g(holder: RecyclerView.ViewHolder, model: TrendPlayListViewModel) {
        // The holder cast relies on d having built a TrendTweetMusicViewHolder.
        bindMusic(holder as TrendTweetMusicViewHolder, model as TrendPlayListViewModel)
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, model: TrendPlayListViewModel) {
        bindPayload(holder as TrendTweetMusicViewHolder, model as TrendPlayListViewModel)
    }

    fun createMusicHolder(parent: ViewGroup): TrendTweetMusicViewHolder {
        return TrendTweetMusicViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.aca, parent, false), false, null)
    }

    fun bindMusic(holder: TrendTweetMusicViewHolder, model: TrendPlayListViewModel) {
        // Shared holder binding runs first. Every view set below overrides whatever bindData put
        // there.
        holder.bindData(model)

        val desc = model.playList.desc
        // A null description hides the row. Any non-null one is shown in color e4.
        if (desc != null) {
            holder.txtRecordingDesc.text = desc
            holder.txtRecordingDesc.setTextColor(ResourceUtils.getColor(R.color.e4))
            holder.txtRecordingDesc.visibility = View.VISIBLE
        } else {
            holder.txtRecordingDesc.visibility = View.GONE
        }
        holder.txtPlayNum.text = StringUtils.formatCount(model.playList.playTotal)
        holder.txtPlayNum.setCompoundDrawablesWithIntrinsicBounds(R.drawable.b_z, 0, 0, 0)
        // The 4 dp gap between the play icon and the count is converted to pixels for the current
        // screen density.
        holder.txtPlayNum.compoundDrawablePadding = ResourceUtils.dpToPx(4)

        holder.ivRecordingCover.setBackgroundResource(R.drawable.a93)
        // The color 0 is fully transparent, which clears any background bindData gave this row.
        holder.llTrendFunction.setBackgroundColor(0)
        holder.llTrendFunction.visibility = View.VISIBLE

        // Listeners are replaced on every bind, so each one captures the model currently shown.
        holder.lyShare.setOnClickListener {
            actionListener?.onShareClick(model.playList)
        }
        holder.lyComment.setOnClickListener { v ->
            actionListener?.onCommentClick(model.playList.playListId, model.user?.userID)
        }
        holder.lyLike.setOnClickListener {
            // The heart animates to the opposite of isLike, but the model is not changed here. The
            // listener must update isLike and the counts, or the next bind restores the old look.
            if (!model.playList.isLike) {
                holder.heartView.setLike(HeartView.HeartState.LIKE, true)
            } else {
                holder.heartView.setLike(HeartView.HeartState.UNLIKE, true)
            }
            // Inside this lambda, this refers to the adapter, which the listener receives with the
            // holder and model.
            actionListener?.onLikeClick(this, holder, model)
        }

        holder.itemView.setOnClickListener {
            PlayListDetailActivity.start(it.context, model.playList.playListId)
        }
        // This child view has its own listener, so it takes the tap instead of the row. It opens
        // the same screen with autoPlay set to true.
        holder.itemView.findViewById<View>(R.id.bbw).setOnClickListener {
            PlayListDetailActivity.start(it.context, model.playList.playListId, autoPlay = true)
        }

        holder.itemView.findViewById<View>(R.id.bbw).setBackgroundResource(R.drawable.a93)
        holder.itemView.findViewById<View>(R.id.be0).setOnClickListener {
            // userID is null when the playlist has no author. The log bean is built with empty
            // fields and 0.
            ActivityJumpUtil.openProfileWithLog(it.context, model.playList.author?.userID, LogRecordBean("", "", 0))
        }

        // The heart is set without animation (false) to match the stored state, so a recycled row
        // never shows the previous row's heart or like color.
        if (model.playList.isLike) {
            holder.heartView.setLike(HeartView.HeartState.LIKE, false)
            holder.txtLikeNum.setTextColor(ResourceUtils.getColor(R.color.jj))
        } else {
            holder.heartView.setLike(HeartView.HeartState.UNLIKE, false)
            holder.txtLikeNum.setTextColor(Color.parseColor("#cc9197A3"))
        }
        // The ?: "" fallback covers a null result from integerToDisplayString. The same applies to
        // the comment and share counts below.
        holder.txtLikeNum.text = model.playList.likeNum.integerToDisplayString() ?: ""
        holder.lyComment.visibility = View.VISIBLE
        holder.lyComment.isEnabled = true
        holder.tvCommentNum.text = model.playList.commentNum.integerToDisplayString() ?: ""
        holder.tvShareNum.text = model.playList.shareNum.integerToDisplayString() ?: ""

        // These hide sections of the shared holder layout that playlist cards do not use. They
        // also clear any visibility a recycled holder carried from another card.
        holder.lytJoin.visibility = View.GONE
        holder.lyForYou.visibility = View.GONE
        holder.lytProfilePin.visibility = View.GONE
        holder.lytSymbol.visibility = View.GONE
        holder.lytFamilyMomentPin.visibility = View.GONE
        holder.tvGift.visibility = View.GONE
        holder.vGift.visibility = View.GONE
    }

    /**
     * Empty, so calls through bindItem leave the views as the last bindMusic set them.
     */
    fun bindPayload(holder: TrendTweetMusicViewHolder, model: TrendPlayListViewModel) {

    }


}
