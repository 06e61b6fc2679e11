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
