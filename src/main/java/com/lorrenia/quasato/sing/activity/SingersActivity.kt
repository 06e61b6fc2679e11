package com.lorrenia.quasato.sing.activity

import androidx.fragment.app.Fragment
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.common.log.PageSourceHelper
import com.lorrenia.quasato.sing.fragment.SingersFragment

class SingersActivity : BaseSongActivity() {
    override fun getPlayDataSource(): String {
            // The play data source is the source page carried in the launching intent.
            val fromPageSource = PageSourceHelper.getFromPageSource(intent)
            return fromPageSource
        }

    override fun createContentFragment(): Fragment {
        val createInstance = SingersFragment.newInstance()
        return createInstance
    }

    override fun getTitleText(): String {
            // The title is a fixed string resource and does not depend on the intent.
            val string = ResourceUtils.getString(R.string.dx)
            return string
        }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }

}
