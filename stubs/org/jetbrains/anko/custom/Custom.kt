// Stand-in for Anko's org.jetbrains.anko.custom (see ../Anko.kt): adds a view made by a factory.
package org.jetbrains.anko.custom

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager
import android.view.ContextThemeWrapper

inline fun <T : View> ViewManager.ankoView(factory: (ctx: Context) -> T, theme: Int, init: T.() -> Unit): T {
    val base = (this as ViewGroup).context
    val ctx = if (theme != 0) ContextThemeWrapper(base, theme) else base
    val view = factory(ctx)
    view.init()
    addView(view)
    return view
}
