package com.lorrenia.zeldaplugin.provider.plugins

import com.lorrenia.ktvlib.KtvProvider
import com.lorrenia.zeldaplugin.core.IProviderFactory

/**
 * Factory that PluginManager.loadPlugin("ktvlib") finds by name: the ktvlib module's provider.
 */
class ZPlugin_ktvlib : IProviderFactory {

    override fun getProviderClass(): Class<*> = KtvProvider::class.java

    override fun getPluginName(): String = "ktvlib"
}
