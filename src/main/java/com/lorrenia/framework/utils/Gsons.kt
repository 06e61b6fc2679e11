package com.lorrenia.framework.utils

import com.google.gson.Gson

/**
 * The app's shared Gson. Gson is thread-safe, so one instance serves every caller; the other
 * names below are the spellings that callers use for it.
 */
object Gsons {

    private val shared: Gson by lazy { Gson() }

    @get:JvmName("gsonInstance")
    @JvmStatic
    val gson: Gson
        get() = shared

    @JvmStatic
    fun gson(): Gson = shared

    @JvmStatic
    fun getGson(): Gson = shared

    @JvmStatic
    fun defaultGson(): Gson = shared

    @JvmStatic
    fun getDefaultGson(): Gson = shared

    @JvmStatic
    fun getDefault(): Gson = shared

    @JvmStatic
    fun publicGson(): Gson = shared

    @JvmStatic
    fun get(): Gson = shared

    @JvmStatic
    fun getInstance(): Gson = shared

    @JvmStatic
    fun instance(): Gson = shared

    @JvmStatic
    fun a(): Gson = shared
}
