/*
 * Drives the report screen: it opens an image picker sheet, loads report reasons for a chosen
 * index, previews screenshots, and validates and sends the report as a multipart request. Chat
 * messages chosen as evidence are held in chatMessages. Before a report can be sent, each entry
 * still flagged needUpload is uploaded one at a time by uploadSelectedFile, which starts itself
 * again until none remain and then tells the view. collectAndSubmit builds text and image parts
 * from ReportActivity fields, logs a click event and hands the map to submitReport. loadData casts
 * context to ReportActivity, so the presenter expects to be built with that activity.
 */
package com.lorrenia.quasato.reported

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.FragmentTransaction
import com.horadrim.android.sargam.R
import com.theartofdev.edmodo.cropper.CropImage
import com.lorrenia.common.view.dialog.BottomSheetMenu
import com.lorrenia.framework.App
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.utils.BitmapUtils
import com.lorrenia.framework.utils.FileUtils
import com.lorrenia.framework.utils.Gsons
import com.lorrenia.framework.utils.MediaFileUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.DisposableCacheObserver
import com.lorrenia.framework.utils.view.subscribeQuietly
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.chatinterfacelib.bean.ChatSelectBean
import com.lorrenia.quasato.uploader.task.BizType
import com.lorrenia.quasato.uploader.task.UploadManager
import com.lorrenia.quasato.uploader.task.core.ExtraUploadInfo
import com.lorrenia.quasato.uploader.task.core.UploadCallback
import com.lorrenia.quasato.uploader.v2.model.FileInfo
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.quasato.user.model.BaseUserModel
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException
import okhttp3.RequestBody

class ReportPresenter2(mContext: Context) : ReportPresenter() {

    /**
     * Fetched from the application component on first access, not at construction.
     */
    val apiComponent: QuasatoApiClient by lazy {
        QuasaToApplication.getApplicationComponent().apiClient
    }

    var context: Context = mContext
        private set

    /**
     * Chat messages selected as evidence. shareToChats replaces the whole list, and each entry's
     * needUpload flag and msgUrl are rewritten in place as its upload finishes.
     */
    private val chatMessages: MutableList<ChatSelectBean> = mutableListOf()

    override fun getViewClass(): Class<*> = ReportView::class.java

    /**
     * Only the third and fourth options act. The fourth picks an image from the gallery. The third
     * captures a photo and keeps the value returned by captureImageToFile in reportText.
     */
    override fun loadData() {
        BottomSheetMenu(context, ResourceUtils.getString(R.string.profile_d2),
                object : BottomSheetMenu.ActionListener {
                    override fun onExtraAction() {}
                    override fun onFirstOption() {}
                    override fun onFourthOption() {
                        MediaFileUtils.pickImageFromGallery(context as ReportActivity)
                    }

                    override fun onSecondOption() {}
                    override fun onThirdOption() {
                        reportText = MediaFileUtils.captureImageToFile(context as ReportActivity)
                    }
                })
    }

    /**
     * 解析图片编辑返回的结果，转换成为选中的图片路径。
     */
    override fun getSourceIdFromIntent(intent: Intent): String? {
        // Returns null when the crop result or its uri is absent; otherwise the uri is turned into
        // a file path.
        val result = CropImage.getActivityResult(intent)
        return result?.uri?.let { uri ->
            MediaFileUtils.getPathFromUri(uri)
        }
    }

    /**
     * True when no chat messages are selected. In the chat evidence flow, setupWithActivity shows
     * a toast instead of submitting when this returns true.
     */
    override fun canSubmit(): Boolean {
        return chatMessages.isEmpty()
    }

