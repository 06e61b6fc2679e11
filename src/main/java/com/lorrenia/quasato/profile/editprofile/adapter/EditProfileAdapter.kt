/*
 * Sets up a list adapter with one registered EditProfileComponent and passes each row click from
 * that component on to the OnItemClickListener assigned on the adapter, which is read at click
 * time, so it can be set after construction.
 */
package com.lorrenia.quasato.profile.editprofile.adapter

import com.quavarex.lego.LegoAdapter

class EditProfileAdapter : LegoAdapter() {

    init {
        setDiffUtilEnabled(true)
        setDiffUtilDetectMoves(false)

        EditProfileComponent().apply {
            listener = object : EditProfileComponent.OnEditItemClickListener {
                override fun onEditItemClick(holder: EditProfileComponent.ViewHolder) {
                    onItemClickListener?.onItemClick(holder)
                }
            }
        }.apply {
            register(this)
        }
    }

    var onItemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(holder: EditProfileComponent.ViewHolder)
    }
}
