/*
 * Companion helper telling whether a danmu type code is 5, 3 or 7.
 */
package com.lorrenia.quasato.online.view.anim.danmu

class DanMuType {
    companion object {
        fun isSpecialType(type: Int): Boolean {
            return type == 5 || type == 3 || type == 7;
        }
    }
}
