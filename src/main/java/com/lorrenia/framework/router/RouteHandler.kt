/*
 * Turns a Uri plus arguments into an optional result.
 */
package com.lorrenia.framework.router

import android.net.Uri

public interface RouteHandler {
    
    public fun route(uri : Uri, vararg params: Any?): Any?
}
