/*
 * Hosts an in-app screen that takes a typed query, hands it to the presenter through
 * removeRecording, and shows the presenter's results through the RecordingListView callbacks in a
 * LegoAdapter list inside a ContentContainer. Each row is drawn by PlayListSearchSMComponent: its
 * add taps go to the presenter's addRecording, and its cover taps pause, resume or start playback.
 * One button switches between a search label and a cancel label as the input changes. RxEventBus
 * events keep the rows in sync. Every Rx subscription is registered through addDispose.
 */
package com.lorrenia.quasato.playlist

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.horadrim.android.sargam.R
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.quavarex.lego.LegoAdapter
import com.lorrenia.common.view.ContentContainer
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.framework.utils.keyboard.KeyboardUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.general.action.RatingUtils
import com.lorrenia.quasato.general.bean.Recordings
import com.lorrenia.quasato.player.PlayExtras
import com.lorrenia.quasato.player.PlayerController
import com.lorrenia.quasato.player.PlayerFacade
import com.lorrenia.quasato.player.event.PlayEndEvent
import com.lorrenia.quasato.player.event.PlayerEffectEvent
import com.lorrenia.quasato.player.event.PlayerFlagEvent
import com.lorrenia.quasato.player.event.PlaylistChangeEvent
import com.lorrenia.quasato.player.event.RecordingEvent
import com.lorrenia.quasato.player.playlist.PlayMode
import com.lorrenia.quasato.playlist.model.PlayListTokenHolder
import com.lorrenia.quasato.playlist.component.PlayListSearchSMComponent
import com.lorrenia.quasato.playlist.contract.RecordingListView
import com.lorrenia.quasato.playlist.contract.RecordingSearchPresenter
import com.lorrenia.quasato.playlist.presenter.PlayListAddRecordingPresenter
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/**
 * 用于应用内搜索歌曲
 *
 * @see PlayListSearchSMComponent
 */
class PlayListSearchActivity() : MVPActivity<RecordingSearchPresenter, RecordingListView>(), RecordingListView {

    /**
     * Intent extra keys shared by start and the activity: the play list id is read back for click
     * logging, and the sub page name becomes the presenter's sortKey.
     */
    companion object {
        const val EXTRA_PLAY_LIST_ID = "play_list_id"
        const val SUB_PAGE_NAME = "subPageName"
        /**
         * 启动一个 App 内播放列表搜索的 Activity
         *
         * @param context Context
         * @param playList_id 播放列表 ID
         */
        fun start(context: Context?, playList_id: Long, subPageName: String) {
            // A null context makes start do nothing, so no activity is launched.
            if (context != null) {
                val intent = Intent(context, PlayListSearchActivity::class.java)
                intent.putExtra(EXTRA_PLAY_LIST_ID, playList_id)
                intent.putExtra(SUB_PAGE_NAME, subPageName)
                context.startActivity(intent)
            }
        }
    }

    /**
     * Kept so that initView registers the keyboard window listener only once.
     */
    private var mKeyboardListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    fun notifyModelChanged() {
    }

    /**
     * Views are bound lazily by id, so they are only reachable after setContentView in onCreate.
     */
    private val container: ContentContainer by bindView(R.id.s6)
    private val ssr: SwipeRefreshLayout by bindView(R.id.y7)
    private val rccSearch: RecyclerView by bindView(R.id.cf4)

    private val adapter: LegoAdapter by lazy {
        LegoAdapter()
    }

    private val ivBack: ImageView by bindView(R.id.axe)

    private val etSearchView: EditText by bindView(R.id.cth)

    private val tvSearchAndCancel: TextView by bindView(R.id.db2)

    private val ivDelete: ImageView by bindView(R.id.a1n)

    /**
     * These two labels are the only values the action button's click handler checks; any other
     * text on the button makes a click do nothing.
     */
    private val searchText: String by lazy {
        ResourceUtils.getString(R.string.hh)
    }

    private val cancelText: String by lazy {
        ResourceUtils.getString(R.string.h8)
    }