    /**
     * Loading is shown before the request, and every outcome except onFinished hides it again. A
     * null reasons list reaches the view as an empty list.
     */
    override fun selectReason(index: Int) {
        val subscriber = object : ApiSubscriber<ReportReasons>() {
            override fun onServerError(code: Int, msg: String?) {
                msg?.let { message ->
                    ToastUtils.showLong(message)
                }
                view?.hideLoading()
            }

            override fun onFinished() {
            }

            override fun onNetworkError(tr: Throwable) {
                view?.hideLoading()
                ToastUtils.showLong(ResourceUtils.getString(R.string.profile_bg4))
            }

            override fun onData(t: ReportReasons) {
                handleReasons(t)
            }

            fun handleReasons(reasons: ReportReasons?) {
                reasons?.let { ar ->
                    view?.updateReason(ar.reasons ?: arrayListOf())
                }
                view?.hideLoading()
            }
        }
        view?.showLoading()
        apiComponent.loadReportReasons(index, subscriber)
    }

    /**
     * An index past the last screenshot asks the view to pick a new picture. With two shots, index
     * 2 gives 1 < 2 and selects a picture, while index 1 opens the browser. Nothing happens when
     * context is not a ReportActivity.
     */
    override fun previewShot(index: Int) {
        if (context is ReportActivity) {
            val activity = context as ReportActivity
            if ((activity.mShotList.size - 1) < index) {
                view?.selectPicture()
            } else {
                showShotBrowser(activity, index)
            }
        }
    }

    override fun shareToChats(messageList: List<ChatSelectBean>) {
        // Clearing first means repeated calls replace the selection rather than adding to it.
        chatMessages.clear()
        if (!messageList.isEmpty()) {
            chatMessages.addAll(messageList)
        }
    }

    /**
     * Checks run in order. First, at least one reason must be selected. Then, when chat evidence
     * is supported, at least one chat message is required. Otherwise the description must be at
     * most 200 characters, the same limit the counter colors against, so 201 characters shows a
     * toast and sends nothing.
     */
    override fun setupWithActivity(activity: ReportActivity) {
        if (activity.mSelectReasons.size == 0) {
            ToastUtils.showLong(ResourceUtils.getString(R.string.a_))
            return
        }

        if (activity.isSupportChatHistoryEvidences) {
            if (canSubmit()) {
                ToastUtils.showLong(ResourceUtils.getString(R.string.c3e))
            } else {
                collectAndSubmit(activity)
            }
        } else {
            if (activity.mEtDesc.text.length > 200) {
                ToastUtils.showLong(ResourceUtils.getString(R.string.chy))
            } else {
                collectAndSubmit(activity)
            }
        }
    }

    private fun collectAndSubmit(activity: ReportActivity) {
        // Any message still needing upload blocks the submit: the uploads run first and this call
        // ends without sending. The view hears of the finished uploads through completeUploadFile.
        val pendingBean = findPendingUpload()
        if (pendingBean != null) {
            uploadSelectedFile()
            return
        }
        // 提交图片、选中的原因、举报类型、描述。
        val selectReasons = activity.mSelectReasons.toString()
        // Strips the brackets from the list's string form, so reasons [3, 5] become "3, 5". The
        // list is not empty here because setupWithActivity returns early when no reasons are
        // selected.
        val reason = selectReasons.substring(1, selectReasons.length - 1)

        val multipartBody = mutableMapOf<String, RequestBody>()
        ReportHelper.run {
            multipartBody["report_type"] = toTextRequestBody(activity.reportType.toString())
            multipartBody["reason_ids"] = toTextRequestBody(reason)
            multipartBody["desc"] = toTextRequestBody(activity.mEtDesc.text.toString())
            multipartBody["id"] = toTextRequestBody(activity.reportSource)
            // sm_id and extra are sent only when present. extra carries the selected chat messages
            // as JSON, including the urls written by finished uploads.
            if (activity.smId.isNotEmpty()) {
                multipartBody["sm_id"] = toTextRequestBody(activity.smId)
            }
            if (chatMessages.isNotEmpty()) {
                val jsonTxt = Gsons.defaultGson().toJson(chatMessages)
                multipartBody["extra"] = toTextRequestBody(jsonTxt)
            }
        }

        // The tracking map mirrors the text fields but leaves out sm_id, extra, recording_id,
        // sm_type and the pictures.
        val trackMapping = HashMap<String, Any>()
        trackMapping["report_type"] = activity.reportType.toString()
        trackMapping["reason_ids"] = reason
        trackMapping["desc"] = activity.mEtDesc.text.toString()
        trackMapping["id"] = activity.reportSource
        // recording_id and sm_type go into the request only, after the tracking map is already
        // filled.
        if (activity.recordingId.isNotEmpty()) {
            multipartBody["recording_id"] = ReportHelper.toTextRequestBody(activity.recordingId)
            multipartBody["sm_type"] = ReportHelper.toTextRequestBody(activity.smType)
        }
        trackMapping["adult_content"] = BaseUserModel.getAdultContentLogType(activity.reportSourceGrade)
        AppEventLogger.getInstance().trackClick(activity.getCurrentPageName(), "submit", activity.sourceName, trackMapping)

        if (activity.mShotList.size > 0) {
            // Paths whose file no longer exists are skipped. The part key uses the file name, so
            // two paths with the same name leave only the later one.
            activity.mShotList.forEach { path ->
                File(path)
                        .takeIf { file -> file.exists() }
                        ?.let { file ->
                            multipartBody["picture_${file.name}"] = ReportHelper.toImageRequestBody(file)
                        }
            }
        }

        submitReport(activity, multipartBody)
    }

