/*
 * View contract that receives RoomBean data changes and can be told to finish.
 */
package com.lorrenia.ktvlib.contract

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.ktv.bean.RoomBean

interface RoomView : MvpView {
    fun onDataChanged(data: RoomBean)
    fun finish()
}
