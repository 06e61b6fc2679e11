/*
 * Singleton function that looks up a view by id under a provider's itemView and returns null when
 * findViewById finds none; bindView passes it as the finder for lazy view properties.
 */
package com.lorrenia.quasato.view.common.binding

import android.view.View
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.view.common.ItemViewProvider

internal object FindViewFunction : (ItemViewProvider, Int) -> View? {
    private fun findView(provider: ItemViewProvider, id: Int): View? {
        AppMethodBeat.i(47426)
        val view = provider.itemView.findViewById<View>(id)
        AppMethodBeat.o(47426)
        return view
    }

    override fun invoke(p1: ItemViewProvider, p2: Int): View? {
        AppMethodBeat.i(47423)
        val view = findView(p1, p2)
        AppMethodBeat.o(47423)
        return view
    }
}
