/*
 * Song search screen that returns the chosen SearchSong to the caller as an activity result.
 * Typing is debounced and sent to the presenter's requestSearch. The search button, the keyboard
 * search action and a suggestion tap call requestSuggestions. The presenter answers through the
 * view callbacks, which swap the single RecyclerView between the suggestion adapter
 * (showSearchSuggest) and the song adapter (setData). ContentContainer shows the loading, empty
 * and error states. Every exit goes through the overridden finish, which hides the keyboard first.
 */
package com.lorrenia.quasato.youtube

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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.lorrenia.common.component.LoadMoreComponent
import com.lorrenia.common.view.ContentContainer
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.keyboard.KeyboardUtils
import com.lorrenia.framework.utils.ViewDelegateUtils
import com.lorrenia.quasato.bean.local.SearchSuggestBean
import com.lorrenia.quasato.general.bean.SearchSong
import com.lorrenia.quasato.youtube.contract.YoutubeSearchPresenter
import com.lorrenia.quasato.youtube.contract.YoutubeSearchView
import com.lorrenia.quasato.youtube.adapter.YoutubeSongSearchAdapter
import com.lorrenia.quasato.youtube.adapter.YoutubeSuggestSearchAdapter
import com.lorrenia.quasato.youtube.component.YoutubeSearchSongItemComponent
import com.lorrenia.quasato.youtube.component.YoutubeSearchSuggestItemComponent
import com.lorrenia.quasato.youtube.search.YoutubeSearchSongPresenter
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.jakewharton.rxbinding2.widget.TextViewEditorActionEvent
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent
import java.util.concurrent.TimeUnit

class YoutubeSearchSongActivity : MVPActivity<YoutubeSearchPresenter, YoutubeSearchView>(), YoutubeSearchView {

    /**
     * The delegates are read only after setContentView in onCreate.
     */
    private val container: ContentContainer by ViewDelegateUtils.bindView(this, R.id.s6)
    private val rccSearch: RecyclerView by ViewDelegateUtils.bindView(this, R.id.cf4)
    private val ivBack: ImageView by ViewDelegateUtils.bindView(this, R.id.axe)
    private val etSearchView: EditText by ViewDelegateUtils.bindView(this, R.id.cth)
    private val tvSearchAndCancel: TextView by ViewDelegateUtils.bindView(this, R.id.db2)
    private val ivDelete: ImageView by ViewDelegateUtils.bindView(this, R.id.a1n)


    /**
     * Created in initView; it is attached to the RecyclerView only by setData.
     */
    private var adapter: YoutubeSongSearchAdapter? = null
    /**
     * This is the RecyclerView's first adapter, and showSearchSuggest puts it back.
     */
    private var searchSuggestAdapter: YoutubeSuggestSearchAdapter? = null

    /**
     * Kept so that the keyboard listener is registered at most once.
     */
    private var mKeyboardListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * The button label while the field holds text; the click handler compares against it to choose
     * the search action.
     */
    private val searchText: String by lazy {
        ResourceUtils.getString(R.string.hh)
    }

    /**
     * The button label while the stripped text is empty; a click with this label closes the
     * screen.
     */
    private val cancelText: String by lazy {
        ResourceUtils.getString(R.string.h8)
    }

