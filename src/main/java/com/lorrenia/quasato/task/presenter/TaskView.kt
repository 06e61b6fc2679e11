package com.lorrenia.quasato.task.presenter

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.task.bean.AwardsBean
import com.lorrenia.quasato.task.bean.DataBean

interface TaskView : MvpView {

    /**
     * Both tasks and data are nullable, and tasks has no element type.
     */
    fun onGetTaskSuccess(tasks: List<Any>? , data : DataBean?)

    fun onGetAwardSuccess(awards: AwardsBean?)

    fun onGetTaskError(errorMsg: String)

    fun onGetAwardError(errorMsg: String)

}
