/*
 * Inflates family_l0 as a placeholder room cell. EmptyRoomModel carries only an id and a deeplink
 * up to RoomAdapter, and g is not overridden, so all binding and click wiring is inherited from
 * RoomAdapter.
 */
package com.lorrenia.quasato.familylib.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.quasato.familylib.R

/**
 * [FamilyHomeRoomEmptyComponent]
 *
 * Shows an empty slot in place of a room
 */
class FamilyHomeRoomEmptyComponent(onRoomClick: RoomAdapter.RoomClickListener) :
    RoomAdapter<FamilyHomeRoomEmptyComponent.ViewHolder, FamilyHomeRoomEmptyComponent.EmptyRoomModel>(onRoomClick) {

    override fun d(parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.family_l0, parent, false)
        return ViewHolder(view)
    }

    /**
     * Declares no view references, so nothing beyond the inflated layout is bound.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * [EmptyRoomModel]
     */
    class EmptyRoomModel(id: String, deeplink: String) : RoomAdapter.RoomItemModel(id, deeplink)

}
