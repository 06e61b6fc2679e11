/*
 * Drives a collaboration recording detail screen. It reads a Recordings post from the intent and
 * shows a header model followed by pages of joined recordings. It also follows or unfollows the
 * post's author and starts a new recording. Page requests go through loadCollabRecords, and
 * CollabJoinedCallback appends the results to models before pushing header plus models to the
 * view. The loading flag, the callback paging cursor and user.isFollowed are shared between the
 * request callbacks and the event-bus subscriptions, which are registered when the view is
 * attached.
 */
package com.lorrenia.quasato.playdetail.collab

import androidx.fragment.app.Fragment
import com.horadrim.android.sargam.R
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.bean.RecordingJoined
import com.lorrenia.quasato.general.bean.Recordings
import com.lorrenia.quasato.player.PlayerFacade
import com.lorrenia.quasato.player.event.RecordingEvent
import com.lorrenia.quasato.playdetail.component.CollabErrorComponent
import com.lorrenia.quasato.playdetail.component.CollabPartlyComponent
import com.lorrenia.quasato.playdetail.component.CollabRecordComponent
import com.lorrenia.quasato.playdetail.c.PlayDetailPresenter
import com.lorrenia.quasato.playdetail.c.PlayDetailView
import com.lorrenia.quasato.cache.RecordingDispatcher
import com.lorrenia.quasato.share.ui.PlayDetailShareDialogPresenterImpl
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.user.model.BaseUserModel
import com.lorrenia.quasato.user.model.FollowEvent
import com.lorrenia.quasato.user.model.FollowResponseBean
import com.lorrenia.quasato.user.model.UserModel
import io.reactivex.android.schedulers.AndroidSchedulers

class CollabRecordingPresenter : PlayDetailPresenter() {
    private val httpClient: QuasatoApiClient = QuasaToApplication.getApplicationComponent().apiClient
    /**
     * Read lazily from the "extra_post" intent extra; the !! throws on first access of post,
     * headerModel or user if the extra is missing.
     */
    private val post: Recordings by lazy {
        intent.getParcelableExtra<Recordings>("extra_post")!!
    }
    private val headerModel: CollabPartlyComponent.Model by lazy {
        CollabPartlyComponent.Model(post.recording.id, post)
    }
    private var loading = false
    /**
     * Joined recording models accumulated across pages; emptied only when a refresh request is
     * built.
     */
    private val models = mutableListOf<Any>()
    private val user: UserModel by lazy {
        post.user
    }
    /**
     * Paging cursor from the last joined response, sent back by getCollabJoinedMore; a non-empty
     * value tells the view more pages exist.
     */
    private var callback: String? = null

    override fun attachView(view: PlayDetailView) {
        bindView(view)
    }

    /**
     * Builds a new list on every call, header first, so callers can append an error model without
     * changing models.
     */
    private fun buildItems(): MutableList<Any> = mutableListOf(headerModel, *models.toTypedArray())

    override fun markResumed() {
        super.markResumed()
        // Re-reads each play flag from PlayerFacade so the list matches current playback on
        // resume.
        models.forEach {
            if (it is CollabRecordComponent.Model) {
                it.play = PlayerFacade.isPlayingRecording(it.post)
            }
        }
        view?.onDataChanged(buildItems())
    }

    // Follows the author of the post.
    override fun loadData() {
        if (user.isFollowed) {
            return
        }
        UserManager.followUser("play_detail", user.userID.toString())
                .compose(CacheTransformers.defaultTransformer())
                .doOnSubscribe {
                    // Marks the author as followed as soon as the request is subscribed, so the
                    // view updates at once; FollowCallback resets the flag on server or network
                    // error.
                    user.isFollowed = true
                    view?.onDataChanged(buildItems())
                }
                .subscribeWith(FollowCallback())
                .let { addDisposable(it.disposable) }
    }

    override fun refresh() {
        loadCollabRecords(true)
    }

    // Loads the next page of joined recordings.
    override fun followUser() {
        loadCollabRecords(false)
    }

    // Unfollows the author of the post.
    override fun retry() {
        if (!user.isFollowed) {
            return
        }
        // The request is sent only when userID is non-null.
        val model: BaseUserModel? = user
        if (model != null) {
            val unfollowCallback = UnfollowCallback()
            model.userID?.let { UserManager.unfollowUser("play_detail", it) }?.subscribe(unfollowCallback)
            addDisposable(unfollowCallback.disposable)
        }
    }

    fun bindView(view: PlayDetailView) {
        super.attachView(view)
        subscribeEvents()
    }

    private fun subscribeEvents() {
        // Keeps the follow flag in sync with follow changes for this author posted anywhere on the
        // bus, including the one UnfollowCallback posts.
        addDisposable(RxEventBus.getInstance().observe(FollowEvent::class.java)
                .filter { it.userID == user.userID }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    user.isFollowed = it.isFollow
                    view?.onDataChanged(buildItems())
                })
        // Marks only the model whose recording id equals the event's recordingId as playing and
        // clears the rest; events without a recording id change nothing.
        addDisposable(RxEventBus.getInstance().observe(RecordingEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { event ->
                    event.recording?.recordingId?.let { recordingId ->
                        models.forEach {
                            if (it is CollabRecordComponent.Model) {
                                it.play = it.post.recording.id == recordingId
                            }
                        }
                        view?.onDataChanged(buildItems())
                    }
                })
    }

