/*
 * Read-only delegate that runs the initializer on first read and caches the result, null included.
 */
package com.lorrenia.framework.utils.view

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

internal class UnsafeLazyDelegate<in T, V>(private val initializer: T.(KProperty<*>) -> V) : ReadOnlyProperty<T, V> {
    /**
     * This private marker means "not computed", so a cached null is kept instead of triggering
     * another initializer call.
     */
    private object UninitializedValue
    private var cachedValue: Any? = UninitializedValue

    override fun getValue(thisRef: T, property: KProperty<*>): V {
        if (cachedValue == UninitializedValue) {
            cachedValue = initializer(thisRef, property)
        }
        @Suppress("UNCHECKED_CAST")
        return cachedValue as V
    }
}
