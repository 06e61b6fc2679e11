/*
 * Reports the result of an image download started from the share dialog. Each callback writes
 * "result" into the logParams map it shares with its PermissionResultConsumer, then sends a
 * "download" click event with that map and shows a toast. Only onSuccess also marks the shared
 * file as downloaded in preferences.
 */
package com.lorrenia.quasato.share.ui

import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.interfaces.LogParamsInterface
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.ToastUtils

class ImageDownloadCallback(private val consumer: PermissionResultConsumer) : DownloadShareFileDialogFragment.DownloadListener {

    override fun onFailed(msg: String) {
        AppMethodBeat.i(30479)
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
        AppMethodBeat.o(30479)
    }

    override fun onSuccess(paths: List<String>) {
        AppMethodBeat.i(30478)
        consumer.logParams["result"] = "success"
        AppEventLogger.getInstance()
            .trackClick(consumer.presenter.pageName, "download",
                (consumer.presenter.context as LogParamsInterface).sourceName,
                consumer.logParams)
        ToastUtils.showShortRes(R.string.a6m)
        // This runs only on success, so a failed download leaves the downloaded flag unchanged.
        AppPreferences.markShareFileDownloaded()
        AppMethodBeat.o(30478)
    }
}
