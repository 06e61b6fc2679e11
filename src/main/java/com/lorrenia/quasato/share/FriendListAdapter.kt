package com.lorrenia.quasato.share

import android.content.Context
import com.lorrenia.common.component.StickySepComponent
import com.lorrenia.quasato.share.component.CheckableFriendComponent
import com.quavarex.lego.LegoAdapter

/**
 * The friend list of the invite screens: checkable friend rows and sticky separators. Setting
 * data (LegoAdapter.setData) replaces the rows.
 */
class FriendListAdapter(context: Context) : LegoAdapter() {
    init {
        register(CheckableFriendComponent(context))
        register(StickySepComponent())
    }
}
