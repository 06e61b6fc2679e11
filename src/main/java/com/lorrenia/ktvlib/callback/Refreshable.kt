/*
 * Single-method contract for anything that can reload its content on demand.
 */
package com.lorrenia.ktvlib.callback

interface Refreshable {

    fun refresh()
}
