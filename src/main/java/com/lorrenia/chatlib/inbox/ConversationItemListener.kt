/*
 * Combines the click and recycler-item listener contracts for inbox rows; implementers must supply
 * onItemClick, while onItemLongClick already has a default.
 */
package com.lorrenia.chatlib.inbox

import android.view.View
import com.lorrenia.quasato.general.view.recyclerview.ItemClickListener
import com.lorrenia.quasato.general.view.recyclerview.RecyclerItemListener

interface ConversationItemListener : ItemClickListener, RecyclerItemListener {
    override fun onItemClick(view: View, model: Any?, vararg payloads: Any?)

    // Long clicks are not consumed by default
    override fun onItemLongClick(view: View, model: Any?, vararg payloads: Any?): Boolean {
        return false
    }
}
