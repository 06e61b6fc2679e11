/*
 * Builds the adapter for the third-party friend list from six registered components and routes
 * each user action to an optional ThirdPartyFriendsCallback. It matches the contacts adapter,
 * except that invite rows use InviteThirdPartyFriendComponent checkboxes, whose toggles arrive as
 * onInviteChecked with the new value and the row's model. The listeners read the callback field
 * when an event fires, so it can be set after construction, and events are dropped while it is
 * null.
 */
package com.lorrenia.quasato.connect.adapter

import com.lorrenia.common.component.LoadMoreComponent
import com.lorrenia.common.component.LoadingItemComponent
import com.lorrenia.common.component.StickySepComponent
import com.lorrenia.common.view.recyclerview.trace.TraceLegoAdapter
import com.lorrenia.quasato.user.component.UserIntroWithFollowComponent
import com.lorrenia.quasato.user.connect.bean.InsideUserModel
import com.lorrenia.quasato.user.connect.component.FollowAllComponent

class ThirdPartyFriendAdapter : TraceLegoAdapter() {


    /**
     * The model passed to onInviteChecked is the same object the row was bound with, so the
     * handler can set invited on it before refreshing the list.
     */
    var thirdPartyFriendsCallback: ThirdPartyFriendsCallback? = null

    init {
        setDiffUtilEnabled(true)
        setDiffUtilDetectMoves(false)

        val inviteComponent = InviteThirdPartyFriendComponent().also { component ->
            component.checkedListener = object : InviteThirdPartyFriendComponent.InviteCheckedListener {
                override fun onChecked(invite: Boolean, model: InviteThirdPartyFriendComponent.InviteFriendModel) {
                    // invite is already the negated value of model.invited, so handlers should
                    // store it rather than flip it again.
                    thirdPartyFriendsCallback?.onInviteChecked(invite, model)
                }
            }
        }

        val userComponent = UserIntroWithFollowComponent().also { component ->
            component.actionListener = object : UserIntroWithFollowComponent.UserActionListener {
                override fun onItemClick(userID: String) {
                    thirdPartyFriendsCallback?.onAvatarClick(userID)
                }

                override fun onFollow(userID: String) {
                    thirdPartyFriendsCallback?.onFollow(userID)
                }
            }
            component.chatListener = object : UserIntroWithFollowComponent.ChatListener {
                override fun onChat(model: InsideUserModel?) {
                    thirdPartyFriendsCallback?.onChat(model)
                }
            }
        }

        val followAllComponent = FollowAllComponent().also { component ->
            component.listener = object : FollowAllComponent.OnFollowAllListener {
                override fun onFollowAll() {
                    thirdPartyFriendsCallback?.onFollowAll()
                }
            }
        }
        val loadMoreComponent = LoadMoreComponent().also { component ->
            component.listener = object :LoadMoreComponent.OnLoadMoreListener{
                override fun onLoadMore() {
                    thirdPartyFriendsCallback?.onLoadMore()
                }

            }
        }
        // Registers the follow-all, invite, user, load-more, separator and loading components once
        // each; only the first four carry listeners.
        register(followAllComponent)
        register(inviteComponent)
        register(userComponent)
        register(loadMoreComponent)
        register(StickySepComponent())
        register(LoadingItemComponent())
    }

    interface ThirdPartyFriendsCallback {
        fun onInviteChecked(invite: Boolean, item: InviteThirdPartyFriendComponent.InviteFriendModel)
        fun onFollow(userId: String)
        fun onFollowAll()
        fun onAvatarClick(userId: String)
        fun onChat(userModel : InsideUserModel?)
        fun onLoadMore()
    }

}
