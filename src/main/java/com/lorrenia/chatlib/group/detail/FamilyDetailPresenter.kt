/*
 * Drives a family group's detail and management screen. It reads the family id and the group
 * conversation id from the intent, loads the family board from the chat API, and pushes results
 * and errors to the attached FamilyManageView. The loaded board is the shared state, and event-bus
 * subscriptions for member removal and follow changes patch it in place on the main thread.
 * Session flags for the group come from SelfChatHelper, while leave, disband and edit actions call
 * the API behind a loading view and, on success, post FamilyCodeMessagePair or FamilyNoteHolder.
 * setIntent must run before anything reads the ids, and attachView starts the event subscriptions.
 */
package com.lorrenia.chatlib.group.detail

import android.content.Intent
import android.text.TextUtils
import com.lorrenia.chatlib.ChatMessageMapper
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.SelfChatHelper
import com.lorrenia.chatlib.bean.request.ExitFamilyRequest
import com.lorrenia.chatlib.chat.group.FamilyManagePresenter
import com.lorrenia.chatlib.chat.group.FamilyManageView
import com.lorrenia.chatlib.event.MemberRemovedEvent
import com.lorrenia.chatlib.network.ChatApiHolder
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.utils.Gsons
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.subscribeQuietly
import com.lorrenia.quasato.familyinterface.bean.FamilyBoardBean
import com.lorrenia.quasato.familyinterface.model.FamilyCodeMessagePair
import com.lorrenia.quasato.familyinterface.model.FamilyNoteHolder
import com.lorrenia.quasato.general.bean.FamilyCreateBean
import com.lorrenia.quasato.uploader.task.BizType
import com.lorrenia.quasato.uploader.task.UploadManager
import com.lorrenia.quasato.uploader.task.core.ExtraUploadInfo
import com.lorrenia.quasato.uploader.task.core.UploadCallback
import com.lorrenia.quasato.uploader.v2.model.FileInfo
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.quasato.user.model.FollowEvent
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.rong.imlib.model.Conversation
import java.io.IOException

class FamilyDetailPresenter : FamilyManagePresenter() {

    /**
     * Read from the intent on first access and then cached by lazy, so a later setIntent does not
     * change it; it is the family key for the server calls and for every posted event.
     */
    private val mFamilyId: String? by lazy {
        intent.getStringExtra("family_id")
    }

    /**
     * Group conversation id, also cached on first read; it is compared with
     * MemberRemovedEvent.groupId, parsed to a Long for the session lookup, and forced non-null by
     * the mute and top toggles.
     */
    private val targetId: String? by lazy {
        intent.getStringExtra("targetId")
    }

    /**
     * Last board returned by loadFamilyInfo and null until then, so the event handlers,
     * showChatHistory and requestLeave do nothing before a successful load; the event handlers
     * change this object in place.
     */
    private var board: FamilyBoardBean? = null

    /**
     * Adapts the callback-based uploader to an Rx emitter, with type 1 as the first attempt. A
     * failure with type 1 and retry enabled re-enters with type 2 on the same emitter, so there
     * are at most two attempts: 1 fails, then 2 fails, and an IOException reaches the emitter.
     */
    private fun uploadPhoto(emitter: ObservableEmitter<String>, path: String, type: Int) {
        UploadManager.uploadFile(FileInfo(businessType = BizType.FAMILY_PHOTO.bizName, contentType = "image/jpeg", path = path, uploadType = type), object : UploadCallback {
            override fun onFail(fileId: Long, errorCode: Int, errorMsg: String?, info: ExtraUploadInfo) {
                // A failed first attempt is retried once with upload type 2 when allowed
                if (type == 1 && UserPrefs.FamilyPrefs.isUploadRetryEnabled()) {
                    uploadPhoto(emitter, path, 2)
                } else {
                    emitter.onError(IOException("file upload failed"))
                }
            }

            override fun onSuccess(fileId: Long, info: ExtraUploadInfo) {
                // A successful upload with a null or blank URL still ends in an error, so
                // modifyFamily is never sent an empty cover.
                val uploadUrl = UploadManager.getUploadUrl(fileId)
                if (uploadUrl.isNullOrBlank()) {
                    emitter.onError(IOException("uploadUrl is null"))
                } else {
                    emitter.onNext(uploadUrl)
                    emitter.onComplete()
                }
            }

            // Progress is not forwarded; the loading view shown by uploadCover stays up until the
            // whole chain ends.
            override fun onProgress(fileId: Long, progress: Long, total: Long) {

            }

        })
    }

