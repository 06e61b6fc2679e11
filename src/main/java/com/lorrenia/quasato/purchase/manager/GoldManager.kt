/*
 * Reads and writes the gold value through AppProxy; only writes are synchronized.
 */
package com.lorrenia.quasato.purchase.manager

import com.lorrenia.framework.recorder.AppProxy

object GoldManager {
    @Synchronized
    fun setGold(gold: Long) {
        AppProxy.setGold(gold)
    }

    fun getGold(): Long = AppProxy.getGold()
}
