/*
 * Mutable count and enabled flag exposed as plain JVM fields, defaulting to zero and false.
 */
package com.lorrenia.quasato.online.model

class MutableCountFlag(@JvmField var count: Int = 0, @JvmField var enabled: Boolean = false)
