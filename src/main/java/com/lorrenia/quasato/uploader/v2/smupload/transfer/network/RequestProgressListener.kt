/*
 * Single-method callback that receives a current value and a total value.
 */
package com.lorrenia.quasato.uploader.v2.smupload.transfer.network

interface RequestProgressListener {
    fun onProgress(curr: Long, total: Long)
}
