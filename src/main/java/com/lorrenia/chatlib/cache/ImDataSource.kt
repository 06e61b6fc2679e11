/*
 * Lookup the manager is given for missing records; ChatInfoCache's version returns null and
 * fetches in the background.
 */
package com.lorrenia.chatlib.cache

import com.lorrenia.quasato.ShareInfo
import com.lorrenia.quasato.UserInfoEntity

interface ImDataSource {

    fun loadGroupEntity(groupId: String, type: String): ShareInfo?

    fun getUserInfo(userId : String) : UserInfoEntity?
}
