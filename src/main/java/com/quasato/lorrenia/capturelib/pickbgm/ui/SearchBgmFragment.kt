/*
 * A search screen for picking background music. Typing is debounced, stores the keyword and
 * switches the action button between search and cancel. An explicit search, from the button or the
 * keyboard's search action, resets the presenter and runs a keyword query. Results render through
 * a LegoAdapter holding one BgmComponent, and choosing a track hands it back to the hosting
 * activity. The keyword and search start time are companion-object statics shared by every
 * instance, and they feed the parameter map used by the result-list analytics.
 */
package com.quasato.lorrenia.capturelib.pickbgm.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.quavarex.lego.LegoAdapter
import com.quasato.lorrenia.capturefacade.bean.CaptureAudioModel
import com.quasato.lorrenia.capturelib.R
import com.quasato.lorrenia.capturelib.pickbgm.component.BgmComponent
import com.quasato.lorrenia.capturelib.pickbgm.presenter.KeywordSearchPresenter
import com.quasato.lorrenia.capturelib.pickbgm.source.BgmSearchSource
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.MapUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.keyboard.KeyboardUtils
import com.lorrenia.framework.utils.view.ViewFinder
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import java.util.concurrent.TimeUnit

/**
 * Search variant of the recording BGM fragment; it adds a search bar and no pull-to-refresh.
 */
class SearchBgmFragment : BaseBgmRecordingFragment() {

    private val etSearchView: EditText by ViewFinder.bindView(this, R.id.et_search)
    private val tvSearchAndCancel: TextView by ViewFinder.bindView(this, R.id.tv_search_and_cancel)
    private val ivDelete: ImageView by ViewFinder.bindView(this, R.id.iv_delete)
    override fun setLayoutResId(): Int = R.layout.fragment_search_bgm

    override fun needLoadOnPrimary(): Boolean {
        return false
    }

    /**
     * Kept so onDestroyView can unregister it; the null check in initView stops a second
     * registration when the view is recreated.
     */
    private var mKeyboardListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private val searchText: String by lazy { ResourceUtils.getString(R.string.search) }
    private val cancelText: String by lazy { ResourceUtils.getString(R.string.cancel) }

    /**
     * Diffing is enabled on the adapter, and the single component is registered under the
     * "bgm_search" tag.
     */
    override fun createAdapter(): LegoAdapter {
        val adapter = LegoAdapter()
        adapter.setDiffUtilEnabled(true)
        adapter.setDiffModelChanged(true)
        adapter.register(BgmComponent(this, "bgm_search"))
        return adapter
    }

    override fun needRefresh(): Boolean {
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The empty and warming states both use the search background colour, so switching between
        // them does not change the backdrop.
        mContentContainer.setEmptyBackground(ResourceUtils.getColor(R.color.search_background))
        mContentContainer.setWarmingBackground(ResourceUtils.getColor(R.color.search_background))
        initView()
        // Focuses the field and opens the keyboard as soon as the view exists.
        showInput()
    }

    private fun initView() {
        // When the keyboard hides, the cursor is hidden too; tapping the field brings it back.
        if (activity != null && mKeyboardListener == null) {
            mKeyboardListener = KeyboardUtils.addWindowListener(activity!!, object : KeyboardUtils.KeyboardListener {
                override fun onKeyboardHidden(height: Int) {
                    etSearchView.isCursorVisible = false
                }

                override fun onKeyboardShown(height: Int) {
                }

            })

        }
        // The 200 ms debounce means that typing "jazz" quickly yields one event with "jazz" rather
        // than four. Text that is blank after replaceBlank, such as "  ", switches the button to
        // cancel and hides the delete icon. Other text stores the keyword and logs it but does not
        // search; only the button or the IME action starts a query.
        addDispose(RxTextView.afterTextChangeEvents(etSearchView).debounce(200L, TimeUnit.MILLISECONDS).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe { event ->
            val textEdit = event.editable().toString()
            if (StringUtils.replaceBlank(textEdit).isEmpty()) {
                tvSearchAndCancel.text = cancelText
                ivDelete.visibility = View.GONE
            } else {
                tvSearchAndCancel.text = searchText
                setSearchWord(textEdit)
                ivDelete.visibility = View.VISIBLE
                AppEventLogger.getInstance().trackClick("search", "search_input", "choose_sounds", MapUtils.of("keyword", textEdit, "tab", "recording"))
            }
        })
        // The handler branches on the button's current label, which the text watcher keeps in sync
        // with the compared cached strings.
        addDispose(RxView.clicks(tvSearchAndCancel).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe {
            val text = tvSearchAndCancel.text
            if (text == searchText) {
                etSearchView.isCursorVisible = false
                KeyboardUtils.hideKeyboardFromActivity(activity)

                // Reads the live field text rather than the debounced stored keyword.
                val searchWord = etSearchView.text.toString()
                search(searchWord)
            } else if (text == cancelText) {
                KeyboardUtils.hideKeyboardFromActivity(activity)
                activity?.finish()
            }
        })

        // Only IME_ACTION_SEARCH is acted on; a blank query shows a toast instead of searching.
        addDispose(RxTextView.editorActionEvents(etSearchView).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe { event ->
            val searchWord: String = event.view().text.toString()
            if (event.actionId() == EditorInfo.IME_ACTION_SEARCH) {
                if (TextUtils.isEmpty(StringUtils.replaceBlank(searchWord))) {
                    ToastUtils.showShort(ResourceUtils.getString(R.string.search_keyword_empty))
                } else {
                    etSearchView.isCursorVisible = false
                    KeyboardUtils.hideKeyboardFromActivity(activity)
                    search(searchWord)
                }
            }
        })
        addDispose(RxView.clicks(etSearchView).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe {
            etSearchView.isCursorVisible = true
            KeyboardUtils.showKeyboard(etSearchView)
        })
        // Clearing the text also makes the text watcher, after its debounce, switch the button
        // back to cancel and hide this icon.
        addDispose(RxView.clicks(ivDelete).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe {
            etSearchView.setText("")
            showInput()
        })
    }

