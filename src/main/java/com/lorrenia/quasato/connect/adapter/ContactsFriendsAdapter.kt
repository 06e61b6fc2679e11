/*
 * Builds the adapter for a contacts-based friend list from six registered item components and
 * sends every user action from them to one optional ContactsFriendsCallback. Each component gets
 * an anonymous listener that only forwards its event, so the callback field is the adapter's only
 * state. The listeners read contactsFriendsCallback when an event fires, not at construction, so
 * the callback can be assigned after the adapter is created. While it is null, events are dropped.
 */
package com.lorrenia.quasato.connect.adapter

import com.lorrenia.common.component.LoadMoreComponent
import com.lorrenia.common.component.LoadingItemComponent
import com.lorrenia.common.component.StickySepComponent
import com.lorrenia.common.view.recyclerview.trace.TraceLegoAdapter
import com.lorrenia.quasato.user.component.InviteFriendComponent
import com.lorrenia.quasato.user.component.UserIntroWithFollowComponent
import com.lorrenia.quasato.user.connect.bean.InsideUserModel
import com.lorrenia.quasato.user.connect.component.FollowAllComponent

class ContactsFriendsAdapter : TraceLegoAdapter() {
    /**
     * Read on every forwarded event; while null, taps on invite, follow, chat, follow-all and
     * load-more do nothing.
     */
    var contactsFriendsCallback: ContactsFriendsCallback? = null

    init {
        // Turns DiffUtil on with move detection off, so list updates are diffed but reordered
        // items are not reported as moves.
        setDiffUtilEnabled(true)
        setDiffUtilDetectMoves(false)

        val inviteComponent = InviteFriendComponent().also { component ->
            component.listener = object : InviteFriendComponent.OnInviteListener {
                override fun onInvite(phone: String) {
                    contactsFriendsCallback?.onInvite(phone)
                }
            }
        }

        val userComponent = UserIntroWithFollowComponent().also { component ->
            component.actionListener = object : UserIntroWithFollowComponent.UserActionListener {
                override fun onItemClick(userID: String) {
                    contactsFriendsCallback?.onAvatarClick(userID)
                }

                override fun onFollow(userID: String) {
                    contactsFriendsCallback?.onFollow(userID)
                }
            }
            component.chatListener = object : UserIntroWithFollowComponent.ChatListener {
                override fun onChat(model: InsideUserModel?) {
                    contactsFriendsCallback?.onChat(model)
                }
            }
        }

        val followAllComponent = FollowAllComponent().also { component ->
            component.listener = object : FollowAllComponent.OnFollowAllListener {
                override fun onFollowAll() {
                    contactsFriendsCallback?.onFollowAll()
                }
            }
        }
        val loadMoreComponent = LoadMoreComponent().also { component ->
            component.listener = object :LoadMoreComponent.OnLoadMoreListener{
                override fun onLoadMore() {
                    contactsFriendsCallback?.onLoadMore()
                }

            }
        }
        // Each component is registered once; the first four keep the listeners attached above,
        // while the separator and loading components are registered without any.
        register(followAllComponent)
        register(inviteComponent)
        register(userComponent)
        register(loadMoreComponent)
        register(StickySepComponent())
        register(LoadingItemComponent())
    }

    interface ContactsFriendsCallback {
        fun onInvite(phone: String)
        fun onFollow(userId: String)
        fun onFollowAll()
        fun onAvatarClick(userId: String)
        fun onChat(userModel : InsideUserModel?)
        fun onLoadMore()
    }
}
