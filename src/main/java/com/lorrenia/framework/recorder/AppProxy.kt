package com.lorrenia.framework.recorder

/**
 * Holds the user's coin (gold) balance for the process, as the pay server last reported it.
 */
object AppProxy {
    @Volatile
    private var gold: Long = 0L

    @JvmStatic
    fun setGold(gold: Long) {
        this.gold = gold
    }

    @JvmStatic
    fun getGold(): Long = gold
}
