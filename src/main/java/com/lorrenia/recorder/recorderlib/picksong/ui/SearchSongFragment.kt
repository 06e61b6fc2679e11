/*
 * Lets the user type a keyword, search remote songs and return a picked song to the calling
 * activity. Text changes are debounced by 200 ms. They switch one button between a search label
 * and a cancel label, and they store the last non-blank text in the shared search_word. The
 * button, the keyboard search action and the warning retry all call search, which resets the
 * presenter and sends it the keyword. A song that passes RecorderRouter.checkSing becomes the
 * activity result, and hiding the fragment clears the text, the shared state and the list.
 */
package com.lorrenia.recorder.recorderlib.picksong.ui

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
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.framework.utils.keyboard.KeyboardUtils
import com.lorrenia.recorder.recorderlib.R
import com.lorrenia.recorder.recorderlib.picksong.component.RecordSongComponent
import com.lorrenia.recorder.recorderlib.picksong.source.RemotePickSongSource
import com.lorrenia.recorder.recorderlib.pickmvp.presenter.RecordSongPresenterImpl
import com.lorrenia.recorderinterfacelib.RecorderRouter
import com.lorrenia.quasato.general.bean.Recordings
import com.lorrenia.quasato.general.bean.SMMediaBean
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent
import com.jakewharton.rxbinding2.widget.TextViewEditorActionEvent
import java.util.concurrent.TimeUnit

class SearchSongFragment : BaseSongPickFragment() {

    companion object {
        /**
         * Because it lives in the companion, every instance shares it and it outlives a single
         * view. It keeps the last non-blank text typed, which the warning view reuses for retries.
         */
        var search_word: String? = null
        /**
         * Set to the current time when a search starts with no items, and reset to 0 when the
         * fragment is hidden.
         */
        private var searchTime: Long = 0

    }

    private val etSearchView: EditText by bindView(R.id.N2)
    private val tvSearchAndCancel: TextView by bindView(R.id.d3)
    private val ivDelete: ImageView by bindView(R.id.A)
    private val searchText: String by lazy {
        ResourceUtils.getString(R.string.recorderlib_g1)
    }
    private val cancelText: String by lazy {
        ResourceUtils.getString(R.string.recorderlib_h)
    }
    /**
     * Lets the window listener be added once per view and removed in onDestroyView; null means
     * none is registered.
     */
    private var mKeyboardListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * Only a fresh load reaches the presenter; load-more requests are ignored.
     */
    override fun loadData(isLoadMore: Boolean) {
        if (!isLoadMore) {
            presenter().loadData(false)
        }
    }

    /**
     * Neither this nor needRefresh returns true, so nothing loads by itself and results come only
     * from search.
     */
    override fun needLoadOnPrimary(): Boolean {
        return false
    }

    override fun needRefresh(): Boolean {
        return false
    }

    /**
     * Diff updates are turned on before the song component is registered under the "song_search"
     * tag.
     */
    override fun createAdapter(): LegoAdapter {
        return LegoAdapter().also {
            it.setDiffUtilEnabled(true)
            it.setDiffModelChanged(true)
        }.also {
            it.register(RecordSongComponent(this, "song_search"))
        }
    }

    override fun createPresenter(): RecordSongPresenterImpl {
        return RecordSongPresenterImpl(
            RemotePickSongSource()
        )
    }

    override fun logItemShow(item: RecordSongComponent.SongItem?) {
    }

