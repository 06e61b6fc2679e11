/*
 * Lets the user edit a finished recording's description, location and cover, then sends them on to
 * a result page. open() packs the PublishRecordBean into the intent, and onCreate reads it back
 * and fetches the recording's activity data. The content and function panel hooks from
 * BaseTweetActivity set up the composer, the record cover plugin and the location. Tapping the
 * right button runs done(): it pulls the text from the composed content and uploads a cover when
 * one applies. updateRecordInfo then sends the text and location, and jumpResultPage picks the
 * next screen. Camera, gallery and crop results arrive through onActivityResult and are shown
 * through uploadCover.
 */
package com.lorrenia.quasato.publish.edit

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.collection.ArrayMap
import com.horadrim.android.sargam.R
import com.theartofdev.edmodo.cropper.CropImage
import com.lorrenia.common.location.LocationModel
import com.lorrenia.common.view.dialog.BottomSheetMenu
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.utils.MainHandler
import com.lorrenia.framework.utils.MediaFileUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.FileUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.keyboard.KeyboardUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.DisposableCacheObserver
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.bean.RecordingActivityBean
import com.lorrenia.quasato.bean.RequestBean.UpdateRecordingDescRequest
import com.lorrenia.quasato.contentclassify.atuser.ui.AtUserActivity
import com.lorrenia.quasato.contentclassify.topic.search.ui.TopicSearchActivity
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil
import com.lorrenia.quasato.general.bean.PublishRecordBean
import com.lorrenia.quasato.general.db2.RecordingRepository
import com.lorrenia.quasato.lofter.composer.ComposerElementManager
import com.lorrenia.quasato.lofter.composer.base.CompositeAttachment
import com.lorrenia.quasato.lofter.composer.converter.getTextContent
import com.lorrenia.quasato.lofter.composer.record.RecordAttachment
import com.lorrenia.quasato.lofter.composer.record.RecordComposerPlugin
import com.lorrenia.quasato.lofter.composer.text.TextAttachmentProvider
import com.lorrenia.quasato.lofter.post.activity.BaseTweetActivity
import com.lorrenia.quasato.nativead.model.PostTweetWithTopicEvent
import com.lorrenia.quasato.publish.edit.location.UpdateRecordLocationActivity
import com.lorrenia.quasato.publish.upload.PublishTaskManager
import com.lorrenia.quasato.v0.capturepost.CaptureTracker
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 编辑录音信息Acitity
 */
class EditRecordInfoActivity : BaseTweetActivity() {

    companion object {

        /**
         * Intent extra keys. open() sets KEY_IS_CHORUS_INVITE and KEY_BEAN. ARG_ACTION_TEXT and
         * ARG_LOCATION_MODEL are only read, in onContentPanelCreated and onFunctionPanelCreated,
         * so other callers must supply them.
         */
        const val KEY_IS_CHORUS_INVITE = "isChorusInvite"
        const val ARG_ACTION_TEXT = "arg_action_text"
        const val ARG_LOCATION_MODEL = "arg_location_model"
        const val KEY_BEAN = "bean"


        /**
         * 启动编辑页面
         *
         * @param activity         Context
         * @param isChorusInvite  是否Chorus
         * @param publishRecordBean 录音
         */
        @JvmStatic
        fun open(activity: Context, isChorusInvite: Boolean, publishRecordBean: PublishRecordBean) {
            // The bean travels twice. It goes inside a RecordAttachment within a
            // CompositeAttachment under "composite_attachment", and directly under KEY_BEAN, which
            // onCreate reads into publishRecordBean.
            val intent = Intent(activity, EditRecordInfoActivity::class.java)
            val compositeAttachment = CompositeAttachment()
            val recordAttachment = RecordAttachment()
            recordAttachment.songName = publishRecordBean.duration
            recordAttachment.coverUrl = publishRecordBean.score
            recordAttachment.description = publishRecordBean.recordingId
            recordAttachment.filePath = publishRecordBean.coverImage
            recordAttachment.title = publishRecordBean.songName
            recordAttachment.artistName = publishRecordBean.mediaType
            recordAttachment.record = publishRecordBean
            compositeAttachment.addAttachment(recordAttachment)
            intent.putExtra("composite_attachment", compositeAttachment)
            intent.putExtra("arg_right_button_text", ResourceUtils.getString(R.string.clc))
            intent.putExtra("arg_title", ResourceUtils.getString(R.string.c3l))

            intent.putExtra(KEY_IS_CHORUS_INVITE, isChorusInvite)
            intent.putExtra(KEY_BEAN, publishRecordBean)
            activity.startActivity(intent)
        }
    }

