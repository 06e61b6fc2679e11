/*
 * Adapts a Kotlin lambda to Runnable; run simply invokes the stored action.
 */
package com.lorrenia.ktvlib.controller

internal class InvokeRunnable(private val action: () -> Unit) : Runnable {
    override fun run() {
        action.invoke()
    }
}
