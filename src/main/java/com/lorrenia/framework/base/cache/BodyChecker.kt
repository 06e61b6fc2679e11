/*
 * Returns the parameter map unchanged; BaseRepository passes every non-upload body through it.
 */
package com.lorrenia.framework.base.cache

object BodyChecker {
    fun check(body: Map<String, Any>) = body
}
