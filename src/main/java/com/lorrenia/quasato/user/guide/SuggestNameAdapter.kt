/*
 * LegoAdapter preloaded with one SuggestNameComponent whose name clicks are forwarded to
 * suggestNameCallback.
 */
package com.lorrenia.quasato.user.guide

import com.quavarex.lego.LegoAdapter
import com.lorrenia.quasato.user.component.SuggestNameComponent

class SuggestNameAdapter : LegoAdapter() {

    interface OnSuggestNameListener {
        fun onSuggestNameSelected(name: String)
    }

    @JvmField
    var suggestNameCallback: OnSuggestNameListener? = null

    /**
     * The callback is read at click time rather than at registration, so it can be set after
     * construction, and clicks are dropped while it is null.
     */
    init {
        SuggestNameComponent().let { component ->
            component.listener = object : SuggestNameComponent.OnSuggestNameClickListener {
                override fun onNameClick(name: String) {
                    this@SuggestNameAdapter.suggestNameCallback?.onSuggestNameSelected(name)
                }

            }
            register(component)
        }
    }
}
