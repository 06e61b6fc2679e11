package com.quasato.lorrenia.capturelib.capture

import com.quasato.lorrenia.capturelib.capture.ui.component.CapturePropsComponent
import com.lorrenia.framework.base.mvp.BasePresenter

/**
 * Props ids are Int in loadPropsList and selectProps, but the view's selectPropsSuccess reports
 * the id as a String.
 */
abstract class CapturePropsPresenter : BasePresenter<CapturePropsView>() {

    override fun getViewClass(): Class<*> {
        return CapturePropsView::class.java
    }


    /**
     * 加载道具
     * @param propsList 道具列表
     * @param propsId 当前道具id
     */
    abstract fun loadPropsList(propsList: List<CapturePropsComponent.PropsModel>, propsId: Int)

    /**
     * 选择道具
     * @param propsId 当前道具id
     * @param position 当前道具位置
     */
    abstract fun selectProps(propsId: Int,position: Int)
}
