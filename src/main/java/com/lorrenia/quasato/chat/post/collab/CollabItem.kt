/*
 * Contract for a list source: a display title and an optional subtitle.
 */
package com.lorrenia.quasato.chat.post.collab

interface CollabItem{
    val title:String
    val subtitle:String?
}