    /**
     * Resolved on first use, which is the getRecordingActivityData call made from onCreate.
     */
    private val mHttpClient: QuasatoApiClient by lazy {
        QuasaToApplication.getApplicationComponent().apiClient
    }

    /**
     * Read only by jumpResultPage, where it picks the invite-collab page whenever the activity
     * type is not 2.
     */
    private var chorusInvite = false
    /**
     * Filled asynchronously by getRecordingActivityData and left null on any error. If
     * jumpResultPage runs before the response arrives, it falls through to the chorus or share
     * branch.
     */
    private var recordingActivityBean: RecordingActivityBean? = null
    private var publishRecordBean: PublishRecordBean? = null
    /**
     * 0 until a cover is picked, 1 after a camera shot, 2 after a gallery pick. It is passed
     * unchanged to UploadRecordingCoverService.
     */
    var changeCoverType: Int = 0
    /**
     * First holds the camera's target file, then the cropped or returned cover path. Any non-blank
     * value makes done() take the cover-upload route.
     */
    var pathPhoto: String? = null
    /**
     * Set inside done()'s map step so the cover observer's callbacks can later pass the same text
     * to updateRecordInfo.
     */
    var content: String? = null
    /**
     * Cleared when either of the first two menu options clears the cover. Set again when a camera
     * or gallery image comes back.
     */
    var needAddToMv = true

    /**
     * Null until onContentPanelCreated creates it, so every use goes through a safe call.
     */
    var recordElement: RecordComposerPlugin? = null

    private fun done() {
        // If the panel or its assembled attachment is null, the activity just finishes and nothing
        // is sent.
        val single = picassoContentPanel?.assembleAttachment() ?: run {
            finish()
            return
        }
        CaptureTracker.logCaptureEvent(currentPageName, sourceName, "send_btn", "record", null)

        // Both onComplete and onError end in updateRecordInfo(content), so a failed cover step
        // still lets the description and location be saved.
        val uploadCoverObserver = object : DisposableCacheObserver<String>() {
            override fun onComplete() {
                hiddenLoadingDialog()
                updateRecordInfo(content)
            }

            // Stores the new cover on the bean, mirrors it onto any pending publish task, and
            // hands the upload to the service. The loading dialog shown here is hidden in
            // onComplete or onError.
            override fun onNext(coverImage: String) {
                showLoadingDialog()
                publishRecordBean?.coverImage = coverImage

                updateTrendPublishBarCover(coverImage)
                UploadRecordingCoverService.start(this@EditRecordInfoActivity, publishRecordBean?.recordingId, coverImage, sourceName, publishRecordBean?.songId, changeCoverType, recordElement?.isCoverReady() ?: false, needAddToMv)
            }

            override fun onError(e: Throwable) {
                hiddenLoadingDialog()
                updateRecordInfo(content)
            }
        }

        val triggerUpload = object : io.reactivex.observers.DisposableObserver<String>() {
            override fun onNext(t: String) {
                // A cover step runs when a photo was chosen or the media type is in this list. For
                // example, "video_native" with no photo still goes through the cover stream, while
                // any type outside the list with a blank pathPhoto jumps straight to
                // updateRecordInfo(t).
                if (pathPhoto?.isNotBlank() == true || publishRecordBean?.mediaType == "audio_collab_join"
                        || publishRecordBean?.mediaType == "video_collab_invite"
                        || publishRecordBean?.mediaType == "video_native"
                        || publishRecordBean?.mediaType == "hook"
                        || publishRecordBean?.mediaType == "video_freestyle"
                        || publishRecordBean?.mediaType == "video_collab_join") {
                    // The cover path is saved to the local repository on the io thread before the
                    // observer receives it on the main thread.
                    recordElement?.observeCoverPath()
                            ?.subscribeOn(Schedulers.io())
                            ?.doOnNext { RecordingRepository.getInstance().saveRecordingPath(publishRecordBean?.recordingId, it) }
                            ?.observeOn(AndroidSchedulers.mainThread())
                            ?.subscribe(uploadCoverObserver)
                } else {
                    updateRecordInfo(t)
                    // Returning here skips addDispose, because uploadCoverObserver was never
                    // subscribed on this branch.
                    return
                }
                addDispose(uploadCoverObserver.disposable)
            }

            override fun onComplete() {

            }

            override fun onError(e: Throwable) {

            }
        }
        // The map records the text in content and turns null into "", since an Rx stream cannot
        // emit null.
        single
                .map { composite ->
                    content = getTextContent(composite)
                    return@map content ?: ""
                }
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(triggerUpload)

        addDispose(triggerUpload)


    }

