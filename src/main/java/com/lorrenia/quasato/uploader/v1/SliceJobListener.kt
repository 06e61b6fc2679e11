package com.lorrenia.quasato.uploader.v1

import com.lorrenia.quasato.uploader.v1.model.SliceJob

/**
 * Outcome hooks for a single SliceJob rather than a whole upload.
 */
interface SliceJobListener {
    /**
     *  当上传片段成功时触发
     *  @param sliceJob 片段
     */
    fun onSliceSuccess(sliceJob: SliceJob)

    /**
     *  当上传片段失败时触发
     *  @param sliceJob 片段
     */
    fun onSliceFailure(sliceJob: SliceJob)
}
