/*
 * View with a single callback signalling a successful update.
 */
package com.lorrenia.ktvlib.contract

import com.lorrenia.framework.base.mvp.MvpView

interface SwitchView : MvpView {
    /** 更新成功时通知 UI。 */
    fun onUpdateSuccess()

}
