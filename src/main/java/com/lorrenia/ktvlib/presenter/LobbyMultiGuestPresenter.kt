/*
 * Lobby presenter fixed to the multi-guest party type: showing and hiding content reload the lobby
 * with true or false, and start also shows a loading indicator.
 */
package com.lorrenia.ktvlib.presenter

import com.lorrenia.ktvlib.contract.LoadableView
import com.lorrenia.quasato.ktv.bean.LobbyPartyType

class LobbyMultiGuestPresenter(view: LoadableView) : LobbyPresenter3(view) {

    private val loadableView = view

    override fun showContent() {
        loadLobby(true, LobbyPartyType.QUERY_MULTI_GUEST)
    }

    override fun hideContent() {
        loadLobby(false, LobbyPartyType.QUERY_MULTI_GUEST)
    }

    override fun start() {
        // While isLoadingMore is set, a repeated start issues no second load.
        if (!isLoadingMore) {
            isLoadingMore = true
            loadableView.showLoadingOnStart()
            loadLobby(true, LobbyPartyType.QUERY_MULTI_GUEST)
        }
    }
}
