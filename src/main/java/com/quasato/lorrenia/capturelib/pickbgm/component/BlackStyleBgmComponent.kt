/*
 * Binds one background-music list row from a BgmComponent.BgmItem and sends its clicks to an
 * optional BgmActionListener. d inflates the row layout into a ViewHolder, and g then fills that
 * holder's views from the item. Every AppMethodBeat.i call has a matching o with the same id, both
 * around g and d and inside each click lambda.
 */
package com.quasato.lorrenia.capturelib.pickbgm.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.quavarex.lego.LegoComponent
import com.quasato.lorrenia.capturelib.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.isContextAlive
import com.lorrenia.glidesdk.GlideHelper

class BlackStyleBgmComponent(val listener: BgmActionListener?) :
    LegoComponent<BlackStyleBgmComponent.ViewHolder, BgmComponent.BgmItem>() {
    /**
     * Holders are reused, so every bind sets each view again. For example, the singer text is
     * cleared when there is no singer, and the listeners are replaced so they capture the current
     * model.
     */
    override fun g(holder: ViewHolder, model: BgmComponent.BgmItem) {
        AppMethodBeat.i(124722)
        holder.songCover.let {
            // The cover load is skipped when the context is not alive. In that case the ImageView
            // keeps whatever image it showed before.
            if (it.context?.isContextAlive == true) {
                GlideHelper.withContext(it.context).load(model.coverImage).withError(ResourceUtils.getDrawable(R.drawable.q0))
                    .withPlaceholder(ResourceUtils.getDrawable(R.drawable.q0))
                    .withBitmapTransform(RoundedCorners(DensityUtils.dpToPx(4f)))
                    .into(it)
            }
        }
        holder.tvSong.apply {
            text = model.song?.title
        }
        // A null or empty singerName clears the text, so a recycled row does not show the previous
        // singer.
        if (!model.singerName.isNullOrEmpty()) {
            holder.tvSinger.apply {
                text = ResourceUtils.formatSinger(model.singerName.orEmpty())
            }
        } else {
            holder.tvSinger.text = ""
        }
        holder.lytUse.apply {
            // selected is nullable, so null counts as not selected. For example, canUse=false with
            // selected=null gives GONE, and canUse=false with selected=true gives VISIBLE.
            visibility =
                if (model.canUse || model.selected == true) View.VISIBLE else View.GONE
        }
        holder.ivPlay.let {
            it.setImageResource(
                if (model.playing) {
                    R.drawable.h
                } else {
                    R.drawable.g
                }
            )
        }
        // The label depends only on selected being exactly true. A selected value of null or false
        // gives the same label.
        holder.tvSingUse.text = ResourceUtils.getString(if (model.selected == true) R.string.capture_c0 else R.string.capture_k)
        // When listener is null, these clicks do nothing.
        holder.tvSingUse.setOnClickListener {
            AppMethodBeat.i(124707)
            listener?.onBgmUseClick(model)
            AppMethodBeat.o(124707)
        }
        holder.tvVideo.setOnClickListener {
            AppMethodBeat.i(124711)
            listener?.showVideosPage(model)
            AppMethodBeat.o(124711)
        }
        holder.itemView.setOnClickListener {
            AppMethodBeat.i(124710)
            listener?.onItemClick(model)
            AppMethodBeat.o(124710)
        }
        AppMethodBeat.o(124722)
    }

    /**
     * The view is inflated with attachToRoot false because the RecyclerView attaches item views
     * itself.
     */
    override fun d(parent: ViewGroup): ViewHolder {
        AppMethodBeat.i(124728)
        val viewHolder = ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.h, parent, false))
        AppMethodBeat.o(124728)
        return viewHolder
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val songCover: ImageView by bindView(R.id.q0)
        val tvSinger: TextView by bindView(R.id.O2)
        val tvVideo: TextView by bindView(R.id.A2)
        val tvSingUse: TextView by bindView(R.id.N2)
        val tvSong: TextView by bindView(R.id.P2)
        val ivPlay: ImageView by bindView(R.id.G)
        val lytUse: View by bindView(R.id.h1)
    }

    /**
     * This component always passes the bound, non-null model, even though the parameters are
     * nullable.
     */
    interface BgmActionListener {
        fun onBgmUseClick(item: BgmComponent.BgmItem?)
        fun showVideosPage(bgm: BgmComponent.BgmItem?)
        fun onItemClick(item: BgmComponent.BgmItem?)
    }
}
