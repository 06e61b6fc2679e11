/*
 * Screen callbacks: the load outcome as a boolean, and items as an untyped list.
 */
package com.lorrenia.quasato.playdetail.c

import com.lorrenia.framework.base.mvp.MvpView

interface PlayDetailView :MvpView {

    /**
     * 加载完成
     */
    fun onLoadCompleted(isSuccess : Boolean)

    /**
     * 数据被改变
     */
    fun onDataChanged(items : List<Any>)


}
