/*
 * Maps a name to one of nineteen drawable resources, in the same way as CaptureIconMapper but with
 * its own names and drawables. Each name is matched by exact equality against string resources
 * fetched at call time.
 */
package com.quasato.lorrenia.capturelib.icon

import androidx.annotation.DrawableRes
import com.quasato.lorrenia.capturelib.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.ResourceUtils

object CaptureIconMapperSecondary {

    @DrawableRes
    fun getIconRes(name: String): Int {
        AppMethodBeat.i(124537)
        // Branches are tried top to bottom, and each fetches its string only when reached, so a
        // name near the end costs up to nineteen lookups; a text shared by two resources resolves
        // to the earlier branch.
        val res: Int = when (name) {
            ResourceUtils.getString(R.string.capture_R) -> {
                R.drawable.H
            }

            ResourceUtils.getString(R.string.capture_O) -> {
                R.drawable.E
            }

            ResourceUtils.getString(R.string.capture_P) -> {
                R.drawable.F
            }

            ResourceUtils.getString(R.string.capture_X) -> {
                R.drawable.J
            }

            ResourceUtils.getString(R.string.capture_Y) -> {
                R.drawable.K
            }

            ResourceUtils.getString(R.string.capture_I) -> {
                R.drawable.u
            }

            ResourceUtils.getString(R.string.capture_M) -> {
                R.drawable.C
            }

            ResourceUtils.getString(R.string.capture_J) -> {
                R.drawable.v
            }

            ResourceUtils.getString(R.string.capture_T) -> {
                R.drawable.w
            }

            ResourceUtils.getString(R.string.capture_N) -> {
                R.drawable.D
            }

            ResourceUtils.getString(R.string.capture_Q) -> {
                R.drawable.G
            }

            ResourceUtils.getString(R.string.capture_a0) -> {
                R.drawable.M
            }

            ResourceUtils.getString(R.string.capture_S) -> {
                R.drawable.I
            }

            ResourceUtils.getString(R.string.capture_Z) -> {
                R.drawable.L
            }

            ResourceUtils.getString(R.string.capture_L) -> {
                R.drawable.B
            }

            ResourceUtils.getString(R.string.capture_K) -> {
                R.drawable.A
            }

            ResourceUtils.getString(R.string.capture_W) -> {
                R.drawable.z
            }

            ResourceUtils.getString(R.string.capture_V) -> {
                R.drawable.y
            }

            ResourceUtils.getString(R.string.capture_U) -> {
                R.drawable.x
            }

            else -> {
                // Unknown names get the same drawable as the first branch, so the caller cannot
                // tell a miss from a match on that first name.
                R.drawable.H
            }
        }

        AppMethodBeat.o(124537)
        return res
    }

}
