/*
 * Base for room list components whose g sets a row tap that reports the model's roomId and
 * deeplink to RoomClickListener. Overrides must call super, as @CallSuper marks, or rows lose this
 * handler.
 */
package com.lorrenia.quasato.familylib.component

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

abstract class RoomAdapter<H : RecyclerView.ViewHolder, M : RoomAdapter.RoomItemModel>(
    val listener: RoomClickListener
) : com.quavarex.lego.LegoComponent<H, M>() {

    @CallSuper
    override fun g(holder: H, model: M) {
        holder.itemView.setOnClickListener {
            listener.onRoomClick(model.roomId, model.deeplink)
        }
    }

    interface RoomClickListener {
        fun onRoomClick(roomId: String, deeplink: String)
    }

    open class RoomItemModel(_id: String, _deeplink: String) {
        val roomId = _id
        val deeplink = _deeplink
    }
}
