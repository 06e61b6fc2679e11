/*
 * Keeps the editing state for the current user's play lists: which ones are selected for batch
 * deletion, and their order as the user drags them. saveSort fetches the lists, leaves out the
 * covers and likes lists, and stores the rest as unselected entries in items, with their ids in
 * the same order in originalIds. setEditMode, updateSelection and moveItem change items and
 * selectedIds. deleteSelected sends the selection to the server and trims items and originalIds
 * when it succeeds. cancelSort and sortPlayList compare the current order with originalIds to
 * choose between closing the page and handing the new order to the view.
 */
package com.lorrenia.quasato.playlist.presenter

import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.utils.CollectionUtils2
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.DisposableCacheObserver
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.playlist.event.PlayListDeleteEvent
import com.lorrenia.quasato.playlist.component.PlayListItemWithOptionComponent
import com.lorrenia.quasato.playlist.contract.PlayListManagePresenter
import com.lorrenia.quasato.playlist.model.PlayListAllResponse
import com.lorrenia.quasato.playlist.model.PlayListIdsReqBody
import com.lorrenia.quasato.user.UserManager2
import java.util.ArrayList
import java.util.Collections

class PlayListEditPresenter2 : PlayListManagePresenter() {
    private val component: QuasatoApiClient
    private val selectedIds: MutableList<Long> = ArrayList()
    /**
     * Ids in the order they were loaded. This is the baseline that cancelSort and sortPlayList
     * compare against, and deleteSelected removes deleted ids from it so that deleting alone is
     * not seen as a reorder.
     */
    private var originalIds: MutableList<Long> = ArrayList()
    /**
     * Stays null until saveSort's response arrives, so calls before that leave the list untouched.
     */
    private var items: MutableList<PlayListItemWithOptionComponent.SelectablePlayList>? = null

    init {
        component = QuasaToApplication.getApplicationComponent().apiClient
    }

    override fun setEditMode(isEdit: Boolean) {
        if (isEdit) {
            items?.forEach {
                // The contains check stops duplicates, and an entry with no playList counts as id
                // 0. For example, items with ids 5 and 7 and selectedIds [7] end with every entry
                // selected and selectedIds [7, 5].
                if (!selectedIds.contains(it.playList?.playListId ?: 0)) {
                    it.isSelected = true
                    selectedIds.add(it.playList?.playListId ?: 0)
                }
            }
        } else {
            // Turning edit mode off clears both each entry's flag and selectedIds, so the two stay
            // in step.
            items?.forEach { it.isSelected = false }
            selectedIds.clear()
        }
        view?.updateDeleteStatus(selectedIds.isNotEmpty())
        view?.showPlayList(items)
    }

    /**
     * 这里只是删除按钮的点击事件
     * 后面有个确定删除的事件
     */
    override fun loadPlayList() {
        // Asks for confirmation only when something is selected, and passes the count to the
        // dialog. The request itself is sent by deleteSelected.
        if (selectedIds.size > 0) {
            view?.showConfirmDeleteDialog(selectedIds.size)
        }
    }

    override fun deleteSelected() {
        view?.showProgress()
        val reqBody = PlayListIdsReqBody(selectedIds)
        val disposableObserver: DisposableCacheObserver<EmptyResponse> =
            object : ApiSubscriber<EmptyResponse>() {
                override fun onNetworkError(e: Throwable) {
                    view?.dismissProgress()
                    ToastUtils.showShort(com.lorrenia.framework.utils.ResourceUtils.getString(com.horadrim.android.sargam.R.string.bmu))
                }

                override fun onServerError(code: Int, message: String?) {
                    view?.dismissProgress()
                    ToastUtils.showShort(
                        message ?: com.lorrenia.framework.utils.ResourceUtils.getString(
                            com.horadrim.android.sargam.R.string.profile_bmq
                        )
                    )
                }

                override fun onFinished() {
                }

                override fun onData(data: EmptyResponse) {
                    view?.dismissProgress()
                    // The filter keeps unselected entries and, as a side effect, drops each
                    // selected entry's id from originalIds. For example, items [3, 5, 8] with 5
                    // selected become [3, 8], and originalIds loses 5. Entries are judged by their
                    // own isSelected flag, not by selectedIds.
                    val result = items?.filter {
                        return@filter if (it.isSelected) {
                            originalIds.remove(it.playList?.playListId)
                            false
                        } else true
                    }
                    items = result?.toMutableList()
                    view?.deleteComplete(items)
                    // The selection is cleared only on success, so after an error the same ids
                    // stay selected for another try.
                    selectedIds.clear()
                    ToastUtils.showShortRes(com.horadrim.android.sargam.R.string.c22)
                    RxEventBus.getInstance().post(PlayListDeleteEvent())
                }
            }
        component.getApiService().batchDeletePlayLists(reqBody).compose(CacheTransformers.defaultTransformer()).subscribe(disposableObserver)
        addDisposable(disposableObserver.disposable)
    }

