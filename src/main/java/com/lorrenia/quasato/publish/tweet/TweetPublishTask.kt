/*
 * Wraps the repost of a draft as a job with a single operation, a DraftRepostTask whose weight of
 * 1.0 carries all of the job's progress. On success the draft gets status 3 and is deleted, and a
 * TweetBean result is posted as a sticky TweetEvent. On failure the draft gets status 2 and a
 * server message may be toasted. Both outcomes remove the job from JobManager, but this job
 * neither touches the pending list nor logs an event.
 */
package com.lorrenia.quasato.publish.tweet

import com.lorrenia.framework.network.model.ApiException
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.nativead.model.TweetEvent
import com.lorrenia.quasato.general.bean.tweet.TweetBean
import com.lorrenia.quasato.general.publish.JobException
import com.lorrenia.quasato.general.publish.JobManager
import com.lorrenia.quasato.general.publish.job.BaseJob
import com.lorrenia.quasato.general.publish.job.JobListener
import com.lorrenia.quasato.general.publish.operation.Operation
import com.lorrenia.quasato.draft.TweetDraft
import com.lorrenia.quasato.draft.TweetDraftManager
import com.lorrenia.quasato.capture.publish.DraftRepostTask

class TweetPublishTask(val draft: TweetDraft) : BaseJob() {

    init {
        addListener(object : JobListener {

            override fun onJobSuccess(jodId: Int, result: Any?) {
                TweetDraftManager.updateDraftStatus(draft.id, 3)
                TweetDraftManager.deleteDraft(draft.id)
                postTweetEvent(jodId, result)
                JobManager.removeJob(jodId)
            }

            override fun onJobError(jodId: Int, e: Throwable?) {
                TweetDraftManager.updateDraftStatus(draft.id, 2)
                showError(jodId, e)
                JobManager.removeJob(jodId)
            }
        })

        // This is the only operation, so its listener is the sole source of notifyJobProgress
        // calls.
        addOperation(DraftRepostTask(draft).apply {
            this.weight = 1.0f
            progressListener = object : Operation.OperationProgressListener {
                override fun onProgressChanged(op: Operation<*>, progress: Float) {
                        notifyJobProgress()
                }
            }
        })
    }

    override fun release() {

    }

    private fun showError(jobId: Int, e: Throwable?) {
        // The toast rule matches DraftPublishTask: only a JobException with code 4 wrapping an
        // ApiException with a resultMsg shows one.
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
            // A TweetEvent is posted here rather than a TweetCountedEvent. Results that are not a
            // TweetBean are dropped.
            RxEventBus.getInstance()
                .postSticky(TweetEvent(result,draft))
        }
    }

}
