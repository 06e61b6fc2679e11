/*
 * Shared base for the message tabs: page and source names come from inherited values, the star
 * image is turned on, and the unread model is fetched again each time content is shown.
 */
package com.lorrenia.quasato.message.fragment

import com.lorrenia.quasato.messagefeed.UnreadMessageManager

abstract class MessageSumFragment : MessageTabBaseFragment() {
    override fun getCurrentPageName(): String {
       return page
    }

    override fun getSourceName(): String {
        return source
    }

    override fun showContentView() {
        super.showContentView()
        UnreadMessageManager.getInstance().fetchUnreadModel()
    }

    override fun isNeedStarImage(): Boolean {
        return true
    }
}
