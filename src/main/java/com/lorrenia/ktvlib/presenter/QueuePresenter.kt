/*
 * Loads the queue-type lobby through the parent's loadLobby. start does the first load with a
 * loading view, guarded by the inherited isLoadingMore flag. showContent and hideContent reload
 * with true or false.
 */
package com.lorrenia.ktvlib.presenter

import com.lorrenia.ktvlib.contract.LoadableView
import com.lorrenia.quasato.ktv.bean.LobbyPartyType

class QueuePresenter(view: LoadableView) : LobbyPresenter3(view) {

    private val loadableView: LoadableView = view

    override fun showContent() {
        loadLobby(true, LobbyPartyType.QUERY_QUEUE)
    }

    override fun hideContent() {
        loadLobby(false, LobbyPartyType.QUERY_QUEUE)
    }

    override fun start() {
        if (!isLoadingMore) {
            isLoadingMore = true
            loadableView.showLoadingOnStart()
            loadLobby(true, LobbyPartyType.QUERY_QUEUE)
        }
    }
}
