/*
 * Builds a publishing job for a saved draft by queuing operations in a fixed order. Image posts
 * get a material copy, image and video posts get compression, capture template and video
 * composition are added when CaptureFacade calls for them, image and video posts then get an
 * upload, and every draft ends with the post request. Each operation carries a weight, but only
 * the upload and post operations forward their progress through notifyJobProgress. A listener
 * handles the whole job's outcome: it updates the draft status and job bookkeeping, notifies the
 * user or other subscribers, and logs the result.
 */
package com.lorrenia.quasato.publish.tweet

import com.quasato.lorrenia.capturefacade.CaptureFacade
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.network.model.ApiException
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.nativead.model.TweetCountedEvent
import com.lorrenia.quasato.general.bean.tweet.TweetBean
import com.lorrenia.quasato.general.publish.JobException
import com.lorrenia.quasato.general.publish.JobManager
import com.lorrenia.quasato.general.publish.job.BaseJob
import com.lorrenia.quasato.general.publish.job.JobListener
import com.lorrenia.quasato.general.publish.operation.Operation
import com.lorrenia.quasato.draft.TweetDraft
import com.lorrenia.quasato.draft.TweetDraftManager
import com.lorrenia.quasato.helpers.SearchHistory
import com.lorrenia.quasato.capture.publish.ComposeCaptureTemplateJob
import com.lorrenia.quasato.capture.publish.ComposeCaptureVideoJob
import com.lorrenia.quasato.capture.publish.CopyImageMaterialsJob
import com.lorrenia.quasato.capture.publish.DraftPostTweetTask
import com.lorrenia.quasato.capture.publish.DraftUploadJob
import com.lorrenia.quasato.capture.publish.ImageCompressJob

class DraftPublishTask(val draft: TweetDraft) : BaseJob() {

    /**
     * Both branches remove the job from JobManager. Only the error branch adds the job to the
     * pending list, while success clears every pending job.
     */
    init {
        addListener(object : JobListener {

            override fun onJobSuccess(jodId: Int, result: Any?) {
                TweetDraftManager.updateDraftStatus(draft.id, 3)
                TweetDraftManager.deleteDraft(draft.id)
                // When content is null, addHistory receives null as it is.
                SearchHistory.addHistory(draft.content?.imageTempId)
                draft.content?.releaseCaptureResources()
                // An event is posted only when the result is a TweetBean.
                postTweetEvent(jodId, result)
                JobManager.removeJob(jodId)
                JobManager.clearPendingJobs()
                logPublishResult(true, null)
            }

            override fun onJobError(jodId: Int, e: Throwable?) {
                TweetDraftManager.updateDraftStatus(draft.id, 2)
                showError(jodId, e)
                // The id is added to the pending list before removeJob, so the failed job stays
                // tracked after it leaves the active jobs.
                JobManager.addPendingJob(jodId)
                JobManager.removeJob(jodId)
                logPublishResult(false, e)
            }
        })

        when {
            // This runs only for image posts. With null content or any other type, nothing is
            // added here.
            draft.content?.type == "image" -> {
                addOperation(CopyImageMaterialsJob(draft).apply {
                        this.weight = 0.01f
                    })
            }
        }

        when (draft.content?.type) {
            "image" -> {
                // Compression is added only for a non-empty list. A null list counts as empty
                // through the == true check.
                if (draft.content?.images?.isNotEmpty() == true) {
                    addOperation(ImageCompressJob(draft).apply {
                        this.weight = 0.4f
                    })
                }
            }
            "video" -> {
                if (draft.content?.videos?.isNotEmpty() == true) {
                    addOperation(ImageCompressJob(draft).apply {
                        this.weight = 0.4f
                    })
                }
            }
        }

        // The template step is added only when the capture info, its groupInfo and
        // needPostTemplate are all present and true. A null anywhere in that chain skips it.
        draft.content?.firstVideoId?.let { videoId ->
            CaptureFacade.queryCaptureInfo(videoId.toLong())?.let { captureInfo ->
                captureInfo.videoInfo.groupInfo?.let { groupInfo ->
                    if (groupInfo.needPostTemplate) {
                        addOperation(ComposeCaptureTemplateJob(draft, captureInfo).apply {
                            this.weight = 0.5f
                        })
                    }
                }
            }
        }

        // This check is independent of the template step, so one draft can get both operations,
        // with the template step first.
        draft.content?.firstVideoId?.let { videoId ->
            if (CaptureFacade.needComposeCaptureVideoDraft(videoId.toLong())) {
                addOperation(ComposeCaptureVideoJob(draft).apply {
                    this.weight = 0.2f
                })
            }
        }

        // The upload follows all preparation steps and precedes the post. Drafts of other types,
        // or with null content, go straight to the post.
        when (draft.content?.type) {
            "image",
            "video" -> {
                //图片和视频帖子需要先上传媒体
                addOperation(DraftUploadJob(draft).apply {
                    this.weight = 0.9f
                    // Progress from this operation is what drives notifyJobProgress. The earlier
                    // operations have weights but no listener here.
                    progressListener = object : Operation.OperationProgressListener {
                        override fun onProgressChanged(op: Operation<*>, progress: Float) {
                            notifyJobProgress()
                        }
                    }
                })
            }
        }
        //添加帖子发布的操作
        addOperation(DraftPostTweetTask(draft).apply {
            // This operation is added for every draft, so it is always the last step of the job.
            this.weight = 0.1f
            progressListener = object : Operation.OperationProgressListener {
                override fun onProgressChanged(op: Operation<*>, progress: Float) {
                    notifyJobProgress()
                }
            }
        })
    }

    override fun release() {

    }

    /**
     * A toast appears only for a JobException with code 4 whose cause is an ApiException with a
     * non-null resultMsg. Every other error shows nothing, though it is still logged.
     */
    private fun showError(jobId: Int, e: Throwable?) {
        if (e is JobException) {
            val cause = e.cause
            if (e.code == 4 && cause != null) {
                if(cause is ApiException){
                    cause.resultMsg?.let {
                        ToastUtils.showLong(it)
                    }
                }
            }
        }
    }

    private fun postTweetEvent(jobId: Int, result: Any?) {
        if (result is TweetBean) {
            // A sticky post keeps the latest TweetCountedEvent available to subscribers that
            // register later.
            RxEventBus.getInstance()
                .postSticky(TweetCountedEvent(result,draft))
        }
    }

    private fun logPublishResult(success: Boolean, e: Throwable?) {
        // Page and source names are read from StateManager when logging happens, not when the job
        // was created.
        val pageName = StateManager.getInstance().topPageName
        val sourceName = StateManager.getInstance().currentSourceName
        val eventType = if (success) "publish_tweet_success" else "publish_tweet_fail"
        val extraMap = HashMap<String, Any>()
        extraMap["tweet_type"] = draft.content?.type ?: ""
        if (!success) {
            if (e is JobException) {
                // For example, a JobException with code 4 and message "x" is logged with reason
                // "4:::x".
                extraMap["reason"] = "${e.code}:::${e.message}"
                extraMap["reason_msg"] = e.cause?.message ?: ""
            } else {
                // A null error gives the reason "unknown error" and an empty reason_msg.
                extraMap["reason"] = e?.message ?: "unknown error"
                extraMap["reason_msg"] = e?.cause?.message ?: ""
            }
        }
        AppEventLogger.getInstance().trackClick(pageName, eventType, sourceName, extraMap)
    }

}
