/*
 * Single-method callback that hands a string back to its caller.
 */
package com.lorrenia.livelib.room.dialog

interface TextCallback {

    fun onText(text : String)

}
