/*
 * Counts the given latch down once when rendering finishes, letting a thread blocked on it
 * continue. Frames passed to onOutput are dropped.
 */
package com.quasato.lorrenia.capturelib.capture

import com.lorrenia.stvideosdk.core.model.RenderCallback
import java.util.concurrent.CountDownLatch

internal class DittoLatchCallback(private val latch: CountDownLatch) : RenderCallback {

    override fun onFinish() {
        latch.countDown()
    }

    override fun onOutput(buffer: Any?, width: Int, height: Int) {
        //Empty output
    }
}
