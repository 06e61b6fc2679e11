/*
 * Content detail view adding an adult notice, status display, like logging and screen-on control.
 */
package com.lorrenia.quasato.detail.content

interface VideoSurfaceView : ContentDetailBaseView {
    fun onShowAdult()
    fun onShowStatus(state: Int, vararg args: Any)
    fun logRecordDoubleLike(position: String)
    fun logRecordLike()
    fun keepScreenOn(screenOn: Boolean)
    companion object
}
