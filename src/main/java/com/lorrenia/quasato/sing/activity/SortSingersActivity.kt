/*
 * Sorted-singers screen built on BaseSongActivity, whose url, title and play data source all come
 * from intent extras. initView stores actionUrl and closes the screen when that extra is missing
 * or empty.
 */
package com.lorrenia.quasato.sing.activity

import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.sing.fragment.SortSingersFragment

class SortSingersActivity : BaseSongActivity() {

    private var mUrl: String? = null
    private var mPlayDataSource = ""

    override fun getTitleText(): String {
            return intent?.getStringExtra("actionTitle") ?: ""
        }

    override fun createContentFragment(): Fragment {
        // The !! depends on mUrl having been set to a non-empty value in initView.
        return SortSingersFragment.createInstance(mUrl!!)
    }

    override fun initView() {
        mUrl = intent.getStringExtra("actionUrl")
        if (TextUtils.isEmpty(mUrl)) {
            finish()
            return
        }
        super.initView()
    }

    override fun getPlayDataSource(): String? {
            // Unlike the sibling screens, this is read straight from the source_play_list extra
            // and may be null.
            return intent.getStringExtra("source_play_list")
        }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }

}
