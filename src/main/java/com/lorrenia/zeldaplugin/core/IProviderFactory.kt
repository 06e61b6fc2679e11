/*
 * Factory contract naming a plugin and the provider class to build for it.
 */
package com.lorrenia.zeldaplugin.core

/**
 *
 * 通用工厂模板
 */
interface IProviderFactory {

    fun getProviderClass(): Class<*>

    fun getPluginName(): String
}
