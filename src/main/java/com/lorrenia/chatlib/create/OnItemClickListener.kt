/*
 * Callback that receives the user id of a tapped avatar.
 */
package com.lorrenia.chatlib.create

interface OnItemClickListener {
    fun onItemClick(userId: String)
}
