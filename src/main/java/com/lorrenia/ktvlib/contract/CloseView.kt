/*
 * Declares a view that its presenter can ask to close.
 */
package com.lorrenia.ktvlib.contract

import com.lorrenia.framework.base.mvp.MvpView

/** 可关闭的视图接口。 */
interface CloseView : MvpView {
    fun close()
}
