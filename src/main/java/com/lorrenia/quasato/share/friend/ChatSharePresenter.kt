/*
 * Sends a ChatShareBean taken from the launching Intent to the friends and groups picked in
 * FriendPickerPresenter. submit skips empty selections. shareToSelectedFriends checks the network
 * and the bean, dispatches through ShareLauncher, then shows a toast and closes the view.
 */
package com.lorrenia.quasato.share.friend

import android.content.Intent

import com.horadrim.android.sargam.R
import com.lorrenia.framework.App
import com.lorrenia.framework.utils.NetworkUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.quasato.chatinterfacelib.bean.ChatShareBean
import com.lorrenia.quasato.share.ShareLauncher

class ChatSharePresenter : FriendPickerPresenter() {
    private var chatShareBean: ChatShareBean? = null

    override fun setIntent(intent: Intent) {
        super.setIntent(intent)
        // Stays null if the extra is missing, which makes shareToSelectedFriends show an error
        // toast instead of sending.
        chatShareBean = intent.getParcelableExtra<ChatShareBean>("key_share_chat_share_bean")
    }

    override fun submit() {
        if (selectedIds.size == 0 && pendingIds.size == 0) {
            return
        } else {
            shareToSelectedFriends()
        }
    }

    private fun shareToSelectedFriends() {
        if (!NetworkUtils.isNetworkAvailable(App.INSTANCE)) {
            ToastUtils.showShortRes(R.string.feed_bh4)
            return
        }
        if (chatShareBean != null) {
            if (selectedIds.isNotEmpty()) {
                // Only ids that match a loaded FriendModel are sent, so a selected id absent from
                // friends is dropped by the filter.
                ShareLauncher.sendShareToFriends(chatShareBean!!, friends.filter { selectedIds.contains(it.id) })
            }
            if (pendingIds.isNotEmpty()) {
                ShareLauncher.sendShareToGroups(chatShareBean!!, pendingIds.toTypedArray())
            }
            view?.showToast(ResourceUtils.getString(R.string.cok))
            view?.closeSelf()
        } else {
            view?.showToast(ResourceUtils.getString(R.string.profile_bg4))
        }
    }
}
