/*
 * Binds sync-history rows. Each row shows a circular cover, the song and playlist names, and a
 * status line chosen from detail.status. The click listener is set once in createHolder. At click
 * time it reads the row's current detail from a view tag under R.id.bal, which bindDetail writes
 * on every bind, so a recycled row reports its latest item. The listener is required here.
 */
package com.lorrenia.quasato.youtube.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.common.CommonUtils
import com.lorrenia.quasato.youtube.model.YoutubeSyncDetail

class YoutubeSyncHistoryItemComponent(val clickListener: SyncDetailClickListener) : LegoComponent<YoutubeSyncHistoryItemComponent.ViewHolder, YoutubeSyncDetail>() {

    // The bound item is kept as a view tag so the click listener can read it back.
    private fun readDetail(view: View, key: Int): YoutubeSyncDetail? {
        // Gives null when nothing is tagged under the key, since the nullable cast passes null
        // through.
        return view.getTag(key) as YoutubeSyncDetail?
    }

    override fun d(parent: ViewGroup): ViewHolder {
        return createHolder(parent)
    }

    fun createHolder(parent: ViewGroup): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.acy, parent, false)
        val holder = ViewHolder(itemView)
        // Set once per holder; the detail is looked up when the click happens rather than captured
        // here, because the holder is later rebound to other items.
        holder.itemView.setOnClickListener {
            // If no detail has been tagged yet, the tap is ignored.
            readDetail(it, R.id.bal)?.let { detail ->
                clickListener.onItemClick(detail)
            }
        }
        return holder
    }

    override fun g(holder: ViewHolder, item: YoutubeSyncDetail) {
        bindDetail(holder, item)
    }

    fun bindDetail(holder: ViewHolder, detail: YoutubeSyncDetail) {
        // Written first on every bind; the click listener from createHolder depends on this tag to
        // know the item.
        holder.itemView.setTag(R.id.bal, detail)
        // Loaded with the application context and cropped to a circle; the cn3 drawable shows
        // during loading and on failure.
        GlideHelper.with(CommonUtils.getAppContext()).load(detail.smCover).error(R.drawable.cn3).placeholder(R.drawable.cn3).circleCrop().into(holder.cover)
        holder.title.text = detail.songName
        holder.playlistName.text = detail.playlistName
        // Statuses 0, 1 and 2 each set their own text and leading drawable. For any other value
        // the status view is not touched and keeps what the last bind set.
        when (detail.status) {
            0 -> {
                holder.syncStatus.text = ResourceUtils.getString(R.string.dco)
                holder.syncStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.bmm, 0, 0, 0)
            }
            1 -> {
                holder.syncStatus.text = ResourceUtils.getString(R.string.dcn)
                holder.syncStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.bml, 0, 0, 0)
            }
            2 -> {
                holder.syncStatus.text = ResourceUtils.getString(R.string.dc9)
                holder.syncStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.bmh, 0, 0, 0)
            }
        }
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val cover: ImageView by bindView(R.id.aoa)
        val title: TextView by bindView(R.id.e76)
        val playlistName: TextView by bindView(R.id.e41)
        val syncStatus: TextView by bindView(R.id.e6r)
    }

    interface SyncDetailClickListener {
        fun onItemClick(detail: YoutubeSyncDetail)
    }
}
