/*
 * Receives the comment total reported with each loaded comment page.
 */
package com.lorrenia.quasato.playlist.comment.post

interface DataReceiver {
    fun onReceiveData(commentNum: Int?)
}
