/*
 * Callback for a share click carrying a nullable id.
 */
package com.lorrenia.quasato.general.share

interface ShareClickListener {
    fun onShareClick(id: Long?)
}
