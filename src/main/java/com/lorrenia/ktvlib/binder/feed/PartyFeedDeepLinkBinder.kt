/*
 * Binds a deep-link feed card made of a description text and a cover image, loaded through Glide
 * with a placeholder and rounded corners. Tapping anywhere on the card opens the bean's link
 * through LinkRouter. createViewHolder inflates the card layout and bindView fills it, setting a
 * fresh click listener each time so a recycled card always opens the link of the bean it currently
 * shows.
 */
package com.lorrenia.ktvlib.binder.feed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.request.RequestOptions
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.ktvlib.R
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder
import com.lorrenia.quasato.ktv.bean.feed.PartyFeedDeeplinkBean
import com.lorrenia.quasato.online.announcement.RoundCornerTransformation

/**
 * Deep link
 */
class PartyFeedDeepLinkBinder : ItemViewBinder<PartyFeedDeeplinkBean, PartyFeedDeepLinkBinder.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val desc: TextView by bindView(R.id.M1)
        val cover: ImageView by bindView(R.id.x1)

        init {
            AppMethodBeat.i(148738)
            AppMethodBeat.o(148738)
        }
    }

    override fun bindView(holder: ViewHolder, partyFeedDeeplinkBean: PartyFeedDeeplinkBean) {
        AppMethodBeat.i(148760)
        bindItem(holder, partyFeedDeeplinkBean)
        AppMethodBeat.o(148760)
    }

    override fun createViewHolder(layoutInflater: LayoutInflater, viewGroup: ViewGroup): ViewHolder {
        AppMethodBeat.i(148752)
        val viewHolder = inflateHolder(layoutInflater, viewGroup)
        AppMethodBeat.o(148752)
        return viewHolder
    }

    /**
     * Holds the holder and bean of one bind; the context is read from the item view at click time
     * rather than stored.
     */
    private class DeepLinkClickListener(
        private val viewHolder: ViewHolder,
        private val item: PartyFeedDeeplinkBean
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            AppMethodBeat.i(148739)
            val context: Context = viewHolder.itemView.context
            LinkRouter.openUrl(context, item.link)
            AppMethodBeat.o(148739)
        }
    }

    private fun setClickListener(holder: ViewHolder, item: PartyFeedDeeplinkBean) {
        AppMethodBeat.i(148762)
        // Replaces any listener left from an earlier bind of this recycled view.
        holder.itemView.setOnClickListener(DeepLinkClickListener(holder, item))
        AppMethodBeat.o(148762)
    }

    protected fun bindItem(viewHolder: ViewHolder, item: PartyFeedDeeplinkBean) {
        AppMethodBeat.i(148759)
        setClickListener(viewHolder, item)
        viewHolder.desc.text = item.desc
        // One dimension resource drives both corner arguments of RoundCornerTransformation, so
        // changing it changes the rounding in both directions.
        val dimension = ResourceUtils.getDimension(R.dimen.C)
        // The placeholder shows until the image arrives, and loading into the same ImageView on a
        // later bind replaces the earlier Glide request for that view.
        GlideHelper.withContext(viewHolder.itemView.context).load(item.imgUrl).placeholder(R.drawable.n2)
            .apply(RequestOptions.bitmapTransform(RoundCornerTransformation(dimension, dimension)))
            .into(viewHolder.cover)
        AppMethodBeat.o(148759)
    }

    protected fun inflateHolder(layoutInflater: LayoutInflater, viewGroup: ViewGroup): ViewHolder {
        AppMethodBeat.i(148748)
        val view = layoutInflater.inflate(R.layout.n2, viewGroup, false)
        val viewHolder = ViewHolder(view)
        AppMethodBeat.o(148748)
        return viewHolder
    }
}
