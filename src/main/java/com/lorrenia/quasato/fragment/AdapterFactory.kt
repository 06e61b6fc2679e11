/*
 * Supplies a fresh FragmentTabManager on every call, as a plain function value.
 */
package com.lorrenia.quasato.fragment

import com.lorrenia.quasato.adapter.FragmentTabManager

internal object AdapterFactory : () -> FragmentTabManager {
    override fun invoke(): FragmentTabManager {
        return FragmentTabManager()
    }
}
