/*
 * Group whose referenced views can be moved vertically together by one call.
 */
package com.lorrenia.livelib.room.view

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group

import com.tencent.matrix.trace.core.AppMethodBeat

class LiveRoomHeadUserInfoGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Group(context, attrs, defStyleAttr) {
    init {
        AppMethodBeat.i(130619)
        AppMethodBeat.o(130619)
    }

    /**
     * Overrides the Group pre-layout hook with no body, so this group does not push its own state
     * onto its referenced views during layout.
     */
    override fun updatePreLayout(container: ConstraintLayout) {
    }

    /**
     * 把这个 group 引用的所有视图在 Y 方向上平移 y
     * */
    fun translateY(y: Float) {
        AppMethodBeat.i(130617)
        val parent = parent
        // Nothing moves unless the parent is a ConstraintLayout, because ids are resolved through
        // it; ids with no matching view are skipped.
        if (parent != null && parent is ConstraintLayout) {
            val mCount = mCount
            for (i in 0 until mCount) {
                val id = mIds[i]
                val sideView = parent.getViewById(id)
                sideView?.translationY = y
            }
        }
        AppMethodBeat.o(130617)
    }
}
