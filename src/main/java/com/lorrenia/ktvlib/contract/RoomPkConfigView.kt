/*
 * PK config view callbacks; the loaded config may be null, and close asks the view to dismiss.
 */
package com.lorrenia.ktvlib.contract

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.ktv.bean.KtvRoomPkConfig

/** PK 配置视图接口。 */
interface RoomPkConfigView : MvpView {

    /** 配置加载中。 */
    fun showLoading()

    /** 配置请求成功。 */
    fun onDataLoaded(data: KtvRoomPkConfig?)

    /** 配置请求失败。 */
    fun showError(error: String?)

    fun close()
}
