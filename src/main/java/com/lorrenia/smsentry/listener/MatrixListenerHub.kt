package com.lorrenia.smsentry.listener

import com.tencent.matrix.d.b
import com.tencent.matrix.d.c
import com.tencent.matrix.e.a

/**
 * Forwards every callback to each listener; the HashSet drops repeat adds and keeps no fixed
 * order.
 */
object MatrixListenerHub : c {
    private val listeners = HashSet<c>()

    fun addListener(listener: c) {
        listeners.add(listener)
    }

    override fun b(plugin: b) {
        listeners.forEach { it.b(plugin) }
    }

    override fun a(issue: a) {
        listeners.forEach { it.a(issue) }
    }

    override fun c(plugin: b) {
        listeners.forEach { it.c(plugin) }
    }

}
