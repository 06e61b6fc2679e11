/*
 * Backs a screen that reorders and batch-deletes the recordings of one play list, using the list
 * model and initial recordings passed in the launching intent. sortRecordings must run first: it
 * builds the selectable rows and records their tweet ids, and every later order check compares the
 * current rows against that record. Selection is tracked twice, as each row's isSelected flag and
 * as the selectedTweetIds list, and after each change the view is told whether deletion is
 * possible. A confirmed delete sends the selected ids to the server, then drops flagged rows,
 * trims the recorded order, broadcasts a PlayListChangedEvent and clears the selection.
 */
package com.lorrenia.quasato.playlist.presenter

import com.horadrim.android.sargam.R
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.CollectionUtils2
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.playlist.component.PlayListRecordingItemComponent
import com.lorrenia.quasato.playlist.contract.RecordingsManagePresenter
import com.lorrenia.quasato.playlist.contract.RecordingsManageView
import com.lorrenia.quasato.playlist.event.PlayListChangedEvent
import com.lorrenia.quasato.playlist.model.PlayListDeleteRecordingOpBody
import com.lorrenia.quasato.playlist.model.PlayListDetailModel
import com.lorrenia.quasato.tweet.model.TweetContainerBean
import java.util.Collections

/**
 * 播放列表录播的排序与批量删除 presenter
 */
class PlayListEditPresenter3 : RecordingsManagePresenter() {

    /**
     * Read from the intent on first access only; null when the extra is absent.
     */
    private val playListModelLazy = lazy {
        intent.getParcelableExtra<PlayListDetailModel>("playlist_model")
    }

    private val initialRecordingsLazy = lazy {
        intent.getParcelableArrayListExtra<TweetContainerBean>("playlist_recordings")
    }

    private val apiService = QuasaToApplication.getComponent().apiClient
    /**
     * 当前展示的录播，未加载时为空
     */
    private var recordings: MutableList<PlayListRecordingItemComponent.SelectableRecording>? = null

    /**
     * 原始的录播数据顺序
     */
    private var originalTweetIds = ArrayList<String>()

    /**
     * 已选中的smid
     */
    private val selectedTweetIds = ArrayList<String>()

    /**
     * 设置删除状态
     */
    override fun setDeleteMode(deleteMode: Boolean) {
        if (deleteMode) {
            recordings?.forEach {
                // A recording without a tweet id is tracked under the empty string, so several
                // such rows share one entry.
                if (!selectedTweetIds.contains(it.tweet?.tweetBean?.tweetId ?: "")) {
                    selectedTweetIds.add(it.tweet?.tweetBean?.tweetId ?: "")
                }
                it.isSelected = true
            }
        } else {
            recordings?.forEach { it.isSelected = false }
            selectedTweetIds.clear()
        }

        (view as? RecordingsManageView)?.updateDeleteStatus(!selectedTweetIds.isEmpty())
        (view as? RecordingsManageView)?.showPlayListRecordings(recordings)
    }

    /**
     * 删除选中的录播
     */
    override fun deleteSelectedRecordings() {
        // With nothing selected no dialog opens; the server call happens only later, through
        // sureToDelete.
        if (selectedTweetIds.size > 0) {
            (view as? RecordingsManageView)?.showDeleteDialog(selectedTweetIds.size)
        }
    }

    /**
     * 顺序有变化时保存排序，否则关闭页面
     */
    override fun deleteRecordings() {

        val newTweetIds = arrayListOf<String>()
        recordings?.forEach { newTweetIds.add(it.tweet?.tweetBean?.tweetId ?: "") }

        // Ids are collected in current row order, so swapping rows 0 and 1 of [a, b] gives [b, a],
        // which differs from the recorded order and is handed to the view for saving.
        val notChange = CollectionUtils2.isSameList(originalTweetIds, newTweetIds)
        if (notChange) {
            (view as? RecordingsManageView)?.closePage()
        } else {
            (view as? RecordingsManageView)?.saveSortData(newTweetIds)
        }
    }

    /**
     * 加载初始化数据，形成排序页面
     */
    override fun sortRecordings() {
        this.recordings = getInitialRecordings()?.map {
            // Each id is appended while the rows are built, producing the order that
            // deleteRecordings and saveSort compare against.
            originalTweetIds.add(it.tweetBean?.tweetId ?: "")
            PlayListRecordingItemComponent.SelectableRecording(it, false)
        }?.toMutableList()

        (view as? RecordingsManageView)?.showPlayListRecordings(recordings)
    }

