/*
 * Renders banner rows for an honor-events list through LegoComponent: d inflates a row and g binds
 * a BannerBean to it. Binding loads the banner image with Glide, picks a status icon and sets the
 * title. It also sends taps to the banner's url through LinkRouter. Click and show events are
 * logged under pageName, each carrying the banner id and its list position.
 */
package com.lorrenia.quasato.party.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.general.bean.BannerBean

class PartyHonorEventComponent(private val pageName: String?) : LegoComponent<PartyHonorEventComponent.ViewHolder, BannerBean>() {
    private fun openBanner(view: View, bean: BannerBean, position: Int) {
        LinkRouter.openRoute(view.context, bean.url)
        val map = hashMapOf<String, Any>("events_id" to bean.id, "index" to position)
        AppEventLogger.getInstance().trackClick(pageName, "banner", null, map)
    }

    override fun g(holder: ViewHolder, item: BannerBean) {
        bindHolder(holder, item)
    }

    override fun d(parent: ViewGroup): ViewHolder {
        return createHolder(parent)
    }

    fun createHolder(parent: ViewGroup): ViewHolder {
        // Inflates without attaching to the parent, leaving RecyclerView to attach the row itself.
        val root = LayoutInflater.from(parent.context).inflate(R.layout.app_a0w, parent, false)
        return ViewHolder(root)
    }

    fun bindHolder(holder: ViewHolder, item: BannerBean) {
        GlideHelper.withContext(holder.itemView.context).load(item.bannerImage).into(holder.icon)
        // Status 0 selects one drawable, and every other value selects the other.
        holder.status.setImageResource(if (item.status == 0) R.drawable.btc else R.drawable.b2f)
        holder.title.text = item.title

        holder.itemView.setOnClickListener {
            // The position is read at tap time, so it reflects moves after binding; it can be
            // RecyclerView.NO_POSITION if the row is no longer bound.
            openBanner(it, item, holder.adapterPosition)
        }

        // The isShow flag on the bean makes the show event fire once per bean instance, even when
        // the row is rebound after scrolling.
        if (!item.isShow) {
            val map = hashMapOf<String, Any>("events_id" to item.id, "index" to holder.adapterPosition)
            AppEventLogger.getInstance().trackShow(pageName, "banner", null, map)
            item.isShow = true
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView by bindView(R.id.apb)
        val status: ImageView by bindView(R.id.aro)
        val title: TextView by bindView(R.id.e76)
    }
}
