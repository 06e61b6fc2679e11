/*
 * Presenter for the publish edit screen. It reads the recording id, chorus flag and publish record
 * from the launching intent, and fetches activity data for the recording each time a view
 * attaches. Friend-picker and location-picker results fill in the description, the mentioned
 * friends and the location. Finishing or going back submits the edit: a changed cover is uploaded
 * first, then the description and location are sent to the server when either is set. After that
 * it opens the invite-collab or share screen and closes this one.
 */
package com.lorrenia.quasato.publish.edit

import android.Manifest
import android.app.Activity
import android.content.Intent
import com.horadrim.android.sargam.R
import com.tbruyelle.rxpermissions2.RxPermissions
import com.lorrenia.common.device.LocationPermissionHelper
import com.lorrenia.common.location.LocationModel
import com.lorrenia.framework.App
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.CollectionUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.DisposableCacheObserver
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.bean.RecordingActivityBean
import com.lorrenia.quasato.bean.RequestBean.UpdateRecordingDescRequest
import com.lorrenia.quasato.general.bean.PublishRecordBean
import com.lorrenia.quasato.general.db2.RecordingRepository
import com.lorrenia.quasato.general.view.hashtag.HashTagTextUtils
import com.lorrenia.quasato.invite.PromoteIntentParams
import com.lorrenia.quasato.publish.analytics.PublishEvents
import com.lorrenia.quasato.publish.edit.cover.CoverSource
import com.lorrenia.quasato.publish.edit.location.UpdateRecordLocationActivity
import com.lorrenia.quasato.publish.upload.PublishTaskManager
import com.lorrenia.quasato.user.model.UserModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

class PublishEditPresenter2 : PublishEditPresenter() {
    /**
     * Resolved from the application component on first access; both network calls in this
     * presenter go through it.
     */
    private val apiComponent: QuasatoApiClient by lazy {
        QuasaToApplication.getApplicationComponent().apiClient
    }
    /**
     * Read from the "recordingId" intent extra and passed to server requests, repository lookups
     * and the next screen.
     */
    private var recordingId: String? = null
    /**
     * Decides in jumpToShareStep whether the next screen is the collab invite or the share screen.
     */
    private var isChorusInvite = false
    private var publishRecord: PublishRecordBean? = null
    /**
     * Filled asynchronously by loadRecordingActivity. It stays null if that request fails or has
     * not returned, and is passed on that way.
     */
    private var recordingActivity: RecordingActivityBean? = null
    /**
     * Set from the friend-picker result; reportMentions logs one event per entry.
     */
    private var friendList: ArrayList<UserModel>? = null
    /**
     * A non-null location alone is enough to make routeAfterUpload send the update request, even
     * with an empty description.
     */
    private var location: LocationModel? = null
    /**
     * Supplied by the view through setCoverSelector; while it is null, no cover upload or task
     * cover update happens.
     */
    private var coverEditor: CoverSource? = null

    /**
     * Raw text from the friend picker, which is what the server receives; formattedDesc is the
     * topic-markup version shown in the view.
     */
    private var description: String? = null
    private var formattedDesc: String? = null

    override fun getViewClass(): Class<*> = PublishEditView::class.java

