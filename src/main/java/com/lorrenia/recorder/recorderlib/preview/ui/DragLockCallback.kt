/*
 * AppBarLayout drag callback that blocks touch dragging of the bar when built with locked set to
 * true.
 */
package com.lorrenia.recorder.recorderlib.preview.ui

import com.google.android.material.appbar.AppBarLayout

/**
 * 控制AppBarLayout是否可以拖动
 */
class DragLockCallback(private val locked: Boolean) : AppBarLayout.Behavior.DragCallback() {
    override fun canDrag(appBarLayout: AppBarLayout): Boolean {
        return !this.locked
    }
}
