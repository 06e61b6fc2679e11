/*
 * Acts as the adapter for the friends guide step. It registers a NextGuideFamilyComponent built
 * with this adapter, and a user row with a check box. Each check change goes to
 * nuxGuideFriendsCallback, if one is set, and then the whole list is redrawn.
 */
package com.lorrenia.quasato.user.guide

import com.lorrenia.common.view.recyclerview.trace.TraceLegoAdapter
import com.lorrenia.quasato.user.component.NextGuideFamilyComponent
import com.lorrenia.quasato.user.component.UserIntroWithCheckComponent

class NuxGuideFriendsAdapter : TraceLegoAdapter() {

    /**
     * contact item 的回调函数
     */
    interface FriendCheckCallback {
        fun onCheckChanged(model: UserIntroWithCheckComponent.UserIntroModel, isChecked: Boolean)
    }

    init {
        setDiffUtilEnabled(true)
        setDiffUtilDetectMoves(false)
        register(NextGuideFamilyComponent(this))
        register(createCheckUserComponent())
    }

    @JvmField
    var nuxGuideFriendsCallback: FriendCheckCallback? = null

    private fun createCheckUserComponent()  = UserIntroWithCheckComponent().apply {
        listener = object: UserIntroWithCheckComponent.OnIntroCheckListener {
            override fun onCheckChanged(
                model: UserIntroWithCheckComponent.UserIntroModel,
                isChecked: Boolean
            ) {
                nuxGuideFriendsCallback?.onCheckChanged(model, isChecked)
                // Redraws every row, not just the toggled one, after the callback has run.
                notifyDataSetChanged()
            }
        }
    }


}
