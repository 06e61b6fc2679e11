/*
 * Binds the content callbacks to one fixed lobby type: start loads page one once with cached rooms
 * shown early, showContent refreshes, and hideContent requests the next page.
 */
package com.lorrenia.ktvlib.presenter

import com.lorrenia.ktvlib.contract.NetworkLoadView

class HotLobbyPresenter(private val view: NetworkLoadView,
                        private val type: Int) : BaseLobbyPresenter(view) {
    override fun hideContent() {
        requestData(false, type)
    }

    override fun showContent() {
        requestData(true, type)
    }

    override fun start() {
        if (!isLoadStarted()) {
            setLoadStarted(true)
            view.showLoadingOnStart()
            requestData(true, type, true)
        }
    }
}
