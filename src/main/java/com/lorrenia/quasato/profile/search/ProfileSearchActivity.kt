/*
 * Profile-scoped search screen. It reads a user id from the intent and finishes at once if that id
 * is missing, then stacks history and suggestion fragments in one container and wires the search
 * box through Rx streams. Typed text reaches the presenter after a remotely configured quiet
 * period, while the keyboard search action or goSearch runs a full keyword search. The presenter
 * then calls back into the show/hide methods, which add, show, hide or remove fragments with
 * immediate commits. Those callbacks are gated by mAllowCommit, which onSaveInstanceState clears
 * and onResumeFragments sets, and by the destroyed check.
 */
package com.lorrenia.quasato.profile.search

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.collection.ArrayMap
import com.horadrim.android.sargam.R
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.prefs.RemoteConfigManager
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.counter.SequenceCounter
import com.lorrenia.framework.utils.keyboard.KeyboardUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.bean.local.SearchSuggestBean
import com.lorrenia.quasato.general.bean.SearchArtist
import com.lorrenia.quasato.general.bean.SearchSong
import com.lorrenia.quasato.general.bean.SearchTag
import com.lorrenia.quasato.general.bean.SearchUser
import com.lorrenia.quasato.search.SearchNavigator
import com.lorrenia.quasato.profile.edit.ProfileSearchBasePresenter
import com.lorrenia.quasato.profile.edit.ProfileSearchBaseView
import com.lorrenia.quasato.profile.presenter.ProfileSearchPresenter
import com.lorrenia.quasato.search.fragment.SearchSuggestFragment
import com.lorrenia.quasato.tracking.EventLogger
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.HashMap
import java.util.concurrent.TimeUnit

