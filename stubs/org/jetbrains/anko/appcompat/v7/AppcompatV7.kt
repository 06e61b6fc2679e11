// Stand-in for Anko's appcompat-v7 builders (see ../../Anko.kt): the AppCompat Toolbar.
package org.jetbrains.anko.appcompat.v7

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager
import androidx.appcompat.widget.Toolbar

open class _Toolbar(ctx: Context) : Toolbar(ctx) {
    fun <T : View> T.lparams(
        width: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
        height: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
        init: Toolbar.LayoutParams.() -> Unit = {}
    ): T {
        val params = Toolbar.LayoutParams(width, height)
        params.init()
        layoutParams = params
        return this
    }
}

inline fun ViewManager.toolbar(init: _Toolbar.() -> Unit = {}): Toolbar {
    val view = _Toolbar((this as ViewGroup).context)
    view.init()
    addView(view)
    return view
}
