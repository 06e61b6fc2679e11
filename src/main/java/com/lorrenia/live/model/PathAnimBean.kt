/*
 * Holds optional start and end point lists for a path animation, and resetStartAndEndAnim clears
 * both back to null.
 */
package com.lorrenia.live.model

import android.graphics.Point
import java.util.ArrayList

data class PathAnimBean(var fromPosition: ArrayList<Point>? = null,
                        var toPosition: ArrayList<Point>? = null) {

    fun resetStartAndEndAnim() {
        fromPosition = null
        toPosition = null
    }
}
