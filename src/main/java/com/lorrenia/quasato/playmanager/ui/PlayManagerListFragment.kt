/*
 * Shows one of two PlayMode play queues, regular or custom, in a RecyclerView and turns row taps
 * and menu choices into playback, detail, share, sing, add-to-playlist and remove actions. The tab
 * argument read in onCreate picks the queue. onStart's loadData copies that queue into
 * playDataList as PlayListItemViewModel rows, and showPlayList either commits them to the
 * LegoAdapter or shows the empty warning state. Clicks come back through the PlayListAdapter
 * listener to the handle* methods, which drive PlayerController, PlayerFacade and PlayMode.
 * Event-bus subscriptions redraw or reload the rows. onResume posts a delayed scroll to the
 * playing row, and onPause cancels it.
 */
package com.lorrenia.quasato.playmanager.ui

import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoAdapter
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.common.view.ContentContainer
import com.lorrenia.framework.base.BaseFragment
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.NetworkUtils2
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.framework.utils.ext.removeIfKt
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.common.CommonUtils
import com.lorrenia.quasato.player.PlayExtras
import com.lorrenia.quasato.player.PlayerController
import com.lorrenia.quasato.player.PlayerFacade
import com.lorrenia.quasato.player.PlayerListHelper
import com.lorrenia.quasato.player.event.PlayEndEvent
import com.lorrenia.quasato.player.event.PlayerEffectEvent
import com.lorrenia.quasato.player.event.PlayerFlagEvent
import com.lorrenia.quasato.player.event.PlaylistChangeEvent
import com.lorrenia.quasato.player.event.RecordingEvent
import com.lorrenia.quasato.player.event.StreamRequest
import com.lorrenia.quasato.player.playlist.MediaItem
import com.lorrenia.quasato.player.playlist.PlayMode
import com.lorrenia.quasato.playlist.fragment.PlayListsAddRecordingDialogFragment
import com.lorrenia.quasato.playmanager.ui.model.PlayListItemViewModel
import com.lorrenia.quasato.playmanager.ui.model.PlayListManagerTabModel
import com.lorrenia.quasato.playmanager.ui.playlist.PlayListAdapter
import com.lorrenia.quasato.cache.RecordingDispatcher
import com.lorrenia.quasato.share.ShareLauncher
import com.lorrenia.quasato.share.ShareParamsBuilder
import com.lorrenia.quasato.user.LoginConfig
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.tourist.RxTempUserHelper
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * playDataList is the only list handed to the adapter, and every entry is expected to be a
 * PlayListItemViewModel, since the delete path casts each element without checking.
 */
class PlayManagerListFragment : BaseFragment() {

    private val container: ContentContainer by bindView(R.id.xv)
    private val rvList: RecyclerView by bindView(R.id.cs1)

    /**
     * Assigned in initAdapter during onCreate; setUpView in onViewCreated reads it, so that call
     * order must hold.
     */
    private lateinit var rvAdapter: LegoAdapter
    private var smBaseActivity: SMBaseActivity? = null
    /**
     * Set only in onCreate from the tab argument. It selects which PlayMode list loadData reads,
     * the page name used for logging, the link the empty-state button opens, and the list type set
     * when clearing.
     */
    private var isRegularPlayListData: Boolean = false

    /**
     * Cleared and rebuilt on every loadData; handleItemDeleteClick also removes entries in place
     * before showPlayList commits it again.
     */
    private val playDataList = ArrayList<Any>()
    /**
     * Holds the delayed scroll posted by autoScrollToPlayingItem; onPause clears all of its
     * callbacks so no scroll runs while the fragment is paused.
     */
    private val mHandler: Handler = Handler()

    private fun autoScrollToPlayingItem() {
        if (PlayerListHelper.isPlaylistSource()) {
            // The current index is checked against the local playDataList, so an empty or shorter
            // local list skips the scroll entirely.
            if (!PlayMode.currentIndex().let { it > -1 && it < playDataList.size }) return
            (rvList.layoutManager as LinearLayoutManager?)?.scrollToPositionWithOffset(0, 0)
            // Scroll so that the playing item ends up around the middle of the list
            mHandler.postDelayed(object : Runnable {
                override fun run() {
                    // Puts the playing row's top near mid-list: with index 10, itemHeight 228 px
                    // and centerYOffset 798, it scrolls by 10*228-798 = 1482 px, leaving the row's
                    // top 2280-1482 = 798 px below the list top.
                    val top = PlayMode.currentIndex() * itemHeight - centerYOffset
                    rvList.scrollBy(0, top)
                }
            }, 12)
        }
    }

