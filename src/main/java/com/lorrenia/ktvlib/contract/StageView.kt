/*
 * Stage view callbacks that match StagePresenter's operations: mode config, on/off result and
 * full-star result. It also covers loading, network and API errors, and an operation error that
 * carries a nullable result code.
 */
package com.lorrenia.ktvlib.contract

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.ktv.bean.KtvRoomStageConfig

/** 舞台操作视图，覆盖加载与结果回调。 */
interface StageView : MvpView {

    fun showLoading()

    /** 展示舞台模式配置。 */
    fun showStageModeData(data: KtvRoomStageConfig?)

    /** 舞台开关操作结果回调。 */
    fun updateStageStateResult(isTurnedOn: Boolean)

    /** 满星操作结果回调；null 表示修改失败。 */
    fun updateStageFullStarResult(result: Int? = null)

    /** 舞台操作失败。 */
    fun onOperateStageError(
        resultCode: Int?,
        error: String?
    )

    /** 网络错误提示。 */
    fun showNetworkError(error: String?)

    /** 服务器业务错误提示。 */
    fun showApiError(error: String?)
}
