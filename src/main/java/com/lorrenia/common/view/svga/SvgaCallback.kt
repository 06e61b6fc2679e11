/*
 * Empty defaults for pause, repeat and step let implementers override only the rest.
 */
package com.lorrenia.common.view.svga

import com.opensource.svgaplayer.SVGACallback

interface SvgaCallback : SVGACallback {
    override fun onPause() {
    }

    override fun onRepeat() {
    }

    override fun onStep(frame: Int, percentage: Double) {
    }

}
