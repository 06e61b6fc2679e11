/*
 * Supplies a taillight item whose view is inflated from the room-name layout, with its label set
 * from a fixed string resource. getType reports -9 for this item.
 */
package com.lorrenia.quasato.online.view.taillight.item

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import android.widget.TextView
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.general.view.taillight.item.BaseItem
import com.lorrenia.quasato.online.bean.SimpleRoomInfo
import com.lorrenia.quasato.onlinelib.R

class RoomNameTaillight(simpleRoomInfo: SimpleRoomInfo) : BaseItem() {

    override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
        // attachToRoot is false, so the caller adds the returned view itself.
        val rootView = inflater.inflate(R.layout.view_taillight_room_name, parent, false)
        val nameText = rootView.findViewById<TextView>(R.id.tvRoomName)
        nameText.text = ResourceUtils.getString(R.string.taillight_room_name)
        return rootView
    }

    override fun getType(): Int {
        return -9
    }
}
