/*
 * Actions the screen asks for: first load, next page, an unblock request, and the confirmation
 * that follows the dialog.
 */
package com.lorrenia.quasato.profile.blocklist

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class BlockUserPresenter : BasePresenter<BlockUserView>() {
    abstract fun loadBlockedUsers()
    abstract fun loadMore()
    abstract fun unblockUser(user: BlockUserComponent.BlockedUser)
    abstract fun confirmUnblock()
}
