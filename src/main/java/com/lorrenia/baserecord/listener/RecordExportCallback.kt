/*
 * Reports export progress, the output media path on success, and page closing.
 */
package com.lorrenia.baserecord.listener

interface  RecordExportCallback {

    fun showProgress()

    fun hideProgress()

    fun closePage()

    fun success(outMediaPath: String)

    fun onProgress(progress: Long) {}
}
