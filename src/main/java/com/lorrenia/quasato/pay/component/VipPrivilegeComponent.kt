/*
 * Renders VIP privilege cards in a list through the LegoComponent hooks. d inflates a
 * VipPrivilegeViewHolder and g casts the holder and item and hands them to bindPrivilege. Binding
 * loads the icon, sets the title, toggles the overlay panel, attaches a click handler and decides
 * whether the label marker shows. A click reports an event chosen by the item's level, then opens
 * the card's URL.
 */
package com.lorrenia.quasato.pay.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.pay.bean.VipLevelInfoBean
import com.lorrenia.quasato.user.UserManager2

class VipPrivilegeComponent : LegoComponent<RecyclerView.ViewHolder, VipLevelInfoBean.VipPrivilege>() {

    /**
     * Delegates to inflateHolder, so every holder this component creates is a
     * VipPrivilegeViewHolder, which g relies on.
     */
    override fun d(group: ViewGroup): RecyclerView.ViewHolder {
        AppMethodBeat.i(54025)
        val viewHolder = inflateHolder(group)
        AppMethodBeat.o(54025)
        return viewHolder
    }

    /**
     * The cast throws ClassCastException if given a holder that d did not create.
     */
    override fun g(viewHolder: RecyclerView.ViewHolder, data: VipLevelInfoBean.VipPrivilege) {
        AppMethodBeat.i(54033)
        bindPrivilege(viewHolder as VipPrivilegeViewHolder, data as VipLevelInfoBean.VipPrivilege)
        AppMethodBeat.o(54033)
    }


    fun inflateHolder(group: ViewGroup): VipPrivilegeViewHolder {
        AppMethodBeat.i(54024)
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // passed only for layout params.
        val view = LayoutInflater.from(group.context).inflate(R.layout.azo, group, false)
        val holder = VipPrivilegeViewHolder(view)
        AppMethodBeat.o(54024)
        return holder
    }

    fun bindPrivilege(viewHolder: VipPrivilegeViewHolder, item: VipLevelInfoBean.VipPrivilege) {
        AppMethodBeat.i(54031)
        GlideHelper
            .withContext(viewHolder.itemView.context)
            .load(item.imageUrl)
            .centerCrop().dontAnimate().into(viewHolder.ivIcon)
        // A null title shows as empty text, not the previous row's title.
        viewHolder.tvName.text = item.title ?: ""
        if (item.itemIsNeedLight) {
            viewHolder.translatePanel.visibility = View.GONE
        } else {
            viewHolder.translatePanel.visibility = View.VISIBLE
        }
        val cardClickUrl = item.cardClickUrl
        // Holders are recycled, so the listener is cleared when there is no URL; otherwise a click
        // would open a previous item's link.
        if (cardClickUrl != null) {
            viewHolder.itemLayout.setOnClickListener(CardClickListener(cardClickUrl, viewHolder, item))
        } else {
            viewHolder.itemLayout.setOnClickListener(null)
        }
        // Every branch sets the marker's visibility, so a recycled holder never keeps stale state.
        // VIP users never see it. For non-VIP users it shows only when label is non-null and level
        // exceeds 1, e.g. level 2 shows the label while level 1 or a null level hides it.
        if (UserManager2.isVip()) {
            viewHolder.itemMarker.visibility = View.GONE
        } else {
            item.label?.let { label ->
                item.level?.let { level ->
                    if (level > 1) {
                        viewHolder.itemMarker.visibility = View.VISIBLE
                        viewHolder.tvMaker.text = label
                    } else {
                        viewHolder.itemMarker.visibility = View.GONE
                    }
                } ?: run { viewHolder.itemMarker.visibility = View.GONE }
            } ?: run { viewHolder.itemMarker.visibility = View.GONE }
        }
        AppMethodBeat.o(54031)
    }

    class VipPrivilegeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            AppMethodBeat.i(54039)
        }

        val ivIcon by bindView<ImageView>(R.id.aus)
        val tvName by bindView<TextView>(R.id.dmb)
        val itemLayout by bindView<RelativeLayout>(R.id.auw)
        val itemMarker by bindView<FrameLayout>(R.id.auz)
        val tvMaker by bindView<TextView>(R.id.dla)
        val translatePanel by bindView<View>(R.id.d9p)

        init {
            AppMethodBeat.o(54039)
        }
    }

    /**
     * Captures the URL, holder and item at bind time; a rebind replaces this listener with a new
     * one.
     */
    private class CardClickListener(
        private val url: String,
        private val viewHolder: VipPrivilegeViewHolder,
        private val item: VipLevelInfoBean.VipPrivilege,
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            AppMethodBeat.i(54035)
            // A null level counts as 0, so it reports vip_recharge; level 2 reports
            // already_recharge with vip_level 2.
            if ((item.level ?: 0) > 0) {
                AppEventLogger.getInstance().reportEvent("already_recharge", "click", item.title, null, HashMap<String, Any>().apply {
                    this["vip_level"] = item.level ?: ""
                })
            } else {
                AppEventLogger.getInstance().reportEvent("vip_recharge", "click", item.title, null, null)
            }
            // Navigation happens after the event is reported, using the row's context.
            LinkRouter.openUrl(viewHolder.itemView.context, url)
            AppMethodBeat.o(54035)
        }
    }

}
