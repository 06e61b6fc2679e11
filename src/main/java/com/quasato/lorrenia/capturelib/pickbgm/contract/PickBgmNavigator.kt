/*
 * Navigation host for the music picker: it takes a downloaded audio model, switches fragments,
 * exposes the default tab and pick source, and finishes.
 */
package com.quasato.lorrenia.capturelib.pickbgm.contract

import com.quasato.lorrenia.capturefacade.bean.CaptureAudioModel

interface PickBgmNavigator {
    fun downLoadBgmCompleted(audioModel: CaptureAudioModel)

    fun finish()

    /** 展示音频片段选择页 */
    fun showSynopsisFragment()

    /** 展示搜索结果页 */
    fun showSearchResultFragment()

    fun defaultTabKey(): String?

    fun pickFrom(): String?
}
