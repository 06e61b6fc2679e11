/*
 * Passes window insets on to its children with the top system-window inset set to zero, keeping
 * left, right and bottom.
 */
package com.lorrenia.framework.view

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.WindowInsets
import android.widget.FrameLayout
import androidx.annotation.AttrRes

class CompatFrameLayout : FrameLayout {

    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int) :
            super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?) :
            super(context, attrs)

    constructor(context: Context) :
            super(context)

    override fun onApplyWindowInsets(insets: WindowInsets): WindowInsets {
        // Drop the top system window inset, keep the others
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            // replaceSystemWindowInsets returns new insets and leaves the original untouched.
            // These go to the normal FrameLayout handling.
            super.onApplyWindowInsets(
                    insets.replaceSystemWindowInsets(
                            insets.systemWindowInsetLeft,
                            0,
                            insets.systemWindowInsetRight,
                            insets.systemWindowInsetBottom))
        } else {
            // Below KITKAT_WATCH the insets pass through unchanged.
            super.onApplyWindowInsets(insets)
        }

    }
}
