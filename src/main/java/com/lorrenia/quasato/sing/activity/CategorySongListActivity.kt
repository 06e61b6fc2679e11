/*
 * Shows a song list for one category. The "category_id" extra selects the fragment, and the screen
 * closes before any view is built when that id is missing or empty. The play data source prefers
 * the "source_play_list" extra and falls back to the page-source helper. Both the page name and
 * the page source report "selection_list".
 */
package com.lorrenia.quasato.sing.activity

import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.cache.PageSourceProvider
import com.lorrenia.quasato.common.log.PageSourceHelper
import com.lorrenia.quasato.guide.LoginGuide
import com.lorrenia.quasato.sing.fragment.CategorySongListFragment

class CategorySongListActivity : BaseSongActivity(), PageSourceProvider {
    private var mCategoryId: String? = null

    override fun getPlayDataSource(): String? {
        val from = intent.getStringExtra("source_play_list")
        return if (from == null) {
            PageSourceHelper.getFromPageSource(intent)
        } else
            from
    }

    override fun getTitleText(): String {
        return intent?.getStringExtra("actionTitle") ?: ""
    }

    override fun createContentFragment(): Fragment {
        return CategorySongListFragment.newInstance(mCategoryId!!)
    }

    override fun initView() {
        mCategoryId = intent.getStringExtra("category_id")
        // This check runs before super.initView, so createContentFragment is only reached with a
        // non-empty id, and its !! holds.
        if (TextUtils.isEmpty(mCategoryId)) {
            finish()
            return
        }
        super.initView()
        mTitle.ellipsize = TextUtils.TruncateAt.MARQUEE
        // A limit of -1 repeats the marquee without end. isSelected must be true for the marquee
        // to start scrolling.
        mTitle.marqueeRepeatLimit = -1
        mTitle.isSelected = true
    }

    override fun onResume() {
        LoginGuide.maybeShowContentBootstrap(this)
        super.onResume()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }

    override fun getCurrentPageName(): String = "selection_list"

    override fun getPageSource(): String = "selection_list"
}
