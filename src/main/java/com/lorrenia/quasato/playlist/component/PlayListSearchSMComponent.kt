/*
 * Binds one search-result row for a recording: its name, an optional likes line, a cover image, a
 * play-state icon and an add-to-playlist control. SearchItemModel reads a nullable Recordings, or
 * the one carried by a TweetBean, into display fields once, when it is built. onBindViewHolder
 * reads only those fields. Cover and add taps go to the optional listener, and a tap on the row
 * opens a play deep link. bindItem is empty, so all the binding work happens in onBindViewHolder.
 */
package com.lorrenia.quasato.playlist.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.horadrim.android.sargam.R
import com.lorrenia.common.view.recyclerview.trace.TraceBindComponent
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.integerToDisplayString
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.general.bean.Recordings
import com.lorrenia.quasato.general.bean.tweet.TweetBean
import com.lorrenia.quasato.player.PlayerController
import com.lorrenia.quasato.player.playlist.PlayMode

/**
 * 搜索结果体
 */
class PlayListSearchSMComponent(private val listener: RecordingActionListener?) : TraceBindComponent<PlayListSearchSMComponent.ViewHolder, PlayListSearchSMComponent.SearchItemModel>() {
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.a82, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, model: SearchItemModel) {
        holder.tvName.text = model.songName
        // The likes line shows only when likesText is non-null and not empty; otherwise it is set
        // to GONE, which also hides it on a recycled row.
        model.likesText?.takeIf { it.isNotEmpty() }?.let {
            holder.tvCount.visibility = View.VISIBLE
            holder.tvCount.text = ResourceUtils.getFormatString(R.string.c0l, it)
        } ?: kotlin.run {
            holder.tvCount.visibility = View.GONE
        }
        // A cover tap is ignored when the model has no Recordings, which is why onCoverClick can
        // take a non-null argument.
        holder.ivCover.setOnClickListener {
            val recording = model.recordings ?: return@setOnClickListener
            listener?.onCoverClick(recording)
        }
        // One icon is used only when this row's recording is the current media and the player is
        // playing; both other cases set the second icon, so a recycled row never keeps a stale
        // state.
        if (PlayMode.getCurrentMedia()?.isSame(model.recordings?.recording?.id
                ?: "") == true) {
            if (PlayerController.get().isPlaying()) {
                holder.ivPlayStatus.setImageResource(R.drawable.bx_)
            } else {
                holder.ivPlayStatus.setImageResource(R.drawable.bxi)
            }
        } else {
            holder.ivPlayStatus.setImageResource(R.drawable.bxi)
        }
        // The deep link is built from recordingId and smId as they stand, and either one may be
        // null.
        holder.itemView.setOnClickListener {
            val context = it.context
            LinkRouter.openUrl(context, DeepLinkUtils.getPlayRecordingUrl(model.recordingId, model.smId))
        }
        GlideHelper.withContext(holder.ivCover.context).load(model.coverUrl).placeholder(R.drawable.cn3).into(holder.ivCover)
        // Unlike the cover tap, this passes recordings even when it is null.
        holder.llAdd.setOnClickListener {
            listener?.onAddClick(model.recordings)
        }
        // inPlaylist picks the label and its colour, and it disables llAdd, so a recording already
        // in the playlist cannot be added again from this row.
        holder.btnAdd.text = ResourceUtils.getString(if (model.inPlaylist) R.string.c1t else R.string.c1n)
        holder.btnAdd.setTextColor(ResourceUtils.getColor(if (model.inPlaylist) R.color.du else R.color.a30))
        holder.llAdd.isEnabled = !model.inPlaylist
    }

    override fun bindItem(holder: ViewHolder, model: SearchItemModel) {
    }

    class ViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
        val tvName: TextView by bindView(R.id.dom)
        val tvCount: TextView by bindView(R.id.doj)
        val ivCover: ImageView by bindView(R.id.b5s)
        val btnAdd: TextView by bindView(R.id.ly)
        val llAdd: View by bindView(R.id.bm4)
        val ivPlayStatus: ImageView by bindView(R.id.b5v)
    }


    /**
     * Values are copied once at construction, so later changes to the Recordings do not reach the
     * row; inPlaylist is the only field a caller can change before a rebind.
     */
    class SearchItemModel(recordings: Recordings?) {
        constructor(bean: TweetBean?) : this(bean?.recoding)

        val coverUrl: String? = recordings?.recording?.cover_image
        val smId: String? = recordings?.recording?.smId
        val songName: String? = recordings?.songName
        val likesText: String? = recordings?.recording?.let { it.likes.integerToDisplayString() }
        val recordingId: String? = recordings?.getRecording()?.id
        /**
         * A missing recording counts as not in the playlist, which leaves the add control enabled.
         */
        var inPlaylist: Boolean = recordings?.recording?.inPlaylist ?: false
        val recordings: Recordings? = recordings
    }


    interface RecordingActionListener {
        fun onAddClick(recording: Recordings?)
        fun onCoverClick(recording: Recordings)
    }
}
