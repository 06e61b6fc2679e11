/*
 * Stage presenter bound to StageView; subclasses load the mode config, toggle the stage and set
 * its star count.
 */
package com.lorrenia.ktvlib.contract

import com.lorrenia.framework.base.mvp.BasePresenter

/** 舞台相关 Presenter 抽象。 */
abstract class StagePresenter : BasePresenter<StageView>() {

    override fun getViewClass(): Class<StageView> = StageView::class.java

    /** 拉取舞台模式的配置。 */
    abstract fun loadStageMode()

    abstract fun changeStageState(enabled: Boolean)

    abstract fun changeStageStar(star: Int)
}
