/*
 * Renders a guide card with a title, a message, a coloured invite button and a close icon, and
 * routes invite, close and shown events to an optional TrendGuideListener. createGuideHolder
 * attaches the click listeners once per holder. bindGuideHolder stores the current model as a tag
 * under R.id.bal on both buttons, and the listeners read that tag at click time. This way a
 * recycled holder always acts on the model it was last bound to. The button background uses the
 * card's hex colour and falls back to a drawable if the colour cannot be parsed.
 */
package com.lorrenia.quasato.trend.component

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.trend.bean.TrendGuideViewModel
import com.lorrenia.quasato.trend.viewholder.TrendGuideViewHolder

class TrendGuideComponent(val listener: TrendGuideListener?) : com.quavarex.lego.LegoComponent<RecyclerView.ViewHolder, TrendGuideViewModel>() {
    override fun d(group: ViewGroup): RecyclerView.ViewHolder = createGuideHolder(group)

    override fun g(holder: RecyclerView.ViewHolder, model: TrendGuideViewModel) {
        bindGuideHolder(holder as TrendGuideViewHolder, model)
    }

    fun createGuideHolder(group: ViewGroup): TrendGuideViewHolder {
        val view = LayoutInflater.from(group.context).inflate(R.layout.abg, group, false)
        val holder = TrendGuideViewHolder(view)

        // The position is read from holder.adapterPosition at click time, not captured at
        // creation, so it follows the row's current place.
        holder.txtInvite.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val tag = view.getTag(R.id.bal)
                // A click before any bind finds no model in the tag and does nothing.
                if (tag is TrendGuideViewModel)
                    listener?.onInviteClick(view.context, holder.adapterPosition, tag.guideCard?.guideCardType)
            }
        })

        holder.ivClose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val tag = view.getTag(R.id.bal)
                if (tag is TrendGuideViewModel)
                    listener?.onGuideClose(tag)
            }
        })

        return holder
    }

    fun bindGuideHolder(holder: TrendGuideViewHolder, model: TrendGuideViewModel) {
        // No shown-once flag guards this call, so onGuideShown fires on every bind, including
        // rebinds after scrolling.
        listener?.onGuideShown(holder.adapterPosition, model.guideCard?.guideCardType)
        // The tags must be refreshed on every bind because the listeners from createGuideHolder
        // take the model only from them.
        holder.txtInvite.setTag(R.id.bal, model)
        holder.ivClose.setTag(R.id.bal, model)
        // When guideCard is null, the texts and button background keep whatever an earlier bind
        // left on this holder.
        model.guideCard?.let{
            holder.txtTitle.text = it.title
            holder.txtMessage.text = it.desc
            holder.txtInvite.text = it.btnText
            try {
                // btnColor is stored without '#', so "FF5500" becomes "#FF5500" and parses. A null
                // btnColor becomes "#null", which throws and lands in the fallback.
                val buttonColor = Color.parseColor("#".plus(it.btnColor))
                val radiusPx = ResourceUtils.toPixelSize(5)
                // A new GradientDrawable is built on each bind, so rows do not share one fill
                // colour; its corner radius is ResourceUtils.toPixelSize(5).
                holder.txtInvite.background = GradientDrawable().also {
                    it.setColor(buttonColor)
                    it.cornerRadius = radiusPx.toFloat()
                }
            }catch (e:Exception){
                // Fall back to the default background when the colour can't be parsed
                holder.txtInvite.setBackgroundResource(R.drawable.kh)
            }
        }
    }

    interface TrendGuideListener {
        fun onInviteClick(context: Context, position: Int, type: String?)

        fun onGuideClose(model: TrendGuideViewModel)

        fun onGuideShown(position: Int, type: String?)
    }
}
