/*
 * Adapts a lambda to ParseCompletion: a successful parse forwards the entity to the lambda, while
 * an error is only logged at debug level and never reaches the caller.
 */
package com.lorrenia.common.view.svga

import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.lorrenia.framework.utils.Logger

internal inline class SvgaParseCallback(private val onComplete: (SVGAVideoEntity) -> Unit) : SVGAParser.ParseCompletion {
    override fun onComplete(videoItem: SVGAVideoEntity) {
        onComplete.invoke(videoItem)
    }

    override fun onError() {
        Logger.debug("SVGA Parse Error!")
    }

    override fun toString(): String {
        return "SimpleSVGAParseCompletion(onComplete=$onComplete)"
    }
}
