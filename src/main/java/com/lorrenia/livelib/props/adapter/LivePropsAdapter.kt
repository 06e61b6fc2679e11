/*
 * Hosts a single LivePropsComponent and relays each of its prop clicks to the adapter's own
 * listener, which can be set or replaced at any time after construction.
 */
package com.lorrenia.livelib.props.adapter

import com.quavarex.lego.LegoAdapter
import com.lorrenia.livelib.props.component.LivePropsComponent

/**
 * Desc: 直播间道具适配器
 */
class LivePropsAdapter : LegoAdapter() {
    var listener: LivePropsComponent.PropsClickListener? = null

    init {
        val component = LivePropsComponent()
        component.listener = object : LivePropsComponent.PropsClickListener {
            override fun onPropsClick(propId: Int, position: Int, propName: String?) {
                listener?.onPropsClick(propId, position, propName)
            }
        }

        register(component)

    }
}