    /**
     * Only the song is taken from the item. The recording, invite and user come from the freshly
     * created Recordings, and the index is set to -1.
     */
    override fun onSongUseClick(item: RecordSongComponent.SongItem?) {
        val recordings = Recordings()
        val mediaBean = SMMediaBean()
        recordings.song = item?.song
        mediaBean.setMediaType("audio").setSong(recordings.song)
            .setRecording(recordings.recording).setUserInvite(recordings.user_invite)
            .setUser(recordings.user).apply {
                index = -1
            }
        context?.let {
            // If the check fails, the method returns without setting a result and the activity
            // stays open.
            if (!RecorderRouter.checkSing(it, mediaBean, true)) {
                return
            }
            // The activity's own intent is reused when there is one, so the song extra is added to
            // the extras it already carries.
            val intent = activity?.intent ?: Intent()
            intent.putExtra("record_song_extras", item?.song)
            activity?.setResult(Activity.RESULT_OK, intent)
            activity?.finish()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mContentContainer.apply {
            setEmptyBackground(ResourceUtils.getColor(R.color.n))
            setWarmingBackground(ResourceUtils.getColor(R.color.n))
        }

        initView()
        showInput()
    }

    override fun setLayoutResId(): Int {
        return R.layout.recorderlib_z
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the field lets initView register a fresh listener when the view is created
        // again.
        if (mKeyboardListener != null && activity != null) {
            KeyboardUtils.removeWindowListener(activity!!, mKeyboardListener)
            mKeyboardListener = null
        }
    }

    /**
     * Hiding clears the text, the shared keyword, the search time and the list, so the next
     * showing starts blank. Showing again only reopens the keyboard.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            etSearchView.isCursorVisible = false
            KeyboardUtils.hideKeyboardFromActivity(activity)
            etSearchView.setText("")
            search_word = null
            searchTime = 0
            rvAndErrorEmpty()
        } else {
            showInput()
        }

    }

    private fun initView() {
        // The null check stops a second listener from being added while one is registered.
        if (activity != null && mKeyboardListener == null) {
            mKeyboardListener = KeyboardUtils.addWindowListener(activity!!,
                object : KeyboardUtils.KeyboardListener {
                    // The cursor is hidden whenever the keyboard goes away; the shown event does
                    // nothing.
                    override fun onKeyboardHidden(keyboardHeight: Int) {
                        etSearchView.isCursorVisible = false
                    }

                    override fun onKeyboardShown(keyboardHeight: Int) {

                    }

                })
        }

        // The button label and delete icon follow the text as it stood after the last 200 ms pause
        // in typing.
        addDispose(
            RxTextView.afterTextChangeEvents(etSearchView).debounce(200, TimeUnit.MILLISECONDS)
                .observeOn(
                    io.reactivex.android.schedulers.AndroidSchedulers.mainThread()
                )
                .subscribe(
                    io.reactivex.functions.Consumer<TextViewAfterTextChangeEvent> { event ->
                        val text = event.editable().toString()
                        // Text that is blank after replaceBlank, such as "  ", turns the button
                        // into cancel and hides the delete icon. search_word keeps its earlier
                        // value.
                        if (StringUtils.replaceBlank(text).isEmpty()) {
                            tvSearchAndCancel.text = cancelText
                            ivDelete.visibility = View.GONE
                        } else {
                            tvSearchAndCancel.text = searchText
                            // The raw text is stored, including any surrounding spaces.
                            search_word = text
                            ivDelete.visibility = View.VISIBLE
                        }
                    }
                )
        )



        addDispose(
            RxView.clicks(tvSearchAndCancel).observeOn(
                io.reactivex.android.schedulers.AndroidSchedulers.mainThread()
            ).subscribe(
                io.reactivex.functions.Consumer<Any> {
                    // The label set by the text watcher decides whether a click searches or closes
                    // the activity.
                    if (tvSearchAndCancel.text == searchText) {
                        etSearchView.isCursorVisible = false
                        KeyboardUtils.hideKeyboardFromActivity(activity)
                        search(etSearchView.text.toString())
                    } else if (tvSearchAndCancel.text == cancelText) {
                        KeyboardUtils.hideKeyboardFromActivity(activity)
                        activity?.finish()
                    }
                }
            )
        )

        addDispose(
            RxTextView.editorActionEvents(etSearchView).observeOn(
                io.reactivex.android.schedulers.AndroidSchedulers.mainThread()
            ).subscribe(
                io.reactivex.functions.Consumer<TextViewEditorActionEvent> { event ->
                    val keyword = event.view().text.toString()
                    // Only the keyboard's search action with a non-blank keyword starts a search;
                    // other editor actions are ignored.
                    if (event.actionId() == EditorInfo.IME_ACTION_SEARCH
                        &&
                        !TextUtils.isEmpty(StringUtils.replaceBlank(keyword)) // StringUtils.replaceBlank 去掉空格换行符等字符，感觉是个加强版的trim()
                    ) {
                        etSearchView.isCursorVisible = false
                        KeyboardUtils.hideKeyboardFromActivity(activity)
                        search(keyword)

                    }
                }
            )
        )

        addDispose(
            RxView.clicks(etSearchView).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                    io.reactivex.functions.Consumer<Any> {
                        // Tapping the field brings back the cursor that a search or a hidden
                        // keyboard removed.
                        etSearchView.isCursorVisible = true
                        KeyboardUtils.showKeyboard(etSearchView)
                    }
                )
        )

        addDispose(
            RxView.clicks(ivDelete).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                    io.reactivex.functions.Consumer<Any> {
                        // Clearing the text triggers the text watcher, which after its debounce
                        // turns the button back into cancel and hides this icon.
                        etSearchView.setText("")
                        showInput()
                    }
                )
        )

        // retry the last search word from the warning view
        mContentContainer.setWarningClickListener(View.OnClickListener {
            // If search_word is still null, search sends nothing to the presenter.
            search(search_word)
        })

    }

    /**
     * The presenter is reset and given the keyword only when it is non-null and non-empty; blank
     * checks are left to callers. The loading check afterwards runs either way and depends only on
     * whether the presenter holds items.
     */
    private fun search(keyword: String?) {
        if (!keyword.isNullOrEmpty()) {
            presenter().reset()
            (presenter() as? RecordSongPresenterImpl)?.sendParams(keyword)
        }

        if (presenter().isItemsEmpty) {
            searchTime = System.currentTimeMillis()
            showLoading()
        }
    }

    private fun rvAndErrorEmpty() {
        showEmpty()
        (presenter() as? RecordSongPresenterImpl)?.reset()
    }

    private fun showEmpty() {
        mAdapter.data.clear()
        mAdapter.notifyDataSetChanged()
        // The content view is shown with an empty adapter instead of the empty view.
        mContentContainer.showContent()
    }

    private fun showInput() {
        // The cursor is shown with the keyboard, and the keyboard listener hides it again when the
        // keyboard closes.
        etSearchView.isCursorVisible = true
        KeyboardUtils.showKeyboard(etSearchView)
    }

}
