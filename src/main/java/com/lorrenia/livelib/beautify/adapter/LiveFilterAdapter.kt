/*
 * RecyclerView adapter that registers one LiveFilterItemComponent and passes its item clicks on to
 * the adapter's own listener.
 */
package com.lorrenia.livelib.beautify.adapter

import com.quavarex.lego.LegoAdapter
import com.lorrenia.livelib.beautify.component.LiveFilterItemComponent

class LiveFilterAdapter : LegoAdapter() {
    //item过滤item的监听回调
    var listener: LiveFilterItemComponent.OnFilterClickListener? = null

    init {
        //注册过滤item
        val componentFilter = LiveFilterItemComponent()
        // The forwarder reads listener only at click time, so it can be set or replaced after
        // construction.
        componentFilter.listener = object : LiveFilterItemComponent.OnFilterClickListener{
            override fun onFilterClick(position: Int) {
                listener?.onFilterClick(position)
            }
        }
        this.register(componentFilter)
    }

}