    /**
     * Failures are ignored, so a missing result only leaves recordingActivity null.
     */
    private fun loadRecordingActivity() {
        val subscriber = object : ApiSubscriber<RecordingActivityBean>() {
            override fun onServerError(code: Int, message: String) {
            }

            override fun onNetworkError(e: Throwable) {
            }

            override fun onData(data: RecordingActivityBean) {
                recordingActivity = data
            }

            override fun onFinished() {

            }
        }
        apiComponent.apiService.getRecordingActivity(recordingId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(subscriber)
        // Registered with the base presenter so the request can be disposed with it.
        addDisposable(subscriber.disposable)
    }

    /**
     * Chooses between uploading a new cover, which routes onward when the upload ends, and routing
     * straight away.
     */
    private fun submitRecording() {
        if (coverEditor?.isCoverChanged() == true) {
            uploadCover()
        } else {
            // Only for the "audio_collab_invite" media type: the current cover path is written
            // into the publish task without an upload, and errors are dropped.
            if (publishRecord?.mediaType == "audio_collab_invite") {
                coverEditor?.getCoverPath()?.let {
                    val observer = object : DisposableObserver<String>() {
                        override fun onNext(photoPath: String) {
                            updateTaskCover(photoPath)
                        }

                        override fun onError(e: Throwable) {}

                        override fun onComplete() {}
                    }
                    it.compose(CacheTransformers.defaultTransformer())
                        .subscribeWith(observer)
                    addDisposable(observer)
                }
            }
            val source = StateManager.getInstance().getCurrentSourceName()
            PublishEvents.trackCoverChangeChannel(source, recordingId, publishRecord?.songId, true, 4)
            // Runs right away without waiting for the cover observable above, so the task cover
            // may be updated after navigation has started.
            routeAfterUpload()
        }
    }

    private fun routeAfterUpload() {
        // With an empty description and no location there is nothing to save, so it jumps ahead; a
        // description such as "hi" sends the update first.
        if (description.isNullOrEmpty() && location == null) {
            jumpToShareStep()
        } else {
            updateRecordingDesc2()
        }
    }

    /**
     * Both branches close this screen after starting the next one.
     */
    private fun jumpToShareStep() {
        if (isChorusInvite) {
            (view as? PublishEditView)?.jumpToInviteCollab(recordingId, publishRecord)
            (view as? PublishEditView)?.close()
        } else {
            (view as? PublishEditView)?.jumpToShareRecord(recordingId, publishRecord, recordingActivity)
            (view as? PublishEditView)?.close()
        }
    }

    private fun handleLocationResult(data: Intent?) {
        // A null intent keeps the current location; a missing "selected_location" extra sets it to
        // null, clearing an earlier choice.
        data ?: return
        location = data.getParcelableExtra("selected_location")
        (view as? PublishEditView)?.updateLocationInfo(location)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled or failed results are ignored entirely.
        if (resultCode == Activity.RESULT_OK) {
            handleActivityResult(requestCode, data)
        }
    }

    private fun handleActivityResult(requestCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CODE_SELECT_FRIENDS -> {
                // The friend-picker result also carries the location, so it goes through
                // handleLocationResult as well. If that extra is absent, the location is cleared.
                if (data != null) {
                    description = data.getStringExtra("MSG")
                    formattedDesc = HashTagTextUtils.toTopicMarkup(description)
                    (view as? PublishEditView)?.updateDesc(formattedDesc)
                    // The extra key is prefixed with the app's package name.
                    friendList = data.getParcelableArrayListExtra("${App.INSTANCE.packageName}.FRIEND_LIST")
                    handleLocationResult(data)
                }
            }
            REQUEST_CODE_LOCATION -> {
                handleLocationResult(data)
            }
        }
    }

    // Logs one "write" event for every friend mentioned in the description.
    private fun reportMentions() {
        friendList?.forEach { model ->
            val topPage = StateManager.getInstance().getTopPageName()
            AppEventLogger.getInstance().reportEvent(
                topPage,
                "write",
                "content",
                StateManager.getInstance().getCurrentSourceName(),
                CollectionUtils.buildMap("target_id", model.userID, "recording_id", recordingId)
            )
        }
    }