    /**
     * Only a successful response is kept. Server and network errors are ignored, which leaves
     * recordingActivityBean null.
     */
    private fun getRecordingActivityData() {
        val subscriber = object : ApiSubscriber<RecordingActivityBean>() {
            override fun onData(model: RecordingActivityBean) {
                recordingActivityBean = model
            }

            override fun onServerError(code: Int, message: String) {

            }

            override fun onNetworkError(tr: Throwable) {

            }

            override fun onFinished() {

            }
        }

        mHttpClient.apiService.getRecordingActivity(publishRecordBean?.recordingId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber)

        addDispose(subscriber.disposable)
    }

    private fun jumpResultPage() {
        val type = recordingActivityBean?.activityRecord?.activityType
        // Activity type 2 wins over chorusInvite. Otherwise a chorus invite opens the
        // invite-collab page and everything else opens the share page.
        if (type != null && type == 2) {
            ActivityJumpUtil.openSuperStarSong(this@EditRecordInfoActivity, publishRecordBean?.recordingId, publishRecordBean, recordingActivityBean)
        } else {
            if (chorusInvite) {
                ActivityJumpUtil.openInviteCollab(this@EditRecordInfoActivity, publishRecordBean?.recordingId, publishRecordBean)
            } else {
                ActivityJumpUtil.openShareRecord(this@EditRecordInfoActivity, publishRecordBean?.recordingId, publishRecordBean, recordingActivityBean)
            }
        }
    }

    /**
     * 更新录音信息
     *
     * @param text 简介
     */
    private fun updateRecordInfo(text: String?) {
        // With nothing to send, no request is made. For example, text "" and no location goes
        // straight to jumpResultPage.
        if (text.isNullOrEmpty() && picassoFunctionPanel?.location == null) {
            jumpResultPage()
            return
        }
        showLoadingDialog()
        // Only success moves on to the result page. A server error shows a toast and keeps the
        // user here, and a network error just hides the dialog.
        val subscriber = object : ApiSubscriber<EmptyResponse>() {
            override fun onData(model: EmptyResponse) {
                hiddenLoadingDialog()
                jumpResultPage()
            }

            override fun onServerError(code: Int, message: String) {
                ToastUtils.showShortRes(com.horadrim.android.sargam.R.string.a9f)
                hiddenLoadingDialog()
            }

            override fun onNetworkError(tr: Throwable) {
                hiddenLoadingDialog()
            }

            override fun onFinished() {

            }
        }
        val request = UpdateRecordingDescRequest()
        // smId comes from the locally stored recording's resultInfo and stays null when the
        // repository has no row for this recordingId.
        val myRecordings = RecordingRepository.getInstance().findRecordingByRecordingId(publishRecordBean?.recordingId)
        request.smId = myRecordings?.resultInfo
        request.description = text
        picassoFunctionPanel?.location?.let {
            request.latitude = it.latitude
            request.longitude = it.longitude
            // A missing location name is sent as an empty string.
            request.location = (it.name ?: "").toString()
        }
        mHttpClient.apiService
                .updateRecordingDesc(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber)

        addDispose(subscriber.disposable)
    }