    /**
     * Both values are computed in initAdapter and stay 0 until then, in which case the delayed
     * scroll would not move the list.
     */
    private var centerYOffset = 0
    private var itemHeight = 0

    private fun handleClearList() {
        PlayMode.apply {
            setRepeatMode(PlayMode.RepeatMode.SEQUENCE)
            PlayerController.get().stopPlayback()
            setPlayListType(if (isRegularPlayListData) PlayExtras.PlayListType.PLAYLIST_REGULAR_COLLECTIONS else PlayExtras.PlayListType.PLAYLIST_CUSTOM_COLLECTIONS)
        }
        container.showWarningState()
    }

    /**
     * 列表单条录音点击
     */
    private fun handleItemClick(item: PlayListItemViewModel, position: Int) {

        // The existing queue is reused only when the tapped row's listType matches the current
        // item's; for any other type, or with nothing current, a new queue is built below.
        val currentItem = PlayMode.currentItem()
        if (currentItem != null && currentItem.listType == item.mediaSrcEntity.listType) {
            if (item.mediaSrcEntity.isSameId(PlayMode.currentItem()?.id.orEmpty())) {
                // Tapping the item that is already playing opens the online player screen rather
                // than pausing; on API 19 the host activity is finished as well. If it is not
                // playing, playback resumes instead.
                if (PlayerController.get().isPlaying()) {
                    PlayerFacade.resumeOnline(context, "player_list")
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) activity?.finish()
                } else {
                    PlayerController.get().resume()
                }
                logItemClick(item)
                return
            } else {
                // Passes the adapter position straight to playAt, so row order and queue order are
                // taken to match.
                PlayerController.get().playAt(position)
                logItemClick(item)
                return
            }
        }

        //播放新列表
        val extras = PlayExtras.create(LogRecordBean(getSubPageName(), "", position))
        extras.playListType = item.mediaSrcEntity.listType
        extras.sourceId = item.mediaSrcEntity.sourceId
        PlayMode.currentTrendLog()?.let { extras.setTrendLog(it) }

        // Rows whose entity has no recordings are dropped from the new queue. startIndex counts
        // only the kept rows before the tapped one: for rows [A(rec), B(null), C(rec)], tapping C
        // at position 2 gives dataList [A, C] and startIndex 1.
        val dataList =
            playDataList.mapNotNull { it as? PlayListItemViewModel }.mapNotNull { it.mediaSrcEntity.recordings }
        val startIndex = playDataList.take(position)
            .count { (it as? PlayListItemViewModel)?.mediaSrcEntity?.recordings != null }

        PlayerFacade.playRecordingsList(
            dataList,
            startIndex,
            extras,
            "source_playlist_detail"
        )

