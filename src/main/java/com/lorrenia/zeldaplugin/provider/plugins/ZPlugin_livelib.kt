package com.lorrenia.zeldaplugin.provider.plugins

import com.lorrenia.livelib.LiveProvider
import com.lorrenia.zeldaplugin.core.IProviderFactory

/**
 * Factory that PluginManager.loadPlugin("livelib") finds by name: the livelib module's provider.
 */
class ZPlugin_livelib : IProviderFactory {

    override fun getProviderClass(): Class<*> = LiveProvider::class.java

    override fun getPluginName(): String = "livelib"
}