    /**
     * No-op while no board has been loaded.
     */
    private fun notifyFamilyInfo() {
        board?.let {
            view?.refreshFamilyInfo(it)
        }
    }

    /**
     * Both subscriptions go through addDisposable and observe on the main thread, so the event
     * handlers change board only on the main thread.
     */
    private fun subscribeEvents() {
        addDisposable(RxEventBus.getInstance().observe(MemberRemovedEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    val groupId = it.groupId
                    val memberIds = it.memberIds
                    // Only removals from this screen's group apply; events for any other groupId
                    // are dropped.
                    if (groupId != targetId) return@subscribe
                    board?.apply {
                        // Members whose user id is in memberIds are collected and then removed
                        // from a fresh copy, so members is replaced rather than edited. Example:
                        // members [A, B, C] and memberIds [B] give [A, C] and a totalCount of 2.
                        val removedList = members?.filter {
                            memberIds.contains(it.user?.userID)
                        }
                        if (removedList != null) {
                            val newArr = members.orEmpty().toMutableList().apply {
                                removeAll(removedList)
                            }
                            members = newArr
                        }
                        // totalCount is reset to the local member count, or 0 when members is
                        // null, before the view is redrawn from the patched board.
                        family?.totalCount = members?.size ?: 0
                        notifyFamilyInfo()
                    }

                })
        addDisposable(RxEventBus.getInstance().observe(FollowEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { event ->
                    val userId = event.userID
                    val followEvent = event
                    // Sets the new follow state on each member whose user id matches; the view is
                    // not refreshed here, so the change appears on the next refreshFamilyInfo.
                    board?.members?.filter { TextUtils.equals(userId, it.user?.userID) }?.forEach {
                        it.user?.isFollowed = followEvent.isFollow
                    }
                }
        )
    }

    /**
     * Each call registers a new pair of event subscriptions after the base class attaches the
     * view.
     */
    private fun bindView(view: FamilyManageView?) {
        super.attachView(view)
        subscribeEvents()
    }

    override fun attachView(view: FamilyManageView?) {
        bindView(view)
    }

    /**
     * super.setIntent runs first because targetId lazily reads the intent. The group session is
     * looked up by targetId as a Long, which is null when the id is missing or not numeric; its
     * blocked flag drives the mute state and its sticked flag drives the top state. Errors are
     * only printed.
     */
    override fun setIntent(intent: Intent?) {
        super.setIntent(intent)
        val session = SelfChatHelper.getInstance().getSession(targetId?.toLongOrNull(), ChatMessageMapper.toConversationCategory(Conversation
                .ConversationType.GROUP))
        addDisposable(session.subscribe({
            view?.updateUserMuteState(it.blocked == true)
            view?.updateChatTopState(it.sticked == true)
        }, {
            it.printStackTrace()
        }))
    }

    /**
     * Sets the server-side silent-group flag when enabled and deletes it otherwise, then mirrors
     * the change into the local session and passes the emitted value to updateUserMuteState.
     * targetId must be non-null, or the !! throws before any request is made.
     */
    override fun updateChatTop(enabled: Boolean) {
        val conversationType = Conversation.ConversationType.GROUP
        val targetUserId = ChatMessageMapper.toTargetUserId(conversationType, targetId!!)
        val conversationCategory = ChatMessageMapper.toConversationCategory(conversationType)
        val source = if (enabled) {
            ChatApiHolder.getApi().setSilentGroup(targetId)
        } else {
            ChatApiHolder.getApi().delSilentGroup(targetId)
        }
        // The local session is updated only after the server call emits, so a failed request
        // leaves the local state unchanged and only prints the error.
        addDisposable(source.flatMap {
            return@flatMap SelfChatHelper.getInstance().updateSilentGroup(targetUserId, conversationCategory, enabled)
        }.subscribe({
            view?.updateUserMuteState(it)
        }, {
            it.printStackTrace()
        }))
    }

    /**
     * Changes only the local session's sticked flag, with no server call, and shows isTop in the
     * top state once that update emits.
     */
    override fun updateUserMute(isTop: Boolean) {
        val conversationType = Conversation.ConversationType.GROUP
        val targetUserId = ChatMessageMapper.toTargetUserId(conversationType, targetId!!)
        val conversationCategory = ChatMessageMapper.toConversationCategory(conversationType)
        val source = SelfChatHelper.getInstance().updateSessionSticked(targetUserId, conversationCategory, isTop)
        addDisposable(source.subscribe({
            view?.updateChatTopState(isTop)
        }, {
            it.printStackTrace()
        }))
    }

    /**
     * Clears the local history of the group conversation, keyed by the board's groupId rather than
     * targetId, so nothing happens before the board loads. The clear runs through subscribeQuietly
     * and is not awaited; the toast appears at once.
     */
    override fun showChatHistory() {
        val groupId = board?.family?.groupId
        if (groupId != null) {
            val conversationType = Conversation.ConversationType.GROUP
            val targetUserId = ChatMessageMapper.toTargetUserId(conversationType, groupId)
            val conversationCategory = ChatMessageMapper.toConversationCategory(conversationType)
            val source = SelfChatHelper.getInstance().clearHistory(targetUserId, conversationCategory)
            source.subscribeQuietly()
            ToastUtils.showShort(ResourceUtils.getString(R.string.chat_history_cleared))
        }
    }

    /**
     * Sends disbandFamily. On success it posts FamilyCodeMessagePair with the current user id and
     * mFamilyId and closes the screen, while server and network errors only show a toast.
     */
    override fun reportUser() {
        view?.showLoadingView()
        val subscriber = object : ApiSubscriber<EmptyResponse>() {
            override fun onData(data: EmptyResponse?) {
                RxEventBus.getInstance().post(FamilyCodeMessagePair(UserManager2.getCurrentUserId(), mFamilyId))
                view?.hideLoadingView()
                view?.finishActivity()
            }

            override fun onServerError(code: Int, message: String?) {
                ToastUtils.showShort(message ?: ResourceUtils.getString(R.string.common_server_error))
            }

            override fun onNetworkError(tr: Throwable) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.network_error))
            }


