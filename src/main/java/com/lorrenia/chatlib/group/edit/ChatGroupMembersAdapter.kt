/*
 * Builds the member list adapter with diffing on and four registered item components: a user row
 * with a follow action, a load-more trigger, a loading indicator and an end-of-list marker. Each
 * listener is wrapped in a forwarding object. Because of that, onFollowListener and onLoadListener
 * can be set or replaced after construction and are read only when an event fires. While they are
 * null, events are dropped.
 */
package com.lorrenia.chatlib.group.edit

import com.quavarex.lego.LegoAdapter
import com.lorrenia.common.component.LoadMoreComponent
import com.lorrenia.common.component.NoMoreDataComponent
import com.lorrenia.common.view.container.component.LoadingMoreComponent
import com.lorrenia.quasato.user.component.UserIntroWithFollowComponent

class ChatGroupMembersAdapter : LegoAdapter() {

    var onLoadListener: LoadMoreComponent.OnLoadMoreListener? = null
    @JvmField
    var onFollowListener: UserIntroWithFollowComponent.UserActionListener? = null

    init {
        isDiffUtilEnabled = true
        val userComponent = UserIntroWithFollowComponent()
        userComponent.actionListener = object : UserIntroWithFollowComponent.UserActionListener {
            override fun onItemClick(userID: String) {
                onFollowListener?.onItemClick(userID)
            }

            override fun onFollow(userID: String) {
                onFollowListener?.onFollow(userID)
            }
        }
        register(userComponent)
        // onLoadListener is read at click time, like onFollowListener.
        register(LoadMoreComponent(object : LoadMoreComponent.OnLoadMoreListener {
            override fun onLoadMore() {
                onLoadListener?.onLoadMore()
            }
        }))
        register(LoadingMoreComponent())
        register(NoMoreDataComponent())
    }

}
