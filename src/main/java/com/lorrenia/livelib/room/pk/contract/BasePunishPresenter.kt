/*
 * Declares the presenter contract for PK punishment props: it binds to PunishView and leaves
 * loading to subclasses.
 */
package com.lorrenia.livelib.room.pk.contract

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class BasePunishPresenter : BasePresenter<PunishView>() {
    override fun getViewClass(): Class<*>? {
        return PunishView::class.java
    }

    /**
     * 加载惩罚道具数据
     */
    abstract fun loadPunishProps(stickerId: String?)


}
