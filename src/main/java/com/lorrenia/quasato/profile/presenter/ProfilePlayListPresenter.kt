/*
 * Builds the row list for a profile's playlist screen and creates new playlists. loadPlayLists
 * fetches the profile's playlist groups, rebuilds the shared items list from scratch and hands it
 * to the view. createPlayList posts a new playlist and, on success, calls loadPlayLists so the new
 * entry shows up. The category and ownerId should be set before loading, because the category
 * supplies the request argument and ownerId decides whether owner-only rows are added. Both
 * requests register their subscriptions through addDisposable.
 */
package com.lorrenia.quasato.profile.presenter

import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.component.CommonSpaceComponent
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.playlist.component.PlayListItemCreateNewComponent
import com.lorrenia.quasato.playlist.component.PlayListItemEmptyComponent
import com.lorrenia.quasato.playlist.model.CreatePlayListBody
import com.lorrenia.quasato.playlist.model.PlayListDetailModel
import com.lorrenia.quasato.profile.PlayListDefaultItemComponent
import com.lorrenia.quasato.profile.PlayListTitleItemComponent
import com.lorrenia.quasato.profile.bean.ProfileSubPlayListResponse
import com.lorrenia.quasato.profile.edit.ProfilePlayListBasePresenter
import com.lorrenia.quasato.trend.tabchannel.TrendTabCategory
import com.lorrenia.quasato.user.UserManager2
import io.reactivex.android.schedulers.AndroidSchedulers

class ProfilePlayListPresenter : ProfilePlayListBasePresenter() {
    private var category: TrendTabCategory? = null
    /**
     * Compared with the current user's id in loadPlayLists; only on a match are the empty
     * placeholder and create-new rows appended.
     */
    var ownerId: String? = null
    /**
     * One list instance for the presenter's lifetime: each successful load clears and refills it,
     * and the same instance is passed to showPlayList every time.
     */
    val items by lazy {
        AppMethodBeat.i(44924)
        val list = ArrayList<Any>()
        AppMethodBeat.o(44924)
        list
    }

    val apiService by lazy {
        AppMethodBeat.i(44937)
        val apiService = QuasaToApplication.getApplicationComponent().apiClient
        AppMethodBeat.o(44937)
        apiService
    }

    /**
     * Created once and reused across loads. loadPlayLists overwrites its title only when the
     * server's group name is non-empty, so a later response with an empty name leaves the
     * previously set title in place.
     */
    private val myTitleItem by lazy {
        AppMethodBeat.i(44942)
        val item = PlayListTitleItemComponent.TitleModel(ResourceUtils.getString(R.string.playlist_my_title), ResourceUtils.getString(R.string.playlist_title_more), playListType = "my")
        AppMethodBeat.o(44942)
        item
    }

    /**
     * Reused across loads in the same way as myTitleItem, for the collected group.
     */
    private val collectTitleItem by lazy {
        AppMethodBeat.i(44944)
        val item = PlayListTitleItemComponent.TitleModel(ResourceUtils.getString(R.string.playlist_collect_title), ResourceUtils.getString(R.string.playlist_title_more), playListType = "collect")
        AppMethodBeat.o(44944)
        item
    }

    private val createNewItem by lazy {
        AppMethodBeat.i(44946)
        val item = PlayListItemCreateNewComponent.Model(ResourceUtils.getString(R.string.playlist_create_new))
        AppMethodBeat.o(44946)
        item
    }

    fun setCategory(category: TrendTabCategory?) {
        this.category = category
    }

