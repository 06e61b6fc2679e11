package com.lorrenia.livelib.room.contract

import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.livelib.bean.LiveUserPanelBean
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.user.model.UserModel

/**
 * Presenter of the live user card. Subclasses supply the panel user and the requests; the card
 * calls the names below.
 */
abstract class LiveUserPanelPresenterBase : BasePresenter<LiveUserPanelView>() {
    abstract val userInfo: LiveUserPanelBean

    abstract val userModel: UserModel?

    abstract val isFollowedUser: Boolean

    abstract val isSelf: Boolean

    abstract val uid: String

    abstract fun isGuardianAngel(uid: String): Boolean

    abstract fun isLiveOwner(): Boolean

    abstract fun isAdminUser(uid: String): Boolean

    abstract fun updateAdminRole(flag: Boolean)

    abstract fun loadUserProfile(userID: String)

    /** Drops the follow relation with the user. */
    abstract fun queryRelation(userID: String)

    abstract fun followUser(userID: String)

    override fun getViewClass(): Class<*> = LiveUserPanelView::class.java

    val isLoggedIn: Boolean
        get() = UserManager.isLoggedIn

    val targetUid: String
        get() = uid

    val userPanel: LiveUserPanelBean
        get() = userInfo

    /** The guardian angel can't be removed from the room. */
    fun isUserProtected(uid: String): Boolean = isGuardianAngel(uid)

    fun isManager(uid: String): Boolean = isAdminUser(uid)

    fun setManager(flag: Boolean) = updateAdminRole(flag)

    fun isFollowed(): Boolean = isFollowedUser

    fun unfollowUser(userID: String) = queryRelation(userID)

    fun loadPanel() = loadUserProfile(uid)
}
