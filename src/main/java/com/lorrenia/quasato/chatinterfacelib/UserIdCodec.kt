/*
 * Maps user ids to IM ids and back by substituting each digit through a fixed one-to-one table,
 * returning an empty string for empty input or for any character outside the table.
 */
package com.lorrenia.quasato.chatinterfacelib

import android.text.TextUtils

/**
 * userId使用一套简单替换编码,数字编码后作为IM的userId.
 */
object UserIdCodec {
    private val smUserIdMap: Map<Char, Char> = listOf(
        '0' to '2',
        '1' to '7',
        '2' to 'c',
        '3' to 'd',
        '4' to 'z',
        '5' to 'e',
        '6' to '8',
        '7' to 'a',
        '8' to 'y',
        '9' to '0'
    ).toMap()

    /**
     * Inverting works because the ten values are distinct, so the reverse map also has ten
     * entries.
     */
    private val easeModeUserIdMap: Map<Char, Char> = smUserIdMap.map { it.value to it.key }.toMap()

    /**
     * convert sm user id to IM user id
     */
    @JvmStatic
    fun convertSmUserId(smUserId: String): String {
        if (TextUtils.isEmpty(smUserId)) return ""
        val chars = CharArray(smUserId.length)
        for (i in smUserId.indices) {
            // The elvis return aborts the whole conversion, so "1a" yields "" rather than a
            // partial id, while "10" yields "72".
            chars[i] = smUserIdMap[smUserId[i]] ?: return ""
        }
        return String(chars)
    }

    /**
     * convert ease user id back to sm user id
     */
    @JvmStatic
    fun convertEaseModeUserId(easeModeUserId: String): String {
        if (TextUtils.isEmpty(easeModeUserId)) return ""
        val chars = CharArray(easeModeUserId.length)
        for (i in easeModeUserId.indices) {
            chars[i] = easeModeUserIdMap[easeModeUserId[i]] ?: return ""
        }
        return String(chars)
    }
}
