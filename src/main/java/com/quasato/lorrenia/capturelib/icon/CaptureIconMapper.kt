/*
 * Maps a name to a drawable resource. The name is compared for exact equality against string
 * resources fetched on each call, tried in order, and the first match's drawable is returned.
 */
package com.quasato.lorrenia.capturelib.icon

import androidx.annotation.DrawableRes
import com.quasato.lorrenia.capturelib.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.ResourceUtils

object CaptureIconMapper {

    @DrawableRes
    fun getIconRes(name: String): Int {
        AppMethodBeat.i(124524)
        // If two of these strings resolve to the same text, the earlier branch wins.
        val res: Int = when (name) {
            ResourceUtils.getString(R.string.capture_E) -> {
                R.drawable.q
            }

            ResourceUtils.getString(R.string.capture_z) -> {
                R.drawable.l
            }

            ResourceUtils.getString(R.string.capture_H) -> {
                R.drawable.t
            }

            ResourceUtils.getString(R.string.capture_D) -> {
                R.drawable.p
            }

            ResourceUtils.getString(R.string.capture_A) -> {
                R.drawable.m
            }

            ResourceUtils.getString(R.string.capture_F) -> {
                R.drawable.r
            }

            ResourceUtils.getString(R.string.capture_C) -> {
                R.drawable.o
            }

            ResourceUtils.getString(R.string.capture_B) -> {
                R.drawable.n
            }

            ResourceUtils.getString(R.string.capture_G) -> {
                R.drawable.s
            }

            ResourceUtils.getString(R.string.capture_y) -> {
                R.drawable.k
            }

            else -> {
                // An unmatched name falls back to the same drawable as the first branch, so a miss
                // looks like a match on that first name.
                R.drawable.q
            }
        }

        AppMethodBeat.o(124524)
        return res
    }

}
