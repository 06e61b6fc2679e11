/*
 * Declares six callbacks that return nothing; two of them carry a Boolean that tells whether to
 * show or hide.
 */
package com.lorrenia.recorderinterfacelib.listener

interface RecordPanelListener {
    fun onStartRecordSong()
    fun onMediaTypeVideoChorus()
    fun onChooseSongShow()
    fun onChooseSongDismiss()
    fun onShowRecordFilter(isShow: Boolean)
    fun onShowChorusLyricSelect(isShow: Boolean)
}
