/*
 * Shows the topic ranking screen. start launches it with a "from" code. onCreate inflates the
 * layout, then initViews sets up the toolbar and places a TopicRankFragment in its container. The
 * fragment receives this screen's page name and source name, which it uses when it logs item
 * clicks.
 */
package com.lorrenia.quasato.contentclassify.topic.rank

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.ViewFinder

class TopicRankActivity : SMBaseActivity() {

    companion object {
        const val FROM_SEARCH = 1
        const val FROM_OTHER = 2

        /**
         * Stores the caller's code under the "from" extra, which initViews reads back.
         */
        fun start(conText: Context, from: Int) {
            AppMethodBeat.i(45596)
            val intent = Intent(conText, TopicRankActivity::class.java)
            intent.putExtra("from", from)
            conText.startActivity(intent)
            AppMethodBeat.o(45596)
        }
    }

    val mToolbar: Toolbar by ViewFinder.bindActivityView(this, R.id.d8c)
    private var mTopicRankFragment: TopicRankFragment? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(45584)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fh)
        initViews()
        AppMethodBeat.o(45584)
    }

    private fun initViews() {
        AppMethodBeat.i(45587)
        // A missing extra gives FROM_OTHER, so only an explicit FROM_SEARCH picks the other title.
        // For example, start(ctx, 1) shows the d0e string, while start(ctx, 2) or no extra at all
        // shows alo.
        val from = intent?.getIntExtra("from", FROM_OTHER)
        mToolbar.setNavigationOnClickListener {
            AppMethodBeat.i(45595)
            onBackPressed()
            AppMethodBeat.o(45595)
        }
        mToolbar.title = if (from == FROM_SEARCH) ResourceUtils.getString(R.string.d0e) else ResourceUtils.getString(R.string.alo)
        // The null check keeps one fragment per activity instance. Because the code uses replace
        // rather than add, a recreated activity swaps out any fragment already in the container
        // instead of stacking a second one.
        if (mTopicRankFragment == null) {
            mTopicRankFragment = TopicRankFragment.create(currentPageName, sourceName)
            mTopicRankFragment?.let { fragment ->
                supportFragmentManager.beginTransaction().replace(R.id.a9r, fragment).commitAllowingStateLoss()
            }
        }
        AppMethodBeat.o(45587)
    }

    /**
     * This name is passed to the fragment as its page, so it tags every click event the fragment
     * logs.
     */
    override fun getCurrentPageName(): String {
        return "hot_topic"
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }
}
