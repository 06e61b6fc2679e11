/*
 * Declares the name lookup that JsBridge uses to find a request handler.
 */
package com.lorrenia.quasato.general.web

interface JsHandlerProvider {
    fun getHandler(name: String): JsonRequestHandler?
}
