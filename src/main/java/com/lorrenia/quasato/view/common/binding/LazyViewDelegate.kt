/*
 * Read-only property delegate that runs its initializer on the first getValue and returns the
 * stored result on every later read.
 */
package com.lorrenia.quasato.view.common.binding

import com.tencent.matrix.trace.core.AppMethodBeat
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

internal class LazyViewDelegate<in T, out V>(
    private val initializer: (T, KProperty<*>) -> V
) : ReadOnlyProperty<T, V> {
    /**
     * A sentinel distinct from any real value, so a null result is also stored and never
     * recomputed.
     */
    private object Uninitialized

    private var value: Any? = Uninitialized

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: T, property: KProperty<*>): V {
        AppMethodBeat.i(47413)
        if (value == Uninitialized) {
            value = initializer.invoke(thisRef, property)
        }
        val result = value
        AppMethodBeat.o(47413)
        return result as V
    }
}
