package com.lorrenia.quasato.task.presenter

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.task.bean.AwardsBean
import com.lorrenia.quasato.task.bean.DataBean

interface TaskView : MvpView {

    /**
     * tasks has no element type: the DataBean header first, then the TaskBean rows.
     */
    fun onGetTaskSuccess(tasks: List<Any>, data: DataBean)

    fun onGetAwardSuccess(awards: AwardsBean)

    fun onGetTaskError(errorMsg: String)

    fun onGetAwardError(errorMsg: String)

}
