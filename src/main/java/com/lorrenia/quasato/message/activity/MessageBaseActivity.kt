/*
 * Base setup for message screens: it inflates the layout given by getContentViewId, stores the
 * SOURCE extra in source, and makes toolbar navigation finish the page. Subclasses must call
 * super.onCreate first, because the bound views resolve only after setContentView.
 */
package com.lorrenia.quasato.message.activity

import android.os.Bundle
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import com.horadrim.android.sargam.R
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.utils.ViewDelegateUtils

abstract class MessageBaseActivity : SMBaseActivity() {

    val mRootView: RelativeLayout by ViewDelegateUtils.bindView(this, R.id.cps)
    val mToolbar: Toolbar by ViewDelegateUtils.bindView(this, R.id.d8c)
    // Read lazily: the intent is not yet attached while the activity is being constructed
    val playDataSource: String? by lazy { intent?.getStringExtra("source_play_list") }

    /**
     * Subclasses can override this to inflate another layout, which must still contain the root
     * and toolbar ids bound above.
     */
    open fun getContentViewId(): Int {
        return R.layout.d_
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getContentViewId())
        source = intent.getStringExtra("SOURCE")
        this.mToolbar.setNavigationOnClickListener({ v -> finish() })
    }
}
