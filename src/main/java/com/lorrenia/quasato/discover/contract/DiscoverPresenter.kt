/*
 * Abstract presenter on the plain MvpView type; subclasses decide how loadContests works.
 */
package com.lorrenia.quasato.discover.contract

import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.framework.base.mvp.MvpView

abstract class DiscoverPresenter : BasePresenter<MvpView>() {

    abstract fun loadContests()
}
