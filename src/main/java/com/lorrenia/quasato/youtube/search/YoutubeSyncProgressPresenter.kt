/*
 * Drives a progress page for one YouTube sync record read from the intent. setIntent loads the
 * record, shows it and sets syncing from its status. When the record is syncing, setIntent also
 * queues four hint texts and starts a two-second rotation through them. startSync then polls the
 * server every five seconds until the status leaves 0, writing each accepted response into the
 * record and posting the record on the RxEventBus when the sync ends. startSync does nothing
 * unless setIntent has left syncing true, and retrySync stops the poll.
 */
package com.lorrenia.quasato.youtube.search

import android.content.Intent
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.playlist.model.PlayListTokenHolder
import com.lorrenia.quasato.youtube.contract.YoutubeSyncProgressPresenter as BaseYoutubeSyncProgressPresenter
import com.lorrenia.quasato.youtube.contract.YoutubeSyncProgressView
import com.lorrenia.quasato.youtube.wrapper.YoutubeSyncDetailWrapper
import com.lorrenia.quasato.youtube.model.YoutubeSyncDetail
import com.lorrenia.quasato.youtube.model.YoutubeSyncProgressBean
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class YoutubeSyncProgressPresenter : BaseYoutubeSyncProgressPresenter() {

    /**
     * Record being tracked. The poll writes status, reason, progress and smId into this same
     * object.
     */
    private var syncDetail: YoutubeSyncDetail? = null
    private var progressDisposable: Disposable? = null
    private val httpClient: QuasatoApiClient
    private var tipDisposable: Disposable? = null
    /**
     * Queue of hint texts, each removed as it is shown. It is filled only in setIntent.
     */
    private val tipTexts = mutableListOf<String>()

    /**
     * Set by dispatchSyncStatus from the last status seen; startSync polls only while it is true.
     */
    private var syncing = false

    init {
        AppMethodBeat.i(29923)
        httpClient = QuasaToApplication.getApplicationComponent().apiClient
        AppMethodBeat.o(29923)
    }

    // status 0: syncing, 1: succeeded, 2: failed
    private fun dispatchSyncStatus() {
        AppMethodBeat.i(29917)
        // Any status other than 0, 1 or 2, or a null record, calls no view method and leaves
        // syncing unchanged.
        when (syncDetail?.status) {
            2 -> {
                syncing = false
                (view as? YoutubeSyncProgressView)?.syncFailed(syncDetail)
            }
            0 -> {
                syncing = true
                (view as? YoutubeSyncProgressView)?.refreshSyncProgress(syncDetail?.progress ?: 0)
            }
            1 -> {
                syncing = false
                (view as? YoutubeSyncProgressView)?.syncSuccess(syncDetail)
            }
        }
        AppMethodBeat.o(29917)
    }

    private fun startTipRotation() {
        AppMethodBeat.i(29914)
        object : ApiSubscriber<Long>() {
            override fun onData(tick: Long) {
                AppMethodBeat.i(29910)
                tickTipText(tick)
                AppMethodBeat.o(29910)
            }

            // interval(2s) first ticks after two seconds, so four queued hints show at 2, 4, 6 and
            // 8 seconds. The tick at 10 seconds finds the queue empty, shows the generic
            // synchronizing text and disposes the rotation.
            fun tickTipText(tick: Long) {
                AppMethodBeat.i(29908)
                if (tipTexts.isNotEmpty()) {
                    val tip = tipTexts.removeAt(0)
                    (view as? YoutubeSyncProgressView)?.refreshTipProText(tip)
                } else {
                    (view as? YoutubeSyncProgressView)?.refreshTipProText(ResourceUtils.getString(R.string.youtube_synchronizing))
                    if (tipDisposable?.isDisposed != true) {
                        tipDisposable?.dispose()
                    }
                }
                AppMethodBeat.o(29908)
            }

            override fun onNetworkError(tr: Throwable) {
                AppMethodBeat.i(29916)
                AppMethodBeat.o(29916)
            }

            override fun onServerError(code: Int, message: String?) {
            }

            override fun onFinished() {
            }

        }.apply {
            Observable.interval(2L, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(this)
            val subscription = disposable
            tipDisposable = subscription
            addDisposable(subscription)
        }
        AppMethodBeat.o(29914)
    }

    override fun setIntent(intent: Intent?) {
        AppMethodBeat.i(29907)
        super.setIntent(intent)
        // A missing or null extra sends control to the branch that closes the page.
        syncDetail = intent?.getParcelableExtra("key_sync_youtube")
        syncDetail?.let {
            (view as? YoutubeSyncProgressView)?.refreshYoutubeSyncDetail(it)
            dispatchSyncStatus()
            // Hints are queued only when the record's status is 0 at load time.
            if (syncing) {
                tipTexts.add(ResourceUtils.getString(R.string.youtube_sync_check_amount))
                tipTexts.add(ResourceUtils.getString(R.string.youtube_sync_check_format))
                tipTexts.add(ResourceUtils.getString(R.string.youtube_sync_check_duration))
                tipTexts.add(ResourceUtils.getString(R.string.youtube_sync_check_media_type))
                startTipRotation()
            }
        } ?: let {
            (view as? YoutubeSyncProgressView)?.closePage()
            syncing = false
        }
        AppMethodBeat.o(29907)
    }

    override fun startSync() {
        AppMethodBeat.i(29919)
        // Polling starts only for a record that was syncing. Any poll already running is disposed
        // first, so two polls never run at once.
        if (syncing) {
            retrySync()
            object : ApiSubscriber<YoutubeSyncProgressBean>() {
                override fun onData(data: YoutubeSyncProgressBean) {
                    AppMethodBeat.i(29913)
                    onProgressReceived(data)
                    AppMethodBeat.o(29913)
                }

                fun onProgressReceived(bean: YoutubeSyncProgressBean) {
                    AppMethodBeat.i(29909)
                    // Example: with stored progress 40 and status 0, a response of 40 with status
                    // 0 is ignored, while 55 with status 0 is applied. Because flatMap does not
                    // cancel earlier requests, a late response with lower progress and the same
                    // status is dropped.
                    val oldProgress = syncDetail?.progress ?: 0
                    // Updates apply when progress strictly increases or the status changes. A null
                    // progress counts as 0.
                    if (oldProgress < (bean.progress ?: 0) || syncDetail?.status != bean.status) {
                        syncDetail?.status = bean.status
                        syncDetail?.reason = bean.reason
                        syncDetail?.progress = bean.progress
                        syncDetail?.smId = bean.smId
                        dispatchSyncStatus()
                        if (bean.status != 0) {
                            // sync has ended: stop polling and notify listeners
                            retrySync()
                            syncDetail?.let {
                                // Both events carry the record after the new status and smId were
                                // written into it. They are posted once per ended sync because the
                                // poll is disposed just before.
                                RxEventBus.getInstance().post(YoutubeSyncDetailWrapper(it))
                                RxEventBus.getInstance().post(PlayListTokenHolder(it.smId))
                            }
                        }
                    }
                    AppMethodBeat.o(29909)
                }

                override fun onServerError(code: Int, message: String?) {
                }

                override fun onNetworkError(tr: Throwable) {
                    AppMethodBeat.i(29918)
                    AppMethodBeat.o(29918)
                }

                override fun onFinished() {
                }

            }.apply {
                // An initial delay of 0 sends the first request at once, then one every five
                // seconds. A null record id is sent as 0.
                Observable.interval(0, 5, TimeUnit.SECONDS)
                        .flatMap { httpClient.api().getYoutubeSyncProgress(syncDetail?.id ?: 0) }
                        .compose(CacheTransformers.defaultTransformer())
                        .subscribe(this)
                val subscription = disposable
                progressDisposable = subscription
                addDisposable(subscription)
            }
        }
        AppMethodBeat.o(29919)
    }

    override fun stopSync() {
        AppMethodBeat.i(29912)
        // With a null record, or one that is not syncing, the page closes directly; otherwise a
        // confirm dialog is shown.
        if (syncDetail?.isSyncing() ?: false) {
            (view as? YoutubeSyncProgressView)?.tipBackDialog()
        } else {
            (view as? YoutubeSyncProgressView)?.closePage()
        }
        AppMethodBeat.o(29912)
    }

    /**
     * Returns the live record that the poll mutates, not a snapshot.
     */
    override fun getSyncDetail(): YoutubeSyncDetail? {
        return syncDetail
    }

    override fun retrySync() {
        AppMethodBeat.i(29921)
        // Disposes the poll when one exists and is still live; otherwise does nothing. The hint
        // rotation is not affected.
        if (progressDisposable?.isDisposed != true) {
            progressDisposable?.dispose()
        }
        AppMethodBeat.o(29921)
    }
}
