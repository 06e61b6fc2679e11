/*
 * Presenter for a playlist detail screen that keeps the most recently loaded playlist in
 * playListDetail and sends each user action to the playlist API. The cached model is filled by
 * shareSongList from getPlayListInfo or by setPlayList. Each action method shows progress,
 * subscribes an ApiSubscriber to the request after RxUtils.defaultTransformer, and registers its
 * disposable with addDisposable. On success it updates the cached model and the view, and on
 * failure it shows a toast or an error. The playlist id comes lazily from an intent extra, and
 * follow events raised elsewhere trigger a reload when they concern this playlist's author.
 */
package com.lorrenia.quasato.playlist.presenter

import com.horadrim.android.sargam.R
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.rx.RxUtils
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.playlist.contract.PlayListDetailPresenter as PlayListDetailBasePresenter
import com.lorrenia.quasato.playlist.event.PlayListDeleteEvent
import com.lorrenia.quasato.playlist.model.PlayListDetailModel
import com.lorrenia.quasato.playlist.model.PlayListDetailResponse
import com.lorrenia.quasato.playlist.model.PlayListIdsReqBody
import com.lorrenia.quasato.playlist.model.PlayListListIdBody
import com.lorrenia.quasato.playlist.model.PlayListListLikeBody
import com.lorrenia.quasato.playlist.model.PlayListOpBody
import com.lorrenia.quasato.playlist.model.PlayListRecordingSortBody
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.user.model.FollowEvent
import com.lorrenia.quasato.user.model.FollowResponseBean

class PlayListDetailPresenter : PlayListDetailBasePresenter() {
    private var playListDetail: PlayListDetailModel? = null
    /**
     * The intent is read on first use rather than at construction, so it must be set before any
     * request is built; a missing extra yields id 0.
     */
    private val playlistIdProvider = lazy { intent.getLongExtra(KEY_PLAYLIST_ID, 0) }
    private val api: QuasatoApiClient = QuasaToApplication.getApplicationComponent().apiClient

    /**
     * The tag compared here is the same string that loadDetail passes to followUser, and
     * shareSongList is the method that reloads the detail.
     */
    override fun onFollowChanged(event: FollowEvent) {
        // Reload unless the follow was triggered from this screen
        if (playListDetail?.author?.userID == event.userID && event.tag != "PlayListDetailFollow") {
            shareSongList()
        }
    }

    override fun deletePlayList() {

    }

    /**
     * Follows the playlist's author with an optimistic flag: isFollowed is set to true before the
     * request, so repeated taps return at the guard. FollowCallback resets the flag if the request
     * fails. Without a loaded detail, an empty user id is sent.
     */
    override fun loadDetail() {
        if (playListDetail?.author?.isFollowed == true) {
            return
        }
        playListDetail?.author?.isFollowed = true
        val followCallback = FollowCallback()
        UserManager.instance.followUser("PlayListDetailFollow", playListDetail?.author?.userID ?: "").subscribe(followCallback)
        addDisposable(followCallback.disposable)
    }

