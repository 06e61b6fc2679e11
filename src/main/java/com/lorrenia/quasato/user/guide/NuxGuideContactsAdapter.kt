/*
 * Acts as the list adapter for the contacts guide step. It registers four components: invite,
 * follow, sticky separator and loading item. Invite and follow presses from the first two go to
 * the single ContactActionCallback held in nuxGuideContactsCallback. That field is read when an
 * action happens, so it can be assigned after construction. While it is null, actions are dropped.
 */
package com.lorrenia.quasato.user.guide

import com.lorrenia.common.component.LoadingItemComponent
import com.lorrenia.common.component.StickySepComponent
import com.lorrenia.common.view.recyclerview.trace.TraceLegoAdapter
import com.lorrenia.quasato.user.component.InviteFriendComponent
import com.lorrenia.quasato.user.component.UserIntroWithFollowComponent

class NuxGuideContactsAdapter : TraceLegoAdapter() {

    /**
     * contact item 的回调函数
     */
    interface ContactActionCallback {
        fun onInvite(phone: String)
        fun onFollow(userId: String)
    }

    init {
        setDiffUtilEnabled(true)
        setDiffUtilDetectMoves(false)
        register(createInviteFriendsComponent())
        register(createFollowUserComponent())
        register(StickySepComponent())
        register(LoadingItemComponent())
    }

    @JvmField
    var nuxGuideContactsCallback: ContactActionCallback? = null

    private fun createInviteFriendsComponent()  = InviteFriendComponent().apply {
        listener = object: InviteFriendComponent.OnInviteListener {
            override fun onInvite(phone: String) {
                nuxGuideContactsCallback?.onInvite(phone)
            }
        }
    }

    private fun createFollowUserComponent()  = UserIntroWithFollowComponent().apply {
        actionListener = object: UserIntroWithFollowComponent.UserActionListener {
            // Item clicks do nothing; only follow presses reach the callback.
            override fun onItemClick(userID: String) {
            }

            override fun onFollow(userID: String) {
                nuxGuideContactsCallback?.onFollow(userID)
            }
        }
    }


}
