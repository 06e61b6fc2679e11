/*
 * Fetches the rank detail for one recording and hands it to RecordingRankView, keeping the
 * response for sharing and for the action button. setIntent must run first, because it fills
 * recordingId, rankType and source, which loadRankDetail, shareRecording and onActionClick all
 * read. Source 1 selects ranking mode and source 0 selects recording mode. Any other value closes
 * the view.
 */
package com.lorrenia.quasato.profile.rank

import android.app.Activity
import android.content.Intent
import com.horadrim.android.sargam.R
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.profile.bean.RecordingRankDetailRspBean
import com.lorrenia.quasato.share.ShareLauncher
import com.lorrenia.quasato.share.model.ShareParams
import com.lorrenia.quasato.share.ui.ShareItemModel

class RecordingRankDetailPresenter : RecordingRankPresenter() {

    /**
     * Stays -1 until setIntent parses a value, and -1 matches neither mode branch.
     */
    private var source: Int? = -1
    private var recordingId: String? = null
    /**
     * Used as is when setIntent never parses a rank type.
     */
    private var rankType: Int = 6
    /**
     * Last successful response, or null until the request returns; the share payload and the
     * ranking action URL come from it.
     */
    private var rankDetail: RecordingRankDetailRspBean? = null

    private val apiService: QuasatoApiClient by lazy { QuasaToApplication.getApplicationComponent().getApiClient() }

    override fun getViewClass() = RecordingRankView::class.java

    override fun setIntent(intent: Intent?) {
        super.setIntent(intent)
        recordingId = intent?.getStringExtra("recordingId")
        val rankTypeString = intent?.getStringExtra("rankType")
        val sourceString = intent?.getStringExtra("source")
        // All three extras are required; if any is missing or empty, the view closes and the
        // toolbar setup is skipped.
        if (recordingId.isNullOrEmpty() || rankTypeString.isNullOrEmpty() || sourceString.isNullOrEmpty()) {
            view?.close()
            return
        }
        try {
            this.source = sourceString.toInt()
            this.rankType = rankTypeString.toInt()
            // A value such as "2" parses but closes the view, and then neither toolbar branch
            // below matches.
            if (source == null || source !in 0..1) {
                view?.close()
            }
        } catch (e: NumberFormatException) {
            // A non-numeric extra closes the view, but execution still reaches the toolbar step
            // with whatever source was assigned before the failure.
            view?.close()
        }

        if (source == 1) {
            view?.showToolbarRanking()
        } else if (source == 0) {
            view?.showToolbarRecording()
        }
    }

    override fun loadRankDetail() {
        val observer = object : ApiSubscriber<RecordingRankDetailRspBean>() {
            override fun onData(t: RecordingRankDetailRspBean?) {
                // Cached so that later share and action clicks can read the share info and
                // actionUrl.
                this@RecordingRankDetailPresenter.rankDetail = t
                view?.showModel(t)
            }

            override fun onServerError(code: Int, message: String?) {
                view?.showError(message)
            }

            override fun onFinished() {
            }

            override fun onNetworkError(tr: Throwable) {
                view?.showError(ResourceUtils.getString(R.string.bg5))
            }
        }
        apiService.getUserRecordingRankDetail(recordingId, rankType)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(observer)
        // Hands the subscription to the base presenter so the request can be disposed with it.
        addDisposable(observer.disposable)
    }

    override fun shareRecording(activity: Activity, item: ShareItemModel) {
        // Sharing needs only the id; the title, link, pic and content are null if the detail
        // hasn't loaded yet.
        recordingId?.also {
            ShareLauncher.shareRecordingById(activity, it, item.typeId,
                    ShareParams(rankDetail?.shareInfo?.title, rankDetail?.shareInfo?.link, rankDetail?.shareInfo?.pic, null, rankDetail?.shareInfo?.content))
        }
    }

    override fun onActionClick() {
        // In ranking mode the action opens the detail's actionUrl, and in recording mode it opens
        // the play detail; each logs its own click type.
        if (source == 1) {
            view?.jumpToRank(rankDetail?.actionUrl)
            logRankingDetailAction("ranking")
        } else if (source == 0) {
            view?.jumpToPlayDetail(recordingId)
            logRankingDetailAction("recording")
        }
    }
}
