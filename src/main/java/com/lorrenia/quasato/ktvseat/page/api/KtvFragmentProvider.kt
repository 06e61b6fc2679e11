/*
 * Contract for supplying the main, seats and chat fragments, each produced by an implementing
 * factory.
 */
package com.lorrenia.quasato.ktvseat.page.api

import androidx.fragment.app.Fragment

interface KtvFragmentProvider {
    fun createMainFragment(): Fragment

    fun createSeatsFragment(): Fragment

    fun createChatFragment(): Fragment
}
