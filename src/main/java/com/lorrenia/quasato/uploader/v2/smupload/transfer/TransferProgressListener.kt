package com.lorrenia.quasato.uploader.v2.smupload.transfer

/**
 * 进度监听接口
 */
interface TransferProgressListener {
    /**
     * 进度回调方法
     */
    fun onProgress(curr: Long, total: Long, diff: Long)
}
