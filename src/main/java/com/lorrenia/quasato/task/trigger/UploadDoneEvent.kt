package com.lorrenia.quasato.task.trigger

/**
 * 上传任务完成
 */
class UploadDoneEvent {
}
