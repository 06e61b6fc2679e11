/*
 * Sets up a sing screen whose content is a MySongsFragment driven by a MySongsPresenter built
 * around that same fragment, and sends its search action to SearchActivity. Each AppMethodBeat.i/o
 * pair with a matching number brackets one method for Matrix method tracing.
 */
package com.lorrenia.quasato.sing

import com.lorrenia.quasato.general.collab.ListLoadView
import com.lorrenia.quasato.general.bean.SongList
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.activity.BaseSingActivity
import com.lorrenia.quasato.activity.SearchActivity
import com.lorrenia.quasato.fragment.MySongsFragment
import com.lorrenia.quasato.presenter.MySongsPresenter

class MySongActivity : BaseSingActivity() {
    override fun initView() {
        AppMethodBeat.i(28876)
        setTitle(resources.getString(R.string.bfz) ?: "")
        with(MySongsFragment.newInstance()) {
            // The fragment is a raw ListLoadView; it shows the presenter's songs.
            @Suppress("UNCHECKED_CAST")
            setPresenter(MySongsPresenter(this as ListLoadView<SongList.Song>))
            addContentFragment(this)
        }
        AppMethodBeat.o(28876)
    }

    override fun goSearch() {
        AppMethodBeat.i(28879)
        SearchActivity.launchSearch(this, 12)
        AppMethodBeat.o(28879)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Lets the Matrix tracer record focus changes after the superclass has handled them.
        AppMethodBeat.at(this, hasFocus)
    }

    override fun getCurrentPageName(): String {
        return "my_songs"
    }
}
