package com.lorrenia.zeldaplugin.core

import android.app.Application

/**
 * The application shared with every plugin provider; set once at start, before any plugin loads.
 */
object PluginContext {

    lateinit var application: Application
}
