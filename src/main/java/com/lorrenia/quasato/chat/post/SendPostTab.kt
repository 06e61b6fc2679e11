/*
 * Describes a collab tab. Its title comes from a string resource, and its subtitle is an API path
 * template in which only the current user's id is filled in; the braced parts stay unfilled. Both
 * are rebuilt on each read.
 */
package com.lorrenia.quasato.chat.post

import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.chat.post.collab.CollabItem
import com.lorrenia.quasato.user.UserManager2

class SendPostTab : CollabItem {
    override val title: String get() {
        return ResourceUtils.getString(R.string.c3l)
    }

    override val subtitle: String get() {
        return "/api/v17/android/{flavor}/{language}/phone/{density}/users/${UserManager2.getCurrentUserId()}/recordings/chat"
    }
}
