/*
 * Contract for supplying the live section's entry Fragment to other modules.
 */
package com.lorrenia.quasato.livemodule.api.provider

import androidx.fragment.app.Fragment

interface LiveFragmentProvider {
    fun liveFragment(): Fragment
}
