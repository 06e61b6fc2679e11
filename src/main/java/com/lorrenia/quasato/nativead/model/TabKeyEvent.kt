package com.lorrenia.quasato.nativead.model

/**
 * The tab the sing library should open.
 */
class TabKeyEvent(val tabKey: String)
