/*
 * Loads the current user's playlists so one can be picked, then sends the request that adds a
 * recording to a playlist. setIntent copies the sm_id, page, source and record_id extras into
 * fields. Those fields then feed the request bodies, getRequestParams and every tracking event, so
 * setIntent should run before loadAll, updatePlayList or updateLike. loadAll fetches playlists
 * through a cache step, keeps only the normal ones and hands them to the view. updatePlayList
 * targets an existing playlist by id, while updateLike sends a playlist name and a reason instead;
 * on success both show a toast, close the page and post the sm_id on the event bus.
 */
package com.lorrenia.quasato.playlist.presenter

import android.content.Intent
import com.google.gson.reflect.TypeToken
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.playlist.model.PlayListTokenHolder
import com.lorrenia.quasato.playlist.contract.AllPlayListsPresenter
import com.lorrenia.quasato.playlist.contract.AllPlayListsView
import com.lorrenia.quasato.playlist.model.PlayListAddRecordingBody
import com.lorrenia.quasato.playlist.model.PlayListAllResponse
import com.lorrenia.quasato.playlist.model.PlayListDetailModel
import com.lorrenia.quasato.user.UserManager
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import java.util.ArrayList

class MyPlaylistPresenter : AllPlayListsPresenter() {

    /**
     * Keeps only the normal playlists of the response.
     */
    private object NormalPlayListFilter : Function<PlayListAllResponse, ObservableSource<out PlayListAllResponse>> {
        /**
         * Builds a fresh response whose list holds only entries with isNormalPlayList set, in
         * their original order. For example, entries [normal A, other B, normal C] become [A, C].
         * A null allPlayList stays null, and an empty list yields an empty list.
         */
        override fun apply(playlistResponse: PlayListAllResponse): ObservableSource<out PlayListAllResponse> {
            AppMethodBeat.i(49249)
            val playLists = playlistResponse.allPlayList?.let { list ->
                ArrayList<PlayListDetailModel>().apply {
                    list.forEach {
                        if (it.isNormalPlayList) {
                            add(it)
                        }
                    }
                }
            }
            // Wraps the filtered result in a one-item Observable because flatMap needs an
            // ObservableSource back.
            val res = Observable.just(PlayListAllResponse(playLists))
            AppMethodBeat.o(49249)
            return res
        }
    }

    /**
     * The cache key is this prefix plus the user id, so each user has a separate cache entry; for
     * user id "42" the key is "my_playlist_cache_42".
     */
    private val cachePrefix = "my_playlist_cache_"

    /**
     * Keeps the generic type PlayListAllResponse at runtime, so the cache step can be given the
     * type to restore a cached response.
     */
    class PlayListAllTypeToken : TypeToken<PlayListAllResponse>()

    private val apiComponent: QuasatoApiClient
    /**
     * These start as empty strings but setIntent can set them to null when an extra is absent,
     * which is why later uses fall back with ?: "".
     */
    private var smId: String? = ""
    private var pageName: String? = ""
    private var source: String? = ""
    private var recordingId: String? = ""

    /**
     * Takes the API client from the application component once, so every request this presenter
     * makes goes through the same client.
     */
    init {
        AppMethodBeat.i(49257)
        val component = QuasaToApplication.getApplicationComponent()
        apiComponent = component.apiClient
        AppMethodBeat.o(49257)
    }

    /**
     * Each field is overwritten on every call. A null intent, missing extras or a missing key
     * leave the field null rather than keeping its earlier value.
     */
    override fun setIntent(intent: Intent?) {
        AppMethodBeat.i(49241)
        super.setIntent(intent)
        smId = intent?.extras?.getString("sm_id")
        pageName = intent?.extras?.getString("page")
        source = intent?.extras?.getString("source")
        recordingId = intent?.extras?.getString("record_id")
        AppMethodBeat.o(49241)
    }

