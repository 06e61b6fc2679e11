/*
 * Receives template dialog events: the chosen template with its path, and progress per path.
 */
package com.quasato.lorrenia.capturefacade

import com.lorrenia.quasato.general.bean.tweet.GroupTplBean

interface CaptureTplListener {
    fun onTplSelected(tplBean: GroupTplBean, path: String)
    fun onProgress(path: String, progress: Int)
}
