/*
 * Lobby presenter fixed to the collab party type; every path calls the inherited loadLobby,
 * passing true from showContent and start and false from hideContent, and start runs only while
 * isLoadingMore is unset.
 */
package com.lorrenia.ktvlib.presenter

import com.lorrenia.ktvlib.contract.LoadableView
import com.lorrenia.quasato.ktv.bean.LobbyPartyType

class CollabLobbyPresenter(private val view: LoadableView) : LobbyPresenter3(view) {

    override fun showContent() {
        loadLobby(true,LobbyPartyType.QUERY_COLLAB)
    }

    override fun hideContent() {
        loadLobby(false,LobbyPartyType.QUERY_COLLAB)
    }

    override fun start() {
        if (!isLoadingMore) {
            isLoadingMore = true
            view.showLoadingOnStart()
            loadLobby(true,LobbyPartyType.QUERY_COLLAB)
        }
    }
}
