/*
 * Adapts a Kotlin lambda to Runnable and discards the lambda's result.
 */
package com.lorrenia.livelib.room.view

class InvokeRunnable(private val block: () -> Any) : Runnable {
    override fun run() {
        block.invoke()
    }
}
