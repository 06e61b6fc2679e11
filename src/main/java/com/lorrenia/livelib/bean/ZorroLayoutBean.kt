/*
 * Mutable holder pairing a slot number with a user string and video flag.
 */
package com.lorrenia.livelib.bean

class ZorroLayoutBean {
        /**
         * Starts at -1, outside the non-negative range, until a caller sets it.
         */
        var slot: Int = -1
        var user: String = ""
        var video: Boolean = false
}
