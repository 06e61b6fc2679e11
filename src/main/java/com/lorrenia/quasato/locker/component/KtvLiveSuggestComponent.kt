/*
 * Renders a recommended-live row from a Model that pairs a header title with an optional
 * LockSuggest: d inflates the row, and g casts the holder and calls bindData. The whole row and
 * the join text both report the suggestion's actionUrl through onAction. The header's more text
 * reports actionMoreUrl through onMoreAction. With a null suggest, the title and summary are set
 * to null, Glide is given a null model, and both listener methods receive null.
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
 * 推荐直播
 */
class KtvLiveSuggestComponent(private val context: Context) : LegoComponent<RecyclerView.ViewHolder, KtvLiveSuggestComponent.Model>() {

    /**
     * Read at click time; while it is null, none of the three click targets do anything.
     */
    var clickListener: ActionListener? = null

    override fun d(group: ViewGroup): RecyclerView.ViewHolder {
        return createViewHolder(group)
    }

    override fun g(holder: RecyclerView.ViewHolder, o: KtvLiveSuggestComponent.Model) {
        // Only holders created by createViewHolder pass this cast; others throw
        // ClassCastException.
        bindData(holder as ViewHolder, o as Model)
    }

    fun createViewHolder(parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.aq5, parent, false)
        return ViewHolder(view)
    }

    fun bindData(holder: ViewHolder, model: Model) {
        holder.tvHeadTitle.text = model.headTitle

        // Safe calls make every suggest field null when suggest itself is null, and TextView shows
        // null text as empty.
        holder.tvTitle.text = model.suggest?.title
        holder.tvSummary.text = model.suggest?.text
        GlideHelper.withContext(context).load(model.suggest?.icon)
            .placeholder(R.drawable.cn3)
            .into(holder.ivIcon)

        // Row and join button share one action so either tap opens the same URL; both are rebound
        // on every bind so recycled rows use the current model.
        holder.itemView.setOnClickListener {
            clickListener?.onAction(model.suggest?.actionUrl)
        }
        holder.tvJoin.setOnClickListener {
            clickListener?.onAction(model.suggest?.actionUrl)
        }
        // The header link uses a separate URL and listener method, so callers can route it
        // differently from the item tap.
        holder.tvHeadMore.setOnClickListener {
            clickListener?.onMoreAction(model.suggest?.actionMoreUrl)
        }
    }

    interface ActionListener {
        fun onAction(url: String?)
        fun onMoreAction(url: String?)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvHeadTitle by bindView<TextView>(R.id.di5)
        val tvHeadMore by bindView<TextView>(R.id.di4)
        val ivIcon by bindView<ImageView>(R.id.b2n)
        val tvTitle by bindView<TextView>(R.id.dwc)
        val tvSummary by bindView<TextView>(R.id.dve)
        val tvJoin by bindView<TextView>(R.id.dji)
    }

    /**
     * Both fields are nullable; the data class compares instances by headTitle and suggest.
     */
    data class Model(
        val headTitle: String?,
        val suggest: LockSuggest?
    )
}
