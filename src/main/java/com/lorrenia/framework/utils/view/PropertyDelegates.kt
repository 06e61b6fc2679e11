/*
 * Delegates that forward a property to another property reference, which the initializer supplies
 * fresh on every get and set. Reads call get on that reference. Writes first pass the new value to
 * the optional onChange callback and then set it, so the target still holds the old value while
 * the callback runs. provide builds the read-write form with no callback.
 */
package com.lorrenia.framework.utils.view

import kotlin.properties.ReadOnlyProperty
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KMutableProperty0
import kotlin.reflect.KProperty
import kotlin.reflect.KProperty0

object PropertyDelegates {

    open class ProviderReadOnlyDelegate<in R, out T>(val initializer: () -> KProperty0<T>) : ReadOnlyProperty<R, T> {
        override fun getValue(thisRef: R, property: KProperty<*>): T {
            return initializer().get()
        }
    }

    class ProviderReadWriteDelegate<in R, T>(initializer: () -> KMutableProperty0<T>, private val onChange: ((property: KProperty<*>, value: T) -> Unit)? = null) : ProviderReadOnlyDelegate<R, T>(initializer), ReadWriteProperty<R, T> {

        /**
         * The constructor accepts only KMutableProperty0 providers, so this cast matches what was
         * passed in.
         */
        @Suppress("UNCHECKED_CAST")
        override fun setValue(thisRef: R, property: KProperty<*>, value: T) {
            onChange?.invoke(property, value)
            (initializer() as KMutableProperty0<T>).set(value)
        }
    }

    fun <T> provide(initializer: () -> KMutableProperty0<T>) = ProviderReadWriteDelegate<Any, T>(initializer)
}
