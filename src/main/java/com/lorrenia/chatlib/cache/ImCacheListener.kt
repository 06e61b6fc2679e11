/*
 * Callback through which ConversationInfoManager reports changed user and group records.
 */
package com.lorrenia.chatlib.cache

import com.lorrenia.quasato.ShareInfo
import com.lorrenia.quasato.UserInfoEntity

interface ImCacheListener {

    fun onUserChanged(userInfo: UserInfoEntity?)

    fun onGroupChanged(shareInfo: ShareInfo?)
}
