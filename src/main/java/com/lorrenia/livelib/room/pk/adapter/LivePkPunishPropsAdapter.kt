/*
 * Registers a single LivePkPunishPropsComponent and relays its choice events to this adapter's own
 * listener.
 */
package com.lorrenia.livelib.room.pk.adapter

import com.quavarex.lego.LegoAdapter
import com.lorrenia.livelib.room.pk.component.LivePkPunishPropsComponent

/**
 * 惩罚赛选择道具列表的Adapter
 */
class LivePkPunishPropsAdapter : LegoAdapter() {
    var listener: LivePkPunishPropsComponent.PropsChooseListener? = null

    init {
        val model = LivePkPunishPropsComponent()
        // The adapter's listener is read at click time, so it may be set after construction; while
        // it is null, choices are dropped.
        model.listener = object : LivePkPunishPropsComponent.PropsChooseListener {
            override fun onPropsChoose(id: Int, iconUrl: String?) {
                listener?.onPropsChoose(id, iconUrl)
            }

        }
        register(model)
    }

}
