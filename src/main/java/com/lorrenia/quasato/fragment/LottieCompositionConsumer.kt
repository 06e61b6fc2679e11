/*
 * An Rx consumer that sets each composition it receives on the held LottieAnimationView. Its input
 * type matches what LottieCompositionCallable produces from a stream.
 */
package com.lorrenia.quasato.fragment

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import io.reactivex.functions.Consumer
/**
 * 将加载的Lottie动画设置到视图
 */
internal class LottieCompositionConsumer(private val view: LottieAnimationView) : Consumer<LottieComposition> {

    override fun accept(composition: LottieComposition) {
        setComposition(composition)
    }

    private fun setComposition(composition: LottieComposition) {
        view.setComposition(composition)
    }
}
