/*
 * Stores recent search keywords in UserPrefs as a JSON string array, newest first. addHistory
 * always starts from loadHistory, so each addition reads, changes and writes back the whole list.
 */
package com.lorrenia.quasato.helpers

import com.google.gson.reflect.TypeToken
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.Gsons
import com.lorrenia.quasato.user.UserPrefs

/**
 * 搜索历史
 */
object SearchHistory {

    /**
     * 读取搜索历史
     */
    fun loadHistory(): ArrayList<String> {
        AppMethodBeat.i(46623)
        // Any parse exception gives an empty list, so saved JSON that cannot be read is
        // overwritten on the next addition.
        val data: ArrayList<String> = try {
            Gsons.defaultGson().fromJson(
                UserPrefs.getSearchHistoryJson(),
                object : TypeToken<List<String>>() {}.type
            )
        } catch (e: Exception) {
            ArrayList<String>()
        }
        AppMethodBeat.o(46623)
        return data
    }

    /**
     * 添加一条新的搜索历史，超过10条后会移除最早的一条
     */
    fun addHistory(key: String?) {
        AppMethodBeat.i(46621)
        if (key == null) {
            AppMethodBeat.o(46621)
            return
        }
        val list = loadHistory()
        // A repeated keyword is moved to the front, not stored twice. For example, adding b to [a,
        // b, c] gives [b, a, c].
        if (list.contains(key)) {
            list.remove(key)
        }
        list.add(0, key)
        while (list.size > 10) {
            list.removeAt(list.size - 1)
        }
        UserPrefs.setSearchHistoryJson(Gsons.defaultGson().toJson(list))
        AppMethodBeat.o(46621)
    }

}
