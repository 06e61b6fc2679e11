/*
 * Uploads one picture per POST intent and tracks it as a publish task. uploadPicture stores the
 * model in PicassoModelHolder.current, registers a task with PublishTaskManager, then
 * Base64-encodes the file with its dimensions and sends it through the API client.
 * ImageUploadCallback writes the returned image id back to the holder and the task, then marks the
 * task succeeded or failed. The holder must be set and the task added before subscribing, because
 * the callback updates both.
 */
package com.lorrenia.quasato.lofter.post.service

import android.app.IntentService
import android.content.Intent
import android.util.Base64
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.BitmapUtils2
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.general.bean.PictureModel
import com.lorrenia.quasato.general.event.CancelEvent
import com.lorrenia.quasato.lofter.post.model.PicassoModel
import com.lorrenia.quasato.lofter.post.model.PublishImagePostModel
import com.lorrenia.quasato.nativead.model.AdRequestStub
import com.lorrenia.quasato.publish.upload.PublishState
import com.lorrenia.quasato.publish.upload.PublishTask
import com.lorrenia.quasato.publish.upload.PublishTaskManager
import com.lorrenia.quasato.user.UserManager2
import java.io.File

class PicassoPostService : IntentService("PicassoPostService") {

    /**
     * Lazy, so the application component is first reached when an upload runs.
     */
    private val apiClient by lazy { QuasaToApplication.getApplicationComponent().apiClient }

    override fun onHandleIntent(intent: Intent?) {
        // Only the POST action is handled; a null intent, another action or a missing model extra
        // does nothing.
        when (intent?.action) {
            "post.service.action.POST" -> intent?.getParcelableExtra<PicassoModel>("extra.EXTRA_MODEL")?.let {
                uploadPicture(it)
            }
        }
    }

    private class ImageUploadCallback(private val task: PublishTask, private val model: PicassoModel) : ApiSubscriber<PictureModel>() {
        override fun onData(model: PictureModel) {
            // The parameter shadows the outer model, so this is the server's PictureModel id,
            // written to the shared holder; a null id becomes an empty string.
            PicassoModelHolder.current?.apply {
                imageId = model.id ?: ""
            }
            task.taskId = model.id
        }

        override fun onServerError(code: Int, message: String) {
            Logger.debugTagged("PicassoPostService", "code = $code, message = $message")
        }

        override fun onNetworkError(tr: Throwable) {
            Logger.debugTagged("PicassoPostService", "onNetError")
        }

        override fun onFinished() {
            if (!isDelivered) {
                // Tasks are looked up with the same id-to-Long parse used when the task was built,
                // falling back to 0.
                PublishTaskManager.getInstance().updateState(model.id?.toLongOrNull() ?: 0L, PublishState.STATE_PUBLISH_FAILED)
            } else {
                PublishTaskManager.getInstance().updateProgress(model.id?.toLongOrNull() ?: 0L, 100)
                PublishTaskManager.getInstance().updateState(model.id?.toLongOrNull() ?: 0L, PublishState.STATE_PUBLISH_SUCCESS)

                RxEventBus.getInstance().post(CancelEvent())
            }

            // Posted after both success and failure, as it also is before the upload starts.
            RxEventBus.getInstance().post(AdRequestStub())
        }
    }

    private fun uploadPicture(model: PicassoModel) {
        PicassoModelHolder.current = model

        val state = PublishState.STATE_PUBLISHING
        // An id of "42" gives 42; a null or non-numeric id gives 0, so such tasks share the key 0.
        val task = PublishTask(model.id?.toLongOrNull() ?: 0L, UserManager2.getCurrentUserId(), 2, "-1", state, model.picture)
        PublishTaskManager.getInstance().addTask(task)
        PublishTaskManager.getInstance().updateState(task.publishId, state)

        RxEventBus.getInstance().post(AdRequestStub())

        val uploadCallback = ImageUploadCallback(task, model)
        BitmapUtils2.getImageSize4Path(model.picture).let {
            val width: Int
            val height: Int
            // If the size lookup returns fewer than two values, width and height are sent as 0.
            if (it.size >= 2) {
                width = it[0]
                height = it[1]
            } else {
                width = 0
                height = 0
            }
            // The whole file is read into memory; an exception here stops the method before any
            // request is made, with the task still in STATE_PUBLISHING.
            val data = File(model.picture).readBytes()
            val base64Data = Base64.encodeToString(data, Base64.DEFAULT)

            // The MIME type is always sent as image/jpeg; latitude and longitude are null when the
            // model has no location.
            apiClient.apiService.uploadImage(PublishImagePostModel(model.type, base64Data, "image/jpeg", model.description, width, height, model.location?.latitude, model.location?.longitude))
                    .subscribe(uploadCallback)
        }
    }
}
