package com.lorrenia.quasato.profile.edit

import com.lorrenia.framework.base.mvp.BasePresenter

/** Saves an education or career entry; tells whether the form differs from the entry opened. */
abstract class AddProfileInfoPresenterContract : BasePresenter<AddProfileInfoView>() {
    abstract fun isModified(hasPosition: Boolean, name: String, position: String, startTime: String, endTime: String): Boolean

    override fun getViewClass(): Class<*> = AddProfileInfoView::class.java
}
