/*
 * RxJava error Consumer whose accept discards every Throwable it receives.
 */
package com.lorrenia.recorder.recorderlib.chunk

import io.reactivex.functions.Consumer

object IgnoreErrorConsumer : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        // errors are deliberately ignored
    }
}
