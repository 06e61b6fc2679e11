/*
 * Callback that ChatRequestComponent invokes on a row long click, passing that row's entityId.
 */
package com.lorrenia.chatlib.request

interface ItemLongClickListener {
    fun onItemLongClick(entityId: Long?)
}
