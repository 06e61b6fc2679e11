/*
 * Wraps a lambda as a Runnable, so each run call invokes it.
 */
package com.lorrenia.quasato.online.dialog

internal class InvokeRunnable(private val action: () -> Unit) : Runnable {
    override fun run() = action()
}
