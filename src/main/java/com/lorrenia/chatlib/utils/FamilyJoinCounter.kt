/*
 * Persists daily join-invitation counters in the "chat_store" MMKV instance: one global counter
 * per day stamp and one per user per day stamp. Getters return 0 for an absent key, and setters
 * overwrite the value, so incrementing is a get followed by a set.
 */
package com.lorrenia.chatlib.utils

import com.tencent.mmkv.MMKV
import com.lorrenia.framework.utils.MMKVHelper

/**
 * 用于记录全局范围的入群邀请次数(按日)
 * 用于记录每个用户的入群邀请次数(按日)
 */
object FamilyJoinCounter {

    /**
     * Kotlin's synchronized lazy opens the store once, on the first get or set.
     */
    private val storeLazy = lazy {
        MMKVHelper.openMMKVSafely("chat_store")
    }

    /**
     * 获取全局的入群邀请计数(按日)
     *
     * @param dayStamp 每日的key的戳记
     */
    fun getGlobalJoinCount(dayStamp: String): Int {
        return getStore().getInt(GLOBAL_KEY_PRE+dayStamp, 0)
    }

    /**
     * 获取每个用户的入群邀请计数(按日)
     *
     * @param uid 用户ID
     * @param dayStamp 每日的key的戳记
     */
    fun getSessionJoinCount(uid: String, dayStamp: String): Int {
        // Example: uid "u1" and dayStamp "d1" give "family_join_session_count_u1_d1"; a new day
        // stamp starts at 0.
        return getStore().getInt(SESSION_KEY_PRE + uid + "_" + dayStamp, 0)
    }

    /**
     * 设置全局的入群邀请计数(按日)
     *
     * @param dayStamp 每日的key的戳记
     */
    fun setGlobalJoinCount(dayStamp: String, count: Int) {
        return getStore().putInt(GLOBAL_KEY_PRE + dayStamp, count).apply()
    }

    /**
     * 设置每个用户的入群邀请计数(按日)
     *
     * @param uid 用户ID
     * @param dayStamp 每日的key的戳记
     */
    fun setSessionJoinCount(uid: String, dayStamp: String, count: Int) {
        return getStore().putInt(SESSION_KEY_PRE + uid + "_" + dayStamp, count).apply()
    }

    private fun getStore(): MMKV = storeLazy.value

    const val GLOBAL_KEY_PRE: String = "family_join_global_count_"
    const val SESSION_KEY_PRE: String = "family_join_session_count_"
}
