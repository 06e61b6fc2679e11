/*
 * bindView returns a delegate that, on first read, finds a child view by id with FindViewFunction,
 * casts it to V and keeps it; a missing id throws IllegalStateException naming the id and the
 * property.
 */
package com.lorrenia.quasato.view.common.binding

import android.view.View
import androidx.annotation.IdRes
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.view.common.ItemViewProvider
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

fun <V : View> ItemViewProvider.bindView(@IdRes id: Int): ReadOnlyProperty<ItemViewProvider, V> {
    AppMethodBeat.i(47419)
    // The finder gets the delegate's thisRef, so the lookup runs on the itemView of the object
    // that owns the property.
    val delegate = createLazyView<ItemViewProvider, V>(id, finderOf(this))
    AppMethodBeat.o(47419)
    return delegate
}

private fun finderOf(c: ItemViewProvider): (ItemViewProvider, Int) -> View? = FindViewFunction


private fun <T, V : View> createLazyView(
    id: Int,
    finder: (T, Int) -> View?
): ReadOnlyProperty<T, V> {
    AppMethodBeat.i(47425)
    val delegate = LazyViewDelegate<T, V> { t, desc ->
        AppMethodBeat.i(47427)
        @Suppress("UNCHECKED_CAST")
        val view = finder(t, id) as V? ?: notFound(id, desc)
        AppMethodBeat.o(47427)
        view
    }
    AppMethodBeat.o(47425)
    return delegate
}

@PublishedApi
internal fun notFound(id: Int, desc: KProperty<*>): Nothing {
    AppMethodBeat.i(47429)
    throwNotFound(id, desc)
}

private fun throwNotFound(id: Int, desc: KProperty<*>): Nothing {
    AppMethodBeat.i(47422)
    // Example: id 42 for property title gives the message View ID 42 for 'title' not found.
    val e = IllegalStateException("View ID $id for '${desc.name}' not found.")
    AppMethodBeat.o(47422)
    throw e
}
