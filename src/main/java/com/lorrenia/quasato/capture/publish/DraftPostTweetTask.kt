/*
 * Publishes a tweet draft. execute2 turns the draft content into a PostTweetReqBean, swapping
 * already-uploaded images and videos for access URLs from UploadManager. It then posts the request
 * synchronously through the application's API client and wraps either the body or a parsed server
 * error in an OperationResult. When the user is not registered, nothing is sent: a login prompt is
 * posted to the main thread and the result is marked failed.
 */
package com.lorrenia.quasato.capture.publish

import android.content.DialogInterface
import android.util.Log
import com.horadrim.android.sargam.R
import com.lorrenia.framework.App
import com.lorrenia.framework.network.model.ApiException
import com.lorrenia.framework.network.model.ErrorMessageBean
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.Gsons
import com.lorrenia.framework.utils.MainHandler
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ext.orZero
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.framework.utils.view.isActivityAlive
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.draft.TweetDraft
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.general.bean.tweet.TweetBean
import com.lorrenia.quasato.general.publish.JobException
import com.lorrenia.quasato.general.publish.operation.Operation
import com.lorrenia.quasato.general.publish.operation.OperationResult
import com.lorrenia.quasato.lofter.post.activity.PicassoActivity
import com.lorrenia.quasato.tweet.model.request.ImageReqBean
import com.lorrenia.quasato.tweet.model.request.PostTweetReqBean
import com.lorrenia.quasato.tweet.model.request.TemplateReqBean
import com.lorrenia.quasato.tweet.model.request.VideoReqBean
import com.lorrenia.quasato.uploader.task.UploadManager
import com.lorrenia.quasato.user.UserManager
import io.reactivex.functions.Consumer

class DraftPostTweetTask(private val draft: TweetDraft) : Operation<TweetBean>() {
    @JvmField
    val tag = DraftPostTweetTask::class.java.simpleName

    /**
     * Returns null, so the request carries no images, when there are no images, when the URL
     * lookup returns null, or when the URL count differs from the image count. For example, three
     * images where one has no uploadDbId give two ids and at most two URLs; since 2 != 3, every
     * image is dropped. Otherwise the i-th URL is paired with the i-th image, which relies on the
     * lookup keeping the order of the ids.
     */
    private fun buildImageReqs(composer: TweetDraft.TweetDraftContent): List<ImageReqBean>? {
        if (ListUtils.isEmpty(composer.images)) return null

        // 过滤掉未完成请求的图片
        val uploadIds = composer.images!!.filter { it.uploadDbId != null }.map { it.uploadDbId!! }
        var requests = UploadManager.getAccessUrls(uploadIds) ?: return null

        if (requests.size != composer.images!!.size) {
            return null
        }

        return requests.mapIndexed { index, s ->
            val image = composer.images!![index]
            ImageReqBean(image.width, image.height, image.contentType, image.imageType, s, image.source)
        }
    }

    /**
     * Flattens each video's upload, cover and template zip ids, skipping nulls, into one list
     * resolved by a single lookup, then slices that list back per video. Videos left without a URL
     * are removed by the final filterNotNull; null comes back only when there are no videos or the
     * lookup returns null.
     */
    private fun buildVideoReqs(composer: TweetDraft.TweetDraftContent): List<VideoReqBean>? {
        if (ListUtils.isEmpty(composer.videos)) return null

        // 按照顺序 视频，封面，模板zip包
        val uploadIds = mutableListOf<Long>().also { ids ->
            composer.videos!!.forEach { video ->
                video.uploadDbId?.also { ids += it }
                video.uploadCoverDbId?.also { ids += it }
                video.uploadTemplateZipDbId?.also { ids += it }
            }
        }
        val requests = UploadManager.getAccessUrls(uploadIds) ?: return null

        // Whether covers and a template exist is read from the first video only, then applied to
        // every video when slicing the URL list.
        var containsCover = false
        var containsTemplate = false

        //判断模板或者是否有封面
        if (composer.videos!!.isNotEmpty()) {
            containsCover = !composer.videos!![0].coverPath.isNullOrEmpty()
            containsTemplate = !composer.videos!![0].templateZipPath.isNullOrEmpty()
        }

        var sequenceIndex = 0

        return composer.videos!!.map {
            val videoIndex = sequenceIndex++
            var videoUrl: String? = null
            var coverUrl: String? = null
            var templateUrl: String? = null
            // With a template, only the video at position 0 gets URLs: index 0 is its video, index
            // 1 its cover (or its template when there is no cover), and index 2, if present, its
            // template. Later videos keep a null video URL and are dropped.
            if (containsTemplate) {
                // 模板只用于第一个视频：视频，封面（可选），模板zip包
                if (videoIndex == 0) {
                    videoUrl = requests[videoIndex]
                    if (videoIndex + 1 < requests.size) {
                        if (containsCover) {
                            coverUrl = requests[videoIndex + 1]
                        } else {
                            templateUrl = requests[videoIndex + 1]
                        }
                    }
                    val templateIndex = videoIndex + 2
                    if (templateIndex < requests.size) {
                        templateUrl = requests[templateIndex]
                    }
                }
            } else {
                // Without a template, each video takes its video URL and, when covers are
                // expected, the following cover URL.
                val urlIndex = if (containsCover) videoIndex * 2 else videoIndex
                // For example, with covers and two videos the list is [v0, c0, v1, c1]: the second
                // video uses index 2 for its video and 3 for its cover. getOrNull gives null past
                // the end, which drops that video.
                videoUrl = requests.getOrNull(urlIndex)
                coverUrl = if (containsCover) requests.getOrNull(urlIndex + 1) else null
            }


            // A null video URL makes this lambda return null for filterNotNull to remove; a
            // missing duration is sent as zero.
            return@map videoUrl?.let { videoU ->
                val duration = it.duration.orZero()
                VideoReqBean(it.width, it.height, duration,
                        videoU,
                        it.source,
                        coverUrl).apply {
                    bgmSMId = it.bgmSmId
                    recordId = it.recordId
                    bgmStart = it.bgmStart
                    bgmEnd = it.bgmEnd
                    lyricShow = it.lyricShow
                    stickersTextList = it.stickers
                    if (!ListUtils.isEmpty(it.propsIds))
                        propsIds = it.propsIds
                    // 有合法tplId的时候传到服务器
                    if (it.tplId != null && it.tplId!! > 0) {
                        tplId = it.tplId
                    }
                    // The stage name is null when there is no current user.
                    if (containsTemplate) {
                        val stageName = UserManager.currentUser?.stageName
                        templateReqBean = TemplateReqBean(stageName, templateUrl, null, videoU, coverUrl, it.templateVersion)
                    }
                }
            }
        }
                .filterNotNull()
    }


