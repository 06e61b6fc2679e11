/*
 * Provides an abstract shell for song screens: subclasses supply the title, play data source and
 * content fragment. onCreate inflates the layout, binds the click handlers, then runs initView and
 * initEvent. initView places the subclass fragment in the container and copies the play data
 * source and the "from" extra into that fragment's arguments. A sticky MediaLogEvent on the bus
 * closes the screen, and onPause clears the wakeup source.
 */
package com.lorrenia.quasato.sing.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import butterknife.ButterKnife
import butterknife.OnClick
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.activity.SearchActivity
import com.lorrenia.quasato.diagnostics.WakeupHelper
import com.lorrenia.quasato.general.event.MediaLogEvent
import com.lorrenia.quasato.playmanager.PlayManagerActivity
import com.lorrenia.quasato.view.PlayStatusBar
import io.reactivex.android.schedulers.AndroidSchedulers

abstract class BaseSongActivity : SMBaseActivity() {
    val mTitle: TextView by bindView(R.id.d83)
    private val mSearchBtn: View by bindView(R.id.ctu)
    val mPlayStatusBar: PlayStatusBar by bindView(R.id.ca2)
    private var rInfo: String? = null

    abstract fun getTitleText(): String
    abstract fun getPlayDataSource(): String?
    abstract fun createContentFragment(): Fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        rInfo = WakeupHelper.getWakeupInfo(intent)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.et)
        // Binding has to follow setContentView, because the @OnClick handlers can only be attached
        // to views that are already inflated.
        ButterKnife.bind(this)
        initView()
        initEvent()
    }

    open fun initView() {
        mTitle.text = getTitleText()
        // INVISIBLE hides the search button but keeps its space. A null source is compared as an
        // empty string, so the button stays visible.
        mSearchBtn.visibility = if ((getPlayDataSource() ?: "") == "search_tag") View.INVISIBLE else View.VISIBLE
        supportFragmentManager.beginTransaction().apply {
            createContentFragment().apply {
                val playDataSource = getPlayDataSource()

                // A null or empty source adds no "source_play_list" argument. "from" is always
                // put, even when the extra is null.
                if (playDataSource != null && playDataSource.isNotEmpty()) {
                    getFragmentArguments(this)
                        .putString("source_play_list", playDataSource)
                }
                getFragmentArguments(this)
                    .putString("from", intent.getStringExtra("from"))
            }.let { replace(R.id.ab1, it) }
        }.commit()
        // This runs after the transaction is set up. The GONE it may apply therefore overrides the
        // search-button visibility chosen above.
        hideActionMenuIfFromKtv()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }

    /**
     * Returns the fragment's existing arguments if it has any. Otherwise it creates a Bundle and
     * attaches it first, so later puts end up in the fragment's arguments.
     */
    private fun getFragmentArguments(fragment: Fragment): Bundle {
        val arguments = fragment.arguments
        return arguments ?: Bundle().apply { fragment.arguments = this }
    }

    private fun hideActionMenuIfFromKtv() {
        // A missing "from" extra counts as 0. Only the values 16 and 17 hide the search button and
        // the play status bar.
        val from = intent.getStringExtra("from")?.toInt() ?: 0
        if (from == 17 || from == 16) {
            mSearchBtn?.visibility = View.GONE
            mPlayStatusBar?.visibility = View.GONE
        }
    }

    @OnClick
    fun back() {
        finish()
    }

    @OnClick
    fun search() {
        SearchActivity.launchSearchWithPlayDatasource(this, 5, getPlayDataSource(), "")
    }

    @OnClick
    fun onPlayStatusClick() {
        PlayManagerActivity.launch(this)
    }

    private fun initEvent() {
        // Because the observation is sticky, an event posted before this subscription existed
        // still closes the activity. The subscription is handed to addDispose.
        addDispose(RxEventBus.getInstance().observeSticky(MediaLogEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                finish()
            })
    }

    override fun onPause() {
        WakeupHelper.clearWakeupSource()
        super.onPause()
    }
}
