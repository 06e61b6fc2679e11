package com.lorrenia.quasato.sing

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
        // Inside with, this is the fragment, so the presenter is bound to the fragment as its
        // view, and it is set before the fragment is added.
        with(MySongsFragment.newInstance()) {
            setPresenter(MySongsPresenter(this))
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
        AppMethodBeat.at(this, hasFocus)
    }

    override fun getCurrentPageName(): String {
        return "my_songs"
    }
}
