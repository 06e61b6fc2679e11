package com.lorrenia.chatlib.inbox.impl

import android.annotation.SuppressLint
import android.graphics.Point
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.quavarex.lego.LegoComponent
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.inbox.ConversationItemListener
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.date.IdUtils
import java.util.concurrent.TimeUnit

abstract class InBoxEntranceComponent<VH : InBoxEntranceViewHolder<M>, M : InboxItemModel>(private var listener: ConversationItemListener?) : LegoComponent<VH, M>() {

    private val touchPoint = Point()

    @SuppressLint("ClickableViewAccessibility")
    override fun d(viewGroup: ViewGroup): VH {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_inbox_entrance, viewGroup, false)
        val holder = createViewHolder(view)
        holder.itemView.setOnClickListener {
            AppMethodBeat.i(142747)
            listener?.onItemClick(it, holder.item)
            AppMethodBeat.o(142747)
        }
        holder.itemView.setOnLongClickListener {
            AppMethodBeat.i(142751)
            listener?.onItemLongClick(it, holder.item, touchPoint)
            AppMethodBeat.o(142751)
            true
        }
        holder.rootView.onTouchObserver = View.OnTouchListener { view, event ->
            AppMethodBeat.i(142756)
            if (event.action == MotionEvent.ACTION_DOWN) {
                touchPoint.x = event.rawX.toInt()
                touchPoint.y = event.rawY.toInt()
            }
            AppMethodBeat.o(142756)
            false
        }
        return holder
    }

    abstract fun createViewHolder(view: View): VH

    override fun g(holder: VH, model: M) = bindItem(holder, model)

    protected abstract fun showNumberBadge(): Boolean

    open fun bindItem(holder: VH, model: M) {
        holder.item = model
        // 有小红点
        val unReadNum = model.unReadNum ?: 0
        if (unReadNum > 0) {
            // 小红点
            holder.msgNum.setUnReadNum(unReadNum)
            if (showNumberBadge()) {
                holder.msgNum.visibility = View.VISIBLE
                holder.msgDot.visibility = View.GONE
            } else {
                holder.msgNum.visibility = View.GONE
                holder.msgDot.visibility = View.VISIBLE
            }
        } else {
            holder.msgNum.visibility = View.GONE
            holder.msgDot.visibility = View.GONE
        }
        holder.lastTime.text = IdUtils.formatTime(model.lastTime ?: System.currentTimeMillis(), TimeUnit.MILLISECONDS)
        holder.lastMsg.text = if (TextUtils.isEmpty(model.lastMsg)) "" else ResourceUtils.toDisplayText(model.lastMsg)
    }
}
