/*
 * Contract for an avatar decoration: its image path and a Rect computed from avatar dimensions.
 */
package com.lorrenia.common.view.avatar.decoration

import android.graphics.Rect

interface Decoration {
    val path : String

    fun getBounds(avatarWidth : Int, avatarHeight : Int): Rect
}
