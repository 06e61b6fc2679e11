/*
 * Drag callback for an AppBarLayout behavior that always lets the bar be dragged, with tracing
 * marks around the check.
 */
package com.lorrenia.quasato.familylib.ui

import com.google.android.material.appbar.AppBarLayout
import com.tencent.matrix.trace.core.AppMethodBeat

class AppBarDragBehavior : AppBarLayout.Behavior.DragCallback() {
    override fun canDrag(appLayout: AppBarLayout): Boolean {
        //true代表可以滑动,false代表不允许滑动
        AppMethodBeat.i(146337);
        AppMethodBeat.o(146337);
        return true
    }
}
