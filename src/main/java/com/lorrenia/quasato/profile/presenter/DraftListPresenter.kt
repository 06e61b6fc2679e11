/*
 * Presents one list that merges the current user's stored recordings with unpublished tweet
 * drafts, adds native ads to it, and lets the user select and delete entries in edit mode. onStart
 * subscribes to bus events that update a recording's progress, drop a recording or trigger a
 * reload. loadData runs both queries, merges the results through ListMerger (recordings first),
 * and rebuilds the rows, keeping earlier checks while in edit mode. On each row, isExpanded holds
 * the checked state and isSelected holds whether edit mode is on. onStop releases the ad manager
 * and disposes the bus subscriptions.
 */
package com.lorrenia.quasato.profile.presenter

import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.framework.utils.view.asInstanceOf
import com.lorrenia.quasato.MyRecordings
import com.lorrenia.quasato.ads.AdPage
import com.lorrenia.quasato.ads.NativeAdManager
import com.lorrenia.quasato.draft.TweetDraft
import com.lorrenia.quasato.draft.TweetDraftManager
import com.lorrenia.quasato.general.db2.RecordingRepository
import com.lorrenia.quasato.general.event.DelayEvent
import com.lorrenia.quasato.general.event.OffsetEvent
import com.lorrenia.quasato.general.event.TimedCountEvent
import com.lorrenia.quasato.general.event.TimestampEvent
import com.lorrenia.quasato.profile.edit.DraftsPresenter
import com.lorrenia.quasato.profile.entity.ProfileItem
import com.lorrenia.quasato.profile.entity.ProfileTabItem
import com.lorrenia.quasato.user.UserManager2
import java.util.concurrent.Callable

/**
 * Keeps three lists: recordings holds the raw merged models, items holds the row objects shown in
 * the view, and selectedItems holds the rows that are currently checked.
 */
class DraftListPresenter : DraftsPresenter() {
    private val repository = RecordingRepository.getInstance()
    private val disposables = io.reactivex.disposables.CompositeDisposable()
    private var selectedItems = mutableListOf<Any>()
    private var recordings = mutableListOf<Any>()
    private val items = mutableListOf<Any>()
    private var editMode = false
    /**
     * The ad manager is only created the first time getDraftManager runs. It is then bound to the
     * draft page key.
     */
    private val draftManager: Lazy<NativeAdManager> = lazy { DraftManagerFactory.createDraftManager() }

    override fun onStart() {
        subscribeEvents()
    }

    override fun onStop() {
        getDraftManager().release()
        disposables.dispose()
    }

    private fun subscribeEvents() {
        disposables.add(RxEventBus.getInstance().observe(TimedCountEvent::class.java)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(io.reactivex.functions.Consumer<TimedCountEvent> {
                    // Finds the recording whose id equals the event's timestamp and stores the
                    // event's count as its save progress. The index passed to the view is the
                    // position in recordings.
                    for (i in 0 until recordings.size) {
                        val any = recordings[i]
                        if (any is MyRecordings) {
                            if (any.getId() == it.timestamp) {
                                any.setSaveDraftProgress(it.count)
                                view?.updateItemComposeProgress(i)
                            }
                        }
                    }
                }))
        disposables.add(RxEventBus.getInstance().observeSticky(OffsetEvent::class.java)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(io.reactivex.functions.Consumer<OffsetEvent> {
                    // The event is removed from the bus before the reload. DelayEvent below is
                    // left in place.
                    RxEventBus.getInstance().removeSticky(OffsetEvent::class.java)
                    onRefresh()
                }))
        disposables.add(RxEventBus.getInstance().observeSticky(DelayEvent::class.java)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(io.reactivex.functions.Consumer<DelayEvent> {
                    view?.showLoadError()
                }))
        disposables.add(RxEventBus.getInstance().observeSticky(TimestampEvent::class.java)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(io.reactivex.functions.Consumer<TimestampEvent> {
                    RxEventBus.getInstance().removeSticky(TimestampEvent::class.java)
                    val timestamp = it.timestamp
                    // Only the first recording with a matching id is removed. The reload that
                    // follows replaces recordings anyway once its data arrives.
                    recordings.iterator().apply {
                        while (hasNext()) {
                            val next = next()
                            if (next is MyRecordings && next.getId() == timestamp) {
                                remove()
                                break
                            }
                        }
                    }
                    loadData()
                }))
    }


