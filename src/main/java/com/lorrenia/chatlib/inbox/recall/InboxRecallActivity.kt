package com.lorrenia.chatlib.inbox.recall

import android.os.Bundle
import android.view.ViewGroup
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.chat.intercept.Interceptor
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.utils.ResourceUtils

class InboxRecallActivity : SMBaseActivity(), Interceptor {
    override fun onChatIntercept(action: Int, vararg args: Any?): Boolean {
        AppMethodBeat.i(142927)
        val result = when (action) {
            2 -> {
                finish()
                true
            }
            7 -> {
                finish()
                overridePendingTransition(0, 0)
                true
            }
            else -> false
        }
        AppMethodBeat.o(142927)
        return result
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(142925)
        super.onCreate(savedInstanceState)
        val rootView = findViewById<ViewGroup>(android.R.id.content)
        rootView.setPadding(0, ResourceUtils.getDimensionPixelSize(R.dimen.inbox_content_padding_top), 0, 0)
        rootView.setBackgroundResource(R.color.inbox_background)
        if (savedInstanceState == null) {
            val instance = InboxRecallFragment()
            supportFragmentManager.beginTransaction()
                    .add(android.R.id.content, instance, InboxRecallFragment::class.java.simpleName)
                    .commitAllowingStateLoss()
        }
        AppMethodBeat.o(142925)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }
}
