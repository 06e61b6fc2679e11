/*
 * Module-internal Runnable that runs a lambda and ignores its return value.
 */
package com.lorrenia.livelib.room.view

internal class InvokeTask(private val block: () -> Any) : Runnable {
    override fun run() {
        block.invoke()
    }
}