    /**
     * The presenter receives the launching intent, so its extras are available to the presenter.
     */
    override fun createPresenter(): RecordingSearchPresenter {
        val presenter = PlayListAddRecordingPresenter()
        presenter.intent = intent
        return presenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run after super.onCreate, which makes presenter() available. sortKey comes from
        // getStringExtra and is null when the activity was started without SUB_PAGE_NAME.
        presenter().keyword = source
        //根据页面的不同location区分添加歌曲的入口
        presenter().sortKey = intent.getStringExtra(SUB_PAGE_NAME)
        setContentView(R.layout.a2)
        initView()
        initEvent()
    }

    private fun initEvent() {
        // The label and delete icon react only after 200 ms without typing. For example, typing
        // "a" leaves the cancel label in place for 200 ms, and then it switches to the search
        // label. replaceBlank makes whitespace-only input count as empty.
        addDispose(RxTextView.textChangeEvents(etSearchView).debounce(200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe {
            val inputText = StringUtils.replaceBlank(it.text().toString())
            if (inputText.isEmpty()) {
                tvSearchAndCancel.text = cancelText
                ivDelete.visibility = View.GONE
            } else {
                tvSearchAndCancel.text = searchText
                ivDelete.visibility = View.VISIBLE
            }
        })
        // The click is routed by the current label. The search label hides the cursor and keyboard
        // and sends the raw, untrimmed text to the presenter. The cancel label hides the keyboard
        // and closes the screen.
        addDispose(RxView.clicks(tvSearchAndCancel).observeOn(AndroidSchedulers.mainThread()).subscribe {
            val text = tvSearchAndCancel.text
            when (text) {
                searchText -> {
                    etSearchView.isCursorVisible = false
                    KeyboardUtils.hideKeyboardFromActivity(this)
                    val currentText = etSearchView.text.toString()
                    presenter().removeRecording(currentText)
                }
                cancelText -> {
                    KeyboardUtils.hideKeyboardFromActivity(this)
                    finish()
                }
            }

        })


        // Only the keyboard's search action is handled. A blank query, after replaceBlank, shows a
        // toast instead of reaching the presenter.
        addDispose(RxTextView.editorActionEvents(etSearchView).observeOn(AndroidSchedulers.mainThread()).subscribe {
            val query = it.view().text.toString()
            if (it.actionId() == EditorInfo.IME_ACTION_SEARCH) {
                if (TextUtils.isEmpty(StringUtils.replaceBlank(query))) {
                    ToastUtils.showShort(ResourceUtils.getString(R.string.he))
                } else {
                    etSearchView.isCursorVisible = false
                    KeyboardUtils.hideKeyboardFromActivity(this)
                    presenter().removeRecording(query)
                }
            }
        })

        // Tapping the field brings back the cursor that the search paths and the keyboard-hidden
        // callback turn off.
        addDispose(RxView.clicks(etSearchView).observeOn(AndroidSchedulers.mainThread()).subscribe {
            etSearchView.isCursorVisible = true
            KeyboardUtils.showKeyboard(etSearchView)
        })
        // Clearing the text also fires the debounced text watcher, which switches the button back
        // to the cancel label and hides this icon.
        addDispose(RxView.clicks(ivDelete).observeOn(AndroidSchedulers.mainThread()).subscribe {
            etSearchView.setText("")
            showInput()
        })

        // Marks the row whose smId equals the posted token as in the play list and refreshes only
        // that row. A null adapter list or an unmatched token changes nothing.
        addDispose(RxEventBus.getInstance().observe(PlayListTokenHolder::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe { tokenHolder ->
            val list = adapter.getData()
            if (list != null) {
                for (model in list) {
                    if (model is PlayListSearchSMComponent.SearchItemModel && model.smId == tokenHolder.token) {
                        model.inPlaylist = true
                        adapter.notifyModelChanged(model)
                    }
                }
            }
        })

        // These five player and playlist events all rebind the whole list through updatePlayList.
        addDispose(RxEventBus.getInstance().observe(PlaylistChangeEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe {
            updatePlayList()
        })

        addDispose(RxEventBus.getInstance().observe(RecordingEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe {
            updatePlayList()
        })

        addDispose(RxEventBus.getInstance().observe(PlayerEffectEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe {
            updatePlayList()
        })

        addDispose(RxEventBus.getInstance().observe(PlayEndEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe {
            updatePlayList()
        })

        addDispose(RxEventBus.getInstance().observe(PlayerFlagEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe {
            updatePlayList()
        })
    }

    private fun initView() {
        // When the keyboard closes the cursor is hidden; showing the keyboard needs no action.
        if (mKeyboardListener == null) {
            mKeyboardListener = KeyboardUtils.addWindowListener(this, object : KeyboardUtils.KeyboardListener {
                override fun onKeyboardShown(height: Int) {
                }

                override fun onKeyboardHidden(height: Int) {
                    etSearchView.isCursorVisible = false
                }
            })
        }
        ivBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })

        // The retry button that appears on the warning view runs the search again. Unlike the
        // keyboard path, it checks the raw text, so whitespace-only text still reaches the
        // presenter.
        container.setWarningClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (etSearchView.text.toString().isEmpty()) {
                    ToastUtils.showShort(ResourceUtils.getString(R.string.he))
                } else {
                    presenter().removeRecording(etSearchView.text.toString())
                }
            }
        })

        adapter.register(PlayListSearchSMComponent(object : PlayListSearchSMComponent.RecordingActionListener {
            override fun onAddClick(recording: Recordings?) {
                presenter().addRecording(recording)
            }

            override fun onCoverClick(recording: Recordings) {
                val mediaItem = PlayMode.currentItem()
                // A recording without an id is compared as "". If the current item matches, the
                // tap toggles between pause and resume; otherwise the recording starts at once.
                val isCurrent = mediaItem?.isSame(recording.recording?.id ?: "") ?: false
                if (isCurrent) {
                    if (PlayerController.get().isPlaying()) {
                        PlayerController.get().pause()
                    } else {
                        PlayerController.get().resume()
                    }
                } else {
                    // The play extras carry the top page name and the current source name for
                    // logging, plus a trend log built from the recording's grade and rInfo.
                    val extra = PlayExtras.of(
                            //提供当前页面名称和进入当前页面的入口
                            LogRecordBean(
                                    StateManager.getInstance().getTopPageName(),
                                    StateManager.getInstance().getCurrentSourceName(), 0))
                    extra.setTrendLog(TweetTrendLogBean("source_playlist_add_song_search",
                            "-1",
                            RatingUtils.parseGrade(recording.recording?.grade),
                            recording.rInfo, ""));
                    PlayerFacade.playSingleNow(recording, extra, "source_playlist_add_song_search")
                }

                // This click is logged for both the toggle and the new-play paths. The play list
                // id falls back to 0 when the extra is missing.
                AppEventLogger.getInstance()
                        .trackClick(
                                "playlist_add_song",
                                "play_btn",
                                sourceName,
                                mapOf("playlist_id" to intent.getLongExtra(EXTRA_PLAY_LIST_ID, 0), "sm_id" to (recording.recording?.smId as Any), "search_area" to "mine"))
            }
        }))

        // Pull-to-refresh is turned off. The refresh layout only wraps the list.
        ssr.isEnabled = false
        rccSearch.layoutManager = LinearLayoutManager(this)
        rccSearch.adapter = adapter
    }

    private fun showInput() {
        etSearchView.isCursorVisible = true
        KeyboardUtils.showKeyboard(etSearchView)
    }

    /**
     * Replaces the list contents with the presenter's data and switches the container from any
     * loading, empty or warning state to the content view.
     */
    override fun setData(data: List<Any>) {
        adapter.commitData(data)
        container.showContent()
    }

    /**
     * Rebinds every row without changing the data.
     */
    private fun updatePlayList() {
        adapter.notifyDataSetChanged()
    }

    /**
     * Shows the error text in the warning view, whose button is wired in initView to repeat the
     * search.
     */
    override fun showApiError(error: String) {
        container.showWarning(error)
    }

    override fun showEmpty() {
        container.setEmptyViewMsg(ResourceUtils.getString(R.string.c2b))
        container.showEmpty()
    }

    override fun showLoading(isShow: Boolean) {
        container.setLoadingVisible(isShow)
    }


    /**
     * The retry action on this warning runs the same container listener set in initView.
     */
    override fun showNetError() {
        container.showWarningWithRetry(ResourceUtils.getString(R.string.profile_bg4))
    }

    override fun onDestroy() {
        // Hides the keyboard before the activity is torn down.
        KeyboardUtils.hideKeyboardFromActivity(this)
        super.onDestroy()
    }
}
