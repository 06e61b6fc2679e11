/*
 * Supplies BaseSongActivity with the singers screen: a SingersFragment as content, a resource
 * string as title, and the page source from the launching intent as the play data source.
 */
package com.lorrenia.quasato.sing.activity

import androidx.fragment.app.Fragment
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.common.log.PageSourceHelper
import com.lorrenia.quasato.sing.fragment.SingersFragment

class SingersActivity : BaseSongActivity() {
    override fun getPlayDataSource(): String {
            return PageSourceHelper.getFromPageSource(intent)
        }

    override fun createContentFragment(): Fragment {
        return SingersFragment.newInstance()
    }

    override fun getTitleText(): String {
            return ResourceUtils.getString(R.string.dx)
        }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Forwards window focus changes to the Matrix tracer.
        AppMethodBeat.at(this, hasFocus)
    }

}