    private fun updateTrendPublishBarCover(coverPath: String?) {
        publishRecordBean?.let {
            // Looks up the pending publish task by recordingDbId and does nothing when there is no
            // such task.
            PublishTaskManager.getInstance().getTask(it.recordingDbId)?.coverImage = coverPath
        }
    }

    private fun uploadCover(path: String?) {
        // Fallback order is the given path, then the bean's current cover, then an empty string.
        // This only updates the plugin; the upload itself waits for done().
        recordElement?.setCoverUrl(path ?: publishRecordBean?.coverImage ?: "")
    }

    override fun jumpToAtUserSearch() {
        AtUserActivity.start(this@EditRecordInfoActivity, 222, "light")
    }

    override fun jumpToLocation() {
        UpdateRecordLocationActivity.openForResult(this@EditRecordInfoActivity, 999, picassoFunctionPanel?.location)
    }

    override fun jumpToTopicSearch() {
        TopicSearchActivity.openForResult(this@EditRecordInfoActivity, 111, "light")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Camera (2) and gallery (1) results are both routed into a 1:1 crop capped at 640×640,
        // which returns under 203. Requests 222 and 111 are left to the base class.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {

                // 拍照结果
                2 -> {
                    // pathPhoto was set by the menu's third option before the camera opened, so an
                    // empty value means there is no file to crop.
                    if (!TextUtils.isEmpty(pathPhoto)) {
                        changeCoverType = 1
                        needAddToMv = true
                        val imageUri = FileUtils.getFileUri(pathPhoto)
                        if (imageUri != null) {

                            val options = CropImage.activity(imageUri)
                            options.setMaxZoom(1)
                            options.setAspectRatio(1, 1)
                            options.setRequestedSize(640, 640)
                            startActivityForResult(options.getIntent(this), 203)
                        }
                    }
                }
                // 图库选择结果
                1 -> {
                    // The gallery result's Uri is passed straight to the cropper; a result with no
                    // data is ignored.
                    val selectedImage = data?.data
                    if (selectedImage != null) {
                        needAddToMv = true
                        changeCoverType = 2
                        val options = CropImage.activity(selectedImage)
                        options.setMaxZoom(1)
                        options.setAspectRatio(1, 1)
                        options.setRequestedSize(640, 640)
                        startActivityForResult(options.getIntent(this), 203)

                    }

                }
                203 -> {//更换图片裁剪结果
                    // Only a non-empty cropped file path replaces pathPhoto, which then marks
                    // done() to take the cover route.
                    val result = CropImage.getActivityResult(data)
                    var imagePath: String? = null
                    if (result?.uri != null) {
                        imagePath = result.uri.path
                    }
                    if (!TextUtils.isEmpty(imagePath)) {
                        pathPhoto = imagePath
                        uploadCover(pathPhoto)
                    }
                }
                // The returned "cover_path" extra becomes the cover in the same way as a crop
                // result.
                999 -> {
                    var imagePath: String? = null
                    if (data != null) {
                        imagePath = data.getStringExtra("cover_path")
                    }
                    if (!TextUtils.isEmpty(imagePath)) {
                        pathPhoto = imagePath
                        uploadCover(pathPhoto)
                    }
                }
            }
        } else if (resultCode == 204) {
            // A result code of 204 shows a toast, and no cover changes.
            ToastUtils.showShortRes(com.horadrim.android.sargam.R.string.v9)
        }
    }

    override fun onBackPressed() {
        // Back does not finish this activity directly; it always opens the result page instead,
        // skipping super.
        jumpResultPage()
    }

    override fun onContentPanelCreated() {
        // The composer gets a text element and then the record plugin, whose cover tap opens the
        // cover menu.
        val composerManager = ComposerElementManager()
        composerManager.addElement(TextAttachmentProvider())
        recordElement = RecordComposerPlugin()
        recordElement?.let {
            it.coverClickListener = (object : RecordComposerPlugin.CoverClickListener {
                override fun onCoverClick() {
                    KeyboardUtils.helper.hideKeyboardFromActivity(this@EditRecordInfoActivity)
                    // This list matches done()'s cover condition except for "audio_collab_join",
                    // which counts as non-video here.
                    val isVideo = publishRecordBean?.mediaType == "video_native"
                            || publishRecordBean?.mediaType == "hook"
                            || publishRecordBean?.mediaType == "video_collab_invite"
                            || publishRecordBean?.mediaType == "video_collab_join"
                            || publishRecordBean?.mediaType == "video_freestyle"
                    val actionListener = object : BottomSheetMenu.ActionListener {
                        override fun onFirstOption() {
                            needAddToMv = false
                            recordElement?.clearCover()
                        }

                        override fun onSecondOption() {
                            needAddToMv = false
                            recordElement?.clearCover()
                        }

                        override fun onThirdOption() {
                            pathPhoto = MediaFileUtils.captureImageToFile(this@EditRecordInfoActivity)
                        }

                        override fun onFourthOption() {
                            MediaFileUtils.pickImageFromGallery(this@EditRecordInfoActivity)
                        }

                        override fun onExtraAction() {
                            RecordCoverActivity.open(this@EditRecordInfoActivity, publishRecordBean)
                        }
                    }
                    // The fourth argument is 1 only when a cover is ready and the media is not
                    // video; otherwise it is 0.
                    BottomSheetMenu(this@EditRecordInfoActivity, ResourceUtils.getString(R.string.ch7), isVideo,
                            if (recordElement?.isCoverReady() ?: false && !isVideo) 1 else 0, actionListener)
                }
            })

            composerManager.addElement(it)
        }
        picassoContentPanel?.setComposerManager(composerManager)
        // 从intent中获取文本,然后做跳转并输入操作
        MainHandler.postDelayed({
            intent?.getStringExtra(ARG_ACTION_TEXT)?.let {
                when (it) {
                    "@" -> picassoContentPanel?.appendText(it)
                    "#" -> jumpToTopicSearch()
                }
            }
        }, 500)
        // A sticky topic event is inserted once and then removed, so it is not delivered again to
        // later subscribers.
        addDispose(RxEventBus.getInstance()
                .observeSticky(PostTweetWithTopicEvent::class.java)
                .subscribe { postTweetWithTopicEvent ->
                    picassoContentPanel?.insertTopic(postTweetWithTopicEvent.topic, postTweetWithTopicEvent.official == true)
                    RxEventBus.getInstance().removeSticky(PostTweetWithTopicEvent::class.java)
                })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // publishRecordBean must be set before getRecordingActivityData runs, because that call
        // reads its recordingId.
        intent?.let {
            chorusInvite = it.extras?.getBoolean(KEY_IS_CHORUS_INVITE, false) ?: false
            publishRecordBean = it.extras?.getParcelable(KEY_BEAN)
            getRecordingActivityData()
        }
    }

    override fun onFunctionPanelCreated() {
        // Limits the text to 280 characters, resets the counter to 0 and hides the image and
        // bottom-chooser controls.
        setMaxLength(280)
        onTextLengthChanged(0)
        picassoFunctionPanel?.setImageFunctionVisible(View.GONE)
        picassoFunctionPanel?.setBottomChoseViewVisible(View.GONE)
        val locationModel = intent?.getParcelableExtra<LocationModel>(ARG_LOCATION_MODEL)
        picassoFunctionPanel?.setLocation(locationModel)
    }

    override fun onPause() {
        // The keyboard is hidden before pausing, and onResume shows it again through the content
        // panel.
        KeyboardUtils.helper.hideKeyboardFromActivity(this@EditRecordInfoActivity)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        picassoContentPanel?.showKeyboard()
    }

    override fun onRightButtonClicked() {
        KeyboardUtils.helper.hideKeyboardFromActivity(this@EditRecordInfoActivity)
        // The keyboard is closed before done() starts assembling and sending the content.
        done()
    }

    override fun getCurrentPageName(): String = "post_edit_recording"

    override fun pageOpenRecordParams(): MutableMap<String, Any> {
        return ArrayMap<String, Any>().apply {
            // Reports CaptureTracker.index as the page-open parameter under "index".
            this["index"] = CaptureTracker.index
        }
    }

}
