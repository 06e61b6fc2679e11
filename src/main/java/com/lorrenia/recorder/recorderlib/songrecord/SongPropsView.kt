package com.lorrenia.recorder.recorderlib.songrecord

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.recorder.recorderlib.ui.component.SongPropsComponent

/**
 * 配音道具 View.
 */
interface SongPropsView : MvpView {

    /**
     * 展示道具列表.
     *
     * @param models 要展示的列表.
     * @param defaultIndex key 要选中的索引, key 可能为空.
     */
    fun showPropsList(models: List<SongPropsComponent.Model>, defaultIndex: Int? = null)

    /**
     * 道具选中成功.
     *
     * @param position  position 选中的位置
     * @param id 道具的 ID.
     */
    fun selectPropsSuccess(position: Int, id: String?)

    /**
     * 显示错误信息.
     */
    fun showError(t: Throwable)
}
