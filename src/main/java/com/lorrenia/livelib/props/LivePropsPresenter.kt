/*
 * The presenter contract the props dialog uses: load the list with one id preselected, then update
 * the selection within the loaded list, bound to LivePropsView.
 */
package com.lorrenia.livelib.props

import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.livelib.props.component.LivePropsComponent

abstract class LivePropsPresenter : BasePresenter<LivePropsView>() {

    override fun getViewClass(): Class<*> = LivePropsView::class.java

    /**
     * 请求道具列表
     *
     * @param selectId 选中的道具ID
     */
    abstract fun requestProps(selectId: Int)

    /**
     * 更新选中状态
     */
    abstract fun updateSelection(data: MutableList<LivePropsComponent.PropModel>, selectId: Int)
}
