/*
 * View contract for the guide step: it shows suggested name models, receives the next NUX step,
 * navigates onward and reacts to contact upload.
 */
package com.lorrenia.quasato.user.guide

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.user.model.NuxStep

interface GuideView : MvpView {

    fun showModels(suggestNames: List<Any>, hasChallenged: Boolean)
    fun showModel(model: Any?)

    fun setNextStep(nextStep: NuxStep?)

    fun jumpToNext()
    fun onContactsUpload()
}
