package com.lorrenia.livelib.bean

import java.util.ArrayList

class TTTSEIBean {
    var mid: String = ""
    var ver: String = ""
    var ts: Long = 0L
    /**
     * Starts as a new TTTCanvas but stays nullable, so readers still need a null check.
     */
    var canvas: TTTCanvas? = TTTCanvas()
    var pos: ArrayList<TTTSEIPosBean>? = null
    var mExtInfos: String? = null
}

/** Canvas of the mixed 3T stream: its size and background colour. */
class TTTCanvas {
    var w: Int = 0
    var h: Int = 0
    var bgrgb: IntArray? = null
}

/** Position of one user's picture in the mixed 3T stream, as fractions of the canvas. */
class TTTSEIPosBean {
    var id: String = ""
    var x: Float = 0f
    var y: Float = 0f
    var w: Float = 0f
    var h: Float = 0f
    var z: Int = 0
    var alpha: Float = 1f
}
