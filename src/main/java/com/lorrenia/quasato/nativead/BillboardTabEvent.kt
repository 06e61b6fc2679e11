package com.lorrenia.quasato.nativead

/**
 * The billboard tab title changed; the talent page renames its billboard tab.
 */
class BillboardTabEvent
