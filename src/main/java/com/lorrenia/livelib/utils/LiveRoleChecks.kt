/*
 * Decides a user's standing in the current live room by comparing ids with the room state held in
 * LiveRoomState and the signed-in id from UserManager2. Ids are compared as strings, so numeric
 * uids are converted with toString() first. canManageRoom builds on isCurrentUserHost and
 * isRoomAdmin.
 */
package com.lorrenia.livelib.utils

import com.lorrenia.quasato.livemodule.state.LiveRoomState
import com.lorrenia.quasato.online.bean.KTVMemberRole
import com.lorrenia.quasato.online.cache.UserInfoCache
import com.lorrenia.quasato.online.smgateway.bean.UserInfo
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.model.UserModel

/**
 * Role checks for users in the current live room.
 */
object LiveRoleChecks {

    @JvmStatic
    fun isRoomAdmin(user: UserInfo?): Boolean {
        // A null user is never an admin. For the signed-in user, only LiveRoomState.linkStatus ==
        // 1 counts and roles are not read. For anyone else, roles must contain
        // KTVMemberRole.Admin.id, and null roles give false.
        return if (user == null) false else if (user.uid.toString() == UserManager2.getCurrentUserId()) LiveRoomState.linkStatus == 1 else user.roles?.contains(KTVMemberRole.Admin.id) ?: false
    }

    @JvmStatic
    fun isFirstAngel(uid: Long): Boolean {
        val angels = LiveRoomState.guardian?.angels
        // Only the first guardian angel counts. A null or empty list gives false before any index
        // is read.
        return !angels.isNullOrEmpty() && angels[0].userID == uid.toString()
    }

    @JvmStatic
    fun isCurrentUserHost(): Boolean {
        // If liveModel or creator is null, the left side is null, so the result is false.
        return LiveRoomState.liveModel?.creator?.userID == UserManager2.getCurrentUserId().toString()
    }

    @JvmStatic
    fun isHostUser(uid: Long): Boolean {
        return LiveRoomState.liveModel?.creator?.userID == uid.toString()
    }

    @JvmStatic
    fun canManageRoom(user: UserModel?): Boolean {
        // A missing or non-numeric userID returns false at once, before the host check runs.
        val uid = user?.userID?.toLongOrNull() ?: return false
        // The host check short-circuits. Otherwise the cached UserInfo for uid, built with
        // stageName, goes through the admin rules of isRoomAdmin.
        return isCurrentUserHost() || isRoomAdmin(UserInfoCache.getInstance().getOrCreateUserInfo(uid, user.stageName))
    }

    @JvmStatic
    fun isTypeOneOrTwo(type: Int): Boolean {
        return type == 1 || type == 2
    }
}
