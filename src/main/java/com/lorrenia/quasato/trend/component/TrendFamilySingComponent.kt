/*
 * Shows a family-sing card as a rounded avatar image with a title and subtitle, and opens the
 * card's link when the row is tapped. d builds the holder straight from the parent group, and g
 * casts it and forwards to bindSingHolder. Nothing is kept between binds except the click
 * listener, which holds the card.
 */
package com.lorrenia.quasato.trend.component

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.trend.bean.FamilySingItemCard
import com.lorrenia.quasato.trend.viewholder.TrendFamilySingHolder

class TrendFamilySingComponent(name: String?) : com.quavarex.lego.LegoComponent<RecyclerView.ViewHolder, FamilySingItemCard>() {

    override fun d(group: ViewGroup): RecyclerView.ViewHolder = createSingHolder(group)

    override fun g(holder: RecyclerView.ViewHolder, model: FamilySingItemCard) {
        // The cast only succeeds for holders built by createSingHolder; any other holder type
        // throws ClassCastException.
        bindSingHolder(holder as TrendFamilySingHolder, model)
    }

    fun createSingHolder(group: ViewGroup): TrendFamilySingHolder {
        return TrendFamilySingHolder(group)
    }

    fun bindSingHolder(holder: TrendFamilySingHolder, card: FamilySingItemCard) {
        // The avatar loads with the avatar view's own context, and its corners are rounded by 3dp
        // converted to pixels.
        GlideHelper.withContext(holder.ivAvatar.context)
            .load(card.icon)
            .transform(
                com.bumptech.glide.load.resource.bitmap.RoundedCorners(
                    com.lorrenia.framework.utils.DensityUtils.dpToPx(3f)
                )
            )
            .into(holder.ivAvatar)
        holder.tvTitle.text = card.title
        holder.tvDesc.text = card.titleSub
        // A new listener is set on every bind, so a recycled row opens the link of the card it now
        // shows, not an earlier one.
        holder.itemView.setOnClickListener(FamilySingClickListener(card))
    }

    /**
     * Keeps the card it was built with and passes card.link and the clicked view's context to
     * LinkRouter.openRoute.
     */
    private class FamilySingClickListener(private val card: FamilySingItemCard) : View.OnClickListener {
        override fun onClick(view: View) {
            LinkRouter.openRoute(view.context, card.link)
        }
    }
}
