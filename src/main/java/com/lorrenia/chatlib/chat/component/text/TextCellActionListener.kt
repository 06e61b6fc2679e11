/*
 * Callbacks that a text cell's host answers: taps, follow state, posting and keyboard text.
 */
package com.lorrenia.chatlib.chat.component.text

interface TextCellActionListener {
    fun onClickStrangerMessage()

    fun onPullKeyborad(text: String?)

    fun onClickFollow()

    fun isFollowingTarget(): Boolean

    fun onClickPost()
}
