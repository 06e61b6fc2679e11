/*
 * Joins a list of strings into one comma-separated string, and a second variant first cuts each
 * item at its first "(". Both return "" when ListUtils.isEmpty reports the list as empty.
 */
package com.lorrenia.quasato.user.animation

import com.lorrenia.framework.utils.view.ListUtils

import java.util.ArrayList

object CodeLists {
    @JvmStatic
    fun joinCodes(codeLists: ArrayList<String>): String {
        if (ListUtils.isEmpty(codeLists)) {
            return ""
        }

        val sb = StringBuilder()
        var i = 0
        val size = codeLists.size
        while (i < size) {
            sb.append(codeLists[i])
            // The comma goes only between items, so ["a","b","c"] gives "a,b,c" with no trailing
            // comma.
            if (i != codeLists.size - 1)
                sb.append(",")
            i++
        }

        return sb.toString()
    }

    // 拼接名称，每项只取第一个"("之前的部分
    @JvmStatic
    fun joinNamedCodes(nameLists: ArrayList<String>): String {
        if (ListUtils.isEmpty(nameLists)) {
            return ""
        }

        val sb = StringBuilder()
        var i = 0
        val size = nameLists.size
        while (i < size) {
            // An item with no "(" is kept whole, so "Bob(12)" becomes "Bob" and "Ann" stays "Ann".
            sb.append(nameLists[i].substringBefore("(", nameLists[i]))
            if (i != nameLists.size - 1) sb.append(",")
            i++
        }

        return sb.toString()
    }
}
