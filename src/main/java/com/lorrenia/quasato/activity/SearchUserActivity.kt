/*
 * Hosts a user search screen in which one container holds a suggestion fragment and a
 * people-results fragment, shown or hidden as the search moves on. Keyboard search actions go
 * through search, which logs the keyword and calls goSearch. goSearch fills the text field and
 * passes the keyword to SearchUserResultPresenter, which is built with this activity. The show and
 * hide overrides are the view side of that flow. Their fragment transactions run only while
 * mAllowCommit is true, which holds from onResumeFragments until onSaveInstanceState, and while
 * the activity is not destroyed.
 */
package com.lorrenia.quasato.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import androidx.collection.ArrayMap
import androidx.fragment.app.FragmentManager
import butterknife.ButterKnife
import butterknife.OnClick
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.counter.SequenceCounter
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.framework.utils.keyboard.KeyboardUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.recorderinterfacelib.RecorderServiceLocator
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.bean.local.SearchSuggestBean
import com.lorrenia.quasato.contract.SearchUserContractPresenter
import com.lorrenia.quasato.contract.SearchUserView
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil
import com.lorrenia.quasato.general.bean.SearchArtist
import com.lorrenia.quasato.general.bean.SearchSong
import com.lorrenia.quasato.general.bean.SearchTag
import com.lorrenia.quasato.general.bean.SearchUser
import com.lorrenia.quasato.search.SearchNavigator
import com.lorrenia.quasato.search.fragment.SearchPeopleFragment
import com.lorrenia.quasato.search.fragment.SearchSuggestFragment
import com.lorrenia.quasato.search.presenter.SearchUserPresenter
import com.lorrenia.quasato.search.presenter.SearchUserResultPresenter
import com.lorrenia.quasato.tracking.EventLogger
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.android.schedulers.AndroidSchedulers

class SearchUserActivity : SMBaseActivity(), SearchUserView, SearchNavigator {
    private val TAG: String = SearchUserActivity::class.java.simpleName
    private val searchView: EditText by bindView(R.id.cth)
    private val deleteIv: ImageView by bindView(R.id.a1n)
    private var mFragmentManager: FragmentManager? = null
    private var mSearchSuggestFragment: SearchSuggestFragment? = null
    private var mSearchUserPresenter: SearchUserResultPresenter? = null
    private var mSearchPeopleFragment: SearchPeopleFragment? = null
    /**
     * Taken from the "source" intent extra and sent as the page of the search click event;
     * launchSearch sets no such extra, so it is null on that path.
     */
    var mSearchSourcePage: String? = null
    /**
     * Guards every show and hide of a fragment, so no transaction is started after the state is
     * saved or before fragments have resumed.
     */
    var mAllowCommit: Boolean = false

    private var mHasClickSearchResult = false

    // set when the search text is filled in by goSearch
    private var mTextChangedBySearch = false

    // 是否已经显示了搜索结果界面
    private var mHasShowSearchResult = false

    /**
     * Becomes true only when showSearchUserResult runs with commits allowed, and false again in
     * hideSearchUserResult.
     */
    fun isShowSearchResult(): Boolean {
        return mHasShowSearchResult
    }

    fun setPresenter(presenter: SearchUserContractPresenter?) {
        // do nothing
    }

