/*
 * Builds the find-friend list adapter from six registered components and forwards header and
 * user-row actions to an optional GuideCallback, which is read when an event fires and so can be
 * set later. Unlike the contacts and third-party adapters, it attaches no chat or load-more
 * listener, so only header and user-row events reach the callback.
 */
package com.lorrenia.quasato.connect.adapter

import com.lorrenia.common.component.LoadMoreComponent
import com.lorrenia.common.component.LoadingItemComponent
import com.lorrenia.common.component.NoMoreDataComponent
import com.lorrenia.common.view.recyclerview.trace.TraceLegoAdapter
import com.lorrenia.quasato.user.component.FindFriendHeaderComponent
import com.lorrenia.quasato.user.component.UserIntroWithFollowComponent

class FindFriendAdapter : TraceLegoAdapter() {
    var guideCallback: GuideCallback? = null

    init {
        setDiffUtilEnabled(true)
        setDiffUtilDetectMoves(false)

        FindFriendHeaderComponent().also { component ->
            component.listener = object : FindFriendHeaderComponent.OnItemClickListener {
                override fun onItemClick(position: Int) {
                    // Passes the header's position straight through; the callback decides which
                    // action each position means.
                    guideCallback?.onGuideAction(position)
                }
            }
            register(component)
        }
        UserIntroWithFollowComponent().also { component ->
            component.setHideRank(true)
            component.actionListener = object : UserIntroWithFollowComponent.UserActionListener {
                override fun onFollow(userID: String) {
                    guideCallback?.onFollow(userID)
                }

                override fun onItemClick(userID: String) {
                    guideCallback?.onAvatarClick(userID)
                }
            }
            register(component)
        }
        register(LoadMoreComponent())
        register(LoadingItemComponent())
        register(StickyFriendComponent())
        register(NoMoreDataComponent())
    }

    interface GuideCallback {
        fun onGuideAction(position: Int)
        /**
         * Declared nullable although the user component supplies non-null IDs, so implementers
         * must accept null here and in onAvatarClick.
         */
        fun onFollow(userId: String?)
        fun onAvatarClick(userId: String?)
    }
}
