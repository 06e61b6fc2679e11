/*
 * Binds seat items in a RecyclerView, one BaseSeatItemView per holder, each driven by a SeatInfo.
 * A full bind pushes the whole SeatInfo into the view and attaches a click handler. A payload bind
 * updates only the parts each payload names. The click listener lives in a field and is read when
 * the click happens.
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

class PlayerSeatComponent : LegoComponent<RecyclerView.ViewHolder, Any>() {

    /**
     * Nullable; a click with no listener set does nothing.
     */
    private var seatClickListener: SeatClickListener? = null

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val vSeatView: BaseSeatItemView by bindView(R.id.Ej)
    }

    override fun d(parent: ViewGroup): RecyclerView.ViewHolder = createHolder(parent)

    override fun g(holder: RecyclerView.ViewHolder, model: Any) = bindModel(holder as ViewHolder, model as SeatInfo)

    /**
     * Casts like g and forwards the payload list to bindPayload.
     */
    override fun h(holder: RecyclerView.ViewHolder, model: Any, payloads: MutableList<Any>?) = bindPayload(holder as ViewHolder, model as SeatInfo, payloads)

    fun getSeatClickListener() = seatClickListener

    fun createHolder(parent: ViewGroup): ViewHolder = ViewHolder(LayoutInflater.from(parent.context)
            .inflate(R.layout.Q1, parent, false))

    fun bindModel(holder: ViewHolder, model: SeatInfo) {
        holder.vSeatView.setSeatInfo(model)
        // Reads the field at click time, so a listener set after binding still receives clicks
        // from rows already bound.
        holder.vSeatView.setOnClickListener {
            seatClickListener?.onSeatClick(model)
        }
    }

    fun bindPayload(holder: ViewHolder, model: SeatInfo, payloads: List<Any>?) {
        // A null or empty payload list means a full rebind, as g does.
        if (payloads == null || payloads.isEmpty()) {
            bindModel(holder, model)
            return
        }
        // Applies payloads in list order. For example, [MUTE_STATUS, an emoji message] updates the
        // mute state and then shows the emoji. Other payload types are ignored, and so are
        // SeatPayloads values not listed below.
        payloads.forEach { payload ->
            if (payload is SeatPayloads) {
                when (payload) {
                    SeatPayloads.MUTE_STATUS -> holder.vSeatView.setMuteStatus(model)
                    // The ripple reads nothing from the model.
                    SeatPayloads.SPEAKING -> holder.vSeatView.showRipple()
                    SeatPayloads.STAR_LIGHT -> holder.vSeatView.setStarLight(model)
                    else -> Unit
                }
            } else if (payload is EmojiMessageBean) {
                holder.vSeatView.showEmojiMessage(payload)
            }
        }
    }

    fun setSeatClickListener(mSeatClickListener: SeatClickListener?) {
        seatClickListener = mSeatClickListener
    }
}
