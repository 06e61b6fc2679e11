/*
 * Receives the comment count reported by each loaded page; it may be null.
 */
package com.lorrenia.quasato.newdetail

interface CommentDataReceiver {
    fun onReceiveData(commentNum: Int?)
}