    /**
     * Clears the list to the empty state and calls reset2 only when the presenter is a
     * KeywordSearchPresenter.
     */
    private fun rvAndErrorEmpty() {
        showEmpty()
        (presenter() as? KeywordSearchPresenter)?.reset2()
    }

    /**
     * An empty word skips the reset and the query, but the empty-items check below still runs.
     */
    private fun search(searchWord: String) {
        if (searchWord.isNotEmpty()) {
            presenter().reset()
            (presenter() as? KeywordSearchPresenter)?.search(searchWord)
        }
        // The time is stamped and the spinner shown only when the presenter reports no items at
        // this point; that stamp becomes part of the search_key.
        if (presenter().isItemsEmpty) {
            searchTime = System.currentTimeMillis()
            showLoading()
        }
    }

    override fun createPresenter(): KeywordSearchPresenter {
        return KeywordSearchPresenter(BgmSearchSource())
    }

    /**
     * On hide, the shared keyword and time are wiped together with the text and the list, so the
     * next visit starts clean. On show, the keyboard reopens.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            etSearchView.isCursorVisible = false
            KeyboardUtils.hideKeyboardFromActivity(activity)
            etSearchView.setText("")
            search_word = null
            searchTime = 0L
            rvAndErrorEmpty()
        } else {
            showInput()
        }
    }

    /**
     * The first load is skipped because results come only from a search; later loads go to the
     * presenter with false.
     */
    override fun loadData(first: Boolean) {
        if (!first) {
            presenter().loadData(false)
        }
    }

    private fun showEmpty() {
        // Clears the adapter's data directly and notifies a full change, bypassing the diff.
        mAdapter.data.clear()
        mAdapter.notifyDataSetChanged()
        mContentContainer.showEmpty()
    }

    private fun showInput() {
        etSearchView.isCursorVisible = true
        KeyboardUtils.showKeyboard(etSearchView)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (mKeyboardListener != null && activity != null) {
            KeyboardUtils.removeWindowListener(activity!!, mKeyboardListener)
            mKeyboardListener = null
        }
    }

    /**
     * Reuses the activity's own intent when there is one, otherwise a new Intent. The chosen model
     * goes under "extra_bgm_result", and finishing delivers RESULT_OK to the caller.
     */
    override fun trimDownLoadBgm(captureAudioModel: CaptureAudioModel) {
        var intent = activity?.intent
        if (intent == null) {
            intent = Intent()
        }
        intent.putExtra("extra_bgm_result", captureAudioModel)
        activity?.setResult(Activity.RESULT_OK, intent)
        activity?.finish()
    }

    override fun logItemShow(bgmItem: BgmComponent.BgmItem?) {
        // Each item is logged as shown only once
        if (allShowItems.contains(bgmItem)) return
        AppEventLogger.getInstance().trackShow("search_result_video", "recording", "choose_sounds", paramsMap(bgmItem))
        super.logItemShow(bgmItem)
    }

    /**
     * The action is "play" only when playing is true; a null item or a false value gives "pause".
     */
    override fun logItemClick(bgmItem: BgmComponent.BgmItem?) {
        val params = paramsMap(bgmItem)
        params?.put("action", if (bgmItem?.playing == true) "play" else "pause")
        AppEventLogger.getInstance().trackClick("search_result_video", "recording", "choose_sounds", params)
    }

    override fun logClickUse(bgmItem: BgmComponent.BgmItem?) {
        AppEventLogger.getInstance().trackClick("search_result_video", "button", "choose_sounds", paramsMap(bgmItem))
    }

    /**
     * Adds the measured load time and the data source to the shared parameters.
     */
    override fun logBgmLoad(bgmItem: BgmComponent.BgmItem?, loadTime: Long) {
        val params = paramsMap(bgmItem)
        params?.put("loading_time", loadTime)
        params?.put("data_source", "choose_sounds")
        AppEventLogger.getInstance().trackClickAction("search_result_video", "switch/start", "choose_sounds", params)
    }

    /**
     * search_key joins the keyword and the time; keyword "jazz" at time 1700000000000 gives
     * "jazz_1700000000000", and with nothing set it reads "null_0". Item fields missing from a
     * null item stay as null values, and the map itself is nullable, so callers use safe calls.
     */
    private fun paramsMap(bgmItem: BgmComponent.BgmItem?): MutableMap<String, Any?>? {
        val map: MutableMap<String, Any?>? = MapUtils.of(
                "keyword", search_word,
                "search_key", "${search_word}_$searchTime",
                "tab", "recording",
                "recording_id", bgmItem?.itemKey,
                "song_id", bgmItem?.song?.id,
                "user_id", bgmItem?.userId,
                "index", bgmItem?.adapterPosition
        )
        return map
    }

    /**
     * Static state shared by every instance, so a keyword set by one fragment is seen by all of
     * them until a hide resets it.
     */
    companion object {
        private var search_word: String? = null
        private var searchTime = 0L
        fun setSearchWord(searchword: String?) {
            search_word = searchword
        }
    }

}
