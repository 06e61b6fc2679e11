package com.lorrenia.framework.router

import android.net.Uri
import androidx.collection.ArrayMap

/**
 * 路由控制器
 */
public object Router : RouteHandler {
    private val debug = false

    private val modules = ArrayMap<String, ModuleProvider>()

    override fun route(uri: Uri, vararg params: Any?): Any? {
        if (debug) {
            val message = "uri=$uri"
        }
        val moduleName = uri.host
        if (debug) {
            val message = "host = $moduleName"
        }
        val handler = modules[moduleName]
        if (handler != null) {
            if (debug) {
                val message = "2 params = " + params.joinToString(",")
            }
            return handler.route(uri, *params)
        }
        return null

    }

    /**
     * 调用指定的路由路径
     * @param moduleName String 模块名称
     * @param name String 子路径 其中不需要包含父级路径
     * @param params Array<out Any?>
     * @return Any?
     */
    fun call(moduleName: String, name: String, vararg params: Any?): Any? {
        if (debug) {
            val message = "1 params = " + params.joinToString(",")
        }
        val uri = Uri.parse("app://" + (moduleName + "/" + name).replace("//", "/"))
        return route(uri, *params)
    }

    fun register(moduleProvider: ModuleProvider) {
        // init runs only when no provider is registered under that name yet. A later provider with
        // the same name replaces the earlier one without its own init being called.
        if (modules[moduleProvider.getModuleName()] == null) {
            moduleProvider.init()
        }
        modules[moduleProvider.getModuleName()] = moduleProvider
    }
}
