package com.lorrenia.ktvlib.element

import android.view.View

/**
 * Lets views report a visibility change; visibility is true when shown.
 */
interface VisibilityListener {

    /**
     * 可见性发生变化
     *
     * @param view 可见性变化的控件
     * @param visibility 可见性: 是否可见
     */
    fun onVisibilityChanged(view: View, visibility: Boolean)
}
