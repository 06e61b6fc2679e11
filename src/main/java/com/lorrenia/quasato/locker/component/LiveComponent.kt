/*
 * Renders one LockerLive item as a RecyclerView row using the same layout and view ids as
 * KtvComponent. d builds the holder, and g casts it and calls bindData, which fills the texts,
 * type badge and icon. bindData also sets a row click that forwards actionUrl to the current
 * listener.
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
import com.lorrenia.quasato.locker.domain.model.LockerLive

/**
 * 精彩直播
 */
class LiveComponent(private val context: Context) : LegoComponent<RecyclerView.ViewHolder, LockerLive>() {

    /**
     * Checked only when the row is tapped; assigning it after binding still takes effect, and null
     * drops the click.
     */
    var clickListener: ActionListener? = null

    override fun d(group: ViewGroup): RecyclerView.ViewHolder {
        return createViewHolder(group)
    }

    override fun g(holder: RecyclerView.ViewHolder, o: LockerLive) {
        // Throws ClassCastException for a holder not created by createViewHolder.
        bindData(holder as ViewHolder, o as LockerLive)
    }

    fun createViewHolder(parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.apy, parent, false)
        val holder = ViewHolder(view)
        return holder
    }

    fun bindData(holder: ViewHolder, data: LockerLive) {
        holder.tvTitle.text = data.title
        holder.tvSummary.text = data.text
        // typeResId must be a valid string resource id or setText(int) throws; typeBgResId of 0
        // clears the background.
        holder.tvType.setText(data.typeResId)
        holder.tvType.setBackgroundResource(data.typeBgResId)
        // Each bind starts a fresh load into the recycled ImageView, showing cn3 until the image
        // arrives.
        GlideHelper.withContext(context).load(data.icon)
            .placeholder(R.drawable.cn3)
            .into(holder.ivIcon)

        // The lambda captures this bind's data, so a recycled row always reports its current
        // item's URL.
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
