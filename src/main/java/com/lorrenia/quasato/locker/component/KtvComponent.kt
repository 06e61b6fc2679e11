/*
 * Renders one LockerKtv item as a RecyclerView row for the LegoComponent framework: d inflates the
 * row and wraps it in a ViewHolder, and g casts that holder and passes it to bindData. bindData
 * fills the title, summary, type badge and icon. A click anywhere on the row sends the item's
 * actionUrl to whichever ActionListener is set at that moment.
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
import com.lorrenia.quasato.locker.domain.model.LockerKtv

/**
 * 精彩直播
 */
class KtvComponent(private val context: Context) : LegoComponent<RecyclerView.ViewHolder, LockerKtv>() {

    /**
     * Read when a click happens, not when the row is bound, so changing it later affects rows
     * already on screen; null makes clicks do nothing.
     */
    var clickListener: ActionListener? = null

    override fun d(group: ViewGroup): RecyclerView.ViewHolder {
        return createViewHolder(group)
    }

    override fun g(holder: RecyclerView.ViewHolder, o: LockerKtv) {
        // The cast only succeeds for holders made by createViewHolder; any other holder type
        // throws ClassCastException.
        bindData(holder as ViewHolder, o as LockerKtv)
    }

    fun createViewHolder(parent: ViewGroup): ViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the row gets its layout params.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.apy, parent, false)
        val holder = ViewHolder(view)
        return holder
    }

    fun bindData(holder: ViewHolder, data: LockerKtv) {
        holder.tvTitle.text = data.title
        holder.tvSummary.text = data.text
        // Both fields are resource ids rather than text: setText(int) looks up a string resource,
        // and setBackgroundResource(0) would clear the background.
        holder.tvType.setText(data.typeResId)
        holder.tvType.setBackgroundResource(data.typeBgResId)
        GlideHelper.withContext(context).load(data.icon)
            .placeholder(R.drawable.cn3)
            .into(holder.ivIcon)

        // Set again on every bind so a recycled row reports the URL of the item now bound to it,
        // not the previous one.
        holder.itemView.setOnClickListener {
            clickListener?.onAction(data.actionUrl)
        }
    }

    interface ActionListener {
        fun onAction(url: String?)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivIcon by bindView<ImageView>(R.id.b2n)
        val tvTitle by bindView<TextView>(R.id.dwc)
        val tvSummary by bindView<TextView>(R.id.dve)
        val tvType by bindView<TextView>(R.id.dxp)
    }
}
