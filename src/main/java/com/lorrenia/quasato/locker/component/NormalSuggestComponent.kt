/*
 * Renders a recommendation row from a Model that pairs a section head title with an optional
 * LockSuggest. d inflates the row layout, and g casts and forwards to bind, which fills the head
 * title, item texts and icon from the suggest. Two click targets report through
 * SuggestActionListener: the whole row sends actionUrl to onItemClick, while the head's more view
 * sends actionMoreUrl to onMoreClick.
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
 * @Description 推荐类型
 */
class NormalSuggestComponent(mContext: Context) : LegoComponent<RecyclerView.ViewHolder, NormalSuggestComponent.Model>() {

    var listener: SuggestActionListener? = null

    interface SuggestActionListener {
        fun onItemClick(url: String?)
        fun onMoreClick(url: String?)
    }

    private val context: Context

    init {
        this.context = mContext
    }

    override fun d(group: ViewGroup): RecyclerView.ViewHolder {
        return createViewHolder(group)
    }

    override fun g(holder: RecyclerView.ViewHolder, model: NormalSuggestComponent.Model) {
        // The holder must come from d, or the cast throws.
        bind(holder as ViewHolder, model as Model)
    }

    fun createViewHolder(group: ViewGroup): ViewHolder {
        return ViewHolder(
                LayoutInflater.from(group.context).inflate(R.layout.aq4, group, false))
    }

    fun bind(holder: ViewHolder, model: Model) {
        holder.tvHeadTitle.text = model.headTitle
        // With a null suggest the safe calls set null text, leaving the views empty, and both
        // click handlers pass null to the listener.
        holder.tvTitle.text = model.suggest?.title
        holder.tvSummary.text = model.suggest?.text
        GlideHelper.withContext(context)
                .loadString(model.suggest?.icon)
                .placeholder(R.drawable.cn3)
                .into(holder.ivIcon)
        // Both listeners are set anew on every bind so a recycled row reports the URLs of its
        // current model; a null listener drops the click.
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                listener?.onItemClick(model.suggest?.actionUrl)
            }
        })
        holder.tvHeadMore.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                listener?.onMoreClick(model.suggest?.actionMoreUrl)
            }
        })
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvHeadTitle: TextView by bindView(R.id.di5)
        val tvHeadMore: TextView by bindView(R.id.di4)
        val ivIcon: ImageView by bindView(R.id.b2n)
        val tvTitle: TextView by bindView(R.id.dwc)
        val tvSummary: TextView by bindView(R.id.dve)
    }

    data class Model(val headTitle: String?, val suggest: LockSuggest?)
}
