/*
 * Sends a repost of an existing tweet from a draft. execute2 requires content plus both a repost
 * id and an origin repost id, builds a RepostTweetReqBean from the draft's text, location, comment
 * and visibility settings, and posts it synchronously. The response body or a parsed server error
 * is wrapped in an OperationResult, and call delegates to execute2. Unlike DraftPostTweetTask,
 * there is no registration check before sending.
 */
package com.lorrenia.quasato.capture.publish

import com.lorrenia.framework.network.model.ApiException
import com.lorrenia.framework.network.model.ErrorMessageBean
import com.lorrenia.framework.utils.Gsons
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.draft.TweetDraft
import com.lorrenia.quasato.general.bean.tweet.TweetBean
import com.lorrenia.quasato.general.publish.JobException
import com.lorrenia.quasato.general.publish.operation.Operation
import com.lorrenia.quasato.general.publish.operation.OperationResult
import com.lorrenia.quasato.tweet.model.request.RepostTweetReqBean

class DraftRepostTask(private val draft: TweetDraft) : Operation<TweetBean>() {

    /**
     * Each failed check returns code 1 with a message naming the missing field, before any request
     * is built.
     */
    public override fun execute2(): OperationResult<TweetBean> {
        updateProgress(0f)
        val composer = draft.content
        val result = OperationResult<TweetBean>()

        if (composer == null) {
            result.isFailed = true
            result.error = JobException(1, "draftComposer can not be null")
            return result

        }

        if (composer.repostId.isNullOrEmpty()) {
            result.isFailed = true
            result.error = JobException(1, "repostId can not be null")
            return result

        }

        if (composer.originRepostId.isNullOrEmpty()) {
            result.isFailed = true
            result.error = JobException(1, "originRepostId can not be null")
            return result
        }

        // The last argument is the same fixed value 2 for every repost.
        val postReq = RepostTweetReqBean(composer.text,
                composer.latitude,
                composer.longitude,
                composer.place,
                composer.allowComment,
                composer.visibility,
                composer.repostId,
                composer.originRepostId,
                composer.commentSetting,
                2)


        try {
            updateProgress(0.2f)
            val component = QuasaToApplication.getApplicationComponent()
            // Blocks until the response arrives. An HTTP error becomes code 4, with the server's
            // code and message as the cause when the error body has an error field.
            val response = component.apiClient.api().repostTweetCall(postReq).execute()
            if (response.isSuccessful) {
                result.value = response.body()
                updateProgress(1f)
            } else {
                val errorBody = response.errorBody()
                var exception: ApiException? = null
                if (errorBody != null) {
                    val error: ErrorMessageBean = Gsons.defaultGson().fromJson(errorBody.string(), ErrorMessageBean::class.java)
                    // 设定异常
                    val errorBean = error.error
                    if (errorBean != null) {
                        exception = ApiException(errorBean.code, errorBean.message)
                    }
                }
                result.isFailed = true
                result.error = JobException(4, "send request failed", exception)
            }
        } catch (e: Throwable) {
            // Network, parsing and any other failures end up here as code 0, without logging.
            result.isFailed = true
            result.error = JobException(0, "unknown", e)
        }
        return result
    }

    override fun call(): OperationResult<TweetBean> {
        return execute2()
    }
}
