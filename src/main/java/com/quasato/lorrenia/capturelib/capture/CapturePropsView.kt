package com.quasato.lorrenia.capturelib.capture

import com.quasato.lorrenia.capturelib.capture.ui.component.CapturePropsComponent
import com.lorrenia.framework.base.mvp.MvpView

/**
 * Callers may omit selectedPropsPosition, which is then null; selection is reported back as a
 * position and a String id.
 */
interface CapturePropsView : MvpView {


    /**
     * 显示道具列表
     * @param propsList 道具列表
     * @param selectedPropsPosition 选中的道具位置
     */
    fun showPropsList(propsList: List<CapturePropsComponent.PropsModel>, selectedPropsPosition: Int? = null)

    /**
     * 选择道具回调
     * @param position 当前道具位置
     * @param propsId 当前道具id
     *
     */
    fun selectPropsSuccess(position: Int, propsId: String?)

    /**
     * 显示错误
     */
    fun showError(error: Throwable)
}
