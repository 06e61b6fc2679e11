/*
 * Lets the user search for and pick a user, then returns the choice to the caller as an activity
 * result. The recommended list appears at once, and a search result fragment is layered over it in
 * the same container while the input holds text. A debounced RxTextView stream shows, updates or
 * hides the search fragment, and the search key starts an online search. A pick goes to the
 * presenter, and only saveUserModelComplete sets RESULT_OK and finishes. Lifecycle callbacks
 * toggle allowAddFragment, which gates fragment transactions.
 */
package com.lorrenia.quasato.contentclassify.atuser.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.baserecord.model.AtUserRecordModel
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.prefs.RemoteConfigManager
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.SystemUtils
import com.lorrenia.framework.utils.keyboard.KeyboardUtils
import com.lorrenia.framework.utils.view.isActivityAlive
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.atuser.AtUserClickListener
import com.lorrenia.quasato.atuser.AtUserPresenter
import com.lorrenia.quasato.atuser.AtUserView
import com.lorrenia.quasato.feature.atuser.record.AtUserRecordSaver

import com.jakewharton.rxbinding2.widget.RxTextView
import com.jakewharton.rxbinding2.widget.TextViewEditorActionEvent
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent

import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

class AtUserActivity : MVPActivity<AtUserPresenter, AtUserView>(), AtUserView, View.OnClickListener,
                       AtUserClickListener {
    /**
     * Callers read the chosen user under CHOOSE_AT_USER. THEME_KEY carries THEME_DARK or
     * THEME_LIGHT into handleTheme.
     */
    companion object {
        const val THEME_KEY = "theme_key"
        const val THEME_LIGHT = "light"
        const val THEME_DARK = "dark"

        const val CHOOSE_AT_USER = "choose_at_user"

        fun start(activity: Activity, requestCode: Int, theme: String) {
            AppMethodBeat.i(45041)
            val intent = Intent(activity, AtUserActivity::class.java)
            intent.putExtra(THEME_KEY, theme)
            activity.startActivityForResult(intent, requestCode)
            AppMethodBeat.o(45041)
        }

        /**
         * Starting through the fragment routes the result to the fragment's onActivityResult
         * instead of the activity's.
         */
        fun startForFragment(fragment: Fragment, requestCode: Int, theme: String) {
            AppMethodBeat.i(45046)
            val intent = Intent(fragment.activity, AtUserActivity::class.java)
            intent.putExtra(THEME_KEY, theme)
            fragment.startActivityForResult(intent, requestCode)
            AppMethodBeat.o(45046)
        }

        /**
         * JvmStatic exposes these as static methods for Java callers. Both only delegate to start
         * or startForFragment.
         */
        @JvmStatic
        fun openForResult(activity: Activity, requestCode: Int, theme: String) {
            AppMethodBeat.i(45111)
            start(activity, requestCode, theme)
            AppMethodBeat.o(45111)
        }

        @JvmStatic
        fun openForResult(fragment: Fragment, requestCode: Int, theme: String) {
            AppMethodBeat.i(45113)
            startForFragment(fragment, requestCode, theme)
            AppMethodBeat.o(45113)
        }
    }

    lateinit var recommendAtUserFragment: RecommendAtUserFragment
    lateinit var searchAtUserResultFragment: SearchAtUserResultFragment

    val etInput: EditText by bindView(R.id.a64)
    val tvCancel: TextView by bindView(R.id.db3)
    val flContent: FrameLayout by bindView(R.id.a97)

    // Fragment transactions are skipped once the instance state has been saved.
    private var allowAddFragment = true

    /**
     * The order matters. The theme must be set before setContentView inflates the layout, and the
     * container a97 must exist before initFragments adds a fragment into it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(45054)
        super.onCreate(savedInstanceState)
        handleTheme()
        setContentView(R.layout.fi)
        initFragments()
        initViews()
        AppMethodBeat.o(45054)
    }

    /**
     * Any extra other than THEME_DARK selects R.style.ab, whether it is THEME_LIGHT or missing
     * (null).
     */
    private fun handleTheme() {
        AppMethodBeat.i(45077)
        val theme = intent.getStringExtra(THEME_KEY)
        if (THEME_DARK == theme) {
            setTheme(R.style.aa)
        } else {
            setTheme(R.style.ab)

        }
        AppMethodBeat.o(45077)
    }

    override fun createPresenter(): AtUserPresenter {
        AppMethodBeat.i(45052)
        val presenter = AtUserRecordSaver()
        AppMethodBeat.o(45052)
        return presenter
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        AppMethodBeat.i(45095)
        // On a touch-down that SystemUtils says should dismiss the keyboard, the keyboard is
        // hidden first. The event is still dispatched normally and its result returned.
        if (ev.action == MotionEvent.ACTION_DOWN && SystemUtils.shouldHideKeyboard(currentFocus, ev)) {
            KeyboardUtils.helper.hideKeyboardFromActivity(this)
        }
        val superDispatch = super.dispatchTouchEvent(ev)
        AppMethodBeat.o(45095)
        return superDispatch
    }

    private fun hideIme() {
        AppMethodBeat.i(45084)
        // getSystemService may return null, so the cast is nullable and hiding is skipped in that
        // case.
        val systemService = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        systemService?.hideSoftInputFromWindow(etInput.windowToken, 0)
        AppMethodBeat.o(45084)
    }

    private fun initFragments() {
        AppMethodBeat.i(45074)
        // After recreation the fragment manager restores earlier fragments, so an existing
        // instance is reused instead of adding a second copy.
        recommendAtUserFragment = supportFragmentManager.fragments.filterIsInstance<RecommendAtUserFragment>().firstOrNull()
                ?: RecommendAtUserFragment.newInstance()
        if (!recommendAtUserFragment.isAdded) {
            supportFragmentManager.beginTransaction().add(R.id.a97, recommendAtUserFragment).commitAllowingStateLoss()
        }
        // The search fragment is only found or created here. It is first added by
        // showSearchAtUserResultFragment.
        searchAtUserResultFragment = supportFragmentManager.fragments.filterIsInstance<SearchAtUserResultFragment>().firstOrNull()
                ?: SearchAtUserResultFragment.newInstance()
        AppMethodBeat.o(45074)
    }

    private fun initViews() {
        AppMethodBeat.i(45059)
        // Only IME_ACTION_DONE hides the keyboard in this stream. The search action is handled by
        // the listener set further down.
        addDispose(RxTextView.editorActionEvents(etInput).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(object : Consumer<TextViewEditorActionEvent> {
            override fun accept(event: TextViewEditorActionEvent) {
                AppMethodBeat.i(45036)
                if (event.actionId() == EditorInfo.IME_ACTION_DONE) {
                    hideIme()
                }
                AppMethodBeat.o(45036)
            }
        }))
        // skip(1) drops the current text that textChangeEvents emits on subscribe, so only real
        // edits react. Debounce waits search_instant_delay milliseconds after the last keystroke:
        // typing "ab" quickly with a 300 ms delay yields a single event for "ab". observeOn
        // returns to the main thread, because debounce emits on a computation thread.
        addDispose(RxTextView.textChangeEvents(etInput).skip(1L).debounce(RemoteConfigManager.getConfig().getLong("search_instant_delay"), TimeUnit.MILLISECONDS).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(object : Consumer<TextViewTextChangeEvent> {
            override fun accept(event: TextViewTextChangeEvent) {
                AppMethodBeat.i(45039)
                val input = event.text().toString()
                "输入变化：" + input
                // Clearing the field hides the results and reveals the recommended list. Any text
                // shows the search fragment and passes the text to matchFriend.
                if (input.isEmpty()) {
                    hideSearchAtUserResultFragment()
                } else {
                    showSearchAtUserResultFragment(input)
                }
                AppMethodBeat.o(45039)
            }
        }))
        etInput.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.c0s, 0, 0, 0)
        etInput.hint = ResourceUtils.getString(R.string.cjo)
        etInput.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                AppMethodBeat.i(45037)
                // With an empty field this returns false and leaves the action to default
                // handling. Otherwise onlineSearch runs, the keyboard hides, and true marks the
                // action consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (etInput.text.isNullOrEmpty()) {
                        // Every return path closes AppMethodBeat.i with its matching o call.
                        AppMethodBeat.o(45037)
                        return false
                    }
                    searchAtUserResultFragment.onlineSearch(etInput.text.toString())
                    KeyboardUtils.helper.hideKeyboardFromActivity(this@AtUserActivity)
                    AppMethodBeat.o(45037)
                    return true
                } else {
                    AppMethodBeat.o(45037)
                    return false
                }
            }
        })
        tvCancel.setOnClickListener(this)
        AppMethodBeat.o(45059)
    }

    private fun hideSearchAtUserResultFragment() {
        AppMethodBeat.i(45064)
        // Both helpers skip the fragment change after onSaveInstanceState or when the activity is
        // not alive. commitAllowingStateLoss does not throw if state has already been saved.
        if (allowAddFragment && this.isActivityAlive) {
            // Results are cleared before hiding, so old matches are not shown when the fragment
            // reappears.
            searchAtUserResultFragment.clearResult()
            supportFragmentManager.beginTransaction().hide(searchAtUserResultFragment)
                    .commitAllowingStateLoss()
        }
        AppMethodBeat.o(45064)
    }

    private fun showSearchAtUserResultFragment(content: String) {
        AppMethodBeat.i(45062)
        if (allowAddFragment && this.isActivityAlive) {
            // On first use the fragment is added to a97, the recommended list's container, and
            // after that it is only shown.
            if (searchAtUserResultFragment.isAdded) {
                supportFragmentManager.beginTransaction().show(searchAtUserResultFragment)
                        .commitAllowingStateLoss()
            } else {
                supportFragmentManager.beginTransaction().add(R.id.a97, searchAtUserResultFragment)
                        .commitAllowingStateLoss()
            }
        }
        // matchFriend runs on every non-empty input, even when the transaction above is skipped.
        searchAtUserResultFragment.matchFriend(content)
        AppMethodBeat.o(45062)
    }

    override fun onAtUserClick(user: AtUserRecordModel) {
        AppMethodBeat.i(45088)
        setResultAndBack(user)
        AppMethodBeat.o(45088)
    }

    /**
     * Only the cancel view db3 is handled. Finishing without setResult gives the caller
     * RESULT_CANCELED.
     */
    override fun onClick(v: View?) {
        AppMethodBeat.i(45081)
        when (v?.id) {
            R.id.db3 -> {
                finish()
            }
        }
        AppMethodBeat.o(45081)
    }

    /**
     * The activity does not finish here. The result is set only when saveUserModelComplete is
     * called on this view.
     */
    private fun setResultAndBack(user: AtUserRecordModel) {
        AppMethodBeat.i(45068)
        presenter().onAtUserSelected(user)
        AppMethodBeat.o(45068)
    }

    override fun saveUserModelComplete(user: AtUserRecordModel) {
        AppMethodBeat.i(45071)
        val intent = Intent()
        // The caller receives RESULT_OK with the picked user under CHOOSE_AT_USER.
        intent.putExtra(CHOOSE_AT_USER, user)
        setResult(Activity.RESULT_OK, intent)
        finish()
        AppMethodBeat.o(45071)
    }

    override fun onResumeFragments() {
        AppMethodBeat.i(45089)
        super.onResumeFragments()
        // Transactions are allowed again once fragments resume after state was saved.
        allowAddFragment = true
        AppMethodBeat.o(45089)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        AppMethodBeat.i(45092)
        super.onSaveInstanceState(outState)
        // From here until onResumeFragments, the show and hide helpers skip their transactions.
        allowAddFragment = false
        AppMethodBeat.o(45092)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }
}
