package com.lorrenia.quasato.nativead.model

/**
 * tabKey is not kept as a property, so receivers cannot read it.
 */
class TabKeyEvent(tabKey: String)
