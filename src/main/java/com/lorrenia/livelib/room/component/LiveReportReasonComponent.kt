/*
 * Shows one selectable report reason as a text row bound from a LiveReportReasonBean. Clicks go to
 * the ReasonSelectListener given at construction. d and g pass creation and binding to
 * createViewHolder and bind.
 */
package com.lorrenia.livelib.room.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.livelib.R
import com.lorrenia.livelib.bean.LiveReportReasonBean

/**
 * 举报原因
 */
internal class LiveReportReasonComponent(
    private val itemSelect: ReasonSelectListener
) : LegoComponent<RecyclerView.ViewHolder, Any>() {

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title by ViewFinder.bindView<TextView>(this, R.id.o8)
    }

    /**
     * The override's return type is nullable, but this always returns a holder.
     */
    override fun d(parent: ViewGroup): RecyclerView.ViewHolder? =
        createViewHolder(parent)

    override fun g(holder: RecyclerView.ViewHolder, data: Any) {
        bind(holder as Holder, data as LiveReportReasonBean)
    }

    fun createViewHolder(parent: ViewGroup): Holder {
        val item =
            LayoutInflater.from(parent.context).inflate(R.layout.livelib_b2, parent, false)
        return Holder(item)
    }

    /**
     * Only reads isSelect. The click hands back the bean without changing it, so the listener must
     * update the selection and rebind before the row's selected state changes.
     */
    fun bind(holder: Holder, bean: LiveReportReasonBean) {
        holder.title.text = bean.reasonTitle
        holder.title.isSelected = bean.isSelect
        holder.title.setOnClickListener { itemSelect.onReasonSelected(bean) }
    }

    interface ReasonSelectListener {
        fun onReasonSelected(reason: LiveReportReasonBean)
    }
}
