/*
 * View side of the request list: the presenter hides progress and shows row models.
 */
package com.lorrenia.chatlib.request

import com.lorrenia.framework.base.mvp.MvpView

interface ChatRequestView: MvpView {

    fun hideProgress()

    fun showModel(model: List<Any>)
}