    private fun submitReport(activity: ReportActivity, map: Map<String, RequestBody>) {
        val subscriber = object : ApiSubscriber<EmptyResponse>() {
            override fun onServerError(code: Int, msg: String?) {
                msg?.let { message ->
                    ToastUtils.showLong(message)
                }
                view?.hideLoading()
            }

            override fun onFinished() {
                // For a report on graded content, when the current user is an adult, the current
                // user is fetched again through subscribeQuietly.
                if (activity.reportSourceGrade > 0) {
                    UserManager2.takeIf { u ->
                        u.getCurrentUser()?.isAdult() ?: false
                    }?.apply {
                        fetchCurrentUser().subscribeQuietly()
                    }
                }
            }

            override fun onNetworkError(tr: Throwable) {
                view?.hideLoading()
                ToastUtils.showLong(ResourceUtils.getString(R.string.profile_bg4))
            }

            override fun onData(t: EmptyResponse) {
                handleResponse(t)
            }

            // On success the loading is hidden, a toast is shown, a report event is posted and the
            // activity is closed.
            fun handleResponse(response: EmptyResponse?) {
                view?.hideLoading()
                ToastUtils.showShort(
                        ResourceUtils.getString(R.string.xd))
                ReportHelper.postReportEvent()
                activity.finish()
            }
        }
        view?.showLoading()
        apiComponent.postReport(map, subscriber)
    }

    /**
     * Returns the first message in list order whose needUpload is set, or null when none is set or
     * the list is empty.
     */
    private fun findPendingUpload(): ChatSelectBean? {
        if (chatMessages.isEmpty()) {
            return null
        }
        chatMessages.forEach { bean ->
            if (bean.needUpload) {
                return bean
            }
        }
        return null
    }

