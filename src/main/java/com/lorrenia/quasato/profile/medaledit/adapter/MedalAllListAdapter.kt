/*
 * Adapter for the full medal list that registers one MedalAllListCommonent, which binds every
 * item. The component's click callback is forwarded to onItemClickListener.
 * startItemShakeAnimation sets the component's shaking flag and then rebinds all rows.
 */
package com.lorrenia.quasato.profile.medaledit.adapter

import com.quavarex.lego.LegoAdapter

class MedalAllListAdapter(
    var userID: String?
) : LegoAdapter() {
    fun startItemShakeAnimation(start: Boolean) {
        if (profileMedalCommonent != null) {
            profileMedalCommonent.shaking = start
        }
        // A full rebind is needed because the shaking flag is only read when each item is bound,
        // so rows already on screen would not start or stop wobbling otherwise.
        notifyDataSetChanged()
    }

    var onItemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(holder: MedalAllListCommonent.ViewHolder, shaking: Boolean)
    }

    private val profileMedalCommonent: MedalAllListCommonent

    init {
        isDiffUtilEnabled = true
        isDiffUtilDetectMoves = false
        profileMedalCommonent = MedalAllListCommonent(userID)
        if (profileMedalCommonent != null) {
            profileMedalCommonent.itemClickListener = object : MedalAllListCommonent.ItemClickListener {
                override fun onItemClick(holder: MedalAllListCommonent.ViewHolder, shaking: Boolean) {
                    if (onItemClickListener != null) onItemClickListener!!.onItemClick(holder, shaking)
                }
            }
        }
        register(profileMedalCommonent)
    }
}