    /**
     * Shows a progress state, posts the name and visibility, and reports every outcome back to the
     * view; each branch dismisses the progress state before showing its result.
     */
    override fun createPlayList(playListName: String, visibility: Int) {
        AppMethodBeat.i(44966)
        view?.showCreatePlayListProgress()
        val createPlayListBody = CreatePlayListBody(name = playListName, visibility = visibility)
        val observer = object : ApiSubscriber<PlayListDetailModel>() {
            override fun onData(t: PlayListDetailModel) {
                AppMethodBeat.i(44921)
                handleCreated(t)
                AppMethodBeat.o(44921)
            }

            // After reporting success with the new id, reloads the whole list rather than
            // inserting the new playlist into items.
            private fun handleCreated(model: PlayListDetailModel) {
                AppMethodBeat.i(44918)
                view?.dismissCreatePlayListProgress()
                view?.showCreatePlayListSuccess(playListName, model.playListId)

                loadPlayLists()
                AppMethodBeat.o(44918)
            }

            // A null server message falls back to the generic API error string.
            override fun onServerError(code: Int, message: String?) {
                AppMethodBeat.i(44926)
                view?.dismissCreatePlayListProgress()
                view?.showCreatePlayListApiError(message ?: ResourceUtils.getString(R.string.party_feed_api_error))
                AppMethodBeat.o(44926)
            }

            override fun onNetworkError(e: Throwable) {
                AppMethodBeat.i(44929)
                view?.dismissCreatePlayListProgress()
                view?.showCreatePlayListApiError(ResourceUtils.getString(R.string.party_feed_network_error))
                AppMethodBeat.o(44929)
            }

            override fun onFinished() {
            }
        }
        // Results are delivered on the main thread because every handler updates the view.
        apiService.apiService.createPlayList(createPlayListBody)
                .compose(CacheTransformers.defaultTransformer())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
        addDisposable(observer.disposable)
        AppMethodBeat.o(44966)
    }

    /**
     * Shows progress and requests the playlist groups for the current category, passing null when
     * no category was set. On success, items is rebuilt; on an error, only a message is shown and
     * items is left unchanged.
     */
    override fun loadPlayLists() {
        AppMethodBeat.i(44963)
        view?.showProgress()
        val observer = object : ApiSubscriber<ProfileSubPlayListResponse>() {
            override fun onData(t: ProfileSubPlayListResponse) {
                AppMethodBeat.i(44925)
                handleResponse(t)
                AppMethodBeat.o(44925)
            }

            private fun handleResponse(response: ProfileSubPlayListResponse) {
                AppMethodBeat.i(44922)
                // Clearing first keeps rows from the previous load out of the new list, which is
                // rebuilt in a fixed order: default group, own group, owner-only rows, then
                // collected group.
                items.clear()

                response.defaultPlayListDetail?.let {
                    it.playLists?.let { playLiast ->
                        items.add(PlayListDefaultItemComponent.PlayListsModel(playLiast))
                    }
                }

                // A group is added only when its playLists is non-null; a non-null but empty list
                // still adds the title row with no entries after it.
                response.myPlayListDetail?.let { myPlayListDetail ->
                    myPlayListDetail.playLists?.let {
                        if (!myPlayListDetail.name.isNullOrEmpty()) {
                            myTitleItem.title = myPlayListDetail.name ?: ""
                        }
                        items.add(myTitleItem)
                        items.addAll(it)
                    }
                }

                if (ownerId == UserManager2.getCurrentUserId()) {
                    // Because this uses isNullOrEmpty, the placeholder appears both when the own
                    // group is missing and when it is empty. For example, for the owner with an
                    // empty own list and two collected lists, items becomes: own title, empty
                    // placeholder, create-new, spacer, collected title and the two lists, preceded
                    // by a default row if one is present.
                    if (response.myPlayListDetail?.playLists.isNullOrEmpty()) {
                        items.add(PlayListItemEmptyComponent.EmptyModel())
                    }
                    items.add(createNewItem)
                }

                response.collectionPlayListDetail?.let { collectionPlayListDetail ->
                    collectionPlayListDetail.playLists?.let {
                        if (!collectionPlayListDetail.name.isNullOrEmpty()) {
                            collectTitleItem.title = collectionPlayListDetail.name
                        }
                        // A 10dp spacer separates the collected group from the rows above it.
                        items.add(CommonSpaceComponent.SpaceModel(R.color.playlist_space_color, ResourceUtils.dpToPx(10f)))
                        items.add(collectTitleItem)
                        items.addAll(it)
                    }
                }

                view?.showPlayList(items, false)
                AppMethodBeat.o(44922)
            }

            override fun onServerError(code: Int, message: String?) {
                AppMethodBeat.i(44930)
                view?.showApiError(message ?: ResourceUtils.getString(R.string.party_feed_api_error))
                AppMethodBeat.o(44930)
            }

            override fun onNetworkError(e: Throwable) {
                AppMethodBeat.i(44933)
                view?.showApiError(ResourceUtils.getString(R.string.party_feed_network_error))
                AppMethodBeat.o(44933)
            }

            override fun onFinished() {
            }
        }
        apiService.apiService.getProfileSubPlayList(category?.callback)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(observer)
        addDisposable(observer.disposable)
        AppMethodBeat.o(44963)
    }


}