    /**
     * Uploads one pending message per pass: the work runs on an io thread and results arrive on
     * the main thread. onComplete looks for another pending message and starts a new pass if one
     * exists, so loading stays shown across passes. An error shows a toast, hides loading and
     * stops the chain, leaving the remaining messages flagged.
     */
    private fun uploadSelectedFile() {
        view?.showLoading()

        val observer = object : DisposableCacheObserver<ChatSelectBean>() {
            override fun onNext(t: ChatSelectBean) {
                onBeanReceived(t)
            }

            fun onBeanReceived(bean: ChatSelectBean) {
            }

            override fun onComplete() {
                if (findPendingUpload() == null) {
                    view?.hideLoading()
                    view?.completeUploadFile()
                } else {
                    uploadSelectedFile()
                }
            }

            override fun onError(error: Throwable) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.profile_m2))
                view?.hideLoading()
            }
        }

        Observable.create(ObservableOnSubscribe<ChatSelectBean> { emitter: ObservableEmitter<ChatSelectBean> ->
            try {
                // 查找选中需要上传的文件
                findPendingUpload()?.run {
                    var fileInfo: FileInfo? = null
                    var deleteTemp = false
                    // Type 1 is handled as an image. The Glide get() call waits for the bitmap and
                    // runs on the io thread. Every image is written to the same temp path, which
                    // is deleted once its upload succeeds or finally fails.
                    if (this.msgType == 1) {
                        // 先把图片保存到临时文件
                        val cache = FileUtils.getTempDir(App.INSTANCE)
                        val tempName = cache.absolutePath + File.separator + "report_temp_image"
                        val bitmap = GlideHelper.withContext(App.INSTANCE).asBitmap().load(this.msgUrl).submit().get()
                        if (bitmap != null) {
                            BitmapUtils.saveBitmap(bitmap, tempName)
                        } else {
                            // A missing bitmap marks the message as done without an upload, so the
                            // next pass moves on instead of picking the same message again.
                            this.needUpload = false
                            emitter.onNext(this)
                            emitter.onComplete()
                            return@run
                        }
                        deleteTemp = true
                        this.msgUrl = tempName
                        fileInfo = FileInfo(null, BizType.REPORT.bizName, "image/jpeg", this.msgUrl
                                ?: "")
                    } else if (this.msgType == 2) {
                        val msgUrl = this.msgUrl
                        if (msgUrl != null) {
                            val parse = Uri.parse(msgUrl)
                            val path = parse.path
                            if (!path.isNullOrEmpty()) {
                                this.msgUrl = path
                                fileInfo = FileInfo(null, BizType.REPORT.bizName, "audio/amr", path)
                            }
                        }
                    }
                    // Without file info (other types, or audio without a path) the upload flag is
                    // cleared and the message is emitted unchanged, so it is not picked again.
                    if (fileInfo != null)
                        uploadFile(emitter, deleteTemp, this, fileInfo)
                    else {
                        this.needUpload = false
                        emitter.onNext(this)
                        emitter.onComplete()
                    }
                } ?: emitter.onComplete()
            } catch (e: Exception) {
                // Exceptions from the download, the save or the upload start reach onError, which
                // stops the chain.
                emitter.onError(e)
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer)
    }

    /**
     * The emitter is completed from the upload callback rather than in the subscribe block, so the
     * observable stays open until the upload ends.
     */
    private fun uploadFile(emitter: ObservableEmitter<ChatSelectBean>, deleteTemp: Boolean, bean: ChatSelectBean, info: FileInfo) {
        UploadManager.uploadFile(info, object : UploadCallback {
            override fun onProgress(totalSize: Long, needUploadSize: Long, uploadedSize: Long) {
            }

            override fun onFail(code: Long, message: Int, tips: String?, extra: ExtraUploadInfo) {
                // 失败时切换上传方式重试
                if (info.uploadType == 1 && UserPrefs.FamilyPrefs.isUploadRetryEnabled()) {
                    info.uploadType = 2
                    uploadFile(emitter, deleteTemp, bean, info)
                } else {
                    if (deleteTemp) FileUtils.deleteRecursively(bean.msgUrl ?: "")
                    emitter.onError(IOException("file upload failed"))
                }
            }

            override fun onSuccess(code: Long, info: ExtraUploadInfo) {
                if (deleteTemp) FileUtils.deleteRecursively(bean.msgUrl ?: "")
                bean.needUpload = false
                // The local path is replaced by the uploaded url, and the extra JSON built in
                // collectAndSubmit sends that url.
                bean.msgUrl = UploadManager.getUploadUrl(code)
                emitter.onNext(bean)
                emitter.onComplete()
            }

        })
    }

    /**
     * 显示截图浏览页面
     */
    fun showShotBrowser(activity: ReportActivity, index: Int) {
        // The cast needs mShotList to be an ArrayList at runtime. The fragment replaces the l3
        // container and joins the back stack. The commit allows state loss, and the container view
        // is made visible afterwards.
        val shotBrowseFragment = ShotBrowseFragment.newInstance(activity.mShotList as ArrayList<String>, index)
        activity.supportFragmentManager.beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .replace(R.id.l3, shotBrowseFragment)
                .addToBackStack(null)
                .commitAllowingStateLoss()
        activity.mBrowseFragmentContain.visibility = View.VISIBLE
    }
}
