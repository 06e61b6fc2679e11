/*
 * Callbacks an editing page raises to its host: moving on with a possibly null capture, saving a
 * non-null draft, the at and topic actions, closing the page and returning an Intent result.
 */
package com.quasato.lorrenia.capturelib.editor

import android.content.Intent
import com.quasato.lorrenia.capturefacade.bean.CaptureInfo

interface EditorCallback {
    /**
     * 点击"下一步"
     */
    fun onNextComplete(captureInfo: CaptureInfo?)

    fun onOpenAt()

    fun onOpenTopic()


    /**
     * 保存为草稿
     */
    fun saveDraft(captureInfo: CaptureInfo)

    /**
     * 关闭编辑页面
     */
    fun onCloseEditPage()

    /**
     * 编辑结果返回
     */
    fun onReturnResult(data: Intent)
}
