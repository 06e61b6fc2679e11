/*
 * Builds a smaller adapter for people-you-may-know lists, registering a user row with the rank
 * hidden, a recommendation title row and a native ad row. Two private bridges route user clicks,
 * follow clicks and ad closes to one nullable PymkInteraction. Unlike MessageLegoAdapter, it
 * registers the native ad component in its own constructor and forwards ad closes.
 */
package com.lorrenia.quasato.message.adapter

import com.lorrenia.common.view.recyclerview.trace.TraceLegoAdapter
import com.lorrenia.quasato.message.component.FindRecommendTitleComponent
import com.lorrenia.quasato.nativead.component.NativeAdItemComponent
import com.lorrenia.quasato.user.component.UserIntroWithFollowComponent

/**
 * MessagePymkAdapter
 */
class MessagePymkAdapter(pymkInteraction: MessageLegoAdapter.PymkInteraction?) : TraceLegoAdapter() {
    init {
        registerPymk(pymkInteraction);
    }

    private fun registerPymk(pymkInteraction: MessageLegoAdapter.PymkInteraction?) {
        register(UserIntroWithFollowComponent().apply {
            // This hides the rank here, while MessageLegoAdapter's registration of the same
            // component leaves the setting unchanged.
            setHideRank(true)
            actionListener = PymkUserListener(pymkInteraction)
        })
        register(FindRecommendTitleComponent())

        // The close listener passes on the position it receives, so the host can tell which row
        // was closed.
        register(NativeAdItemComponent(PymkAdCloseListener(pymkInteraction)))
    }

    private class PymkUserListener(
        private val pymkInteraction: MessageLegoAdapter.PymkInteraction?
    ) : UserIntroWithFollowComponent.UserActionListener {
        /**
         * When pymkInteraction is null, a click does nothing.
         */
        override fun onItemClick(userID: String) {
            pymkInteraction?.onUserClicked(userID)
        }

        override fun onFollow(userID: String) {
            pymkInteraction?.onFollowClicked(userID)
        }
    }

    private class PymkAdCloseListener(
        private val pymkInteraction: MessageLegoAdapter.PymkInteraction?
    ): NativeAdItemComponent.OnAdCloseListener{
        /**
         * Forwards the closed ad's position unchanged; with a null interaction the close is
         * ignored.
         */
        override fun adClose(position: Int) {
            pymkInteraction?.onAdClosed(position)
        }
    }
}
