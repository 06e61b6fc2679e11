package com.lorrenia.livelib.room.contract

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.livelib.bean.LiveDrawerGroupEntity

/**
 * View side of the live drawer (the room's tool and entry panel).
 */
interface IimListener : MvpView {
    fun onDataShow(data: MutableList<LiveDrawerGroupEntity>?)
}