    override fun cancelSort() {
        val result = ArrayList<Long>()
        items?.forEach {
            // A missing playList becomes -1. That can never equal a loaded id, so the order then
            // counts as changed.
            result.add(it.playList?.playListId ?: -1)
        }
        // If CollectionUtils2.isEqual reports the order unchanged, the page closes. Otherwise the
        // new order goes to saveSortData.
        if (CollectionUtils2.isEqual(originalIds, result)) {
            view?.closePage()
        } else {
            view?.saveSortData(result)
        }
    }

    /**
     * 完成排序了
     */
    override fun sortPlayList() {
        val result = ArrayList<Long>()
        items?.forEach {
            result.add(it.playList?.playListId ?: -1)
        }
        // Same check as cancelSort, but a changed order goes to dataSortChangeTip instead.
        if (CollectionUtils2.isEqual(originalIds, result)) {
            view?.closePage()
        } else {
            view?.dataSortChangeTip(result)
        }
    }

    override fun saveSort() {
        view?.showProgress()
        val disposableObserver: DisposableCacheObserver<PlayListAllResponse> =
            object : ApiSubscriber<PlayListAllResponse>() {
                override fun onNetworkError(e: Throwable) {
                    view?.dismissProgress()
                    view?.showApiError(
                        com.lorrenia.framework.utils.ResourceUtils.getString(com.horadrim.android.sargam.R.string.bmu)
                    )
                }

                override fun onServerError(code: Int, message: String?) {
                    view?.dismissProgress()
                    view?.showApiError(
                        message ?: com.lorrenia.framework.utils.ResourceUtils.getString(
                            com.horadrim.android.sargam.R.string.profile_bmq
                        )
                    )
                }

                override fun onFinished() {
                }

                override fun onData(data: PlayListAllResponse) {
                    view?.dismissProgress()
                    // The covers and likes play lists are left out. Their ids never reach
                    // originalIds, so they take no part in order checks. originalIds is rebuilt
                    // here on each load.
                    originalIds.clear()
                    val allPlayLists = data.allPlayList?.filter {
                        return@filter if (!it.isMyCoversPlayList && !it.isMyLikesPlayList) {
                            originalIds.add(it.playListId)
                            return@filter true
                        } else false
                    }?.map { PlayListItemWithOptionComponent.SelectablePlayList(it, false) }
                    items = allPlayLists?.toMutableList()
                    view?.showPlayList(items)
                }
            }
        // With no current user id, an empty string is sent as the uid.
        component.getApiService().getPlayListByUid(UserManager2.getCurrentUserId() ?: "").compose(CacheTransformers.defaultTransformer()).subscribe(disposableObserver)
        addDisposable(disposableObserver.disposable)
    }

    override fun moveItem(startIndex: Int, endIndex: Int) {
        items?.let {
            // Swaps the two positions rather than shifting the entries between them: moving 0 to 2
            // in [a, b, c] gives [c, b, a]. An index out of range throws
            // IndexOutOfBoundsException.
            Collections.swap(it, startIndex, endIndex)
        }
    }

    override fun updateSelection(isSelected: Boolean, playListId: Long) {
        // Only selectedIds changes here, not the entries' isSelected flags. Adding skips ids
        // already present, and -= removes one occurrence.
        if (isSelected) {
            if (!selectedIds.contains(playListId)) {
                selectedIds += playListId
            }
        } else {
            selectedIds -= playListId
        }
        view?.updateDeleteStatus(selectedIds.isNotEmpty())
    }


}
