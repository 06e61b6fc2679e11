/*
 * Releases one count of the given latch when rendering reports it has finished, so a waiting
 * thread can go on. Output frames are ignored.
 */
package com.quasato.lorrenia.capturelib.capture

import com.lorrenia.stvideosdk.core.model.RenderCallback
import java.util.concurrent.CountDownLatch

internal class CameraLatchCallback(private val latch: CountDownLatch) : RenderCallback {

    override fun onFinish() {
        latch.countDown()
    }

    override fun onOutput(buffer: Any?, width: Int, height: Int) {
        //Empty output
    }


}
