/*
 * Supplies the page source string that doPlaySong passes on when it launches recording.
 */
package com.lorrenia.quasato.cache

interface PageSourceProvider {

    fun getPageSource(): String
}