    /**
     * Builds the request, including the URL lookups, before checking registration. Progress is
     * reported as 0, then 0.2 just before the network call, and reaches 1 only on success.
     */
    public override fun execute2(): OperationResult<TweetBean> {
        updateProgress(0f)
        val composer = draft.content
        val result = OperationResult<TweetBean>()

        // A draft without content fails with code 1 before anything is built or sent.
        if (composer == null) {
            result.isFailed = true
            result.error = JobException(1, "draftComposer can not be null")
            return result

        }
        val type = composer.type

        val promoteId = if (composer.promoteId.isNullOrEmpty()) PicassoActivity.defaultPromoteId() else composer.promoteId
        val postReq = PostTweetReqBean(composer.text,
                composer.latitude,
                composer.longitude,
                composer.place,
                composer.language,
                composer.allowComment,
                composer.visibility,
                buildImageReqs(composer),
                buildVideoReqs(composer),
                promoteId,
                composer.imageText)

        if (UserManager.isRegistered()) {
            try {
                updateProgress(0.2f)
                val component = QuasaToApplication.getApplicationComponent()
                // Call.execute blocks until the response arrives, so execute2 must not run on the
                // main thread.
                val response = component.apiClient.api().postTweet(type, postReq).execute()
                if (response.isSuccessful) {
                    result.value = response.body()
                    updateProgress(1f)
                } else {
                    // On an HTTP error the body is parsed as ErrorMessageBean. The server's code
                    // and message become the cause of the code-4 JobException only when its error
                    // field is present. A parse failure throws and is caught below as code 0.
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
                // Any throwable, including network and JSON failures, is logged and reported as
                // code 0 instead of propagating.
                Log.e(tag, "send op error", e)
                result.isFailed = true
                result.error = JobException(0, "unknown", e)
            }
        } else {
            // The result fails at once with code 4 and "not_login", without waiting for the user's
            // answer to the prompt.
            MainHandler.runOnUiThread(LoginPromptTask)
            result.isFailed = true
            result.error = JobException(4, "not_login")
        }
        return result
    }

    override fun call(): OperationResult<TweetBean> {
        return execute2()
    }

    /**
     * 未登录提示
     */
    private object LoginPromptTask : Runnable {

        /**
         * Opens the publish-failed screen whenever tourist login emits, whether the value is true
         * or false.
         */
        private object LoginResultConsumer : Consumer<Boolean> {
            override fun accept(t: Boolean) {
                ActivityJumpUtil.openPublishFailed(App.INSTANCE)
            }
        }

        private object LoginClickListener : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                dialog.dismiss()
                UserManager.touristLogin(App.INSTANCE).subscribe(LoginResultConsumer)
            }
        }

        private object CancelClickListener : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                dialog.dismiss()
            }
        }

        /**
         * Shows the prompt only when the top activity is alive; otherwise nothing is shown. The
         * dialog has an empty title, a confirm button that starts tourist login and a cancel
         * button that only dismisses.
         */
        override fun run() {
            val activity = StateManager.getInstance().topActivity
            if (activity.isActivityAlive) {
                DialogUtils.createMessageDialog(activity, "", ResourceUtils.getString(R.string.c3w), ResourceUtils.getString(R.string.c7x), LoginClickListener, ResourceUtils.getString(R.string.d), CancelClickListener)?.show()
            }
        }
    }
}
