/*
 * Renders a LockerMessage as a RecyclerView row: d inflates the row into a ViewHolder, and g casts
 * and forwards to bind, which fills the texts, loads a circular icon and wires the row click so it
 * passes actionUrl to the current MessageActionListener.
 */
package com.lorrenia.quasato.locker.component

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.locker.domain.model.LockerMessage

/**
 * @Description 消息列表类型
 */
class MessageComponent(mContext: Context) : LegoComponent<RecyclerView.ViewHolder, LockerMessage>() {

    /**
     * Read when a click happens, not at bind time, so a listener set later still gets clicks;
     * while it is null, clicks are dropped.
     */
    var listener: MessageActionListener? = null

    interface MessageActionListener {
        fun onAction(url: String?)
    }

    private val context: Context

    init {
        this.context = mContext
    }

    override fun d(group: ViewGroup): RecyclerView.ViewHolder {
        return createViewHolder(group)
    }

    override fun g(holder: RecyclerView.ViewHolder, model: LockerMessage) {
        // The holder must come from d; any other ViewHolder type makes the cast throw.
        bind(holder as ViewHolder, model as LockerMessage)
    }

    fun createViewHolder(group: ViewGroup): ViewHolder {
        // attachToRoot is false because RecyclerView adds the row view to its parent itself.
        return ViewHolder(
                LayoutInflater.from(group.context).inflate(R.layout.apz, group, false))
    }

    fun bind(holder: ViewHolder, model: LockerMessage) {
        holder.tvTitle.text = model.title
        holder.tvSummary.text = model.text
        holder.tvCount.text = model.unreadDescription

        // The placeholder shows while the icon loads, and CircleCrop cuts the loaded image to a
        // circle.
        GlideHelper.withContext(context)
                .loadString(model.icon)
                .placeholder(R.drawable.cmm)
                .transform(CircleCrop())
                .dontAnimate()
                .into(holder.ivIcon)

        // Replaced on each bind so a recycled row reports the actionUrl of the message it now
        // shows, not of an earlier one.
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                listener?.onAction(model.actionUrl)
            }
        })
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivIcon: ImageView by bindView(R.id.b2n)
        val tvTitle: TextView by bindView(R.id.dwc)
        val tvSummary: TextView by bindView(R.id.dve)
        val tvCount: TextView by bindView(R.id.dd2)
    }
}
