/*
 * Supplies a new empty mutable list for holding presenter list items.
 */
package com.lorrenia.quasato.newsing.home

object ReviewListProvider {

    fun create(): ArrayList<Any> {
        return ArrayList();
    }

}
