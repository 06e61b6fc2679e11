/*
 * Loads plugin providers by reflection and routes app Uris to them by host. loadPlugin maps a
 * factory's plugin name to a new provider; dispatch and navigate hand each request to the provider
 * whose name equals the Uri host, returning null when none is loaded.
 */
package com.lorrenia.zeldaplugin.core

import android.net.Uri
import android.util.Log

/**
 *
 * 运行时插件管理器
 */
object PluginManager : UriHandler {

    private val plugins = HashMap<String, PluginProvider>()

    fun loadPlugin(pluginName: String) {
        //反射加载Provider
        try {
            val factoryName = "com.lorrenia.zeldaplugin.provider.plugins.ZPlugin_$pluginName"
            val factoryClass = Class.forName(factoryName)
            val factory = factoryClass.newInstance() as IProviderFactory

            val providerClass = factory.getProviderClass()

            val provider = providerClass.newInstance() as PluginProvider

            //初始化
            if (plugins[factory.getPluginName()] == null) {
                // onLoad runs only for the first provider under a name; a later load still
                // replaces it, without onLoad.
                provider.onLoad()
            }
            //添加到插件队列
            plugins[factory.getPluginName()] = provider
        } catch (e: Throwable) {
            Log.e("Zelda", "load error", e)
        }
    }

    override fun dispatch(uri: Uri, vararg params: Any): Any? {
        val host = uri.host
        val handler = plugins[host]
        return handler?.handleRequest(uri, *params)
    }


    fun navigate(moduleName: String, path: String, vararg params: Any): Any? {
        val uri = Uri.parse("app://" + "$moduleName/$path".replace("//", "/"))
        return dispatch(uri, *params)
    }
}