    // Starts recording on this post.
    override fun loadMore() {
        // Uses the fragment's activity when the view is a Fragment, otherwise the view itself; the
        // cast throws if that is not an SMBaseActivity.
        val activity = ((view as? Fragment)?.getActivity() ?: view) as SMBaseActivity
        RecordingDispatcher.startRecording(activity, post, 0, activity)
    }

    private fun loadCollabRecords(refresh: Boolean) {
        // Drops the call while a page request is in flight; the flag is cleared in
        // CollabJoinedCallback.onFinished.
        if (loading) return
        loading = true
        (if (refresh) httpClient.api()
                .getCollabJoined(post.recording.id)
                .apply {
                    // Models are cleared while the refresh request is built, before it is
                    // subscribed, so the next emission shows the header alone.
                    models.clear()
                } else httpClient.api()
                .getCollabJoinedMore(callback))
                .compose(CacheTransformers.defaultTransformer())
                .doOnSubscribe {
                    view?.onDataChanged(buildItems())
                }
                .subscribeWith(CollabJoinedCallback())
                .let { addDisposable(it.disposable) }
    }

    override fun getCurrentUser(): UserModel = user

    private inner class CollabJoinedCallback : ApiSubscriber<RecordingJoined>() {

        override fun onServerError(code: Int, msg: String?) {
            val message = "$code: $msg"
        }

        /**
         * Three outcomes: with isDelivered and models present the list is shown; with isDelivered
         * and no models, CollabErrorComponent.Model(false) is appended; otherwise Model(true) is
         * appended. For example, a refresh returning an empty recording_list yields header plus
         * Model(false).
         */
        override fun onFinished() {
            loading = false
            when {
                isDelivered && models.isNotEmpty() -> {
                    view?.onDataChanged(buildItems())
                }
                isDelivered && models.isEmpty() -> {
                    buildItems()
                            .apply {
                                add(CollabErrorComponent.Model(false))
                            }.let {
                                view?.onDataChanged(it)
                            }
                }
                else -> {
                    buildItems()
                            .apply {
                                add(CollabErrorComponent.Model(true))
                            }.let {
                                view?.onDataChanged(it)
                            }
                }
            }
            // After a failed load-more, callback still holds the previous cursor, so the view
            // still reports more pages.
            view?.onLoadCompleted(!callback.isNullOrEmpty())
        }

        override fun onNetworkError(e: Throwable) {
        }

        override fun onData(data: RecordingJoined) {
            handleJoined(data)
        }

        private fun handleJoined(joined: RecordingJoined) {
            // Each response replaces the cursor, so a null or empty callback ends paging.
            callback = joined.callback
            // Entries with a null recording are skipped; each new model takes its play flag from
            // PlayerFacade and is appended after earlier pages.
            joined.recording_list?.filter {
                it.recording != null
            }?.map { CollabRecordComponent.Model(it.recording.id, it, PlayerFacade.isPlayingRecording(it)) }
                    ?.run {
                        models.addAll(this)
                    }
        }
    }

    private inner class FollowCallback : ApiSubscriber<FollowResponseBean>() {
        override fun onServerError(code: Int, msg: String?) {
            // Reverts the optimistic follow flag and shows the server message, or the fallback
            // string when msg is null.
            user.isFollowed = false
            ToastUtils.showShort(msg ?: ResourceUtils.getString(R.string.ah6))
        }

        override fun onNetworkError(e: Throwable) {
            user.isFollowed = false
            ToastUtils.showShortRes(R.string.ah6)
        }

        override fun onData(data: FollowResponseBean) {
            handleFollowed(data)
        }

        override fun onFinished() {
            // Re-emits the list so the confirmed or reverted follow state is shown.
            view?.onDataChanged(buildItems())
        }

        private fun handleFollowed(bean: FollowResponseBean) {
            bean.run {
                user.isFollowed = true
            }
        }
    }

    private inner class UnfollowCallback : ApiSubscriber<EmptyResponse>() {

        override fun onServerError(code: Int, msg: String?) {
            if (!msg.isNullOrBlank()) {
                ToastUtils.showShort(msg)
            }
        }

        override fun onNetworkError(e: Throwable) {
            ToastUtils.showShortRes(R.string.bg6)
        }

        override fun onData(data: EmptyResponse) {
            handleUnfollowed(data)
        }

        private fun handleUnfollowed(response: EmptyResponse) {
            // Clears the flag and posts a FollowEvent tagged with the share dialog presenter's
            // simple name; this presenter's own FollowEvent subscription then re-emits the list.
            user?.run {
                isFollowed = false
                RxEventBus.getInstance()
                        .post(userID?.let { FollowEvent(it, isFollowed, PlayDetailShareDialogPresenterImpl::class.java.simpleName) })
            }
        }

        /**
         * The view is refreshed through the FollowEvent subscription instead of here.
         */
        override fun onFinished() {
        }
    }
}
