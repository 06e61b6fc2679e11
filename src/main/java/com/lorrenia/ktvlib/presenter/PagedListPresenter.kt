/*
 * Ties a lobby list presenter to one page index, so show, hide and start all request that page.
 */
package com.lorrenia.ktvlib.presenter

import com.lorrenia.ktvlib.contract.NetworkLoadView

class PagedListPresenter(private val view: NetworkLoadView, private val pageIndex: Int) : LobbyPresenter2(view) {

    override fun showContent() {
        requestData(true, pageIndex)
    }

    override fun hideContent() {
        requestData(false, pageIndex)
    }

    override fun start() {
        // isLoaded makes the first load, with its loading indicator, run once per presenter; later
        // calls do nothing.
        if (!isLoaded) {
            isLoaded = true
            view.showLoadingOnStart()
            requestData(true, pageIndex,true)
        }
    }

}
