/*
 * Refresh callback; needLogin defaults to true when callers omit it.
 */
package com.lorrenia.quasato.general.base

interface RefreshListener {
    fun onRefresh(needLogin: Boolean = true)
}
