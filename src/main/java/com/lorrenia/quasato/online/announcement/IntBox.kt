/*
 * Wraps one mutable Int so several holders can share and change it.
 */
package com.lorrenia.quasato.online.announcement

class IntBox(
    @JvmField var value: Int
)
