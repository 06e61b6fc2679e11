/*
 * Helpers for matching a tab name and building a per-user key.
 */
package com.lorrenia.quasato.diagnostics

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.user.UserPrefs
import java.util.Locale

fun indexOfTabName(name: String, tabNameList: List<String>): Int {
    AppMethodBeat.i(53459)
    // Matches by substring, ignoring case. For name "MyVideos" with the list ["home", "video"],
    // the result is 1.
    val index = tabNameList.indexOfFirst { name.lowercase(Locale.getDefault()).contains(it.lowercase(Locale.getDefault())) }
    val result = if (index >= 0 && index < tabNameList.size) index else -1
    AppMethodBeat.o(53459)
    return result
}

fun buildUserKey(): String {
    AppMethodBeat.i(53462)
    val userId = UserPrefs.getCurrentUserId()
    val token = UserPrefs.oauthToken
    // The key joins the user id and OAuth token with an underscore, so user 42 with token "abc"
    // gives "42_abc".
    val key = "${userId}_$token"
    AppMethodBeat.o(53462)
    return key
}