    companion object {
        @JvmStatic
        fun launchSearch(context: Context) {
            val intent = Intent(context, SearchUserActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mSearchSourcePage = intent.getStringExtra("source")
        setContentView(R.layout.eh)
        ButterKnife.bind(this)
        // Has to be set before initFragments, which dereferences it with !!.
        mFragmentManager = supportFragmentManager
        initFragments()
        initSearchView()
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        mAllowCommit = true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mAllowCommit = false
    }

    private fun initFragments() {
        // The suggestion fragment is added at once, so the later show and hide calls in this class
        // find it already attached to the container.
        mSearchUserPresenter = SearchUserResultPresenter(this)
        mSearchSuggestFragment = SearchSuggestFragment.newInstance(1)
        val transaction = mFragmentManager!!.beginTransaction()
        transaction.add(R.id.dc, mSearchSuggestFragment!!)
        // Commits synchronously while the activity is being created, without the mAllowCommit
        // check that the later transactions use.
        transaction.commitNowAllowingStateLoss()
    }

    private fun initSearchView() {
        // editor actions: search with the typed text, or the hint when empty
        addDispose(RxTextView.editorActionEvents(searchView).observeOn(AndroidSchedulers.mainThread()).subscribe { event ->
            searchView.isCursorVisible = false
            // Cursor and keyboard are hidden for every editor action, even ones that do not lead
            // to a search below.
            KeyboardUtils.hideKeyboardFromActivity(this@SearchUserActivity)
            val tv = event.view()
            var query = tv.text.toString()
            // An empty field falls back to the hint text, so pressing search on an empty box with
            // hint "x" searches "x".
            if (query.isEmpty()) {
                val hintView = event.view()
                query = hintView.hint.toString()
            }
            // Only the IME search action starts a search; other actions such as done or next stop
            // here.
            if (event.actionId() == EditorInfo.IME_ACTION_SEARCH) {
                search(query)
            }
        })

        // text changes: show the delete button only when there is text
        addDispose(RxTextView.textChangeEvents(searchView).observeOn(AndroidSchedulers.mainThread()).subscribe { event ->
            if (event.text().toString().isEmpty()) {
                searchView.isCursorVisible = true
                deleteIv.visibility = View.GONE
            } else {
                searchView.isCursorVisible = true
                deleteIv.visibility = View.VISIBLE
            }
        })

        addDispose(RxView.clicks(deleteIv).observeOn(AndroidSchedulers.mainThread()).subscribe {
            // Clearing the text fires the text-change subscriber above, which then hides this
            // delete button again.
            searchView.setText("")
            searchView.isCursorVisible = true
            KeyboardUtils.showKeyboard(searchView)
        })

        addDispose(RxView.clicks(searchView).observeOn(AndroidSchedulers.mainThread()).subscribe {
            searchView.isCursorVisible = true
        })
    }

    private fun search(query: String) {
        // Skips empty queries, which can still occur when both the text and the hint are empty;
        // otherwise it logs the keyword and searches with source 7.
        if (!TextUtils.isEmpty(query)) {
            val map: MutableMap<String, Any> = ArrayMap()
            map["keyword"] = query
            AppEventLogger.getInstance().trackClick("search", "search_btn", mSearchSourcePage, map)
            goSearch(query, 7)
        }
    }

    @OnClick
    fun goBack(){
        onBackPressed()
    }

    fun showSearchSuggest(list: List<SearchSuggestBean>?, key: String?) {
        // Shows the suggestion fragment and hands it the list. An empty or null list is also
        // logged as a suggestion failure together with the key, which must then be non-null.
        if (mAllowCommit && !isActivityDestroyed) {
            val transaction = mFragmentManager!!.beginTransaction()
            mSearchSuggestFragment?.let { search ->
                transaction.show(search)
                transaction.commitNowAllowingStateLoss()
            }
            mSearchSuggestFragment!!.showSearchSuggest(list, key)
            EventLogger.getInstance(this).logScreen("search", "show_search_suggest")
            if (null == list || list.size == 0) {
                EventLogger.getInstance(this).logError("search", "search_suggest_fail", key)
                val suggestMap: MutableMap<String, Any> = HashMap()
                suggestMap["keyword"] = key!!
                AppEventLogger.getInstance().trackClick("search", "search_suggest_fail", null, suggestMap)
            }
        }
    }

    override fun hideSearchSuggest() {
        if (mAllowCommit && !isActivityDestroyed) {
            val transaction = mFragmentManager!!.beginTransaction()
            // Hides the fragment rather than removing it, so showSearchSuggest can bring back the
            // same instance.
            transaction.hide(mSearchSuggestFragment!!)
            transaction.commitNowAllowingStateLoss()
        }
    }

    override fun showHotWord(hotWord: String?) {

    }

    /**
     * While commits are allowed, each call creates a fresh SearchPeopleFragment and wires its own
     * SearchUserPresenter into it. If commits are not allowed, the transaction below works with
     * the previous instance, if there is one.
     */
    override fun showSearchUserResult(key: String?) {
        if (mAllowCommit && !isActivityDestroyed) {
            mHasShowSearchResult = true
            mSearchPeopleFragment = SearchPeopleFragment.newInstance(key, 12)
                .also {
                    val presenter = SearchUserPresenter(it)
                    it.setPresenter(presenter)
                }
        }

        mFragmentManager?.beginTransaction()?.apply {
            mSearchPeopleFragment?.let {
                // The tag given here is how hideSearchUserResult finds this fragment again.
                if (!it.isAdded) {
                    add(R.id.dc, it, "SearchUserResultFragment")
                    commitNowAllowingStateLoss()
                }
                show(it)
            }
        }

        // This screen log is written on every call, even when the guard above skipped the setup.
        EventLogger.getInstance(QuasaToApplication.getAppContext()).logScreen("search", "show_search_result")

    }

    override fun hideSearchUserResult() {
        if (mAllowCommit && !isActivityDestroyed) {
            // Removes the results fragment instead of hiding it, so the next showSearchUserResult
            // has to build a new one.
            mFragmentManager!!.findFragmentByTag("SearchUserResultFragment")?.let {
                if (it.isAdded) {
                    mFragmentManager!!.beginTransaction().apply {
                        remove(it)
                        commitNowAllowingStateLoss()
                    }
                }
            }
            mHasShowSearchResult = false
        }
    }

    override fun onSearchResultPageSelected(page: String?) {

    }

    override fun goSongDetail(song: SearchSong?) {

    }

    override fun goSingerDetail(artist: SearchArtist?) {

    }

    fun goTag(tag: SearchTag?) {

    }

    override fun goUserDetail(user: SearchUser?) {
        // Records the page source and an index of -1 before opening the profile; the user must be
        // non-null because its id is read with !!.
        RecorderServiceLocator.initPageSourceAndIndex("search_result", "search", -1)
        val bean = LogRecordBean(currentPageName, sourceName, 0)
        com.lorrenia.quasato.diagnostics.ActivityJumpUtil.openProfileWithLog(this, user!!.id, bean)
        mHasClickSearchResult = true
    }

    /**
     * Works the same as the SearchUser overload, but takes the profile id from the artist.
     */
    override fun goUserDetail(artist: SearchArtist?){
        RecorderServiceLocator.initPageSourceAndIndex("search_result", "search", -1)
        val bean = LogRecordBean(currentPageName, sourceName, 0)
        ActivityJumpUtil.openProfileWithLog(this, artist!!.id, bean)
        mHasClickSearchResult = true
    }

    override fun goSing(song: SearchSong?) {

    }

    override fun goFeedBack() {

    }

    fun goUpload() {

    }

    override fun goSearch(key: String?, source: Int) {
        // Stamps a new sequence number, the current time in milliseconds, for each search, for use
        // by the logging code.
        SequenceCounter.sequenceNumber = System.currentTimeMillis()

        searchView.isCursorVisible = false

        mTextChangedBySearch = true

        val message = "goSearch: $key source: $source"
        // setText fires the text-change subscriber, which shows the delete button. setSelection
        // then moves the cursor to the end, for example to 3 for "abc", and the !! means key must
        // not be null.
        searchView.setText(key)
        searchView.setSelection(key!!.length)
        // The presenter receives the keyword after the field has been updated; nothing happens if
        // the presenter was never created.
        mSearchUserPresenter?.onKeywordChanged(key)
        hideIme()

        // Source 6 adds a "click_search_suggest_word" screen log; the 7 passed by search() does
        // not.
        if (source == 6) {
            EventLogger.getInstance(QuasaToApplication.getAppContext())
                .logScreen("search", "click_search_suggest_word")
        }
    }

    private fun hideIme() {
        // Uses the search field's window token to close the soft keyboard, with no flags.
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm?.hideSoftInputFromWindow(searchView.windowToken, 0)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Passes each window focus change, together with the activity, to Matrix's AppMethodBeat
        // tracer.
        AppMethodBeat.at(this, hasFocus)

    }
}
