package com.lorrenia.ktvlib.contract

import com.lorrenia.framework.base.mvp.BasePresenter

/** PK 配置拉取 Presenter 抽象。 */
abstract class ConfigPresenter : BasePresenter<RoomPkConfigView>() {

    /**
     * Binds RoomPkConfigView; keep the return type and generic argument the same.
     */
    override fun getViewClass(): Class<RoomPkConfigView> = RoomPkConfigView::class.java

    /** 请求房间 PK 配置。 */
    abstract fun loadConfig()
}
