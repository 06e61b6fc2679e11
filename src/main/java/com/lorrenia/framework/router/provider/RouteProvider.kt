package com.lorrenia.framework.router.provider

import android.net.Uri
import com.lorrenia.framework.router.ModuleProvider

/**
 * A module's route handler written with getName / onInit / call; it registers with Router like
 * any ModuleProvider, whose members forward to these.
 */
interface RouteProvider : ModuleProvider {

    fun getName(): String

    fun onInit()

    fun call(uri: Uri, vararg params: Any?): Any?

    override fun getModuleName(): String = getName()

    override fun init() = onInit()

    override fun route(uri: Uri, vararg params: Any?): Any? = call(uri, *params)
}
