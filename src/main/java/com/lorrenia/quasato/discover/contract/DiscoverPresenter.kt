package com.lorrenia.quasato.discover.contract

import com.lorrenia.framework.base.mvp.BasePresenter

/**
 * Subclasses decide how contests are fetched in loadContests.
 */
abstract class DiscoverPresenter : BasePresenter<Any>() {

    abstract fun loadContests()
}
