/*
 * Supplies the collab list's title from a string resource and its subtitle as a relative API path.
 * The presenter uses that path as the first-page request address. Both getters compute their value
 * on every read rather than caching it.
 */
package com.lorrenia.quasato.chat.post.collab

import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.user.UserManager2

class CollabListData:CollabItem{
    override val title: String
        get() {
            AppMethodBeat.i(52412)
            val title = ResourceUtils.getString(R.string.bbj)
            AppMethodBeat.o(52412)
            return title
        }

    override val subtitle: String?
        get() {
            AppMethodBeat.i(52419)
            // The path embeds the current user's id when it is read, and keeps the {flavor},
            // {language} and {density} placeholders in the text as written.
            val url = "/api/v17/android/{flavor}/{language}/phone/{density}/users/${UserManager2.getCurrentUserId()}/collab"
            AppMethodBeat.o(52419)
            return url
        }
}
