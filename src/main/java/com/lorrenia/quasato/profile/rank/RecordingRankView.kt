/*
 * Screen callbacks for the rank detail presenter: error and model display, closing, the ranking or
 * recording toolbar, and navigation.
 */
package com.lorrenia.quasato.profile.rank

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.profile.bean.RecordingRankDetailRspBean

interface RecordingRankView : MvpView {

    fun showError(message: String?)

    fun showModel(model: RecordingRankDetailRspBean?)

    fun close()

    fun showToolbarRanking()

    fun showToolbarRecording()

    fun jumpToPlayDetail(recordingID: String?)

    fun jumpToRank(scheme: String?)
}
