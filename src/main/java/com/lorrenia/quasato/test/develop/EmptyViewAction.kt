package com.lorrenia.quasato.test.develop

import android.view.View

// No-op style applied to the toolbar and its children.
internal object EmptyViewAction : (View) -> Unit {
    /**
     * Stateless singleton; leaves every visited view unchanged.
     */
    override fun invoke(view: View) {
    }
}
