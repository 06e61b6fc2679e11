/*
 * Holds nullable group edits exposed as plain Java fields through @JvmField.
 */
package com.lorrenia.chatlib.bean.request

data class UpdateGroupInfoRequest(
    @JvmField val groupName: String?,
    @JvmField val refreshImage: Boolean?,
    @JvmField val description:String?,
    @JvmField val joinType:Int?
)
