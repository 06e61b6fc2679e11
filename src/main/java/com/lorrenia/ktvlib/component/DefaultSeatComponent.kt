/*
 * Renders one seat item in a RecyclerView list from a SeatInfo. The d override inflates the layout
 * into a ViewHolder. The g override does a full bind: it sets the seat info and a click handler
 * that forwards to seatListener. The h override applies partial updates from payloads, and falls
 * back to the full bind when there are none. Each SeatPayloads value or EmojiMessageBean refreshes
 * only its own part of the seat view.
 */
package com.lorrenia.ktvlib.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.view.BaseSeatItemView
import com.lorrenia.ktvlib.view.SeatPayloads
import com.lorrenia.quasato.ktv.bean.SeatInfo
import com.lorrenia.quasato.ktvseat.SeatClickListener
import com.lorrenia.quasato.online.bean.EmojiMessageBean

class DefaultSeatComponent : LegoComponent<DefaultSeatComponent.ViewHolder, SeatInfo>() {

    /**
     * The click handler reads this when the click happens, not at bind time, so setting it after
     * binding still works. While it is null, clicks do nothing.
     */
    var seatListener: SeatClickListener? = null

    override fun d(viewGroup: ViewGroup): ViewHolder = createViewHolder(viewGroup)

    override fun g(vh: ViewHolder, model: SeatInfo) {
        bindSeat(vh, model)
    }

    override fun h(vh: ViewHolder, model: SeatInfo, payloads: List<Any>?) {
        bindSeatUpdate(vh, model, payloads)
    }

    private fun createViewHolder(parent: ViewGroup): ViewHolder {
        // Inflating with the parent but attachToRoot false gives the correct layout params and
        // leaves attaching the item to RecyclerView.
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.P1, parent, false))
    }

    private fun bindSeat(holder: ViewHolder, model: SeatInfo) {
        with(holder) {
            vSeatView.setSeatInfo(model)
            // Each bind replaces the previous listener, so a recycled holder reports the model it
            // was last bound to.
            vSeatView.setOnClickListener {
                seatListener?.onSeatClick(model)
            }
        }
    }

    private fun bindSeatUpdate(holder: ViewHolder, model: SeatInfo, payloads: List<Any>?) {
        // A null or empty payload list means nothing specific changed, so the whole seat is
        // rebound.
        if (payloads.isNullOrEmpty()) {
            bindSeat(holder, model)
            return
        }
        // Payloads are applied in list order. Other object types and unlisted SeatPayloads values
        // are ignored.
        payloads.forEach { payload ->
            if (payload is SeatPayloads) {
                when (payload) {
                    // 麦位说话
                    SeatPayloads.SPEAKING -> {
                        holder.vSeatView.showRipple()
                    }
                    // 麦位静音
                    SeatPayloads.MUTE_STATUS -> {
                        holder.vSeatView.setMuteStatus(model)
                    }
                    //星光
                    SeatPayloads.STAR_LIGHT -> {
                        holder.vSeatView.setStarLight(model)
                    }
                    else -> {
                    }
                }
            } else if (payload is EmojiMessageBean) {
                //表情
                holder.vSeatView.showEmojiMessage(payload)
            }
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val vSeatView: BaseSeatItemView by bindView(R.id.Ej)
    }
}