    /**
     * Shows progress, then subscribes to the playlist request. Each callback below dismisses
     * progress itself, because onFinished does nothing.
     */
    override fun loadAll() {
        AppMethodBeat.i(49243)
        (view as? AllPlayListsView)?.showProgress()

        val subscriber = object : ApiSubscriber<PlayListAllResponse>() {
            override fun onNetworkError(e: Throwable) {
                AppMethodBeat.i(49253)
                (view as? AllPlayListsView)?.dismissProgress()
                (view as? AllPlayListsView)?.showApiError(ResourceUtils.getString(R.string.bmu))
                AppMethodBeat.o(49253)
            }

            // Left empty, so no shared clean-up runs here; every other callback handles the
            // progress indicator on its own.
            override fun onFinished() {
            }

            override fun onData(t: PlayListAllResponse) {
                AppMethodBeat.i(49244)
                onPlayListsLoaded(t)
                AppMethodBeat.o(49244)
            }

            // Prefers the server's message and falls back to a string resource only when the
            // message is null.
            override fun onServerError(code: Int, message: String?) {
                AppMethodBeat.i(49248)
                (view as? AllPlayListsView)?.dismissProgress()
                (view as? AllPlayListsView)?.showApiError(message
                        ?: ResourceUtils.getString(R.string.profile_bmq))
                AppMethodBeat.o(49248)
            }

            private fun onPlayListsLoaded(response: PlayListAllResponse) {
                AppMethodBeat.i(49242)
                (view as? AllPlayListsView)?.dismissProgress()
                (view as? AllPlayListsView)?.showAllPlayList(response.allPlayList)
                AppMethodBeat.o(49242)
            }
        }

        // A null user id is sent as "" in the request, but string concatenation puts the text
        // "null" into the cache key.
        val userId = UserManager.currentUserId
        // The cache step receives the raw getPlayListByUid result, and the normal-playlist filter
        // runs on whatever the cache step emits. Swapping these two steps would change what
        // reaches the cache.
        apiComponent.apiService
                .getPlayListByUid(userId ?: "")
                .compose(CacheTransformers.cacheFirst<PlayListAllResponse>(
                        cachePrefix + userId,
                        PlayListAllTypeToken().type))
                .flatMap(NormalPlayListFilter)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(subscriber)

        // Registers the subscription with the presenter so it can be disposed along with the
        // presenter's other requests.
        addDisposable(subscriber.disposable)
        AppMethodBeat.o(49243)
    }

    /**
     * Adds the recording identified by smId to an existing playlist chosen by id; no playlist name
     * is sent.
     */
    override fun updatePlayList(playListModel: PlayListDetailModel) {
        AppMethodBeat.i(49246)

        (view as? AllPlayListsView)?.showProgress()

        // The body sends the playlist id and a null name, the reverse of updateLike, which sends a
        // name and a null id.
        val addRecordToPlayListBody = PlayListAddRecordingBody(playListModel.playListId, null, smId ?: "")
        val subscriber = object : ApiSubscriber<PlayListDetailModel>() {
            // A network failure is tracked with reason -1. Server failures track the HTTP-style
            // code instead, which keeps the two kinds of failure apart in the logs.
            override fun onNetworkError(e: Throwable) {
                AppMethodBeat.i(49260)
                (view as? AllPlayListsView)?.dismissProgress()
                (view as? AllPlayListsView)?.showApiError(ResourceUtils.getString(R.string.bmu))
                // Every event in this method logs the id of the playlist that was passed in,
                // because that id is known before the request is sent.
                AppEventLogger.getInstance().trackClick(
                        pageName,
                        "add_cover",
                        source,
                        mapOf("playlist_id" to playListModel.playListId,
                                "sm_id" to (smId ?: ""),
                                "recording_id" to recordingId,
                                "search_area" to "share",
                                "result" to "failed",
                                "reason" to -1
                        )
                )
                AppMethodBeat.o(49260)
            }

            override fun onFinished() {
            }

            override fun onData(t: PlayListDetailModel) {
                AppMethodBeat.i(49251)
                onAddSuccess(t)
                AppMethodBeat.o(49251)
            }

            override fun onServerError(code: Int, message: String?) {
                AppMethodBeat.i(49258)
                (view as? AllPlayListsView)?.dismissProgress()
                (view as? AllPlayListsView)?.showApiError(message
                        ?: ResourceUtils.getString(R.string.profile_bmq))
                AppEventLogger.getInstance().trackClick(
                        pageName,
                        "add_cover",
                        source,
                        mapOf("playlist_id" to playListModel.playListId,
                                "sm_id" to (smId ?: ""),
                                "recording_id" to recordingId,
                                "search_area" to "share",
                                "result" to "failed",
                                "reason" to code
                        )
                )
                AppMethodBeat.o(49258)
            }

            // Runs in this order: dismiss progress, toast with the chosen playlist's name, close
            // the page, broadcast smId, then log success. The success event carries no reason key.
            private fun onAddSuccess(updatedModel: PlayListDetailModel) {
                AppMethodBeat.i(49247)
                (view as? AllPlayListsView)?.dismissProgress()
                ToastUtils.showShort(ResourceUtils.getString(R.string.c1q, playListModel.name))
                (view as? AllPlayListsView)?.closePage()
                // Posts a PlayListTokenHolder carrying smId on the global event bus, so any
                // listeners can react to the recording being added.
                RxEventBus.getInstance().post(PlayListTokenHolder(smId))
                AppEventLogger.getInstance().trackClick(
                        pageName,
                        "add_cover",
                        source,
                        mapOf("playlist_id" to playListModel.playListId,
                                "sm_id" to (smId ?: ""),
                                "recording_id" to recordingId,
                                "search_area" to "share",
                                "result" to "success"
                        )
                )
                AppMethodBeat.o(49247)
            }
        }

        apiComponent.apiService
                .addRecordingToPlayList(addRecordToPlayListBody)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(subscriber)
        addDisposable(subscriber.disposable)
        AppMethodBeat.o(49246)
    }

