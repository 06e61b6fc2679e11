/*
 * Presents the friends lobby by forwarding show, hide and start to the inherited loadLobby with
 * LobbyPartyType.QUERY_FRIENDS, passing a different boolean flag in each case.
 */
package com.lorrenia.ktvlib.presenter

import com.lorrenia.ktvlib.contract.LoadableView
import com.lorrenia.quasato.ktv.bean.LobbyPartyType

class FriendsLobbyPresenter(view: LoadableView) : LobbyPresenter3(view) {

    private val lobbyView = view

    override fun showContent() {
        loadLobby(true, LobbyPartyType.QUERY_FRIENDS)
    }

    override fun hideContent() {
        loadLobby(false, LobbyPartyType.QUERY_FRIENDS)
    }

    override fun start() {
        // The inherited isLoadingMore flag guards start, so a repeated call while it is set
        // neither shows the loader again nor issues a second load.
        if (!isLoadingMore) {
            isLoadingMore = true
            lobbyView.showLoadingOnStart()
            loadLobby(true, LobbyPartyType.QUERY_FRIENDS)
        }
    }
}
