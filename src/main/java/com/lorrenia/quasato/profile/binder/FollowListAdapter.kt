/*
 * Builds a diff-driven adapter for follow lists that registers a user row component, a closable
 * native ad row and a load-more row. Events from the user and ad components are forwarded to the
 * mutable callback property. That property is read at event time, so it can be set after
 * construction. While it is null, events are dropped and the room-state check yields null.
 */
package com.lorrenia.quasato.profile.binder

import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoAdapter
import com.lorrenia.common.component.LoadMoreComponent
import com.lorrenia.quasato.nativead.component.NativeAdItemComponent
import com.lorrenia.quasato.user.component.UserIntroWithFollowComponent

class FollowListAdapter(showFollow: Boolean) : LegoAdapter() {

    private val userFollowComponent = UserIntroWithFollowComponent()

    var callback: FollowListCallback? = null

    init {
        isDiffUtilEnabled = true
        // Diffing reports inserts and removals but not moves.
        setDiffUtilDetectMoves(false)

        userFollowComponent.setHideRank(true)
        // The constructor flag is stored as pendingRefresh on the user row component.
        userFollowComponent.pendingRefresh = showFollow
        userFollowComponent.actionListener = object : UserIntroWithFollowComponent.UserActionListener {
            override fun onItemClick(userId: String) {
                callback?.onAvatarClick(userId)
            }

            override fun onFollow(userId: String) {
                callback?.onFollow(userId)
            }
        }
        userFollowComponent.roomListener = object : UserIntroWithFollowComponent.RoomListener {
            override fun onRoomClick(userId: String?, targetId: String?, roomId: String?) {
                // roomId is passed as the third argument, status.
                callback?.onFollowChanged(userId, targetId, roomId)
            }

            override fun checkRoomState(userId: String?, roomId: String?): Boolean? {
                // Returns null when no callback is set; roomId goes in as targetId.
                return callback?.onFollowCheck(userId, roomId)
            }
        }

        register(userFollowComponent)


        register(NativeAdItemComponent(object : NativeAdItemComponent.OnAdCloseListener {
            override fun adClose(position: Int) {
                callback?.onAdClosed(position)
            }
        }).apply { backgroundResId = R.drawable.a3b })
        register(LoadMoreComponent())
    }

    interface FollowListCallback {
        fun onAvatarClick(userId: String)

        fun onFollow(userId: String)

        fun onFollowChanged(userId: String?, targetId: String?, status: String?)

        fun onFollowCheck(userId: String?, targetId: String?): Boolean?

        fun onAdClosed(position: Int)
    }
}
