/*
 * Value holder for the four animation resource ids used when an activity opens and closes. equals
 * and hashCode both use all four ids, so instances that compare equal always hash equal and can
 * serve as map keys. toString prints the ids under longer labels.
 */
package com.lorrenia.photoalbum.internal.entity

import com.tencent.matrix.trace.core.AppMethodBeat

class PendingTransition(
        @JvmField val openEnterAnimResId: Int, @JvmField val openExitAnimResId: Int,
        @JvmField val closeEnterAnimResId: Int, @JvmField val closeExitAnimResId: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PendingTransition) return false
        if (openEnterAnimResId != other.openEnterAnimResId) return false
        if (openExitAnimResId != other.openExitAnimResId) return false
        if (closeEnterAnimResId != other.closeEnterAnimResId) return false
        if (closeExitAnimResId != other.closeExitAnimResId) return false
        return true
    }

    override fun hashCode(): Int {
        AppMethodBeat.i(84978)
        // Standard 31-multiplier fold in field order: for ids 1, 2, 3, 4 it gives ((33*31+3)*31)+4
        // = 31810. Real resource ids overflow Int and wrap, which still gives the same result for
        // the same ids.
        val hashCode = (((openEnterAnimResId * 31 + openExitAnimResId) * 31 + closeEnterAnimResId) * 31) + closeExitAnimResId
        AppMethodBeat.o(84978)
        return hashCode
    }

    override fun toString(): String {
        AppMethodBeat.i(84974)
        val sb = StringBuilder()
        sb.append("PendingTransition(")
        sb.append("activityOpenEnterAnimationResId=")
        sb.append(openEnterAnimResId)
        sb.append(", ")
        sb.append("activityOpenExitAnimationResId=")
        sb.append(openExitAnimResId)
        sb.append(", ")
        sb.append("activityCloseEnterAnimationResId=")
        sb.append(closeEnterAnimResId)
        sb.append(", ")
        sb.append("activityCloseExitAnimationResId=")
        sb.append(closeExitAnimResId)
        sb.append(')')
        val text = sb.toString()
        AppMethodBeat.o(84974)
        return text
    }


}
