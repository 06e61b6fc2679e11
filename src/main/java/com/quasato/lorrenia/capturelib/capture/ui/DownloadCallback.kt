/*
 * Reports either a finished download, with its model and saved path, or a failure message.
 */
package com.quasato.lorrenia.capturelib.capture.ui

import com.lorrenia.quasato.general.db.props.PropsDbModel

interface DownloadCallback {
    fun onSuccess(model: PropsDbModel, path: String?)
    fun onFailed(errorMsg: String)
}