    /**
     * Checks or unchecks every row, then makes selectedItems either empty or equal to items. For
     * example, with three items and select true, the buttons get (true, true).
     */
    override fun onSelectAllChanged(select: Boolean) {
        items.forEach {
            if (it is ProfileItem) it.isExpanded = select
            if (it is ProfileTabItem) it.isExpanded = select
        }
        selectedItems.clear()
        if (select)
            selectedItems.addAll(items)
        view?.refreshData()
        view?.refreshButtonsStatus(!ListUtils.isEmpty(selectedItems), selectedItems.size == items.size)
    }


    /**
     * The caller has already set the row's isExpanded flag, and this method mirrors that flag into
     * selectedItems. The contains check keeps duplicates out. With two of three rows checked, the
     * buttons get (true, false).
     */
    override fun onItemSelected(data: Any?) {
        if (data != null) {
            val selected = when (data) {
                is ProfileTabItem -> data.isExpanded
                is ProfileItem -> data.isExpanded
                else -> false
            }
            if (selected) {
                if (!selectedItems.contains(data))
                    selectedItems.add(data)
            } else {
                selectedItems.remove(data)
            }
            view?.refreshButtonsStatus(!ListUtils.isEmpty(selectedItems), selectedItems.size == items.size)
        }

    }

    override fun onRefresh() {
        loadData()
    }

    private fun loadData() {
        val userId = UserManager2.getCurrentUserId()
        // zip waits until both one-shot callables have emitted, then merges the two results. Null
        // results become empty lists, because fromCallable turns a null return into an error.
        io.reactivex.Observable.zip(
                io.reactivex.Observable.fromCallable(Callable {
                    repository.listUserRecordings(userId) ?: emptyList()
                }),
                io.reactivex.Observable.fromCallable(RecordingsLoader),
                ListMerger
        )
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(object : ApiSubscriber<List<Any>>() {

                    // Network and server errors are ignored here. Any error UI depends only on
                    // onFinished.
                    override fun onNetworkError(tr: Throwable) {
                    }

                    override fun onServerError(code: Int, msg: String?) {
                    }

                    override fun onFinished() {
                        view?.showLoadFinish(false)
                        // When nothing was delivered, a load error is shown on top of the finish
                        // state.
                        if (!isDelivered) {
                            view?.showLoadError()
                        }
                    }

                    override fun onData(model: List<Any>) {
                        // recordings and items are rebuilt from scratch on every delivery. Models
                        // that are neither MyRecordings nor TweetDraft get no row.
                        recordings.clear()
                        items.clear()
                        recordings.addAll(model)
                        if (recordings.isNotEmpty()) {
                            val list = mutableListOf<Any>()
                            for (any in recordings) {
                                if (any is MyRecordings) {
                                    val profileItem = ProfileItem()
                                    profileItem.data = any
                                    profileItem.isSelected = editMode
                                    if (editMode) {
                                        // keep the selection made before the reload
                                        val previousItem = selectedItems.firstOrNull {
                                            if (it is ProfileItem)
                                                it.data.getId() == any.getId()
                                            else false
                                        }?.asInstanceOf(ProfileItem::class.java)
                                        profileItem.isExpanded = previousItem?.isExpanded ?: false
                                        if (profileItem.isExpanded) {
                                            list.add(profileItem)
                                        }
                                    }
                                    items.add(profileItem)
                                } else if (any is TweetDraft) {
                                    val profileTabItem = ProfileTabItem()
                                    profileTabItem.isSelected = editMode
                                    profileTabItem.setData(any)
                                    if (editMode) {
                                        // Does the same as the recording branch, matching drafts
                                        // by their id.
                                        val previousItem = selectedItems.firstOrNull {
                                            if (it is ProfileTabItem)
                                                it.getData().id == any.id
                                            else false
                                        }?.asInstanceOf(ProfileTabItem::class.java)
                                        profileTabItem.isExpanded = previousItem?.isExpanded ?: false
                                        if (profileTabItem.isExpanded) {
                                            list.add(profileTabItem)
                                        }
                                    }
                                    items.add(profileTabItem)
                                }
                            }
                            // selectedItems can only be cleared after the loop, because the loop
                            // reads the old selection. For example, if A and B were checked and B
                            // no longer exists, only the new row for A is selected afterwards.
                            selectedItems.clear()
                            if (editMode) {
                                selectedItems.addAll(list)
                            }
                            if (items.isNotEmpty()) {
                                getDraftManager().insertAds(items, true)
                            }
                            view?.showChangedData(items, "0", false)
                            view?.refreshButtonsStatus(!ListUtils.isEmpty(selectedItems), selectedItems.size == items.size)
                        } else {
                            // An empty list after a deletion in edit mode closes the screen. In
                            // every case, edit mode is turned off.
                            if (editMode) {
                                if (deleted) {
                                    view?.finishActivity()
                                }
                                editMode = false
                            }
                            view?.showLoadEmpty()
                            view?.refreshButtonsStatus(false, false)
                        }
                    }

                })
        // Runs on every load request, not when its result arrives. The callback checks that items
        // is not empty.
        observeDraftManager()
    }

