/*
 * Presenter bound to FriendsView that searches for a nullable keyword or clears it.
 */
package com.lorrenia.quasato.sing.contract

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class KeywordPresenter : BasePresenter<FriendsView>() {
    abstract fun searchKeyword(keyword: String?)
    abstract fun clearKeyword()
}
