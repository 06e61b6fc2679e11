/*
 * Keeps in memory whether one user follows another, keyed by the pair of IDs. isFollowed returns
 * null for a pair that was never set, so callers can tell an unknown state from false.
 */
package com.lorrenia.quasato.user.animation

import androidx.collection.ArrayMap

/**
 * 关通状态缓存
 */
object FollowCache {
    private val relations: MutableMap<String, Boolean> = ArrayMap()

    /**
     * 生成缓存唯一key
     *
     * @param userID 用户id
     * @param targetID 目标用户id
     */
    private fun buildKey(userID: String, targetID: String): String {
        // The key depends on order, so ("a","b") and ("b","a") are separate entries.
        return "$userID|$targetID"
    }

    fun setFollowed(userID: String, targetID: String) {
        relations[buildKey(userID, targetID)] = true
    }

    fun isFollowed(userID: String, targetID: String): Boolean? {
        return relations[buildKey(userID, targetID)]
    }

    fun setUnfollowed(userID: String, targetID: String) {
        relations[buildKey(userID, targetID)] = false
    }
}
