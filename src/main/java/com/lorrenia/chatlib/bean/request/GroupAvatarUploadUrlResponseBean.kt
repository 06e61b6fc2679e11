/*
 * Holds a non-null upload URL, and @JvmField exposes it as a public field without a getter.
 */
package com.lorrenia.chatlib.bean.request

data class GroupAvatarUploadUrlResponseBean(
    @JvmField
    val uploadUrl: String
)