    /**
     * Set by onDeleteSelected. It is read when an empty reload decides whether to finish the
     * screen.
     */
    private var deleted = false

    fun isDeleted(): Boolean {
        return deleted
    }

    override fun onDeleteSelected() {
        if (selectedItems.size > 0) {
            // Pops entries from the end until none are left, so selectedItems is empty before the
            // reload. Drafts release their capture resources before they are deleted. Recordings
            // are deleted together with their files.
            while (true) {
                val select = selectedItems.removeLastOrNull() ?: break
                if (select is ProfileTabItem) {
                    val data = select.getData()
                    data.content?.releaseCaptureResources()
                    TweetDraftManager.deleteDraft(data.id, false)
                } else if (select is ProfileItem) {
                    val data = select.data
                    repository.deleteRecordingAndFiles(data.getId())
                }
            }
            // items is not edited directly here. The reload rebuilds it from storage.
            onRefresh()
            deleted = true
        }
    }

    /**
     * Switching edit mode in either direction unchecks every row and clears the selection. Both
     * buttons are then disabled.
     */
    override fun onEditModeChanged(edit: Boolean) {
        items.forEach {
            if (it is ProfileItem) {
                it.isExpanded = false
                it.isSelected = edit
            }
            if (it is ProfileTabItem) {
                it.isExpanded = false
                it.isSelected = edit
            }
        }
        editMode = edit
        view?.refreshData()
        selectedItems.clear()
        view?.refreshButtonsStatus(false, false)
    }

    /**
     * Deletes a single row with the same per-type steps as onDeleteSelected. It leaves
     * selectedItems and the deleted flag unchanged.
     */
    override fun onDeleteItem(data: Any?) {
        if (data != null) {
            if (data is ProfileTabItem) {
                val profileItem = data.getData()
                profileItem.content?.releaseCaptureResources()
                TweetDraftManager.deleteDraft(profileItem.id, false)
            } else if (data is ProfileItem) {
                val recording = data.data
                repository.deleteRecordingAndFiles(recording.getId())
            }
            onRefresh()
        }
    }

    override fun onLoadComplete() {
        view?.showLoadFinish(false)
    }

    object RecordingsLoader : Callable<List<TweetDraft>> {
        override fun call(): List<TweetDraft> {
            return loadDrafts()
        }

        fun loadDrafts(): List<TweetDraft> {
            // A null result from the draft manager becomes an empty list.
            return TweetDraftManager.listUnpublishedDrafts() ?: emptyList()
        }
    }

    // Combines the recordings and the tweet drafts into one list
    object ListMerger : io.reactivex.functions.BiFunction<List<MyRecordings>, List<TweetDraft>, ArrayList<Any>> {
        override fun apply(t1: List<MyRecordings>, t2: List<TweetDraft>): ArrayList<Any> {
            val list = ArrayList<Any>()
            list.addAll(t1)
            list.addAll(t2)
            return list
        }

    }

    private fun observeDraftManager() {
        // The view is sent the list again only when insertAds reports that items changed.
        getDraftManager().refresh { changed ->
            if (items.isNotEmpty() && getDraftManager().insertAds(items, changed)) view?.showChangedData(items, "0", false)
        }
    }

    private fun getDraftManager(): NativeAdManager {
        return draftManager.value
    }

    object DraftManagerFactory {
        /**
         * Every manager this factory creates is tied to the draft page's ad key.
         */
        fun createDraftManager() = NativeAdManager.create().apply {
            setPage(AdPage.DRAFT_PAGE.key)
        }
    }

}
