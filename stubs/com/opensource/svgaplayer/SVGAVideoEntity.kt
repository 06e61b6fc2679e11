// Stand-in for SVGAPlayer-Android's SVGAVideoEntity (com.opensource.svgaplayer; JitPack only, not
// served here). The stand-in parser does not decode the SVGA movie: the entity only keeps the
// bytes it was parsed from, under the cache key it was parsed with. Its image map (the movie's
// bitmaps by key) is therefore empty.
package com.opensource.svgaplayer

import android.graphics.Bitmap

class SVGAVideoEntity(val cacheKey: String, val data: ByteArray) {
    val imageMap: HashMap<String, Bitmap> = HashMap()

    // The movie's sprites (one per animated layer); empty for the same reason as imageMap.
    val spriteList: List<Any> = ArrayList()
}
