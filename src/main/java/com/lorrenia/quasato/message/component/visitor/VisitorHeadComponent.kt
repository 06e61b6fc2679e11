/*
 * Shows the total visitor text from a VisitorHeadModel in the list header. A show event is logged
 * only when the new content differs from the text already displayed, so rebinding unchanged
 * content does not log again.
 */
package com.lorrenia.quasato.message.component.visitor

import android.view.LayoutInflater
import android.view.ViewGroup

import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.quasato.message.adapter.MessageLegoAdapter
import com.lorrenia.quasato.message.holder.MessageVisitorHeadHolder
import com.lorrenia.quasato.message.model.visitor.VisitorHeadModel

import java.util.HashMap

/**
 * 访客的顶部组件
 */
class VisitorHeadComponent(private var listener: MessageLegoAdapter.Listener?) : LegoComponent<MessageVisitorHeadHolder, VisitorHeadModel>() {
    override fun d(parent: ViewGroup): MessageVisitorHeadHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)
        val viewHolder = inflater.inflate(R.layout.act, parent, false)
        return MessageVisitorHeadHolder(viewHolder)
    }

    override fun g(holder: MessageVisitorHeadHolder, model: VisitorHeadModel) {
        // The comparison is against the TextView's current text. A fresh holder or a recycled one
        // showing other content therefore logs. A null content never equals the string, so it logs
        // on every bind.
        if (holder.tv_visitor_total.text.toString() != model.content) {
            logVisitorNum(model.content)
        }
        holder.tv_visitor_total.text = model.content
    }

    /**
     * The displayed content string is sent as total_num without any parsing.
     */
    private fun logVisitorNum(total_num: String?) {
        val map: HashMap<String, Any?> = HashMap()
        map["total_num"] = total_num
        AppEventLogger.getInstance().trackShow("notification_visitor", "visitor_num_item", "", map)
    }

}
