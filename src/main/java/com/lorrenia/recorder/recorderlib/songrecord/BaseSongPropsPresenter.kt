package com.lorrenia.recorder.recorderlib.songrecord

import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.recorder.recorderlib.ui.component.SongPropsComponent

/**
 * 配音道具界面的 Presenter.
 */
abstract class BaseSongPropsPresenter : BasePresenter<SongPropsView>() {

    /**
     * 展示道具列表.
     *
     * @param models 要显示的道具集合
     * @param defaultIndex 默认选中的索引位置.
     */
    abstract fun showPropsList(models: List<SongPropsComponent.Model>, defaultIndex: Int)

    /**
     * 选中道具.
     *
     * @param position 要选中的道具所在的位置.
     */
    abstract fun selectProps(position: Int)

    /**
     * Tells BasePresenter which view interface to bind; it matches the type argument
     * SongPropsView.
     */
    override fun getViewClass(): Class<*> = SongPropsView::class.java
}