    /**
     * 顺序有变化时提示，否则关闭页面
     */
    override fun saveSort() {
        val newTweetIds = arrayListOf<String>()
        recordings?.forEach { newTweetIds.add(it.tweet?.tweetBean?.tweetId ?: "") }

        // Unlike deleteRecordings, a changed order only produces a tip carrying the new ids.
        val notChange = CollectionUtils2.isSameList(originalTweetIds, newTweetIds)
        if (notChange) {
            (view as? RecordingsManageView)?.closePage()
        } else {
            (view as? RecordingsManageView)?.dataSortChangeTip(newTweetIds)
        }
    }

    /**
     * With no model the safe call yields null, and null.toString() gives the text "null".
     */
    override fun getSortKey(): String = getPlayListModel()?.playListId.toString()

    override fun getCurrentKey(): String = getPlayListModel()?.name ?: ""

    override fun moveRecording(fromPosition: Int, toPosition: Int) {
        // Swaps the two positions instead of shifting the rows between them: on [a, b, c], moving
        // 0 to 2 gives [c, b, a]; for adjacent positions the two are the same.
        recordings?.let { Collections.swap(it, fromPosition, toPosition) }
    }

    override fun updateSelection(selected: Boolean, smId: String) {
        if (selected) {
            // The duplicate guard keeps each id once, so the single removal below clears it fully.
            if (!selectedTweetIds.contains(smId)) {
                selectedTweetIds.add(smId)
            }
        } else {
            selectedTweetIds.remove(smId)
        }
        (view as? RecordingsManageView)?.updateDeleteStatus(!selectedTweetIds.isEmpty())
    }

    /**
     * 删除选中录播
     */
    override fun sureToDelete() {
        val model = getPlayListModel()
        // playListId is null when the intent carried no model.
        batchDeletePlayListRecordings(
            PlayListDeleteRecordingOpBody(
                playListId = model?.playListId,
                tweetIds = selectedTweetIds
            )
        )
    }

    /**
     * 批量删除播放列表下的录播
     */
    private fun batchDeletePlayListRecordings(requestBody: PlayListDeleteRecordingOpBody) {
        (view as? RecordingsManageView)?.showProgress()
        // Server and network failures both report the selection through deleteFailed, hide the
        // progress and show an error text; onFinished does nothing.
        val subscriber = object : ApiSubscriber<EmptyResponse>() {
            override fun onData(data: EmptyResponse) {
                deleteSucceeded(data)
            }

            // The server message is preferred; the generic API error string is used when it is
            // null.
            override fun onServerError(code: Int, message: String?) {
                deleteFailed()
                (view as? RecordingsManageView)?.dismissProgress()
                (view as? RecordingsManageView)?.showApiError(
                    message ?: ResourceUtils.getString(R.string.party_feed_api_error)
                )
            }

            override fun onNetworkError(e: Throwable) {
                deleteFailed()
                (view as? RecordingsManageView)?.dismissProgress()
                (view as? RecordingsManageView)?.showApiError(
                    ResourceUtils.getString(R.string.party_feed_network_error)
                )
            }

            override fun onFinished() {
            }

            private fun deleteSucceeded(response: EmptyResponse) {
                (view as? RecordingsManageView)?.dismissProgress()
                recordings?.run {
                    // Rows still flagged isSelected are left out of a new list; inside run, this
                    // still refers to the old list.
                    recordings = filterNotTo(ArrayList()) { it.isSelected }
                    // Iterates the old list, so the ids of deleted rows leave the recorded order
                    // and later checks compare only the remaining rows.
                    forEach { model ->
                        if (model.isSelected) {
                            originalTweetIds.remove(model.tweet?.tweetBean?.tweetId ?: "")
                        }
                    }
                }

                RxEventBus.getInstance().post(PlayListChangedEvent())
                (view as? RecordingsManageView)?.deleteComplete(
                    dataSource = recordings,
                    alreadyRemovePostIds = selectedTweetIds
                )
                // Cleared only after deleteComplete has received the removed ids.
                selectedTweetIds.clear()
                ToastUtils.showShortRes(R.string.delete_success)
            }

            private fun deleteFailed() {
                (view as? RecordingsManageView)?.deleteFailed(selectedTweetIds)
            }
        }
        apiService.apiService.batchDeletePlayListRecordings(requestBody)
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(subscriber)
        // Registers the subscription with the presenter so it can be disposed along with it.
        addDisposable(subscriber.disposable)
    }

    private fun getPlayListModel() = playListModelLazy.value
    private fun getInitialRecordings() = initialRecordingsLazy.value
}