    override fun makePublic() {
        view?.showProgress()
        // The target state is the inverse of the cached flag, with null counted as not collected;
        // for example, isCollect null gives true, so the body carries 1.
        val isCollect = !(playListDetail?.isCollect ?: false)
        // 1 = collect, 2 = cancel collect
        val body = PlayListOpBody(
            getPlaylistId(), if (isCollect) 1 else 2)
        val subscriber = object : ApiSubscriber<EmptyResponse>() {
            override fun onData(t: EmptyResponse) {
                // Local state changes only after the server accepts. Progress is dismissed in
                // onFinished, not in the data and error callbacks as in the other methods.
                playListDetail?.isCollect = isCollect
                view?.refreshCollectStatus(isCollect)
                if (isCollect) {
                    ToastUtils.showShortRes(R.string.playlist_collect_success)
                } else {
                    ToastUtils.showShortRes(R.string.playlist_uncollect_success)
                }
            }

            override fun onFinished() {
                view?.dismissProgress()
            }

            override fun onServerError(code: Int, message: String?) {
                ToastUtils.showShort(message ?: ResourceUtils.getString(R.string.operation_failed))
            }

            override fun onNetworkError(e: Throwable) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.playlist_collect_network_error))
            }
        }
        api.apiService.operatePlayList(body)
            .compose(RxUtils.defaultTransformer())
            .subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }

    /**
     * Toggles the like state. The request carries the inverse of the cached isLike, and on success
     * the cached flag is flipped again and likeNum moves with it. For example, isLike false and
     * likeNum 5 send like=true, then give isLike true and likeNum 6.
     */
    override fun collectPlayList() {
        view?.showProgress()
        val playListId = getPlaylistId()
        val like = !(playListDetail?.isLike ?: false)
        val body = PlayListListLikeBody(playListId, like)
        val subscriber = object : ApiSubscriber<EmptyResponse>() {
            override fun onData(t: EmptyResponse) {
                view?.dismissProgress()
                playListDetail?.apply {
                    isLike = !(isLike ?: false)
                }
                if (playListDetail?.isLike == true) {
                    playListDetail?.apply {
                        // A null count is treated as 0 before adding or subtracting one.
                        likeNum = (likeNum ?: 0) + 1
                    }
                } else {
                    playListDetail?.apply {
                        likeNum = (likeNum ?: 0) - 1
                    }
                }
                playListDetail?.also {
                    view?.updateLikeUi(it)
                }
            }

            override fun onFinished() {
            }

            override fun onServerError(code: Int, message: String?) {
                view?.dismissProgress()
                ToastUtils.showShort(message ?: ResourceUtils.getString(R.string.party_feed_api_error))
            }

            override fun onNetworkError(e: Throwable) {
                view?.dismissProgress()
                ToastUtils.showShort(ResourceUtils.getString(R.string.party_feed_network_error))
            }
        }
        api.apiService.likePlayListList(body)
            .compose(RxUtils.defaultTransformer())
            .subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }

    /**
     * Deletes this playlist through the batch delete endpoint, using a one-element id list.
     */
    override fun likePlayList() {
        view?.showProgress()
        val listIds = mutableListOf<Long>()
        listIds.add(getPlaylistId())
        val body = PlayListIdsReqBody(listIds)
        val subscriber = object : ApiSubscriber<EmptyResponse>() {
            override fun onData(t: EmptyResponse) {
                // The delete event goes onto the bus before the view is told that deletion is
                // complete.
                RxEventBus.getInstance().post(PlayListDeleteEvent())
                view?.dismissProgress()
                view?.deleteComplete()
                ToastUtils.showShortRes(R.string.playlist_delete_success)
            }

            override fun onFinished() {
            }

            override fun onServerError(code: Int, message: String?) {
                view?.deleteFailed()
                view?.dismissProgress()
                ToastUtils.showShort(message ?: ResourceUtils.getString(R.string.operation_failed))
            }

            override fun onNetworkError(e: Throwable) {
                view?.deleteFailed()
                view?.dismissProgress()
                ToastUtils.showShort(ResourceUtils.getString(R.string.party_feed_network_error))
            }

        }
        api.apiService.batchDeletePlayLists(body)
            .compose(RxUtils.defaultTransformer())
            .subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }

    /**
     * Loads the playlist detail and its recordings, then replaces the cached model. The other
     * actions reload through this method.
     */
    override fun shareSongList() {
        view?.showProgress()
        val subscriber = object : ApiSubscriber<PlayListDetailResponse>() {
            override fun onData(t: PlayListDetailResponse) {
                view?.dismissProgress()
                // The cache is replaced only when the response contains a detail, so an empty
                // response keeps the previous model.
                t.playListDetail?.also { detail ->
                    playListDetail = detail
                    view?.showSongListDetail(detail)
                }
                // Recordings are shown only when the song total is positive and the list is
                // non-empty; otherwise an empty list is passed to the view.
                if ((t.playListDetail?.songTotal?.toInt() ?: 0) > 0 && !t.playTweetBeanList.isNullOrEmpty()) {
                    view?.showSongListDetailRecordings(t.playTweetBeanList)
                } else {
                    view?.showSongListDetailRecordings(arrayListOf())
                }

            }

            override fun onFinished() {
            }

            override fun onServerError(code: Int, message: String?) {
                view?.dismissProgress()
                view?.showApiError(message ?: ResourceUtils.getString(R.string.party_feed_api_error))
            }

            override fun onNetworkError(e: Throwable) {
                view?.dismissProgress()
                view?.showApiError(ResourceUtils.getString(R.string.party_feed_network_error))
            }

        }
        api.apiService.getPlayListInfo(getPlaylistId(), true)
            .compose(RxUtils.defaultTransformer())
            .subscribe(subscriber)
        addDisposable(subscriber.disposable)

    }

    override fun getPlayList(): PlayListDetailModel? = playListDetail

    /**
     * Compares the author's id with the current user's id, so the result depends on ownership, not
     * on collect state.
     */
    override fun isCollected(): Boolean {
        return playListDetail?.author?.userID == UserManager.instance.getCurrentUserId()
    }

    /**
     * Prefers the id from the loaded model and falls back to the intent id, returning it as a
     * decimal string.
     */
    override fun getPlayListId(): String = (playListDetail?.playListId?.toLong() ?: getPlaylistId()).toString()

    /**
     * Publishes the playlist. On success the view is notified first, and then the cached
     * privateStatus is set to 0.
     */
    override fun refreshDetail() {
        view?.showProgress()
        val bodyPlayListListIdBody = PlayListListIdBody(getPlaylistId())
        val subscriber = object : ApiSubscriber<EmptyResponse>() {
            override fun onData(t: EmptyResponse) {
                view?.dismissProgress()
                view?.makePublicSuccess()
                playListDetail?.privateStatus = 0
            }

            override fun onFinished() {
            }

            override fun onServerError(code: Int, message: String?) {
                view?.makePublicFailed()
                view?.dismissProgress()
                ToastUtils.showShort(message ?: ResourceUtils.getString(R.string.operation_failed))
            }

            override fun onNetworkError(e: Throwable) {
                view?.makePublicFailed()
                view?.dismissProgress()
                ToastUtils.showShort(ResourceUtils.getString(R.string.party_feed_network_error))
            }

        }
        api.apiService.publicPlayListList(bodyPlayListListIdBody)
            .compose(RxUtils.defaultTransformer())
            .subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }

    /**
     * Replaces the cached model with one supplied by the caller, for example, a model passed in
     * before any fetch. The non-null parameter is what the following non-null assertion relies on.
     */
    override fun setPlayList(playlistInfo: PlayListDetailModel) {
        playListDetail = playlistInfo
        view?.showSongListDetail(playListDetail!!)
    }

    /**
     * Sends the new recording order as a list of ids.
     */
    override fun setTweetIds(smIds: ArrayList<String>) {
        val bodyPlayListListIdBody = PlayListRecordingSortBody(getPlaylistId(), smIds)
        view?.showProgress()
        val subscriber = object : ApiSubscriber<EmptyResponse>() {
            override fun onData(t: EmptyResponse) {
                // On success, the list is reloaded through shareSongList, which shows and
                // dismisses its own progress. This callback therefore does not dismiss the
                // progress shown by this method.
                shareSongList()
            }

            override fun onFinished() {
            }

            override fun onServerError(code: Int, message: String?) {
                view?.dismissProgress()
                ToastUtils.showShort(message ?: ResourceUtils.getString(R.string.party_feed_api_error))
            }

            override fun onNetworkError(e: Throwable) {
                view?.dismissProgress()
                ToastUtils.showShort(ResourceUtils.getString(R.string.party_feed_network_error))
            }
        }
        api.apiService.playListRecordingSort(bodyPlayListListIdBody)
            .compose(RxUtils.defaultTransformer())
            .subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }


    companion object {
        /**
         * Intent extra key read by playlistIdProvider.
         */
        private const val KEY_PLAYLIST_ID = "playlist_id"
    }

    /**
     * Completes the optimistic follow started in loadDetail: both failure paths set isFollowed
     * back to false, and success only shows a toast because the flag is already true.
     */
    private inner class FollowCallback : ApiSubscriber<FollowResponseBean>() {
        override fun onServerError(code: Int, message: String?) {
            playListDetail?.author?.isFollowed = false
            // An empty or null server message falls back to the follow_failed string. The trailing
            // elvis operator only satisfies the String type.
            ToastUtils.showShort(if (message.isNullOrEmpty()) ResourceUtils.getString(R.string.follow_failed) else message
                ?: "")
        }

        override fun onFinished() {

        }

        override fun onNetworkError(e: Throwable) {
            playListDetail?.author?.isFollowed = false
            ToastUtils.showShort(ResourceUtils.getString(R.string.follow_network_error))
        }

        override fun onData(t: FollowResponseBean) {
            ToastUtils.showShort(ResourceUtils.getString(R.string.follow_success))
        }
    }

    /**
     * The id is computed once and reused for every request made by this presenter.
     */
    private fun getPlaylistId(): Long = playlistIdProvider.value
}
