/*
 * Lets the user pick or type a topic and returns it to the activity that started it. On launch a
 * recommended-topic fragment fills the content container. As the input text changes, debounced
 * queries show or hide a search result fragment in the same container. A chosen topic, from the
 * keyboard's done action or a fragment click callback, goes to the presenter to be saved. Only
 * when the presenter calls saveTopicComplete does the activity set RESULT_OK and finish.
 */
package com.lorrenia.quasato.contentclassify.topic.search.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import com.horadrim.android.sargam.R
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.prefs.RemoteConfigManager
import com.lorrenia.framework.utils.SystemUtils
import com.lorrenia.framework.utils.keyboard.KeyboardUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.isActivityAlive
import com.lorrenia.quasato.searchtopic.TopicClickListener
import com.lorrenia.quasato.searchtopic.TopicSavePresenter
import com.lorrenia.quasato.searchtopic.TopicSaveView
import com.lorrenia.quasato.topic.search.presenter.SaveTopicPresenter
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class TopicSearchActivity : MVPActivity<TopicSavePresenter, TopicSaveView>(), TopicSaveView,
    View.OnClickListener, TopicClickListener {
    lateinit var recommendTopicFragment: RecommendTopicFragment
    lateinit var searchTopicResultFragment: SearchTopicResultFragment

    val etInput: EditText by bindView(R.id.a64)
    val tvCancel: TextView by bindView(R.id.db3)
    val flContent: FrameLayout by bindView(R.id.a97)

    // Fragment transactions are only run while the state has not been saved
    var allowAddFragment = true

    companion object {
        const val CHOOSE_TOPIC = "choose_topic"
        const val CHOOSE_TOPIC_ID = "choose_topic_id"
        const val CHOOSE_OFFICIAL = "is_official"
        const val FROM_PICASSO = "from_picasso"
        const val THEME_KEY = "theme_key"
        const val THEME_DARK = "dark"
        const val THEME_LIGHT = "light"

        @JvmStatic
        fun openForResult(ctx: Activity, req: Int, theme: String, from: String? = "") {
            val intent = Intent(ctx, TopicSearchActivity::class.java).apply {
                putExtra(THEME_KEY, theme)
                putExtra("from", from)
            }
            ctx.startActivityForResult(intent, req)
        }
    }

    /**
     * Runs before setContentView in onCreate so the chosen style applies to the inflated layout.
     */
    private fun handleTheme() {
        if (intent.getStringExtra(THEME_KEY) == THEME_DARK) {
            setTheme(R.style.aa)
        } else {
            setTheme(R.style.ab)
        }
    }

    /**
     * Clears the old results before hiding, so a later show does not briefly display stale items.
     */
    private fun hideSearchTopicResultFragment() {
        if (allowAddFragment && this.isActivityAlive) {
            searchTopicResultFragment.clearResult()
            val fm = supportFragmentManager
            fm.beginTransaction()
                .hide(searchTopicResultFragment)
                .commitAllowingStateLoss()
        }
    }

    /**
     * The recommendation fragment is added at once, while the result fragment is only created here
     * and first added by showSearchTopicResultFragment on a non-empty query.
     */
    private fun initFragments() {
        recommendTopicFragment = RecommendTopicFragment.newInstance()
        if (!recommendTopicFragment.isAdded) {
            val fm = supportFragmentManager
            fm.beginTransaction()
                .add(R.id.a97, recommendTopicFragment)
                .commitAllowingStateLoss()
        }
        searchTopicResultFragment = SearchTopicResultFragment.newInstance()
    }

    private fun initViews() {
        etInput.apply {
            addDispose(RxTextView.editorActionEvents(this)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (it.actionId() == EditorInfo.IME_ACTION_DONE) {
                        // Typed text carries no id, so it is saved with id 0 and not marked
                        // official.
                        setResultAndback(etInput.text.toString(), 0, false)
                    }
                })
            addDispose(RxTextView.textChangeEvents(this)
                .skip(1)
                .debounce(RemoteConfigManager.getConfig().getLong("search_instant_delay"), TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    val query = it.text().toString()
                    val msg = "输入变化：$query"
                    if (query.isEmpty()) {
                        hideSearchTopicResultFragment()
                    } else {
                        showSearchTopicResultFragment(query)
                    }
                })
        }
        tvCancel.setOnClickListener(this)
    }

    /**
     * A blank or whitespace-only topic closes the screen without setting a result; anything else
     * is trimmed and saved, and finishing is left to saveTopicComplete.
     */
    private fun setResultAndback(topic: String, topcid: Long, isOfficial: Boolean?) {
        if (topic.trim().isEmpty()) {
            finish()
        } else {
            presenter().saveTopic(topic.trim(), topcid, isOfficial)
        }
    }

    private fun showSearchTopicResultFragment(content: String) {
        if (allowAddFragment && this.isActivityAlive) {
            if (searchTopicResultFragment.isAdded) {
                val fm = supportFragmentManager
                fm.beginTransaction()
                    .show(searchTopicResultFragment)
                    .commitAllowingStateLoss()
            } else {
                val fm = supportFragmentManager
                fm.beginTransaction()
                    .add(R.id.a97, searchTopicResultFragment)
                    .commitAllowingStateLoss()
            }
        }
        // The search runs even when the transaction was skipped because state was saved, so the
        // fragment's results can update while it is not shown.
        searchTopicResultFragment.search(content.trim())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleTheme()
        setContentView(R.layout.fi)
        initFragments()
        initViews()
    }

    /**
     * Transactions become allowed again once fragments resume after a state save.
     */
    override fun onResumeFragments() {
        super.onResumeFragments()
        allowAddFragment = true
    }

    /**
     * After this point committed transactions could be lost on restore, so show and hide are
     * skipped until onResumeFragments.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        allowAddFragment = false
    }

    override fun createPresenter(): TopicSavePresenter {
        return SaveTopicPresenter()
    }

    override fun saveTopicComplete(topic: String, topicId: Long, isOfficial: Boolean?) {
        val intent = Intent()
        intent.putExtra(CHOOSE_TOPIC, topic)
        intent.putExtra(CHOOSE_OFFICIAL, isOfficial)
        setResult(Activity.RESULT_OK, intent)
        // The id is added to the same Intent object that was already passed to setResult.
        intent.putExtra(CHOOSE_TOPIC_ID, topicId)
        finish()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // On the first touch of a gesture outside the focused EditText the keyboard is hidden; the
        // event is still dispatched normally.
        if (ev.action == MotionEvent.ACTION_DOWN && SystemUtils.isTouchOutsideEditText(currentFocus, ev)) {
            KeyboardUtils.hideKeyboardFromActivity(this@TopicSearchActivity)
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.db3 -> {
                finish()
            }
        }
    }

    /**
     * Topics picked from a fragment take the same save path as typed text.
     */
    override fun onTopicClick(topic: String, topicId: Long, isOfficial: Boolean?) {
        setResultAndback(topic, topicId, isOfficial)
    }
}
