/*
 * Wraps a synchronous Lottie parse of the held stream in a Callable, so the parse runs on
 * whichever thread invokes call. The result may be null.
 */
package com.lorrenia.quasato.fragment

import com.airbnb.lottie.LottieComposition
import java.io.InputStream
import java.util.concurrent.Callable

/**
 * 从输入流加载Lottie动画
 */
internal class LottieCompositionCallable(private val stream: InputStream) : Callable<LottieComposition?> {

    override fun call(): LottieComposition? {
        return loadComposition()
    }

    private fun loadComposition(): LottieComposition? {
        return LottieComposition.Factory.fromInputStreamSync(stream)
    }
}
