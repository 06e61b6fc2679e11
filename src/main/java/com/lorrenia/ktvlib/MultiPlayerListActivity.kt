/*
 * Player list screen that only inflates its layout on top of its base activity.
 */
package com.lorrenia.ktvlib

import android.os.Bundle
import com.lorrenia.framework.base.SMBaseActivity

class MultiPlayerListActivity : SMBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ktv_n)
    }
}