    /**
     * Sets up five Rx subscriptions, each passed to addDispose, and each handled on the main
     * thread.
     */
    private fun initEvent() {
        //输入监听
        addDispose(RxTextView.textChangeEvents(etSearchView)
            .debounce(200L, TimeUnit.MILLISECONDS)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe { event: TextViewTextChangeEvent ->
                val text = event.text().toString()
                // Because of the 200 ms debounce, typing a, b, c less than 200 ms apart gives a
                // single event with abc. RxBinding also emits the current text on subscribe, so an
                // empty field first gets the cancel label.
                val search = StringUtils.replaceBlank(text)
                if (search.isEmpty()) {
                    tvSearchAndCancel.setText(cancelText)
                    ivDelete.visibility = View.GONE
                } else {
                    tvSearchAndCancel.setText(searchText)
                    ivDelete.visibility = View.VISIBLE
                    // The raw text, not the stripped one, is what gets sent.
                    presenter().requestSearch(text)
                }
            })

        // 搜索和取消按钮逻辑
        addDispose(RxView.clicks(tvSearchAndCancel).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe {
            // The current label decides the action, and only the text listener above changes it.
            if (tvSearchAndCancel.text == searchText) {
                etSearchView.setCursorVisible(false)
                KeyboardUtils.helper.hideKeyboardFromActivity(this@YoutubeSearchSongActivity)
                val query = etSearchView.text.toString()

                // A search sends the unstripped field text and leaves the keyboard hidden.
                presenter().requestSuggestions(query)

            } else if(tvSearchAndCancel.text == cancelText){
                // Cancel closes the screen without calling setResult.
                KeyboardUtils.helper.hideKeyboardFromActivity(this@YoutubeSearchSongActivity)
                finish()
            }
        })

        // 键盘搜索按钮逻辑
        addDispose(RxTextView.editorActionEvents(etSearchView).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe { event: TextViewEditorActionEvent ->
            val textView = event.view()
            val query = textView.text.toString()
            // Only IME_ACTION_SEARCH is handled; other editor actions are ignored.
            when (event.actionId()) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    // A blank query only shows a toast and changes no state.
                    if (TextUtils.isEmpty(StringUtils.replaceBlank(query))) {
                        ToastUtils.showShort(ResourceUtils.getString(R.string.he))
                    } else {
                        etSearchView.isCursorVisible = false
                        KeyboardUtils.helper.hideKeyboardFromActivity(this@YoutubeSearchSongActivity)
                        presenter().requestSuggestions(query)
                    }
                }
            }
        })

        // 点击搜索框时弹出输入法
        addDispose(RxView.clicks(etSearchView).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe {
            // The keyboard-hidden listener turns the cursor off, so a tap turns it back on.
            etSearchView.isCursorVisible = true
            KeyboardUtils.helper.showKeyboard(etSearchView)
        })

        // 删除按钮逻辑
        addDispose(RxView.clicks(ivDelete).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe {
            // Clearing the field fires the text listener, so after 200 ms the label goes back to
            // cancel and the delete icon is hidden.
            etSearchView.setText("")
            showInput()
        })

    }

    private fun initView() {
        //注册键盘监听
        if (mKeyboardListener == null) {
            mKeyboardListener = KeyboardUtils.helper.addWindowListener(this, object : KeyboardUtils.KeyboardListener {
                override fun onKeyboardHidden(height: Int) {
                    // The cursor stays hidden until showInput or a tap on the field turns it back
                    // on.
                    etSearchView.isCursorVisible = false
                }

                override fun onKeyboardShown(height: Int) {
                }
            })
        }
        ivBack.setOnClickListener { finish() }
        // Tapping a song returns it to the caller and closes the screen; load-more asks the
        // presenter for loadDefaultSuggest.
        adapter = YoutubeSongSearchAdapter(object : YoutubeSearchSongItemComponent.SongClickListener {
            override fun onItemClick(searchSong: SearchSong) {
                val intent = Intent()
                // The SearchSong goes into the result Intent under KEY_RESULT_SONG.
                intent.putExtra(KEY_RESULT_SONG, searchSong)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }, object : LoadMoreComponent.OnLoadMoreListener {
            override fun onLoadMore() {
                presenter().loadDefaultSuggest()
            }
        })
        searchSuggestAdapter = YoutubeSuggestSearchAdapter(object : YoutubeSearchSuggestItemComponent.SuggestClickListener {
            override fun onItemClick(suggest: SearchSuggestBean) {
                // setText also fires the debounced text listener, so requestSearch follows about
                // 200 ms after this direct requestSuggestions call.
                etSearchView.setText(suggest.name)
                presenter().requestSuggestions(suggest.name)
                KeyboardUtils.helper.hideKeyboardFromActivity(this@YoutubeSearchSongActivity)
            }
        })

        rccSearch.layoutManager = LinearLayoutManager(this)
        rccSearch.adapter = searchSuggestAdapter
        // Opening the keyboard is delayed by 500 ms instead of happening inside initView.
        etSearchView.postDelayed({ showInput() }, 500)
    }

    private fun showInput() {
        etSearchView.isCursorVisible = true
        KeyboardUtils.helper.showKeyboard(etSearchView)
    }

    override fun createPresenter(): YoutubeSearchSongPresenter {
        return YoutubeSearchSongPresenter()
    }

    /**
     * The back icon, cancel and song selection all end here, so the keyboard is always hidden
     * before closing.
     */
    override fun finish() {
        KeyboardUtils.helper.hideKeyboardFromActivity(this@YoutubeSearchSongActivity)
        super.finish()
    }

    /**
     * The suggestion adapter is attached again on every call, since setData may have replaced it.
     */
    override fun showSearchSuggest(searchSuggestBeen: List<SearchSuggestBean>?, suggestText: String) {
        rccSearch.adapter = searchSuggestAdapter
        searchSuggestAdapter?.updateData(searchSuggestBeen, suggestText)
    }

    override fun hideEmptyPage() {
        container.showContent()
    }

    /**
     * The adapter is swapped only when the song adapter is not already attached (reference check);
     * either way it gets the new data and search key.
     */
    override fun setData(data: List<Any>, lastSearchKey: String) {
        if(rccSearch.adapter !== adapter) {
            rccSearch.adapter = adapter
            adapter?.updateData(data, lastSearchKey)
        } else {
            adapter?.updateData(data, lastSearchKey)
        }
        // The content is shown after every data update, which clears any loading, empty or warning
        // state.
        container.showContent()

    }

    override fun showApiError(error: String) {
        container.showWarning(error)
    }

    override fun showNetError() {
        // Unlike showApiError, this warning offers a retry.
        container.showWarningWithRetry(ResourceUtils.getString(R.string.profile_bg4))
    }

    override fun showEmpty() {
        // The empty message is set before the empty state is shown.
        container.setEmptyViewMsg(ResourceUtils.getString(R.string.c2b))
        container.showEmpty()
    }

    override fun showLoading(isShow: Boolean) {
        container.setLoadingVisible(isShow)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView and initEvent touch the bound views.
        setContentView(R.layout.a3)
        initView()
        initEvent()
    }

    companion object {
        /**
         * The caller gets the SearchSong in onActivityResult under KEY_RESULT_SONG with RESULT_OK;
         * cancel or back leaves setResult uncalled.
         */
        fun start(context: Activity, requestCode: Int) {
            context.startActivityForResult(Intent(context, YoutubeSearchSongActivity::class.java), requestCode)
        }

        const val KEY_RESULT_SONG = "result_song"
    }

}
