// Stand-in for SVGAPlayer-Android's SVGACallback (com.opensource.svgaplayer; JitPack only, not
// served here). Same four callbacks as the library.
package com.opensource.svgaplayer

interface SVGACallback {
    fun onPause()
    fun onFinished()
    fun onRepeat()
    fun onStep(frame: Int, percentage: Double)
}