    /**
     * Returns a new map holding only sm_id; a null smId is sent as "".
     */
    override fun getRequestParams(): MutableMap<String, Any> {
        AppMethodBeat.i(49255)
        val param = mutableMapOf<String, Any>()
        param["sm_id"] = smId ?: ""
        AppMethodBeat.o(49255)
        return param
    }

    /**
     * Sends the recording to a playlist named playListName along with a reason value, using the
     * same endpoint as updatePlayList.
     */
    override fun updateLike(playListName: String, reason: Int) {
        AppMethodBeat.i(49250)
        (view as? AllPlayListsView)?.showProgress()

        // No playlist id is known here, so the id is null and the name and reason go in the body
        // instead.
        val addRecordToPlayListBody = PlayListAddRecordingBody(null, playListName, smId ?: "", reason)
        val subscriber = object : ApiSubscriber<PlayListDetailModel>() {
            override fun onNetworkError(e: Throwable) {
                AppMethodBeat.i(49261)
                (view as? AllPlayListsView)?.dismissProgress()
                (view as? AllPlayListsView)?.showApiError(ResourceUtils.getString(R.string.bmu))
                // Failure events log playlist_id -1 because no id exists until the server replies.
                AppEventLogger.getInstance().trackClick(
                        pageName,
                        "add_cover",
                        source,
                        mapOf("playlist_id" to -1,
                                "sm_id" to (smId ?: ""),
                                "recording_id" to recordingId,
                                "search_area" to "share",
                                "result" to "failed",
                                "reason" to -1
                        )
                )
                AppMethodBeat.o(49261)
            }

            override fun onFinished() {
            }

            override fun onData(t: PlayListDetailModel) {
                AppMethodBeat.i(49254)
                onUpdateSuccess(t)
                AppMethodBeat.o(49254)
            }

            override fun onServerError(code: Int, message: String?) {
                AppMethodBeat.i(49259)
                (view as? AllPlayListsView)?.dismissProgress()
                (view as? AllPlayListsView)?.showApiError(message
                        ?: ResourceUtils.getString(R.string.profile_bmq))
                AppEventLogger.getInstance().trackClick(
                        pageName,
                        "add_cover",
                        source,
                        mapOf("playlist_id" to -1,
                                "sm_id" to (smId ?: ""),
                                "recording_id" to recordingId,
                                "search_area" to "share",
                                "result" to "failed",
                                "reason" to code
                        )
                )
                AppMethodBeat.o(49259)
            }

            // The toast uses a fixed string resource and does not include a playlist name, unlike
            // onAddSuccess.
            private fun onUpdateSuccess(updatedModel: PlayListDetailModel) {
                AppMethodBeat.i(49252)
                (view as? AllPlayListsView)?.dismissProgress()
                ToastUtils.showShortRes(R.string.c1s)
                (view as? AllPlayListsView)?.closePage()
                RxEventBus.getInstance().post(PlayListTokenHolder(smId))
                // The success event takes its playlist id from the server's reply, since this
                // method never had one beforehand.
                AppEventLogger.getInstance().trackClick(
                        pageName,
                        "add_cover",
                        source,
                        mapOf("playlist_id" to updatedModel.playListId,
                                "sm_id" to (smId ?: ""),
                                "recording_id" to recordingId,
                                "search_area" to "share",
                                "result" to "success"
                        )
                )
                AppMethodBeat.o(49252)
            }
        }

        // Uses only the default transformer, with no cache step, so every add request goes to the
        // server.
        apiComponent.apiService
                .addRecordingToPlayList(addRecordToPlayListBody)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(subscriber)
        addDisposable(subscriber.disposable)
        AppMethodBeat.o(49250)
    }
}
