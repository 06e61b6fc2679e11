/*
 * Renders a song suggestion row from a Model wrapping an optional LockSuggest. d inflates the row
 * layout, and g casts and forwards to bind, which fills the title, summary and icon. The row and
 * the sing view both report to the same onItemClick and differ only in the from parameter appended
 * to actionUrl: locker_song for the row and locker_song_sing for the sing view.
 */
package com.lorrenia.quasato.locker.component

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.locker.domain.model.LockSuggest

/**
 * @Description 歌曲类型
 */
class SongSuggestComponent(mContext: Context) : LegoComponent<RecyclerView.ViewHolder, SongSuggestComponent.Model>() {

    var listener: SongActionListener? = null

    interface SongActionListener {
        fun onItemClick(url: String?)
    }

    private val context: Context

    init {
        this.context = mContext
    }

    override fun d(group: ViewGroup): RecyclerView.ViewHolder {
        return createViewHolder(group)
    }

    override fun g(holder: RecyclerView.ViewHolder, model: SongSuggestComponent.Model) {
        // The holder must come from d, or the cast throws.
        bind(holder as ViewHolder, model as Model)
    }

    fun createViewHolder(group: ViewGroup): ViewHolder {
        return ViewHolder(
                LayoutInflater.from(group.context).inflate(R.layout.aq2, group, false))
    }

    fun bind(holder: ViewHolder, model: Model) {
        holder.tvTitle.text = model.song?.title
        holder.tvSummary.text = model.song?.text
        GlideHelper.withContext(context)
                .loadString(model.song?.icon)
                .placeholder(R.drawable.cn3)
                .into(holder.ivIcon)
        // Listeners are reset on every bind so a recycled row sends the URL of its current song; a
        // null listener drops the click.
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                listener?.onItemClick(
                        model.song?.actionUrl + "&from=locker_song")
            }
        })
        holder.tvSing.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                listener?.onItemClick(
                        model.song?.actionUrl + "&from=locker_song_sing")
            }
        })
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivIcon: ImageView by bindView(R.id.b2n)
        val tvTitle: TextView by bindView(R.id.dwc)
        val tvSummary: TextView by bindView(R.id.dve)
        val tvSing: TextView by bindView(R.id.dtr)
    }

    /**
     * song may be null; bind then sets null text through safe calls, which leaves the views empty.
     */
    data class Model(val song: LockSuggest?)
}
