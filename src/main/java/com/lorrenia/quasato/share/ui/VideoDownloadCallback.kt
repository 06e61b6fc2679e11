/*
 * Reports the result of a video download started from the share dialog, with the same steps as the
 * image callback. Each callback writes "result" into the logParams map shared with the
 * PermissionResultConsumer, sends a "download" click event with that map, and shows a toast. Only
 * success also marks the shared file as downloaded. The tweet arguments are taken only by the
 * constructor.
 */
package com.lorrenia.quasato.share.ui

import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.interfaces.LogParamsInterface
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.quasato.general.bean.tweet.TweetBean

class VideoDownloadCallback(tweet: TweetBean?,
    private val paths: List<String>,
    tempTweet: TweetBean?,
    private val consumer: PermissionResultConsumer) :
    DownloadShareFileDialogFragment.DownloadListener {

    override fun onFailed(msg: String) {
        AppMethodBeat.i(30485)
        // This overwrites any earlier "result" entry in the shared map, so the event sent next
        // reports this outcome.
        consumer.logParams["result"] = "failed"
        // The presenter's context must implement LogParamsInterface, or this cast throws
        // ClassCastException.
        AppEventLogger.getInstance()
            .trackClick(consumer.presenter.pageName, "download",
                (consumer.presenter.context as LogParamsInterface).sourceName,
                consumer.logParams)
        ToastUtils.showShortRes(R.string.a6h)
        AppMethodBeat.o(30485)

    }

    /**
     * The paths parameter here hides the constructor's paths property inside this method.
     */
    override fun onSuccess(paths: List<String>) {
        AppMethodBeat.i(30483)
        consumer.logParams["result"] = "success"
        AppEventLogger.getInstance()
            .trackClick(consumer.presenter.pageName, "download",
                (consumer.presenter.context as LogParamsInterface).sourceName,
                consumer.logParams)
        ToastUtils.showShortRes(R.string.a6m)
        AppPreferences.markShareFileDownloaded()
        AppMethodBeat.o(30483)
    }

}