    /**
     * The loading dialog is hidden on every outcome, but only a successful response moves on to
     * the next screen; on errors the user stays here.
     */
    private fun updateRecordingDesc2() {
        reportMentions()
        (view as? PublishEditView)?.showLoadingDialog()
        val subscriber = object : ApiSubscriber<EmptyResponse>() {
            override fun onServerError(code: Int, message: String) {
                ToastUtils.showShortRes(R.string.publish_failed)
                (view as? PublishEditView)?.hideLoadingDialog()
            }

            override fun onNetworkError(e: Throwable) {
                (view as? PublishEditView)?.hideLoadingDialog()
            }

            override fun onData(data: EmptyResponse) {
                (view as? PublishEditView)?.hideLoadingDialog()
                jumpToShareStep()
            }

            override fun onFinished() {

            }
        }
        val request = UpdateRecordingDescRequest()
        // Null when the repository has no recording for this id.
        request.smId = RecordingRepository.getInstance().findRecordingByRecordingId(recordingId)?.resultInfo
        request.description = description
        // A null place name is sent as an empty string.
        location?.run {
            request.latitude = latitude
            request.longitude = longitude
            request.location = (name ?: "").toString()
        }
        apiComponent.apiService.updateRecordingDesc(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(subscriber)
        addDisposable(subscriber.disposable)
    }

    /**
     * Does nothing when there is no publish record or no task is registered for its recordingDbId.
     */
    private fun updateTaskCover(coverImage: String) {
        val record = publishRecord ?: return
        val task = PublishTaskManager.getInstance().getTask(record.recordingDbId)
        task?.coverImage = coverImage
    }

    private fun uploadCover() {
        (view as? PublishEditView)?.showLoadingDialog()
        coverEditor?.getCoverPath()?.let {
            val observer = object : DisposableCacheObserver<String>() {
                // Each emitted path is stored on the record and on the task, then handed to the
                // upload service. The change type defaults to 2 when the cover source reports
                // none.
                override fun onNext(imagePath: String) {
                    publishRecord?.coverImage = imagePath
                    updateTaskCover(imagePath)
                    val type = (coverEditor?.getChangeCoverType() ?: 2).toInt()
                    val thumbnail = coverEditor?.isNeedAddToMV() == true
                    (view as? PublishEditView)?.startUploadRecordingCoverService(
                        recordingId,
                        imagePath,
                        StateManager.getInstance().getCurrentSourceName(),
                        publishRecord?.songId,
                        type,
                        true,
                        thumbnail
                    )
                }

                // A failed cover step still routes onward, so the description update and
                // navigation are not blocked.
                override fun onError(e: Throwable) {
                    (view as? PublishEditView)?.hideLoadingDialog()
                    routeAfterUpload()
                }

                override fun onComplete() {
                    (view as? PublishEditView)?.hideLoadingDialog()
                    routeAfterUpload()
                }
            }
            // The repository path is saved on the io thread before the value reaches onNext on the
            // main thread.
            it.subscribeOn(Schedulers.io())
                .doOnNext { newPath -> RecordingRepository.getInstance().saveRecordingPath(recordingId, newPath) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer)
            addDisposable(observer.disposable)
        }
    }

    override fun markStarted() {
        super.markStarted()
        // Prefills the description when the song id matches PromoteIntentParams.hashtag and a
        // default hashtag exists; for example, "summer" becomes "#summer".
        if (!publishRecord?.songId.isNullOrEmpty() && publishRecord?.songId == PromoteIntentParams.hashtag && PromoteIntentParams.defaultHashtag.isNullOrEmpty().not()) {
            (view as? PublishEditView)?.updateDesc("#${PromoteIntentParams.defaultHashtag}")
        }
    }

    override fun attachView(view: PublishEditView?) {
        // Every attach logs an edit start and refetches the activity data.
        super.attachView(view)
        val source = StateManager.getInstance().getCurrentSourceName()
        PublishEvents.trackEditStart(source)
        loadRecordingActivity()
    }

    override fun setIntent(intent: Intent?) {
        super.setIntent(intent)
        // A null intent leaves all fields at their previous values.
        intent?.run {
            recordingId = getStringExtra("recordingId")
            isChorusInvite = getBooleanExtra("isChorusInvite", false)
            publishRecord = getParcelableExtra("bean")
        }
    }

    override fun handleActivityCreate(activity: Activity?) {
        AppEventLogger.getInstance().trackClick(StateManager.getInstance().getTopPageName(), "at", StateManager.getInstance().getCurrentSourceName(), null)
    }

    override fun handleActivityResume(activity: Activity?) {
    }

    override fun handleActivityPause(activity: Activity?) {
        AppEventLogger.getInstance().trackClick(StateManager.getInstance().getTopPageName(), "hashtag", StateManager.getInstance().getCurrentSourceName(), null)
    }

    override fun handleActivityDestroy(activity: Activity?) {
        activity ?: return
        // If permission is granted, the location picker opens with the current location, and its
        // result returns under REQUEST_CODE_LOCATION. If it is denied with no rationale to show,
        // the permission settings open instead.
        RxPermissions(activity).requestEach(Manifest.permission.ACCESS_FINE_LOCATION)
            .subscribe { permission ->
                if (permission.granted) {
                    UpdateRecordLocationActivity.openForResult(activity, REQUEST_CODE_LOCATION, location)
                } else if (!permission.shouldShowRequestPermissionRationale) {
                    LocationPermissionHelper.openPermissionSettingsForActivity(activity, 0)
                }
            }
    }

    override fun handleBack() {
        // Going back performs the same submit as finishing, so edits are not discarded.
        handleFinish()
    }

    override fun handleFinish() {
        PublishEvents.trackEditDone(StateManager.getInstance().getCurrentSourceName())
        submitRecording()
    }

    override fun setCoverSelector(coverSource: CoverSource?) {
        coverEditor = coverSource
    }

    override fun canExit(): Boolean {
        // True only when both a non-empty recording id and a publish record came from the intent.
        return !recordingId.isNullOrEmpty() && publishRecord != null
    }

    companion object {
        /**
         * Request codes that tell the two picker results apart in handleActivityResult.
         */
        private const val REQUEST_CODE_SELECT_FRIENDS = 998
        private const val REQUEST_CODE_LOCATION = 999
    }
}
