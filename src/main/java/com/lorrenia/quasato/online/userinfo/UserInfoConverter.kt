/*
 * Converts SimpleUserInfo values into UserInfo through the shared UserInfoCache, keyed by uid and
 * nick. Null input gives null or an empty list, and entries for which the cache returns null are
 * dropped while the order of the rest is kept.
 */
package com.lorrenia.quasato.online.userinfo

import com.lorrenia.quasato.online.proto.SimpleUserInfo
import com.lorrenia.quasato.online.smgateway.bean.UserInfo
import com.lorrenia.quasato.online.cache.UserInfoCache

fun toUserInfo(info: SimpleUserInfo?): UserInfo? {
    info ?: return null
    return UserInfoCache.getInstance().getOrCreateUserInfo(info.uid, info.nick)
}

fun toUserInfoList(list: List<SimpleUserInfo>?): List<UserInfo> {
    list ?: return emptyList()
    val userInfoList = mutableListOf<UserInfo>()
    list.forEach {
        UserInfoCache.getInstance().getOrCreateUserInfo(it.uid, it.nick)?.let { userInfo ->
            userInfoList.add(userInfo)
        }
    }
    return userInfoList
}
