/*
 * Fills in BaseSongActivity for the song categories screen. It supplies a SongCategoriesFragment
 * as content, a resource string as title, and the source page recorded in the launching intent as
 * the play data source.
 */
package com.lorrenia.quasato.sing.activity

import androidx.fragment.app.Fragment
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.common.log.PageSourceHelper
import com.lorrenia.quasato.sing.fragment.SongCategoriesFragment

class SongCategoriesActivity : BaseSongActivity() {
    override fun createContentFragment(): Fragment {
        return SongCategoriesFragment.newInstance()
    }

    override fun getPlayDataSource(): String {
            return PageSourceHelper.getFromPageSource(intent)
        }
    override fun getTitleText(): String {
            return ResourceUtils.getString(R.string.ctf)
        }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Passes each focus change to the Matrix method tracer.
        AppMethodBeat.at(this, hasFocus)
    }
}