class ProfileSearchActivity : MVPActivity<ProfileSearchBasePresenter, ProfileSearchBaseView>(), ProfileSearchBaseView,
    SearchNavigator{

    /**
     * Set in onCreate and onResumeFragments and cleared after onSaveInstanceState; each presenter
     * callback returns early while it is false, so no fragment transaction is attempted once state
     * has been saved.
     */
    private var mAllowCommit: Boolean = false
    private var mSearchSourcePage: String? = null
    private var mPlayListDatasource: String? = null
    private var mUserId: String? = null
    private var mSearchSuggestFragment: SearchSuggestFragment? = null
    private var mSearchHistoryFragment: com.lorrenia.quasato.profile.search.ProfileSearchHistoryFragment? = null
    /**
     * Last key handed to the presenter, used to drop debounced text events that repeat it; reset
     * to null when the box is emptied.
     */
    private var mLastSearchKey: String? = null
    private var mKeyboardListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private val searchView: EditText by bindView(R.id.cth)
    private val deleteIv: ImageView by bindView(R.id.a1n)
    private val searchViewContainer: LinearLayout by bindView(R.id.cu2)
    /**
     * Raised by goSearch just before it writes the key into the box, so the debounced text
     * listener swallows the event from that write instead of treating it as typing.
     */
    private var mTextChangedBySearch = false
    private var mHasShowSearchResult = false
    private var mHasClickSearchResult = false

    /**
     * Hides the soft keyboard using the search box's window token, with no extra flags.
     */
    private fun hideIme() {
        val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(searchView.windowToken, 0);
    }

    /**
     * Reuses fragments the manager already holds, as after recreation, so restored instances are
     * not duplicated; new ones are made only when none exist. Each is added to the same container
     * only if not yet added, and the commit runs immediately so later show/hide calls find them
     * attached.
     */
    private fun initFragments() {
        mSearchSuggestFragment = supportFragmentManager.fragments.filterIsInstance<SearchSuggestFragment>().firstOrNull()
            ?: SearchSuggestFragment.newInstance(2)
        val fm = supportFragmentManager.beginTransaction()
        mSearchHistoryFragment = supportFragmentManager.fragments.filterIsInstance<ProfileSearchHistoryFragment>().firstOrNull()
            ?: ProfileSearchHistoryFragment()
        if (mSearchHistoryFragment != null && !mSearchHistoryFragment!!.isAdded) {
            fm.add(R.id.dc, mSearchHistoryFragment!!)
        }
        if (!mSearchSuggestFragment!!.isAdded) {
            fm.add(R.id.dc, mSearchSuggestFragment!!)
        }
        fm.commitNowAllowingStateLoss()
    }

    /**
     * 输入搜索文本后需要搜索
     */
    private fun initSearchView() {
        // Any editor action on non-empty text hides the cursor and keyboard, but only
        // IME_ACTION_SEARCH actually runs a search.
        addDispose(RxTextView.editorActionEvents(searchView).observeOn(AndroidSchedulers.mainThread()).subscribe { editorActionEvent ->
            val tv = editorActionEvent.view()
            val key = tv.text.toString()
            if (key.isNotEmpty()) {
                searchView.isCursorVisible = false
                KeyboardUtils.helper.hideKeyboardFromActivity(this@ProfileSearchActivity)
                when (editorActionEvent.actionId()) {
                    EditorInfo.IME_ACTION_SEARCH -> {
                        search(key)
                    }
                }
            }
        })
        // The quiet period in milliseconds comes from remote config. skip(1) drops the
        // current-value event RxBinding emits on subscribe, and throttleWithTimeout passes only
        // the last change after that period of silence, so typing a, ab, abc quickly yields one
        // event with abc.
        val delaySearch = RemoteConfigManager.getLong("search_instant_delay")
        addDispose(RxTextView.textChangeEvents(searchView).skip(1)
            .throttleWithTimeout(delaySearch, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
            .subscribe() {
                if (mTextChangedBySearch) {
                    mTextChangedBySearch = false

                } else {
                    val key = it.text().toString()
                    // Empty text resets the presenter and forgets the last key; a key equal to the
                    // last one sent is ignored, e.g. ab sent, then b deleted and retyped within
                    // the window.
                    if (key.isEmpty()) {
                        mLastSearchKey = null
                        presenter().resetSearchState()
                    } else if (mLastSearchKey == null || !TextUtils.equals(mLastSearchKey, key)) {
                        mLastSearchKey = key
                        presenter().onSearchTextChanged(key)
                    }
                }
            })

        // Unthrottled and without skip, so the delete icon matches the box from the first emission
        // and after every keystroke.
        addDispose(RxTextView.textChangeEvents(searchView).observeOn(AndroidSchedulers.mainThread()).subscribe {
            if (it.text().toString().isEmpty()) {
                // 搜索框中没有内容
                searchView.isCursorVisible = true
                deleteIv.visibility = View.GONE
            } else {
                // 搜索框中有内容
                searchView.isCursorVisible = true
                deleteIv.visibility = View.VISIBLE
            }
        })
        // Clearing the text here also hides the delete icon and, through the debounced stream,
        // resets the presenter state.
        addDispose(RxView.clicks(deleteIv).observeOn(AndroidSchedulers.mainThread()).subscribe {
            searchView.setText("")
            searchView.isCursorVisible = true
            KeyboardUtils.helper.showKeyboard(searchView)
        })
        addDispose(RxView.clicks(searchView).observeOn(AndroidSchedulers.mainThread()).subscribe {
            searchView.isCursorVisible = true
        })

        // The back arrow goes through onBackPressed, so it also clears text before closing.
        findViewById<ImageView>(R.id.axe)?.setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * A first back press with text in the box only clears it and reopens the keyboard; the
     * activity closes only once the box is empty.
     */
    override fun onBackPressed() {
        val key = searchView.text
        if (key.isNotEmpty()) {
            searchView.setText("")
            searchView.isCursorVisible = true
            KeyboardUtils.helper.showKeyboard(searchView)
        } else {
            KeyboardUtils.helper.hideKeyboardFromActivity(this)
            super.onBackPressed()
        }
    }

    /**
     * Logs the keyword with the source page, then searches with source 7 through goSearch, which
     * hides the keyboard again itself.
     */
    private fun search(key: String) {
        val properties = ArrayMap<String, Any>()
        properties["keyword"] = key
        AppEventLogger.getInstance().trackClick("search", "search_btn", mSearchSourcePage, properties)

        goSearch(key, 7)
        hideIme()

        EventLogger.getInstance(QuasaToApplication.getAppContext()).logScreen("search", "click_search_key")
    }

    override fun createPresenter(): ProfileSearchBasePresenter {
        return ProfileSearchPresenter()
    }

    /**
     * A missing or empty userId finishes before the layout is set, so nothing else initializes.
     * The layout must come before initFragments because the fragments go into its container. The
     * keyboard listener hides the cursor whenever the keyboard closes, and the presenter starts
     * from a reset state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mAllowCommit = true
        mSearchSourcePage = intent.getStringExtra("source")
        mPlayListDatasource = intent.getStringExtra("source_play_list")
        mUserId = intent.getStringExtra("userId")
        if (TextUtils.isEmpty(mUserId)) {
            finish()
            return
        }
        setContentView(R.layout.e9)
        initFragments()
        initSearchView()
        mKeyboardListener = KeyboardUtils.helper.addWindowListener(this,
            object : KeyboardUtils.KeyboardListener {
                override fun onKeyboardHidden(bottom: Int) {
                    searchView.isCursorVisible = false
                }

                override fun onKeyboardShown(bottom: Int) {
                }
            })
        presenter().resetSearchState()
    }

    override fun goSingerDetail(artist: SearchArtist) {
    }

    override fun goSongDetail(song: SearchSong) {
    }

    override fun goUserDetail(artist: SearchArtist) {
    }

    override fun goUserDetail(user: SearchUser) {
    }

    override fun goSing(song: SearchSong) {
    }

    /**
     * Saves a non-null key to history and stamps the sequence counter with the current time. It
     * then writes the key into the box with the cursor at its end (0 for null) and asks the
     * presenter to search, using an empty string when the key is null.
     */
    override fun goSearch(key: String?, source: Int) {
        if (key != null) mSearchHistoryFragment?.saveToHistory(key)
        SequenceCounter.sequenceNumber = System.currentTimeMillis()
        searchView.isCursorVisible = false
        val logMessage = "goSearch: $key source: $source"
        mTextChangedBySearch = true
        mLastSearchKey = key
        searchView.setText(key)
        searchView.setSelection(key?.length ?: 0)
        presenter().searchByKeyword(key ?: "", source)
        hideIme()
    }

    override fun goFeedBack() {
    }

    fun goTag(tag: SearchTag) {
    }

    fun goUpload() {
    }

    override fun onSearchResultPageSelected(key: String) {
    }

    override fun showHotWord(hotWord: String) {
    }

    /**
     * The suggest fragment is shown and committed immediately so it is attached before receiving
     * the list. An empty list is additionally reported as an error and as a click event carrying
     * the keyword.
     */
    override fun showSearchSuggest(suggestList: List<SearchSuggestBean>, key: String) {
        if (!mAllowCommit || isActivityDestroyed) return
        val fm = supportFragmentManager.beginTransaction()
        if (mSearchSuggestFragment != null) {
            fm.show(mSearchSuggestFragment!!)
            fm.commitNowAllowingStateLoss()
            mSearchSuggestFragment?.showSearchSuggest(suggestList, key)
        }
        EventLogger.getInstance(this).logScreen("search", "show_search_suggest")
        if (suggestList.isEmpty()) {
            EventLogger.getInstance(this).logError("search", "search_suggest_fail", key)
            val map = HashMap<String, Any?>()
            map["keyword"] = key
            AppEventLogger.getInstance().trackClick("search", "search_suggest_fail", null, map)
        }
    }

    override fun showSearchHistory() {
        if (mSearchHistoryFragment == null || !mAllowCommit || isActivityDestroyed)
            return
        val fragment = supportFragmentManager.beginTransaction()
        mSearchHistoryFragment?.let {
            fragment.show(it)
            fragment.commitNowAllowingStateLoss()
        }
    }

    /**
     * Records the key and builds a result fragment from key, userId and source, then adds it under
     * the tag SearchResultFragment, the same tag hideSearchResult looks up.
     */
    override fun showSearchResult(key: String, source: Int) {
        if (!mAllowCommit || isActivityDestroyed)
            return
        mLastSearchKey = key
        mHasShowSearchResult = true
        val fragment =
            com.lorrenia.quasato.profile.search.ProfileSearchResultFragment.newInstance(key, mUserId, source)
        val fm = supportFragmentManager.beginTransaction()
        if (!fragment.isAdded) {
            fm.add(R.id.dc, fragment, "SearchResultFragment")
            fm.commitNowAllowingStateLoss()
        }
    }

    /**
     * Removes rather than hides the result fragment, so the next showSearchResult starts from a
     * fresh one; both flags reset even when no fragment was found.
     */
    override fun hideSearchResult() {
        if (!mAllowCommit || isActivityDestroyed)
            return
        supportFragmentManager.findFragmentByTag("SearchResultFragment")?.let {
            if (it.isAdded) {
                val tran = supportFragmentManager.beginTransaction()
                tran.remove(it)
                tran.commitNowAllowingStateLoss()
            }
        }
        mHasShowSearchResult = false
        mHasClickSearchResult = false
    }

    /**
     * Hiding keeps the fragment attached so a later showSearchSuggest can reuse it.
     */
    override fun hideSearchSuggest() {
        if (!mAllowCommit || isActivityDestroyed)
            return
        val fragment = supportFragmentManager.beginTransaction()
        mSearchSuggestFragment?.let {
            fragment.hide(it)
            fragment.commitNowAllowingStateLoss()
        }
    }

    /**
     * Hides without removing, so a later showSearchHistory can show the same instance again.
     */
    override fun hideSearchHistory() {
        if (mSearchHistoryFragment == null || !mAllowCommit || isActivityDestroyed)
            return
        val fragment = supportFragmentManager.beginTransaction()
        mSearchHistoryFragment?.let {
            fragment.hide(it)
            fragment.commitNowAllowingStateLoss()
        }
    }

    /**
     * Unregisters the keyboard listener added in onCreate before the activity is torn down; it is
     * null and skipped when onCreate finished early.
     */
    override fun onDestroy() {
        mKeyboardListener?.also {
            KeyboardUtils.helper.removeWindowListener(this, it)
            mKeyboardListener = null
        }
        super.onDestroy()
    }

    /**
     * On API 28 (P) and above the search box requests focus on every resume; lower versions skip
     * this.
     */
    override fun onResume() {
        super.onResume()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            searchView.requestFocus()
    }

    /**
     * Fragment commits become allowed again once the fragments have resumed after a state save.
     */
    override fun onResumeFragments() {
        super.onResumeFragments()
        mAllowCommit = true
    }

    /**
     * Set false after the superclass saves state, blocking further fragment transactions until
     * onResumeFragments.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mAllowCommit = false
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }

}
