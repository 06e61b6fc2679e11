/*
 * A route handler that also supplies a module name and an init step.
 */
package com.lorrenia.framework.router

@Suppress("unused", "DeprecatedCallableAddReplaceWith")
public interface ModuleProvider : RouteHandler {

    fun getModuleName(): String

    fun init()

}