        // After PlayerFacade starts the list, the same list and start index are also handed to
        // PlayMode through a StreamRequest.
        val request = StreamRequest("playlist_manager", startIndex, enabled = true)
        PlayMode.playWithRequest(request, null, "playlist_manager", dataList)
        logItemClick(item)
    }

    /**
     * Nothing is removed for a null row or null entity, but showPlayList still runs. Playback
     * changes only when the removed item is current and in the same list type, where the track is
     * switched, or when PlayMode holds one item, where playback stops.
     */
    private fun handleItemDeleteClick(playListItem: PlayListItemViewModel?) {
        playListItem?.mediaSrcEntity?.let { listItem ->
            val currentId = PlayMode.currentItem()?.id.orEmpty()
            // Only resets repeat mode and stops playback; the removal itself happens after the
            // branches, for every case.
            fun stopAndRemoveByEntity() {
                PlayMode.setRepeatMode(PlayMode.RepeatMode.SEQUENCE)
                PlayerController.get().stopPlayback()
            }

            if (listItem.isSameId(currentId)) {
                if (listItem.listType == PlayMode.currentItem()?.listType) {
                    if (PlayMode.count == 1) {
                        stopAndRemoveByEntity()
                    } else {
                        PlayerController.get()
                            .changeTrack(PlayerController.ChangeReason.SWITCH)
                    }
                } else {
                    if (PlayMode.count == 1) {
                        stopAndRemoveByEntity()
                    }
                }
            } else {
                if (PlayMode.count == 1) {
                    stopAndRemoveByEntity()
                }
            }
            // The item is removed from PlayMode first and then from the local rows, so the
            // following showPlayList shows the warning state once the last row is gone.
            PlayMode.removeItem(listItem)
            playDataList.removeIfKt { listItem == (it as PlayListItemViewModel).mediaSrcEntity }
        }
        showPlayList()
    }

    /**
     * Does nothing when the row has no recordings. Otherwise it either reopens the player or
     * queues PlayMode.currentPlayList() from the row position with autoplay on and single loop
     * off.
     */
    private fun handleItemDetailClick(playListItem: PlayListItemViewModel?, position: Int) {
        playListItem?.mediaSrcEntity?.recordings?.let {
            // Uses identity (===), so the shortcut to the player screen applies only when the row
            // holds the very object PlayMode reports as current and the player is prepared.
            if (playListItem.mediaSrcEntity === PlayMode.currentItem()) {
                if (PlayerController.get().isPrepared()) {
                    PlayerFacade.resumeOnline(context, "player_list")
                    return
                }
            }

            val extras = PlayExtras.create(LogRecordBean(getSubPageName(), "player_list", position))
            extras.isAutoPlay = true
            extras.isSingleLoop = false
            extras.playListType = playListItem.mediaSrcEntity.listType
            extras.sourceId = playListItem.mediaSrcEntity.sourceId.orEmpty()
            PlayMode.currentTrendLog()?.let { trendLog -> extras.setTrendLog(trendLog) }
            PlayerFacade.queuePlayers(
                PlayMode.currentPlayList(),
                position,
                extras,
                "player_list"
            )

        }
    }


    /**
     * Builds the menu labels. Add-to-playlist appears only for recordings that support it, and the
     * other four options always appear. The choice is dispatched by comparing label strings, so
     * the five string resources must stay distinct or a tap would fall into the first matching
     * branch.
     */
    private fun handleItemMoreClick(item: PlayListItemViewModel, position: Int) {
        activity?.also { context ->
            val textItems = mutableListOf<String>()

            item.mediaSrcEntity.let {
                it.recordings?.recording?.let {
                    if (it.isSupportAddPlayList) {
                        textItems.add(ResourceUtils.getString(R.string.c1o))
                    }
                }
            }

            textItems.add(ResourceUtils.getString(R.string.c1h))
            textItems.add(ResourceUtils.getString(R.string.c1f))
            textItems.add(ResourceUtils.getString(R.string.c1g))
            textItems.add(ResourceUtils.getString(R.string.c1e))
            val builder = SMAlertDialog.Builder(context)
            builder.setTitleText(item.mediaSrcEntity.title)
            builder.setItems(textItems.toTypedArray(),
                DialogInterface.OnClickListener { dialog, which ->
                    when (textItems[which]) {
                        ResourceUtils.getString(R.string.c1o) -> {
                            // Adding to a playlist requires a login result of true; only then is
                            // the click logged and the dialog shown in the child fragment manager.
                            // The subscription goes to addDispose.
                            RxTempUserHelper(requireContext()).requestLoginStatus(false)
                                .observeOn(AndroidSchedulers.mainThread()).subscribe {
                                    if (it) {
                                        val fm = childFragmentManager
                                        AppEventLogger.getInstance().trackClick(
                                            getSubPageName(),
                                            "favorite_to_playlist",
                                            source,
                                            mutableMapOf<String, Any>(
                                                "sm_id" to (item.mediaSrcEntity.recordings?.recording?.smId.orEmpty()),
                                                "recording_id" to (item.mediaSrcEntity.recordings?.recording?.id.orEmpty())
                                            )
                                        )
                                        PlayListsAddRecordingDialogFragment
                                            .newInstance(
                                                item.mediaSrcEntity.recordings?.recording?.smId.orEmpty(),
                                                getSubPageName(),
                                                source,
                                                item.mediaSrcEntity.recordings?.recording?.id.orEmpty()
                                            )
                                            .show(
                                                fm,
                                                "add_playlist"
                                            )
                                    }
                                }.let { addDispose(it) }

                        }
                        ResourceUtils.getString(R.string.c1h) -> {
                            handleItemSingClick(item)
                        }
                        ResourceUtils.getString(R.string.c1f) -> {
                            handleItemDetailClick(item, position)
                        }
                        ResourceUtils.getString(R.string.c1g) -> {
                            // Sharing also waits for a true login result; the share log below is
                            // written as soon as the option is tapped, before that result arrives.
                            RxTempUserHelper(requireActivity()).requestLoginStatus(
                                false,
                                LoginConfig.googleLoginText
                            ).subscribe {
                                if (it) {
                                    handleItemShareClick(item)
                                }
                            }
                            logItemMoreClick(item, "share_button")
                        }
                        ResourceUtils.getString(R.string.c1e) -> {
                            // The row's index is logged after removal, so it still refers to the
                            // row's position as loaded.
                            handleItemDeleteClick(item)
                            logItemMoreClick(item, "remove")
                        }
                    }
                })
            // Tapping outside the dialog cancels it without choosing an option.
            builder.create().apply {
                setCanceledOnTouchOutside(true)
                show()
            }
        }
    }

    private fun handleItemShareClick(playListItem: PlayListItemViewModel?) {
        // Without a network connection only a toast is shown and no share dialog opens.
        if (!NetworkUtils2.isNetworkConnected(context)) {
            CommonUtils.showToast(R.string.bg5)
            return
        }

        playListItem?.let {
            val mediaSrcEntity = playListItem.mediaSrcEntity
            val shareParamsBuilder =
                ShareParamsBuilder.buildRecordingEntityShareParams(mediaSrcEntity)
            // Passes whether the row's userId equals the current user's id, plus the private flag,
            // so the share dialog can tell own and private recordings apart.
            ShareLauncher.showRecordingShareDialog(
                childFragmentManager,
                mediaSrcEntity.recordings?.user,
                mediaSrcEntity.userId == UserManager2.getCurrentUserId(),
                mediaSrcEntity.isPrivate,
                getSubPageName(),
                true,
                0,
                shareParamsBuilder,
                mediaSrcEntity.recordings?.recording,
                PlayMode.currentTrendLog()
            )
        }
    }

    private fun handleItemSingClick(playListItem: PlayListItemViewModel?) {
        // Only rows with recordings start a recording; the host is passed as smBaseActivity, which
        // is null when it is not an SMBaseActivity.
        playListItem?.mediaSrcEntity?.recordings?.let {
            RecordingDispatcher.startRecording(
                activity,
                playListItem.mediaSrcEntity.recordings,
                -1,
                smBaseActivity
            )
        }
    }

    /**
     * Uses diffing without move detection. It also computes the scroll metrics: listHeight is the
     * screen height minus a 220 dp header and the navigation-bar inset, and every row is taken to
     * be 76 dp tall.
     */
    private fun initAdapter() {
        rvAdapter = LegoAdapter().apply {
            setDiffUtilEnabled(true)
            setDiffModelChanged(true)
            setDiffUtilDetectMoves(false)
        }
        rvAdapter.register(
            PlayListAdapter(object : PlayListAdapter.ItemActionListener {
                override fun onItemClick(model: PlayListItemViewModel, position: Int) {
                    handleItemClick(model, position)
                }

                override fun onMoreClick(model: PlayListItemViewModel, position: Int) {
                    handleItemMoreClick(model, position)
                }
            })
        )

        val screenHeight = DisplayUtils.getScreenHeight()
        val headerHeight = ResourceUtils.dpToPx(220)
        val bottomGap = DisplayUtils.getNavigationBarInset()
        val listHeight = screenHeight - headerHeight - bottomGap
        itemHeight = ResourceUtils.dpToPx(76)
        // Half of the visible list height, used to centre the playing item
        centerYOffset = listHeight / 2

    }

    /**
     * The first four events only redraw the existing rows through notifyDataSetChanged without
     * rereading PlayMode. A PlayerFlagEvent with isFlag true rebuilds the rows from PlayMode.
     * Every subscription is tied to addDispose.
     */
    private fun initEvent() {
        RxEventBus.getInstance()
            .observe(PlaylistChangeEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                updatePlayList()
            }.let {
                addDispose(it)
            }

        RxEventBus.getInstance()
            .observe(RecordingEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                updatePlayList()
            }.let {
                addDispose(it)
            }

        RxEventBus.getInstance()
            .observe(PlayerEffectEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                updatePlayList()
            }.let {
                addDispose(it)
            }

        RxEventBus.getInstance()
            .observe(PlayEndEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                updatePlayList()
            }.let {
                addDispose(it)
            }

        RxEventBus.getInstance()
            .observe(PlayerFlagEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (it.isFlag) {
                    loadData()
                }
            }.let {
                addDispose(it)
            }
    }

    /**
     * Rebuilds rows from the chosen PlayMode list, using an empty id when one is null. Each row
     * keeps its source index i, which the click logs report.
     */
    private fun loadData() {
        playDataList.clear()

        val dataList: List<MediaItem> =
            if (isRegularPlayListData) PlayMode.regularPlayList() else PlayMode.customPlayList()
        for ((i, t) in dataList.withIndex()) {
            val item = PlayListItemViewModel(t.id.orEmpty(), t, i)
            playDataList.add(item)
        }
        showPlayList()
    }

    /**
     * 列表单条录音item点击埋点
     */
    private fun logItemClick(model: PlayListItemViewModel) {
        // Logs a row tap with its owner, sm id, media type and list index; no source is passed.
        val dataMap: MutableMap<String, Any?> = ArrayMap()
        dataMap["user_id"] = model.mediaSrcEntity.userId
        dataMap["sm_id"] = model.mediaSrcEntity.recordings?.recording?.smId
        dataMap["media_type"] = model.mediaSrcEntity.mediaType
        dataMap["index"] = model.index

        AppEventLogger.getInstance()
            .trackClick(
                getSubPageName(), "recording", null,
                dataMap
            )

    }

    private fun logItemMoreClick(model: PlayListItemViewModel?, action: String) {
        // A null model logs nothing.
        model ?: return
        val dataMap = ArrayMap<String, Any?>()
        dataMap["user_id"] = model.mediaSrcEntity.userId
        dataMap["sm_id"] = model.mediaSrcEntity.recordings?.recording?.smId
        dataMap["media_type"] = model.mediaSrcEntity.mediaType
        dataMap["index"] = model.index
        AppEventLogger.getInstance().trackClick(getSubPageName(), action, null, dataMap)
    }

    private fun setUpView() {
        rvList.layoutManager = LinearLayoutManager(context)
        rvList.adapter = rvAdapter

        // The empty-state button opens the playlist home link for the regular tab and the playlist
        // link otherwise, and it always logs a default_explore click.
        container.setWarningClickListener(View.OnClickListener {
            activity?.run {
                if (isRegularPlayListData) LinkRouter.openUrl(this, DeepLinkUtils.getPlayListHomeUrl()) else LinkRouter.openUrl(this, DeepLinkUtils.getPlayListUrl())
                AppEventLogger.getInstance()
                    .trackClick("player_list", "default_explore", null, null)
            }
        })

        container.setWarningMessage(ResourceUtils.getString(R.string.c1d))
        container.setWarningButtonText(ResourceUtils.getString(R.string.c1c))
    }

    private fun showPlayList() {
        // An empty list shows the warning state and logs its display each time; otherwise the
        // whole list is committed and diffed by the adapter.
        if (playDataList.isNullOrEmpty()) {
            container.showWarningState()
            AppEventLogger.getInstance().trackShow(getSubPageName(), "default", null, null)
        } else {
            container.showContent()
            rvAdapter.commitData(playDataList)
        }
    }

    private fun updatePlayList() {
        // Only redraws the current rows; the rows are not rebuilt from PlayMode.
        rvAdapter.notifyDataSetChanged()
    }

    override fun getSubPageName(): String {
        // Each of the two tabs logs under its own page name.
        return if (isRegularPlayListData)
            "player_list:playlist"
        else
            "player_list:recording"
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Kept only when the host is an SMBaseActivity, and cleared in onDetach;
        // handleItemSingClick passes it on.
        if (context is SMBaseActivity) smBaseActivity = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.also {
            // Only the key "playlist_list" selects the regular list; missing arguments or any
            // other key leave the custom list.
            val tabModel: PlayListManagerTabModel? = it.getParcelable(KEY_PLAYLIST_TAB)
            if (tabModel?.key == "playlist_list") {
                isRegularPlayListData = true
            }
        }
        initAdapter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.wf, container, false)
    }

    override fun onDetach() {
        super.onDetach()
        smBaseActivity = null
    }

    override fun onPause() {
        super.onPause()
        // Passing null removes every pending callback and message, including the delayed scroll.
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        // Runs after onStart's loadData, so the index check in the scroll sees freshly loaded
        // rows.
        autoScrollToPlayingItem()
    }

    override fun onStart() {
        super.onStart()
        // Reloads on every start, so returning to the screen reflects changes made to PlayMode
        // elsewhere.
        loadData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpView()
        // Subscriptions are made again each time the view is created.
        initEvent()
    }

    companion object {
        const val KEY_PLAYLIST_TAB = "playlist_tab"
        /**
         * A null tabModel is accepted and yields the custom-list tab.
         */
        fun newInstance(tabModel: PlayListManagerTabModel?): PlayManagerListFragment {
            val fragment = PlayManagerListFragment()
            val argument = Bundle()
            argument.putParcelable(KEY_PLAYLIST_TAB, tabModel)
            fragment.arguments = argument
            return fragment
        }
    }
}