            override fun onFinished() {
                view?.hideLoadingView()
            }
        }
        ChatApiHolder.getApi().disbandFamily().compose(CacheTransformers.defaultTransformer()).subscribe(subscriber)
        // The subscriber's disposable is passed to addDisposable and tracked with the presenter's
        // other subscriptions.
        addDisposable(subscriber.disposable)
    }

    /**
     * Returns before showing the loading view when the family id is null or blank. exitApplication
     * receives the id parsed as an Int, which is null for a non-numeric id such as "12a"; success
     * only refreshes the exit text and leaves the screen open.
     */
    override fun exitFamily2() {
        mFamilyId.let {
            if (it.isNullOrBlank()) return@exitFamily2
        }
        view?.showLoadingView()
        val subscriber = object : ApiSubscriber<EmptyResponse>() {
            override fun onData(data: EmptyResponse?) {
                view?.refreshExitTextView()
            }

            override fun onServerError(code: Int, message: String?) {
                ToastUtils.showShort(message ?: ResourceUtils.getString(R.string.common_server_error))
            }

            override fun onNetworkError(tr: Throwable) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.network_error))
            }

            override fun onFinished() {
                view?.hideLoadingView()
            }
        }
        ChatApiHolder.getApi().exitApplication(ExitFamilyRequest(mFamilyId?.toIntOrNull())).compose(CacheTransformers.defaultTransformer()).subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }

    /**
     * Calls exitFamily right away, with no dialog and no id argument; success posts the same
     * FamilyCodeMessagePair and closes the screen, as reportUser does.
     */
    override fun showExitDialog() {
        view?.showLoadingView()
        val subscriber = object : ApiSubscriber<EmptyResponse>() {
            override fun onData(data: EmptyResponse?) {
                RxEventBus.getInstance().post(FamilyCodeMessagePair(UserManager2.getCurrentUserId(), mFamilyId))
                view?.hideLoadingView()
                view?.finishActivity()
            }

            override fun onServerError(code: Int, message: String?) {
                ToastUtils.showShort(message ?: ResourceUtils.getString(R.string.common_server_error))
            }

            override fun onNetworkError(tr: Throwable) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.network_error))
            }

            override fun onFinished() {
                view?.hideLoadingView()
            }
        }
        ChatApiHolder.getApi().exitFamily().compose(CacheTransformers.defaultTransformer()).subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }

    /**
     * Uses the same blank-id guard as exitFamily2, then calls forceExitFamily with the raw string
     * id; success posts the event and closes the screen.
     */
    override fun onFamilyCreate() {
        mFamilyId.let {
            if (it.isNullOrBlank()) return@onFamilyCreate
        }
        view?.showLoadingView()
        val subscriber = object : ApiSubscriber<EmptyResponse>() {
            override fun onData(data: EmptyResponse?) {
                RxEventBus.getInstance().post(FamilyCodeMessagePair(UserManager2.getCurrentUserId(), mFamilyId))
                view?.hideLoadingView()
                view?.finishActivity()
            }

            override fun onServerError(code: Int, message: String?) {
                ToastUtils.showShort(message ?: ResourceUtils.getString(R.string.common_server_error))
            }

            override fun onNetworkError(tr: Throwable) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.network_error))
            }

            override fun onFinished() {
                view?.hideLoadingView()
            }
        }
        ChatApiHolder.getApi().forceExitFamily(mFamilyId).compose(CacheTransformers.defaultTransformer()).subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }

    override fun getFamilyId(): String? {
        return mFamilyId
    }

    /**
     * Returns silently for a blank id, and no loading view is shown. On data, board is stored
     * before the view is refreshed, so later event patches act on the object that was displayed.
     * The location fields are then copied into UserPrefs, with empty strings when they are absent.
     * A null body is shown as an API error with code 0.
     */
    override fun loadFamilyInfo() {
        if (mFamilyId.isNullOrBlank()) return
        val subscriber = object : ApiSubscriber<FamilyBoardBean>() {
            override fun onData(bean: FamilyBoardBean?) {
                if (bean != null) {
                    board = bean
                    view?.refreshFamilyInfo(bean)

                    UserPrefs.familyProvinceName = bean.family?.familyProvince ?: ""
                    UserPrefs.familyCountryName = bean.family?.familyCountry ?: ""
                    UserPrefs.defaultFamilyProvinceName = bean?.defaultProvince ?: ""
                    // The province list is saved as Gson JSON; a null list is written as the text
                    // null.
                    UserPrefs.familyInProvinceList = Gsons.defaultGson().toJson(bean.provinceList)
                } else {
                    view?.showApiError(0, ResourceUtils.getString(R.string.common_empty_message))
                }
            }

            override fun onServerError(code: Int, message: String?) {
                view?.showApiError(code, message ?: ResourceUtils.getString(R.string.common_server_error))
            }

            override fun onNetworkError(tr: Throwable) {
                view?.showNetworkError(ResourceUtils.getString(R.string.network_error))
            }

            // Nothing to hide here, because this load never shows the loading view.
            override fun onFinished() {
            }

        }
        ChatApiHolder.getApi().getFamilyInfo(mFamilyId, true).compose(CacheTransformers.defaultTransformer()).subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }

    /**
     * Uploads the local photo, then sends only the returned URL as the new cover, and the loading
     * view covers both steps. An upload error ends the chain before modifyFamily runs; on success
     * onNext runs first, and then FamilyNoteHolder is posted with the family id.
     */
    override fun uploadCover(photo: String, onNext: () -> Unit) {
        view?.showLoadingView()
        val subscriber = object : ApiSubscriber<EmptyResponse>() {
            override fun onData(data: EmptyResponse?) {
                onNext()
                RxEventBus.getInstance().post(FamilyNoteHolder(mFamilyId))
            }

            override fun onServerError(code: Int, message: String?) {
                ToastUtils.showShort(message ?: ResourceUtils.getString(R.string.common_server_error))
            }

            override fun onNetworkError(tr: Throwable) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.network_error))
            }

            override fun onFinished() {
                view?.hideLoadingView()
            }
        }
        // Upload the photo first, then save its URL as the family cover
        Observable.create<String> { t ->
            uploadPhoto(t, photo, 1)
        }.flatMap { cover ->
            ChatApiHolder.getApi().modifyFamily(FamilyCreateBean(
                    cover = cover))
        }.compose(CacheTransformers.defaultTransformer()).subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }

    /**
     * Sends a FamilyCreateBean with only desc set. The other edit methods below follow the same
     * pattern with one field each: onNext runs and FamilyNoteHolder is posted on success, and
     * errors only show a toast.
     */
    override fun updateDescription(desc: String, onNext: () -> Unit) {
        view?.showLoadingView()
        val subscriber = object : ApiSubscriber<EmptyResponse>() {
            override fun onData(data: EmptyResponse?) {
                onNext()
                RxEventBus.getInstance().post(FamilyNoteHolder(mFamilyId))
            }

            override fun onServerError(code: Int, message: String?) {
                ToastUtils.showShort(message ?: ResourceUtils.getString(R.string.common_server_error))
            }

            override fun onNetworkError(tr: Throwable) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.network_error))
            }

            override fun onFinished() {
                view?.hideLoadingView()
            }
        }
        ChatApiHolder.getApi().modifyFamily(FamilyCreateBean(
                desc = desc)).compose(CacheTransformers.defaultTransformer()).subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }

    /**
     * Same flow with only maxMembers set; a server error without a message falls back to the
     * member-limit string instead of the generic server error.
     */
    override fun updateMaxMembers(maxMembers: Int, onNext: () -> Unit) {
        view?.showLoadingView()
        val subscriber = object : ApiSubscriber<EmptyResponse>() {
            override fun onData(data: EmptyResponse?) {
                onNext()
                RxEventBus.getInstance().post(FamilyNoteHolder(mFamilyId))
            }

            override fun onServerError(code: Int, message: String?) {
                ToastUtils.showShort(message ?: ResourceUtils.getString(R.string.family_member_limit_error))
            }

            override fun onNetworkError(tr: Throwable) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.network_error))
            }

            override fun onFinished() {
                view?.hideLoadingView()
            }
        }
        ChatApiHolder.getApi().modifyFamily(FamilyCreateBean(
                maxMembers = maxMembers)).compose(CacheTransformers.defaultTransformer()).subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }

    /**
     * Same flow with the name sent as the title field.
     */
    override fun updateName(name: String, onNext: () -> Unit) {
        view?.showLoadingView()
        val subscriber = object : ApiSubscriber<EmptyResponse>() {
            override fun onData(data: EmptyResponse?) {
                onNext()
                RxEventBus.getInstance().post(FamilyNoteHolder(mFamilyId))
            }

            override fun onServerError(code: Int, message: String?) {
                ToastUtils.showShort(message ?: ResourceUtils.getString(R.string.common_server_error))
            }

            override fun onNetworkError(tr: Throwable) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.network_error))
            }

            override fun onFinished() {
                view?.hideLoadingView()
            }
        }
        ChatApiHolder.getApi().modifyFamily(FamilyCreateBean(
                title = name)).compose(CacheTransformers.defaultTransformer()).subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }

    /**
     * Same flow with only slogan set.
     */
    override fun updateSlogan(slogan: String, onNext: () -> Unit) {
        view?.showLoadingView()
        val subscriber = object : ApiSubscriber<EmptyResponse>() {
            override fun onData(data: EmptyResponse?) {
                onNext()
                RxEventBus.getInstance().post(FamilyNoteHolder(mFamilyId))
            }

            override fun onServerError(code: Int, message: String?) {
                ToastUtils.showShort(message ?: ResourceUtils.getString(R.string.common_server_error))
            }

            override fun onNetworkError(tr: Throwable) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.network_error))
            }

            override fun onFinished() {
                view?.hideLoadingView()
            }
        }
        ChatApiHolder.getApi().modifyFamily(FamilyCreateBean(
                slogan = slogan)).compose(CacheTransformers.defaultTransformer()).subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }

    /**
     * Same flow with only joinType set; the value is passed to the server unchecked.
     */
    override fun updateJoinType(joinType: Int, onNext: () -> Unit) {
        view?.showLoadingView()
        val subscriber = object : ApiSubscriber<EmptyResponse>() {
            override fun onData(data: EmptyResponse?) {
                onNext()
                RxEventBus.getInstance().post(FamilyNoteHolder(mFamilyId))
            }

            override fun onServerError(code: Int, message: String?) {
                ToastUtils.showShort(message ?: ResourceUtils.getString(R.string.common_server_error))
            }

            override fun onNetworkError(tr: Throwable) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.network_error))
            }

            override fun onFinished() {
                view?.hideLoadingView()
            }
        }
        ChatApiHolder.getApi().modifyFamily(FamilyCreateBean(
                joinType = joinType)).compose(CacheTransformers.defaultTransformer()).subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }

    /**
     * Only opens the chat history dialog; no request is sent.
     */
    override fun requestJoin() {
        this.view?.showChatHistoryDialog()
    }

    /**
     * Opens the report dialog with the board's group id, and does nothing until a loaded board has
     * a groupId.
     */
    override fun requestLeave() {
        board?.family?.groupId?.let { this.view?.showReportDialog(it) }
    }
}
