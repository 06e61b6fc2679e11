/*
 * Hosts the stranger-message inbox fragment in a full-screen activity and answers the fragment's
 * intercept actions. onCreate pads the content view down by a dimension and sets its background.
 * It adds the fragment only on first creation. Later the fragment calls onChatIntercept with
 * action 2 for back and 7 when its list is empty, and both finish the activity.
 */
package com.lorrenia.chatlib.inbox.stranger

import android.os.Bundle
import android.view.ViewGroup
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.chat.intercept.Interceptor
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.utils.ResourceUtils

class InboxStrangerMessageActivity : SMBaseActivity(), Interceptor {
    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(143046)
        super.onCreate(savedInstanceState)
        val container = findViewById<ViewGroup>(android.R.id.content)
        container.setPadding(0, ResourceUtils.getDimenPixelSize(R.dimen.chat_h), 0, 0)
        container.setBackgroundResource(R.color.chat_f)
        val fragment = InboxStrangerMessageFragment()
        // The add is skipped when savedInstanceState is non-null, so a restored fragment is not
        // stacked twice; commitAllowingStateLoss lets the commit run even after state has been
        // saved.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().add(android.R.id.content, fragment, InboxStrangerMessageFragment::class.java.simpleName).commitAllowingStateLoss()
        AppMethodBeat.o(143046)
    }

    /**
     * Returns true only for actions handled here (2 and 7); any other code returns false so the
     * caller can handle it.
     */
    override fun onChatIntercept(action: Int, vararg params: Any?): Boolean {
        AppMethodBeat.i(143050)
        val intercept = when (action) {
            // back
            2 -> {
                finish()
                true
            }
            // empty list: close without animation
            7 -> {
                finish()
                overridePendingTransition(0, 0)
                true
            }
            else -> false
        }
        AppMethodBeat.o(143050)
        return intercept
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }
}
