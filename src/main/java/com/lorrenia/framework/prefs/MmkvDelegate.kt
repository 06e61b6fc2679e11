/*
 * Property delegate that keeps a single MMKV key, backed by whatever store the subclass's getMmkv
 * returns. Reads choose the MMKV getter from the runtime type of the default value. Writes choose
 * the setter from the runtime type of the assigned value. Only Long, Int, String, Boolean and
 * Float are handled.
 */
package com.lorrenia.framework.prefs

import android.annotation.SuppressLint
import com.tencent.mmkv.MMKV
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

abstract class MmkvDelegate<T>(
    private val key: String,
    private val defaultValue: T
) : ReadWriteProperty<Any?, T> {

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        // With no store available, reads fall back to the default and nothing is thrown.
        val mmkv = getMmkv() ?: return defaultValue
        @Suppress("UNCHECKED_CAST")
        return mmkv.run {
            // A default of 0 selects getInt and a default of 0L selects getLong, so the literal's
            // type fixes the stored type; a null default reaches the else branch and throws.
            when (defaultValue) {
                is Long -> getLong(key, defaultValue)
                is Int -> getInt(key, defaultValue)
                is String -> getString(key, defaultValue)
                is Boolean -> getBoolean(key, defaultValue)
                is Float -> getFloat(key, defaultValue)
                else -> throw IllegalArgumentException("This type can be saved into Preferences")
            }
        } as T
    }

    @SuppressLint("CommitPrefEdits")
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        getMmkv()?.run {
            // When getMmkv returns null the write is skipped, and a later read returns the
            // default.
            when (value) {
                is Long -> putLong(key, value)
                is String -> putString(key, value)
                is Int -> putInt(key, value)
                is Boolean -> putBoolean(key, value)
                is Float -> putFloat(key, value)
                else -> throw IllegalArgumentException("This type can be saved into Preferences")
            }
        }
    }

    /**
     * Called anew on every read and write, so the subclass decides each time which store is used
     * or that none is.
     */
    abstract fun getMmkv(): MMKV?

}
