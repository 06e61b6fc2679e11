/*
 * Backs the favorite-playlist editing screen. It holds the loaded playlists, tracks which ids are
 * checked for deletion, and keeps a baseline of ids to compare the current order against.
 * cancelSort loads the lists from the server and sets that baseline. setEditMode and
 * updateSelection fill deleteIds, and saveSort sends deleteIds in a batch delete and then prunes
 * both the items and the baseline. moveItem reorders the shared item list in place, and that order
 * is what sortPlayList and deleteSelected compare against originalIds.
 */
package com.lorrenia.quasato.playlist.presenter

import com.horadrim.android.sargam.R
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.utils.CollectionUtils2
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.playlist.component.PlayListItemWithOptionComponent.SelectablePlayList
import com.lorrenia.quasato.playlist.contract.PlayListFavoritePresenter
import com.lorrenia.quasato.playlist.event.FavoritePlayListDeleteEvent
import com.lorrenia.quasato.playlist.model.PlayListAllResponse
import com.lorrenia.quasato.playlist.model.PlayListIdsReqBody
import com.lorrenia.quasato.user.UserManager2
import java.util.Collections

class FavoritePlayListPresenter : PlayListFavoritePresenter() {

    private val apiComponent: QuasatoApiClient
    /**
     * Ids checked for deletion; updateSelection and setEditMode never add an id twice, and a
     * successful saveSort empties it.
     */
    private val deleteIds = mutableListOf<Long>()
    /**
     * Baseline order of ids as last loaded by cancelSort; saveSort removes deleted ids from it.
     */
    private val originalIds = mutableListOf<Long>()
    /**
     * Null until cancelSort has loaded data, so before then every method that walks it does
     * nothing with the items.
     */
    private var playListItems: List<SelectablePlayList>? = null

    override fun setEditMode(editMode: Boolean) {
        // Entering edit mode checks each item not yet in deleteIds. For items 5 and 7 with
        // deleteIds [5], only 7 is marked and added, giving [5, 7]. An item whose playlist is null
        // is recorded as id 0.
        if (editMode) {
            playListItems?.forEach { playList ->
                if (!deleteIds.contains(playList.playList?.playListId ?: 0)) {
                    playList.isSelected = true
                    deleteIds.add(playList.playList?.playListId ?: 0)
                }
            }
        } else {
            // Leaving edit mode unchecks all items and empties the selection.
            playListItems?.forEach { playListItem ->
                playListItem.isSelected = false
            }
            deleteIds.clear()
        }
        view?.updateDeleteStatus(deleteIds.isNotEmpty())
        view?.showPlayList(playListItems)
    }

    override fun loadPlayList() {
        // The delete confirmation appears only when at least one id is selected, and it receives
        // the selected count.
        if (deleteIds.size > 0) {
            view?.showDeleteFavorite(deleteIds.size)
        }
    }

    init {
        val component = QuasaToApplication.getComponent()
        apiComponent = component.apiClient
    }

    override fun deleteSelected() {
        // Items with a null playlist are listed as -1.
        val sortIds = mutableListOf<Long>()
        playListItems?.forEach { playList ->
            sortIds.add(playList.playList?.playListId ?: -1)
        }

        // If CollectionUtils2.isSameContent reports that the current ids match the baseline, the
        // page simply closes; otherwise the view is handed the new order to save.
        if (CollectionUtils2.isSameContent(originalIds, sortIds)) {
            view?.closePage()
        } else {
            view?.saveSortData(sortIds)
        }
    }

    override fun sortPlayList() {
        val sortIds = mutableListOf<Long>()
        playListItems?.forEach { playList ->
            sortIds.add(playList.playList?.playListId ?: -1)
        }
        if (CollectionUtils2.isSameContent(originalIds, sortIds)) {
            view?.closePage()
        } else {
            // Unlike deleteSelected, a changed order is passed to dataSortChangeTip rather than
            // saveSortData.
            view?.dataSortChangeTip(sortIds)
        }
    }

    /**
     * Sends the current deleteIds to the batch-delete endpoint; the list object itself goes into
     * the request body.
     */
    override fun saveSort() {
        view?.showProgress()
        val subscriber = object : ApiSubscriber<EmptyResponse>() {
            override fun onServerError(code: Int, message: String?) {
                view?.dismissProgress()
                ToastUtils.showShort(message ?: ResourceUtils.getString(R.string.profile_bmq))
            }

            override fun onFinished() {
                view?.sortComplete(playListItems)
            }

            override fun onNetworkError(throwable: Throwable) {
                view?.dismissProgress()
                ToastUtils.showShort(ResourceUtils.getString(R.string.bmu))
            }

            override fun onData(`data`: EmptyResponse) {
                view?.dismissProgress()
                // Deleted lists are dropped from the items and from the original order
                val newData = playListItems?.filter {
                    if (it.isSelected) {
                        // Removing the id from originalIds keeps the baseline aligned with the
                        // remaining items, so a later sortPlayList compares only the surviving
                        // lists.
                        it.playList?.playListId?.run { originalIds.remove(this) }
                        false
                    } else {
                        true
                    }
                }
                playListItems = newData
                deleteIds.clear()
                view?.deleteComplete(playListItems)
                ToastUtils.showShortRes(R.string.c22)
                // Broadcast so that subscribers to FavoritePlayListDeleteEvent can react to the
                // removal.
                RxEventBus.getInstance().post(FavoritePlayListDeleteEvent())
            }
        }
        apiComponent.apiService
                .batchDeleteFavoriteLists(PlayListIdsReqBody(deleteIds))
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }

    /**
     * Reloads the user's favorite lists from the server and rebuilds both the items and the
     * baseline, with every item unselected.
     */
    override fun cancelSort() {
        view?.showProgress()
        val subscriber = object : ApiSubscriber<PlayListAllResponse>() {
            override fun onData(data: PlayListAllResponse) {
                view?.dismissProgress()
                originalIds.clear()
                // A null allPlayList leaves playListItems null and the baseline empty.
                playListItems = data.allPlayList?.map { playListModel ->
                    originalIds.add(playListModel.playListId)
                    SelectablePlayList(playListModel, false)
                }
                view?.showPlayList(playListItems)
            }

            override fun onFinished() {}
            override fun onServerError(code: Int, message: String?) {
                view?.dismissProgress()
                view?.showApiError(message ?: ResourceUtils.getString(R.string.profile_bmq))
            }

            override fun onNetworkError(throwable: Throwable) {
                view?.dismissProgress()
                view?.showApiError(ResourceUtils.getString(R.string.bmu))
            }

        }
        apiComponent.apiService
                .getCollectionPlayListByUid(UserManager2.getCurrentUserId() ?: "")
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }

    override fun moveItem(fromPosition: Int, toPosition: Int) {
        playListItems?.let {
            // Swaps the two positions in place, so [A, B, C] with 0 and 2 becomes [C, B, A]; this
            // is the order later compared with originalIds.
            Collections.swap(it, fromPosition, toPosition)
        }
    }

    override fun updateSelection(isChecked: Boolean, id: Long) {
        if (isChecked) {
            // Checking an id that is already present is ignored, and unchecking an absent one
            // changes nothing.
            if (!deleteIds.contains(id)) {
                deleteIds.add(id)
            }
        } else {
            deleteIds.remove(id)
        }
        view?.updateDeleteStatus(deleteIds.isNotEmpty())
    }
}
