/*
 * Read-only delegate that runs the initializer on first read and returns the stored result
 * afterwards; null marks the empty state, so a null result is recomputed on every read.
 */
package com.lorrenia.framework.utils.view

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

internal class CachedValueDelegate<in T, V>(private val initializer: T.(KProperty<*>) -> V) : ReadOnlyProperty<T, V> {
    private var cachedValue: Any? = null

    override fun getValue(thisRef: T, property: KProperty<*>): V {
        if (cachedValue == null) {
            cachedValue = initializer(thisRef, property)
        }
        @Suppress("UNCHECKED_CAST")
        return cachedValue as V
    }
}
